/*
 * One game of a banner or recommend list. The parser sets id, name and link URL; the exit grid
 * reads them as game id, title and download URL.
 */
package com.bridetra.platform.bean;

public class GameItemBean {
	private String gameId;
	private String title;
	private String downloadUrl;
	private String iconUrl;
	private String downloadSize;
	private String packageName;
	private String detailUrl;
	private String versionName;

	public String getGameId() {
		return gameId;
	}

	public void setId(String id) {
		this.gameId = id;
	}

	public String getTitle() {
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.downloadUrl = linkUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(String downloadSize) {
		this.downloadSize = downloadSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
