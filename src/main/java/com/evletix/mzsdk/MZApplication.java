/*
 * Forwards process lifecycle events into the MZSDK singleton. attachBaseContext installs MultiDex
 * before MZSDK loads its configuration and proxy listeners. onCreate and onConfigurationChanged
 * relay to those listeners, and onCreate also registers an ActivityLifecycleTracker.
 */
package com.evletix.mzsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

public class MZApplication extends Application {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
		MZSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MZSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MZSDK.getInstance().onAppCreate(this);
		this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(
				this));
	}
}
