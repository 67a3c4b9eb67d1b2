/*
 * The kind of network the device is on: "wifi", "mobile", "other", or "none" when not connected.
 */
package com.bridetra.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.DkSdkManager;

public class NetworkHelper {
	/**
	 * Created when the class loads, and every caller shares it.
	 */
	private static final NetworkHelper INSTANCE = new NetworkHelper();

	public static NetworkHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads the context from DkSdkManager, so DkSdkManager.init must have run first; otherwise
	 * getContext returns null and this call fails.
	 */
	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) DkSdkManager.getInstance().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return "wifi";
		case ConnectivityManager.TYPE_MOBILE:
			return "mobile";
		// Any connected type other than Wi-Fi and mobile, such as Ethernet, reads as "other".
		default:
			return "other";
		}
	}
}
