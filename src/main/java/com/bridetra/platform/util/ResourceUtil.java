/*
 * Looks resources up by name in the app's package.
 */
package com.bridetra.platform.util;

import android.content.Context;

public class ResourceUtil {
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
