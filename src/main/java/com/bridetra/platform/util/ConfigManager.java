/*
 * Values the platform library keeps between runs, in the app's shared preferences.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {
	private SharedPreferences prefs;

	private ConfigManager(Context context) {
		prefs = context.getSharedPreferences("dk_config", Context.MODE_PRIVATE);
	}

	public static ConfigManager getInstance(Context context) {
		return new ConfigManager(context);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
