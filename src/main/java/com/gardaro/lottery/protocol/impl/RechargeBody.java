/*
 * Starts a recharge through one shared instance. Callers set user, total fee and recharge mode,
 * and mashall returns the object. unmashall stores the publicParam status and, on "00", the
 * balance plus the merchant id, order id, order time and sign. It uses the project's own JSON
 * classes.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class RechargeBody implements IProtocolFilter {

	public static final String CODE = "W10051";

	public static RechargeBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		final static RechargeBody instance = new RechargeBody();
	}

	private RechargeBody() {
		super();
	}

	private String retCode;
	private String retMsg;

	private String userId;
	/**
	 * Kept exactly as the caller passed it; nothing here parses or checks the amount.
	 */
	private String totalfee;
	private String rechargeMode;
	private String balance;
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String sign;

	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTotalfee(String totalfee) {
		this.totalfee = totalfee;
	}

	public void setRechargeMode(String rechargeMode) {
		this.rechargeMode = rechargeMode;
	}

	
	public String getBalance() {
		return balance;
	}

	
	public String getMerchantId() {
		return merchantId;
	}

	
	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	
	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	
	public String getSign() {
		return sign;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public Object mashall() {
		return this;
	}

	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			// The fields are not cleared first, so after a failed parse the getters still return
			// values from an earlier reply.
			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);

			// The fields are read in order, so if one read throws, the ones after it keep their
			// old values. Example: sign is missing, so balance and the three merchant fields
			// update while sign stays as it was.
			if ("00".equals(retCode)) {
				balance = msg.getString("balance");
				merchantId = msg.getString("merchantId");
				merchantOrderId = msg.getString("merchantOrderId");
				merchantOrderTime = msg.getString("merchantOrderTime");
				sign = msg.getString("sign");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return CODE;
	}
}
