/*
 * Checks MainActivity's top-level behaviour under Robolectric: it opens on Home, the drawer menu
 * reaches four screens, the back key at the root asks to rate or to exit, and an "id" extra sends
 * the user to a store page and closes the app. Each test starts the activity through Screens,
 * which drains the main looper so posted fragment work has run before anything is asserted. The
 * back test reads SharedPreferenceManager's instance to see the cancel that the first dialog
 * records.
 */
package com.zalronia.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.common.SharedPreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsOnHomeAndMenuShowsEachScreen() {
		MainActivity activity = Screens.startApp();
		assertEquals("Home", Screens.title(activity));

		ListView menu = activity.findViewById(R.id.list_menu_left);
		assertEquals(4, menu.getAdapter().getCount());
		DrawerLayout drawer = activity.findViewById(R.id.layout_main);
		activity.findViewById(R.id.layout_header_menu).performClick();
		// No frame is drawn here, so the slide is moved on by hand.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// computeScroll advances the drawer's settle, which normally runs during drawing, so
		// isDrawerOpen sees the slide as finished.
		drawer.computeScroll();
		Screens.idle();
		assertTrue(drawer.isDrawerOpen(Gravity.START));

		String[] titles = { "Home", "View intruder", "Tools", "Settings" };
		// Walks from Settings down to Home so that every pick leaves a different screen; starting
		// at Home would pick the screen already shown.
		for (int i = titles.length - 1; i >= 0; i--) {
			Screens.pickMenu(activity, i);
			assertEquals(titles[i], Screens.title(activity));
			// One entry after every pick: each screen replaces the last one instead of stacking on
			// top of it.
			assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		}
	}

	@Test
	public void backAtRootOffersRateEveryFifthExit() {
		SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
		MainActivity activity = Screens.startApp();

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you like this app? Please rate it.", shadowOf(dialog).getMessage());
		// Negative on the rate prompt records one cancel and still lets the activity finish.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertEquals(1, preferences.getRateCancelCount());
		assertTrue(activity.isFinishing());

		// A second start, with one cancel recorded, gets the plain exit question, and its negative
		// keeps the app open.
		activity = Screens.startApp();
		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void idExtraOpensThatStorePageAndFinishes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", "com.example.tool");
		// The activity is already finishing once setup returns, with no user step in between.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals("market://details?id=com.example.tool",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
