/*
 * Listener with a before() step and an after() step, the latter receiving a status code and
 * response text.
 */
package com.zalronia.chatlock.network;

public interface AsyncHttpResponseListener {
	public void before();
	public void after(int statusCode, String responseString);
}
