/*
 * A payment plugin: it answers which methods it supports and starts a payment.
 */
package com.evletix.mzsdk;

public interface IPay {
	boolean isSupportMethod(String methodName);

	void pay(PayParams data);
}
