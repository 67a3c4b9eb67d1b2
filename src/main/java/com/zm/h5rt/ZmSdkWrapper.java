/*
 * Bridges game-side calls to the MZSDK: it registers init, user, share and pay listeners, starts
 * the SDK, and relays SDK outcomes back through ZmSdkJS callbacks. Login follows one of two paths.
 * When the channel supports login, the request waits on the init result through the loginOrInit
 * flag guarded by lockobj. Otherwise the code posts an encoded device identity to AUTH_URL and
 * parses the reply itself. A successful reply is kept in userJson, which zmsdk_getUserInfo returns
 * and zmsdk_pay reads for the role id, so login must succeed before pay, and setChannelDataMap
 * must run before initMZSDK for the map to reach init.
 */
package com.zm.h5rt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evletix.mzsdk.IMZSDKInitListener;
import com.evletix.mzsdk.IMZSDKPayListener;
import com.evletix.mzsdk.IMZSDKShareListener;
import com.evletix.mzsdk.IMZSDKUserListener;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.RoleParams;
import com.evletix.mzsdk.ShareParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.plugin.MZPay;
import com.evletix.mzsdk.plugin.MZShare;
import com.evletix.mzsdk.plugin.MZUser;
import com.evletix.mzsdk.utils.Base64;
import com.evletix.mzsdk.utils.MZHttpUtils;
import com.evletix.mzsdk.verify.MZToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so the class works as one process-wide bridge. GameRunnerActivity.mActivity
 * must be set before exit, initMZSDK or zmsdk_share runs, because they build dialogs, start the
 * SDK or read the app icon from it.
 */
public class ZmSdkWrapper {
    /**
     * Assigned from outside; onSwitchAccount posts to it, so it must be non-null before the SDK
     * can report an account switch.
     */
    public static Handler webviewHandler;

    /**
     * Twelve distinct request codes, 0 through 11; any new code must keep the values unique.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SWITCHACCOUNT = 3;
    public static final int TYPE_SHOWACCOUNTCENTER = 4;
    public static final int TYPE_LOGOUT = 5;
    public static final int TYPE_SUBMITUSERDATA = 6;
    public static final int TYPE_EXIT = 7;
    public static final int TYPE_QUERYANTIADDICTION = 8;
    public static final int TYPE_REALNAMEREGISTER = 9;
    public static final int TYPE_CHECKSUPPORT = 10;
    public static final int TYPE_GETUSERINFO = 11;

    private static final String SUPPORTMETHODS = "|init|pay|share|reportRoleStatus|";

    public static final String ZMSDKUID = "ZMSDKUID";
    /**
     * zmsdk_login posts the Base64-encoded identity here when the channel has no login of its own.
     */
    public static final String AUTH_URL = "https://login-service.example/authserver/auth";
    public static String TAG = "h5rt";

    /**
     * Holds {userdata, common} built by parseAuthResult; null until the first accepted auth reply
     * and replaced on each later one.
     */
    private static JSONObject userJson = null;
    /**
     * -1 means no init result has arrived and no login is waiting. Every read and write holds
     * lockobj so the check-then-set in the init callbacks and zmsdk_login is atomic, and a login
     * asked for just as init finishes is neither lost nor sent twice.
     */
    private static int loginOrInit = -1;// 登陆时初始化没成功，0失败，1成功，2等待初始化结果中
    private static Object lockobj = new Object();

    public static boolean isZmSelf = false;

    /**
     * Optional profile from setUserInfo; the self-login path in zmsdk_login reads its nick and
     * head keys.
     */
    private static JSONObject userInfo = null;
    /**
     * Stored by reference and read once, when initMZSDK hands it to MZSDK init.
     */
    private static Map<String, String> channelDataMap = null;

    /**
     * Identity payload with an empty name and avatar, used by the self-login path when no userInfo
     * is set.
     */
    private static String encodeLoginResult() {
        String uid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
        return encodeLoginResult(uid, "", "");
    }

