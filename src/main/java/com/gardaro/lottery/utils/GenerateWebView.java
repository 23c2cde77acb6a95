package com.gardaro.lottery.utils;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web views for the help and about pages.
 */
public class GenerateWebView {

	private GenerateWebView() {
	}

	/**
	 * A WebView loading the URL; links open in the same view.
	 */
	public static WebView createHlepView(Context context, String url) {
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		return webView;
	}
}
