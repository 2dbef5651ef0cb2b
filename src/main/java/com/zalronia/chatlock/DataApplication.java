/*
 * Keeps one static list of screens that each screen joins through addActivity. The list is private
 * to this class and nothing here removes from it, so it only ever grows, and it outlives any
 * single instance.
 */
package com.zalronia.chatlock;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

/**
 * The application. Every screen registers itself here through addActivity; the list is static, so
 * each new DataApplication the screens create adds to the same one.
 */
public class DataApplication extends Application {
	private static final ArrayList<Activity> mActivities = new ArrayList<>();

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}
}