    /**
     * Serialises {app:{appid,sdkid,appkey,zmuid}, sdk:{channlesdkver,uid,name,avatar}} and
     * Base64-encodes the bytes. The uid written to both blocks comes from the makeZmUid call
     * inside this method.
     */
    private static String encodeLoginResult(String zmUid, String name, String avatar) {
        int sdkID = MZSDK.getInstance().getSDKChannel();
        int appID = MZSDK.getInstance().getAppID();
        String appKey = MZSDK.getInstance().getAppKey();
        String uid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
        String AppData = "";
        try {
            JSONObject data = new JSONObject();
            JSONObject jsonApp = new JSONObject();
            jsonApp.put("appid", appID);
            jsonApp.put("sdkid", sdkID);
            jsonApp.put("appkey", appKey);
            jsonApp.put("zmuid", uid);
            data.put("app", jsonApp);
            JSONObject jsonSdk = new JSONObject();
            jsonSdk.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
            jsonSdk.put("uid", uid);
            jsonSdk.put("name", name);
            jsonSdk.put("avatar", avatar);
            data.put("sdk", jsonSdk);
            // If a put throws, AppData stays the initial empty string and zero bytes are encoded.
            AppData = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android, so a non-ASCII
        // nick is sent as UTF-8.
        return Base64.encode(AppData.getBytes());
    }

    /**
     * Defers to the channel's own exit flow when it supports exit; otherwise it shows a local
     * confirm dialog, which has to be built on the UI thread.
     */
    public static void exit() {
        if (MZUser.getInstance().isSupport("exit")) {
            MZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    MZUser.getInstance().exit();
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameRunnerActivity.mActivity);
            builder.setTitle("退出确认");
            builder.setMessage("要不要再玩一会？");
            builder.setCancelable(true);
            // The positive button only dismisses the dialog, so the player stays in the game.
            builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The SDK gets onDestroy while the activity still exists, and only after that
                    // is the activity finished and the process ended.
                    MZSDK.getInstance().onDestroy();
                    GameRunnerActivity.mActivity.finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            builder.show();
        }
    }

    /**
     * Every listener is registered before init so no callback fired during init is missed. Call
     * this once, after setChannelDataMap.
     */
    public static void initMZSDK() {
        MZSDK.getInstance().setSDKInitListener(new IMZSDKInitListener() {
            @Override
            public void onInitSuccess(InitResult result) {
                Log.i(TAG, "init succ...");
                synchronized (lockobj) {
                    // A login arrived before init finished and was parked as state 2; it is
                    // replayed on the SDK main thread now that the SDK is ready.
                    if (loginOrInit == 2) {
                        // 如果登陆时未初始化成功，需要在此补调一次login
                        MZSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                MZUser.getInstance().login();
                            }
                        });
                    }
                    // Set after the waiting check, so state 2 is read before it is overwritten.
                    loginOrInit = 1;
                }
            }

