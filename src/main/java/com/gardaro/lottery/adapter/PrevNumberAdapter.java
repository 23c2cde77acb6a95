/*
 * Adapts a string array to list rows, one string for each row, using a layout whose root is a
 * TextView.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.lottery.R;

/**
 * Lists previous draw numbers, one string a row (layout prev_number_item).
 */
public class PrevNumberAdapter extends BaseAdapter {

	private String[] numbers;
	private LayoutInflater mInflater;

	public PrevNumberAdapter(Context c, String[] numbers) {
		this.numbers = numbers;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list, so getItem and getView are never asked for a row.
		return numbers == null ? 0 : numbers.length;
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
			convertView = mInflater.inflate(R.layout.prev_number_item, parent, false);
		}
		((TextView) convertView).setText(numbers[position]);
		return convertView;
	}

}
