/*
 * One error notice: title, text and time. The parser sets the text as content; the list reads it
 * as text.
 */
package com.bridetra.platform.bean;

public class NoticeBean {
	private String title;
	private String text;
	private String time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setContent(String content) {
		this.text = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
