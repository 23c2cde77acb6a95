/*
 * A two-button message dialog driven by an Info object and shown as soon as it is constructed. The
 * two-argument constructor uses the updatedialog layout when the title equals the
 * info_version_title string, and info_dialog otherwise. The three-argument constructor uses
 * dialog_taocan instead and splits the message into four fields. In both paths one method
 * inflates, a loadView method finds the views, and a content method fills them and attaches
 * listeners. Clicks on either button go to the Info's IDialogCallback.
 */
package com.gardaro.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;

public class InfoDialog extends Dialog implements View.OnClickListener {

	private TextView info_title;
	private TextView info_text;
	private TextView info_confirm_button;
	private TextView info_cancel_button;
	private TextView taocanType;
	private TextView taocanMoney;
	private TextView taocanDetail;
	private TextView taocanStart;
	
	private LinearLayout layout;
	private LayoutInflater inflater;
	private Context mContext;
	private Info mInfo;

	private Intent intent;

	public InfoDialog(Context context,Info info) {
		super(context, R.style.FullHeightDialog);
		mContext = context;
		mInfo = info;
		init();// 加载View
		setContentView(layout);// 使用Dailog使用的view对象,
		
		show();
	}
	/**
	 * The taocan argument only selects this constructor; its value is never read.
	 */
	public InfoDialog(Context context,Info info,String taocan) {
		super(context, R.style.FullHeightDialog);
		mContext = context;
		mInfo = info;
		initTaocan();// 加载View
		setContentView(layout);// 使用Dailog使用的view对象,
		
		show();
	}
	private void initTaocan() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog_taocan, null);
		loadViewTaocan();
	}

	private void loadViewTaocan() {
		info_title = (TextView) layout.findViewById(R.id.dialog_title);
		info_confirm_button = (TextView) layout.findViewById(R.id.info_confirm_button);
		info_cancel_button = (TextView) layout.findViewById(R.id.info_cancel_button);
		
		taocanType = (TextView) layout.findViewById(R.id.dialog_taocanType);
		taocanMoney = (TextView)layout.findViewById(R.id.dialog_taocanMoney);
		taocanDetail = (TextView)layout.findViewById(R.id.dialog_taocanDetail);
		taocanStart = (TextView)layout.findViewById(R.id.dialog_taocanStart);
		
		loadViewTaocanContent();
	}

	private void loadViewTaocanContent() {
		info_title.setText(mInfo.getInfoTitle());
		info_cancel_button.setText(mInfo.getCancelText());
		info_confirm_button.setText(mInfo.getConfirmText());
		// 套餐信息以"@"分隔：类型@金额@详情@开始
		taocanType.setText(mInfo.getInfoText().split("@")[0]);
		taocanMoney.setText(mInfo.getInfoText().split("@")[1]);
		taocanDetail.setText(mInfo.getInfoText().split("@")[2]);
		taocanStart.setText(mInfo.getInfoText().split("@")[3]);
		
		info_confirm_button.setOnClickListener(this);
		info_cancel_button.setOnClickListener(this);
	}
	private void init() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getInfoTitle must be non-null here, and the title alone decides between the update
		// layout and the plain one.
		if(mInfo.getInfoTitle().equals(mContext.getString(R.string.info_version_title))){
			layout = (LinearLayout) inflater.inflate(R.layout.updatedialog, null);
		}else{
			layout = (LinearLayout) inflater.inflate(R.layout.info_dialog, null);
		}
		loadView();
	}

	private void loadView() {
		info_title = (TextView) layout.findViewById(R.id.dialog_title);
		info_text = (TextView) layout.findViewById(R.id.dialog_content);
		info_confirm_button = (TextView) layout.findViewById(R.id.info_confirm_button);
		info_cancel_button = (TextView) layout.findViewById(R.id.info_cancel_button);
		loadViewViewContent();
	}

	private void loadViewViewContent() {
		info_title.setText(mInfo.getInfoTitle());
		String str=mInfo.getInfoText();
		// Every "left" in the text is removed by replace, and its presence switches the text to
		// left alignment; "left内容" is shown as "内容", aligned left.
		if(!CommonUtil.isEmpty(str) && str.contains("left")){
			str = str.replace("left", "");
			info_text.setGravity(Gravity.LEFT);
		}
		info_text.setText(str);
		
		info_cancel_button.setText(mInfo.getCancelText());
		// "yc" 表示隐藏确认按钮
		if(mInfo.getConfirmText().trim().equals("yc")){
			info_confirm_button.setVisibility(View.INVISIBLE);
			info_cancel_button.setGravity(Gravity.CENTER_HORIZONTAL);
		}else{
			info_confirm_button.setText(mInfo.getConfirmText());
		}
		
		info_confirm_button.setOnClickListener(this);
		info_cancel_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only confirm and cancel are forwarded, since this layout has no caijin button.
		IDialogCallback callback = mInfo.getDialogCallback();
		switch (v.getId()) {
		case R.id.info_confirm_button:
			callback.onConfirm();
			break;
		case R.id.info_cancel_button:
			callback.onCancel();
			break;
		default:
			break;
		}
	}
}
