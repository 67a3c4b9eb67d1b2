/*
 * Carries the fields of one share request, set one by one; MZShare.share passes such an object to
 * its share plugin.
 */
package com.evletix.mzsdk;

public class ShareParams {
	private String title;
	private String titleUrl;
	private String sourceName;
	private String sourceUrl;
	private String content;
	private String url;
	private String imgUrl;
	/**
	 * Stays false until setDialogMode is called, and notifyIcon likewise starts at 0, the Java
	 * defaults for unset fields.
	 */
	private boolean dialogMode;
	private int notifyIcon;
	private String notifyIconText;
	private String comment;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setDialogMode(boolean dialogMode) {
		this.dialogMode = dialogMode;
	}

	public void setNotifyIcon(int notifyIcon) {
		this.notifyIcon = notifyIcon;
	}

	public void setNotifyIconText(String notifyIconText) {
		this.notifyIconText = notifyIconText;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
