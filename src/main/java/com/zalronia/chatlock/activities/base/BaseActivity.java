/*
 * Base for plain activities. onCreate hides the title bar, registers the activity with a new
 * DataApplication and opens a Google Analytics tracker, which onDestroy closes. trackView and
 * trackEvent send a hit and dispatch it at once, so they work only between onCreate and onDestroy.
 */
package com.zalronia.chatlock.activities.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zalronia.chatlock.DataApplication;

public class BaseActivity extends Activity {
	protected GoogleAnalytics GAtracker;
	protected Tracker tracker;

	protected Context context;
	public DataApplication dataApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so subclasses call
		// setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		dataApplication = new DataApplication();
		dataApplication.addActivity(this);

		// Google Analytic
		GAtracker = GoogleAnalytics.getInstance(this);
		tracker = GAtracker.getTracker("UA-00000000-0");
	}

	@Override
	protected void onDestroy() {
		GAtracker.closeTracker(tracker);
		super.onDestroy();
	}

	public void trackView(String strScreenName) {
		tracker.sendView(strScreenName);
		GAServiceManager.getInstance().dispatch();
	}

	public void trackEvent(String strCategory, String strAction, String strLabel) {
		tracker.sendEvent(strCategory, strAction, strLabel, 0L);
		GAServiceManager.getInstance().dispatch();
	}
}
