/*
 * Static helpers for package and asset work: reading a channel tag from the installed APK's own
 * entries, loading asset text, checking whether another package is installed, copying an asset to
 * a file and handing an APK file to the system installer.
 */
package com.evletix.mzsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

	/**
	 * The channel is the rest of the name of an APK entry META-INF/<prefix>..., for example
	 * META-INF/mzchannel_7 gives "7"; "" when the APK holds no such entry.
	 */
	public static String getLogicChannel(Application application, String prefix) {
		// The first matching entry in the zip's order wins, so an APK with two channel entries
		// gives whichever comes first.
		String start = "META-INF/" + prefix;
		ZipFile zip = null;
		try {
			// sourceDir is the path of this app's installed APK, opened here as a zip only to list
			// its entry names.
			zip = new ZipFile(application.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(start)) {
					return name.substring(start.length());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Also reached when opening or reading the zip throws, so a read error looks the same as
		// an APK without a channel entry.
		return "";
	}

	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only text counts as empty: "  " gives true, " a " gives false.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * The text of an asset file, or null when it can't be read.
	 */
	public static String getAssetConfigs(Context context, String assetsPath) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetsPath);
			// The whole asset is buffered, 1024 bytes per read, before decoding, so a multi-byte
			// UTF-8 character split across two reads is still decoded whole.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e("MZSDK", "no asset " + assetsPath);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra package details; only whether the lookup throws
			// NameNotFoundException matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean copyApkFromAssets(Context context, String fileName, String path) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open(fileName);
			// FileOutputStream replaces any existing file at path, and a missing directory makes
			// it throw, which returns false.
			out = new FileOutputStream(new File(path));
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return true;
		} catch (IOException e) {
			Log.e("MZSDK", "fail to copy " + fileName);
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void NormalInstall(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets a Context that is not an activity, such as an Application, start the
		// installer activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
