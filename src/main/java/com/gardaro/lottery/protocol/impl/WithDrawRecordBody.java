/*
 * Pages through a user's withdrawal records. mashall sends user id, partner code, limit and offset
 * as JSON. unmashall reads retCode, retMsg and totalPage, and when retCode is "00" it builds one
 * WithDrawRecordBean per entry of the extractionMoneyRecords array, which getRechargeRecordBeans
 * exposes. It uses org.json and a public default constructor, so each caller keeps its own list.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawRecordBody implements IProtocolFilter {
	public final static String CODE = "W10081";
	private String retCode;
	private String retMsg;
	String partnerCode;
	String limit;
	String offset;
	String userId;
	String totalPage;

	List<WithDrawRecordBean> WithDrawRecordBeans = new ArrayList<WithDrawRecordBean>();

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getOffset() {
		return offset;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTotalPage() {
		return totalPage;
	}

	@Override
	public String mashall() {
		JSONObject body = new JSONObject();
		try {
			body.put("userId", userId);

			// partnerCode is always sent as the fixed "GARDARO", whatever setPartnerCode stored.
			body.put("partnerCode", "GARDARO");
			// A null limit or offset is left out of the body, because org.json's put removes the
			// key for a null value.
			body.put("limit", limit);
			body.put("offset", offset);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return body.toString();
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes show in this object until the next
	 * "00" reply replaces the list.
	 */
	public List<WithDrawRecordBean> getRechargeRecordBeans() {
		return WithDrawRecordBeans;
	}

	@SuppressWarnings("null")
	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			LogUtil.log("unmashall message message", message);
			JSONObject publicParam = msg.getJSONObject("publicParam");
			// totalPage is read before retCode, so a reply without it throws and leaves retCode
			// and retMsg from the previous call.
			totalPage = msg.getString("totalPage");
			LogUtil.log("this.totalPage", totalPage);
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			if ("00".equals(retCode)) {
				JSONArray ja = msg.getJSONArray("extractionMoneyRecords");
				// The list is replaced before the loop. If an entry lacks one of its six keys, the
				// exception leaves a list holding only the entries parsed before it; for example,
				// a failure at index 2 leaves two records.
				WithDrawRecordBeans = new ArrayList<WithDrawRecordBean>();
				if (ja != null && ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jb = ja.getJSONObject(i);
						WithDrawRecordBean wrb = new WithDrawRecordBean();
						wrb.accountingNumber = jb
								.getString("accountingNumber");
						wrb.bankName = jb.getString("bankName");
						wrb.cashValue = jb.getString("cashValue");
						wrb.errorMessage = jb.getString("errorMessage");
						wrb.operationDate = jb.getString("operationDate");
						wrb.Status = jb.getString("status");
						WithDrawRecordBeans.add(wrb);
					}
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
