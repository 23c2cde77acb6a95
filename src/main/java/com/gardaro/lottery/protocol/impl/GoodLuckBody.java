/*
 * Carries userId and actType for method "W10035" and reads back only retCode and retMsg from the
 * reply's publicParam. A single shared instance is reached through getInstance. DispatcherFilter
 * signs W10035 requests, but it passes their replies here without a signature check.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class GoodLuckBody implements IProtocolFilter {
	public static final String CODE = "W10035";

	private GoodLuckBody() {
	}

	public static GoodLuckBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		static final GoodLuckBody instance = new GoodLuckBody();
	}

	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject tmp = new JSONObject();
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
		} catch (Exception e) {
			LogUtil.log(" ExceptionException  ", e.toString());
			retCode = null;
			retMsg = null;
		}
	}

	private String retCode;
	private String retMsg;

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	@Override
	public String getCode() {
		return CODE;
	}

	/**
	 * These request fields persist on the shared instance between calls until they are set again.
	 */
	private String userId;
	private String actType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

}
