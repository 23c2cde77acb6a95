/*
 * Describes the current sale state of one lottery, such as issue, end time, sell state and seconds
 * to close, along with the previous draw and issue. It implements Serializable, so a whole
 * instance can be written as one object, for example into an Intent extra.
 */
package com.gardaro.lottery.bean;

import java.io.Serializable;

public class LotteryStatusInfo implements Serializable{

	private String lotteryId;// 彩种id
	private String lotteryName;// 彩种名称
	private String issueName;// 期号
	private String endTime;// 结束时间
	private String sellState;// 当前销售状态
	/**
	 * Kept as a string, so a countdown must parse it before counting down.
	 */
	private String endSecond;// 离封盘时间
	/**
	 * As an int, it reads 0 until set, while every other field reads null.
	 */
	private int imageId;
	private String ordeNo;// 上一期截止订单号
	/**
	 * Holds the result of the previous draw as raw text and does not split it into individual
	 * numbers.
	 */
	private String lastEncashContent;// 上一期开奖
	private String endTimeT;
	/**
	 * Works alongside issueName: one is the previous issue, the other the current one.
	 */
	private String lastIssue;//上期期号

	public void setLastEncashContent(String lastEncashContent) {
		this.lastEncashContent = lastEncashContent;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getEndTimeT() {
		return endTimeT;
	}

	public void setEndTimeT(String endTimeT) {
		this.endTimeT = endTimeT;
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

	public void setLastIssue(String lastIssue) {
		this.lastIssue = lastIssue;
	}

	public String getLastIssue() {
		return lastIssue;
	}

}
