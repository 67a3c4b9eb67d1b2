package com.zm.h5rt;

import android.app.QueuedWork;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test helper (robolectric.properties): shared preference writes run at once on the thread that
 * writes. Robolectric drops queued writes between tests, and a commit of the X5 SDK's background
 * thread whose write was dropped waits forever, holding the lock that the next test's
 * QbSdk.initX5Environment needs.
 */
@Implements(value = QueuedWork.class, isInAndroidSdk = false)
public class InlineQueuedWork {
	@Implementation
	protected static void queue(Runnable work, boolean shouldDelay) {
		work.run();
	}
}
