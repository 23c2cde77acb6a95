/*
 * Sends a bet request for protocol code W10014 through one shared instance from getInstance, and
 * reads back only the status pair from the reply.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class LotteryBetBodys implements IProtocolFilter {
	public static final String CODE = "W10014";
	/**
	 * userId, issueNumber and ballContent are request values set by callers; only ballContent has
	 * a getter.
	 */
	private String userId;

	private String ballContent;// 投注内容

	private String issueNumber;// 期号
	
	private String retCode;
	private String retMsg;
	
	public void setBallContent(String ballContent) {
		this.ballContent = ballContent;
	}

	private static class Hodler {
		static final LotteryBetBodys instance = new LotteryBetBodys();
	}

	public static LotteryBetBodys getInstance() {
		return Hodler.instance;
	}

	private LotteryBetBodys() {
	}

	@Override
	public Object mashall() {
		return this;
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


	public void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}


	@Override
	public void unmashall(String message) {
		// Nothing is reset before parsing, so if an exception stops it, retCode and retMsg keep
		// whatever the previous reply left in any field not yet reached.
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject  broadcast = new JSONObject();
			JSONObject publicObj = msg.getJSONObject("publicParam");
			retCode = publicObj.getString("retCode");
			retMsg = publicObj.getString("retMsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
