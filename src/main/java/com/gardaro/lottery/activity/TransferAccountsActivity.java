/*
 * Lets the user move an amount out of their balance. Each onStart asks the server for the balance
 * through bonusBean. Submit validates the typed amount against that balance and, when it passes,
 * sends mentionMoney with fixed bank and place fields and Session.PRODUCTNO as the card number.
 * Both requests share one callback, which tells them apart by Session.METHOD_ID, and each request
 * is covered by a progress dialog.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.BonusBean;
import com.gardaro.lottery.protocol.impl.MentionMoneyBean;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

/**
 * 用户转账界面
 * 
 */
public class TransferAccountsActivity extends XWindowActivity implements View.OnClickListener {
	/** 上下文 */
	private Context mContext;
	/** 返回，重置，提交按钮 */
	private ImageView backButton, resetButton, rechargeSubmit;
	/** 可用余额 */
	private TextView accountMoneyText;
	/** 取款金额 */
	private EditText getMoneyText;

	/** 账户金额，取款金额 */
	private String accountMoney, getMoney;

	/** 进度 */
	CustomProgressDialog dialog;
	/**
	 * Both requests report through the one callback below, which reads retCode and retMsg from
	 * the body of the request that was answered.
	 */
	BonusBean bonusBean = BonusBean.getInstance();
	MentionMoneyBean mentionMoney = MentionMoneyBean.getInstance();
	/** 回调方法 */
	IProtocolCallback callback = new IProtocolCallback() {
		// The dialog is dismissed first. A null retCode shows a service error. A code other than
		// "00" shows the server message and finishes the activity. A failed request only shows a
		// toast and keeps the screen open.
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				String methodId = Session.METHOD_ID;
				String retCode = BonusBean.CODE.equals(methodId) ? bonusBean.getRetCode() : mentionMoney.getRetCode();
				String retMsg = BonusBean.CODE.equals(methodId) ? bonusBean.getRetMsg() : mentionMoney.getRetMsg();
				if (retCode == null) {
					Toast.makeText(mContext, R.string.service_error, 1000).show();
				} else if (retCode.equals("00")) {
					// BonusBean.CODE is treated as the balance query and only refreshes the shown
					// balance. Any other method id is taken as a finished transfer and closes the
					// screen.
					if (BonusBean.CODE.equals(methodId)) {
						accountMoney = bonusBean.getJjBalance();
						accountMoneyText.setText(accountMoney);
					} else {
						ToastUtil.showToast(mContext, R.string.transfer_accounts_success);
						finish();
					}
				} else {
					ToastUtil.showToast(mContext, retMsg);
					finish();
				}
			} else {
				Toast.makeText(mContext, R.string.service_error, 1000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_transfer_accounts);
		accountMoneyText = (TextView) findViewById(R.id.account_money);
		getMoneyText = (EditText) findViewById(R.id.money_num);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another screen, so the balance shown is
		// refreshed each time.
		prepareRequest("1");
	}

	/** 封装异步请求 */
	private void prepareRequest(String flag) {
		// Flag "1" is the balance query; any other value is handled as a transfer submission.
		if ("1".equals(flag)) { // 获取奖金信息
			boolean netstate = NetUtil.checkNet(this);
			if (netstate) {
				bonusBean.setUserId(Session.USERID);
				requestBonusMoney();
			} else {
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			}
		} else { // 转账提交请求
			getMoney = getMoneyText.getText().toString().trim();
			// Only result 0 sends the transfer. Results 6, 7 and 8 show their message and put
			// focus back on the amount field.
			switch (validateInputText()) {
			case 0:
				mentionMoney.setUserId(Session.USERID);
				mentionMoney.setBank("翼支付");
				mentionMoney.setProv("北京");
				mentionMoney.setCity("北京");
				mentionMoney.setBranchBank("北京");
				mentionMoney.setCardNumber(Session.PRODUCTNO);
				mentionMoney.setMoney(getMoney);
				requestMentionMoney();
				break;
			case 6:// 请输入金额
				Toast.makeText(mContext, R.string.withdraw_err6, 1000).show();
				getMoneyText.requestFocus();
				break;
			case 7:// 取款金额超出余额提示
				Toast.makeText(mContext, R.string.withdraw_err7, 1000).show();
				getMoneyText.requestFocus();
				break;
			case 8:// 提款金额小于1元的提示信息
				Toast.makeText(mContext, R.string.withdraw_err8, 1000).show();
				getMoneyText.requestFocus();
				break;
			default:
				break;
			}
		}
	}

	/** 取款金额验证器: 0通过验证，6金额为空，7金额比余额大，8金额小于1元 */
	private int validateInputText() {
		// 6 is also the result for input that does not parse as an integer, and while the balance is
		// unknown. For example, "12.5" or "abc" keeps 6.
		int result = 6;
		if (getMoney != null && !"".equals(getMoney)) {
			try {
				int getMoneyInt = Integer.parseInt(getMoney);
				double balanceValue = Double.parseDouble(accountMoney);
				// Example with balance "50.00": "60" gives 7, "0" or "-5" gives 8, and "20" gives
				// 0. The amount must be a whole number, while the balance may carry decimals.
				result = (getMoneyInt > balanceValue) ? 7 : ((getMoneyInt < 1) ? 8 : 0);
			} catch (NumberFormatException e) {
			} catch (NullPointerException e) {
			}
		}
		return result;
	}

	/** 请求奖金信息 */
	private void requestBonusMoney() {
		// Each request puts a new dialog in the dialog field, and the shared callback dismisses
		// that latest one.
		dialog = new CustomProgressDialog(mContext, getString(R.string.withdraw_bonus_wait));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new HttpHandler(bonusBean, callback).start();
	}

	/** 提现请求 */
	private void requestMentionMoney() {
		dialog = new CustomProgressDialog(mContext, getString(R.string.withdraw_bonus_wait));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new HttpHandler(mentionMoney, callback).start();
	}

	/** 初始化 */
	private void init() {
		initTitle(getString(R.string.user_transfer));
		initView();
	}

	/** 初始化组件 */
	private void initView() {
		backButton = (ImageView) findViewById(R.id.back_button);
		resetButton = (ImageView) findViewById(R.id.reset_button);
		rechargeSubmit = (ImageView) findViewById(R.id.recharge_submit);
		initData();
	}

	/** 初始化数据 */
	private void initData() {
		backButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		rechargeSubmit.setOnClickListener(this);
	}

	/** 实现点击事件 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.reset_button:
			// Reset clears only the typed amount; the balance shown stays as it is.
			getMoneyText.setText("");
			break;
		case R.id.recharge_submit:
			prepareRequest("2");
			break;
		}
	}
}
