/*
 * Sends a POST body and reads the whole reply as UTF-8 text, allowing ten seconds each to connect
 * and to read.
 */
package com.evletix.mzsdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MZHttpUtils {

	public static String httpPost(String url, String data) {
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		return httpPost(url, data.getBytes());
	}

	/**
	 * Posts the bytes and returns the reply text, or "" when the request fails.
	 */
	public static String httpPost(String url, byte[] data) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			// getInputStream throws on an HTTP error status such as 404 or 500, so those replies
			// also end as "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				reply.write(buf, 0, len);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			Log.e("MZSDK", "httpPost " + url + " failed: " + e);
			return "";
		} finally {
			if (conn != null) {
				// Runs on every path, releasing the connection whether the post succeeded or not.
				conn.disconnect();
			}
		}
	}
}
