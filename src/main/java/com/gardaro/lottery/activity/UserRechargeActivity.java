/*
 * Shows the recharge centre and sends each tapped payment channel to a recharge screen. onCreate
 * adds the activity to Session.ActivityList_close and sets the layout. init then sets the custom
 * title and wires the back button and three channel images to this class's onClick. Each channel
 * tap starts its target with "channel" and "title" extras and logs a MobclickAgent event, and back
 * finishes the screen.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.control.recharge.MobileRechargeActivity;
import com.gardaro.lottery.control.recharge.RechargeActivity;
import com.mobclick.android.MobclickAgent;

public class UserRechargeActivity extends XWindowActivity implements
		View.OnClickListener
{
	private Context mContext;
	private ImageView backBtn;
	private ImageView channel_yl, channel_zfb, channel_sj, channel_yzf;
	private Intent intent;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		// Registers the screen in the shared static Session.ActivityList_close list before any
		// layout work.
		Session.ActivityList_close.add(this);
		setContentView(R.layout.user_recharge);
		init();
	}

	private void init()
	{
		// Runs after setContentView, because XWindowActivity.initTitle installs the custom title
		// layout that the base onCreate requested.
		initTitle(getString(R.string.recharge_center));
		initView();
	}

	private void initView()
	{
		backBtn = (ImageView) findViewById(R.id.back_button);
		channel_yl = (ImageView) findViewById(R.id.channel_yl);
		channel_zfb = (ImageView) findViewById(R.id.channel_zfb);
		channel_sj = (ImageView) findViewById(R.id.channel_sj);
		initData();
	}

	private void initData()
	{
		backBtn.setOnClickListener(this);
		channel_yl.setOnClickListener(this);
		channel_zfb.setOnClickListener(this);
		channel_sj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_button:
			finish();
			break;
		case R.id.channel_yl:
			// The Union Pay and Alipay channels both open RechargeActivity. They differ only in
			// the "channel" extra ("yl" or "zfbap"), the title text and the logged event name.
			intent = new Intent(mContext, RechargeActivity.class);
			intent.putExtra("channel", "yl");
			intent.putExtra("title", "银联无卡充值");
			startActivity(intent);
			MobclickAgent.onEvent(mContext, "event_channel_yl");
			break;
		case R.id.channel_zfb:
			intent = new Intent(mContext, RechargeActivity.class);
			intent.putExtra("channel", "zfbap");
			intent.putExtra("title", "支付宝充值");
			startActivity(intent);
			MobclickAgent.onEvent(mContext, "event_channel_zfb");
			break;
		case R.id.channel_sj:
			// The phone channel opens MobileRechargeActivity instead of RechargeActivity, and its
			// "channel" extra ends up as "sjap".
			intent = new Intent(mContext, MobileRechargeActivity.class);
			intent.putExtra("channel", "sjap");
			intent.putExtra("title", "手机充值");
			intent.putExtra("channel", "sjap");
			startActivity(intent);
			MobclickAgent.onEvent(mContext, "event_channel_sj");
			break;
		}

	}

}
