package com.gardaro.lottery.additional;

/**
 * Rectangle in pixels that a Ball moves inside; fields are package-private like NonoVector's.
 */
public class Area {
	int left;
	int top;
	int right;
	int bottom;

	public Area(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
