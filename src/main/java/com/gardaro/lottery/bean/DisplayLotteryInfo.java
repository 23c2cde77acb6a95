/*
 * Pairs a lottery id and display name with an int drawable image id, all set and read through
 * plain accessors.
 */
package com.gardaro.lottery.bean;

public class DisplayLotteryInfo {
	private String lotteryId;
	/**
	 * Defaults to 0 until setImageId is called.
	 */
	private int imageId;
	private String lotteryName;

	public String getLotteryName() {
		return lotteryName;
	}

	public void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}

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
