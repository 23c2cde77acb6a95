/*
 * Shows the login form and fills the username and password from the private
 * "gardaro_lottery_configuration" preferences. On submit it checks the network and that both
 * fields are filled, copies them into the LoginBody from getInstance(), and starts an HttpHandler
 * while a progress dialog shows. The callback branches on the return code. On "00" it saves the
 * username (and the password only if remember is ticked), fills the static Session fields and
 * finishes. On "01", "02" or "03" it clears the form, and on "04" or "14" it opens the
 * profile-completion screen. The "checkbox" preference, written on every tick, decides on the next
 * launch whether saved credentials are kept or wiped.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.LoginBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.SharedPreferencesUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.InfoDialog;
import com.gardaro.org.androidpn.client.ServiceManagerJfk;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ParserError")
public class LoginActivity extends Activity implements View.OnClickListener {

	private static final String DEBUG_TAG = "LILITH";
	private EditText userNameText;
	private EditText passwordText;

	private TextView forgetPasswordView;
	private ImageView loginView;
	private ImageView registerView;

	private CheckBox checkBox;
	/**
	 * Holds the stored "checkbox" preference; only the value "1" counts as remember-password.
	 */
	private String checkBoxStatus;

	private Context mContext;

	/**
	 * Opened in init before initView, because initData reads the "checkbox", "username" and
	 * "password" keys from it.
	 */
	private SharedPreferences sp;
	private Intent intent;

	/**
	 * Created on the first login attempt in tradeRequest and reused afterwards; onDestroy cancels
	 * it if it exists.
	 */
	private CustomProgressDialog dialog;

	ServiceManagerJfk serviceManagerJfk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so the title bar is removed ahead
		// of inflating the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_login);
		init();
	}

	private void init() {
		sp = mContext.getSharedPreferences("gardaro_lottery_configuration",
				MODE_PRIVATE);
		initView();
	}

	private void initView() {
		userNameText = (EditText) findViewById(R.id.user_name);
		passwordText = (EditText) findViewById(R.id.user_password);
		
		checkBox = (CheckBox) findViewById(R.id.isremember_password);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		
		loginView = (ImageView) findViewById(R.id.login_submit);
		registerView = (ImageView) findViewById(R.id.register);
		initData();
	}

	private void initData() {

		// The "" default means a first run with no stored key takes the else branch, just as an
		// unticked box does.
		checkBoxStatus = sp.getString("checkbox", "");
		if (checkBoxStatus.equals("1")) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
			// Wiping both keys when remember is off means the two reads below return "" and the
			// form starts empty, even though a successful login always saves the username.
			sp.edit().remove("username").commit();
			sp.edit().remove("password").commit();
		}

		String name = sp.getString("username", "");
		String ps = sp.getString("password", "");
		userNameText.setText(name);
		passwordText.setText(ps);

		forgetPasswordView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.isremember_password:
			String s;
			if (checkBox.isChecked()) {
				s = "1";
			} else {
				s = "0";
			}
			// Stored on every tap rather than at login, so the choice takes effect on the next
			// launch even if no login succeeds.
			sp.edit().putString("checkbox", s).commit();
			break;
		case R.id.forget_password:
			 Call();
			break;

		case R.id.login_submit:
			// The network is checked before the fields, so when offline only the toast appears and
			// nothing is validated or sent.
			boolean netstate = NetUtil.checkNet(LoginActivity.this);
			if (netstate) {
				prepareRequest();
			} else {
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			}

			break;
		case R.id.register:
			intent = new Intent(mContext, RegisterActivity.class);
			startActivity(intent);
			// Finishing here means Back from the register screen does not return to this login
			// form.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds an Info with the cancel, confirm, title and body texts and hands it with
	 * callback_forget_pw to a new InfoDialog; the dialog's buttons then call that callback.
	 */
	public void Call() {
		info_forget_pw = new Info();
		info_forget_pw.setCancelText(mContext.getResources().getString(
				R.string.Cancel));
		info_forget_pw.setConfirmText(mContext.getResources().getString(
				R.string.info_forgetPW_makesure));
		info_forget_pw.setInfoTitle(mContext.getResources().getString(
				R.string.info_forgetPW_title));
		info_forget_pw.setInfoText(mContext.getResources().getString(
				R.string.info_forgetPW_comtent));
		info_forget_pw.setDialogCallback(callback_forget_pw);
		infoDialog_forget_pw = new InfoDialog(mContext, info_forget_pw);
	}

	InfoDialog infoDialog_forget_pw;
	Info info_forget_pw;
	IDialogCallback callback_forget_pw = new IDialogCallback() {

		@Override
		public void onConfirm() {
			String telNumber = "4000000000";
			// ACTION_DIAL only opens the dialer with the number filled in, so the user still has
			// to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ telNumber));
			mContext.startActivity(intent);
			infoDialog_forget_pw.dismiss();
		}

		@Override
		public void onCancel() {
			infoDialog_forget_pw.dismiss();

		}

		// This third dialog action does nothing for the forgot-password dialog.
		@Override
		public void onCaiJin() {

		}
	};

	private void prepareRequest() {

		// Only the first empty field is reported and focused; the username is checked before the
		// password.
		if (CommonUtil.isEmpty(userNameText)) {
			Toast.makeText(mContext, R.string.register_username_null, 1000)
					.show();
			userNameText.requestFocus();
		} else if (CommonUtil.isEmpty(passwordText)) {
			Toast.makeText(mContext, R.string.register_ps_null, 1000).show();
			passwordText.requestFocus();
		} else {
			// These values sit in the object returned by getInstance(), which HttpHandler sends
			// and which the callback later reads for the response fields.
			loginBody.setUserName(userNameText.getText().toString());
			loginBody.setPassWord(passwordText.getText().toString());
			tradeRequest();
		}
	}

	LoginBody loginBody = LoginBody.getInstance();
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			// Dismissing first means the spinner goes away on every outcome, including failure, a
			// null code and codes with no branch.
			dialog.dismiss();
			if (isSucceed) {
				String retCode = loginBody.getRetCode();
				String retMsg = loginBody.getRetMsg();
				if (retCode == null) {
					Toast.makeText(mContext, R.string.service_error, 1000).show();
				} else if (retCode.equals("00")) {
					// Resets the static paging counters of SystemMassageActivity to 0 for the
					// newly logged-in user.
					SystemMassageActivity.startPage=0;
					SystemMassageActivity.total=0;
					MobclickAgent.onEvent(mContext, "event_userLogin");
					// The username is saved on every successful login, but it only survives the
					// next launch if the "checkbox" preference is "1".
					sp.edit()
							.putString("username",
									userNameText.getText().toString()).commit();
					if (checkBox.isChecked()) {
						sp.edit()
								.putString("password",
										passwordText.getText().toString()).commit();
					} else {
						// Removing the password when unticked stops an older stored password from
						// being kept.
						sp.edit().remove("password").commit();
					}
					ToastUtil.showToast(mContext, R.string.login_succeed);
					Session.IsLogin = true;
					// Session takes the name, id, balance and free values from the response; name
					// and id are then persisted through setLoginInfoSp.
					Session.USERNAME = loginBody.getUserName();
					Session.USERID = loginBody.getUserId();
					Session.Balance = loginBody.getBalance();
					Session.Free = loginBody.getFree();
					Map<String, String> infoMap=new HashMap<String, String>();
					infoMap.put("USERNAME", Session.USERNAME);
					infoMap.put("USERID", Session.USERID);
					SharedPreferencesUtils.setLoginInfoSp(mContext, infoMap);
					finish();
				} else if (retCode.equals("03")) {
					// Codes "03", "02" and "01" are handled the same way: clear both fields, focus
					// the username and show the server's message.
					userNameText.setText("");
					passwordText.setText("");
					userNameText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("02")) {
					userNameText.setText("");
					passwordText.setText("");
					userNameText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("01")) {
					userNameText.setText("");
					passwordText.setText("");
					userNameText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);

				} else if (retCode.equals("04")
						|| retCode.equals("14")) {
					ToastUtil.showToast(mContext, "请完善用户信息后登录");
					Intent intent = new Intent(LoginActivity.this,
							UserInfoPerfectActivity.class);
					// The typed username goes to the profile-completion screen under the extra key
					// "name".
					intent.putExtra("name", userNameText.getText().toString());
					startActivity(intent);
					finish();
				}
			} else {
				Toast.makeText(mContext, R.string.service_error, 1000).show();
			}
		}
	};

	private void tradeRequest() {
		if (dialog == null) {
			dialog = new CustomProgressDialog(mContext, "正在登陆...");
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
		// The request runs through HttpHandler.start(); it reports success or failure to callback,
		// which reads the results from loginBody.
		new HttpHandler(loginBody, callback).start();
	}
}
