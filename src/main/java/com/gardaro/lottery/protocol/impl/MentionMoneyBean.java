/*
 * Carries the user, bank, province, city, branch, card number and money fields for W10006 in one
 * shared instance, and mashall returns that object. unmashall takes only the status from the
 * reply's publicParam. It uses the project's own JSON classes rather than org.json.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class MentionMoneyBean implements IProtocolFilter {

	public static final String CODE = "W10006";

	public static MentionMoneyBean getInstance() {
		return Hodler.instance;
	}

	/**
	 * Built lazily and only once, when getInstance first touches this class.
	 */
	private static class Hodler {
		final static MentionMoneyBean instance = new MentionMoneyBean();
	}

	private MentionMoneyBean() {
		super();
	}

	private String userId;
	private String bank;
	private String prov;
	private String city;
	private String branchBank;
	private String cardNumber;
	private String money;
	private String retCode;
	private String retMsg;
	/**
	 * Reply keys. The status sits inside the publicParam object, not at the top level.
	 */
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setBranchBank(String branchBank) {
		this.branchBank = branchBank;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	/**
	 * Returns the object itself, not encoded text.
	 */
	public Object mashall() {
		return this;
	}

	/**
	 * Only the publicParam status is read. If publicParam or a key is missing, the exception is
	 * printed and fields not yet reached stay null.
	 */
	public void unmashall(String message) {
		// The status is cleared first because the single shared instance would otherwise report
		// the previous reply's status when this one fails to parse.
		retCode = null;
		retMsg = null;
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return CODE;
	}

}
