/*
 * Tests the View intruder screen, menu entry 1, over a photo folder in external storage that the
 * tests fill themselves. With a.jpg, b.JPG and notes.txt present, the pager must have two pages,
 * so photos are matched by a .jpg ending in any case and other files are left out; with none, the
 * empty view shows and the bottom bar is gone. Deleting goes through the trash button and its
 * confirm dialog.
 */
package com.zalronia.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalronia.chatlock.activities.MainActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewIntruderTest {
	private File folder;

	@Before
	public void setUp() {
		folder = new File(Environment.getExternalStorageDirectory() + "/data/com.zalronia.chatlock");
	}

	@Test
	public void showsEmptyThenPagesThePhotosAndSharesOne() throws IOException {
		MainActivity activity = Screens.startApp();
		Screens.pickMenu(activity, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.viewIntruderEmpty).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutBottom).getVisibility());

		addPhotos();
		// Choosing the entry again reloads the screen, so the files added since the first visit
		// appear.
		Screens.pickMenu(activity, 1);
		assertEquals(2, pager(activity).getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.viewIntruderEmpty).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBottom).getVisibility());

		activity.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		Uri photo = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(folder, new File(photo.getPath()).getParentFile());
		// The path is lower-cased first because one photo's name ends in .JPG.
		assertTrue(photo.getPath().toLowerCase().endsWith(".jpg"));
	}

	@Test
	public void deleteRemovesThePhotoAndTheLastBringsBackTheEmptyView() throws IOException {
		addPhotos();
		MainActivity activity = Screens.startApp();
		Screens.pickMenu(activity, 1);

		delete(activity);
		assertEquals(1, pager(activity).getAdapter().getCount());
		// After one delete, the folder holds one photo and notes.txt, so two names less the text
		// file leave one.
		assertEquals(1, folder.list().length - 1);
		delete(activity);
		assertEquals(0, pager(activity).getAdapter().getCount());
		// Both photos are gone; notes.txt is not part of this check.
		assertFalse(new File(folder, "a.jpg").exists() || new File(folder, "b.JPG").exists());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.viewIntruderEmpty).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutBottom).getVisibility());
	}

	private void addPhotos() throws IOException {
		folder.mkdirs();
		for (String name : new String[] { "a.jpg", "b.JPG", "notes.txt" }) {
			new File(folder, name).createNewFile();
		}
	}

	private static ViewPager pager(MainActivity activity) {
		return activity.findViewById(R.id.imagePager);
	}

	private static void delete(MainActivity activity) {
		activity.findViewById(R.id.btn_trash).performClick();
		// Confirms with the positive button of the dialog that the trash button opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}
}
