/*
 * Carries one registration exchange: callers fill the request fields through the setters on the
 * shared instance from getInstance, mashall hands back that same object, and unmashall parses the
 * JSON reply into the account fields that the getters expose. retCode and retMsg come from the
 * reply's publicParam object, and the account data is read only when retCode is "00". Because one
 * instance serves every caller, request and reply fields carry over from one registration to the
 * next unless they are set or parsed again.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * 注册协议结构
 */
public class RegisterBody implements IProtocolFilter {

	public final static String CODE = "W10002";

	private String userName;
	private String passWord;
	private String source;
	private String phoneCode;
	private String certType;
	private String trueName;
	private String certCode;
	private String phone;
	private String userId;
	private String balance;
	private String bonus;
	private String free;
	
	private String retCode;
	private String retMsg;
	
	private static final String CERT_TYPE = "certType";
	private static final String PHONE = "phone";
	private static final String CERT_CODE = "certCode";
	private static final String TRUE_NAME = "trueName";
	private static final String USER_NAME = "userName";
	private static final String PASS_WORD = "passWord";
	private static final String USER_ID = "userId";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";
	private static final String PUBLIC_PARAM = "publicParam";

	/**
	 * The JVM initialises this nested holder class, and so builds the single instance, only on the
	 * first getInstance call.
	 */
	private static class Hodler {
		final static RegisterBody instance = new RegisterBody();
	}

	public static RegisterBody getInstance() {
		return Hodler.instance;
	}

	private RegisterBody() {
	}

	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public void setCertCode(String certCode) {
		this.certCode = certCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserId() {
		return userId;
	}

	public String getBalance() {
		return balance;
	}

	public String getBonus() {
		return bonus;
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

	@Override
	public Object mashall() {
		
		return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			
			
			// publicParam must be present. If it is missing, getJSONObject throws and retCode,
			// retMsg and the account fields are cleared.
			JSONObject publicParam=msg.getJSONObject(PUBLIC_PARAM);
			retCode=publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
			// For any other code the account fields keep their earlier values. On "00" the
			// username sent in the request is replaced by the one the server returns.
			if ("00".equals(retCode)) {
				userName = msg.getString(USER_NAME);
				userId = msg.getString(USER_ID);
				balance = msg.getString("balance");
				bonus = msg.getString("bonus");
				free = msg.getString("free");
				
			}

		} catch (JSONException e) {
			// userName is not cleared here, so after a failed parse it still holds the requested
			// or last parsed name.
			retCode = null;
			retMsg = null;
			userId = null;
			balance = null;
			bonus = null;
			free = null;
			e.printStackTrace();
		}

	}

	@Override
	public String getCode() {
		return CODE;
	}

}
