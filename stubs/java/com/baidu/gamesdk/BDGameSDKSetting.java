/*
 * Plain stand-in for the Baidu game SDK, which cannot be had here: called members only.
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {
	public enum Domain {
		DEBUG, RELEASE
	}

	public enum Orientation {
		LANDSCAPE, PORTRAIT
	}

	int appID;
	String appKey;
	Domain domain;
	Orientation orientation;

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
