/*
 * Pairs a lottery id string with an int image id, which reads 0 until it is set.
 */
package com.gardaro.lottery.bean;

public class HistoryNumInfo {
	private String lotteryId;
	private int imageId;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getLotteryId() {
		return lotteryId;
	}
}
