/*
 * Robolectric tests of the home screen: locking chat apps from the list, the on/off switch, and
 * the change-password steps. Each test gets a fresh application, so preferences start empty. State
 * is checked through SharedPreferenceManager and Robolectric shadows of the package, alarm and
 * notification managers.
 */
package com.zalronia.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.service.CheckAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * JUnit makes a new instance per test method, so these fields are rebuilt for every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(app);

	@Test
	public void rowTapLocksAndUnlocksAChatApp() {
		// The list shows exactly these two installed packages, with WhatsApp as row 0, as the
		// assertions below expect.
		install("com.whatsapp", "WhatsApp");
		install("com.viber.voip", "Viber");
		MainActivity activity = Screens.startApp();
		ListView list = activity.findViewById(R.id.listAppsLocked);
		assertEquals(2, list.getAdapter().getCount());

		// row asks the adapter for a new view each time, so selection reflects the model and not
		// an old view.
		View row = row(list, 0);
		assertEquals("WhatsApp", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		assertFalse(row.findViewById(R.id.app_lock).isSelected());
		row.performClick();
		// A first lock on an empty list stores the single name with no commas.
		assertEquals("com.whatsapp", preferences.getPackages());

		// Reopening the home page rebuilds the list from preferences, so WhatsApp shows as already
		// locked.
		Screens.pickMenu(activity, 0);
		list = activity.findViewById(R.id.listAppsLocked);
		row = row(list, 0);
		assertTrue(row.findViewById(R.id.app_lock).isSelected());
		row(list, 1).performClick();
		assertEquals("com.whatsapp,com.viber.voip", preferences.getPackages());
		// The stored view still acts on WhatsApp, because its listener holds that model; unlocking
		// leaves only Viber.
		row.performClick();
		assertFalse(row.findViewById(R.id.app_lock).isSelected());
		assertEquals("com.viber.voip", preferences.getPackages());
	}

	@Test
	public void switchSetsPasswordFirstThenRunsTheService() {
		MainActivity activity = Screens.startApp();
		// With no password set, the switch opens Set password instead of starting anything.
		activity.findViewById(R.id.turnOnOff).performClick();
		Screens.idle();
		assertEquals("Please set a password first", ShadowToast.getTextOfLatestToast());
		assertEquals("Set password", Screens.title(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_header_back).getVisibility());

		// Entered twice: first as the new password, then as its confirmation.
		Screens.type(activity, "1234");
		Screens.type(activity, "1234");
		assertEquals("1234", preferences.getPassword());
		assertEquals("Home", Screens.title(activity));

		View turnOnOff = activity.findViewById(R.id.turnOnOff);
		// Turning on starts CheckAppService, schedules the restart alarm and posts one
		// notification; turning off undoes all three.
		turnOnOff.performClick();
		assertTrue(turnOnOff.isSelected());
		assertTrue(preferences.getServiceLockApp());
		assertEquals(CheckAppService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNotNull(shadowOf(alarmManager()).getNextScheduledAlarm());
		assertEquals(1, shadowOf(notificationManager()).size());

		turnOnOff.performClick();
		assertFalse(turnOnOff.isSelected());
		assertFalse(preferences.getServiceLockApp());
		assertEquals(CheckAppService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(alarmManager()).getNextScheduledAlarm());
		assertEquals(0, shadowOf(notificationManager()).size());
	}

	@Test
	public void passwordStepsRefuseWrongOldEmptyAndMismatch() {
		// A stored password makes the flow begin at the old-password step.
		preferences.setPassword("1111");
		MainActivity activity = Screens.startApp();
		// Menu item 3 leads to Settings, the title the flow returns to once the new password is
		// saved.
		Screens.pickMenu(activity, 3);
		activity.findViewById(R.id.set_password_layout).performClick();
		Screens.idle();
		TextView prompt = activity.findViewById(R.id.txtSetPass);
		assertEquals("Enter your old password", prompt.getText().toString());

		Screens.type(activity, "2222");
		assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter your old password", prompt.getText().toString());
		Screens.type(activity, "1111");
		assertEquals("Enter a new password", prompt.getText().toString());

		// An empty entry is refused with a toast, and the flow stays on the new-password step.
		Screens.type(activity, "");
		assertEquals("The password is empty", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter a new password", prompt.getText().toString());
		Screens.type(activity, "22");
		assertEquals("Confirm the new password", prompt.getText().toString());

		// A mismatch clears the entry but keeps the old stored password and stays on the confirm
		// step; the right confirmation then saves.
		Screens.type(activity, "33");
		assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) activity.findViewById(R.id.txtPassword)).getText().toString());
		assertEquals("1111", preferences.getPassword());
		Screens.type(activity, "22");
		assertEquals("22", preferences.getPassword());
		assertEquals("Settings", Screens.title(activity));
	}

	private void install(String packageName, String label) {
		// Registers a package with a fixed label through the shadow PackageManager, so it appears
		// as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static View row(ListView list, int position) {
		// A null convert view makes the adapter inflate a new row on every call.
		return list.getAdapter().getView(position, null, list);
	}


	private AlarmManager alarmManager() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
