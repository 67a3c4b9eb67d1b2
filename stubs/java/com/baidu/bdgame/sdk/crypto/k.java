/*
 * A plain stand-in for the Baidu SDK (its account store), written from the platform library's
 * calls: g(Context) gives the signed-in account kept in the "bdplatform_user" preferences (keys
 * uid, bduss, oauth_uid, oauth_token, display_name), or null when none is kept.
 */
package com.baidu.bdgame.sdk.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platformsdk.BDPlatformUser;

public class k {
	private static final k INSTANCE = new k();

	public static k a() {
		return INSTANCE;
	}

	public BDPlatformUser g(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("bdplatform_user", Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			return null;
		}
		return new BDPlatformUser(uid, prefs.getString("bduss", null), prefs.getString("oauth_uid", null),
				prefs.getString("oauth_token", null), prefs.getString("display_name", null));
	}
}
