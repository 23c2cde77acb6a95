package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;

/**
 * 注销/切换账号: opened from More when logged in. It logs out at once (saved login and Session
 * login fields cleared), then offers 切换账号 (LoginActivity) or 返回.
 */
public class CancelActivity extends XWindowActivity implements View.OnClickListener {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.cancel);
		initTitle("注销");
		logout();
		findViewById(R.id.cancel_switch).setOnClickListener(this);
		findViewById(R.id.cancel_back).setOnClickListener(this);
	}

	private void logout() {
		getSharedPreferences("gardaro_login_info", MODE_PRIVATE).edit().clear().commit();
		Session.IsLogin = false;
		Session.USERID = null;
		Session.USERNAME = null;
		Session.REGISTER = null;
		Session.Balance = null;
		Session.Free = null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_switch) {
			startActivity(new Intent(mContext, LoginActivity.class));
		}
		finish();
	}
}
