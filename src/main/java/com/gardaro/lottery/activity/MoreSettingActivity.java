/*
 * Screen with a slide switch that turns push notifications on or off through ServiceManagerJfk and
 * stores the choice under the key boolean in the tuisong preferences. onCreate opens those
 * preferences before init, because initData reads them to set the switch position and the status
 * text. On each toggle, the listener starts or stops the service and writes the stored flag, which
 * is true when notifications are off.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.lottery.R;
import com.gardaro.lottery.view.MySlipSwitch;
import com.gardaro.org.androidpn.client.ServiceManagerJfk;

public class MoreSettingActivity extends XWindowActivity implements
		View.OnClickListener {
	private static final String DEBUG_TAG = "LILITH";
	private MySlipSwitch slipswitch_MSL;
	private TextView tvLotteryClosed;
	Context mContext;

	ServiceManagerJfk serviceManagerJfk;
	SharedPreferences sp;
	boolean switchChanged = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_more_setting);
		mContext = this;
		sp = mContext.getSharedPreferences("tuisong",
				MODE_PRIVATE);
		init();
	}

	private void init() {
		serviceManagerJfk = new ServiceManagerJfk(mContext);
		initView();
		initTitle("设置中心");
		
		
		
	}

	private void initView() {
		

		slipswitch_MSL = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
		
		tvLotteryClosed = (TextView) findViewById(R.id.more_textview_lotteryClose);
		
		initData();
		
	}

	/**
	 * Setup only reflects the stored state: the service is started or stopped only when the user
	 * toggles the switch.
	 */
	private void initData() {
		try {
			slipswitch_MSL.setImageResource(R.drawable.bkg_switch,
					R.drawable.bkg_switch, R.drawable.btn_slip);
			// the stored flag is true when push notifications are turned off
			slipswitch_MSL.setSwitchState(!sp.getBoolean("boolean", false));

			if (!sp.getBoolean("boolean", false)) {
				tvLotteryClosed.setText("已经开启");
			} else {
				tvLotteryClosed.setText("已经关闭");
			}

			slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
				@Override
				public void onSwitched(boolean isSwitchOn) {
					// Switching on sets the notification icon before starting the service, then
					// stores false, since the flag records the off state.
					if (isSwitchOn) {
						Toast.makeText(mContext, "开关已经开启", Toast.LENGTH_SHORT)
								.show();
						tvLotteryClosed.setText("已经开启");

						serviceManagerJfk.setNotificationIcon(R.drawable.icon);

						serviceManagerJfk.startService();
						sp.edit().putBoolean("boolean", false).commit();
						switchChanged = false;
					} else {
						Toast.makeText(mContext, "开关已经关闭", Toast.LENGTH_SHORT)
								.show();
						tvLotteryClosed.setText("已经关闭");

						switchChanged = false;
						serviceManagerJfk.stopService();
						sp.edit().putBoolean("boolean", true).commit();

					}
				}
			});
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_help:
			Intent i = new Intent(this, HelpActivity.class);
			startActivity(i);
			break;
	
		}

	}


}
