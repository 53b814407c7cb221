/*
 * Shows one WebView loading SdkGlobals.webWallInfo.ad_url; nothing is read from the intent, so
 * that global must be set before the activity starts.
 */
package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatro.offer.sdk.SdkGlobals;

// 打开 h5 广告页
public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// A default WebViewClient keeps page navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(SdkGlobals.webWallInfo.ad_url);
		setContentView(webView);
	}
}
