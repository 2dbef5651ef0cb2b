/*
 * Wraps one private preferences file with a typed getter and setter for each setting. Setters use
 * apply, so the new value is visible in memory at once and reaches disk in the background.
 * Defaults are false for the rate and service flags, 0 for the cancel count, empty text for
 * packages, password and hint, and true for the notification flag.
 */
package com.zalronia.chatlock.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All the app's settings, in one preferences file.
 */
public class SharedPreferenceManager {
	private static final String PREFERENCES_NAME = "chatlock";
	private static final String RATE_STATUS = "rate_status";
	private static final String RATE_CANCEL_COUNT = "rate_cancel_count";
	private static final String SERVICE_LOCK_APP = "service_lock_app";
	private static final String PACKAGES = "packages";
	private static final String PASSWORD = "password";
	private static final String PASSWORD_HINT = "password_hint";
	private static final String SHOW_NOTIFICATION = "show_notification";

	private final SharedPreferences mPreferences;

	private SharedPreferenceManager(Context context) {
		// Going through the application context means the stored preferences never hold a screen
		// alive.
		mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	/** The framework keeps one SharedPreferences per file, so every instance sees the same values. */
	public static SharedPreferenceManager getInstance(Context context) {
		return new SharedPreferenceManager(context);
	}

	public boolean getRateStatus() {
		return mPreferences.getBoolean(RATE_STATUS, false);
	}

	public void setRateStatus(boolean rated) {
		mPreferences.edit().putBoolean(RATE_STATUS, rated).apply();
	}

	public int getRateCancelCount() {
		return mPreferences.getInt(RATE_CANCEL_COUNT, 0);
	}

	public void setRateCancelCount(int count) {
		mPreferences.edit().putInt(RATE_CANCEL_COUNT, count).apply();
	}

	public boolean getServiceLockApp() {
		return mPreferences.getBoolean(SERVICE_LOCK_APP, false);
	}

	public void setServiceLockApp(boolean on) {
		mPreferences.edit().putBoolean(SERVICE_LOCK_APP, on).apply();
	}

	/** The locked packages, comma-separated. */
	public String getPackages() {
		// Readers split this on commas; an Android package name never contains one, so no escaping
		// is needed.
		return mPreferences.getString(PACKAGES, "");
	}

	public void setPackages(String packages) {
		mPreferences.edit().putString(PACKAGES, packages).apply();
	}

	public String getPassword() {
		// Stored exactly as typed on the keypad and compared as a whole string by the lock screen.
		return mPreferences.getString(PASSWORD, "");
	}

	public void setPassword(String password) {
		mPreferences.edit().putString(PASSWORD, password).apply();
	}

	public String getPasswordHint() {
		return mPreferences.getString(PASSWORD_HINT, "");
	}

	public void setPasswordHint(String hint) {
		mPreferences.edit().putString(PASSWORD_HINT, hint).apply();
	}

	public boolean isShowNotification() {
		// Unlike the other flags, this one defaults to true.
		return mPreferences.getBoolean(SHOW_NOTIFICATION, true);
	}

	public void setShowNotification(boolean show) {
		mPreferences.edit().putBoolean(SHOW_NOTIFICATION, show).apply();
	}
}
