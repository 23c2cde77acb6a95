/*
 * Plain holder for one recharge record row: operate date, source, amount, account balance,
 * explanation and a page total, all kept as strings with no parsing or checks. The fields are
 * package-private, so code in this package can also set them directly.
 */
package com.gardaro.lottery.protocol.impl;

public class RechargeRecordBean {

	String operateDate;
	String wayFrom;
	String rechargeAmount;
	String accountBalance;
	String explain;
	String totalPage;
	
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public RechargeRecordBean(){
		
	}
	

	/**
	 * The arguments map by position in the order shown; swapping two strings compiles fine but
	 * stores them in the wrong fields.
	 */
	public RechargeRecordBean(String operateDate,String wayFrom,String rechargeAmount,String accountBalance,
			String explain,String totalPage){
		this.operateDate=operateDate;
		this.wayFrom=wayFrom;
		this.rechargeAmount=rechargeAmount;
		this.accountBalance=accountBalance;
		this.explain=explain;
		this.totalPage=totalPage;
	}
	
	public String getOperateDate() {
		return operateDate;
	}

	public void setOperateDate(String operateDate) {
		this.operateDate = operateDate;
	}

	public String getWayFrom() {
		return wayFrom;
	}

	public void setWayFrom(String wayFrom) {
		this.wayFrom = wayFrom;
	}

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	/**
	 * Each row carries its own copy of the page total given at construction or through the setter.
	 */
	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

}
