/*
 * One action notice: type "1" a text notice with title, content, time and link, type "2" a
 * notice page URL.
 */
package com.bridetra.platform.bean;

/**
 * A plain holder, not a BaseModel, so it carries no error code; which fields matter depends on
 * actionType.
 */
public class AppInfo {
	/**
	 * Held as a string, so the notice types are the strings "1" and "2", not numbers.
	 */
	private String actionType;
	private String title;
	private String content;
	/**
	 * Kept as the string that was set; nothing here parses or checks it as a date.
	 */
	private String time;
	private String link;
	private String actionNoticeUrl;

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getActionNoticeUrl() {
		return actionNoticeUrl;
	}

	public void setActionNoticeUrl(String actionNoticeUrl) {
		this.actionNoticeUrl = actionNoticeUrl;
	}
}
