package com.gardaro.lottery.adapter;

import com.gardaro.lottery.view.PickWheelView;

/**
 * Wheel items min..max; item index i shows min + i.
 */
public class NumericWheelAdapter implements PickWheelView.WheelAdapter {

	private int min;
	private int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	/**
	 * An index out of range yields null, like StringWheelAdapter.
	 */
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return String.valueOf(min + index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return Math.max(String.valueOf(min).length(), String.valueOf(max).length());
	}

}
