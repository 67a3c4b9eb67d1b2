/*
 * Adds a public query input, package mode and list position to BaseAppInfo; position starts at -1
 * until a caller sets it.
 */
package com.bridetra.platform.ui.model;

import com.bridetra.platform.download.PackageMode;
import com.bridetra.platform.download.mode.BaseAppInfo;
import com.bridetra.platform.download.mode.QueryInput;

public class AppDownloadInfo extends BaseAppInfo
{

	public QueryInput queryInput;
	public PackageMode packageMode;
	public int position = -1;

	public AppDownloadInfo(String appVersion, String appId, String resourceId)
	{
		super(appVersion, appId, resourceId);
	}

}
