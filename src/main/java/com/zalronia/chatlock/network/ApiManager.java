/*
 * Runs a GET on a new thread and hands the status and body back on the main looper. callListTools
 * wraps the shared get helper, adds an optional progress dialog, and turns the status into success
 * or failure on IApiCallback. before runs on the caller's thread before the worker starts, so
 * calls that show a dialog have to come from the main thread.
 */
package com.zalronia.chatlock.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's requests. Each runs on its own thread and answers on the main thread.
 */
public class ApiManager {
	/**
	 * GETs the tool list at url. Status 200 gives responseSuccess with the body; any other status,
	 * or 0 for a failed connection, gives responseFailWithCode. showProgress shows a progress dialog
	 * until the answer.
	 */
	public static void callListTools(Context context, final IApiCallback callback, String url,
			boolean showProgress) {
		// Null when no progress is wanted; both hooks check for it.
		final ProgressDialog progressDialog = showProgress ? new ProgressDialog(context) : null;
		get(url, new AsyncHttpResponseListener() {
			@Override
			public void before() {
				if (progressDialog != null) {
					progressDialog.show();
				}
			}

			@Override
			public void after(int statusCode, String responseString) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Only exactly 200 counts as success; 201 or 204 also go to responseFailWithCode.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					callback.responseSuccess(responseString);
				} else {
					callback.responseFailWithCode(statusCode);
				}
			}
		});
	}

	private static void get(final String url, final AsyncHttpResponseListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		listener.before();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays 0 when opening the connection or reading the status throws, which tells a
				// network failure apart from any HTTP status.
				int statusCode = 0;
				StringBuilder response = new StringBuilder();
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(WebServiceConfig.NETWORK_TIME_OUT);
					connection.setReadTimeout(WebServiceConfig.NETWORK_TIME_OUT);
					statusCode = connection.getResponseCode();
					// Bodies of non-200 answers are never read, so the failure path always gets
					// empty text.
					if (statusCode == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(
								connection.getInputStream(), "UTF-8"));
						String line;
						while ((line = reader.readLine()) != null) {
							// Each line gets its newline back, so the body ends with one trailing
							// newline, which JSON parsing ignores.
							response.append(line).append('\n');
						}
						reader.close();
					}
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					statusCode = 0;
				}
				final int finalStatusCode = statusCode;
				final String responseString = response.toString();
				// Posting to the main looper lets after touch views and dismiss the dialog, which
				// a background thread may not do.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.after(finalStatusCode, responseString);
					}
				});
			}
		}).start();
	}
}
