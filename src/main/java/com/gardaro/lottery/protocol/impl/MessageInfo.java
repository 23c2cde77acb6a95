/*
 * Pages through letter titles for W10012: callers set user, message type, limit and offset.
 * unmashall reads notReadTotal and total, then the publicParam status. On "00" it updates
 * Session.NotReadMessage when the count is usable and builds a new letterTitle list from the reply
 * array. Instances come from new, and results are read through the getters after each unmashall.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo implements IProtocolFilter {
	public static final String CODE = "W10012";
 
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";
	 private String userId = "";
	 private String messageType = "";

	 
	 String limit = "";
	 String offset = "";
	String notReadTotal;
	/**
	 * Stays null until a reply with code "00" arrives.
	 */
	List<InsideLetterTitle> letterTitle; 
	private String retCode;
	String total;
	private String retMsg;
 
	public void setUserId(String userId) {
		this.userId = userId;
	}
 
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	} 

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}
 
	public List<InsideLetterTitle> getLetterTitle() {
		return letterTitle;
	}

	
	public String getNotReadTotal() {
		return notReadTotal;
	}

	public String getTotal() {
		return total;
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
	public void unmashall(java.lang.String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject body=new JSONObject();
			// Both are read before publicParam, so a reply missing either one throws before
			// retCode is set, and retCode keeps its previous value (null on a new instance).
			notReadTotal=msg.getString("notReadTotal");
			total=msg.getString("total");
			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
		if("00".equals(retCode)){
			if(notReadTotal!=null&&!notReadTotal.equals("")&&!notReadTotal.equals("null")){
			Session.NotReadMessage=notReadTotal;
			}
			// Clearing the old list empties it for anyone still holding it, so callers must call
			// getLetterTitle again after each reply.
			if(letterTitle!=null){
				letterTitle.clear();
			}
			letterTitle=new ArrayList<InsideLetterTitle>();
			// If the array is missing, this throws after the empty replacement list is in place,
			// so getLetterTitle returns an empty list.
			JSONArray list=msg.getJSONArray("letterTitle");
			for (int i = 0; i < list.length(); i++) {
				JSONObject jb=list.getJSONObject(i);
				InsideLetterTitle lsit=new InsideLetterTitle(); 
				// optString gives "" for a missing key, so an entry that lacks fields is still
				// added with empty values.
				lsit.setCreatedDate(jb.optString("createdDate"));
				lsit.setId(jb.optString("id"));
				lsit.setMessageType(jb.optString("messageType"));
				lsit.setTitle(jb.optString("title")); 
				lsit.setChecked(jb.optString("checked"));
				letterTitle.add(lsit);
			}
			LogUtil.log("letterTitle.size()", letterTitle.size()+"");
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
