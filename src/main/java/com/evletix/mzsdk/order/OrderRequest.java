/*
 * Creates a payment order on the order server and waits for the HTTP reply. createOrder builds a
 * JSON request from MZSDK settings, device info and the pay params. It encrypts the request with
 * AESAlgorithm into a buffer rounded up to 16-byte blocks, posts the ciphertext and hands the
 * reply to parseOrderResponse. A negative price, an encrypt result of -1, any thrown exception or
 * a non-zero reply code all yield null.
 */
package com.evletix.mzsdk.order;

import android.text.TextUtils;
import android.util.Log;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.data.MZSDKData;
import com.evletix.mzsdk.utils.AESAlgorithm;
import com.evletix.mzsdk.utils.MD5Util;
import com.evletix.mzsdk.utils.MZHttpUtils;
import com.evletix.mzsdk.utils.PhoneUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderRequest {
	public static OrderInfo createOrder(PayParams payParams) {
		OrderInfo oi = null;
		// A negative price returns null without contacting the server; a price of zero is allowed.
		if (payParams.getPrice() < 0) {
			return oi;
		} else {
			try {
				JSONObject orderparam = new JSONObject();
				PhoneUtils phoneUtils = MZSDK.getInstance().getPhoneUtils();
				// A JSONException here is only logged, so the request is still sent with whatever
				// fields were put before the exception.
				try {
					String extension = payParams.getExtension();
					orderparam.put("appid",
							String.valueOf(MZSDK.getInstance().getAppID()));
					orderparam.put("pkg", MZSDK.getInstance().getContext()
							.getPackageName());
					orderparam.put("subchannel", MZSDK.getInstance()
							.getSubchannel());

					// A non-empty sub-channel from the meta-data replaces the value put just
					// above.
					if (!TextUtils.isEmpty(MZSDK.getInstance()
							.getZmSubChannelFromMeta()))
						orderparam.put("subchannel", MZSDK.getInstance()
								.getZmSubChannelFromMeta());
					orderparam.put("prover", "1");
					orderparam.put("device", MZSDKData.makeDeviceInfo());
					orderparam.put("channel",
							String.valueOf(MZSDK.getInstance().getSDKChannel()));

					// When no SP uid is set (null or empty), the generated zm uid is used instead.
					String uid = MZSDK.getInstance().getSpUid();
					orderparam
							.put("uid",
									TextUtils.isEmpty(uid) ? phoneUtils
											.makeZmUid() : uid);
					orderparam.put("fee", String.valueOf(payParams.getPrice()));
					orderparam.put("feeid", payParams.getProductId());
					orderparam.put("feename", payParams.getProductName());
					orderparam.put("extradata", extension);
					orderparam.put("sdkindx",
							String.valueOf(MZSDK.getInstance().getSDKChannel()));
					orderparam.put("channlesdkver", MZSDK.getInstance()
							.getSDKVersionCode());
					orderparam.put("includezmsdk", "1");
					// buynum and feedesc go into the sdk order-param object, not the top level,
					// and that object is then nested under sdkparam.
					MZSDK.getInstance()
							.getSdkOrderParam()
							.put("buynum",
									String.valueOf(payParams.getBuyNum()));
					MZSDK.getInstance().getSdkOrderParam()
							.put("feedesc", payParams.getProductDesc());
					orderparam.put("sdkparam", MZSDK.getInstance()
							.getSdkOrderParam());

					// The sign is computed from the app key alone; no request field is part of it.
					String cmd = MZSDK.getInstance().getAppKey();
					String sign = MD5Util.encrypt(cmd);
					orderparam.put("sign", sign);
					Log.d("MZSDK", "json =" + orderparam.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String ordersrc = orderparam.toString();
				Log.i("MZSDK", "getorderid post :" + ordersrc);

				byte[] datas = ordersrc.getBytes("UTF-8");
				int dataLen = datas.length;

				// pad the output buffer to a multiple of the 16-byte AES block
				byte[] cipherData = null;
				// Example: a 40-byte body gives (40/16 + 1) << 4 = 48 bytes, while a 32-byte body
				// stays at 32.
				if (dataLen % 16 == 0) {
					cipherData = new byte[dataLen];
				} else {
					cipherData = new byte[(dataLen / 16 + 1) << 4];
				}

				// Only -1 counts as failure; in that case nothing is sent and null is returned.
				int encryptResult = AESAlgorithm.Encrypt(datas, cipherData,
						dataLen);
				Log.d("mzsdk", "Encrypt result:" + encryptResult);
				if (encryptResult != -1) {
					String rt = MZHttpUtils.httpPost("http://order.example:1202/ordercreate/getorderid", cipherData);
					Log.d("MZSDK", "The order result is " + rt);
					oi = parseOrderResponse(rt);
				}

				return oi;
			} catch (Exception e) {
				e.printStackTrace();
				return oi;
			}
		}
	}

	/**
	 * optInt yields 0 when code is absent, so a reply without a code is treated as success.
	 * Missing fields then become an empty string, null or 0. A body that cannot be parsed returns
	 * null.
	 */
	private static OrderInfo parseOrderResponse(String result) {
		OrderInfo orderInfo = null;
		try {
			JSONObject response = new JSONObject(result);
			int code = response.optInt("code");
			if (code == 0) {
				orderInfo = new OrderInfo(response.optString("orderid"),
						response.optJSONObject("reserved"),
						response.optString("url"), response.optInt("paytype"));
			} else {
				Log.d("MZSDK", "get order failed. the state is " + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderInfo;
	}
}
