/*
 * Requests the lottery hall list for one lottery type under code W20002New and keeps the parsed
 * status of each lottery. Unlike most bodies here, mashall builds JSON text that holds only
 * lotteryType. unmashall reads retCode and retMsg. On "00" it empties lotteryInfos and refills it
 * with one LotteryStatusInfo per entry of "lotteryTypes". The single shared instance and its list
 * are reused across calls, so getLotteryInfos reflects the last reply that had retCode "00".
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONArray;
import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.LotteryStatusInfo;

import java.util.ArrayList;
import java.util.List;

public class HallLotteryListBody implements IProtocolFilter {
	public static final String CODE = "W20002New";
	/**
	 * JSON keys for the request and for each lottery entry in the reply.
	 */
	private static final String LOTTERY_TYPE = "lotteryType";
	private static final String LOTTERY_TYPE_LIST = "lotteryTypes";
	private static final String LOTTERY_ID = "lotteryId";
	private static final String LOTTERY_NAME = "lotteryName";
	private static final String ISSUE_NAME = "issueName";
	private static final String LAST_ISSUE_NAME = "lastIssue";
	private static final String SELL_STATE = "sellState";
	private static final String END_TIME = "endTime";
	private static final String END_SECOND = "endSecond";
	private static final String ORDER_NO = "orderId";
	private String lotteryType;
	private String isToghter = "f";
	
	public void setLotteryType(String lotteryType) {
		this.lotteryType = lotteryType;
	}

	public void setIsToghter(String isToghter) {
		this.isToghter = isToghter;
	}

	/**
	 * Holder idiom: the one instance is built on the first getInstance call.
	 */
	private static class Hodler {
		static final HallLotteryListBody instance = new HallLotteryListBody();
	}

	public static HallLotteryListBody getInstance() {
		return Hodler.instance;
	}

	private HallLotteryListBody() {

	}

	/**
	 * Created once and cleared and refilled in place, so callers holding this list see each new
	 * result.
	 */
	private List<LotteryStatusInfo> lotteryInfos = new ArrayList<LotteryStatusInfo>();

	public List<LotteryStatusInfo> getLotteryInfos() {
		return lotteryInfos;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	private String retCode;
	private String retMsg;

	@Override
	public String mashall() {
		// If put throws, the exception is printed and the object built so far is still returned as
		// text.
		JSONObject body = new JSONObject();
		try {
			body.put(LOTTERY_TYPE, lotteryType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);

			JSONObject publicParam = msg.getJSONObject("publicParam");

			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			if ("00".equals(retCode)) {
				JSONArray lotteryArray = msg.getJSONArray(LOTTERY_TYPE_LIST);
				// Cleared only once the array has been found. A reply with retCode "00" but no
				// "lotteryTypes" key throws before this point and keeps the old entries.
				if (lotteryInfos.size() > 0) {
					lotteryInfos.removeAll(lotteryInfos);
				}
				// Entries collect here and join lotteryInfos in one addAll at the end.
				List<LotteryStatusInfo> parsed = new ArrayList<LotteryStatusInfo>();
				for (int i = 0; i < lotteryArray.length(); i++) {
					JSONObject lotteryObj = lotteryArray.getJSONObject(i);
					LotteryStatusInfo info = new LotteryStatusInfo();

					// Every key read here is required. An entry missing one stops the loop,
					// leaving the list empty. lastEncashContent and endTimeT
					// are read by literal key, not by constant.
					info.setOrdeNo(lotteryObj.getString(ORDER_NO));

					info.setLotteryId(lotteryObj.getString(LOTTERY_ID));

					info.setEndSecond(lotteryObj.getString(END_SECOND));

					info.setEndTime(lotteryObj.getString(END_TIME));

					info.setIssueName(lotteryObj.getString(ISSUE_NAME));

					info.setLotteryName(lotteryObj.getString(LOTTERY_NAME));


					info.setSellState(lotteryObj.getString(SELL_STATE));

					info.setLastIssue(lotteryObj.getString(LAST_ISSUE_NAME));
					
					info.setLastEncashContent(lotteryObj.getString("lastEncashContent"));
					
					info.setEndTimeT(lotteryObj.getString("endTimeT"));

					

					parsed.add(info);
				}
				lotteryInfos.addAll(parsed);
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
