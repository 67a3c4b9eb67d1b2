/*
 * Hooks for the Application's attachBaseContext, onCreate and configuration-change steps, each
 * taking that step's argument.
 */
package com.evletix.mzsdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
	void onProxyAttachBaseContext(Context base);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration newConfig);
}
