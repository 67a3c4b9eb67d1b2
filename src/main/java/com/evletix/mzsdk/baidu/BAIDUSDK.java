/*
 * Lazily created singleton that connects the MZSDK layer to the Baidu game SDK. initSDK must run
 * first: it reads the channel parameters, starts Baidu's asynchronous init, forwards activity
 * lifecycle events and listens for account switches. The init callback sets isInited, and login
 * checks that flag. pay falls back to login when no Baidu user is logged in. Each Baidu result
 * code is translated into the matching MZSDK success or failure call.
 */
package com.evletix.mzsdk.baidu;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.bdgame.sdk.crypto.kt;
import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.utils.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class BAIDUSDK {
    private static final String TAG = BAIDUSDK.class.getSimpleName();

    private static BAIDUSDK instance;
    
    private ActivityAnalytics mActivityAnalytics;

	private ActivityAdPage mActivityAdPage;
    
    /**
     * Holds the last Activity passed to initSDK, pay or login. Each of those calls overwrites it,
     * and exit, queryAntiAddiction and the callbacks read it.
     */
    private Activity context;

    /**
     * Only the init callback writes this flag: true on code 0, false on any other code. It stays
     * false until Baidu responds, so a login attempted earlier only shows a toast.
     */
    private boolean isInited;
    /**
     * Taken from SCREEN: 0 selects landscape and any other value selects portrait.
     */
    private int screen;
    private int appId;
    private String appKey;
    /**
     * Holds the parameters of the latest pay call, which the success callback reads back to fill
     * the PayResult.
     */
    private PayParams payParams;

    public static BAIDUSDK getInstance() {
        if (instance == null)
            instance = new BAIDUSDK();
        return instance;
    }

    public void initSDK(final Activity context, SDKParams sdkParams) {
        this.context = context;
        Log.d(TAG, "initSDK...");
        // SDK初始化
        parseSDKParams(sdkParams);
        kt.f= screen;
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(appId);
		mBDGameSDKSetting.setAppKey(appKey);
		// 设置域
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		// 设置横竖屏，0=LANDSCAPE(横屏)，其他=PORTRAIT(竖屏)
		mBDGameSDKSetting.setOrientation((screen==0)? BDGameSDKSetting.Orientation.LANDSCAPE:BDGameSDKSetting.Orientation.PORTRAIT);
		/*
		 * 调用初始化方法，onResponse方法将初始化结果回调给用户。
		 * resultCode初始化状态码，resultDesc初始化说明。
		 */

		BDGameSDK.init(context, mBDGameSDKSetting,
				new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						// Only code 0 counts as success. Every other code is passed to MZSDK as an
						// init failure with code 2 and Baidu's description.
						switch (resultCode) {
						/*
						 * 初始化成功
						 */
						case 0:
							Log.d(TAG, "INIT_SUCCESS...");
							isInited=true;
							MZSDK.getInstance().onInitSuccess(
									new InitResult(true));
							break;
						/*
						 * 初始化失败
						 */
						default:
							Log.d(TAG, "INIT_FAIL...");
							isInited=false;
							MZSDK.getInstance().onInitFail(
									2, resultDesc);
							break;
						}
					}
				});
        // These handlers use mActivityAdPage and mActivityAnalytics, which are assigned only a few
        // lines below, so no lifecycle event may arrive before initSDK returns. onStop and
        // onDestroy touch only the ad page.
        MZSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			@Override
			public void onResume() {
				super.onResume();
				mActivityAdPage.onResume();
				mActivityAnalytics.onResume();
				BDGameSDK.onResume(context);
			}

			@Override
			public void onStop() {
				super.onStop();
				mActivityAdPage.onStop();
			}

			@Override
			public void onPause() {
				super.onPause();
				mActivityAdPage.onPause();
				mActivityAnalytics.onPause();
				BDGameSDK.onPause(context);
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				/*
				 * 在onDestroy时关闭悬浮按钮
				 */
				BDGameSDK.closeFloatView(context);
				mActivityAdPage.onDestroy();
			}

    	});
        
        mActivityAnalytics = new ActivityAnalytics(context);
		mActivityAdPage = new ActivityAdPage(context, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {
			}
		});
		
		/*
         * 设置切换账户监听接口
         */
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only code 0 reaches MZSDK, as onSwitchAccount("succ"). Code -21 (failure) and
                // code -20 (kept current account) only show a toast, and any other code is
                // ignored.
                switch (resultCode) {
                    /*
                     * 切换到登录用户
                     */
                    case 0:
                        Toast.makeText(context, "切换用户成功", Toast.LENGTH_LONG).show();
                        MZSDK.getInstance().onSwitchAccount("succ");
                        break;
                    /*
                     * 切换帐户失败
                     */
                    case -21:
                        Toast.makeText(context, "切换用户失败", Toast.LENGTH_LONG).show();
                        break;
                    /*
                     * 不再切换帐户，保持当前帐户
                     */
                    case -20:
                        Toast.makeText(context, "切换用户取消", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
      
    }

    private void parseSDKParams(SDKParams sdkParams) {
        appId = sdkParams.getInt("APP_ID");
        appKey = sdkParams.getString("APP_KEY");
        screen = sdkParams.getInt("SCREEN");
        Log.d(TAG, "parseSDKParams: screen=" + screen + ",appId=" + appId);
    }

    /**
     * Stores the params for the result callback. When Baidu has a logged-in user it builds a
     * PayOrderInfo from the params and the MZSDK uid; otherwise it only starts login, and this
     * call does not resume the payment afterwards.
     */
    public void pay(final Activity context, final PayParams payParams) {
        this.context = context;
        this.payParams = payParams;
       
        if(BDGameSDK.isLogined()){
        	PayOrderInfo payOrderInfo = new PayOrderInfo();

    		payOrderInfo.setCpUid(MZSDK.getInstance().getSpUid());
    		payOrderInfo.setCooperatorOrderSerial(payParams.getOrderID());
    		payOrderInfo.setProductName(payParams.getProductName());
    		// getPrice is passed as it is, with no unit conversion.
    		payOrderInfo.setTotalPriceCent(payParams.getPrice());
    		payOrderInfo.setRatio(payParams.getRatio());
    		payOrderInfo.setExtInfo(payParams.getExtension());

    		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>(){

				@Override
				public void onResponse(int resultCode, String resultDesc,
						PayOrderInfo extraData) {
					Log.d(TAG, "PAYRET RCODE_:" + resultCode + " msg_:" + resultDesc);

					// Code 0 reports success and -31 reports failure with code 11 and a prefixed
					// description. Any other code produces no MZSDK callback.
					switch (resultCode) {
					
					case 0:
						PayResult result = new PayResult();
						// This reads the field, not the argument, so if another pay call runs
						// before this callback, the result carries the later call's product.
						if(BAIDUSDK.this.payParams != null){
							result.setProductID(BAIDUSDK.this.payParams.getProductId());
							result.setProductName(BAIDUSDK.this.payParams.getProductName());
							result.setExtension(BAIDUSDK.this.payParams.getExtension());
						}
						MZSDK.getInstance().onPaySuccess(result);
						break;
					case -31:
						final String resultstr= "支付失败：" + resultDesc;
						MZSDK.getInstance().onPayFail(11, resultstr);
						break;
					
					}
				}
        		
        	});
        }else{
        	login(context);
        }
    }

    public void login(final Activity context) {
        this.context = context;
        
    		// Without a successful init, only a toast is shown and no Baidu login starts.
    		if (!isInited) {
    				Toast.makeText(context, "初始化失败,请退出重试", Toast.LENGTH_SHORT)
    				.show();
    		}else{
    			/*
    			 * 调用登陆方法，onResponse方法将登陆结果回调给用户。
    			 * resultCode登陆状态码，resultDesc登陆说明。
    			 */
           BDGameSDK.login(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
           		 	Log.d(TAG,"this resultCode is "+resultCode);
                    // Code -20 is a user cancel. When the MZSDK metadata contains ZMSCREORIEN, the
                    // float view is closed and the process is killed; otherwise the cancel is
                    // silently ignored.
                    switch (resultCode) {
                        /*
                         * 用户取消登录
                         */
                        case -20:
                      	  if (MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN") ) {
          					       BDGameSDK.closeFloatView(context);
               					 Log.d(TAG, "取消登录");
               					 android.os.Process.killProcess(android
               								.os.Process.myPid());
               			}
                            break;
                        /*
                         * 登录成功
                         */
                        case 0:
							/*
							 * 显示悬浮按钮方法
							 */
                        	   BDGameSDK.showFloatView(context);
							 /*
                          * 从平台服务器获取游戏公告信息
                          */
                           BDGameSDK.getAnnouncementInfo(context);
                        	// MZSDK receives the Base64 JSON built by encodeLoginResult, not
                        	// Baidu's raw uid and token.
                        	MZSDK.getInstance().onLoginSuccess(encodeLoginResult());
                            break;
                        /*
                         * 登录失败
                         */
                        default:
                      	  if (MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN") ) {
					              BDGameSDK.closeFloatView(context);
                                }
                        // Any other code shows a toast and calls login again on the main thread,
                        // so each failure reopens the login until one succeeds or is cancelled.
                        MZSDK.getInstance().runOnMainThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(context,"登录失败,请重试", Toast.LENGTH_LONG).show();
    								login(context);
								}

							});
                              break;
                    }
                }
            });
    		}
    }
    
    /**
     * Builds {app:{appid,appkey,sdkid,zmuid}, sdk:{channlesdkver,uid,token}} from the MZSDK
     * settings and the Baidu session, then Base64-encodes it. If a put throws, result keeps its
     * empty initial value and that is what gets encoded.
     */
    private String encodeLoginResult() {
		int sdkid = MZSDK.getInstance().getSDKChannel();
		int gameid = MZSDK.getInstance().getAppID();
		String appkey = MZSDK.getInstance().getAppKey();
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		String result ="";
		try{
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonApp = new JSONObject();
			jsonApp.put("appid", gameid);
			jsonApp.put("appkey", appkey);
			jsonApp.put("sdkid", sdkid);
			jsonApp.put("zmuid", zmuid);
			jsonObject.put("app", jsonApp);
			
			JSONObject jsonSdk = new JSONObject();
			jsonSdk.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			jsonSdk.put("uid", BDGameSDK.getLoginUid());
			jsonSdk.put("token", BDGameSDK.getLoginAccessToken());
			jsonObject.put("sdk", jsonSdk);
			result = jsonObject.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// getBytes() without an argument uses the platform default charset.
		return Base64.encode(result.getBytes());
    	
	}

	/**
	 * Tells MZSDK right after calling Baidu's logout, without waiting for any response from Baidu.
	 */
	public void logout() {
        BDGameSDK.logout();
        MZSDK.getInstance().onLogout();
    }

    public void exit() {
        // The process is killed only when Baidu invokes onGameExit. This uses the Activity from
        // the latest initSDK, pay or login call.
        BDGameSDK.gameExit(context, new OnGameExitListener() {

			@Override
			public void onGameExit() {
                 android.os.Process.killProcess(android.os.Process.myPid());
			}

		});
    }

    public void queryAntiAddiction() {
        BDGameSDK.queryLoginUserAuthenticateState(context, new IResponse<Integer>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Integer extraData) {
		     // On code 0 Baidu's authentication state is passed on as it is; any other code is
		     // reported as -1.
		     if(resultCode == 0){
					MZSDK.getInstance().onQueryAntiAddiction(extraData);
				}else{
					MZSDK.getInstance().onQueryAntiAddiction(-1);
				}	
			}
		});
    }
}
