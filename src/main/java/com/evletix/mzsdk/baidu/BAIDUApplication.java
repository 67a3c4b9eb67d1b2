package com.evletix.mzsdk.baidu;

import android.app.Application;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;

public class BAIDUApplication extends Application {
	@Override
	public void onCreate() {
		Log.d("BAIDUSDK", "BAIDUApplication onCreate...");
		// 在Application的onCreate中初始化SDK
		BDGameSDK.initApplication(this);
	}
}
