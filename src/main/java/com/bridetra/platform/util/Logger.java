/*
 * Writes error lines to the Android log under the name it was made with.
 */
package com.bridetra.platform.util;

import android.util.Log;

public class Logger {
	private String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public void e(String msg) {
		Log.e(tag, msg);
	}
}
