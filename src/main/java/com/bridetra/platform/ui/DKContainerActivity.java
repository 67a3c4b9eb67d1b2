/*
 * Shows the page named by the "dk_operate_url" extra in a WebView.
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DKContainerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Without a WebViewClient, links clicked in the page would open in an outside browser
		// instead of in this view.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("dk_operate_url");
		// With no extra, the view stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
