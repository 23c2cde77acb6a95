/*
 * Queries a user's account: mashall sends the user id as JSON, and unmashall reads the balance,
 * identity and bank fields from the reply into the shared instance returned by getInstance. It
 * uses the org.json classes, not the project's own JSON package imported by the other bodies. The
 * reply's publicParam gives retCode and retMsg, and the rest is read only when retCode is "00".
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBalanceBody implements IProtocolFilter {

	public final static String CODE = "W10015";

	private String point;
	private String type;
	private String free;
	private String userId;
	private String userName;
	private String trueName;
	private String bankAbloom;
	private String bankBlock;
	private String bankProv;
	private String certCode;
	private String phone;
	private String handselLottery;
	
	private String retCode;
	private String retMsg;

	
	private static class Hodler {
		final static UserBalanceBody instance = new UserBalanceBody();
	}

	public static UserBalanceBody getInstance() {
		return Hodler.instance;
	}

	private UserBalanceBody() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getHandselLottery() {
		return handselLottery;
	}
	public String getUserName() {
		return userName;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getCertCode() {
		return certCode;
	}

	public String getPhone() {
		return phone;
	}

	public String getBankAbloom() {
		return bankAbloom;
	}

	public String getBankBlock() {
		return bankBlock;
	}

	public String getBankProv() {
		return bankProv;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getPoint() {
		return point;
	}

	public String getType() {
		return type;
	}

	public String getFree() {
		return free;
	}

	@Override
	public String mashall() {
		JSONObject body=new JSONObject();
		try {
			
			// If userId was never set, org.json's put with a null value removes the key, so the
			// body becomes "{}".
			body.put("userId", userId);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return body.toString();
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject publicParam=msg.getJSONObject("publicParam");
			retCode=publicParam.getString("retCode");
			retMsg=publicParam.getString("retMsg");
			
			
			// The eleven fields are read in order. A missing key throws at that point, so the
			// fields before it are updated and the ones after it keep the previous reply's values.
			if ("00".equals(retCode)) {
				point=msg.getString("point");
				type=msg.getString("type");
				free=msg.getString("free");
				userName=msg.getString("userName");
				trueName=msg.getString("trueName");
				bankAbloom=msg.getString("bankAbloom");
				bankBlock=msg.getString("bankBlock");
				bankProv=msg.getString("bankProv");
				certCode=msg.getString("certCode");
				phone=msg.getString("phone");
				handselLottery=msg.getString("handselLottery");
				// This line is reached only when all eleven fields parsed, so the log marks a
				// complete reply.
				LogUtil.log("userName", userName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getCode() {
		return CODE;
	}

}
