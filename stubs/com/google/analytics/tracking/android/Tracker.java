// Stand-in for the analytics SDK's tracker: there is no analytics server here, so its hits wait in
// GAServiceManager until dispatch writes them to the log (see README).
package com.google.analytics.tracking.android;

public final class Tracker {
	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void sendView(String screenName) {
		GAServiceManager.getInstance().add(mTrackingId + " view " + screenName);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		GAServiceManager.getInstance().add(mTrackingId + " event " + category + "/" + action + "/"
				+ label + "/" + value);
	}
}
