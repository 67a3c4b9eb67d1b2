/*
 * Holds what the platform library needs from its host: the app id and key, the application
 * context, the helper that starts its screens and the game download manager. The host sets it up
 * once with init.
 */
package com.bridetra.platform;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DkSdkManager {
	private static final DkSdkManager INSTANCE = new DkSdkManager();

	private Context context;
	private String appId;
	private String appKey;
	private final LaunchHelper launchHelper = new LaunchHelper();
	private final GameDownloadManager downloadManager = new GameDownloadManager();

	public static DkSdkManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId, String appKey) {
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.appKey = appKey;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public Context getContext() {
		return context;
	}

	public LaunchHelper getLaunchHelper() {
		return launchHelper;
	}

	public GameDownloadManager getDownloadManager() {
		return downloadManager;
	}

	public static class LaunchHelper {
		public void startActivity(Context context, Intent intent, Bundle options) {
			context.startActivity(intent, options);
		}
	}

	/**
	 * Hands a game's APK to the system download manager, titled with the game's name.
	 */
	public class GameDownloadManager {
		public void startDownloadGame(String gameId, String name, String packageName,
				String versionName, String url, String iconUrl) {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(name);
			request.setDescription(packageName + " " + versionName);
			request.setMimeType("application/vnd.android.package-archive");
			((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		}
	}
}
