package com.evletix.mzsdk.verify;

/**
 * The verification server's answer to a login: success, the SDK user id and the reply text.
 */
public class MZToken {
	private boolean suc;
	private String sdkUserID;
	private String reply;

	public MZToken(boolean suc, String sdkUserID, String reply) {
		this.suc = suc;
		this.sdkUserID = sdkUserID;
		this.reply = reply;
	}

	public boolean isSuc() {
		return suc;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public String getReply() {
		return reply;
	}

	@Override
	public String toString() {
		return "MZToken{suc=" + suc + ", sdkUserID=" + sdkUserID + ", reply=" + reply + "}";
	}
}
