/*
 * Runs the user registration screen: it collects a username, phone number, two passwords, real
 * name and ID number, checks them on the device, then fills the shared RegisterBody and hands it
 * to an HttpHandler with a callback that acts on the server's return code. Focus listeners and
 * text watchers give feedback while the user types. validateInputText returns a numbered error
 * that prepareRequest turns into a message and a focused field. The agreement checkbox sets the
 * deal flag, which is checked before any request is sent. On success the login state goes into
 * Session and SharedPreferences and the screen closes.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.RegisterBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.SharedPreferencesUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 注册界面
 */
public class RegisterActivity extends XWindowActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/** 上下文 */
	private Context mContext;
	/** 返回按钮 */
	private ImageView backImageView;
	/** 注册按钮 */
	private ImageView registerImageView;
	/** 用户名编辑框 */
	private EditText userNameText;
	/** 手机号编辑框 */
	private EditText phoneNumberText;
	/** 密码编辑框 */
	private EditText passwordText_1;
	/** 密码确认编辑框 */
	private EditText passwordText_2;
	/** 真实姓名编辑框 */
	private EditText realNameText;
	/** 证件号编辑框 */
	private EditText idCardText;
	/** 电话管理 */
	private TelephonyManager telephonyManager;
	/** 设备ID */
	private String deviceId = "";
	/**
	 * 用户须知文字样式
	 */
	private TextView tvDeal;
	/**
	 * Starts true, so the form can be submitted before the checkbox is ever touched; after that,
	 * onCheckedChanged keeps it equal to the checkbox state.
	 */
	private boolean deal = true;
	private CheckBox mCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_register);
		init();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Replaces the empty default with what the telephony service returns; prepareRequest later
		// sends this value as the phone code.
		deviceId = telephonyManager.getDeviceId();
		LogUtil.log("deviceIddeviceIddeviceId  deviceId", deviceId);
	}

	// 初始化界面
	private void init() {
		initTitle(getString(R.string.user_register));
		// 先获取View
		initView();
	}

	// 初始化布局控件
	private void initView() {
		userNameText = (EditText) findViewById(R.id.user_name);
		phoneNumberText = (EditText) findViewById(R.id.phone_number);
		passwordText_1 = (EditText) findViewById(R.id.password_1);
		passwordText_2 = (EditText) findViewById(R.id.password_2);
		realNameText = (EditText) findViewById(R.id.real_name);
		idCardText = (EditText) findViewById(R.id.id_card_number);
		mCheckBox = (CheckBox) findViewById(R.id.CheckBox_shot);
		mCheckBox.setOnCheckedChangeListener(this);
		backImageView = (ImageView) findViewById(R.id.back_button);
		registerImageView = (ImageView) findViewById(R.id.register_submit_botton);
		tvDeal = (TextView) findViewById(R.id.register_deal);
		// Setting the underline flag on the paint draws the agreement text like a link; the click
		// listener below opens the agreement screen through onClick.
		tvDeal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvDeal.setOnClickListener(this);
		// 从手机卡进行获取
		String phoneNumber = CommonUtil.getPhoneNumber(mContext);
		// 获取到手机号直接插入编辑框
		if (phoneNumber != null) {
			userNameText.setText(phoneNumber);
			phoneNumberText.setText(phoneNumber);
		}
		// 获取到焦点和失去焦点调用的方法**注册** 等错误信息提醒
		userNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks only when the field loses focus. Under 6 characters it warns but keeps
				// the text; over 16 it warns and clears the field, e.g. a 17-character name is
				// emptied.
				if (!hasFocus) {
					if (userNameText.getText() != null) {
						if (userNameText.getText().toString().length() < 6) {
							ToastUtil.showToast(mContext, "您输入的用户名小于6个字符,请输入一个合法的用户名!");
						} else if (userNameText.getText().toString().length() > 16) {
							ToastUtil.showToast(mContext, "您输入的用户名超过16个字符,请重新输入!");
							userNameText.setText("");
						}
					}
				}
			}
		});
		userNameText.addTextChangedListener(new TextWatcher() {
			// 输入框的输入的文本改变之后回调本函数
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the last character is examined. If it is a space, trim removes leading and
				// trailing whitespace and the text is reset, e.g. "abc " becomes "abc". setText
				// fires this watcher again, but after trimming, the text is either empty (skipped
				// by this guard) or ends in a non-space, so it does not loop.
				if (userNameText.getText() != null && !(userNameText.getText().toString()).equals("")) {
					String userNameStr = userNameText.getText().toString();
					// 从文本末尾开始选取一个字符
					String lastStr = userNameStr.substring(userNameStr.length() - 1, userNameStr.length());
					if (lastStr.equals(" ")) {
						userNameStr = userNameStr.trim();
						ToastUtil.showToast(mContext, "注册项里不允许使用空格!");
						userNameText.setText(userNameStr);
						// 设置Edittext光标的位置
						userNameText.setSelection(userNameStr.length());

					}
				}
			}

			// 输入新的字之前的内容状态
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 输入框完成输入之后回调本函数
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same focus-loss length rule as the username (warn under 6, clear over 16), applied to
		// the first password.
		passwordText_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (passwordText_1.getText() != null) {
						if (passwordText_1.getText().toString().length() < 6) {
							ToastUtil.showToast(mContext, "密码小于6个字符,请输入一个合法的密码!");
						} else if (passwordText_1.getText().toString().length() > 16) {
							ToastUtil.showToast(mContext, "密码超过了16个字符,请重新输入!");
							passwordText_1.setText("");
						}
					}
				}
			}
		});
		// Same trailing-space removal as the username watcher, for the first password.
		passwordText_1.addTextChangedListener(new TextWatcher() {
			// 输入框的输入的文本改变之后回调本函数
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (passwordText_1.getText() != null && !(passwordText_1.getText().toString()).equals("")) {
					String passwordStr_1 = passwordText_1.getText().toString();
					// 从文本末尾开始选取一个字符
					String lastStr = passwordStr_1.substring(passwordStr_1.length() - 1, passwordStr_1.length());
					if (lastStr.equals(" ")) {
						passwordStr_1 = passwordStr_1.trim();
						ToastUtil.showToast(mContext, "注册项里不允许使用空格!");
						passwordText_1.setText(passwordStr_1);
						// 设置Edittext光标的位置
						passwordText_1.setSelection(passwordStr_1.length());

					}
				}
			}

			// 输入新的字之前的内容状态
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 输入框完成输入之后回调本函数
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same 6 to 16 length rule for the confirmation password. Whether it matches the first
		// password is checked only in validateInputText.
		passwordText_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (passwordText_2.getText() != null) {
						if (passwordText_2.getText().toString().length() < 6) {
							ToastUtil.showToast(mContext, "确认密码小于6个字符,请输入一个合法的密码!");
						} else if (passwordText_2.getText().toString().length() > 16) {
							ToastUtil.showToast(mContext, "确认密码超过了16个字符,请重新输入!");
							passwordText_2.setText("");
						}
					}
				}
			}
		});
		passwordText_2.addTextChangedListener(new TextWatcher() {
			// 输入框的输入的文本改变之后回调本函数
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (passwordText_2.getText() != null && !(passwordText_2.getText().toString()).equals("")) {
					String passwordStr_2 = passwordText_2.getText().toString();
					// 从文本末尾开始选取一个字符
					String lastStr = passwordStr_2.substring(passwordStr_2.length() - 1, passwordStr_2.length());
					if (lastStr.equals(" ")) {
						passwordStr_2 = passwordStr_2.trim();
						ToastUtil.showToast(mContext, "注册项里不允许使用空格!");
						passwordText_2.setText(passwordStr_2);
						// 设置Edittext光标的位置
						passwordText_2.setSelection(passwordStr_2.length());
					}
				}
			}

			// 输入新的字之前的内容状态
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 输入框完成输入之后回调本函数
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The real name gets only the trailing-space watcher, with no length check. The phone and
		// ID card fields get no listeners at all.
		realNameText.addTextChangedListener(new TextWatcher() {
			// 输入框的输入的文本改变之后回调本函数
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (realNameText.getText() != null && !(realNameText.getText().toString()).equals("")) {
					String realNameStr = realNameText.getText().toString();
					// 从文本末尾开始选取一个字符
					String lastStr = realNameStr.substring(realNameStr.length() - 1, realNameStr.length());
					if (lastStr.equals(" ")) {
						realNameStr = realNameStr.trim();
						ToastUtil.showToast(mContext, "注册项里不允许使用空格!");
						realNameText.setText(realNameStr);
						// 设置Edittext光标的位置
						realNameText.setSelection(realNameStr.length());
					}
				}
			}

			// 输入新的字之前的内容状态
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 输入框完成输入之后回调本函数
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Called last so the click listeners are attached only after every view has been looked
		// up.
		initData();
	}

	// 加载数据
	private void initData() {
		backImageView.setOnClickListener(this);
		registerImageView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back_button:
			finish();
			break;
		// 注册提交
		case R.id.register_submit_botton:
			// 网络是否有效
			boolean netstate = NetUtil.checkNet(this);
			if (netstate) {
				// 已同意注册协议
				if(deal){
					prepareRequest();
				}else{
					ToastUtil.showToast(mContext, "请在用户注册协议前打上勾，表示您同意本协议");
				}
			} else {
				Toast.makeText(mContext, "请检查您的网络连接", 1000).show();
			}
			break;
		case R.id.register_deal:
			Intent intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", "deal");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 用户注册Business */
	RegisterBody registerBody = RegisterBody.getInstance();
	/**
	 * Created in requestRegister and dismissed in the callback, so the callback depends on
	 * requestRegister having run first.
	 */
	CustomProgressDialog dialog;

	/**
	 * @Description 准备请求信息
	 */
	private void prepareRequest() {
		// A result of 0 means every check passed. Any other value picks one of the branches below.
		int error = validateInputText();
		switch (error) {
		// Copies the form into the shared RegisterBody. The certificate type is a fixed string
		// resource, not user input.
		case 0:
			// 设置用户名
			registerBody.setUserName(userNameText.getText().toString());
			// 设置密码
			registerBody.setPassWord(passwordText_1.getText().toString());
			// 设置证件类型
			registerBody.setCertType(getString(R.string.defalut_cert_type));
			// 设置证件号码
			registerBody.setCertCode(idCardText.getText().toString());
			// 设置手机号
			registerBody.setPhone(phoneNumberText.getText().toString());
			// 设置真实姓名
			registerBody.setTrueName(realNameText.getText().toString());
			// 设置手机Deviceid
			registerBody.setPhoneCode(deviceId);
			// 设置注册源
			registerBody.setSource(mContext.getString(R.string.source));
			// 发送请求
			requestRegister();
			break;
		// Codes 1 to 10 each show a string resource and move focus to the field that failed, so
		// the user lands on the field to correct.
		case 1:
			Toast.makeText(mContext, R.string.register_username_null, 1000).show();
			userNameText.requestFocus();
			break;
		case 2:
			Toast.makeText(mContext, R.string.register_ps_null, 1000).show();
			passwordText_1.requestFocus();
			break;
		case 3:
			Toast.makeText(mContext, R.string.register_reps_null, 1000).show();
			passwordText_2.requestFocus();
			break;
		case 4:
			Toast.makeText(mContext, R.string.register_truename_null, 1000).show();
			realNameText.requestFocus();
			break;
		case 5:
			Toast.makeText(mContext, R.string.register_usename_short, 1000).show();
			userNameText.requestFocus();
			break;
		case 6:
			Toast.makeText(mContext, R.string.register_ps_short, 1000).show();
			passwordText_1.requestFocus();
			break;
		case 7:
			Toast.makeText(mContext, R.string.register_reps_short, 1000).show();
			passwordText_2.requestFocus();
			break;
		// On a password mismatch both fields are cleared, so neither one keeps a value that might
		// be the wrong one.
		case 8:
			Toast.makeText(mContext, R.string.register_ps_different, 1000).show();
			passwordText_1.setText("");
			passwordText_2.setText("");
			passwordText_1.requestFocus();
			break;
		case 9:
			Toast.makeText(mContext, R.string.register_phone_error, 1000).show();
			phoneNumberText.requestFocus();
			break;
		case 10:
			Toast.makeText(mContext, R.string.register_idcard_null, 1000).show();
			idCardText.requestFocus();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after the HTTP exchange. The dialog is closed first on every path. A failed exchange,
	 * or a missing return code, shows the generic service error. "00" logs the user in. Any code
	 * not handled below, such as "03", shows nothing.
	 */
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// Safe to dereference only because requestRegister always shows the dialog before
			// starting the handler.
			dialog.dismiss();
			if (isSucceed) {
				// Read from the same singleton body that prepareRequest filled, which the handler
				// updates with the server's reply.
				String retCode = registerBody.getRetCode();
				String retMsg = registerBody.getRetMsg();
				if (retCode == null) {
					Toast.makeText(mContext, R.string.service_error, 1000).show();
				} else if (retCode.equals("00")) {
					// 统计事件
					MobclickAgent.onEvent(mContext, "event_user_register");
					// 显示注册成功信息
					ToastUtil.showToast(mContext, R.string.register_succeed);
					// 改变登录状态
					Session.IsLogin = true;
					// 取出用户名
					Session.USERNAME = registerBody.getUserName();
					// 取出用户id
					Session.USERID = registerBody.getUserId();
					// 将用户名和用户ID存入SharedPreferences
					Map<String, String> infoMap = new HashMap<String, String>();
					// Stores the name and id under these keys, so the login survives beyond this
					// Session.
					infoMap.put("USERNAME", Session.USERNAME);
					infoMap.put("USERID", Session.USERID);
					SharedPreferencesUtils.setLoginInfoSp(mContext, infoMap);
					// Closes the registration screen only on success. On every other code the form
					// stays open for correction.
					finish();
					// 注册失败,根据返回码重置对应信息
				} else if (retCode.equals("01")) {
					userNameText.setText("");
					userNameText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("02")) {
					passwordText_1.setText("");
					passwordText_2.setText("");
					passwordText_1.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("04")) {
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("05")) {
					idCardText.setText("");
					idCardText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("06")) {
					idCardText.setText("");
					idCardText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("07")) {
					phoneNumberText.setText("");
					phoneNumberText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				} else if (retCode.equals("08")) {
					userNameText.setText("");
					userNameText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				}
			} else {
				Toast.makeText(mContext, R.string.service_error, 1000).show();
			}
		}

	};

	/**
	 * @Description 发送用户注册请求
	 */
	private void requestRegister() {
		// Checks the agreement flag again at the point of sending, so no request or dialog is
		// created without agreement.
		if(deal){
			dialog = new CustomProgressDialog(mContext, getString(R.string.register_wait));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Gets the same body the callback later reads its result from, so the callback must
			// not run before the body is filled.
			HttpHandler httpHandler = new HttpHandler(registerBody, callback);
			httpHandler.start();
		}else{
			ToastUtil.showToast(mContext, "请在用户注册协议前打上勾，表示您同意本协议");
		}
	}

	/**
	 * @Description 验证用户输入的信息是否符合规范
	 * @return 返回错误编码(0-10)
	 */
	private int validateInputText() {
		// Checks run in a fixed order and the first failure wins: empty fields first, then
		// lengths, then matching, then phone and ID card. For example, username "a" with valid
		// passwords returns 5.
		int errorNum = 0;
		if (CommonUtil.isEmpty(userNameText)) {
			errorNum = 1;
		} else if (CommonUtil.isEmpty(passwordText_1)) {
			errorNum = 2;
		} else if (CommonUtil.isEmpty(passwordText_2)) {
			errorNum = 3;
		} else if (CommonUtil.isEmpty(realNameText)) {
			errorNum = 4;
		} else if (userNameText.getText().toString().length() < 2) {
			errorNum = 5;
		} else if (passwordText_1.getText().toString().length() < 6) {
			errorNum = 6;
		} else if (passwordText_2.getText().toString().length() < 6) {
			errorNum = 7;
		} else if (!passwordText_1.getText().toString().trim().equals(passwordText_2.getText().toString().trim())) {
			errorNum = 8;
		} else if (!CommonUtil.validateMoblie(phoneNumberText)) {
			errorNum = 9;
		} else if (CommonUtil.isEmpty(idCardText)) {
			// The ID card is tested only for emptiness, and only after the phone check has passed.
			errorNum = 10;
		} 
		return errorNum;
	}

	@SuppressLint("ParserError")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// mCheckBox is the only view registered with this listener, so deal always mirrors the
		// agreement checkbox once it changes.
		deal=isChecked;
	}
}
