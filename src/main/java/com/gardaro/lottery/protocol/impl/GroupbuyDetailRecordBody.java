/*
 * Fetches the detail record of one group-buy order under code W10075. The caller sets lotteryId,
 * orderId, mobile and issueNum, and mashall returns this object. unmashall fills retCode, retMsg,
 * encashContent, scales and totalMoney. On retCode "00" it then builds typeList from
 * "contentBean", with one TypeAndNumBean per entry.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONArray;
import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.TypeAndNumBean;

import java.util.ArrayList;
import java.util.List;

public class GroupbuyDetailRecordBody implements IProtocolFilter {
	private String scales;
	private String totalMoney;

	public String getTotalMoney() {
		return totalMoney;
	}

	private String encashContent;

	public String getScales() {
		return scales;
	}

	public List<TypeAndNumBean> getTypeList() {
		return typeList;
	}

	public String getEncashContent() {
		return encashContent;
	}

	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}

	/**
	 * Null until a reply with retCode "00" arrives. Each such reply assigns a fresh list.
	 */
	List<TypeAndNumBean> typeList;
	private String retCode;
	private String retMsg;
	/**
	 * Request fields start as empty strings rather than null, so any field left unset still holds
	 * a string.
	 */
	String lotteryId = "";
	String orderId = "";
	String mobile = "";
	String issueNum = "";

	static final String CODE = "W10075";

	public String getRetCode() {

		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public Object mashall() {
	  return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject publicParam = msg.getJSONObject("publicParam");

			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// encashContent, scales and money are read after retCode, so a reply without them
			// still reports its own retCode and retMsg.
			encashContent = msg.getString("encashContent");
			scales = msg.getString("scales");
			totalMoney = msg.getString("money");

			// Only "00" builds typeList. Any other code leaves it as a previous reply left it.
			if (retCode.equals("00")) {

				typeList = new ArrayList<TypeAndNumBean>();
				JSONArray JScontent = msg.getJSONArray("contentBean");
				for (int i = 0; i < JScontent.length(); i++) {
					TypeAndNumBean tnb = new TypeAndNumBean();
					JSONObject json = JScontent.getJSONObject(i);
					// content is required and stops the loop if missing. saleType and playType use
					// optString, so a missing one does not stop parsing.
					tnb.setNum(json.getString("content"));
					tnb.setSaleType(json.optString("saleType"));
					tnb.setType(json.optString("playType"));
					typeList.add(tnb);
				}
				// Logs the count of entries built, for example "3" for a contentBean of three
				// entries.
				LogUtil.log("typeList.size()", typeList.size() + "");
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
