/*
 * Starts CheckAppService whenever its repeating alarm fires while the lock flag in
 * SharedPreferenceManager is on. SetAlarm and CancelAlarm schedule and remove that alarm. Both
 * build an equal PendingIntent, which is how CancelAlarm finds the alarm SetAlarm made.
 */
package com.zalronia.chatlock.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.service.CheckAppService;

/**
 * A repeating alarm that starts CheckAppService again, in case the system stopped it, while the
 * lock is switched on.
 */
public class AlarmRestartServiceReceiver extends BroadcastReceiver {
	/**
	 * One minute; the first firing also waits one full interval after SetAlarm.
	 */
	private static final long INTERVAL_MILLIS = 60 * 1000;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The flag is read on every firing, so switching it off stops restarts even before the
		// alarm is cancelled.
		if (SharedPreferenceManager.getInstance(context).getServiceLockApp()) {
			context.startService(new Intent(context, CheckAppService.class));
		}
	}

	public void SetAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + INTERVAL_MILLIS, INTERVAL_MILLIS,
				getAlarmIntent(context));
	}

	public void CancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(context));
	}

	private PendingIntent getAlarmIntent(Context context) {
		return PendingIntent.getBroadcast(context, 0,
				new Intent(context, AlarmRestartServiceReceiver.class), 0);
	}
}