            @Override
            public void onInitFail(int code, String msg) {
                Log.e(TAG, "init fail... msg_:" + msg + " code_:" + code);
                synchronized (lockobj) {
                    if (loginOrInit == 2) {
                        // 登陆在等待初始化结果，需回调登陆失败
                        ZmSdkJS.initCallback(1, "fail");
                    }
                    loginOrInit = 0;
                }
                GameRunnerActivity.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "游戏初始化失败");
                    }
                });
            }
        });
        MZSDK.getInstance().setSDKUserListener(new IMZSDKUserListener() {
            @Override
            @Deprecated
            public void onAuthResult(MZToken token) {
                Log.d(TAG, "账号认证回调：" + token.toString());
            }

            @Override
            public void onSwitchAccount() {
                // Both overloads lead to the same reload; the no-argument form passes null data.
                onSwitchAccount(null);
            }

            @Override
            public void onSwitchAccount(String data) {
                // Posts MSG_RELOAD with zero delay, so webviewHandler must already be set when the
                // SDK reports the switch.
                webviewHandler.sendEmptyMessageDelayed(GameRunnerActivity.MSG_RELOAD, 0);
                Log.d(TAG, "切换账号回调:" + data);
            }

            @Override
            public void onLoginSuccess(String data) {
                Log.d("mzsdk", "onLoginSuccess data:" + data);
                // parseAuthResult sends the success callback itself, so only a rejected reply
                // needs the failure callback here, and each login reply produces exactly one
                // callback.
                if (!parseAuthResult(data)) {
                    Log.d("mzsdk", "auth fail");
                    ZmSdkJS.initCallback(1, "fail");
                }
            }

            @Override
            public void onLoginFail(int code, String msg) {
                // Passes the SDK's own code and message through unchanged.
                ZmSdkJS.initCallback(code, msg);
            }

            @Override
            public void onLogout() {
                Log.d(TAG, "账号注销回调");
            }

            @Override
            public void onQueryAntiAddiction(int msg) {
                Log.d(TAG, "防沉迷返回:" + msg);
            }

            @Override
            public void onRealNameRegister(boolean isResult) {
                Log.d(TAG, "实名认证返回 :" + isResult);
            }

        });
        MZSDK.getInstance().setSDKShareListener(new IMZSDKShareListener() {
            @Override
            public void onShareResult(boolean isSuccess, ShareParams shareParams) {
            }
        });
        MZSDK.getInstance().setSDKPayListener(new IMZSDKPayListener() {
            @Override
            public void onPaySuccess(PayResult result) {
                Log.d("zmsdktest",
                        "onPaySuccess:" + result.getProductID() + " " + result.getProductName() + " " + result.getExtension());
                // Pay outcomes map to 0 with "success", or to 1 with the SDK's message for any
                // failure.
                ZmSdkJS.payCallback(0, "success");
            }

            @Override
            public void onPayFail(int code, String msg) {
                Log.d("zmsdktest", "onPayFail msg_:" + msg + " code_:" + code);
                ZmSdkJS.payCallback(1, msg);
            }
        });
        // Starts init only after all four listeners are set; onCreate is forwarded after init.
        MZSDK.getInstance().init(GameRunnerActivity.mActivity, channelDataMap);

        MZSDK.getInstance().onCreate();

    }

    /**
     * Runs the channel logout on the SDK main thread; the result comes back through onLogout,
     * which only logs it.
     */
    private static void logout() {
        MZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MZUser.getInstance().logout();
            }
        });
    }

    // 解析登录验证返回结果
    private static boolean parseAuthResult(final String data) {
        // Accepts a reply only when status reads as "0" and userdata holds a non-null uid. Empty
        // input, any other shape or a JSONException returns false with no callback, so the caller
        // reports the failure. Example: {"status":"0","userdata":{"uid":"42"}} gives userJson
        // {userdata:{uid:"42",name:"42"}, common:{sdkindex:"0"}} and returns true.
        boolean succeed = false;

        boolean empty = TextUtils.isEmpty(data);

        try {
            if (empty) {
            } else {
                JSONObject jsonAll = new JSONObject(data);
                String status = jsonAll.getString("status");
                if (!"0".equals(status)) {
                } else if (!jsonAll.has("userdata")) {
                } else {
                    JSONObject userdata = jsonAll.getJSONObject("userdata");
                    if (userdata == null || userdata.isNull("uid")) {
                    } else {
                        // userJson is replaced only after the uid check, so a rejected reply
                        // leaves the previous login's data in place.
                        userJson = new JSONObject();
                        userJson.put("userdata", userdata);

                        // A missing name falls back to the uid, so later readers of userdata find
                        // a name on this path.
                        if (!userdata.has("name")) {
                            String uid = userdata.getString("uid");
                            userJson.getJSONObject("userdata").put("name", uid);
                            Log.d(TAG, "Lack of username, use uid instead.");
                        }

                        // isNull treats an explicit JSON null the same as an absent key, so both
                        // take the forced sdkindex branch.
                        if (!jsonAll.isNull("common")) {
                            JSONObject commonObj = jsonAll.getJSONObject("common");
                            userJson.put("common", commonObj);
                            Log.d(TAG, "basePkt with channel sdk, use commondata=" + commonObj.toString());
                        } else {
                            JSONObject commonObj = new JSONObject();
                            commonObj.put("sdkindex", "0");
                            userJson.put("common", commonObj);
                            Log.d(TAG, "basePkt without channel sdk, force sdkindex=0");
                        }

                        // Success is reported before true is returned, so callers must report only
                        // the false case.
                        ZmSdkJS.initCallback(0, "success");
                        succeed = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return succeed;
    }

    /**
     * The result comes back through onQueryAntiAddiction, which only logs it.
     */
    public static void queryAntiAddiction() {
        MZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MZUser.getInstance().queryAntiAddiction();
            }
        });
    }

    /**
     * The outcome comes back through onRealNameRegister, which only logs it.
     */
    public static void realNameRegister() {
        MZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MZUser.getInstance().realNameRegister();
            }
        });
    }

    /**
     * Takes effect only when called before initMZSDK, because the map is read once at init.
     */
    public static void setChannelDataMap(Map<String, String> map) {
        channelDataMap = map;
    }

    /**
     * Read later by the self-login path of zmsdk_login.
     */
    public static void setUserInfo(JSONObject json) {
        userInfo = json;
    }

    /**
     * Runs the channel's account center on the SDK main thread.
     */
    private static void showAccountCenter() {
        MZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MZUser.getInstance().showAccountCenter();
            }
        });
    }

    public static void submitUserData(Map<String, String> info) {
        UserExtraData userInfo = new UserExtraData();
        userInfo.setDataType(1);
        userInfo.setMoneyNum(Integer.parseInt("1"));
        userInfo.setPartyName("1");
        userInfo.setRoleID("2");
        userInfo.setRoleLevel("3");
        userInfo.setRoleName("4");
        userInfo.setServerID(Integer.parseInt("5"));
        userInfo.setServerName("6");
        // Times are whole seconds since the epoch: milliseconds divided by 1000.
        userInfo.setRoleCTime(System.currentTimeMillis() / 1000);
        userInfo.setRoleLevelMTime(System.currentTimeMillis() / 1000);
        MZUser.getInstance().submitExtraData(userInfo);
    }

    /**
     * The SDK answers through onSwitchAccount, which posts the reload message.
     */
    private static void switchAccount() {
        MZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MZUser.getInstance().switchLogin();
            }
        });
    }

    /**
     * Returns the shared userJson itself, or null before any accepted auth, so a caller that
     * changes it also changes what zmsdk_pay reads.
     */
    public static JSONObject zmsdk_getUserInfo() {
        Log.d(TAG, "get user info:" + userJson);
        return userJson;
    }

    /**
     * init and pay always report true, share and reportRoleStatus depend on the channel, and any
     * other name gives false. Example: a channel with only submitExtraData gives true for
     * reportRoleStatus through the second check.
     */
    public static boolean zmsdk_isSupportMethod(String method) {
        boolean result = false;
        switch (method) {
            case "init":
            case "pay":
                result = true;
                break;
            case "share":
                result = MZUser.getInstance().isSupport("share");
                break;
            case "reportRoleStatus":
                result = MZUser.getInstance().isSupport("report")
                        || MZUser.getInstance().isSupport("submitExtraData");
                break;
        }
        return result;
    }

    /**
     * Channels without their own login authenticate directly with AUTH_URL. httpPost returns its
     * reply synchronously, so that path blocks the calling thread. Channels with login go through
     * the loginOrInit state machine instead.
     */
    public static void zmsdk_login() {
        Log.e(TAG, "call MZSDK login");

        if (!MZUser.getInstance().isSupport("login")) {
            Log.w(TAG, "login no support!!! ");

            String resp = "";
            if (userInfo != null) {
                String nick = "";
                String head = "";

                try {
                    // nick is read first, so a missing nick also leaves head empty; a missing head
                    // alone keeps the nick.
                    nick = userInfo.getString("nick");
                    head = userInfo.getString("head");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String name = MZSDK.getInstance().getPhoneUtils().makeZmUid();
                resp = MZHttpUtils.httpPost(AUTH_URL, encodeLoginResult(name, nick, head));
            } else {
                resp = MZHttpUtils.httpPost(AUTH_URL, encodeLoginResult());
            }

            // parseAuthResult reports success itself, so only the failure case is reported here.
            if (!parseAuthResult(resp)) {
                ZmSdkJS.initCallback(1, "fail");
            }
        } else {
            synchronized (lockobj) {
                // Init has already failed, so failure is reported at once and the SDK login is
                // never called.
                if (loginOrInit == 0) {
                    Log.e(TAG, "login cancel... init fail");
                    ZmSdkJS.initCallback(1, "fail");
                } else if (loginOrInit == 1) {
                    MZSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            MZUser.getInstance().login();
                        }
                    });
                } else {
                    // The init result is still unknown (-1, or already 2). The state is marked
                    // waiting so that onInitSuccess replays the login and onInitFail reports
                    // failure.
                    loginOrInit = 2;
                }
            }
        }
    }

    /**
     * feeid, feename and fee are required, and fee must be an integer string. ratio, buynum and
     * rolelevel fall back on any error: buynum and rolelevel to 1, and ratio to whatever PayParams
     * holds by default. The role id is the uid in userJson, so a login must have succeeded first.
     */
    public static void zmsdk_pay(JSONObject payData) {
        PayParams params = new PayParams();

        try {
            params.setProductId(payData.getString("feeid"));
            params.setProductName(payData.getString("feename"));
            // feename fills both the product name and the description.
            params.setProductDesc(payData.getString("feename"));
            params.setPrice(Integer.parseInt(payData.getString("fee")));

            try {
                params.setRatio(Integer.parseInt(payData.getString("ratio")));
            } catch (Exception e) {
            } // 设置游戏币换算比例

            try {
                params.setBuyNum(Integer.parseInt(payData.getString("buynum")));
            } catch (Exception e) {
                params.setBuyNum(1);
            } // 设置购买数量

            // Optional text fields use optString, which defaults to "0" for server and role data,
            // so absent keys do not throw.
            params.setServerName(payData.optString("servername", "0")); // 设置游戏区服名称
            params.setServerId(payData.optString("serverid", "0")); // 设置游戏区服id
            // Throws NullPointerException rather than JSONException if no login has set userJson;
            // the outer catch handles Exception, so both are logged.
            params.setRoleId(userJson.getJSONObject("userdata").getString("uid")); // 设置角色id
            params.setRoleName(payData.optString("rolename", "0")); // 设置角色名称

            try {
                params.setRoleLevel(Integer.parseInt(payData.getString("rolelevel")));
            } catch (Exception e) {
                params.setRoleLevel(1);
            } // 设置角色等级

            params.setVip(payData.optString("viplevel", "0")); // 设置角色VIP等级
            params.setExtension(payData.optString("extradata", "")); // 设置扩展数据
            params.setPayNotifyUrl(""); // 设置支付结果通知地址
        } catch (Exception e) {
            Log.e(TAG, "request pay params error!!!");
            Log.e(TAG, "payData=" + payData.toString());
            Log.e(TAG, "params=" + params.toString());
        }
        MZPay.getInstance().pay(params);
    }

    /**
     * Copies each key present in the report into RoleParams as a string and leaves absent keys
     * unset. A JSONException from any field stops the whole report, so no partial report is sent.
     * The send itself runs on the SDK main thread.
     */
    private static void zmsdk_report(JSONObject rolereport) {
        try {
            RoleParams roleinfo = new RoleParams();
            if (rolereport.has("type"))
                roleinfo.setType(rolereport.getString("type"));
            if (rolereport.has("zoneid"))
                roleinfo.setZoneId(rolereport.getString("zoneid"));
            if (rolereport.has("zonename"))
                roleinfo.setZoneName(rolereport.getString("zonename"));
            if (rolereport.has("roleid"))
                roleinfo.setRoleId(rolereport.getString("roleid"));
            if (rolereport.has("rolename"))
                roleinfo.setRoleName(rolereport.getString("rolename"));
            if (rolereport.has("professionid"))
                roleinfo.setProfessionId(rolereport.getString("professionid"));
            if (rolereport.has("profession"))
                roleinfo.setProfession(rolereport.getString("profession"));
            if (rolereport.has("gender"))
                roleinfo.setGender(rolereport.getString("gender"));
            if (rolereport.has("rolelevel"))
                roleinfo.setRoleLevel(rolereport.getString("rolelevel"));
            if (rolereport.has("power"))
                roleinfo.setPower(rolereport.getString("power"));
            if (rolereport.has("vip"))
                roleinfo.setVip(rolereport.getString("vip"));
            if (rolereport.has("partyid"))
                roleinfo.setPartyId(rolereport.getString("partyid"));
            if (rolereport.has("partyname"))
                roleinfo.setPartyName(rolereport.getString("partyname"));
            if (rolereport.has("partyroleid"))
                roleinfo.setPartyRoleId(rolereport.getString("partyroleid"));
            if (rolereport.has("partyrolename"))
                roleinfo.setPartyRoleName(rolereport.getString("partyrolename"));
            if (rolereport.has("friendlist"))
                roleinfo.setFriendlist(rolereport.getString("friendlist"));
            Log.d(TAG, roleinfo.toString());
            MZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    MZUser.getInstance().report(roleinfo);
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "zmsdk_report error");
        }
    }

    /**
     * report wins when a channel supports both; if neither is supported, the call does nothing.
     */
    public static void zmsdk_reportRoleStatus(JSONObject rolereport) {
        if (MZUser.getInstance().isSupport("report"))
            zmsdk_report(rolereport);
        else if (MZUser.getInstance().isSupport("submitExtraData"))
            zmsdk_submitExtraData(rolereport);
    }

    /**
     * datatype and serverid arrive as strings parsed to int, while moneynum uses getInt, which
     * also accepts a numeric string. A bad number in any field aborts the whole submission through
     * the NumberFormatException catch. Unlike zmsdk_report, submission runs on the calling thread.
     */
    private static void zmsdk_submitExtraData(JSONObject userdata) {
        try {
            UserExtraData data = new UserExtraData();
            if (userdata.has("datatype"))
                data.setDataType(Integer.parseInt(userdata.getString("datatype")));
            if (userdata.has("serverid"))
                data.setServerID(Integer.parseInt(userdata.getString("serverid")));
            if (userdata.has("servername"))
                data.setServerName(userdata.getString("servername"));
            if (userdata.has("roleid"))
                data.setRoleID(userdata.getString("roleid"));
            if (userdata.has("rolename"))
                data.setRoleName(userdata.getString("rolename"));
            if (userdata.has("professionid"))
                data.setProfessionId(userdata.getString("professionid"));
            if (userdata.has("profession"))
                data.setProfession(userdata.getString("profession"));
            if (userdata.has("gender"))
                data.setGender(userdata.getString("gender"));
            if (userdata.has("rolelevel"))
                data.setRoleLevel(userdata.getString("rolelevel"));
            if (userdata.has("moneynum"))
                data.setMoneyNum(userdata.getInt("moneynum"));
            if (userdata.has("fightvalue"))
                data.setFightValue(userdata.getString("fightvalue"));
            if (userdata.has("vip"))
                data.setVIP(userdata.getString("vip"));
            if (userdata.has("partyid"))
                data.setPartyId(userdata.getString("partyid"));
            if (userdata.has("partyname"))
                data.setPartyName(userdata.getString("partyname"));
            if (userdata.has("partyroleid"))
                data.setPartyRoleId(userdata.getString("partyroleid"));
            if (userdata.has("partyrolename"))
                data.setPartyRoleName(userdata.getString("partyrolename"));
            if (userdata.has("friendlist"))
                data.setFriendlist(userdata.getString("friendlist"));
            Log.d(TAG, data.toString());
            MZUser.getInstance().submitExtraData(data);
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, "zmsdk_submitExtraData error");
        }
    }

    /**
     * imgurl, content, title and url are required. If any is missing, shareCallback gets 1 and
     * "fail" and no share starts. The other text fields are blanked, dialog mode is on, and the
     * app's own icon is used for the notification. Success produces no callback, because
     * onShareResult is empty.
     */
    public static void zmsdk_share(JSONObject info) {
        try {
            // final lets the Runnable below capture it.
            final ShareParams share = new ShareParams();
            share.setImgUrl(info.getString("imgurl"));
            share.setComment("");
            share.setContent(info.getString("content"));
            share.setDialogMode(true);
            share.setNotifyIcon(GameRunnerActivity.mActivity.getApplicationInfo().icon);
            share.setNotifyIconText("");
            share.setSourceName("");
            share.setSourceUrl("");
            share.setTitleUrl("");
            share.setTitle(info.getString("title"));
            share.setUrl(info.getString("url"));

            MZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    MZShare.getInstance().share(share);
                }
            });
        } catch (JSONException e) {
            ZmSdkJS.shareCallback(1, "fail");
        }
    }
}
