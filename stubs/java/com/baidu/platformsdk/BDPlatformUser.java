/*
 * A plain stand-in for the Baidu SDK (its signed-in account), written from the platform
 * library's calls: the account's uid, BDUSS, OAuth uid and token, and display name.
 */
package com.baidu.platformsdk;

public class BDPlatformUser {
	private String uid;
	private String bduss;
	private String oauthUid;
	private String oauthAccessToken;
	private String displayName;

	public BDPlatformUser(String uid, String bduss, String oauthUid, String oauthAccessToken,
			String displayName) {
		this.uid = uid;
		this.bduss = bduss;
		this.oauthUid = oauthUid;
		this.oauthAccessToken = oauthAccessToken;
		this.displayName = displayName;
	}

	public String getUid() {
		return uid;
	}

	public String getBaiduBDUSS() {
		return bduss;
	}

	public String getBaiduOAuthUid() {
		return oauthUid;
	}

	public String getBaiduOAuthAccessToken() {
		return oauthAccessToken;
	}

	public String getDisplayName() {
		return displayName;
	}
}
