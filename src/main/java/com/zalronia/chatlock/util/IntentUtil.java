/*
 * Starts other apps through implicit intents: market links for store pages, and ACTION_SEND
 * choosers for sharing text or a JPEG.
 */
package com.zalronia.chatlock.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
	/** Opens the store page of the app whose package is id. */
	public static void openAppStore(Context context, String id) {
		openUri(context, "market://details?id=" + id);
	}

	/** Opens the store's page of all the apps of that developer. */
	public static void linkAppStoreDeveloper(Context context, String developer) {
		openUri(context, "market://search?q=pub:" + developer);
	}

	public static void shareLink(Context context, String link, String chooserTitle) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, link);
		// The chooser shows the title and asks every time, even when a default share target is
		// set.
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	public static void shareImage(Context context, Uri image, String chooserTitle) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, image);
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	private static void openUri(Context context, String uri) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
