// Stand-in for the analytics SDK's dispatcher: there is no analytics server here, so dispatch
// writes the kept hits to the log (see README).
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;

public final class GAServiceManager {
	private static final GAServiceManager INSTANCE = new GAServiceManager();

	private final ArrayList<String> mHits = new ArrayList<>();

	private GAServiceManager() {
	}

	public static GAServiceManager getInstance() {
		return INSTANCE;
	}

	synchronized void add(String hit) {
		mHits.add(hit);
	}

	public synchronized void dispatch() {
		for (String hit : mHits) {
			Log.i("GAServiceManager", hit);
		}
		mHits.clear();
	}
}
