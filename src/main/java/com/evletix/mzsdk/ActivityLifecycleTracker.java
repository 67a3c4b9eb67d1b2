/*
 * Once registered as the application's activity lifecycle callbacks, it hands each Activity to
 * MZSDK.setContext on create and on resume; the other callbacks do nothing.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps MZSDK's current Activity: the one last created or resumed.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * Keeps nothing from the application, and registering this object is left to the caller.
	 */
	public ActivityLifecycleTracker(Application application) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		MZSDK.getInstance().setContext(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Needed as well as onActivityCreated, because going back to an earlier Activity resumes
		// it without creating it.
		MZSDK.getInstance().setContext(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
