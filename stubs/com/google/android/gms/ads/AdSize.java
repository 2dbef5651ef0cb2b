// Stand-in for the ad SDK's AdSize: there is no ad server here (see README).
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Carries no width or height here, unlike the SDK's BANNER, which is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
