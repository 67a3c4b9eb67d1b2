package com.evletix.mzsdk.verify;

import android.util.Log;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.utils.MZHttpUtils;

import org.json.JSONObject;

public class MZVerify {
	/**
	 * Posts the login string to MZ_AUTH_URL; the token succeeds when the reply's status is "0",
	 * with userdata.uid as the SDK user id. A failed request or reply gives a failed token.
	 */
	public static MZToken auth(String loginString) {
		String reply = MZHttpUtils.httpPost(MZSDK.getInstance().getAuthURL(), loginString);
		Log.d("MZSDK", "auth reply:" + reply);
		try {
			JSONObject json = new JSONObject(reply);
			if ("0".equals(json.optString("status"))) {
				return new MZToken(true, json.getJSONObject("userdata").getString("uid"), reply);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new MZToken(false, null, reply);
	}
}
