/*
 * Holds the role data a game reports: ids, names, level, money and two times with getters, plus
 * text fields that only have setters. Unlike RoleParams, server id, level and money are ints and
 * the two times are longs.
 */
package com.evletix.mzsdk;

public class UserExtraData {
	private int dataType;
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private int roleLevel;
	private int moneyNum;
	private String partyName;
	/**
	 * Both times are longs; their unit is left to the caller.
	 */
	private long roleCTime;
	private long roleLevelMTime;
	private String professionId;
	private String profession;
	private String gender;
	/**
	 * Kept as text, like vip, so whatever format the caller gives is stored unchanged.
	 */
	private String fightValue;
	private String vip;
	private String partyId;
	private String partyRoleId;
	private String partyRoleName;
	private String friendlist;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		// Parses the text, so "12" stores 12, while a null, empty or non-numeric value throws
		// NumberFormatException and leaves the old level in place.
		this.roleLevel = Integer.parseInt(roleLevel);
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public long getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(long roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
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

	public void setFightValue(String fightValue) {
		this.fightValue = fightValue;
	}

	/**
	 * Spelled setVIP, unlike RoleParams.setVip.
	 */
	public void setVIP(String vip) {
		this.vip = vip;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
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
