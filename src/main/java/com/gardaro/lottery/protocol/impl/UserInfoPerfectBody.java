/*
 * Completes a user's profile: callers set true name, certificate type and code, phone and user
 * name on the shared instance from getInstance, and mashall returns that object for sending.
 * unmashall reads balance and free, then retCode and retMsg from publicParam, and on "00" also the
 * user id and name.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * 完善用户信息
 */
public class UserInfoPerfectBody implements IProtocolFilter {

	public final static String CODE = "W10009";//协议号
	
	/**
	 * trueName, certType, certCode and phone have both setters and getters, and the reply never
	 * changes them.
	 */
	private String userId;
	private String trueName;
	private String certType;
	private String certCode;
	private String phone;
	private String balance;
	private String free;
	private String retCode;
	private String retMsg;
	private String userName;
	
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String USER_NAME = "userName";

	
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

	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	private static class Hodler {
		final static UserInfoPerfectBody instance = new UserInfoPerfectBody();
	}

	public static UserInfoPerfectBody getInstance() {
		return Hodler.instance;
	}

	private UserInfoPerfectBody() {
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
			// balance and free are read from the top level before retCode. Any response without
			// them, including an error, throws and leaves retCode and retMsg null.
			balance=msg.getString("balance");
			free=msg.getString("free");
			retCode=publicParam.getString(RET_CODE);
			retMsg=publicParam.getString(RET_MSG);
			// On "00" the server's user name overwrites the one the caller set.
			if ("00".equals(retCode)) {
				userId=msg.getString("userId");
				userName=msg.getString("userName");
				
			}

		} catch (JSONException e) {
			// The reset matters when the failure comes after retCode was read. A "00" reply
			// missing userId has already set retCode to "00", and clearing it keeps callers from
			// reading that reply as "00". balance and free are not cleared and may hold this
			// reply's values.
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
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getTrueName() {
		return trueName;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}
	
	public String getCertType() {
		return certType;
	}
	
	public void setCertCode(String certCode) {
		this.certCode = certCode;
	}
	public String getCertCode() {
		return certCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	

}
