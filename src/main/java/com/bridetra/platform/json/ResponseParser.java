/*
 * Turns server reply strings into model objects. Every JSON parser first reads the required
 * "errorcode" and "errormsg" keys, which throw JSONException when missing, and copies them onto
 * the model. Payload fields are read only when errorcode is 0, so a nonzero code returns a model
 * that holds just the code and message. Optional fields use optString and optInt, which give "" or
 * 0 when absent. Some parsers also write shared state: parseAdResponse writes to ConfigManager and
 * parseConfigResponse writes static Constants flags.
 */
package com.bridetra.platform.json;

import com.bridetra.platform.DkSdkManager;
import com.bridetra.platform.bean.AdBean;
import com.bridetra.platform.bean.AppInfo;
import com.bridetra.platform.bean.GameItemBean;
import com.bridetra.platform.bean.LogoBean;
import com.bridetra.platform.bean.LogoInfo;
import com.bridetra.platform.bean.NoticeBean;
import com.bridetra.platform.model.BaseModel;
import com.bridetra.platform.model.ResponseData;
import com.bridetra.platform.model.MessageResponse;
import com.bridetra.platform.ui.model.AppListInfo;
import com.bridetra.platform.ui.model.GameCategoryInfo;
import com.bridetra.platform.util.ConfigManager;
import com.bridetra.platform.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
	private static final ResponseParser INSTANCE = new ResponseParser();

	public static ResponseParser getInstance() {
		return INSTANCE;
	}

	/**
	 * Keeps only the code and message, wrapped in a StatisticsResponse.
	 */
	public BaseModel parseBaseResponse(String p_json) throws JSONException {
		/** 解析基础response */
		BaseModel base_response = new com.bridetra.platform.model.StatisticsResponse();
		JSONObject all_object = new JSONObject(p_json);
		int errorcode = all_object.getInt("errorcode");
		String errormsg = all_object.getString("errormsg");
		base_response.setErrorCode(errorcode);
		base_response.setErrorString(errormsg);
		return base_response;
	}

	/**
	 * On success the "logolist" array must exist, and each element must be a JSON object or the
	 * cast fails. Entries keep server order, and the JSON key "imgurl" fills the url field.
	 */
	public BaseModel parseLogoResponse(String p_json) throws JSONException {
		LogoBean logolist = new LogoBean();
		ArrayList<LogoInfo> GameList = new ArrayList<LogoInfo>();
		JSONObject all_object = new JSONObject(p_json);
		int errorcode = all_object.getInt("errorcode");
		String errormsg = all_object.getString("errormsg");
		logolist.setErrorCode(errorcode);
		logolist.setErrorString(errormsg);
		if (0 == errorcode) {
			JSONArray logo_array = all_object.getJSONArray("logolist");
			for (int i = 0; i < logo_array.length(); i++) {
				JSONObject logo_object = (JSONObject) logo_array.get(i);
				LogoInfo logoInfo = new LogoInfo();
				logoInfo.setSdate(logo_object.optString("sdate"));
				logoInfo.setEdate(logo_object.optString("edate"));
				logoInfo.setUrl(logo_object.optString("imgurl"));
				logoInfo.setDes(logo_object.optString("des"));
				logoInfo.setClick_url(logo_object.optString("click_url"));
				logoInfo.setLevel(logo_object.optInt("level"));
				GameList.add(logoInfo);
			}
			logolist.setLogoList(GameList);
			return logolist;
		} else {
			return logolist;
		}
	}

	/**
	 * The ad fields sit at the top level of the reply, not in a nested object.
	 */
	public BaseModel parseAdResponse(String p_json) throws JSONException {
		AdBean adinfo = new AdBean();
		JSONObject all_object = new JSONObject(p_json);
		int errorcode = all_object.getInt("errorcode");
		String errormsg = all_object.getString("errormsg");
		adinfo.setErrorCode(errorcode);
		adinfo.setErrorString(errormsg);
		if (0 == errorcode) {
			adinfo.setAdId(all_object.optString("adid"));
			adinfo.setAdType(all_object.optString("adtype"));
			adinfo.setImgUrl(all_object.optString("imgurl"));
			adinfo.setActionUrl(all_object.optString("actionurl"));
			adinfo.setDescription(all_object.optString("description"));
			// visibility is saved as "ad_visibility" only when the key exists, so an earlier saved
			// value survives replies without it. A non-numeric value throws.
			if (all_object.has("visibility")) {
				int visibility = all_object.getInt("visibility");
				ConfigManager configManager = ConfigManager
						.getInstance(DkSdkManager.getInstance().getContext());
				configManager.putInt("ad_visibility", visibility);
			}
		}
		return adinfo;
	}

	/**
	 * adv_type chooses the payload. "0" returns only adv_type (as state) and hotgame_url (as
	 * name), "1" reads the "banner" array, and "2" reads the "recommend" array. Any other value,
	 * including "" when the key is missing, returns no items. For example, adv_type "1" with two
	 * banner objects yields two GameItemBean entries that hold only link, icon and id.
	 */
	public BaseModel parseBannerResponse(String p_json) throws JSONException {
		AppListInfo applist_response = new AppListInfo();
		JSONObject all_object = new JSONObject(p_json);
		int errorcode = all_object.getInt("errorcode");
		String errormsg = all_object.getString("errormsg");
		applist_response.setErrorCode(errorcode);
		applist_response.setErrorString(errormsg);
		if (0 == errorcode) {
			String adv_type = all_object.optString("adv_type");
			applist_response.setState(adv_type);
			String hotgame_url = all_object.optString("hotgame_url");
			applist_response.setName(hotgame_url);
			if (adv_type.equals("0")) {
				return applist_response;
			} else {
				if (adv_type.equals("1")) {
					JSONArray recommend_array = all_object
							.optJSONArray("banner");
					List<GameItemBean> appinfo = new ArrayList<GameItemBean>();
					for (int i = 0; recommend_array != null && i < recommend_array.length(); i++) {
						JSONObject app_object = (JSONObject) recommend_array
								.get(i);
						GameItemBean tmp_appinfo = new GameItemBean();
						String actionurl = app_object.optString("actionurl");
						String imgurl = app_object.optString("imgurl");
						String adid = app_object.optString("adid");
						tmp_appinfo.setLinkUrl(actionurl);
						tmp_appinfo.setIconUrl(imgurl);
						tmp_appinfo.setId(adid);
						appinfo.add(tmp_appinfo);
					}
					applist_response.setItems(appinfo);
					return applist_response;
				} else {
					// Recommend entries map downloadUrl to the link and gameIcon to the icon, and
					// also fill in the name, size, package name and detail url.
					if (adv_type.equals("2")) {
						JSONArray recommend_array = all_object
								.optJSONArray("recommend");
						List<GameItemBean> appinfo = new ArrayList<GameItemBean>();
						for (int i = 0; recommend_array != null && i < recommend_array.length(); i++) {
							JSONObject app_object = (JSONObject) recommend_array
									.get(i);
							GameItemBean tmp_appinfo = new GameItemBean();
							String downloadUrl = app_object
									.optString("downloadUrl");
							String gameIcon = app_object.optString("gameIcon");
							String gameId = app_object.optString("gameId");
							String name = app_object.optString("name");
							String downloadSize = app_object
									.optString("downloadSize");
							String packageName = app_object
									.optString("packageName");
							String detailurl = app_object
									.optString("detailurl");
							tmp_appinfo.setLinkUrl(downloadUrl);
							tmp_appinfo.setIconUrl(gameIcon);
							tmp_appinfo.setId(gameId);
							tmp_appinfo.setName(name);
							tmp_appinfo.setDownloadSize(downloadSize);
							tmp_appinfo.setPackageName(packageName);
							tmp_appinfo.setDetailUrl(detailurl);
							appinfo.add(tmp_appinfo);
						}
						applist_response.setItems(appinfo);
						return applist_response;
					} else {
						return applist_response;
					}
				}
			}
		} else {
			return applist_response;
		}
	}

	/**
	 * On success two required arrays are read: "errornotice" becomes the game list of NoticeBean
	 * items, and "actionnotice" becomes the app list of AppInfo items. Both lists are set even
	 * when they are empty.
	 */
	public BaseModel parseNoticeResponse(String p_json) throws JSONException {
		GameCategoryInfo response = new GameCategoryInfo();
		JSONObject all_object = new JSONObject(p_json);
		int errorcode = all_object.getInt("errorcode");
		String errormsg = all_object.getString("errormsg");
		response.setErrorCode(errorcode);
		response.setErrorString(errormsg);
		if (0 == errorcode) {
			JSONArray notice_array = all_object.getJSONArray("errornotice");
			List<NoticeBean> items = new ArrayList<NoticeBean>();
			if (notice_array.length() > 0) {
				// An entry is dropped unless title, content and time are all non-empty. The checks
				// run in that order, so a half-filled bean is discarded rather than stored.
				for (int i = 0; i < notice_array.length(); i++) {
					NoticeBean item = new NoticeBean();
					JSONObject item_obj = (JSONObject) notice_array.get(i);
					String title = item_obj.optString("title");
					if (("".equals(title)) || (title == null)) {
						continue;
					}
					item.setTitle(title);
					String content = item_obj.optString("content");
					if (("".equals(content)) || (content == null)) {
						continue;
					}
					item.setContent(item_obj.optString("content"));
					String time = item_obj.optString("time");
					if (("".equals(time)) || (time == null)) {
						continue;
					}
					item.setTime(item_obj.optString("time"));
					items.add(item);
				}
			}
			response.setGameList(items);

			JSONArray notice_array_temp = all_object
					.getJSONArray("actionnotice");
			List<AppInfo> item_app = new ArrayList<AppInfo>();
			if (notice_array_temp.length() > 0) {
				// Only entries with actiontype "1" or "2" are kept; any other type is skipped
				// silently.
				for (int i = 0; i < notice_array_temp.length(); i++) {
					AppInfo oa = new AppInfo();
					JSONObject item_obj = (JSONObject) notice_array_temp.get(i);
					String actiontype = item_obj.optString("actiontype");
					if (("".equals(actiontype)) || (actiontype == null)) {
						continue;
					}
					oa.setActionType(actiontype);
					if (actiontype.equals("1")) {
						String title = item_obj.optString("title");
						if (("".equals(title)) || (title == null)) {
							continue;
						}
						oa.setTitle(title);
						String content = item_obj.optString("content");
						if (("".equals(content)) || (content == null)) {
							continue;
						}
						oa.setContent(content);
						// For type "1" the time must contain "#", so a time of "10:00" drops the
						// whole entry. A missing link, by contrast, is allowed and stored as "".
						String time = item_obj.optString("time");
						if (("".equals(time)) || (time == null)
								|| (time.indexOf("#") < 0)) {
							continue;
						}
						oa.setTime(time);
						String link = item_obj.optString("link");
						oa.setLink(link);
						item_app.add(oa);
					} else if (actiontype.equals("2")) {
						String actionnoticeurl = item_obj
								.optString("actionnoticeurl");
						if (("".equals(actionnoticeurl))
								|| (actionnoticeurl == null)) {
							continue;
						}
						oa.setActionNoticeUrl(actionnoticeurl);
						item_app.add(oa);
					}
				}
			}
			response.setAppList(item_app);
			return response;
		} else {
			return response;
		}
	}

	/**
	 * Copies each optional config field only when its key is present and not JSON null. Absent
	 * keys leave the model's defaults in place.
	 */
	public BaseModel parseConfigResponse(String p_json) throws JSONException {
		// data holder
		ResponseData response = new ResponseData();
		JSONObject all_object = new JSONObject(p_json);
		int errorcode = all_object.getInt("errorcode");
		String errormsg = all_object.getString("errormsg");
		response.setErrorCode(errorcode);
		response.setErrorString(errormsg);
		if (0 == errorcode) {
			if (!all_object.isNull("sessionid")) {
				response.setSessionId(all_object.getString("sessionid"));
			}

			if (!all_object.isNull("dkuserid")) {
				response.setDkUserId(all_object.optString("dkuserid"));
			}

			if (!all_object.isNull("operateUrl")) {
				response.setOperateUrl(all_object.optString("operateUrl"));
			}

			if (!all_object.isNull("reddot_flag")) {
				response.setRedDotFlag(all_object.optInt("reddot_flag"));
			}

			// screen_landscape_flag, download_flag and omletflag also update static Constants
			// fields that stay set across calls. A reply that lacks one of these keys leaves the
			// previous global value in place.
			if (!all_object.isNull("screen_landscape_flag")) {
				Constants.screen_landscape_flag = all_object.optInt("screen_landscape_flag");
			}
			
			if (!all_object.isNull("download_flag")) {
				int download_flag = all_object.optInt("download_flag");
				// Only a value of exactly 1 enables native download; 0, 2 or any other number
				// disables it.
				if(download_flag == 1){
					Constants.isDownloadNative = true;
				}else{
					Constants.isDownloadNative = false;
				}
			}

			if (!all_object.isNull("reddot_number")) {
				response.setRedDotNumber(all_object.optInt("reddot_number"));
			}

			if (!all_object.isNull("omletflag")) {
				int omletflag = all_object.optInt("omletflag");
				response.setOmletFlag(omletflag);
				// omletflag is stored on the response and also mirrored into
				// Constants.isShowOlmet, which becomes true only for 1.
				if(omletflag == 1){
					Constants.isShowOlmet = true;
				}else{
					Constants.isShowOlmet = false;
				}
			}
			
			if (!all_object.isNull("package_name")) {
				response.setPackageName(all_object.optString("package_name"));
			}
			if (!all_object.isNull("pop_action")) {
				response.setPopAction(all_object.optString("pop_action"));
			}
			if (!all_object.isNull("pop_url")) {
				response.setPopUrl(all_object.optString("pop_url"));
			}
			if (!all_object.isNull("download_url")) {
				response.setDownloadUrl(all_object.optString("download_url"));
			}
			if (!all_object.isNull("pop_type")) {
				response.setPopType(all_object.optString("pop_type"));
			}
			if (!all_object.isNull("pop_message")) {
				response.setPopMessage(all_object.optString("pop_message"));
			}
			if (!all_object.isNull("pop_message_btn")) {
				response.setPopMessageBtn(all_object.optString("pop_message_btn"));
			}
			
			if (!all_object.isNull("pop_delay_time")) {
				response.setPopDelayTime(all_object.optInt("pop_delay_time"));
			}
			if (!all_object.isNull("download_appname")) {
				response.setDownloadAppName(all_object.optString("download_appname"));
			}
			if (!all_object.isNull("download_game_id")) {
				response.setDownloadGameId(all_object.optString("download_game_id"));
			}
			if (!all_object.isNull("download_size")) {
				response.setDownloadSize(all_object.optString("download_size"));
			}
			if (!all_object.isNull("download_game_icon_url")) {
				response.setDownloadGameIconUrl(all_object.optString("download_game_icon_url"));
			}
		}
		return response;
	}

	/**
	 * Does no JSON parsing. A non-null msg becomes the error string with code 0, while a null msg
	 * returns the MessageResponse without setting either field. Nothing in this method throws.
	 */
	public BaseModel parseEmptyResponse(String msg) throws JSONException {
		MessageResponse info = new MessageResponse();
		int errorCode = 0;
		if (null != msg) {
			info.setErrorCode(0);
			info.setErrorString(msg);
		} else {
			errorCode = -1;
		}
		return info;
	}

}
