/*
 * Holds the order fields for method "W10070", which places a group-buy lottery order, and parses
 * the result. mashall nests all twenty order fields under a "jfkLotteryOrder" key and returns the
 * JSON text. unmashall reads retCode and retMsg from publicParam, and bonus, point, free and
 * balance from the top level. A single shared instance is used, so any field not set for a new
 * order keeps its value from an earlier one. DispatcherFilter does not call this mashall; it
 * converts the object itself.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class GroupBuyBetBody implements IProtocolFilter {
	public static final String CODE = "W10070";

	private GroupBuyBetBody() {
	}

	public static GroupBuyBetBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		static final GroupBuyBetBody instance = new GroupBuyBetBody();
	}

	@Override
	public String mashall() {
		JSONObject body = new JSONObject();
		JSONObject jfkLotteryOrder = new JSONObject();
		try {
			jfkLotteryOrder.put("userId", userId);
			jfkLotteryOrder.put("source", source);
			jfkLotteryOrder.put("lotteryId", lotteryId);
			jfkLotteryOrder.put("ballContent", ballContent);
			jfkLotteryOrder.put("issueNumber", issueNumber);
			jfkLotteryOrder.put("money", money);
			jfkLotteryOrder.put("orderType", orderType);
			jfkLotteryOrder.put("payType", payType);
			jfkLotteryOrder.put("title", title);
			jfkLotteryOrder.put("description", description);
			jfkLotteryOrder.put("isInitiate", isInitiate);
			jfkLotteryOrder.put("unitNum", unitNum);
			jfkLotteryOrder.put("unitMoney", unitMoney);
			jfkLotteryOrder.put("isOpen", isOpen);
			jfkLotteryOrder.put("buyNum", buyNum);
			jfkLotteryOrder.put("buyMoney", buyMoney);
			jfkLotteryOrder.put("isDeposit", isDeposit);
			jfkLotteryOrder.put("depositeNum", depositeNum);
			jfkLotteryOrder.put("depositeMoney", depositeMoney);
			jfkLotteryOrder.put("deductRate", deductRate);
			// The nested object is attached only after every field is stored. If any put throws,
			// the caught exception leaves the body empty and "{}" is returned.
			body.put("jfkLotteryOrder", jfkLotteryOrder);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	/**
	 * The request fields below persist between orders on the shared instance until their setters
	 * are called again.
	 */
	private String userId;
	private String source;
	private String lotteryId;
	private String ballContent;
	private String issueNumber;
	private String money;
	private String orderType;
	private String payType;
	private String title;
	private String description;
	private String isInitiate;
	private String unitNum;
	private String unitMoney;
	private String isOpen;
	private String buyNum;
	private String buyMoney;
	private String isDeposit;
	private String depositeNum;
	private String depositeMoney;
	private String deductRate;

	// 返回的数据

	private String retCode;
	private String retMsg;
	/**
	 * The reply fields are cleared at the start of each unmashall.
	 */
	private String free;
	private String userName;
	private String bonus;
	private String point;
	private String balance;

	public String getBonus() {
		return bonus;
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

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setBallContent(String ballContent) {
		this.ballContent = ballContent;
	}

	public void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsInitiate(String isInitiate) {
		this.isInitiate = isInitiate;
	}

	public void setUnitNum(String unitNum) {
		this.unitNum = unitNum;
	}

	public void setUnitMoney(String unitMoney) {
		this.unitMoney = unitMoney;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public void setBuyMoney(String buyMoney) {
		this.buyMoney = buyMoney;
	}

	public void setIsDeposit(String isDeposit) {
		this.isDeposit = isDeposit;
	}

	public void setDepositeNum(String depositeNum) {
		this.depositeNum = depositeNum;
	}

	public void setDepositeMoney(String depositeMoney) {
		this.depositeMoney = depositeMoney;
	}

	public void setDeductRate(String deductRate) {
		this.deductRate = deductRate;
	}

	@Override
	public void unmashall(String message) {
		LogUtil.log("groupbuy ---- message", message);
		// Resetting first ensures a failed parse never shows the previous reply's values. Fields
		// read before a failure keep their new values. For example, if "free" is missing, retCode,
		// retMsg, bonus and point are set, while free and balance stay null.
		retCode = retMsg = bonus = point = free = balance = null;
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject tmp = new JSONObject();
			// A missing publicParam fails before any field is read, so all six reply fields stay
			// null.
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// These four values sit at the top level of the reply, beside publicParam rather than
			// inside it. A non-"00" reply without them leaves retCode and retMsg set and the rest
			// null.
			bonus = msg.getString("bonus");
			point = msg.getString("point");
			free = msg.getString("free");
			balance = msg.getString("balance");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		// W10070 is in both signed-method lists of DispatcherFilter, so its replies reach
		// unmashall only when the signature matches.
		return CODE;
	}

}
