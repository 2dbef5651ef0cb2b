// Stand-in for the analytics SDK's entry point: there is no analytics server here (see README).
package com.google.analytics.tracking.android;

import android.content.Context;

public final class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/**
	 * Empty here, whereas the SDK's closes the given tracker.
	 */
	public void closeTracker(Tracker tracker) {
	}
}
