/*
 * Downloads one URL into a file in 4096-byte chunks, allowing ten seconds each to connect and to
 * read.
 */
package com.zm.h5rt.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateUtil {
	/**
	 * Downloads url into dirPath + fileName; false when the request fails or does not answer 200.
	 */
	public static boolean download(String url, String dirPath, String fileName) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// getResponseCode sends the request; any status but 200, such as 206 or 404, returns
			// false before a file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			// The path is plain concatenation, so dirPath needs its trailing separator: "dl/" plus
			// "a.apk" gives dl/a.apk, while "dl" would give dla.apk.
			FileOutputStream out = new FileOutputStream(new File(dirPath + fileName));
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			Log.e("h5rt", "download " + url + " failed: " + e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
