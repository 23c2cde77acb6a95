/*
 * Keeps a bet request and the server's reply for protocol code W10004 in one process-wide instance
 * reached through getInstance. Callers fill the request through setters, mashall hands back the
 * object itself, and unmashall later parses a JSON reply into the reply fields of that same
 * object. Every caller shares this instance, so request values stay in place for the next bet
 * until a setter or a reply overwrites them.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

import java.io.Serializable;

public class LotteryBetBody implements IProtocolFilter, Serializable {
	public static final String CODE = "W10004";

	private String orderId; // 订单Id
	
	/**
	 * Set only by unmashall from the reply's top-level bonus key; there is no setter.
	 */
	private String bonus;
	
	/**
	 * No getter exists, so this value is reachable only through the object mashall returns.
	 */
	private String userId;

	private String lotteryId; // 彩种id

	private String orderType; // 投注方式

	private String ballContent;// 投注内容

	private String issueNumber;// 期号

	private String money;// 投注金额

	private String payType;// 支付类型

	/**
	 * Read from the reply's nested publicParam object rather than from the top level.
	 */
	private String retCode;
	private String retMsg;
	
	/**
	 * Reply-only values read from top-level reply keys; unmashall nulls each of them before
	 * parsing, so a failed parse never leaves values from an earlier reply in them.
	 */
	private String orderNo;
	private String sig;
	private String point;
	private String free;
	private String partnerID;
	private String partnerName;
	
	public void setBallContent(String ballContent) {
		this.ballContent = ballContent;
	}

	/**
	 * Lazy holder: the instance is created when getInstance first touches this class, and class
	 * initialization makes that happen once.
	 */
	private static class Hodler {
		static final LotteryBetBody instance = new LotteryBetBody();
	}

	public static LotteryBetBody getInstance() {
		return Hodler.instance;
	}

	private LotteryBetBody() {
	}

	@Override
	public Object mashall() {
		return this;
	}
	
	public String getOrderType() {
		return orderType;
	}

	public String getBonus() {
		return bonus;
	}
	
	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getBallContent() {
		return ballContent;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	
	public String getLotteryId() {
		return lotteryId;
	}
	
	public String getMoney() {
		return money;
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public String getSig() {
		return sig;
	}
	
	public String getPoint() {
		return point;
	}
	
	public String getFree() {
		return free;
	}
	
	public String getPartnerID() {
		return partnerID;
	}
	
	public String getPartnerName() {
		return partnerName;
	}
	
	@Override
	public void unmashall(String message) {
		// A JSONException stops at the failing key. Fields assigned before it hold the new reply,
		// later reply fields stay null, and money and lotteryId keep what they held.
		retCode = retMsg = orderNo = orderId = sig = point = free = partnerID = partnerName = bonus = null;
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject  broadcast = new JSONObject();
			JSONObject publicObj = msg.getJSONObject("publicParam");
			retCode = publicObj.getString("retCode");
			retMsg = publicObj.getString("retMsg");
			orderNo = msg.getString("orderNo");
			 orderId = msg.getString("orderId");
			 sig  = msg.getString("sig");
			 point = msg.getString("point");
			 free = msg.getString("free");
			 partnerID = msg.getString("partnerID");
			 partnerName = msg.getString("partnerName");
			 // money and lotteryId are replaced with the reply's values, overwriting what the
			 // caller set for the request.
			 money = msg.getString("money");
			 lotteryId = msg.getString("lotteryId");
			 bonus = msg.getString("bonus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}
	/**
	 * source is separate from the bet protocol fields: unmashall neither reads nor clears it.
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getSource() {
		return source;
	}
	private  String source;

}
