/*
 * Receives the outcome of initialization: an InitResult on success, otherwise a code and message.
 */
package com.evletix.mzsdk;

public interface IMZSDKInitListener {
	void onInitSuccess(InitResult result);

	void onInitFail(int code, String msg);
}
