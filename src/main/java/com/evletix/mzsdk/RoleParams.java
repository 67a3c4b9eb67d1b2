/*
 * Holds a game role's description in sixteen fields set one by one; every field is a String,
 * numbers such as level, power and vip included, and the class offers only setters.
 */
package com.evletix.mzsdk;

public class RoleParams {
	private String type;
	private String zoneId;
	private String zoneName;
	private String roleId;
	private String roleName;
	private String professionId;
	private String profession;
	private String gender;
	/**
	 * The level stays text here, unlike UserExtraData, whose setRoleLevel parses the same kind of
	 * text into an int.
	 */
	private String roleLevel;
	private String power;
	private String vip;
	private String partyId;
	private String partyName;
	private String partyRoleId;
	private String partyRoleName;
	/**
	 * The whole friend list is one string, so its inner format is up to the caller.
	 */
	private String friendlist;

	public void setType(String type) {
		this.type = type;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public void setFriendlist(String friendlist) {
		this.friendlist = friendlist;
	}
}
