/*
 * Shows a static about page: a WebView built from a bundled HTML asset replaces the content of the
 * layout's scroll view, and the back button closes the activity.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.utils.GenerateWebView;

public class AboutUsActivity extends XWindowActivity {

	private Context mContext;
	
	private ScrollView scrollView;
	private WebView webView;
	private ImageView backBtn;//返回按钮

	private static final String ABOUTUS_URL = "file:///android_asset/help/aboutus.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.aboutus);
		init();
	}
	
	private void init(){
		initTitle(getString(R.string.aboutus));
		initView();
	}

	private void initView(){
		scrollView = (ScrollView)findViewById(R.id.aboutus_root);
		// The WebView comes from code, not from the layout, so it only appears once initData
		// attaches it.
		webView = GenerateWebView.createHlepView(mContext, ABOUTUS_URL);
		backBtn = (ImageView) findViewById(R.id.back_button);

		initData();
	}

	private void initData(){
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A ScrollView accepts only one direct child, so existing children are cleared before the
		// WebView is added.
		scrollView.removeAllViews();
		scrollView.addView(webView);
	}
}
