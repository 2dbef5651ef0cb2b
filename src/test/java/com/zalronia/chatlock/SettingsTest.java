/*
 * Drives the Settings screen, menu entry 3: the version label, the share, rate and more-apps rows
 * with the intents they start, the back key from there, the password hint kept across reopening,
 * the set-password row, and the notification toggle. The preferences field reads the same
 * SharedPreferenceManager instance the app writes, so a flag set through it is what the app sees,
 * and the app's writes show up in it.
 */
package com.zalronia.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.common.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final SharedPreferenceManager preferences =
			SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void rowsShareRateOpenTheStoreAndKeepTheHint() {
		MainActivity activity = openSettings();
		assertEquals("Version: 1.0",
				((TextView) activity.findViewById(R.id.settings_version)).getText().toString());

		activity.findViewById(R.id.share_layout).performClick();
		// Share is sent wrapped in a chooser, so the link is read from the intent inside it.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.zalronia.chatlock",
				share.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.rate_layout).performClick();
		assertEquals("market://details?id=com.zalronia.chatlock",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Here back brings the plain exit question, not the rate prompt that a fresh start's first
		// exit shows in MainActivityTest.
		activity.onBackPressed();
		assertEquals("Do you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		activity.findViewById(R.id.get_more_app_layout).performClick();
		assertEquals("market://search?q=pub:ExampleDeveloper",
				shadowOf(activity).getNextStartedActivity().getDataString());

		((EditText) activity.findViewById(R.id.password_hint_txt)).setText("my cat");
		// The typed hint must survive choosing Settings again from the menu.
		Screens.pickMenu(activity, 3);
		assertEquals("my cat",
				((EditText) activity.findViewById(R.id.password_hint_txt)).getText().toString());

		activity.findViewById(R.id.set_password_layout).performClick();
		Screens.idle();
		assertEquals("Set password", Screens.title(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_header_back).getVisibility());
	}

	@Test
	public void notificationToggleFlipsTheFlagAndOnlyWithTheServiceOnTheNotification() {
		MainActivity activity = openSettings();
		View toggle = activity.findViewById(R.id.btn_show_notification);
		NotificationManager notifications = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The flag starts on, so the first click turns it off and the second turns it on again;
		// with the lock service flag off, neither click posts a notification.
		toggle.performClick();
		assertFalse(preferences.isShowNotification());
		// getCreatedFromResId tells which drawable the toggle's background was made from.
		assertEquals(R.drawable.toggle_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
		toggle.performClick();
		assertTrue(preferences.isShowNotification());
		assertEquals(R.drawable.toggle_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
		assertEquals(0, shadowOf(notifications).size());

		// With the service flag on, only turning the toggle on posts a notification: off leaves
		// none, and on gives one.
		preferences.setServiceLockApp(true);
		toggle.performClick();
		assertEquals(0, shadowOf(notifications).size());
		toggle.performClick();
		assertTrue(preferences.isShowNotification());
		assertEquals(1, shadowOf(notifications).size());
	}

	private static MainActivity openSettings() {
		MainActivity activity = Screens.startApp();
		Screens.pickMenu(activity, 3);
		return activity;
	}
}
