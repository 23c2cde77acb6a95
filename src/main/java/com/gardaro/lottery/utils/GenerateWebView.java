package com.gardaro.lottery.utils;

import android.annotation.SuppressLint;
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
	 * A WebView loading the URL, with JavaScript on; links open in the same view.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static WebView createHlepView(Context context, String url) {
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				view.loadUrl(link);
				return true;
			}
		});
		webView.loadUrl(url);
		return webView;
	}
}
