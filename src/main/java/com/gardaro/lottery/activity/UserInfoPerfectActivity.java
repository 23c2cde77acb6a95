/*
 * Registration form that collects a user name, phone number, real name and ID-card number, checks
 * some of them, copies them into the shared UserInfoPerfectBody instance and sends it through
 * HttpHandler. The anonymous callback reads the outcome from that same body object rather than
 * from its argument. On code "00" it copies the user data into Session, writes it to preferences
 * through setSp and closes the screen. Other known codes clear and focus the field concerned or
 * just show the server message. requestRegister creates the progress dialog that the callback
 * later dismisses, so a callback can only follow a request.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.UserInfoPerfectBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

public class UserInfoPerfectActivity extends XWindowActivity implements View.OnClickListener  {

	private Context mContext;
	private ImageView backImageView; 
	private ImageView registerImageView;
	private EditText userNameText;
	private EditText realNameText;
	private EditText idCardText;
	private SharedPreferences sp;
	CustomProgressDialog dialog;
	private EditText phoneNumberText;
	//获取 注册实例
	UserInfoPerfectBody registerBody  =UserInfoPerfectBody.getInstance();
	//Http 回调
	IProtocolCallback callback = new IProtocolCallback() {
		// isSucceed only says whether the exchange worked; the business result is the retCode that
		// the handler left in registerBody.
		@Override
		public void callback(boolean isSucceed) {
			//关闭弹出提示
			dialog.dismiss();
			// A failed exchange gets only the generic service-error toast below; a null retCode
			// after a successful exchange is treated the same way.
			if (isSucceed) {
				//从注册回填bean 获取结果
				String retCode = registerBody.getRetCode();
				//从注册回填bean 获取结果
				String retMsg=registerBody.getRetMsg();
				if(retCode == null){
					Toast.makeText(mContext, R.string.service_error,1000).show();
				}else if(retCode.equals("00")){
					Toast.makeText(mContext, R.string.register_succeed,1000).show();
					Session.IsLogin=true;
					Session.USERNAME = registerBody.getUserName();
					// An empty user id leaves any earlier Session.USERID in place instead of
					// blanking it.
					if(!CommonUtil.isEmpty(registerBody.getUserId())){
						Session.USERID=registerBody.getUserId();
					}
					registerBody.getUserId();
					//判断注册是否成功
					Session.REGISTER=retCode;
					//设置 可用余额 bar
					Session.Balance=registerBody.getBalance();
					//设置积分bar
					Session.Free=registerBody.getFree();
					// setSp reads from Session, so it has to run after every Session field above
					// is set.
					setSp();
					//注册成功 跳入APP
					finish();
				}else if(retCode.equals("01")){ 
					// Codes "01" and "08" clear the user name, "05" and "06" clear the ID card,
					// and "04" and "07" only show retMsg. Any other code shows nothing and leaves
					// the dialog closed and the screen open.
					userNameText.setText("");
					userNameText.requestFocus();
					Toast.makeText(mContext, retMsg, 1000).show();
				}
				else if(retCode.equals("04")){ 
					ToastUtil.showToast(mContext, retMsg);
				}
				else if(retCode.equals("05")){ 
					idCardText.setText("");
					idCardText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				}
				else if(retCode.equals("06")){ 
					idCardText.setText("");
					idCardText.requestFocus();
					ToastUtil.showToast(mContext, retMsg);
				}
				else if(retCode.equals("07")){ 
					ToastUtil.showToast(mContext, retMsg);
				}
				else if(retCode.equals("08")){ 
					userNameText.setText("");
					userNameText.requestFocus();
					Toast.makeText(mContext, retMsg, 1000).show();
				}
				
			} else {
				Toast.makeText(mContext, R.string.service_error,1000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The layout must be set before init, because initView looks up views with findViewById.
		setContentView(R.layout.user_info_perfect);
		init();
	}
	
	
	private void init() {
		initTitle(getString(R.string.user_info_per));
		
		//init view
		initView();
		
	}
	
	
	private void initView(){
		userNameText=(EditText) findViewById(R.id.user_name);
		phoneNumberText=(EditText) findViewById(R.id.phone_number);
		realNameText=(EditText) findViewById(R.id.real_name);
		idCardText=(EditText) findViewById(R.id.id_card_number);
		backImageView=(ImageView) findViewById(R.id.back_button);
		registerImageView=(ImageView) findViewById(R.id.register_submit_botton);
		// A caller can pre-fill the user name through the "name" intent extra. An empty or missing
		// extra leaves the field as the layout defines it.
		if(!CommonUtil.isEmpty(getIntent().getStringExtra("name"))){
			userNameText.setText(getIntent().getStringExtra("name"));
		}
		
		initData();
		

	}
	
	private void initData()
	{
		backImageView.setOnClickListener(this);
		registerImageView.setOnClickListener(this);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.back_button:
		     finish();
		     break;
		case R.id.register_submit_botton:
			// Connectivity is checked before validation, so with no network the user sees the
			// network toast even if the input is also invalid.
			boolean netstate=NetUtil.checkNet(this);
			if(netstate){
				prepareRequest();
			}else{
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			}
		   break;
		}
	}
	
	
	
	/**
	 * 准备 注册请求  
	 */
	private void prepareRequest() {
		// 验证输入
		switch (validateInputText()) {
		// 0 means validation passed. Only then is the shared body filled and sent.
		case 0:
			// Every setter must run before requestRegister, because the handler serialises
			// whatever registerBody holds when it starts.
			registerBody.setUserName(userNameText.getText().toString());
			//证件类型
			registerBody.setCertType(getString(R.string.defalut_cert_type));
			//证件号码
			registerBody.setCertCode(idCardText.getText().toString());
			//手机号码
			registerBody.setPhone(phoneNumberText.getText().toString());
			//真实姓名
			registerBody.setTrueName(realNameText.getText().toString());
			//调用 HTTPHandler 访问服务器
			requestRegister();
			break;
		case 1:
			Toast.makeText(mContext, R.string.register_username_null, 1000).show();
			userNameText.requestFocus();
			break;
		case 4:
			ToastUtil.showToast(mContext, R.string.register_truename_null);
			realNameText.requestFocus();
			break;
		case 5:
			Toast.makeText(mContext, R.string.register_usename_short, 1000).show();
			userNameText.requestFocus();
			break;
		case 9:
			Toast.makeText(mContext, R.string.register_phone_error, 1000).show();
			phoneNumberText.requestFocus();
			break;
		case 10:
			ToastUtil.showToast(mContext, "身份证号码为空");
			idCardText.requestFocus();
			break;
		case 11:
			ToastUtil.showToast(mContext, "身份证号码必须是15位或是18位");
			idCardText.requestFocus();
			break;

		default:
			break;
		}
	}

	/**
	 * 向服务器请求注册
	 */
	private void requestRegister() {
		//调用 HTTPHandler 访问服务器
		dialog = new CustomProgressDialog(mContext, getString(R.string.register_wait));
		// A new dialog is built for each submit and stored in the field that the callback
		// dismisses.
		dialog.show();
		new HttpHandler(registerBody, callback).start();
	}
	
	/**
	 * 输入验证
	 * @return
	 */
	private int validateInputText() {
		LogUtil.log("好啊吗：：：", idCardText.getText().toString());
		// 0 means valid. The checks run in order and the first failure decides the code: real name
		// empty gives 4, then ID empty gives 10, then an ID length other than 15 or 18 gives 11.
		// For example, a filled real name with the ID "12345" (length 5) returns 11. The user name
		// and phone are not checked here.
		int i = 0;
		
		if (CommonUtil.isEmpty(realNameText))
		{
			i = 4;
		}
		else if (CommonUtil.isEmpty(idCardText))
		{
			i = 10;
		}
		else if(idCardText.getText().toString().length()!=15 && idCardText.getText().toString().length()!=18)
		{
			i = 11;
		}
			
		
		return i;
	}
	//写入配置文件
	protected void setSp() {
		// The private preferences file "gardaro_login_info" holds the login state across launches.
		sp = getSharedPreferences("gardaro_login_info", Context.MODE_PRIVATE);
		// USERNAME and USERID are written only when they are non-empty, so earlier stored values
		// survive an empty one. REGISTER and IsLogin are always written. Each put is committed on
		// its own.
		if(!CommonUtil.isEmpty(Session.USERNAME)){
			sp.edit().putString("USERNAME",
					Session.USERNAME).commit();
		}
		if(!CommonUtil.isEmpty(Session.USERID)){
			sp.edit().putString("USERID",
					Session.USERID).commit();	
		}
		
		sp.edit().putString("REGISTER",
				Session.REGISTER ).commit();
		sp.edit().putBoolean("IsLogin",
				Session.IsLogin).commit();
		LogUtil.log("userInfoPerfectActivity", "写入配置文件：");
		LogUtil.log("USERNAME：", Session.USERNAME);
		LogUtil.log("USERID：", Session.USERID);
		LogUtil.log("REGISTER：", Session.REGISTER);
		LogUtil.log("IsLogin：", String.valueOf(Session.IsLogin));
		LogUtil.log("MaintActivity中操作", "写入配置文件完成");
	}
}
