/*
 * Pay plugin that reports only "pay" as supported and forwards each payment, with the activity it
 * was built with, to BAIDUSDK's singleton.
 */
package com.evletix.mzsdk.baidu;

import android.app.Activity;

import com.evletix.mzsdk.IPay;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.utils.Arrays;

public class BAIDUPay implements IPay {

	/**
	 * Matched with equals by isSupportMethod, so a name must match exactly, case included.
	 */
	private String[] supportedMethods = new String[] { "pay" };
	private Activity context;

	public BAIDUPay(Activity context) {
		this.context = context;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(this.supportedMethods, methodName);
	}

	@Override
	public void pay(PayParams data) {
		BAIDUSDK.getInstance().pay(context, data);
	}
}
