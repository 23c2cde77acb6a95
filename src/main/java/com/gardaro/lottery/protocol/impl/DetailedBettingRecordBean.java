/*
 * Holds one bet row of an order as strings, set field by field by whoever builds the list. Nothing
 * here parses, trims or checks a value. Five of the fields can be read back through getters.
 */
package com.gardaro.lottery.protocol.impl;

/**
 * One per-issue bet of an order, filled by DetailedBettingRecordBody. Every value is text.
 */
public class DetailedBettingRecordBean {

	private String lottery;
	private String issue;
	private String ballContent;
	private String scales;
	private String money;
	private String encashMoney;
	private String buyTime;
	private String totalPage;
	private String flag;
	private String playType;
	private String saleType;

	/**
	 * Each getter returns null until its setter has run.
	 */
	public String getIssue() {
		return issue;
	}

	/**
	 * Setters store the text exactly as given, so empty text and null are kept as they are.
	 */
	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getBallContent() {
		return ballContent;
	}

	public void setBallContent(String ballContent) {
		this.ballContent = ballContent;
	}

	/**
	 * The multiple.
	 */
	public String getScales() {
		return scales;
	}

	public void setScales(String scales) {
		this.scales = scales;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public void setLottery(String lottery) {
		this.lottery = lottery;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setEncashMoney(String encashMoney) {
		this.encashMoney = encashMoney;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
