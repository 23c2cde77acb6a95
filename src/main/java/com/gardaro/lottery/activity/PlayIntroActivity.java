/*
 * Shows the rules page for one lottery, or one of three other help pages, in a WebView chosen by
 * the BET_LOTTEY_ID string extra. onCreate reads the extra, and init maps it to a page address and
 * a title, sets the title and calls initView. initView builds the WebView through GenerateWebView,
 * and initData swaps it into the layout's scroll view. Every page except HLEP_URL_YINLIAN is a
 * bundled asset; that one is built from HttpHandler.SERVER_URL.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.utils.GenerateWebView;


@SuppressLint("ParserError")
public class PlayIntroActivity extends XWindowActivity {
	private Context mContext;

	private String hlep;

	private WebView webView;
	private String title;
	private ScrollView scrollView;
	private String lotteryId;
	private ImageView backBtn;
	private final static String HLEP_URL_115 = "file:///android_asset/help/115/115_rule.html";
	private final static String HLEP_URL_DLT = "file:///android_asset/help/dlt/dlt_rule.html";
	private final static String HLEP_URL_3D = "file:///android_asset/help/x3d/x3d_rule.html";
	private final static String HLEP_URL_QLC = "file:///android_asset/help/qlc/qlc_rule.html";
	private final static String HLEP_URL_JQC = "file:///android_asset/help/zc/jqc_rule.html";
	private final static String HLEP_URL_P3 = "file:///android_asset/help/pl3/pl3_rule.html";
	private final static String HLEP_URL_P5 = "file:///android_asset/help/pl5/pl5_rule.html";
	private final static String HLEP_URL_QXC = "file:///android_asset/help/qxc/qxc_rule.html";
	private final static String HLEP_URL_LCBQ = "file:///android_asset/help/zc/lcbq_rule.html";
	private final static String HLEP_URL_SFC = "file:///android_asset/help/zc/sfc_rule.html";
	private final static String HLEP_URL_RX9 = "file:///android_asset/help/zc/rx9_rule.html";
	private final static String HLEP_URL_SSC = "file:///android_asset/help/ssc/ssc_rule.html";
	private final static String HLEP_URL_SSL = "file:///android_asset/help/ssl/ssl_rule.html";
	private final static String HLEP_URL_SYDJ = "file:///android_asset/help/y11/y11_rule.html";
	private final static String HLEP_URL_SSQ = "file:///android_asset/help/ssq/ssq_rule.html";
	/**
	 * Unlike the asset pages, this one is fetched from the app server, so it needs a connection
	 * and shows whatever the server currently returns.
	 */
	private final static String HLEP_URL_YINLIAN = HttpHandler.SERVER_URL + "/help/ylhelp.html";

	private final static String HLEP_URL_DEAL = "file:///android_asset/help/register.html";

	private final static String HLEP_URL_GROUPBUY = "file:///android_asset/help/group_buy.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		// The extra is read before init because init branches on it; setContentView also comes
		// before init, since initView looks views up by id.
		Intent intent = getIntent();
		lotteryId = intent.getStringExtra("BET_LOTTEY_ID");
		setContentView(R.layout.aboutus);

		init();
	}

	private void init() {

		// Exact, case-sensitive match of the id against each known value in turn. The extra must
		// be present, because equals is called on lotteryId directly. An id that matches none of
		// the values leaves hlep and title null when they reach initTitle and createHlepView.
		if (lotteryId.equals("103")) {
			hlep = HLEP_URL_SFC;
			title = mContext.getString(R.string.playintro_title_sfc);
		} else if (lotteryId.equals("100")) {
			hlep = HLEP_URL_RX9;
			title = mContext.getString(R.string.playintro_title_rx9);
		} else if (lotteryId.equals("102")) {
			hlep = HLEP_URL_JQC;
			title = mContext.getString(R.string.playintro_title_jqc);
		} else if (lotteryId.equals("101")) {
			hlep = HLEP_URL_LCBQ;
			title = mContext.getString(R.string.playintro_title_lcbq);
		} else if (lotteryId.equals("23009")) {
			hlep = HLEP_URL_115;
			title = mContext.getString(R.string.playintro_title_c115);
		} else if (lotteryId.equals("05")) {
			hlep = HLEP_URL_3D;
			title = mContext.getString(R.string.playintro_title_3d);
		} else if (lotteryId.equals("23529")) {
			hlep = HLEP_URL_DLT;
			title = mContext.getString(R.string.playintro_title_dlt);
		} else if (lotteryId.equals("33")) {
			hlep = HLEP_URL_P3;
			title = mContext.getString(R.string.playintro_title_p3);
		} else if (lotteryId.equals("35")) {
			hlep = HLEP_URL_P5;
			title = mContext.getString(R.string.playintro_title_p5);
		} else if (lotteryId.equals("10022")) {
			hlep = HLEP_URL_QXC;
			title = mContext.getString(R.string.playintro_title_qxc);
		} else if (lotteryId.equals("23528")) {
			hlep = HLEP_URL_QLC;
			title = mContext.getString(R.string.playintro_title_qlc);
		} else if (lotteryId.equals("10401")) {
			hlep = HLEP_URL_SSC;
			title = mContext.getString(R.string.playintro_title_ssc);
		} else if (lotteryId.equals("02")) {
			hlep = HLEP_URL_SSL;
			title = mContext.getString(R.string.playintro_title_ssl);
		} else if (lotteryId.equals("01")) {
			hlep = HLEP_URL_SSQ;
			title = mContext.getString(R.string.playintro_title_ssq);
		} else if (lotteryId.equals("D11")) {
			hlep = HLEP_URL_SYDJ;
			title = mContext.getString(R.string.playintro_title_sydj);
		} else if (lotteryId.equals("yinlian_help")) {
			hlep = HLEP_URL_YINLIAN;
			title = "银联帮助中心";
		}else if (lotteryId.equals("deal")) {
			hlep = HLEP_URL_DEAL;
			title = "用户注册协议";
		}else if(lotteryId.equals("groupbuy_hlep")){
			hlep = HLEP_URL_GROUPBUY;
			title = "合买帮助中心";
		}
		
		initTitle(title);
		initView();
	}

	private void initView() {
		// The aboutus layout is reused here; its scroll view is the container the WebView is
		// placed into.
		scrollView = (ScrollView) findViewById(R.id.aboutus_root);

		webView = GenerateWebView.createHlepView(mContext, hlep);
		backBtn = (ImageView) findViewById(R.id.back_button);

		initData();
	}

	private void initData() {
		// The back button finishes this activity, returning to the screen that launched it.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				PlayIntroActivity.this.finish();
			}
		});

		// The layout's own children are removed first so that the WebView is the scroll view's
		// only child, which ScrollView requires.
		scrollView.removeAllViews();
		scrollView.addView(webView);
	}
}
