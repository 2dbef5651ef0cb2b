// Stand-in for the ad SDK's AdListener: there is no ad server here, so no ad ever loads and
// nothing calls it (see README).
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's class also has onAdFailedToLoad, onAdClosed and other
 * callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
