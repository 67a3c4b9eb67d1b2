/*
 * Plain stand-in for the Baidu game SDK, which cannot be had here: called members only.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/** Nothing is sent: each lifecycle call is logged. */
public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		Log.d("BDGameSDK", "analytics onResume");
	}

	public void onPause() {
		Log.d("BDGameSDK", "analytics onPause");
	}
}
