/*
 * A plain stand-in for the Baidu SDK (its statistics service), written from the platform
 * library's calls: a per-install cuid, and a count of each event kept on the device.
 */
package com.baidu.mtjstatsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class StatSDKService {
	/**
	 * The install's cuid, made on first use and kept from then on.
	 */
	public static synchronized String getCuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mtj_stat", Context.MODE_PRIVATE);
		String cuid = prefs.getString("cuid", null);
		if (cuid == null) {
			cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			prefs.edit().putString("cuid", cuid).apply();
		}
		return cuid;
	}

	/**
	 * Counts the event in the "mtj_stat_events" preferences, keyed by its id.
	 */
	public static synchronized void onEvent(Context context, String eventId) {
		SharedPreferences prefs = context.getSharedPreferences("mtj_stat_events", Context.MODE_PRIVATE);
		prefs.edit().putInt(eventId, prefs.getInt(eventId, 0) + 1).apply();
	}
}
