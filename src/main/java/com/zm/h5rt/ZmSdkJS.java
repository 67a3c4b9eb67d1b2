/*
 * Connects the game page's JavaScript to ZmSdkWrapper: pay, share, init and createRole receive a
 * callback id that is kept in a static field, and the static callback methods later run
 * _zm_getCallback(id)(result) in the WebView on the UI thread. The activity and WebView are static
 * too, so callbacks use the instance built last and need one to exist. Each kind of call keeps
 * only its latest id, so overlapping calls of one kind answer the most recent.
 */
package com.zm.h5rt;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zm.h5rt.utils.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

class ZmSdkJS {
	private static final String TAG = "ZMSDKJS";
	
	private static Activity mContext;
	private static X5WebView mWebView;	
	
	// 用来传递callback的id
	private static String initCallbackID;
	private static String shareCallbackID;
	private static String payCallbackID;
	private static String createRoleCallbackID;
	
	/**
	 * Replaces the static activity and WebView that every callback method uses.
	 */
	ZmSdkJS(Activity context, X5WebView webView) {
		Log.d(TAG, "JAVA call constructor...");
		
	 	mContext = context;
		mWebView = webView;
	}
	
	// 用来回调JS函数
	public static void initCallback(final int retcode,final String msg){
		
		//content，放在变量中
		final String initResult = "{'retcode':'"+retcode+"','msg':"+JSONObject.quote(msg)+"}";
		//callback，调用JS方法来处理前面获取的内容
		Log.d(TAG, "JS init callback, result=" + initResult);
		
		// The result is a script object literal with single-quoted keys and msg escaped by
		// JSONObject.quote, e.g. retcode 0 and msg ok give {'retcode':'0','msg':"ok"};
		// evaluateJavascript is posted to the UI thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("_zm_getCallback("+initCallbackID+")("+initResult+");",null);
				
			}
		});
	}
	
	public static void payCallback(final int errcode,final String msg){
		
		// Uses key 'code' rather than 'retcode'; pay's parse failure produces
		// {'code':'1','msg':"fail"}.
		final String payResult = "{'code':'" + errcode + "','msg':" + JSONObject.quote(msg) + "}";
		Log.d(TAG, "JS pay callback, result=" + payResult);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("_zm_getCallback("+payCallbackID+")("+payResult+");",null);
				
			}
		});
	}
	
	public static void shareCallback(final int result,final String msg){
		
		// Same shape as the pay result, answered through the stored share id.
		final String shareResult = "{'code':'" + result + "','msg':" + JSONObject.quote(msg) + "}";
		Log.d(TAG, "JS share callback, result=" + shareResult);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("_zm_getCallback("+shareCallbackID+")("+shareResult+");",null);
				
			}
		});
	}
	
	public static void createRoleCallback(final String result){
		
		// success holds a quoted string, so createRole produces {'success':"OK"}.
		final String createRoleResult = "{'success':" + JSONObject.quote(result) + "}";
		Log.d(TAG, "JS createRole callback, result=" + createRoleResult);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("_zm_getCallback("+createRoleCallbackID+")("+createRoleResult+");",null);
				
			}
		});
	}
	
	/**
	 * 修改layout高度的js接口，目前只记录日志
	 */
	@JavascriptInterface
	public void setFrameDeep(String message){
		Log.d(TAG, "JS call setFrameDeep...");
	}
	
	/**
	 * mz sdk 获取用户信息
	 * @return 用户信息 JSON 字符串
	 */
	@JavascriptInterface
	public String getUserInfo(){
		Log.d(TAG, "JS call getUserInfo...");
		// 从 MZSDK中获取用户信息，即异步流程
		// 此处直接拿出来返回，保证 可以不加 callback 这字段。
		
		JSONObject userInfo = ZmSdkWrapper.zmsdk_getUserInfo();
		// String.valueOf turns a null result into the text "null" instead of returning null to
		// JavaScript.
		String s = String.valueOf(userInfo);
		
		Log.d(TAG, "JS call getUserInfo, info=" + s);
		return s;
	}
	
	/**
	 * mz sdk 充值
	 * 无返回数据
	 */
	@JavascriptInterface
	public void pay(String payInfo, String callback){
		Log.d(TAG, "JS call pay, info=" + payInfo);
		try {
			// The id is stored before parsing so a malformed payInfo can still be answered with
			// code 1 and msg fail.
			payCallbackID = callback;
			JSONObject info = new JSONObject(payInfo);
			ZmSdkWrapper.zmsdk_pay(info);
		} catch (JSONException e) {
			Log.e(TAG, "request pay error!");
			payCallback(1, "fail");
		}
	}
	
	/**
	 * mz sdk 分享
	 * 有返回
	 */
	@JavascriptInterface
	public void share(String shareInfo, String callback){
		Log.d(TAG, "JS call share, info=" + shareInfo);
		try {
			// The id is stored before parsing so a malformed shareInfo can still be answered with
			// code 1 and msg fail.
			shareCallbackID = callback;
			JSONObject info = new JSONObject(shareInfo);
			ZmSdkWrapper.zmsdk_share(info);
		} catch (JSONException e) {
			Log.e(TAG, "share error!");
			shareCallback(1, "fail");
		}
	}
	
	/**
	 * mz sdk 角色提交
	 * 无返回
	 */
	@JavascriptInterface
	public void reportRoleStatus(String reportInfo){
		Log.d(TAG, "JS call reportRoleStatus, info=" + reportInfo);
		try {
			JSONObject info = new JSONObject(reportInfo);
			ZmSdkWrapper.zmsdk_reportRoleStatus(info);
		} catch (JSONException e) {
			// A parse failure is only logged; this call has no callback to report it.
			Log.e(TAG, "reportRoleStatus error!");
		}
	}
	

	/**
	 * mz sdk 初始化，触发登录，游戏内是异步操作
	 * @param callback 回调id
	 */
	@JavascriptInterface
	public void init(String callback){
		Log.d(TAG, "JS call init...");
		// Only stores the id and starts login; the page is answered later when initCallback is
		// called.
		initCallbackID = callback;
		
		ZmSdkWrapper.zmsdk_login();
		
		Log.d(TAG, "JAVA init end...");
	}
	
	/**
	 * mz sdk 创建角色，直接回调成功
	 * @param callback 回调id
	 */
	@JavascriptInterface
	public void createRole(String info, String callback){
		Log.d(TAG, "JS call createRole");
		createRoleCallbackID = callback;
		
		// Answers at once without reading info.
		ZmSdkJS.createRoleCallback("OK");
	}
	/**
	 * mz sdk 切换账号
	 */
	@JavascriptInterface
	public void spChangeAccount(){
		Log.d(TAG, "JS call spChangeAccount");
		
	}
	
	
	/**
	 * mz sdk 判断方法是否支持
	 */
	@JavascriptInterface
	public boolean isSupportMethod(String method){
		Log.d(TAG, "JS call isSupportMethod " + method);
		
		// Passes the method name straight to ZmSdkWrapper and returns its answer unchanged.
		return ZmSdkWrapper.zmsdk_isSupportMethod(method);
	}
}
