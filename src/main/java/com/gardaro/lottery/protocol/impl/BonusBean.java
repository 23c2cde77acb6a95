/*
 * Asks for the user's prize balance through one shared instance. The caller sets userId and the
 * instance is sent as itself, because mashall returns this. unmashall then fills retCode and
 * retMsg on every parsed reply, and fills jjBalance only when the code is "00".
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * Prize balance (code W10026): the user's withdrawable prize money, with one shared instance.
 */
public class BonusBean implements IProtocolFilter {
	public static final String CODE = "W10026";

	private String userId;

	private String jjBalance;
	private String retCode;
	private String retMsg;

	/**
	 * The holder class is initialised the first time getInstance runs, and the JVM creates the
	 * instance exactly once.
	 */
	private static class Hodler {
		static final BonusBean instance = new BonusBean();
	}

	public static BonusBean getInstance() {
		return Hodler.instance;
	}

	private BonusBean() {

	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getJjBalance() {
		return jjBalance;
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
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// Any other code leaves jjBalance as the earlier reply set it, so a failed query still
			// returns the old figure.
			if ("00".equals(retCode)) {
				jjBalance = msg.getString("jjBalance");
			}
		} catch (JSONException e) {
			// A parse failure leaves every field that was not yet reached at its earlier value.
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
