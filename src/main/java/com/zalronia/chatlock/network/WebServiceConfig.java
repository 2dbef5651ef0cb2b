/*
 * Static network settings. NETWORK_TIME_OUT evaluates to 60000, and it and selectSever are
 * mutable, not final.
 */
package com.zalronia.chatlock.network;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public class WebServiceConfig {
	public static final String APP_API_VERSION = "1.0.0";
	public static int NETWORK_TIME_OUT = 60 * 1000;

	public static int selectSever = 1;
}
