/*
 * Shows the service-centre screen. onCreate sets the layout, init sets the custom title through
 * XWindowActivity, and the back button's only action is to finish the activity.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gardaro.lottery.R;

public class UserServiceActivity extends XWindowActivity
{
	private Context mContext;
	private ImageView backBtn;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_service);
		init();
	}

	private void init()
	{
		// Called after setContentView so the base class can swap in its custom title layout.
		initTitle(getString(R.string.service_center));
		initView();
	}

	private void initView()
	{
		backBtn = (ImageView) findViewById(R.id.back_button);
		initData();
	}

	private void initData()
	{
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}
}
