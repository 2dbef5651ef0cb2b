/*
 * Robolectric tests of the full locking round trip. They cover CheckAppService noticing a locked
 * app, the lock screen's wrong and right passwords with the intruder photo, the back key, and the
 * restart alarm honouring the lock flag. bringToFront fakes the foreground task and advances the
 * main looper one second, so the service polls the new task before the next assertion.
 */
package com.zalronia.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalronia.chatlock.activities.LockScreenActivity;
import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.service.CheckAppService;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(app);

	@Test
	public void lockedAppAsksForThePasswordAndPhotographsAWrongOne() {
		preferences.setPassword("1234");
		preferences.setPasswordHint("year");
		preferences.setPackages("com.whatsapp");
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Registers a front-facing camera at index 0 so takeIntruderPhoto finds one.
		ShadowCamera.addCameraInfo(0, front);

		MainActivity main = Screens.startApp();
		main.findViewById(R.id.turnOnOff).performClick();
		// Builds the service from the intent the switch started and runs onStartCommand, which
		// begins polling.
		Robolectric.buildService(CheckAppService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

		bringToFront("com.example.other");
		// An unlisted package starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		bringToFront("com.whatsapp");
		Intent lockIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lockIntent.getComponent().getClassName());

		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, lockIntent)
				.setup().get();
		assertEquals("Enter your password\nHint: year",
				((TextView) lock.findViewById(R.id.txtSetPass)).getText().toString());
		// Wrong digits give a toast, clear the entry and save one photo, which the intruder pager
		// then counts.
		Screens.type(lock, "99");
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) lock.findViewById(R.id.txtPassword)).getText().toString());
		Screens.pickMenu(main, 1);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.imagePager)).getAdapter().getCount());

		// The right password finishes the screen and grants com.whatsapp a pass, so bringing it
		// forward again starts nothing.
		Screens.type(lock, "1234");
		assertTrue(lock.isFinishing());
		bringToFront("com.whatsapp");
		assertNull(shadowOf(app).getNextStartedActivity());
		// Leaving for another app ends the pass, so returning to WhatsApp locks it again.
		bringToFront("com.example.other");
		bringToFront("com.whatsapp");
		assertEquals(LockScreenActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		lock = Robolectric.buildActivity(LockScreenActivity.class, lockIntent).setup().get();
		// Back sends a home intent rather than revealing the locked app.
		lock.onBackPressed();
		assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void alarmRestartsTheServiceOnlyWhileItIsOn() throws PendingIntent.CanceledException {
		preferences.setPassword("1234");
		Screens.startApp().findViewById(R.id.turnOnOff).performClick();
		// Clears the start the switch itself made, so the next check sees only the alarm's.
		shadowOf(app).clearStartedServices();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarm = shadowOf(alarmManager).getNextScheduledAlarm().operation;

		// Sending the alarm's PendingIntent delivers the broadcast, and idling lets the receiver
		// run.
		alarm.send();
		Screens.idle();
		assertEquals(CheckAppService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// With the flag off, the same broadcast starts nothing.
		preferences.setServiceLockApp(false);
		alarm.send();
		Screens.idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	private void bringToFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The class name is arbitrary; the service reads only the package.
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setTasks(Collections.singletonList(task));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
