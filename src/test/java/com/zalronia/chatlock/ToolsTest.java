/*
 * Tests the Tools screen, menu entry 2, against an HttpServer on loopback that answers every path
 * with one fixed status and body per server. A good answer must fill the list with the other tools
 * and open a tool's store page; a 404 or an HTML body must leave the list without an adapter. The
 * app fetches on another thread, so waitUntil sleeps and drains the main looper until the answer
 * has been handled.
 */
package com.zalronia.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.network.ApiManager;
import com.zalronia.chatlock.network.IApiCallback;
import com.zalronia.chatlock.object.ToolsInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tool list's unchanged URL reaches a loopback server through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * Three tools, one of them this app's own package; the test expects that one to be left out,
	 * so the list holds two.
	 */
	private static final String TOOLS = "[{\"id\":\"com.example.notes\",\"name\":\"Notes\",\"icon\":\"http://files.example/n.png\"},"
			+ "{\"id\":\"com.zalronia.chatlock\",\"name\":\"ChatLock\",\"icon\":\"http://files.example/c.png\"},"
			+ "{\"id\":\"com.example.timer\",\"name\":\"Timer\",\"icon\":\"http://files.example/t.png\"}]";

	private HttpServer server;

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void listsTheOtherToolsAndOpensTheirStorePage() throws Exception {
		serve(200, TOOLS);
		MainActivity activity = openTools();
		ListView list = activity.findViewById(R.id.listTools);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Notes", ((ToolsInfo) list.getAdapter().getItem(0)).getName());
		assertEquals("Timer", ((ToolsInfo) list.getAdapter().getItem(1)).getName());

		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.example.timer",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFailedOrUnreadableFetchLeavesTheListEmpty() throws Exception {
		serve(404, "not here");
		// A one-slot array lets the callback write the code; -1 means no answer has come yet.
		final int[] failure = { -1 };
		// The URL's host matters only to the proxy: the request lands on the loopback server.
		ApiManager.callListTools(RuntimeEnvironment.getApplication(), new IApiCallback() {
			@Override
			public void responseSuccess(String resultData) {
			}

			@Override
			public void responseFailWithCode(int statusCode) {
				failure[0] = statusCode;
			}
		}, "http://files.example/tools.txt?dl=1", false);
		waitUntil(() -> failure[0] != -1);
		assertEquals(404, failure[0]);
		assertNull(((ListView) openTools().findViewById(R.id.listTools)).getAdapter());
		// A server's answer is fixed, so this one is stopped and a new one on a new port takes
		// over, with serve pointing the proxy at it.
		tearDown();
		serve(200, "<html>moved</html>");
		assertNull(((ListView) openTools().findViewById(R.id.listTools)).getAdapter());
	}

	private void serve(final int status, String body) throws IOException {
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The length is the UTF-8 byte count, which can differ from the string's length;
			// closing the body ends the exchange.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Only the http.* properties are set, so only plain http URLs go through the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/**
	 * Opens Tools from the menu and waits until its fetch, if the start's own fetch left it one to
	 * make, has answered and closed its progress dialog.
	 */
	private static MainActivity openTools() throws InterruptedException {
		MainActivity activity = Screens.startApp();
		Screens.pickMenu(activity, 2);
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> progress == null || !progress.isShowing());
		return activity;
	}

	/** Lets the fetch's thread answer on the main thread; fails after five seconds. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			Screens.idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
