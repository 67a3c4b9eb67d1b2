/*
 * Maps a response tag to the matching parse method of the ResponseParser singleton and returns
 * the parsed model. It uses the same tag numbers that RequestBuilder writes into its requests.
 */
package com.bridetra.platform.json;

import com.bridetra.platform.model.BaseModel;

import org.json.JSONException;

public final class ResponseFactory {
	public static BaseModel parseResponse(int tag, String data)
			throws JSONException {
		BaseModel response = null;
		switch (tag) {
		/** 登陆 */
		case 600:
			response = ResponseParser.getInstance().parseConfigResponse(data);
			break;

		/** 统计 */
		case 104:
			response = ResponseParser.getInstance().parseBaseResponse(data);
			break;

		case 105:
			response = ResponseParser.getInstance().parseEmptyResponse(data);
			break;

		/** 广告 */
		case 44:
			response = ResponseParser.getInstance().parseAdResponse(data);
			break;

		/** 横竖屏 */
		case 43:
			response = ResponseParser.getInstance().parseLogoResponse(data);
			break;

		/** 公告 */
		case 110:
			response = ResponseParser.getInstance().parseNoticeResponse(data);
			break;

		case 601:
			response = ResponseParser.getInstance().parseBannerResponse(data);
			break;

		// Any tag not listed yields null rather than an exception, so callers must check for a
		// null model.
		default:
			break;
		}
		return response;
	}
}
