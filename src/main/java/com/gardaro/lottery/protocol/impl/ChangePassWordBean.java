/*
 * Sends a password change through one shared instance. The caller sets userId, the old password
 * and newPwd, and the instance is sent as itself. unmashall reads only retCode and retMsg, and a
 * reply that cannot be parsed nulls both.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * Password change (code W10008), with one shared instance. passWord is the old password.
 */
public class ChangePassWordBean implements IProtocolFilter {
	public static final String CODE = "W10008";

	private String userId;
	private String passWord;
	private String newPwd;

	private String retCode;
	private String retMsg;

	private static class Hodler {
		static final ChangePassWordBean instance = new ChangePassWordBean();
	}

	public static ChangePassWordBean getInstance() {
		return Hodler.instance;
	}

	private ChangePassWordBean() {

	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	@Override
	public Object mashall() {
		// Returns this object, so all three request fields travel with it.
		return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
		} catch (JSONException e) {
			// Both fields are cleared even when retCode was already read, so a "00" left by an
			// earlier change cannot be taken as success for this one.
			retCode = null;
			retMsg = null;
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
