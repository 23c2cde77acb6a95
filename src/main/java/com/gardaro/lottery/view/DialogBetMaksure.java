/*
 * A bet confirmation dialog, built and shown from its constructor using an Info object. It shows
 * the title, bet amount, remaining balance, button labels and an optional caijin amount. init,
 * loadView and loadViewViewContent run as a fixed chain, so every view field is found before text
 * is filled and listeners are attached. Button clicks are forwarded to the IDialogCallback carried
 * by the Info; onClick itself never dismisses the dialog.
 */
package com.gardaro.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;

public class DialogBetMaksure extends Dialog implements View.OnClickListener {

	private TextView info_title;
	private TextView info_betMoney;
	private TextView info_residueMoney;
	private TextView info_caijin;
	private TextView info_confirm_button;
	private TextView info_cancel_button;
	private TextView info_caijin_button;
	private TextView info_zhifujine;
	private TextView info_zhifujine_yuan;
	
	private  LinearLayout layout;
	private  LinearLayout layout_caijin;
	private  LayoutInflater inflater;
	private  Context mContext;
	private  Info mInfo;

	private Intent intent;

	public DialogBetMaksure(Context context,Info info) {
		super(context, R.style.FullHeightDialog);
		mContext = context;
		mInfo = info;
		init();// 加载View
		setContentView(layout);// 使用Dailog使用的view对象,
		
		// The dialog appears as soon as it is constructed, with all content already filled.
		show();
	}

	private void init() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog_bet_maksure, null);
		loadView();
	}

	private void loadView() {
		info_title = (TextView) layout.findViewById(R.id.dialog_title);
		info_betMoney = (TextView) layout.findViewById(R.id.bet_money);
		info_residueMoney = (TextView) layout.findViewById(R.id.residue_money);
		info_caijin = (TextView) layout.findViewById(R.id.caijin_money);
		
		info_caijin_button = (TextView) layout.findViewById(R.id.info_caijin_button);
		info_confirm_button = (TextView) layout.findViewById(R.id.info_confirm_button);
		info_cancel_button = (TextView) layout.findViewById(R.id.info_cancel_button);
		info_zhifujine = (TextView)layout.findViewById(R.id.zhifujine);
		info_zhifujine_yuan = (TextView)layout.findViewById(R.id.zhifujine_yuan);
		layout_caijin = (LinearLayout)layout.findViewById(R.id.LinearLayout_caijin);
		loadViewViewContent();
	}

	private void loadViewViewContent() {
		info_title.setText(mInfo.getInfoTitle());
		info_betMoney.setText(mInfo.getBetMoney());
		info_residueMoney.setText(mInfo.getResidueMoney());
		info_cancel_button.setText(mInfo.getCancelText());
		// When the bet text contains 投注内容, the zhifujine and zhifujine_yuan views are hidden.
		if(mInfo.getBetMoney().contains("投注内容")){
			info_zhifujine.setVisibility(View.GONE);
			info_zhifujine_yuan.setVisibility(View.GONE);
		}
		info_confirm_button.setText(mInfo.getConfirmText());
		// The caijin row and button are made visible and the button gets a listener only when a
		// caijin value is present. Otherwise they keep their layout's visibility, and clicks on
		// that button are not forwarded.
		if(!CommonUtil.isEmpty(mInfo.getCaiijin())){
			info_caijin.setText(mInfo.getCaiijin());
			info_caijin_button.setVisibility(View.VISIBLE);
			layout_caijin.setVisibility(View.VISIBLE);
			info_caijin_button.setOnClickListener(this);
		}
		info_confirm_button.setOnClickListener(this);
		info_cancel_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The callback is read on each click, so the Info must carry a non-null one before any
		// button is tapped. Each button id maps to exactly one callback method.
		IDialogCallback callback = mInfo.getDialogCallback();
		switch (v.getId()) {
		case R.id.info_confirm_button:
			callback.onConfirm();
			break;
		case R.id.info_caijin_button:
			callback.onCaiJin();
			break;
		case R.id.info_cancel_button:
			callback.onCancel();
			break;
		default:
			break;
		}
	}
}
