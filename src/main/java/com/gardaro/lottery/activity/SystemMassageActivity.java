/*
 * Shows the user's inside letters in pages loaded from the server. onCreate resets the paging
 * offset, starts the first request and builds the views. Each reply is appended to letterTitle and
 * the adapter is rebuilt. A footer appears once total exceeds one page and requests the next
 * offset when tapped. Leaving returns result code 100 with the loaded list and total.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.adapter.MessageInfoListAdapter;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.InsideLetterTitle;
import com.gardaro.lottery.protocol.impl.MessageInfo;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class SystemMassageActivity extends Activity implements RefreshableView.RefreshListener {

	private ImageView backView;
	private LinearLayout layout;
	ListView listView;
	Context mContext;
	MessageInfoListAdapter messageInfoListAdapter = null;
	MessageInfo messageInfo = new MessageInfo();
	List<InsideLetterTitle> letterTitle = new ArrayList<InsideLetterTitle>();
	/**
	 * total and startPage are static and shared by every instance. onCreate resets startPage, but
	 * total keeps its last value until a reply carries a non-empty total.
	 */
	public static int total = 0;
	private int limit = 10;
	public static int startPage = 0;
	TextView footView;

	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemmassage);
		mContext = this;
		startPage = 0;
		getData();

		init();
	}

	@SuppressLint("ParserError")
	private void init() {
		initView();

	}

	/**
	 * Rebuilds the adapter over the whole accumulated list after each page. With more than limit
	 * rows it scrolls to size - limit; after a second full page (20 rows) it selects row 10, the
	 * first row just added.
	 */
	private void initListView() {
		if (letterTitle != null && letterTitle.size() > 0) {
			messageInfoListAdapter = new MessageInfoListAdapter(mContext, letterTitle);
			listView.setAdapter(messageInfoListAdapter);
			if (total > limit) {
				layout.setVisibility(View.VISIBLE);
				if (letterTitle.size() > limit) {
					listView.setSelection(letterTitle.size() - limit);
				}
			}

		}
	}

	private void initView() {
		backView = (ImageView) findViewById(R.id.back_button);
		listView = (ListView) findViewById(R.id.masseage_list);
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
		footView = (TextView) layout.findViewById(R.id.load_more_btn);
		layout.setVisibility(View.GONE);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves the offset one page ahead and rolls it back if nothing lies there. Example
				// with total 25: taps ask for offsets 10 and 20. A third tap reaches 30, which is
				// not below 25, so it shows a toast and returns the offset to 20.
				startPage += limit;
				if (total > startPage) {
					fatchMessageInfoData(startPage);
				} else {
					ToastUtil.showToast(mContext, "没有更多记录");
					SystemMassageActivity.startPage -= limit;
				}

			}
		});
		listView.addFooterView(layout);
		// The back button and the back key both hand the loaded list and total back as result 100
		// before finishing.
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				Intent intent = new Intent(mContext, SystemMassageActivity.class);
				bd.putParcelableArrayList("letterTitle", (ArrayList<InsideLetterTitle>) letterTitle);
				bd.putString("total", String.valueOf(total));
				intent.putExtras(bd);
				setResult(100, intent);
				finish();
			}
		});
	}

	private void getData() {
		dialog = new CustomProgressDialog(mContext, "数据获取中……");
		dialog.setCanceledOnTouchOutside(false);
		fatchMessageInfoData(startPage);
	}

	@Override
	public void onRefresh(RefreshableView view) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 监控/拦截/屏蔽返回键
			Bundle bd = new Bundle();
			Intent intent = new Intent(mContext, SystemMassageActivity.class);
			bd.putParcelableArrayList("letterTitle", (ArrayList<InsideLetterTitle>) letterTitle);
			bd.putString("total", String.valueOf(total));
			intent.putExtras(bd);
			setResult(100, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 站内信
	 */
	private void fatchMessageInfoData(int page) {
		dialog.show();
		messageInfo.setMessageType("all");
		messageInfo.setUserId(Session.USERID);
		// The page size sent is the literal "10", equal to limit, which is the step the offset
		// arithmetic uses.
		messageInfo.setLimit("10");
		messageInfo.setOffset(String.valueOf(page));
		Thread thread = new Thread(new HttpHandler(messageInfo, messageCallBack));
		thread.start();
	}

	IProtocolCallback messageCallBack = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			// Dismissed before any branch, so every reply closes the dialog, whether it succeeded
			// or not.
			dialog.dismiss();
			if (isSucceed) {
				if ("00".equals(messageInfo.getRetCode())) {
					if (!CommonUtil.isEmpty(messageInfo.getTotal())) {
						total = Integer.parseInt(messageInfo.getTotal().toString());
					}
					if (messageInfo.getLetterTitle() != null && messageInfo.getLetterTitle().size() > 0) {
						// Rows are appended, never replaced, so successive pages accumulate in
						// letterTitle.
						letterTitle.addAll(messageInfo.getLetterTitle());
						initListView();
					} else {
						ToastUtil.showToast(mContext, "暂无记录");
					}
				} else {
					ToastUtil.showToast(mContext, "暂无记录");
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

}
