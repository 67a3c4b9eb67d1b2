/*
 * Base of every parsed reply: the server's error code and error string.
 */
package com.bridetra.platform.model;

public class BaseModel {
	private int errorCode;
	private String errorString;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}
}
