/*
 * Serves a fixed string array to a PickWheelView, returning null for an out-of-range index and the
 * longest string's length as the maximum.
 */
package com.gardaro.lottery.adapter;

import com.gardaro.lottery.view.PickWheelView;

public class StringWheelAdapter implements PickWheelView.WheelAdapter {

	
	private String [] infos;
	public StringWheelAdapter(String[] arrs){
		this.infos = arrs;
	}
	
	@Override
	public int getItemsCount() {
		return infos.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()){
			return infos[index];
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// An empty array leaves the maximum at 0.
		int max = 0;
		for(String s : infos){
			if(max < s.length()){
				max = s.length();
			}
		}
		return max;
	}

}
