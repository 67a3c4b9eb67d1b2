/*
 * Plain stand-in for the Baidu game SDK, which cannot be had here: called members only.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Init and login answer success (the user id comes from the app id, the token is new at each
 * login); pay answers unpaid (-31), as no billing service is here; exit calls its listener. The
 * float view and announcements are only logged.
 */
public class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	private static Application application;
	private static BDGameSDKSetting setting;
	private static String loginUid;
	private static String accessToken;
	private static int payResultCode = -31;
	private static IResponse<Void> changeAccountListener;

	public static void initApplication(Application application) {
		BDGameSDK.application = application;
		Log.d(TAG, "initApplication " + application.getPackageName());
	}

	public static void init(Activity activity, BDGameSDKSetting sdkSetting, IResponse<Void> response) {
		setting = sdkSetting;
		response.onResponse(0, "init success", null);
	}

	public static void login(IResponse<Void> response) {
		loginUid = String.valueOf(100000 + setting.appID);
		accessToken = UUID.randomUUID().toString();
		response.onResponse(0, "login success", null);
	}

	public static boolean isLogined() {
		return loginUid != null;
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		loginUid = null;
		accessToken = null;
	}

	public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
		response.onResponse(payResultCode, payResultCode == 0 ? "paid" : "unpaid", payOrderInfo);
	}

	public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> response) {
		if (isLogined()) {
			response.onResponse(0, "authenticated", 1);
		} else {
			response.onResponse(-1, "not logged in", null);
		}
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	public static void showFloatView(Activity activity) {
		Log.d(TAG, "showFloatView");
	}

	public static void closeFloatView(Activity activity) {
		Log.d(TAG, "closeFloatView");
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.d(TAG, "getAnnouncementInfo");
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}
}
