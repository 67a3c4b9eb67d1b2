/*
 * Builds the JSON payloads that report a player's login and role data, and starts the background
 * tasks that send them. makeDeviceInfo reads handset details from the SDK's PhoneUtils,
 * makeRoleInfo turns a UserExtraData into a flat object of strings, makeRoleInfoEx adds appid,
 * zmuid and device fields to that object, and makeUserInfo builds the login report. When
 * PhoneUtils is not yet available, makeDeviceInfo returns null and the other builders that need it
 * return "". Callers must therefore treat an empty payload as having nothing to send.
 */
package com.evletix.mzsdk.data;

import android.text.TextUtils;
import android.util.Log;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.PhoneUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MZSDKData {
	
	/*
	 * 向服务器提交玩家信息: getUserInfo 用户登录信息
     * getRoleInfo 角色上报信息
	 */
	
	public static void SubmitUserInfo(){
		// A fresh task is created on each call because an AsyncTask instance can run only once;
		// the empty array is passed since the task ignores its parameters.
		SubmitUserInfoTask task = new SubmitUserInfoTask();
		task.execute(new String[0]);  //执行异步JOSN格式用户在游戏内登录信息的提交，包括用户手机信息
	}
	
	public static boolean SubmitRoleInfo(UserExtraData extraData){
		SubmitRoleInfoTask task = new SubmitRoleInfoTask();
		// The report runs in the background and this method returns false whatever the outcome, so
		// the result says nothing about delivery.
		task.execute(extraData);
		return false;
	}
	
	// 生成设备信息
	public static JSONObject makeDeviceInfo() {
		
		PhoneUtils phoneUtils = MZSDK.getInstance().getPhoneUtils();
		// Without PhoneUtils there is no device data; callers add the "device" key only when this
		// result is non-null.
		if (null == phoneUtils)
		{
			return null;
		}
		String imsi = phoneUtils.getImsi();
		String imei = phoneUtils.getImei();
		// The OS version is prefixed, so a system version of 12 gives "Android12"; a 1080 by 2340
		// screen gives "1080x2340".
		String osver = "Android" + phoneUtils.getSystemVer();
		String model = phoneUtils.getPhoneModel();
		String screenSize = phoneUtils.getScreenWidth() + "x" + phoneUtils.getScreenHeight();
		
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("imsi", imsi);
			deviceInfo.put("imei", imei);
			deviceInfo.put("osver", osver);
			deviceInfo.put("model", model);
			deviceInfo.put("screensize", screenSize);
		} catch (JSONException e) {
			// On a JSON error the fields put so far are kept and the partial object is still
			// returned.
			e.printStackTrace();
		}
		Log.d("mzsdk", "makeDeviceInfo:" + deviceInfo.toString());
		return deviceInfo;
	}
	// 生成了服务器上报信息
	public static String makeRoleInfo(UserExtraData userExtraData) {
		
		if(null == userExtraData){
			return "";
		}
		
		int datatype = userExtraData.getDataType();
		int serverid = userExtraData.getServerID();
		String servername = userExtraData.getServerName();
		String roleid = userExtraData.getRoleID();
		String rolename = userExtraData.getRoleName();
		int rolelevel = userExtraData.getRoleLevel();
		int moneynum = userExtraData.getMoneyNum();
		String partyname = userExtraData.getPartyName();
		long rolecreatetime = userExtraData.getRoleCTime();
		long rolelevelmtime = userExtraData.getRoleLevelMTime();
		
		JSONObject roleInfo = new JSONObject();
		try {
			// Numbers are stored as strings, so server id 5 becomes "5" and level 30 becomes "30";
			// every value in this object is text.
			roleInfo.put("datatype", String.valueOf(datatype));
			roleInfo.put("serverid", String.valueOf(serverid));
			roleInfo.put("servername", servername);
			roleInfo.put("roleid", roleid);
			roleInfo.put("rolename", rolename);
			roleInfo.put("rolelevel", String.valueOf(rolelevel));
			roleInfo.put("moneynum", String.valueOf(moneynum));
			roleInfo.put("partyname", partyname);
			roleInfo.put("rolecreatetime", String.valueOf(rolecreatetime));
			roleInfo.put("rolelevelmtime", String.valueOf(rolelevelmtime));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("mzsdk", "makeRoleInfo:"+roleInfo.toString());
		return roleInfo.toString();
	}
	// 生成了服务器上报信息，并将其他相关信息补全
	public static String makeRoleInfoEx(UserExtraData extraData) {
		
		if (null == extraData){
			return "";
		}
		
		PhoneUtils phoneUtils = MZSDK.getInstance().getPhoneUtils();
		if ( null == phoneUtils)
		{
			return "";
		}
		
		// The role fields are serialized first and then parsed back into a new object, so the
		// extended payload holds the same keys as makeRoleInfo plus appid, zmuid and device.
		String roleInfo = makeRoleInfo(extraData);
		if (TextUtils.isEmpty(roleInfo))
		{
			return "";
		}
		JSONObject roleInfoEx = null;
		int appId = MZSDK.getInstance().getAppID();
		String zmuid = phoneUtils.makeZmUid();
		JSONObject deviceInfo = makeDeviceInfo();
		
		try {
			roleInfoEx = new JSONObject(roleInfo);
			roleInfoEx.put("appid", String.valueOf(appId));
			roleInfoEx.put("zmuid", zmuid);
			// When makeDeviceInfo returns null, the "device" key is left out instead of being set
			// to null.
			if (null != deviceInfo) {
				roleInfoEx.put("device", deviceInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("mzsdk", "makeRoleInfoEx:"+roleInfoEx.toString());
		return roleInfoEx.toString();
	}
	
	//生成用户信息
	public static String makeUserInfo() {
		PhoneUtils phoneUtils = MZSDK.getInstance().getPhoneUtils();
		if (null == phoneUtils)
		{
			return "";
		}
		
		// The protocol version sent with the login report is fixed at "1".
		String prover = "1";
		int appId = MZSDK.getInstance().getAppID();
		String zmuid = phoneUtils.makeZmUid();
		int sdkIndx = MZSDK.getInstance().getSDKChannel();
		
		JSONObject deviceInfo = makeDeviceInfo();
		
		JSONObject userInfo = new JSONObject();
		try {
			userInfo.put("appid", String.valueOf(appId));
			userInfo.put("prover", prover);
			userInfo.put("zmuid", zmuid);
			userInfo.put("sdkindx", String.valueOf(sdkIndx));
			userInfo.put("subchannel", MZSDK.getInstance().getZmSubChannelFromMeta());
			if (null != deviceInfo) {
				userInfo.put("device", deviceInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("mzsdk", "makeUserInfo:"+userInfo.toString());
		return userInfo.toString();
	}
}
