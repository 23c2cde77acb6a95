/*
 * Fills a popup with number strings, each row being the root view of the given layout id. A tap
 * passes the row's number to the watcher's onChangeHandle, with null as the first argument, and
 * dismisses the popup. setChangeWatcher must be called before any row is tapped, because the click
 * uses both fields it sets.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.lottery.view.PopupView;

public class PopupItemAdapter extends BaseAdapter {
	private Context mContext;
	private String[] numbers;
	private int layoutId;
	private LayoutInflater mInflater;
	private PopupView.BallNumChangeWatcher watcher;
	private PopupView mPopupView;

	public PopupItemAdapter(Context context, String[] numbers, int layoutId) {
		this.mContext = context;
		this.numbers = numbers;
		this.layoutId = layoutId;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return numbers.length;
	}

	@Override
	public Object getItem(int position) {
		return numbers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(layoutId, null);
		}
		// The layout's root must itself be a TextView, since the row view is cast to one.
		TextView textView = (TextView) convertView;
		textView.setText(numbers[position]);
		textView.setOnClickListener(new NumberTextListener(numbers[position]));
		return convertView;
	}

	/**
	 * Stores the watcher that receives the chosen number and the popup to close after a choice.
	 */
	public void setChangeWatcher(PopupView.BallNumChangeWatcher watcher,
			PopupView popupView) {
		this.watcher = watcher;
		mPopupView = popupView;
	}

	class NumberTextListener implements View.OnClickListener {

		private String number;

		public NumberTextListener(String number) {
			this.number = number;
		}

		@Override
		public void onClick(View v) {
			// The number is reported before the popup is dismissed.
			watcher.onChangeHandle(null, number);
			mPopupView.dismiss();
		}
	}

}
