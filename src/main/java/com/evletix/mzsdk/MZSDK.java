/*
 * Central singleton that ties the host game to the SDK's user, pay and share plugins. The
 * Application hooks run first: onAppAttachBaseContext loads plugin params, the meta-data bundle
 * and the fee list, and it instantiates proxy application listeners; onAppCreate then stores the
 * Application. The game next calls init with its Activity. Plugin code reports events through the
 * on* methods, which fan out to every registered listener by posting one small Runnable per
 * listener to the main thread. A successful login can also start an AsyncTask that verifies it and
 * stores the resulting token and user id.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evletix.mzsdk.data.MZSDKData;
import com.evletix.mzsdk.plugin.MZPay;
import com.evletix.mzsdk.plugin.MZShare;
import com.evletix.mzsdk.plugin.MZUser;
import com.evletix.mzsdk.utils.CallBack;
import com.evletix.mzsdk.utils.PhoneUtils;
import com.evletix.mzsdk.verify.MZToken;
import com.evletix.mzsdk.verify.MZVerify;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MZSDK {
	/**
	 * The getters look these keys up first in the map passed to init, then in the meta-data bundle
	 * or SDKParams, each in its own order.
	 */
	public final static String MZ_SUBCHANNEL = "MZ_SUB_CHANNEL";
	public final static String MZ_APPID = "MZ_APP_ID";
	public final static String MZ_CHANNEL = "MZ_CHANNEL";
	public final static String MZ_APPKEY = "MZ_APP_KEY";
	public final static String MZ_VERSIONCODE = "MZ_SDK_VERSION_CODE";
	public final static String MZ_ZMSUBCHANNEL = "ZMSUBCHANNEL";
	/**
	 * Set by init or setContext, and used both for the runOnUiThread fallback and for starting the
	 * pay activity.
	 */
	private Activity activity;
	private Application application;

	/**
	 * Both are filled by onAppAttachBaseContext; getters that read metaData without a null check
	 * need that hook to have run first.
	 */
	private SDKParams sdkParams;
	private Bundle metaData;

	private PhoneUtils phoneUtils = null;
	/**
	 * Starts as an empty object, so getSdkOrderParam returns null only after setSdkOrderParam is
	 * given null.
	 */
	private JSONObject sdkOrderParam = new JSONObject();
	/**
	 * This is the same list object FeeFactory keeps, so a FeeFactory reload is visible here too.
	 */
	private List<FeeInfo> feeList;

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * The value is cached once it is positive; zero means unresolved or no channel found, so the
	 * lookup repeats on the next call.
	 */
	private int logicChannel;

	public PhoneUtils getPhoneUtils() {
		return phoneUtils;
	}

	/**
	 * Each notifier captures one listener plus the event arguments, so a single event is delivered
	 * to every listener as a separate main-thread post.
	 */
	class InitSuccessNotifier implements Runnable {
		IMZSDKInitListener listener;
		InitResult result;

		public InitSuccessNotifier(IMZSDKInitListener listener, InitResult result) {
			this.listener = listener;
			this.result = result;
		}

		@Override
		public void run() {
			this.listener.onInitSuccess(result);
		}

	}

	class InitFailNotifier implements Runnable {
		IMZSDKInitListener listener;
		int errorCode;
		String msg;

		public InitFailNotifier(IMZSDKInitListener listener, int code,
				String msg) {
			this.listener = listener;
			this.errorCode = code;
			this.msg = msg;
		}

		@Override
		public void run() {
			this.listener.onInitFail(errorCode, msg);
		}

	}

	class LoginFailNotifier implements Runnable {
		IMZSDKUserListener listener;
		int errorCode;
		String msg;

		public LoginFailNotifier(IMZSDKUserListener listener, int code,
				String msg) {
			this.listener = listener;
			this.errorCode = code;
			this.msg = msg;
		}

		@Override
		public void run() {
			this.listener.onLoginFail(errorCode, msg);
		}

	}

	class LoginResultNotifier implements Runnable {
		IMZSDKUserListener listener;
		MZToken token;

		public LoginResultNotifier(IMZSDKUserListener listener, MZToken token) {
			this.listener = listener;
			this.token = token;
		}

		@Override
		public void run() {

			this.listener.onLoginSuccess(token.getReply());
			// The reference is dropped after delivery; each notifier instance is posted only once.
			this.listener = null;
		}

	}

	class PayFailNotifier implements Runnable {
		IMZSDKPayListener listener;
		int errorCode;
		String msg;

		public PayFailNotifier(IMZSDKPayListener listener, int code, String msg) {
			this.listener = listener;
			this.errorCode = code;
			this.msg = msg;
		}

		@Override
		public void run() {
			this.listener.onPayFail(this.errorCode, this.msg);
		}

	}

	class PaySuccessNotifier implements Runnable {
		IMZSDKPayListener listener;
		PayResult result;

		public PaySuccessNotifier(IMZSDKPayListener listener, PayResult result) {
			this.listener = listener;
			this.result = result;
		}

		@Override
		public void run() {
			this.listener.onPaySuccess(result);
		}

	}

	class LogoutNotifier implements Runnable {
		IMZSDKUserListener listener;

		public LogoutNotifier(IMZSDKUserListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			this.listener.onLogout();
		}

	}

	class RealNameNotifier implements Runnable {
		IMZSDKUserListener listener;
		boolean result;

		public RealNameNotifier(IMZSDKUserListener listener, boolean result) {
			this.listener = listener;
			this.result = result;
		}

		@Override
		public void run() {
			this.listener.onRealNameRegister(result);

		}

	}

	class SwitchAccountNotifier implements Runnable {
		IMZSDKUserListener listener;

		public SwitchAccountNotifier(IMZSDKUserListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			this.listener.onSwitchAccount();

		}

	}

	class SwitchAccountIdNotifier implements Runnable {
		IMZSDKUserListener listener;
		String uid;

		public SwitchAccountIdNotifier(IMZSDKUserListener listener, String uid) {
			this.listener = listener;
			this.uid = uid;
		}

		@Override
		public void run() {
			this.listener.onSwitchAccount(uid);

		}

	}

	class ShareResultNotifier implements Runnable {
		IMZSDKShareListener listener;
		boolean result;
		ShareParams params;

		public ShareResultNotifier(IMZSDKShareListener listener,
				boolean result, ShareParams params) {
			this.listener = listener;
			this.result = result;
			this.params = params;
		}

		@Override
		public void run() {
			this.listener.onShareResult(result, params);

		}

	}

	class AntiAddictionNotifier implements Runnable {
		IMZSDKUserListener listener;
		int state;

		public AntiAddictionNotifier(IMZSDKUserListener listener, int state) {
			this.listener = listener;
			this.state = state;
		}

		@Override
		public void run() {
			this.listener.onQueryAntiAddiction(state);

		}

	}

	/**
	 * Verifies a login string off the main thread through MZVerify.auth. Back on the main thread
	 * it stores the token and the user id only when the token reports success, and it notifies
	 * every user listener with the token either way.
	 */
	final class AuthTask extends AsyncTask<String, Integer, MZToken> {

		@Override
		protected final MZToken doInBackground(String... params) {
			return MZVerify.auth(params[0]);
		}

		@Override
		protected final void onPostExecute(final MZToken token) {
			if (token.isSuc()) {
				MZSDK.this.sdkUserId = token.getSdkUserID();
				uToken = token;
			}
			for (IMZSDKUserListener userLis : userListeners) {
				runOnMainThread(new LoginResultNotifier(userLis, token));
			}
		}
	}

	/**
	 * Runs on its own thread: it waits one second, then passes the raw login result to the
	 * callback with a success status and the USERLOGINCALLBACK code. An interrupt cuts the wait
	 * short, but the callback still runs.
	 */
	class LoginCallbackTask implements Runnable {
		CallBack callback;
		String result;

		public LoginCallbackTask(String result, CallBack callback) {
			this.result = result;
			this.callback = callback;
		}

		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (callback != null) {
				Message msg = new Message();
				msg.what = CallBack.USERLOGINCALLBACK;
				callback.setStatus(Constants.CALLBACK_STATUS_SUCCESS);
				callback.setResult(result);
				msg.obj = callback;
				callback.MZCallBack(msg);
			}
		}
	}

	class SubmitLoginTask implements Runnable {
		String result;

		public SubmitLoginTask(String result) {
			this.result = result;
		}

		@Override
		public void run() {
			loginRetStr = result;
		}
	}

	// 全局的监听器。
	List<IMZSDKUserListener> userListeners = new ArrayList<IMZSDKUserListener>();
	/**
	 * Raw login result JSON, which getSpUid parses.
	 */
	volatile String loginRetStr = null;
	/**
	 * Set only by an AuthTask whose token reports success.
	 */
	private String sdkUserId = null;
	private MZToken uToken = null;

	public String getSDKUserID() {
		return sdkUserId;
	}

	private Map<String, String> paramsMap;

	private static MZSDK instance;

	/**
	 * Null and duplicate listeners are ignored, and no method removes a listener, so registrations
	 * last for the life of the singleton.
	 */
	public void setSDKUserListener(IMZSDKUserListener userlistener) {
		if ((!userListeners.contains(userlistener)) && userlistener != null) {
			userListeners.add(userlistener);
		}
	}

	private List<IMZSDKPayListener> payListeners = new ArrayList<IMZSDKPayListener>();

	public void setSDKPayListener(IMZSDKPayListener listener) {
		if (!payListeners.contains(listener) && listener != null) {
			payListeners.add(listener);
		}
	}

	private List<IMZSDKShareListener> shareListeners = new ArrayList<IMZSDKShareListener>();

	public void setSDKShareListener(IMZSDKShareListener listener) {
		if (!shareListeners.contains(listener) && listener != null) {
			shareListeners.add(listener);
		}
	}

	private List<IMZSDKInitListener> initListeners = new ArrayList<IMZSDKInitListener>();

	public void setSDKInitListener(IMZSDKInitListener initListener) {
		if (!initListeners.contains(initListener)) {
			if (initListener != null)
				initListeners.add(initListener);
		}
	}

	private MZSDK() {
	}

	/**
	 * The init map wins over meta-data; for example a map entry "1001" yields 1001 even when
	 * meta-data holds another id. A non-numeric map value makes parseInt throw. The method returns
	 * 0 when neither source has the key.
	 */
	public int getAppID() {
		if (paramsMap != null && paramsMap.containsKey(MZ_APPID)) {
			String id = paramsMap.get(MZ_APPID);

			return Integer.parseInt(id);
		}
		if (metaData != null && metaData.containsKey(MZ_APPID)) {
			// Bundle.getInt returns 0 when the stored value is not an int.
			int id = metaData.getInt(MZ_APPID);
			return id;

		}
		return 0;
	}

	public String getAppKey() {
		if (paramsMap != null && paramsMap.containsKey(MZ_APPKEY)) {
			return paramsMap.get(MZ_APPKEY);
		}
		if (metaData != null && metaData.containsKey(MZ_APPKEY)) {
			return metaData.getString(MZ_APPKEY);
		}
		return "";
	}

	public String getLoginRetStr() {
		return loginRetStr;
	}

	/**
	 * Reads the map value first, then SDKParams, and falls back to 0.
	 */
	public int getSDKChannel() {
		if (paramsMap != null && paramsMap.containsKey("SDKChannel")) {
			return Integer.parseInt(paramsMap.get("SDKChannel"));
		}
		if (sdkParams != null && sdkParams.contains("SDKChannel")) {
			return sdkParams.getInt("SDKChannel");
		}
		return 0;
	}

	/**
	 * Only the init map is consulted here.
	 */
	public String getSubchannel() {
		if (paramsMap != null && paramsMap.containsKey(MZ_SUBCHANNEL)) {
			return paramsMap.get(MZ_SUBCHANNEL);
		}
		return "";
	}

	/**
	 * Reads the init map first, then SDKParams, and falls back to an empty string.
	 */
	public String getSDKVersionCode() {
		if (paramsMap != null && paramsMap.containsKey(MZ_VERSIONCODE)) {
			return paramsMap.get(MZ_VERSIONCODE);
		}
		if (sdkParams != null && sdkParams.contains(MZ_VERSIONCODE)) {
			return sdkParams.getString(MZ_VERSIONCODE);
		}
		return "";
	}

	/**
	 * paramsMap is left untouched here, so a map from an earlier two-argument init still applies.
	 */
	public void init(Activity act) {
		this.activity = act;
		MZUser.getInstance().init();
		MZPay.getInstance().init();
		MZShare.getInstance().init();
		this.phoneUtils = PhoneUtils.getInfo(act);
	}

	public void init(Activity act, Map<String, String> pMap) {
		this.activity = act;
		this.paramsMap = pMap;
		MZUser.getInstance().init();
		MZPay.getInstance().init();
		MZShare.getInstance().init();
		this.phoneUtils = PhoneUtils.getInfo(act);
	}

	/**
	 * Parses loginRetStr as JSON and returns userdata.uid; for example {"userdata":{"uid":"42"}}
	 * gives "42". It returns null when there is no login string, when userdata is absent or JSON
	 * null, or when parsing fails.
	 */
	public String getSpUid() {
		if (!TextUtils.isEmpty(loginRetStr)) {
			String spUid = null;
			try {
				JSONObject jo = new JSONObject(loginRetStr);
				if (jo.has("userdata")) {
					if (!jo.isNull("userdata")) {
						JSONObject data = jo.getJSONObject("userdata");
						spUid = data.getString("uid");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return spUid;
		}
		return null;
	}

	public Bundle getMetaData() {
		return this.metaData;
	}

	/**
	 * The value may be stored as an int or a string, so getInt is tried with -1 as the not-an-int
	 * marker before falling back to getString; an integer 12 gives "12". A stored integer -1 is
	 * read as a string, getString yields null, and the result becomes "0". The method returns null
	 * when the key is missing.
	 */
	public String getZmSubChannelFromMeta() {
		if (getMetaData().containsKey(MZ_ZMSUBCHANNEL)) {
			String zmchannel = null;
			int ichannel = getMetaData().getInt(MZ_ZMSUBCHANNEL, -1);
			if (-1 == ichannel) {
				zmchannel = getMetaData().getString(MZ_ZMSUBCHANNEL);
			} else {
				zmchannel = ichannel + "";
			}
			Log.d("MZSDK", "SUBC_:" + zmchannel);
			if (TextUtils.isEmpty(zmchannel)) {
				zmchannel = "0";
			}
			return zmchannel;
		}
		return null;
	}

	/**
	 * Unlike the other getters, this one reads only the meta-data bundle.
	 */
	public String getMZChannel() {
		if (metaData != null && metaData.containsKey(MZ_CHANNEL)) {
			return metaData.getString(MZ_CHANNEL);
		}
		return "";

	}

	public void onLogout() {
		for (IMZSDKUserListener lis : userListeners) {
			this.runOnMainThread(new LogoutNotifier(lis));
		}
	}

	public void onPaySuccess(PayResult result) {
		for (IMZSDKPayListener lis : payListeners) {
			this.runOnMainThread(new PaySuccessNotifier(lis, result));
		}
	}

	public void onPayFail(int errorCode, String msg) {
		for (IMZSDKPayListener lis : payListeners) {
			this.runOnMainThread(new PayFailNotifier(lis, errorCode, msg));
		}
	}

	// 初始化成功触发
	public void onInitSuccess(InitResult result) {
		for (IMZSDKInitListener lis : initListeners) {
			this.runOnMainThread(new InitSuccessNotifier(lis, result));
		}
	}

	// 初始化失败触发
	public void onInitFail(int code, String msg) {
		for (IMZSDKInitListener lis : initListeners) {
			this.runOnMainThread(new InitFailNotifier(lis, code, msg));
		}
	}

	public void onLoginFail(int code, String msg) {
		for (IMZSDKUserListener lis : userListeners) {
			this.runOnMainThread(new LoginFailNotifier(lis, code, msg));
		}
	}

	/**
	 * Order of steps: store the login string, start verification only when
	 * MZ_AUTH_URL is configured, then submit user info.
	 */
	public void onLoginSuccess(String loginMsg) {
		new SubmitLoginTask(loginMsg).run();
		if (isAuth()) {
			AuthTask authTask = new AuthTask();
			authTask.execute(loginMsg);
		}
		MZSDKData.SubmitUserInfo();
	}

	/**
	 * This variant delivers the raw string to the callback after a one-second delay instead of
	 * storing it in loginRetStr, so getSpUid does not see this login.
	 */
	public void onLoginSuccess(String loginMsg, CallBack cb) {
		new Thread(new LoginCallbackTask(loginMsg, cb)).start();
		if (isAuth()) {
			AuthTask authTask = new AuthTask();
			authTask.execute(loginMsg);
		}
		MZSDKData.SubmitUserInfo();
	}

	public Map<String, String> getParamsMap() {
		return paramsMap;
	}

	public Activity getContext() {
		return this.activity;
	}

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	public Application getApplication() {
		return this.application;
	}

	public static MZSDK getInstance() {
		if (instance == null) {
			instance = new MZSDK();
		}
		return instance;
	}

	/**
	 * Resolved through SDKTools.getLogicChannel with the prefix "mzchannel_" and the stored
	 * Application, so onAppCreate must have run; for example "7" is cached as 7. Integer.valueOf
	 * throws on non-numeric text.
	 */
	public int getLogicChannel() {
		if (logicChannel > 0) {
			return logicChannel;
		}
		String logicChannelStr = SDKTools.getLogicChannel(this.application,
				"mzchannel_");
		if (!TextUtils.isEmpty(logicChannelStr)) {
			logicChannel = Integer.valueOf(logicChannelStr);
		} else {
			logicChannel = 0;
		}
		return logicChannel;
	}

	/**
	 * 根据类名创建Application监听器，以"."开头的类名补全为本SDK包名
	 * 
	 * @return
	 */
	private static IApplicationListener createApplicationListener(String name) {
		// Names that start with a dot get the SDK package prepended, so ".GameApp" loads
		// com.evletix.mzsdk.GameApp. The class needs an accessible no-argument constructor; any
		// reflection failure is printed and yields null, which callers skip.
		IApplicationListener applicationListener = null;
		try {
			if (name != null && !SDKTools.isNullOrEmpty(name)) {
				String className = name.startsWith(".") ? "com.evletix.mzsdk"
						+ name : name;
				applicationListener = (IApplicationListener) Class.forName(
						className).newInstance();
			}

		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		} catch (InstantiationException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return applicationListener;
	}

	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(
			2);

	public void onAppAttachBaseContext(Application application, Context base) {
		// Clearing first means a repeated attach does not register the same listeners twice.
		applicationListeners.clear();
		// PluginFactory must load its plugin info before params and meta-data are read from it.
		PluginFactory.getInstance().loadPluginInfo(base);
		this.sdkParams = PluginFactory.getInstance().getSDKParams(base);
		this.metaData = PluginFactory.getInstance().getMetaData(base);
		FeeFactory.getInstance().loadFeeInfo(base);
		this.feeList = FeeFactory.getInstance().getFeeList();

		if (metaData.containsKey("MZ_APPLICATION_PROXY_NAME")) {
			String proxy_class_names = metaData
					.getString("MZ_APPLICATION_PROXY_NAME");
			// Takes a comma-separated list; empty entries, such as the middle one in "a,,b", are
			// skipped.
			String[] proxy_names = proxy_class_names.split(",");
			for (String pname : proxy_names) {
				if (TextUtils.isEmpty(pname)) {
					continue;
				}
				Log.e("MZSDK", "add a new application listener:" + pname);
				IApplicationListener applicationProxy = createApplicationListener(pname);
				if (applicationProxy != null) {
					applicationListeners.add(applicationProxy);
				}
			}

		}
		// 游戏中指定的Application
		if (metaData.containsKey("MZ_Game_Application")) {
			// The game's own Application listener is added after the proxies, so it receives each
			// event last.
			String gameApplication = this.metaData.getString(
					"MZ_Game_Application");
			IApplicationListener applicationProxy = createApplicationListener(gameApplication);
			if (applicationProxy != null) {
				Log.e("MZSDK", "add a game application listener:"
						+ gameApplication);
				applicationListeners.add(applicationProxy);
			}
		}
		// Listeners receive attach here, before onAppCreate triggers their onProxyCreate.
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyAttachBaseContext(base);
		}
	}

	public void onAppCreate(Application application) {
		// application stays null until this runs, and getLogicChannel depends on it.
		this.application = application;
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyCreate();
		}
	}

	public void onAppConfigurationChanged(Application application,
			Configuration newConfig) {
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyConfigurationChanged(newConfig);
		}
	}

	/**
	 * Verification is enabled exactly when SDKParams contains MZ_AUTH_URL.
	 */
	public boolean isAuth() {
		return getAuthURL() != null;
	}

	public String getAuthURL() {
		if (this.sdkParams != null && this.sdkParams.contains("MZ_AUTH_URL")) {
			return this.sdkParams.getString("MZ_AUTH_URL");
		}
		return null;
	}

	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(
			1);

	/**
	 * Null and duplicate callbacks are ignored; the host activity's lifecycle methods below
	 * forward to each callback in registration order.
	 */
	public void setActivityCallback(IActivityCallback act_callback) {

		if (!this.activityCallbacks.contains(act_callback)
				&& act_callback != null) {
			this.activityCallbacks.add(act_callback);
		}
	}

	public void onBackPressed() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onBackPressed();
			}
		}
	}

	public void onDestroy() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onDestroy();
			}
		}
	}

	public void onPause() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onPause();
			}
		}
	}

	public void onRestart() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onRestart();
			}
		}
	}

	public void onResume() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onResume();
			}
		}
	}

	public void onStart() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onStart();
			}
		}
	}

	public void onStop() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onStop();
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onCreate() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onCreate();
			}
		}
	}

	public void onNewIntent(Intent intent) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback ac : this.activityCallbacks) {
				ac.onNewIntent(intent);
			}
		}
	}

	public void onSwitchAccount() {
		for (IMZSDKUserListener lis : userListeners) {
			this.runOnMainThread(new SwitchAccountNotifier(lis));
		}
	}

	/**
	 * Notifies listeners of the new id, then always runs AuthTask with that id, without the isAuth
	 * check that onLoginSuccess makes.
	 */
	public void onSwitchAccount(String id) {
		for (IMZSDKUserListener lis : userListeners) {
			this.runOnMainThread(new SwitchAccountIdNotifier(lis, id));
		}
		AuthTask authTask = new AuthTask();
		authTask.execute(id);
	}

	public void onRealNameRegister(boolean isSuc) {
		for (IMZSDKUserListener lis : userListeners) {
			this.runOnMainThread(new RealNameNotifier(lis, isSuc));
		}
	}

	public void onQueryAntiAddiction(int status) {
		for (IMZSDKUserListener lis : userListeners) {
			this.runOnMainThread(new AntiAddictionNotifier(lis, status));
		}
	}

	public void onShareResult(boolean result, ShareParams params) {
		for (IMZSDKShareListener lis : shareListeners) {
			this.runOnMainThread(new ShareResultNotifier(lis, result, params));
		}
	}

	/**
	 * Because the call posts the Runnable, listeners run after the caller returns, even when the
	 * caller is already on the main thread.
	 */
	public void runOnMainThread(Runnable r) {

		if (mainHandler != null) {
			this.mainHandler.post(r);
		} else {
			if (this.activity != null) {
				this.activity.runOnUiThread(r);
			}
		}
	}

	public MZToken getUToken() {
		return uToken;
	}

	public JSONObject getSdkOrderParam() {
		return sdkOrderParam;
	}

	public void setSdkOrderParam(JSONObject sdkOrderParam) {
		this.sdkOrderParam = sdkOrderParam;
	}

	/**
	 * Bound to the main looper when the singleton is built, so notifiers run on the UI thread
	 * whichever thread reported the event.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Matches the whole fee id; for example id "10" finds no entry with feeid "1001". feeList must
	 * already be set by onAppAttachBaseContext.
	 */
	public FeeInfo getFeeInfoById(String id) {
		for (FeeInfo feeInfo : this.feeList) {
			if (feeInfo.getFeeid().equals(id)) {
				return feeInfo;
			}
		}
		return null;

	}

	/**
	 * If the pay app is installed, this launches its MainActivity with the order fields as extras.
	 * Otherwise it copies a bundled asset to files/zm_center.apk and starts installing it only
	 * when the copy succeeded.
	 */
	public void goMzPay(PayParams params) {
		if (SDKTools.isAppInstalled(activity, "com.evletix.gamecenter.apkzf")) {
			Intent mzpayIntent = new Intent();
			mzpayIntent.putExtra("num", params.getBuyNum()); // 购买数量
			mzpayIntent.putExtra("price", params.getPrice()); // 购买价格
			mzpayIntent.putExtra("appid", 6005);
			mzpayIntent.putExtra("feeid", params.getProductId()); // 商品代码
			mzpayIntent.putExtra("feename", params.getProductName()); // 购买商品名
			mzpayIntent.putExtra("uid", params.getRoleId());
			// The channel extra carries the app id as text; when no id is configured it is "0".
			mzpayIntent.putExtra("channel", getInstance().getAppID() + "");
			mzpayIntent.putExtra("ext", params.getOrderID());
			try {
				mzpayIntent.setClassName("com.evletix.gamecenter.apkzf",
						"com.evletix.gamecenter.apkzf.MainActivity");
				activity.startActivity(mzpayIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				onPayFail(11, "启动支付失败");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				onPayFail(11, "启动支付失败");
			}
		} else {
			String fileBase = activity.getFilesDir().getPath();

			String apkPath = fileBase + File.separator
					+ "zm_center.apk";
			boolean copied = SDKTools.copyApkFromAssets(activity,
					"mzdata/res.bin", apkPath);
			if (copied) {
				SDKTools.NormalInstall(activity, apkPath);
			}
		}
	}

}
