/*
 * Reads the current display width in pixels from the context's resources; the value changes with
 * orientation.
 */
package com.zalronia.chatlock.util;

import android.content.Context;

public class DeviceUtil {
	/** The screen width in pixels. */
	public static int getWidthDevice(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
