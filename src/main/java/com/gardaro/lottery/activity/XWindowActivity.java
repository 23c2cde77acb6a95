/*
 * Base activity that gives subclasses a custom window title. onCreate requests
 * FEATURE_CUSTOM_TITLE before super.onCreate. initTitle later installs the xwindow_title layout,
 * logs the text and writes it into the title view. initTitle2 only rewrites that view, so it has
 * an effect only after initTitle has found it.
 */
package com.gardaro.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;

public class XWindowActivity extends Activity
{
	private Context mContext;
	private TextView windowTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature must be requested before any content is set, so subclasses call this
		// onCreate before their setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	public void initTitle(String title)
	{
		if (title != null)
		{
			LogUtil.log("title", title);
		}
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.xwindow_title);
		windowTitleView = (TextView) getWindow().findViewById(
				R.id.custom_xwindow_title);
		if (title != null && windowTitleView != null)
		{
			windowTitleView.setText(title);
		}

	}

	public void initTitle2(String title)
	{
		if (title != null && windowTitleView != null)
		{
			windowTitleView.setText(title);
		}

	}

	public void setEnjoyPlayVisiable(boolean visiable)
	{
		if (visiable)
		{
			getWindow().findViewById(R.id.enjoy_play).setVisibility(View.VISIBLE);
		}
		else
		{
			getWindow().findViewById(R.id.enjoy_play).setVisibility(View.GONE);
		}
	}
}
