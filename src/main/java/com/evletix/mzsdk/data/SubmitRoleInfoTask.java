/*
 * Sends one role report in the background. It builds the extended role JSON, encrypts it with
 * AESAlgorithm into a buffer sized to whole 16-byte blocks, and posts the bytes over HTTP; the
 * response body is only logged when the task completes.
 */
package com.evletix.mzsdk.data;

import android.os.AsyncTask;
import android.util.Log;

import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.AESAlgorithm;
import com.evletix.mzsdk.utils.MZHttpUtils;

import java.io.UnsupportedEncodingException;

 public final class SubmitRoleInfoTask extends AsyncTask<UserExtraData, Void, String> {

	 @Override
	 protected final void onPreExecute() {
		 
	 }

	 private static String postRoleInfo(final UserExtraData... param) {
		 // Only the first argument is used; an empty result from makeRoleInfoEx still goes on to
		 // be encrypted as zero bytes.
		 String stringContext = MZSDKData.makeRoleInfoEx(param[0]);
		 byte[] byteContext;
		 try {
			 byteContext = stringContext.getBytes("UTF-8");
		 } catch (final UnsupportedEncodingException e) {
			 e.printStackTrace();
			 return "";
		 }
		 final int sourceLength = byteContext.length;

		 // 加密输出长度按16字节对齐
		 final int remainder = sourceLength % 16;
		 // Rounds up to whole blocks: 35 bytes give remainder 3, mod 3 and a 48-byte buffer, while
		 // exactly 32 bytes give a 32-byte buffer with no extra block.
		 final int mod = remainder != 0 ? sourceLength / 16 + 1 : sourceLength / 16;
		 final int encryLength = mod << 4;
		 final byte[] encryResult = new byte[encryLength];
		 final int ret = AESAlgorithm.Encrypt(byteContext, encryResult, sourceLength);
		 Log.d("mzsdk", "Encrypt result:" + ret);
		 // A -1 from Encrypt stops the post, and the task result is "".
		 if (-1 == ret) {
			 return "";
		 }
		 final String url = "http://sdk.example:1201" + "/userserver/getRoleInfo";
		 return MZHttpUtils.httpPost(url, encryResult);
	 }

	 @Override
	 protected final String doInBackground(final UserExtraData... params) {
		 return postRoleInfo(params);
	 }

	 @Override
	 protected final void onPostExecute(final String result) {
		 Log.d("mzsdk",  "SubmitRoleInfoTask reuslt:" + result);
	 }
 }
