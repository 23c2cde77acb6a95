/*
 * Holds a pair of float coordinates in package-private fields with no accessors.
 */
package com.gardaro.lottery.additional;

public class NonoVector {
	float x;
	float y;

	public NonoVector(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
