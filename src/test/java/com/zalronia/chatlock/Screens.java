/*
 * Shared steps for the UI tests: start MainActivity through its whole lifecycle, choose drawer
 * entries, read the title bar and press keypad keys. Each step that acts ends by draining the main
 * looper, so fragment changes and callbacks it posted have run before the caller asserts.
 */
package com.zalronia.chatlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronia.chatlock.activities.MainActivity;

import org.robolectric.Robolectric;

/** Starts the app as its launcher does, and moves through it as a user would. */
public final class Screens {
	private Screens() {
	}

	public static MainActivity startApp() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Opens the drawer from the header and picks an entry of the menu. */
	public static void pickMenu(MainActivity activity, int position) {
		activity.findViewById(R.id.layout_header_menu).performClick();
		ListView menu = activity.findViewById(R.id.list_menu_left);
		// The click goes straight to the list's listener, with no view and an id equal to the
		// position, so the drawer need not finish opening first.
		menu.performItemClick(null, position, position);
		idle();
	}

	public static String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
	}

	/** Types digits on the keypad, then OK. */
	public static void type(Activity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			// Buttons are found by name, so digit 5 needs a view whose id is btn5.
			activity.findViewById(activity.getResources().getIdentifier("btn" + digit, "id",
					activity.getPackageName())).performClick();
		}
		activity.findViewById(R.id.btnOk).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
