/*
 * Describes one entry in the investment records: lottery, issue, ball content, scales, purchase
 * time, payout, flag, amount, order id, status, initiator marker and total issue count. Every
 * field is a String exposed through getter and setter pairs, so numeric values arrive unparsed and
 * unset fields read null.
 */
package com.gardaro.lottery.bean;

public class InvestRecordsInfo {
	private String lotteryId;
	private String issue;
	private String ballContent;
	private String scales;
	private String buyTime;
	/**
	 * The payout and the stake amount are kept as strings, so sums or comparisons need parsing
	 * first.
	 */
	private String encashMoney;
	private String flag;
	private String money;

	private String orderId;
	/**
	 * Status and flag are separate fields, each with its own accessors.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Although it reads like a yes/no value, it is stored as a String, so callers compare text
	 * rather than a boolean.
	 */
	private String isInitiate;
	public String getIsInitiate() {
		return isInitiate;
	}

	public void setIsInitiate(String isInitiate) {
		this.isInitiate = isInitiate;
	}

	public String getTotalIssue() {
		return totalIssue;
	}

	public void setTotalIssue(String totalIssue) {
		this.totalIssue = totalIssue;
	}

	/**
	 * Declared after its accessors; where a field sits in a class does not affect access to it.
	 */
	private String totalIssue;
	
	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getBallContent() {
		return ballContent;
	}

	public void setBallContent(String ballContent) {
		this.ballContent = ballContent;
	}

	public String getScales() {
		return scales;
	}

	public void setScales(String scales) {
		this.scales = scales;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setEncashMoney(String encashMoney) {
		this.encashMoney = encashMoney;
	}

	public String getEncashMoney() {
		return encashMoney;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

}
