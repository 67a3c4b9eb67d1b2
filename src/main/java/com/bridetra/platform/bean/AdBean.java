/*
 * Reply to the ad request (tag 44): one ad.
 */
package com.bridetra.platform.bean;

import com.bridetra.platform.model.BaseModel;

/**
 * Extends BaseModel, so an ad reply carries the server's error code and string next to the ad
 * fields below.
 */
public class AdBean extends BaseModel {
	/**
	 * Every field is a string kept as received, and one whose setter never runs reads back as
	 * null.
	 */
	private String adId;
	private String adType;
	private String imgUrl;
	private String actionUrl;
	private String description;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
