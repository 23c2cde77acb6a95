/*
 * Fetches one page of recharge records. The caller sets userId, partnerCode, limit and offset on
 * its own instance and sends it as itself. On a "00" reply, unmashall stores totalPage and builds
 * a new record list, copying totalPage into every record. Any other code leaves the earlier page
 * in place.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the user's recharge records (code W10080). Each caller creates its own instance.
 */
public class RechargeRecordBody implements IProtocolFilter {
	public final static String CODE = "W10080";

	private String userId;
	private String partnerCode;
	/**
	 * The paging values are sent as text, just as the caller set them.
	 */
	private String limit;
	private String offset;

	private String retCode;
	private String retMsg;
	private String totalPage;
	/**
	 * Starts empty, so the getter returns a list even before any reply.
	 */
	private List<RechargeRecordBean> rechargeRecordBeans = new ArrayList<RechargeRecordBean>();

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public List<RechargeRecordBean> getRechargeRecordBeans() {
		return rechargeRecordBeans;
	}

	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			// The raw reply is logged only after it has parsed as JSON, so unparsable text is not
			// logged.
			LogUtil.log("unmashall message", message);
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			if ("00".equals(retCode)) {
				totalPage = msg.getString("totalPage");
				JSONArray ja = msg.getJSONArray("rechargeRecordBeans");
				// Each page replaces the list; the screen keeps the pages it has shown.
				rechargeRecordBeans = new ArrayList<RechargeRecordBean>();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jb = ja.getJSONObject(i);
					// Each record needs all five keys, and a missing one ends the loop. For
					// example, if the third of five records lacks "explain", the new list keeps
					// only the first two and totalPage is already updated.
					rechargeRecordBeans.add(new RechargeRecordBean(jb.getString("operateDate"),
							jb.getString("wayFrom"), jb.getString("rechargeAmount"),
							jb.getString("accountBalance"), jb.getString("explain"), totalPage));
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
