/*
 * Hosts an H5 game in a full-screen X5 WebView and connects it to the MZ SDK. onCreate checks the
 * network, then loadGame resolves orientation and game URL (launch JSON first, then SDK metadata,
 * then string resources), tags the URL with a zmcon marker and initializes the SDK. x5onCreate
 * then picks the layout, optionally shows the splash and posts MSG_INIT_UI, so x5init builds the
 * WebView, registers the ZMSDK JavaScript bridge and loads the page. WebView changes go through
 * mHandler on the main thread, and that handler is also handed to ZmSdkWrapper. Lifecycle
 * callbacks are forwarded to both the WebView and the MZ SDK.
 */
package com.zm.h5rt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.zm.h5rt.utils.ToolUtils;
import com.zm.h5rt.utils.X5WebView;
import com.zm.lhzs.baidu.R;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.plugin.MZUser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRunnerActivity extends Activity {
	private static String TAG = "h5rt";
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy; loadGame and
	 * x5init read it, so it is null outside that span.
	 */
	public static Activity mActivity = null;
	private String gameUrl;
	private String gameName;
	private String iconBase64;
	
	// sdk 扩展参数
	public static final String EXTRA_GAMEINFO = "EXTGAMEINFOJSON";
	/**
	 * Orientation code from launch JSON, metadata or resources; only a value equal to
	 * ZMSCREORIEN_L selects landscape, and any other value, including empty, gives portrait.
	 */
	private String game_zmcrenorien;
	
	public static final String ZMSCREORIEN_L = "11"; //zmscreori横屏
	public static final String ZMSCREORIEN_P = "21"; //zmscreori竖屏
	
	private X5WebView mWebView;
	private ViewGroup mViewParent;
	private ZmSdkJS mZmSdkJS;
	
	public static final int MSG_OPEN_TEST_URL = 0;
	public static final int MSG_INIT_UI = 1;
	public static final int MSG_RELOAD = 2;
	public static final int MSG_SPLASH_GONE = 3;
	/**
	 * Upper bound in milliseconds for how long the splash stays visible if the page never finishes
	 * loading.
	 */
	private static final int SPLASH_MAX_TIME = 10000;
	/**
	 * Main-thread handler that applies WebView changes by message code; x5init also stores it in
	 * ZmSdkWrapper.webviewHandler, letting code outside this class post these codes.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OPEN_TEST_URL:
				if (mWebView != null) {
					// Loads a fixed local test page instead of gameUrl.
					String testUrl = "file:///sdcard/outputHtml/test.html";
					mWebView.loadUrl(testUrl);
				}
				break;
			case MSG_INIT_UI:
				x5init();
				break;
			case MSG_RELOAD:
				if (mWebView != null) {
					mWebView.loadUrl(gameUrl);
				}
				break;
			case MSG_SPLASH_GONE:
				// This message can arrive several times (after each page finish and after
				// SPLASH_MAX_TIME); nulling splash turns every later arrival into a no-op.
				if(splash != null) {
					splash.setVisibility(View.GONE);
					splash = null;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	private AudioManager audio;
	private RelativeLayout splash;
	
	/**
	 * API 12 to 18 can only request hidden navigation; API 19 and above add fullscreen and
	 * IMMERSIVE_STICKY so the bars hide again after being swiped in. onResume reapplies this when
	 * the activity returns to the foreground.
	 */
	private void hideSystemNavigationBar() {
		if( Build.VERSION.SDK_INT>11 && Build.VERSION.SDK_INT < 19 ) { 
			View v = this.getWindow().getDecorView(); 
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); 
		} else if (Build.VERSION.SDK_INT >= 19) { 
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * 从web模块获取相关游戏参数, 如：url, appcode等
	 */
	private void initFromWeb() {
		// The extra is JSON with an optional 'g' object of game settings and an optional 'uid'
		// paired with a 'u' user object. Inside 'g', zmscreori, url, appname and icon are required
		// in that order: a missing one throws JSONException, which keeps the fields already read,
		// skips the rest and the channel map, and is only printed.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String infoJSON = bundle.getString(EXTRA_GAMEINFO);
			if (!TextUtils.isEmpty(infoJSON)) {
				try {
					// 扩展参数扩展
					JSONObject jsonObject = new JSONObject(infoJSON);
					if(jsonObject.has("g") && !jsonObject.isNull("g")) {
						// Reading 'g' with getString and re-parsing accepts it either as a nested
						// object or as a JSON-encoded string.
						JSONObject jsonObjectg = new JSONObject(jsonObject.getString("g"));
						game_zmcrenorien = jsonObjectg.getString("zmscreori");
						gameUrl = jsonObjectg.getString("url");
						gameName = jsonObjectg.getString("appname");
						iconBase64 = jsonObjectg.getString("icon");
						
						// 获取附加参数, 设置到 ZmSdkWrapper
						Map<String, String> map = new HashMap<String, String>();
						if(jsonObjectg.has("soeasyappid") && !jsonObjectg.isNull("soeasyappid")) {
							map.put("MZ_APP_ID", jsonObjectg.getString("soeasyappid"));
						}
						if(jsonObjectg.has("zmext") && !jsonObjectg.isNull("zmext")) {
							map.put("MZ_SUB_CHANNEL", jsonObjectg.getString("zmext"));
						}
						if(jsonObjectg.has("soeasysdkindex") && !jsonObjectg.isNull("soeasysdkindex")) {
							map.put("MZ_CHANNEL", jsonObjectg.getString("soeasysdkindex"));
						}
						if(jsonObjectg.has("soeasyappkey") && !jsonObjectg.isNull("soeasyappkey")) {
							map.put("MZ_APP_KEY", jsonObjectg.getString("soeasyappkey"));
						}
						if(jsonObjectg.has("prover") && !jsonObjectg.isNull("prover")) {
							map.put("MZ_SDK_VERSION_CODE", jsonObjectg.getString("prover"));
						}
						if(jsonObjectg.has("appcode") && !jsonObjectg.isNull("appcode")) {
							map.put("appcode", jsonObjectg.getString("appcode"));
						}
						map.put("appname", TextUtils.isEmpty(gameName) ? "" : gameName);
						ZmSdkWrapper.setChannelDataMap(map);
					}
					
					// 扩展参数扩展 uid
					if(jsonObject.has("uid") && !jsonObject.isNull("uid")) {
						// getInt accepts a number or a numeric string, and the uid is stored as a
						// string in the 'u' object; without 'u' the uid is not passed on.
						int uid = jsonObject.getInt("uid");
						if(jsonObject.has("u") && !jsonObject.isNull("u")) {
							JSONObject jsonObjectu = new JSONObject(jsonObject.getString("u"));
							jsonObjectu.put("uid", "" + uid);
							
							ZmSdkWrapper.setUserInfo(jsonObjectu);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			Log.d(TAG, "IFW- GZSO_:" + this.game_zmcrenorien + " GURL_:" + this.gameUrl + " GN_:" + this.gameName + " ib64_:" + this.iconBase64);
		}
	}
	
	/**
	 * Must run before x5onCreate, which reads game_zmcrenorien and gameName to choose the layout
	 * and label.
	 */
	private void loadGame(Bundle bundle){
		Log.d(TAG, "loadGame..");
		
		this.initFromWeb();

		// 初始化横竖屏
		if(TextUtils.isEmpty(this.game_zmcrenorien)){
			// getInt defaults to 0, so missing metadata becomes the text "0", which is treated as
			// unset and falls through to the resource value.
			this.game_zmcrenorien = "" + MZSDK.getInstance().getMetaData().getInt("ZMSCREORIEN", 0);
			if(TextUtils.isEmpty(this.game_zmcrenorien) || "0".equals(this.game_zmcrenorien)){
				this.game_zmcrenorien = this.getString(R.string.ZMSCREORIEN);
			}
		}
		// The current request is compared first so setRequestedOrientation is only called when the
		// orientation actually changes.
		if(!TextUtils.isEmpty(this.game_zmcrenorien) && ZMSCREORIEN_L.equals(this.game_zmcrenorien)){
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}else{
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		// 初始化gameUrl
		if(TextUtils.isEmpty(this.gameUrl)){
			this.gameUrl = MZSDK.getInstance().getMetaData().getString("url");
			if(TextUtils.isEmpty(this.gameUrl)){
				this.gameUrl = this.getString(R.string.gameurl);
			}
		}
		if(!TextUtils.isEmpty(this.gameUrl) && !this.gameUrl.contains("zmcon=diordnaot5hmz")){
			if(this.gameUrl.contains("?zmcon=")){
				this.gameUrl = this.gameUrl.replace("?zmcon=", "?zmcon=diordnaot5hmz&zmcon_old=");
			}else if(this.gameUrl.contains("&zmcon=")){
				this.gameUrl = this.gameUrl.replace("&zmcon=", "&zmcon=diordnaot5hmz&zmcon_old=");
			}else {
				if(this.gameUrl.contains("?")) {
					this.gameUrl += "&zmcon=diordnaot5hmz"; 
				}else {
					this.gameUrl += "?zmcon=diordnaot5hmz"; 
				}
			}			
		}
		Log.d(TAG, "gameUrl=" + this.gameUrl);
		
		// 初始化应用名
		if(TextUtils.isEmpty(this.gameName)) {
			// Falls back to the installed application label, which relies on mActivity having been
			// set in onCreate.
			this.gameName = ToolUtils.getApplicationName(GameRunnerActivity.mActivity);
		}
		
		// 初始化 mzsdk		
		super.onCreate(bundle);
		// Runs after initFromWeb has passed the channel map and user info to ZmSdkWrapper.
		ZmSdkWrapper.initMZSDK();
		MZSDK.getInstance().onCreate();
		
		hideSystemNavigationBar();
		
	}
	
	/**
	 * 启动游戏
	 * @param context context
	 * @param gameInfoJSON 游戏参数 JSON
	 */
	public static void start(Context context, String gameInfoJSON) {
		Log.d(TAG, "start..");
		
		// needsplash is static, so turning it off here also applies to later launches in the same
		// process; nothing in this class sets it back to true.
		needsplash = false;
		Intent intent = new Intent(context, GameRunnerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_GAMEINFO , gameInfoJSON);
		intent.putExtras(bundle);
		// NEW_TASK lets a non-activity context start the activity; CLEAR_TOP removes activities
		// above an existing instance in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		return;
	}
	

	@Deprecated
	private void startGame(Bundle bundle){
    }
	
	//-----------------------------------------------------Activity 生命周期--------------------------------------------------------
	public static boolean needsplash = true;
	/**
	 * Without a network connection it returns after fetching audio, leaving no content view or
	 * WebView; the lifecycle methods null-check mWebView for this case.
	 */
	protected void onCreate(Bundle savedInstanceState) {//1
		Log.d(TAG, "onCreate..");
		
		super.onCreate(savedInstanceState);
		GameRunnerActivity.mActivity = this;
		
		// Fetched before the network check so the volume keys in onKeyDown still work when
		// offline.
		audio = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		if(!ToolUtils.isNetworkConnected(this)){
			Log.d(TAG, "Network not connect.");
			return;
		}
		
		this.loadGame(savedInstanceState);
		this.x5onCreate();
	}
	@Override
	protected void onResume() {//2
		Log.d(TAG, "onResume");
		
		super.onResume();
		this.hideSystemNavigationBar();
		if (mWebView != null) {
			mWebView.onResume();
		}
		// zmsdk 相关
		MZSDK.getInstance().onResume();
	}
	@Override
	protected void onPause() {//3
		Log.d(TAG, "onPause");
		
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
		// zmsdk 相关
		MZSDK.getInstance().onPause();
	}
	@Override
	protected void onStop() {//4
		super.onStop();
		
		// zmsdk 相关
		MZSDK.getInstance().onStop();
	}
	@Override
	protected void onDestroy() {//5
		
		GameRunnerActivity.mActivity = null;
		// zmsdk 相关
		MZSDK.getInstance().onDestroy();
		// x5onDestroy clears pending handler messages before destroying the WebView, so a delayed
		// MSG_INIT_UI, MSG_RELOAD or MSG_SPLASH_GONE cannot run on a dead activity.
		this.x5onDestroy();
		mWebView = null;
		
		super.onDestroy();
	}
	protected void onRestart() {//6
		super.onRestart();
		
		// zmsdk 相关
		MZSDK.getInstance().onRestart();	
	}
	// 启动第二个Activity - 返回结果
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		MZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		// Both receivers see every result; x5onActivityResult reacts only to request code 0 and to
		// cancellations, which settle a pending file-chooser callback.
		x5onActivityResult(requestCode, resultCode, data);
	}
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		MZSDK.getInstance().onNewIntent(intent);
		// Lets a new Intent carrying a data URI replace the page currently shown.
		x5onNewIntent(intent);
	}
	//-----------------------------------------------------Activity 生命周期--------------------------------------------------------
	//处理手机按键
	long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			 // Double press to exit: a press more than 2000 ms after the recorded time shows the
			 // toast and restarts the window, while a press within it exits through the SDK when
			 // supported, else finishes. Example: presses at 5000 and 6500 exit; presses at 5000
			 // and 7500 only show the toast again.
			 if(System.currentTimeMillis() - exitTime > 2000) {
			        Toast.makeText(getApplicationContext(), "再按一次退出游戏", Toast.LENGTH_SHORT).show();
			        exitTime = System.currentTimeMillis();
			    } else {
			    	if(MZUser.getInstance().isSupport("exit")){ //支持退出
			   		 MZUser.getInstance().exit();
			   	  }else{ //不支持退出
			   		 finish();
			   	  }
			    }
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys change the music stream directly with on-screen and sound feedback and
			// consume the event.
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		// Every other key is reported as handled too, so none of them reaches default handling.
		return true;
	}

	/**
	 * Returns true only for SDK channel code 9, which makes x5onCreate skip the splash.
	 */
	boolean skipSplashByChannel() {

		boolean skipSplash = false;
		int channel = MZSDK.getInstance().getSDKChannel();
		if (channel == 9) {
			Log.d(TAG, "华为渠道不用闪屏页");
			skipSplash = true;
		}
		return skipSplash;
	}
	/**
	 * Pending file-chooser callback; x5onActivityResult delivers the chosen Uri or null to it and
	 * then clears it.
	 */
	private ValueCallback<Uri> uploadFile;
	/**
	 * Runs from MSG_INIT_UI, after x5onCreate has set mViewParent; the WebView fills that
	 * container completely.
	 */
	private void x5init() {
		mWebView = new X5WebView(this, null);
		ZmSdkWrapper.webviewHandler = mHandler;
		mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// Each finished page load schedules splash removal one second later, so the splash can
		// hide well before SPLASH_MAX_TIME.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// 页面加载完成后隐藏闪屏
				mHandler.sendEmptyMessageDelayed(MSG_SPLASH_GONE, 1000);
			
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted( view, url, favicon);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			IX5WebChromeClient.CustomViewCallback callback;
			View myNormalView;
			View myVideoView;

			// Leaves a fullscreen custom view: the saved callback is notified once and cleared,
			// then myVideoView is swapped back for myNormalView in the same parent.
			@Override
			public void onHideCustomView() {
				if (callback != null) {
					callback.onCustomViewHidden();
					callback = null;
				}
				if (myVideoView != null) {
					ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
					viewGroup.removeView(myVideoView);
					viewGroup.addView(myNormalView);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(null, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);						
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// App cache size is unbounded; app cache, databases and geolocation data live in private
		// app directories (mode 0 is private).
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
		webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
		webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
				.getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

		// Exposed to page JavaScript as window.ZMSDK; ZmSdkJS keeps this activity and WebView in
		// static fields for its callbacks.
		mZmSdkJS = new ZmSdkJS(GameRunnerActivity.mActivity, mWebView);
		mWebView.addJavascriptInterface(mZmSdkJS, "ZMSDK");
		
		// A URL parsed from the launch Intent data in x5onCreate takes priority over gameUrl.
		if (mIntentUrl == null) {
			mWebView.loadUrl(gameUrl);
		} else {
			mWebView.loadUrl(mIntentUrl.toString());
		}
		// The cookie sync manager is created before sync is requested, since getInstance needs an
		// existing instance.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
	}

	private void x5onActivityResult(int requestCode, int resultCode, Intent data) {
		TbsLog.d(TAG, "onActivityResult, requestCode:" + requestCode
				+ ",resultCode:" + resultCode);
		// Request code 0 is the file chooser: success hands over the chosen Uri, cancellation
		// hands over null to release the page's request, and other result codes leave the callback
		// pending.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (uploadFile != null) {
					Uri result = data == null || resultCode != RESULT_OK ? null
							: data.getData();
					uploadFile.onReceiveValue(result);
					uploadFile = null;
				}
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (uploadFile != null) {
				uploadFile.onReceiveValue(null);
				uploadFile = null;
			}
		}
		return;
	}

	private void x5onNewIntent(Intent intent) {
		if (intent != null && mWebView != null && intent.getData() != null) {
			mWebView.loadUrl(intent.getData().toString());
		}
	}
	private URL mIntentUrl;
	/**
	 * Runs after loadGame, whose orientation and game name decide the layout and label set here.
	 */
	private void x5onCreate() {

		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		Intent intent = getIntent();
		if (intent != null) {
			try {
				// Normal launches carry no data URI, so the NullPointerException is caught and
				// mIntentUrl stays null, making x5init load gameUrl.
				mIntentUrl = new URL(intent.getData().toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
			} catch (Exception e) {

			}
		}

		try {
			// Requests hardware acceleration on API 11 and above; a failure reading the version
			// string is ignored.
			if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Both layouts must provide the info, webView1 and splashscreen views looked up below.
		if(ZMSCREORIEN_L.equals(this.game_zmcrenorien)){
			setContentView(R.layout.activity_game_runner_l);
		}else{
			setContentView(R.layout.activity_game_runner);
		}

		TextView text = findViewById(R.id.info);
		text.setText(gameName);

		mViewParent = findViewById(R.id.webView1);
		
		// The splash appears only when needsplash is still true and the channel does not skip it;
		// it hides one second after a page finishes or after SPLASH_MAX_TIME, whichever comes
		// first.
		if(skipSplashByChannel()){
			needsplash = false;
		}
		if (needsplash) {
			splash = findViewById(R.id.splashscreen);
			splash.setVisibility(View.VISIBLE);
			
			mHandler.sendEmptyMessageDelayed(MSG_SPLASH_GONE, SPLASH_MAX_TIME);
		}
		
		// Building the WebView is posted with a 10 ms delay so it runs on the main thread after
		// onCreate returns, with the layout already installed.
		mHandler.sendEmptyMessageDelayed(MSG_INIT_UI, 10);

		return;
	}

	private void x5onDestroy() {
		if (mHandler != null) {
			// A null token removes every pending message and callback on this handler.
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

		/* x5 game callback */
	public  void x5Reload() {
		// Callable from any thread; the reload runs on the main thread through MSG_RELOAD and
		// loads gameUrl, not the Intent URL.
		mHandler.sendEmptyMessageDelayed(MSG_RELOAD, 0);
	}

}
