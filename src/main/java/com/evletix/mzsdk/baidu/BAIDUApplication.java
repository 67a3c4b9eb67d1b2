/*
 * Application that initialises the Baidu game SDK in onCreate. The proxy methods let a host
 * application forward its attach and create calls to this object. Configuration changes are
 * accepted and ignored.
 */
package com.evletix.mzsdk.baidu;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.evletix.mzsdk.IApplicationListener;

public class BAIDUApplication extends Application implements IApplicationListener {
	@Override
	public void onCreate() {
		Log.d("BAIDUSDK", "BAIDUApplication onCreate...");
		// 在Application的onCreate中初始化SDK
		BDGameSDK.initApplication(this);
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		attachBaseContext(base);
	}

	@Override
	public void onProxyCreate() {
		onCreate();
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
	}
}
