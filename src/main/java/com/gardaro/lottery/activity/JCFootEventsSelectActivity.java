/*
 * Builds one checkbox row for each entry in events, each box ticked or not from that bean's
 * checked flag, and hands the ticked names back to the caller. checkBoxes runs parallel to events,
 * so index i of one always belongs with index i of the other, and confirm walks both together.
 * Cancel finishes without setting a result, so the caller gets Android's default RESULT_CANCELED
 * with no data.
 */
package com.gardaro.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.JCFootEventBean;
import com.gardaro.lottery.utils.ToastUtil;

/**
 * 赛事选择 for JCFootBallBetActivity (request 100): ticks the events to show and returns result 20
 * with the chosen event names, joined by ",", in the "events" extra.
 */
public class JCFootEventsSelectActivity extends Activity implements View.OnClickListener {

	/** The events of the matches the JC bet screen lists (JCFootBetHandler: 10 matches of 世界杯). */
	private final JCFootEventBean[] events = { new JCFootEventBean("世界杯", true, "10") };

	private Context mContext;
	private CheckBox[] checkBoxes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jcfoot_events_select);
		mContext = this;
		LinearLayout root = (LinearLayout) findViewById(R.id.jcfoot_events_root);
		// Sized to events so both arrays share indexes.
		checkBoxes = new CheckBox[events.length];
		for (int i = 0; i < events.length; i++) {
			// Passing root with false gives the row the parent's layout params without attaching
			// it; addView below attaches it.
			View row = LayoutInflater.from(mContext).inflate(R.layout.jcfoot_events_item, root, false);
			checkBoxes[i] = (CheckBox) row.findViewById(R.id.CheckBox_event);
			checkBoxes[i].setChecked(events[i].checked);
			((TextView) row.findViewById(R.id.TextView_eventName)).setText(events[i].name);
			((TextView) row.findViewById(R.id.TextView_eventNumber)).setText(events[i].number + "场");
			root.addView(row);
		}
		findViewById(R.id.inverseselect).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inverseselect:
			// Flips each box on its own, so ticked boxes become unticked and the reverse; it is
			// not a select-all.
			for (CheckBox checkBox : checkBoxes) {
				checkBox.setChecked(!checkBox.isChecked());
			}
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.confirm:
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < events.length; i++) {
				if (checkBoxes[i].isChecked()) {
					// A comma goes only before the second and later names, e.g. ticking A and B
					// gives "A,B" with no leading comma.
					sb.append(sb.length() > 0 ? "," : "").append(events[i].name);
				}
			}
			// With nothing ticked, the screen shows a toast and stays open, with no result set.
			if (sb.length() == 0) {
				ToastUtil.showToast(mContext, "请至少选择一项赛事");
				break;
			}
			setResult(20, new Intent().putExtra("events", sb.toString()));
			finish();
			break;
		}
	}
}
