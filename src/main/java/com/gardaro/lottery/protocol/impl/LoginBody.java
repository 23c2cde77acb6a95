/*
 * Logs a user in under code W10003 and keeps the result in one shared instance. The caller sets
 * userName and passWord, and mashall returns the object itself. unmashall reads balance, free,
 * retCode and retMsg, then on retCode "00" or "04" also reads userId and userName. Callers check
 * getRetCode afterwards: null means the reply could not be read in full.
 */
package com.gardaro.lottery.protocol.impl;

import android.util.Log;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class LoginBody implements IProtocolFilter {
	public static final String CODE = "W10003";
	private static final String USER_NAME = "userName";
	private static final String PASS_WORD = "passWord";

	private String userId;

	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";
	private static final String PUBLIC_BALANCE = "balance";

	private String userName;

	private String passWord;

	private String balance;

	public String getBalance() {
		return balance;
	}

	public String getFree() {
		return free;
	}

	private String free;

	private String retCode;
	private String retMsg;

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	/**
	 * Holder idiom: every getInstance call returns the same login body.
	 */
	private static class Hodler {
		static final LoginBody instance = new LoginBody();
	}

	public static LoginBody getInstance() {
		return Hodler.instance;
	}

	private LoginBody() {

	}

	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		// Cleared first so that a reply failing before retCode is read cannot leave the previous
		// login's code.
		retCode = null;
		retMsg = null;
		try {
			JSONObject msg = new JSONObject(message);

			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			// balance and free are required even on a failed login. If either is missing, or a
			// success reply lacks userId or userName, retCode and retMsg are null.
			balance = msg.getString("balance");
			free  = msg.getString("free");

			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
			// Both "00" and "04" are taken as carrying user data. Other codes leave userId and
			// userName as they were.
			if ("00".equals(retCode) || "04".equals(retCode)) {
				userId = msg.getString("userId");
				Log.i("LILITH", userId);
				// The name from the reply replaces the one set before the request.
				userName = msg.getString("userName");
			}

		} catch (JSONException e) {
			// Cleared again because an exception after retCode was read, such as a missing userId,
			// would otherwise leave a code like "00" with no user data.
			retCode = null;
			retMsg = null;
			e.printStackTrace();
		}
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
