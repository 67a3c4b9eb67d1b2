/*
 * Receives account events: login success or failure, logout, account switches with or without
 * data, anti-addiction state and the real-name registration outcome.
 */
package com.evletix.mzsdk;

import com.evletix.mzsdk.verify.MZToken;

public interface IMZSDKUserListener {
	@Deprecated
	void onAuthResult(MZToken token);

	void onSwitchAccount();

	void onSwitchAccount(String data);

	void onLoginSuccess(String data);

	void onLoginFail(int code, String msg);

	void onLogout();

	void onQueryAntiAddiction(int state);

	void onRealNameRegister(boolean isResult);
}
