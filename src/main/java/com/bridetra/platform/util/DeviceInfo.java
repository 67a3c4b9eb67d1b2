/*
 * Device identifiers, read through the context DkSdkManager was set up with.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bridetra.platform.DkSdkManager;

import java.util.UUID;

public class DeviceInfo {
	/**
	 * The device id, or "" where the system does not give it to the app.
	 */
	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) DkSdkManager.getInstance().getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * A stable id made from the device id and the Android id.
	 */
	public static String getUdid() {
		return UUID.nameUUIDFromBytes((getImei() + getAndroidId()).getBytes()).toString();
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(DkSdkManager.getInstance().getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
