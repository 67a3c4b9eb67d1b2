/*
 * Extends AppDownloadInfo with descriptive fields for one game: icon, type, size, download count,
 * version, version code, description, video and pictures. Only icon and size can be set through
 * methods here, downloadUrl is a public field, and every field is read back through getters or
 * toString.
 */
package com.bridetra.platform.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameDetailsInfo extends AppDownloadInfo implements Serializable
{
	public String downloadUrl;

	private String icon;
	private String type;
	private String size;
	private String downloadCount;
	private String version;
	private String description;
	private String videoUrl;
	private String videoTime;
	private List<String> pictures;
	private int versionCode;

	/**
	 * Passes the three identifiers to BaseAppInfo and starts pictures as an empty list, so
	 * toString prints [] rather than null for it.
	 */
	public GameDetailsInfo(String appVersion, String appId, String resourceId)
	{
		super(appVersion, appId, resourceId);
		this.pictures = new ArrayList<String>();
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getSize()
	{
		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public String getDownloadUrl()
	{
		return downloadUrl;
	}

	public String getVersion()
	{
		return version;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	/**
	 * Log output uses mGame-prefixed labels that differ from the field names, so search logs by
	 * these labels rather than by field name.
	 */
	@Override
	public String toString()
	{
		return "GameDetailsInfo [mGameIcon=" + icon + ", mGameType=" + type
				+ ", mGameSize=" + size + ", mGameDownLoadURL=" + downloadUrl
				+ ", mGameDownLoadCount=" + downloadCount + ", mGameVersion="
				+ version + ", mGameVersionCode=" + versionCode
				+ ", mGameDescription=" + description + ", mGamePictures="
				+ pictures + ", mGameVideoURL=" + videoUrl + ", mGameVideoTime="
				+ videoTime + "]";
	}

}
