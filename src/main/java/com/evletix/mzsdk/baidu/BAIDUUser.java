/*
 * Baidu user plugin for MZSDK. Constructing it initialises BAIDUSDK with MZSDK's parameters.
 * login, logout, exit and queryAntiAddiction are delegated to the BAIDUSDK singleton.
 */
package com.evletix.mzsdk.baidu;

import android.app.Activity;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.utils.Arrays;

public class BAIDUUser extends MZUserAdapter{

	/**
	 * isSupportMethod checks names against this list, so a method missing here is reported as
	 * unsupported even when it is overridden below.
	 */
	private String[] supportedMethods = new String[] { "login","logout","exit","queryAntiAddiction"};
	private Activity context;
	
	public BAIDUUser(Activity context) {
		super();
		this.context = context;
		BAIDUSDK.getInstance().initSDK(context, MZSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(this.supportedMethods, methodName);
	}

	@Override
	public void login() {
		BAIDUSDK.getInstance().login(context);
	}

	@Override
	public void logout() {
		BAIDUSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		BAIDUSDK.getInstance().exit();
	}

	@Override
	public void queryAntiAddiction() {
		BAIDUSDK.getInstance().queryAntiAddiction();
	}
}
