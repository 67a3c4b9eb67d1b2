/*
 * The identity of a downloadable app: its version, app id and resource id.
 */
package com.bridetra.platform.download.mode;

public class BaseAppInfo {
	public String appVersion;
	public String appId;
	public String resourceId;

	public BaseAppInfo(String appVersion, String appId, String resourceId) {
		this.appVersion = appVersion;
		this.appId = appId;
		this.resourceId = resourceId;
	}
}
