/*
 * Receives the outcome of a payment: a PayResult on success, otherwise a code and message.
 */
package com.evletix.mzsdk;

public interface IMZSDKPayListener {
	void onPaySuccess(PayResult result);

	void onPayFail(int code, String msg);
}
