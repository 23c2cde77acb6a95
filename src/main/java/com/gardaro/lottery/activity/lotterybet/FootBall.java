/*
 * Bare activity that only hides the window title before calling super.onCreate; it sets no content
 * view.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class FootBall extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
