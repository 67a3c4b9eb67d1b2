/*
 * Reply to the screen orientation request (tag 43): the logo list.
 */
package com.bridetra.platform.bean;

import com.bridetra.platform.model.BaseModel;

import java.util.List;

public class LogoBean extends BaseModel {
	private List<LogoInfo> logoList;

	public List<LogoInfo> getLogoList() {
		return logoList;
	}

	public void setLogoList(List<LogoInfo> logoList) {
		this.logoList = logoList;
	}
}
