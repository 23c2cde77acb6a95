/*
 * Parses the reply of method "W10011" into two levels. Each entry of sportsLotteries becomes a
 * FootBallTotalFieldInfo with an issue name and end time. That object holds a list of
 * FootBallFieldInfo objects built from the entry's gameInfoes array (against, event, odds,
 * playTime). A single shared instance is used; setLotteryId stores the request field. getInfo
 * returns the same list object that unmashall refills in place.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONArray;
import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.FootBallFieldInfo;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;

import java.util.ArrayList;
import java.util.List;

public class FootBallBetInfoBody implements IProtocolFilter {
	public static final String CODE = "W10011";

	private static final String SPORTS_LOTTERIES = "sportsLotteries";
	private String retCode;
	private String retMsg;
	private List<FootBallTotalFieldInfo> info = new ArrayList<FootBallTotalFieldInfo>();
	private String lotteryId;

	public static FootBallBetInfoBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		static final FootBallBetInfoBody instance = new FootBallBetInfoBody();
	}

	private FootBallBetInfoBody() {

	}

	@Override
	public Object mashall() {

		return this;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject tmp = new JSONObject();
			JSONObject publicParam = msg
					.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// A non-"00" retCode leaves the previous entries in info.
			if ("00".equals(retCode)) {
				// 销售的竟彩
				JSONArray lotteryArray = msg.getJSONArray(SPORTS_LOTTERIES);
				if (info.size() > 0) {
					info.removeAll(info);
				}
				for (int i = 0; i < lotteryArray.length(); i++) {
					// This empty array is only a starting value. It is replaced by the entry's
					// gameInfoes on the next read.
					JSONArray filedArray = new JSONArray();
					JSONObject lotteryObj;
					lotteryObj = lotteryArray.getJSONObject(i);
					filedArray = lotteryObj.getJSONArray("gameInfoes");
					FootBallTotalFieldInfo ballTotalFieldInfo = new FootBallTotalFieldInfo();
					// 竟彩各个期号
					ballTotalFieldInfo.setIssueName(lotteryObj
							.getString("issueName"));
					ballTotalFieldInfo.setIssueEndTime(lotteryObj
							.getString("issueEndTime"));
					// 每一期的赛场信息
					List<FootBallFieldInfo> list = new ArrayList<FootBallFieldInfo>();
					for (int j = 0; j < filedArray.length(); j++) {
						JSONObject filedObject = filedArray.getJSONObject(j);
						FootBallFieldInfo fieldInfo = new FootBallFieldInfo();
						fieldInfo.setAgainst(filedObject.getString("against"));
						fieldInfo.setEvent(filedObject.getString("event"));
						fieldInfo.setOdds(filedObject.getString("odds"));
						fieldInfo.setPlayTime(filedObject.getString("playTime"));
						list.add(fieldInfo);
						// The same list is attached on every pass. If gameInfoes is empty,
						// setInfos is never called, and the entry keeps the default its class
						// gives it.
						ballTotalFieldInfo.setInfos(list);
					}
					info.add(ballTotalFieldInfo);
				}
			}
		} catch (JSONException e) {
			// On any parse error the codes become null and info is emptied, dropping entries
			// already added from this reply.
			e.printStackTrace();
			retCode = null;
			retMsg = null;
			info.clear();
		}
	}

	public List<FootBallTotalFieldInfo> getInfo() {
		return info;
	}

	@Override
	public String getCode() {

		return CODE;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

}
