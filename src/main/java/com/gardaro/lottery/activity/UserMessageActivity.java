/*
 * Account details screen that reloads its data every time it comes to the foreground. getdata
 * shows a progress dialog and getBalance sends the shared UserBalanceBody, keyed by
 * Session.USERID, on a new thread through HttpHandler. BalanceCallBack dismisses the dialog. On
 * success it stores the returned point value in Session.Balance and calls setData, which fills
 * each text view and masks the certificate code and the bank number.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

public class UserMessageActivity extends XWindowActivity implements View.OnClickListener {
	private Context mContext;

	//获取余额信息实例
	UserBalanceBody userBalanceBody = UserBalanceBody.getInstance();
	private ImageView back;
	private TextView tvUserName;
	private TextView tvTrueName;
	private TextView tvCretCode;
	private TextView tvPhone;
	private TextView tvBankAbloom;
	private TextView tvBankBlock;
	private TextView tvBankProv;
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_message);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first load happens here and each return
		// to the screen fetches again.
		getdata();
	}

	private void getdata() {
		// The dialog is built once and reused on later resumes. Back can cancel it, but a touch
		// outside cannot.
		if (dialog == null) {

			dialog = new CustomProgressDialog(mContext, "请求中,请等待...");
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false); // 设置手机屏幕外触摸
		}
		dialog.show();
		getBalance();
	}

	private void init() {
		initTitle(getString(R.string.user_message));
		initView();
	}

	private void initView() {
		tvUserName = (TextView) findViewById(R.id.user_username);
		tvTrueName = (TextView) findViewById(R.id.user_truename);
		tvCretCode = (TextView) findViewById(R.id.user_certCode);
		tvPhone = (TextView) findViewById(R.id.user_phone);
		tvBankAbloom = (TextView) findViewById(R.id.user_bankAbloom);
		tvBankBlock = (TextView) findViewById(R.id.user_bankBlock);
		tvBankProv = (TextView) findViewById(R.id.user_bankProv);
		back = (ImageView) findViewById(R.id.message_back_button);
		initdata();
	}
	
	/**
	 * 发送获取余额信息
	 */
	private void getBalance()
	{
		// The user id must be set before the thread starts, because the handler sends whatever the
		// shared body holds.
		userBalanceBody.setUserId(Session.USERID);
		Thread thread = new Thread(new HttpHandler(userBalanceBody,
				BalanceCallBack));
		thread.start();
	}
	
	IProtocolCallback BalanceCallBack = new IProtocolCallback()
	{
		
		@Override
		public void callback(boolean isSucceed)
		{
			// The dialog is dismissed on both outcomes, before any view is touched.
			dialog.dismiss();
			if(isSucceed)
			{
				Session.Balance = userBalanceBody.getPoint();
				setData();
			}
			else
			{
				ToastUtil.showToast(mContext, "个人信息获取失败！");
			}
		}
	};
	
	private void setData()
	{
		if(userBalanceBody != null)
		{
			// Empty values are written as "" so that text from an earlier refresh does not stay on
			// screen.
			if(!CommonUtil.isEmpty(userBalanceBody.getUserName()))
			{
				tvUserName.setText(userBalanceBody.getUserName());
			}
			else
			{
				tvUserName.setText("");
			}
			
			if(!CommonUtil.isEmpty(userBalanceBody.getTrueName()))
			{
				tvTrueName.setText(userBalanceBody.getTrueName());
			}
			else
			{
				tvTrueName.setText("");
			}
			
			if(!CommonUtil.isEmpty(userBalanceBody.getCertCode()))
			{
				String code = userBalanceBody.getCertCode();
				// Codes longer than 12 characters keep the first 4 and last 2 characters around
				// six stars. For example, an 18-character "ABCDEFGHIJKLMNOPQR" becomes
				// "ABCD******QR". Codes of 12 or fewer characters are shown unmasked.
				if (code.length() > 12) {
					code = code.substring(0, 4) + "******"
							+ code.substring(code.length() - 2);
				}
				tvCretCode.setText(code);
			}
			else
			{
				tvCretCode.setText("");
			}
			
			if(!CommonUtil.isEmpty(userBalanceBody.getPhone()))
			{
				tvPhone.setText(userBalanceBody.getPhone());
			}
			else
			{
				tvPhone.setText("");
			}
			
			if(!CommonUtil.isEmpty(userBalanceBody.getBankAbloom()))
			{
				tvBankAbloom.setText(userBalanceBody.getBankAbloom());
			}
			else
			{
				tvBankAbloom.setText("");
			}
			
			if(!CommonUtil.isEmpty(userBalanceBody.getBankBlock()))
			{
				String bankBlock = userBalanceBody.getBankBlock();
				// Longer than 12 characters: the last 6 characters become stars and the length
				// stays the same. For example, the 16-character "1234567890123456" becomes
				// "1234567890******".
				if (bankBlock.length() > 12) {
					bankBlock = bankBlock.substring(0, bankBlock.length() - 6)+"******";
				}
				tvBankBlock.setText(bankBlock);
			}
			else
			{
				tvBankBlock.setText("");
			}
			
			if(!CommonUtil.isEmpty(userBalanceBody.getBankProv()))
			{
				tvBankProv.setText(userBalanceBody.getBankProv());
			}
			else
			{
				tvBankProv.setText("");
			}
		}
		else
		{
			ToastUtil.showToast(mContext, "个人信息获取失败！");
		}

	}

	private void initdata() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_back_button:
			finish();
			break;

		default:
			break;
		}

	}

}
