/*
 * Requests a temporary order: callers set user id, total fee and recharge mode on the shared
 * instance from getInstance, mashall returns that object, and unmashall fills the balance and
 * merchant order details from the reply. retCode and retMsg come from the reply's publicParam
 * object, and the other reply fields are read only when retCode is "00".
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class TempOrdersBody implements IProtocolFilter{
	
	public final static String CODE = "W10051";
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";
	
	private String userId;
	private String balance;
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String retCode;
	private String retMsg;
	private String totalfee;
	private String rechargeMode;
	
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
	public String getRetCode() {
		return retCode;
	}
	public String getRetMsg() {
		return retMsg;
	}
	
	private static class Hodler {
		final static TempOrdersBody instance = new TempOrdersBody();
	}

	public static TempOrdersBody getInstance() {
		return Hodler.instance;
	}
	
	private TempOrdersBody() {
		
	}
	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			
			JSONObject publicParam=msg.getJSONObject(PUBLIC_PARAM);
			retCode=publicParam.getString(RET_CODE);
			retMsg=publicParam.getString(RET_MSG);
			// For other codes, and when parsing throws, the merchant fields are not reset. After
			// one "00" reply they still show that order until another "00" reply replaces them.
			if ("00".equals(retCode)) {
				balance=msg.getString("balance");
				merchantId=msg.getString("merchantId");
				merchantOrderId=msg.getString("merchantOrderId");
				merchantOrderTime=msg.getString("merchantOrderTime");
			}

			
		} catch (JSONException e) {
			// Only a stack trace is printed. retCode may already be set from this reply while the
			// later fields still hold older values.
			e.printStackTrace();
		}

	}

	@Override
	public String getCode() {
		return CODE;
	}

}
