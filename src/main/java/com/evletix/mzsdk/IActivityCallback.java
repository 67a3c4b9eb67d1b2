/*
 * Lists Activity lifecycle, result, new-intent and back-press events, each named after the
 * matching Activity method.
 */
package com.evletix.mzsdk;

import android.content.Intent;

public interface IActivityCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onCreate();

	void onStart();

	void onPause();

	void onResume();

	void onNewIntent(Intent intent);

	void onStop();

	void onDestroy();

	void onRestart();

	void onBackPressed();
}
