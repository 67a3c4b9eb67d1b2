/*
 * Flags the login reply (tag 600) sets for the whole platform library.
 */
package com.bridetra.platform.util;

public class Constants {
	public static int screen_landscape_flag;
	public static boolean isDownloadNative;
	public static boolean isShowOlmet;
}
