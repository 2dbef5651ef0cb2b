/*
 * ToolsFragment gets the raw response text on success, or a status code on failure.
 */
package com.zalronia.chatlock.network;

public interface IApiCallback {
	public void responseSuccess(String resultData);
	public void responseFailWithCode(int statusCode);
}
