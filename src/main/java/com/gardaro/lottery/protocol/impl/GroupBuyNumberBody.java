/*
 * Asks for the number contents of one group-buy order under code W10073 and collects them from the
 * reply. The caller sets lotteryId and orderId, and mashall returns the object itself. unmashall
 * reads retCode and retMsg, then appends the "content" string of each entry in the "contentBean"
 * array to NumberContents.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONArray;
import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyNumberBody implements IProtocolFilter {
	public final static String CODE = "W10073";
	private String lotteryId;
	private String orderId;
	private String retCode;
	private String retMsg;
	/**
	 * Created once per object and only ever appended to. unmashall never clears it, so a second
	 * reply on the same object adds its contents after those of the first.
	 */
	List<String> NumberContents = new ArrayList<String>();

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public List<String> getNumberContents() {
		return NumberContents;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		LogUtil.log("message  message", message);
		 try {
		 JSONObject msg = new JSONObject(message);
		JSONObject publicParam = msg.getJSONObject("publicParam");
		retCode = publicParam.getString("retCode");
		retMsg = publicParam.getString("retMsg");
		 // contentBean is read after publicParam, so a reply without it still reports its own
		 // retCode and retMsg.
		 JSONArray lotteryArray = msg.getJSONArray("contentBean");

		// Contents are added one by one, so an entry missing "content" stops the loop and keeps
		// the entries before it. Unlike the list bodies, the array is read whatever retCode is.
		for (int i = 0; i < lotteryArray.length(); i++) {
		JSONObject bean =  lotteryArray.getJSONObject(i);
		LogUtil.log("lotteryArray.getString(i)  i=", i + "    " + bean.getString("content"));
		NumberContents.add(bean.getString("content"));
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
