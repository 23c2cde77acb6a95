/*
 * Shows the user's account screen with a back button and a recharge button. onCreate inflates the
 * layout, then init looks up the views and registers this activity as the click listener, so
 * onClick can route each tap by view id: back closes the screen, recharge opens
 * UserRechargeActivity.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardaro.lottery.R;

/**
 * 
 * 类说明：  用户账户
 */
public class UserAccountActivity extends XWindowActivity implements View.OnClickListener{
	private Context mContext;
	
	private Button Button_Back;
	private Button Button_Recharge;
	private TextView TextView_UserName;
	private TextView TextView_Balance;
	        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext holds the activity itself and is the context used to start the recharge screen.
		mContext = this;
		setContentView(R.layout.user_account);
		// init must run after setContentView, because findViewById only finds views in the
		// inflated layout.
		init();
	}

	/**
	 * @Description: 初始化
	 */
	private void init(){
		initTitle("账户明细");
		
		Button_Back = (Button)findViewById(R.id.Button_account_back);
		Button_Recharge = (Button)findViewById(R.id.Button_account_recharge);
		TextView_UserName = (TextView)findViewById(R.id.TextView_account_name);
		TextView_Balance = (TextView)findViewById(R.id.TextView_account_balance);
		
		Button_Back.setOnClickListener(this);
		Button_Recharge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_account_back:
			finish();
			break;
		case R.id.Button_account_recharge:
			Intent intent = new Intent(mContext,UserRechargeActivity.class);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}
	
}
