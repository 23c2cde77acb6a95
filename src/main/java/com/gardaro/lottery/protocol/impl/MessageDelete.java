/*
 * Holds the id, user and message type for W10034, and parses its reply into a status and an unread
 * count. On "00" with a usable count, that count is copied to Session.NotReadMessage. Instances
 * come from new, not from a shared holder.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDelete implements IProtocolFilter {
	public static final String CODE = "W10034";

	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";
	/**
	 * These default to "" rather than null, so fields left unset are still non-null.
	 */
	String id = ""; 
	String userId = "";
	String messageType = "";
	private String retCode;
	private String retMsg;
	 String notReadTotal;

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getNotReadTotal() {
		return notReadTotal;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	@Override
	public Object mashall() {
		return null;
	}

	@Override
	public void unmashall(String message) { 
		try {
			JSONObject msg = new JSONObject(message); 
			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
			// Read before retCode is checked, with getString, so a reply without notReadTotal
			// throws here and Session is not updated.
			notReadTotal	= msg.getString("notReadTotal");
			if ("00".equals(retCode)) {
				// Empty text or the literal text "null" is skipped, so Session keeps its last
				// count.
				if (notReadTotal != null && !notReadTotal.equals("")
						&& !notReadTotal.equals("null")) { 
					Session.NotReadMessage = notReadTotal;
				}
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
