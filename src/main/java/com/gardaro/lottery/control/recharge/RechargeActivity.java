/*
 * Takes a whole-yuan amount and asks the server for a recharge order, then hands that order to the
 * payment plug-in. onCreate reads the channel from the intent, submit checks the input and fills
 * the shared RechargeBody before starting an HttpHandler, and the callback calls pay only when the
 * order was made. The request fields and the reply's order fields live on one singleton, so pay
 * reads exactly what the last reply left there. HttpHandler posts the callback to the main thread,
 * which lets it touch the dialog and views directly.
 */
package com.gardaro.lottery.control.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardaro.android.common.pay.PayPlugin;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.XWindowActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.RechargeBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

/**
 * 充值: opened from UserRechargeActivity with "channel" (yl 银联无卡充值, zfbap 支付宝充值) and
 * "title". The user enters an amount in whole yuan; the server makes the order (W10051) and the
 * payment plug-in pays it. Only a paid order changes the balance.
 */
public class RechargeActivity extends XWindowActivity implements View.OnClickListener {

	private Context mContext;
	private String channel;
	private EditText moneyText;
	private TextView resultView;
	private CustomProgressDialog dialog;

	/**
	 * The shared instance: submit writes the request fields into it, and after the reply the
	 * callback and pay read retCode, the order fields and the balance back from the same object.
	 */
	RechargeBody rechargeBody = RechargeBody.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.recharge);
		// Used unchanged as the request's rechargeMode and as PayPlugin's channel; it also decides
		// whether the help button shows.
		channel = getIntent().getStringExtra("channel");
		initTitle(getIntent().getStringExtra("title"));
		moneyText = (EditText) findViewById(R.id.money);
		resultView = (TextView) findViewById(R.id.callback);
		findViewById(R.id.recharge_submit).setOnClickListener(this);
		View help = findViewById(R.id.Button_yinlian_help);
		help.setOnClickListener(this);
		// The help button appears only for "yl"; a missing extra leaves channel null, and
		// "yl".equals(null) is false, so the button hides.
		help.setVisibility("yl".equals(channel) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_yinlian_help:
			Intent intent = new Intent(mContext, PlayIntroActivity.class);
			// PlayIntroActivity gets the key "yinlian_help" under the BET_LOTTEY_ID extra and
			// shows that help page.
			intent.putExtra("BET_LOTTEY_ID", "yinlian_help");
			startActivity(intent);
			break;
		case R.id.recharge_submit:
			submit();
			break;
		}
	}

	private void submit() {
		// Empty input and text that is not a whole number both end as 0. For example, "12.5" and
		// "99999999999" (too big for int) both throw and become 0, " 20 " becomes 20, and "-5"
		// stays -5 and is refused below.
		int amount = 0;
		if (!CommonUtil.isEmpty(moneyText)) {
			try {
				amount = Integer.parseInt(moneyText.getText().toString().trim());
			} catch (NumberFormatException e) {
				amount = 0;
			}
		}
		// Login is checked first, so a logged-out user goes to the login screen even when the
		// amount is invalid.
		if (!Session.IsLogin) {
			startActivity(new Intent(mContext, LoginActivity.class));
		} else if (amount < 1) {
			ToastUtil.showToast(mContext, "请输入充值金额（整数，至少1元）");
		} else if (!NetUtil.checkNet(mContext)) {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		} else {
			// The dialog is made once and then reused on every submit; touching outside it does
			// not close it while the request runs.
			if (dialog == null) {
				dialog = new CustomProgressDialog(mContext, "请求中,请等待...");
				dialog.setCanceledOnTouchOutside(false);
			}
			dialog.show();
			rechargeBody.setUserId(Session.USERID);
			// Sent as decimal text of whole yuan, for example an amount of 20 becomes "20".
			rechargeBody.setTotalfee(String.valueOf(amount));
			rechargeBody.setRechargeMode(channel);
			new HttpHandler(rechargeBody, callback).start();
		}
	}

	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// submit showed the dialog before starting the request, so it exists here; it is
			// closed before any outcome is shown.
			dialog.dismiss();
			if (!isSucceed) {
				ToastUtil.showToast(mContext, R.string.service_error);
			} else if ("00".equals(rechargeBody.getRetCode())) {
				pay();
			} else {
				ToastUtil.showToast(mContext, rechargeBody.getRetMsg());
			}
		}
	};

	/**
	 * Hands the order to the payment plug-in. Paid: the user centre reloads the balance and the
	 * recharge screens close. Not paid: the balance the server reported stays as it was.
	 */
	private void pay() {
		// The merchant id, order id, order time and sign all come from the W10051 reply. A true
		// result is the only path that counts the recharge as paid.
		if (PayPlugin.pay(this, channel, rechargeBody.getMerchantId(), rechargeBody.getMerchantOrderId(),
				rechargeBody.getMerchantOrderTime(), rechargeBody.getSign())) {
			ToastUtil.showToast(mContext, "充值成功");
			Session.refresh_money = true;
			// Finishes every activity that was registered to close, then clears the list so the
			// finished activities are not kept; this screen finishes itself last.
			for (Activity activity : Session.ActivityList_close) {
				activity.finish();
			}
			Session.ActivityList_close.clear();
			finish();
		} else {
			// Shows the balance from the same reply; nothing asks the server for it again.
			resultView.setText("支付未完成，余额未变\n账户余额：" + rechargeBody.getBalance() + "元");
			ToastUtil.showToast(mContext, "支付未完成，余额未变");
		}
	}
}
