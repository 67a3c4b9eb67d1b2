/*
 * Opens a URL in the outside browser.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtils {
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed when the context is not an Activity, such as the application context, which
		// cannot start an activity outside a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
