/*
 * Holds the request fields and the parsed reply for method "W10027": a page of betting records
 * plus a totalPage count. A single shared instance is used. Setters fill the user, lottery, order,
 * limit and offset fields before the envelope is built. unmashall then replaces totalPage and the
 * contents of the shared detailedBettings list. W10027 is in both signed-method lists in
 * DispatcherFilter, so a reply reaches this parser only after its signature matches.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONArray;
import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

import java.util.ArrayList;
import java.util.List;

public class DetailedBettingRecordBody implements IProtocolFilter {
	public static final String CODE = "W10027";

	private static final String RET_CODE = "retCode";
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_MSG = "retMsg";
	
	private String totalPage;
	private String retMsg;
	private String retCode;
	/**
	 * The same list object is kept for the life of the instance. It is refilled in place, never
	 * replaced.
	 */
	private List<DetailedBettingRecordBean> detailedBettings = new ArrayList<DetailedBettingRecordBean>();

	private String orderId;
	private String lotteryId;
	private String userId;
	private String limit;
	private String offset;

	private DetailedBettingRecordBody() {

	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setLimit(String lowerLimit) {
		this.limit = lowerLimit;
	}

	public void setOffset(String upperLimit) {
		this.offset = upperLimit;
	}

	public String getUserId() {
		return userId;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public List<DetailedBettingRecordBean> getDetailedBettings() {
		return detailedBettings;
	}

	public static DetailedBettingRecordBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		static final DetailedBettingRecordBody instance = new DetailedBettingRecordBody();
	}

	@Override
	public Object mashall() {

		return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject tmp = new JSONObject();

			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);

			// If retCode is not "00", the list and totalPage keep the values from the previous
			// successful reply.
			if ("00".equals(retCode)) {
				
				// The list is emptied before totalPage is read. So if "totalPage" is missing, the
				// exception still finds an empty list, while totalPage keeps its old value.
				if (detailedBettings.size() > 0) {
					detailedBettings.removeAll(detailedBettings);
				}
				
				// totalPage is read from the top level of the reply. Each record also carries its
				// own totalPage, copied below.
				totalPage = msg.getString("totalPage");

				JSONArray lotteryArray = msg.getJSONArray("detailedRecords");
				for (int i = 0; i < lotteryArray.length(); i++) {
					JSONObject lotteryObj;
					lotteryObj = lotteryArray.getJSONObject(i);
					DetailedBettingRecordBean detailedBetting = new DetailedBettingRecordBean();
					detailedBetting.setLottery(lotteryObj.getString("lottery"));
					detailedBetting.setIssue(lotteryObj.getString("issue"));
					detailedBetting.setBallContent(lotteryObj.getString("ballContent"));
					detailedBetting.setScales(lotteryObj.getString("scales"));
					detailedBetting.setMoney(lotteryObj.getString("encashMoney"));
					detailedBetting.setEncashMoney(lotteryObj.getString("encashMoney"));
					detailedBetting.setBuyTime(lotteryObj.getString("buyTime"));
					detailedBetting.setTotalPage(lotteryObj.getString("totalPage"));
					detailedBetting.setFlag(lotteryObj.getString("flag"));
					detailedBetting.setPlayType(lotteryObj.getString("playType"));
					detailedBetting.setSaleType(lotteryObj.getString("saleType"));
					detailedBettings.add(detailedBetting);
				}
			}
		} catch (JSONException e) {
			// Only the list is cleared on failure. retCode, retMsg and totalPage keep whatever was
			// last assigned, unlike the other bodies, which null their codes.
			detailedBettings.clear();
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {

		return CODE;
	}
}
