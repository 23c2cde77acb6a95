/*
 * Builds the help-centre list from the fixed KEYS array: each key becomes one row title, and a tap
 * opens PlayIntroActivity with the same key. The titles and the keys are matched only by position.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.control.StringMapping;

/**
 * 帮助中心: a list of help topics, each opened in PlayIntroActivity by its BET_LOTTEY_ID key.
 */
public class HelpActivity extends XWindowActivity {

	/** PlayIntroActivity keys: every lottery's rules, then the user agreement and group-buy help. */
	private static final String[] KEYS = { "01", "23529", "05", "33", "35", "10022", "23528", "02",
			"10401", "23009", "D11", "103", "100", "102", "101", "deal", "groupbuy_hlep" };

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.help);
		initTitle("帮助中心");
		initView();
	}

	private void initView() {
		// topics is filled index for index with KEYS, so a list position is also an index into
		// KEYS, which onItemClick relies on.
		String[] topics = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			Integer name = StringMapping.getValue(KEYS[i]);
			// When a key has no name mapped, only "deal" gets 用户协议 and any other such key gets
			// 合买帮助.
			if (name != null) {
				topics[i] = getString(name) + "玩法规则";
			} else {
				topics[i] = KEYS[i].equals("deal") ? "用户协议" : "合买帮助";
			}
		}
		ListView listView = (ListView) findViewById(R.id.help_root);
		listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.help_item, topics));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, PlayIntroActivity.class);
				// Reads KEYS directly by position, which works because the adapter was built in
				// the same order.
				intent.putExtra("BET_LOTTEY_ID", KEYS[position]);
				startActivity(intent);
			}
		});
	}
}
