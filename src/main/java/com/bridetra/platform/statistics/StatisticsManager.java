/*
 * Reports statistics events: reportEvent posts RequestBuilder's statistics request to the
 * platform server on a background thread and parses the reply (tag 104); reportEventToSdk hands
 * the event to the Baidu statistics SDK.
 */
package com.bridetra.platform.statistics;

import android.content.Context;

import com.baidu.mtjstatsdk.StatSDKService;
import com.bridetra.platform.json.RequestBuilder;
import com.bridetra.platform.json.ResponseFactory;
import com.bridetra.platform.model.BaseModel;
import com.bridetra.platform.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class StatisticsManager {
	public static final String STAT_URL = "http://platform.example:1203/platform/statistics";

	private static final StatisticsManager INSTANCE = new StatisticsManager();

	/**
	 * One worker thread, so reports go out one at a time, in the order they were submitted.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private Logger logger = Logger.getLogger(StatisticsManager.class.getName());

	public static StatisticsManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The request body is built on the caller's thread. The Future yields the parsed reply, or an
	 * ExecutionException wrapping the network or parse failure.
	 */
	public Future<BaseModel> reportEvent(String id) {
		final String request = new RequestBuilder().buildStatisticsRequest(id);
		return executor.submit(new Callable<BaseModel>() {
			public BaseModel call() throws Exception {
				try {
					return ResponseFactory.parseResponse(104, post(request));
				} catch (Exception e) {
					// Logged and rethrown, so the failure still reaches whoever calls get on the
					// Future.
					logger.e(e.toString());
					throw e;
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread and goes only to the Baidu statistics SDK, not to the platform
	 * server.
	 */
	public void reportEventToSdk(Context context, String name) {
		StatSDKService.onEvent(context, name);
	}

	/**
	 * Sends the body as UTF-8 JSON and reads the whole reply into memory in 4096-byte chunks; an
	 * HTTP error status makes getInputStream throw.
	 */
	private String post(String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(STAT_URL).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			// Runs on success and failure alike, so every connection is released.
			conn.disconnect();
		}
	}
}
