package com.zm.h5rt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zm.h5rt.utils.UpdateUtil;
import com.zm.lhzs.baidu.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterActivity extends Activity {
    private final static String TAG = CenterActivity.class.getSimpleName();
    private ProgressBar pb;       //加载进度条
    private WebView mWebView;

    private final static String PTAG_URL = "URL";
    private final static String PTAG_SCRORI = "SCRORI";//屏幕方向
    private final static String MESSAGEPRESTR = "zmsoeasy://";

    /**
     * Page address, filled in onCreate before initWebView loads it.
     */
    private String url = null;
    private Context mContext;
    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 means the first
     * such press always shows the hint, since the current time minus 0 is far above 2000.
     */
    long exitTime = 0;
    /**
     * Static, so it is shared by every instance: start sets it to true, and onDestroy sets it back
     * to false.
     */
    private static boolean isFromSdk = false;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initWebView() {
        pb = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.zm_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        mWebView.getSettings().setDomStorageEnabled(true);
        //这个是用来开启缓存，让网页可以访问的更快的！
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);//为了可以让网页Js代码可以运行。
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of the page is turned on only when the app is built with the
            // debuggable flag; the call needs API 19 or later.
            mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                boolean isHandler = true;
                if (message != null && !TextUtils.isEmpty(message) && message.startsWith(MESSAGEPRESTR)) {
                    result.confirm();// 调出jsalert弹出框，js执行框不能再显示
                    message = message.substring(MESSAGEPRESTR.length());
                    if (TextUtils.isEmpty(message)) {
                        Toast.makeText(mContext, "游戏异常", Toast.LENGTH_LONG).show();
                    } else {
                        jumpToGameRunner(message);
                    }
                } else {
                    isHandler = super.onJsAlert(view, url, message, result);
                }
                return isHandler;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e(TAG, "progress_:" + newProgress);
                pb.setProgress(newProgress); //设置进度值
                if (newProgress >= 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.e(TAG, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {//网页加载完成
                super.onPageFinished(view, url);
                Log.e(TAG, "pagefinished =============");
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isLoading = false;
                try {
                    if (url.startsWith("weixin://")) { // 微信
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        isLoading = true;
                    } else {
                        isLoading = super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (Exception e) {

                }
                return isLoading;
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * 跳转游戏页面
     */
    private void jumpToGameRunner(String message) {
        try {
            final JSONObject pObj = new JSONObject(message);
            if (pObj.has("g") && !pObj.isNull("g")) {
                final JSONObject gObj = pObj.getJSONObject("g");
                if (gObj.has("icon") && !gObj.isNull("icon")) {
                    final String icon = gObj.getString("icon");
                    final String gName = gObj.getString("appname");
                    if (TextUtils.isEmpty(icon) || !icon.startsWith("http")) {
                        gObj.put("icon", "");
                        pObj.put("g", gObj.toString());
                        GameRunnerActivity.start(mContext, pObj.toString());
                        return;
                    }

                    // The download runs off the UI thread because it is network I/O; results
                    // return through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // With retry = 2 and the test retry-- >= 0, there are at most three
                            // attempts. If all fail, the checks run on 2, 1, 0 and -1, leaving -2.
                            // Success on the first try leaves 1. If the icon is already cached,
                            // the loop is skipped and the value stays 2.
                            int retry = 2;
                            // Derived from the app name's hashCode with the minus sign stripped,
                            // so -12345 becomes "12345.png". The same name therefore reuses the
                            // same cached file across launches.
                            final String iconFileName = String.valueOf(gName.hashCode()).replace("-", "") + ".png";
                            File file = new File(mContext.getFilesDir().getAbsolutePath() + "/splashimgs");
                            if (!file.exists() || file.isDirectory()) {
                                file.deleteOnExit();
                                file.mkdirs();
                            }
                            final String iconDirPath = file.getAbsolutePath() + File.separator;
                            File iconFile = new File(iconDirPath + iconFileName);
                            // The download is attempted only when no cached file exists at this
                            // path.
                            if (!iconFile.exists() || iconFile.isDirectory()) {
                                while (retry-- >= 0) {
                                    if (UpdateUtil.download(icon, iconDirPath, iconFileName)) {
                                        break;
                                    }
                                }
                            }
                            // Only a value below -1 means all three download attempts failed (see
                            // the retry trace above).
                            if (retry < -1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showGameErr();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The remote URL is replaced by the local absolute
                                            // path of the downloaded file before
                                            // GameRunnerActivity starts.
                                            gObj.put("icon", iconDirPath + iconFileName);
                                            pObj.put("g", gObj.toString());
                                            GameRunnerActivity.start(mContext, pObj.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showGameErr();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                    return;
                }
            }
            showGameErr();
        } catch (JSONException e) {
            e.printStackTrace();
            showGameErr();
        }
    }

    private void showGameErr() {
        Toast.makeText(mContext, "游戏异常", Toast.LENGTH_LONG).show();
    }

    /**
     * An empty url only shows a toast and starts nothing.
     */
    public static void start(final Context context, String url) {
        isFromSdk = true;
        Intent i = new Intent(context, CenterActivity.class);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "启动异常", Toast.LENGTH_LONG).show();
        } else {
            i.putExtra(PTAG_URL, url);
            context.startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        url = getIntent().getStringExtra(PTAG_URL);
        // Default page used when the launching intent carries no URL.
        if (TextUtils.isEmpty(url)) url = "http://game.example/?sys=android&zmext=&p=51ring";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        isFromSdk = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            // 返回键退回
            mWebView.goBack();
        } else if ((System.currentTimeMillis() - exitTime) > 2000 && !isFromSdk) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
        // Returning true for every back press stops the default back handling, which would
        // otherwise close the activity.
        return true;
    }
}
