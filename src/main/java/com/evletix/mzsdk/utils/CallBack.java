package com.evletix.mzsdk.utils;

import android.os.Message;

/**
 * A result handed back to a plugin's caller: the caller implements MZCallBack and reads the
 * status and result of the message's CallBack.
 */
public abstract class CallBack {
	public static final int USERLOGINCALLBACK = 1;
	private int status;
	private String result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public abstract void MZCallBack(Message msg);
}
