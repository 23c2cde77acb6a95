/*
 * Shows one site message. If the network check passes, onCreate fills the shared
 * MessageContentBody with the message id, the current user and type "all", then sends it through
 * HttpHandler. The callback writes the reply's title, date and content into the three text views.
 * Without network only a toast appears, and the views keep their layout text.
 */
package com.gardaro.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.MessageContentBody;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

/**
 * 站内信内容: one site message (extra "id") with its title, date and content.
 */
public class MessageContentActivity extends Activity {

	private Context mContext;
	private TextView titleView, dateView, contentView;
	private CustomProgressDialog dialog;

	/**
	 * Obtained with getInstance, so the callback reads whatever the last request on this body
	 * stored.
	 */
	MessageContentBody contentBody = MessageContentBody.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_content);
		mContext = this;
		titleView = (TextView) findViewById(R.id.msg_title);
		dateView = (TextView) findViewById(R.id.msg_time);
		contentView = (TextView) findViewById(R.id.msg_content);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (NetUtil.checkNet(mContext)) {
			fatchContent(getIntent().getStringExtra("id"));
		} else {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}
	}

	private void fatchContent(String id) {
		dialog = new CustomProgressDialog(mContext, "数据获取中……");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		contentBody.setId(id);
		contentBody.setUserId(Session.USERID);
		contentBody.setMessageType("all");
		new HttpHandler(contentBody, callback).start();
	}

	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// Dismissed first, so the dialog closes on every outcome.
			dialog.dismiss();
			if (!isSucceed) {
				ToastUtil.showToast(mContext, R.string.service_error);
			} else if ("00".equals(contentBody.getRetCode())) {
				titleView.setText(contentBody.getMessageTitle());
				dateView.setText(contentBody.getCreatedDate());
				contentView.setText(contentBody.getMessageContext());
			} else {
				ToastUtil.showToast(mContext, contentBody.getRetMsg());
			}
		}
	};
}
