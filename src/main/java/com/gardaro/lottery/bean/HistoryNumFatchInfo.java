/*
 * Carries lottery sale status: id, name, current issue, end time, sell state, seconds left, image
 * id, previous order number and previous draw result. It uses the same nine fields as
 * LotteryStatusInfo, without endTimeT and lastIssue, and is not Serializable.
 */
package com.gardaro.lottery.bean;

public class HistoryNumFatchInfo {
	private String lotteryId;
	private String lotteryName;
	private String issueName;
	private String endTime;
	/**
	 * Sell state and the remaining-seconds value are strings, so callers must convert them before
	 * comparing or counting down.
	 */
	private String sellState;
	private String endSecond;
	/**
	 * Stays 0 until setImageId is called, unlike the String fields, which stay null.
	 */
	private int imageId;
	private String ordeNo;
	private String lastEncashContent;

	/**
	 * The setter comes before its getter here, but the two work on the same field.
	 */
	public void setLastEncashContent(String lastEncashContent) {
		this.lastEncashContent = lastEncashContent;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getOrdeNo() {
		return ordeNo;
	}

	public String getLastEncashContent() {
		return lastEncashContent;
	}

	public void setOrdeNo(String ordeNo) {
		this.ordeNo = ordeNo;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getLotteryName() {
		return lotteryName;
	}

	public void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSellState() {
		return sellState;
	}

	public void setSellState(String sellState) {
		this.sellState = sellState;
	}

	public String getEndSecond() {
		return endSecond;
	}

	public void setEndSecond(String endSecond) {
		this.endSecond = endSecond;
	}

}
