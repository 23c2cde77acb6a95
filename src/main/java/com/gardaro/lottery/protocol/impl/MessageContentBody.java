package com.gardaro.lottery.protocol.impl;

import android.annotation.SuppressLint;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply for one message (code W10029) with title, content, sender and date, plus the unread count.
 */
@SuppressLint("ParserError")
public class MessageContentBody implements IProtocolFilter {
	public static final String CODE = "W10029";

	public static MessageContentBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		final static MessageContentBody instance = new MessageContentBody();
	} 

	private MessageContentBody() {
		super();
	}

	/**
	 * These fields start as empty strings, so getters return "" rather than null before the first
	 * parse.
	 */
	String id = ""; 
	String userId = "";
	String messageType = "";
	private String retCode;
	private String retMsg;
	String messageSN = "";
	String messageTitle = "";
	String messageContext = "";
	String messageFrom = "";
	String createdDate = "";
	String notReadTotal = "";
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getMessageSN() {
		return messageSN;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public String getMessageContext() {
		return messageContext;
	}

	public String getMessageFrom() {
		return messageFrom;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getNotReadTotal() {
		return notReadTotal;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public Object mashall() {
		return this;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The message fields are read before publicParam, so they are overwritten even when retCode is
	 * not "00". A missing key throws before retCode is read, which leaves the earlier status in
	 * place.
	 */
	public void unmashall(String message) {
		LogUtil.log("message  message", message);
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			notReadTotal = msg.getString("notReadTotal");
			messageTitle = msg.getString("messageTitle");
			messageSN = msg.getString("messageSN");
			messageFrom = msg.getString("messageFrom");
			messageContext = msg.getString("messageContext");
			createdDate = msg.getString("createdDate");
			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
			LogUtil.log("messageContext", messageContext);
			if ("00".equals(retCode)) {
				// Session.NotReadMessage changes only on success and only when the count is
				// neither empty nor the text "null", which is what a JSON null becomes through
				// getString.
				if (notReadTotal != null && !notReadTotal.equals("")
						&& !notReadTotal.equals("null")) {
					Session.NotReadMessage = notReadTotal;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return CODE;
	}

}
