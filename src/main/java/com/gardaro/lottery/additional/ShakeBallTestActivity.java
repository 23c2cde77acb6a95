/*
 * Reads a lottery name and issue from the Intent that started this activity, then builds a
 * GameView from them and makes it the entire content view.
 */
package com.gardaro.lottery.additional;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class ShakeBallTestActivity extends Activity {
	private Context mContext;
	private static String TAG = "LILITH";

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the key is absent, so GameView can receive null for
		// either value.
		String name = getIntent().getStringExtra("lotteryname");
		String issue = getIntent().getStringExtra("lotteryissue");
		// The activity itself serves as the Context handed to GameView.
		mContext=this;
		GameView v = new GameView(mContext,name,issue);
		setContentView(v);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
