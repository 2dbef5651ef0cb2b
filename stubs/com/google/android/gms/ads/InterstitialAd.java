// Stand-in for the ad SDK's interstitial: there is no ad server here, so a request never fills,
// the listener is never called and nothing shows (see README).
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	/**
	 * Does nothing here; the SDK's shows the ad once it has loaded.
	 */
	public void show() {
	}
}
