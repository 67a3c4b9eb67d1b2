/*
 * Application class that, when the app process is created, first runs the parent's startup and
 * then starts X5 web kernel initialization, logging whether the kernel's view setup finished. The
 * context and configuration overrides only delegate to the parent.
 */
package com.zm.h5rt;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.evletix.mzsdk.MZApplication;

public class APPAplication extends MZApplication {
	private static final String TAG = "h5rt";
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onCreate() {
		Log.d(TAG, "APPAplication onProxyCreate");
		super.onCreate();
		// The callback only logs the view-init result; core-init completion is ignored.
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean b) {
				Log.d("app", " onViewInitFinished is " + b);
			}

			@Override
			public void onCoreInitFinished() {
			}
		};
		//x5内核初始化接口
		QbSdk.initX5Environment(getApplicationContext(),  cb);
	}
}
