/*
 * Built anew by getInfo around one activity, it reads device details through that activity:
 * telephony ids, build strings and display size in pixels.
 */
package com.evletix.mzsdk.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class PhoneUtils {
	private Activity activity;

	private PhoneUtils(Activity activity) {
		this.activity = activity;
	}

	public static PhoneUtils getInfo(Activity activity) {
		return new PhoneUtils(activity);
	}

	/**
	 * A device id that stays the same on one device: the MD5 of its Android id, IMEI and model.
	 */
	public String makeZmUid() {
		String androidId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A missing IMEI adds "", so the hash still covers the other two parts; a null Android id
		// would be written as "null" by string concatenation.
		return MD5Util.encrypt(androidId + getImei() + getPhoneModel());
	}

	public String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public String getImei() {
		try {
			String imei = telephony().getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	public int getScreenWidth() {
		// Read fresh from the activity's resources on each call.
		return metrics().widthPixels;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
	}

	private DisplayMetrics metrics() {
		return activity.getResources().getDisplayMetrics();
	}
}
