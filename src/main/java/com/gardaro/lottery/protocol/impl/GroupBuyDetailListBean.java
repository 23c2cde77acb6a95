package com.gardaro.lottery.protocol.impl;

import java.io.Serializable;

/**
 * One group-buy (合买) case, listed by GroupBuyDetailListBody and passed between screens as an
 * extra. Every value is text.
 */
public class GroupBuyDetailListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String userName;
	private String title;
	private String description;
	private String money;
	private String unitMoney;
	private String progres;
	private String surplusNum;
	private String deposit;
	private String deductRate;
	private String isOpen;
	private String status;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUnitMoney() {
		return unitMoney;
	}

	public void setUnitMoney(String unitMoney) {
		this.unitMoney = unitMoney;
	}

	/**
	 * Progress in percent, as text.
	 */
	public String getProgres() {
		return progres;
	}

	public void setProgres(String progres) {
		this.progres = progres;
	}

	/**
	 * What is left to buy.
	 */
	public String getSurplusNum() {
		return surplusNum;
	}

	public void setSurplusNum(String surplusNum) {
		this.surplusNum = surplusNum;
	}

	/**
	 * What the initiator guarantees (保底).
	 */
	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	/**
	 * Commission in percent.
	 */
	public String getDeductRate() {
		return deductRate;
	}

	public void setDeductRate(String deductRate) {
		this.deductRate = deductRate;
	}

	/**
	 * Secrecy setting of the numbers (保密).
	 */
	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * Case state: "0", "1" or "2".
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
