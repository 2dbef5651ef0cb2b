/*
 * Polls the foreground task on the main thread's handler and starts LockScreenActivity when that
 * task's package is in the comma-separated lock list. The runnable re-posts itself after each
 * check, so one start keeps polling until onDestroy removes it. LockScreenActivity sets
 * sUnlockedPackage to let one app pass until the user leaves it.
 */
package com.zalronia.chatlock.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalronia.chatlock.activities.LockScreenActivity;
import com.zalronia.chatlock.common.SharedPreferenceManager;

import java.util.Arrays;
import java.util.List;

/**
 * Checks the app in front about once a second and opens the lock screen over it when its package
 * is in the stored lock list.
 */
public class CheckAppService extends Service {
	private static final int CHECK_DELAY_MILLIS = 1000;

	/**
	 * The package the lock screen last let through. It stays open until another app comes to the
	 * front; this app itself, the lock screen, does not count.
	 */
	public static String sUnlockedPackage;

	private final Handler mHandler = new Handler();

	private final Runnable mCheckApp = new Runnable() {
		@Override
		public void run() {
			checkTopApp();
			mHandler.postDelayed(this, CHECK_DELAY_MILLIS);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Started again by the alarm too, so any earlier round is dropped first.
		mHandler.removeCallbacks(mCheckApp);
		// START_STICKY has the system recreate the service after killing it, possibly with a null
		// intent, which this method never reads.
		mHandler.post(mCheckApp);
		return START_STICKY;
	}

	private void checkTopApp() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks.isEmpty()) {
			return;
		}
		String topPackage = tasks.get(0).topActivity.getPackageName();
		// Returning here keeps the pass alive while the lock screen itself is on top, for example
		// between a wrong try and the right one.
		if (topPackage.equals(getPackageName()) || topPackage.equals(sUnlockedPackage)) {
			return;
		}
		// Any other app clears the pass. So WhatsApp, then another app, then WhatsApp again asks
		// for the password anew.
		sUnlockedPackage = null;
		String[] lockedPackages = SharedPreferenceManager.getInstance(this).getPackages().trim()
				.split(",");
		// Matches whole names only, so com.whats would not lock com.whatsapp.
		if (Arrays.asList(lockedPackages).contains(topPackage)) {
			Intent lockIntent = new Intent(this, LockScreenActivity.class);
			// Required because a service has no task of its own to start an activity in.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			lockIntent.putExtra(LockScreenActivity.EXTRA_PACKAGE, topPackage);
			startActivity(lockIntent);
		}
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mCheckApp);
		super.onDestroy();
	}
}
