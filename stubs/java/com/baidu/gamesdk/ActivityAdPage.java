/*
 * Plain stand-in for the Baidu game SDK, which cannot be had here: called members only.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/** The ad page is not shown: each lifecycle call is logged. */
public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onResume() {
		Log.d("BDGameSDK", "ad page onResume");
	}

	public void onPause() {
		Log.d("BDGameSDK", "ad page onPause");
	}

	public void onStop() {
		Log.d("BDGameSDK", "ad page onStop");
	}

	public void onDestroy() {
		Log.d("BDGameSDK", "ad page onDestroy");
	}
}
