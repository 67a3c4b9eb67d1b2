/*
 * Builds the JSON request strings the SDK sends to its server. Most builders start from
 * buildBaseParams, which gathers device, app, network, stored-session and optional Baidu account
 * data. They then add a "tag" number and fields specific to the request, and the tag values match
 * the ones ResponseFactory dispatches on when parsing replies. The shared baseParams field is
 * rebuilt on every call, so nothing carries over between requests, while the small state builders
 * skip base params entirely. Every builder catches JSONException and returns null instead of
 * throwing.
 */
package com.bridetra.platform.json;

import android.os.Build;

import com.baidu.bdgame.sdk.crypto.k;
import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.DkSdkManager;
import com.bridetra.platform.net.NetworkHelper;
import com.bridetra.platform.util.ConfigManager;
import com.bridetra.platform.util.DeviceInfo;
import com.bridetra.platform.util.GameInfo;
import com.bridetra.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBuilder {
	private JSONObject baseParams = null;
	private Logger logger = Logger.getLogger(RequestBuilder.class.getName());

	/**
	 * Gathers the fields common to every tagged request. "os" joins the prefix with the release
	 * string, so release "9" gives "android9". The session id and push ids come from values saved
	 * earlier in ConfigManager. The Baidu account fields are added only when k.a().g returns a
	 * non-null BDPlatformUser for the current context.
	 */
	private JSONObject buildBaseParams() throws JSONException {
		NetworkHelper network = NetworkHelper.getInstance();
		this.baseParams = new JSONObject();
		// init base params
		String nettype = network.getNetworkType();
		String appId = DkSdkManager.getInstance().getAppId();
		String appKey = DkSdkManager.getInstance().getAppKey();
		String deviceId = DeviceInfo.getImei();
		baseParams.put("version", "3.7.4");
		baseParams.put("ua", Build.MODEL);
		baseParams.put("os", "android" + Build.VERSION.RELEASE);
		baseParams.put("gameversion", GameInfo.getGameVersion());
		baseParams.put("channel", GameInfo.getChannel());
		baseParams.put("connecttype", nettype);
		baseParams.put("imei", deviceId);
		baseParams.put("appid", appId);
		baseParams.put("appkey", appKey);
		baseParams.put("app_secret", null);
		baseParams.put(
				"sessionid",
				ConfigManager.getInstance(DkSdkManager.getInstance().getContext())
						.getString("91sessionId"));
		baseParams.put("udid", DeviceInfo.getUdid());
		baseParams.put("androidid", DeviceInfo.getAndroidId());
		baseParams.put("ipaddress", GameInfo.getIpAddress());
		baseParams.put("bdcuid",
				StatSDKService.getCuid(DkSdkManager.getInstance().getContext()));
		baseParams.put(
				"push_channelid",
				ConfigManager.getInstance(DkSdkManager.getInstance().getContext()).getString(
						"push_channelid"));
		baseParams.put(
				"push_userid",
				ConfigManager.getInstance(DkSdkManager.getInstance().getContext()).getString(
						"push_userid"));
		if (DkSdkManager.getInstance() != null && DkSdkManager.getInstance().getContext() != null) {
			BDPlatformUser platformUser = k.a()
					.g(DkSdkManager.getInstance().getContext());
			if (platformUser != null) {
				baseParams.put("bduss", platformUser.getBaiduBDUSS());
				baseParams.put("oauthid", platformUser.getBaiduOAuthUid());
				baseParams.put("oauthtoken",
						platformUser.getBaiduOAuthAccessToken());
				baseParams.put("displayname", platformUser.getDisplayName());
			}
		}
		return baseParams;
	}

	/**
	 * Adds tag 104 and the statistics id to the base params. When a BDPlatformUser is available,
	 * its uid replaces the stored sessionid and is also sent as userid. Because sessionid is
	 * written before the null check, only userid falls back to "" for a null uid. Without a user,
	 * the stored sessionid stays and no userid is sent. If the context is null, no tag or
	 * statistics id is added at all.
	 */
	public String buildStatisticsRequest(String statisticsid) {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			if (null != DkSdkManager.getInstance().getContext()) {
				BDPlatformUser platformUser = k.a()
						.g(DkSdkManager.getInstance().getContext());
				if (null != platformUser) {
					String uid = platformUser.getUid();
					baseParams.put("tag", String.valueOf(104));
					baseParams.put("sessionid", uid);
					baseParams.put("statisticsid", statisticsid);
					if (null == uid) {
						uid = "";
					}
					baseParams.put("userid", uid);
					baseParams.put("product_key", "opengame");
				} else {
					baseParams.put("tag", String.valueOf(104));
					baseParams.put("statisticsid", statisticsid);
					baseParams.put("product_key", "opengame");
				}
			}

			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return jstring;
	}

	/**
	 * Follows the same flow and uses the same tag 104 as buildStatisticsRequest, adding push_title
	 * and push_content in both the user and the no-user branch.
	 */
	public String buildPushRequest(String statisticsid, String push_title,
			String push_content) {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			if (null != DkSdkManager.getInstance().getContext()) {
				BDPlatformUser platformUser = k.a()
						.g(DkSdkManager.getInstance().getContext());
				if (null != platformUser) {
					String uid = platformUser.getUid();
					baseParams.put("tag", String.valueOf(104));
					baseParams.put("sessionid", uid);
					baseParams.put("statisticsid", statisticsid);
					if (null == uid) {
						uid = "";
					}
					baseParams.put("userid", uid);
					baseParams.put("product_key", "opengame");
					baseParams.put("push_title", push_title);
					baseParams.put("push_content", push_content);
				} else {
					baseParams.put("tag", String.valueOf(104));
					baseParams.put("statisticsid", statisticsid);
					baseParams.put("product_key", "opengame");
					baseParams.put("push_title", push_title);
					baseParams.put("push_content", push_content);
				}
			}
			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return jstring;
	}

	/**
	 * Builds a standalone object with no base params and no tag. On failure it only prints the
	 * stack trace and returns null.
	 */
	public String buildLoginStateRequest(int logincode, String loginuserid,
			String loginusername, String loginsession) {
		String jstring = null;
		try {
			JSONObject mParams = new JSONObject();
			mParams.put("state_code", logincode);
			mParams.put("user_id", loginuserid);
			mParams.put("user_name", loginusername);
			mParams.put("user_sessionid", loginsession);
			jstring = mParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jstring;
	}

	public String buildStateRequest(int statecode) {
		String jstring = null;
		try {
			JSONObject mParams = new JSONObject();
			mParams.put("state_code", statecode);
			jstring = mParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jstring;
	}

	/**
	 * Like buildStateRequest, this builds a one-field object without base params, but the key is
	 * "init_state" rather than "state_code".
	 */
	public String buildInitStateRequest(int initstate) {
		String jstring = null;
		try {
			JSONObject mParams = new JSONObject();
			mParams.put("init_state", initstate);
			jstring = mParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jstring;
	}

	/**
	 * Requests for tags 110, 44 and 601 carry only the base params plus the tag.
	 */
	public String buildNoticeRequest() {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(110));
			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return jstring;
	}

	/**
	 * screen_orient is sent as a string, so 1 becomes "1".
	 */
	public String buildScreenOrientRequest(int screen_orient) {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(43));
			baseParams.put("screen_orient", String.valueOf(screen_orient));
			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return jstring;
	}

	public String buildAdRequest() {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(44));
			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return jstring;
	}

	public String buildFlagRequest() {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(601));
			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return jstring;
	}

	/**
	 * ResponseFactory routes replies to tag 600 to parseConfigResponse. Here too, screen_orient is
	 * sent as a string rather than a number.
	 */
	public String buildLoginRequest(String userid, String logintype,
			String accessToken, int screen_orient) {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(600));
			baseParams.put("userid", userid);
			baseParams.put("logintype", logintype);
			baseParams.put("accesstoken", accessToken);
			baseParams.put("screen_orient", String.valueOf(screen_orient));
			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return jstring;
	}

	/**
	 * Adds the dkuserid saved in ConfigManager. When a BDPlatformUser is available, it also adds
	 * that user's display name as username, alongside the base displayname field.
	 */
	public String buildUserInfoRequest() {
		String jstring = null;
		try {
			this.baseParams = buildBaseParams();
			baseParams
					.put("dkuserid",
							ConfigManager
									.getInstance(DkSdkManager.getInstance().getContext())
									.getString("dkuserid"));
			if (null != DkSdkManager.getInstance().getContext()) {
				BDPlatformUser platformUser = k.a()
						.g(DkSdkManager.getInstance().getContext());
				if (null != platformUser) {
					String username = platformUser.getDisplayName();
					baseParams.put("username", username);
				}
			}
			jstring = baseParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}

		return jstring;
	}

}
