/*
 * Carries the join-a-group-buy request sent under code W10071, and the reply that follows. The
 * caller sets the user, lottery, order and purchase amounts, and mashall hands over the object
 * itself. unmashall clears the previous reply fields, then reads retCode, retMsg and the four
 * amounts point, free, balance and bonus from the reply text. Unlike the list bodies, this class
 * keeps Java's implicit public constructor, so each join can use its own instance.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class GroupBuyJoin implements IProtocolFilter {
	public static final String CODE = "W10071";
	private String userId;

	private String lotteryId;
	private String unitMoney;
	private String orderId;
	private String buyNum;
	private String buyMoney;
	private String point;
	private String free;
	private String balance;
	private String bonus;
	/**
	 * Starts as "0" and keeps any value given to setIsInitiate, since unmashall never resets it.
	 */
	String isInitiate = "0";
	/**
	 * Starts as "ja" until setSource changes it, and is not touched by unmashall.
	 */
	private String source = "ja";
	
	public void setIsInitiate(String isInitiate) {
		this.isInitiate = isInitiate;
	}

	public String getBonus() {
		return bonus;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPoint() {

		return point;
	}

	public String getBalance() {
		return balance;
	}

	public String getFree() {
		return free;
	}

	private String retCode;
	private String retMsg;

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUnitMoney(String unitMoney) {
		this.unitMoney = unitMoney;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public void setBuyMoney(String buyMoney) {
		this.buyMoney = buyMoney;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		// Reset first so that a reply failing partway never leaves values from an earlier reply.
		// Whatever is not read stays null.
		retCode = retMsg = point = free = balance = bonus = null;
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// These fields are read whatever retCode is. If one is missing, the ones after it stay
			// null. For example, a missing "free" leaves free, balance and bonus null.
			point = msg.getString("point");
			free = msg.getString("free");
			balance = msg.getString("balance");
			bonus = msg.getString("bonus");

		} catch (JSONException e) {
			// The error is only printed. Callers see the failure as null fields, with retCode null
			// if even publicParam could not be read.
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
