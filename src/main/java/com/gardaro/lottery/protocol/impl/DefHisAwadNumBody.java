/*
 * Holds the request fields and the parsed reply for method "W10007", whose reply is a list of
 * entries that each carry an issueName and a hisAwardInfo. A single shared instance is reached
 * through getInstance. Callers set the request fields. The reply body JSON is then passed to
 * unmashall, which refills the same list object that getDefLotteryHisNumInfos returns. Because the
 * instance and the list are shared, each new reply replaces what earlier callers read.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONArray;
import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.DefLotteryHisNumInfo;

import java.util.ArrayList;
import java.util.List;

public class DefHisAwadNumBody implements IProtocolFilter {
	public static final String CODE = "W10007";

	private static final String TAG = "LILITH";
	private String retCode;
	private String retMsg;
	private String issueNum;
	private List<DefLotteryHisNumInfo> list = new ArrayList<DefLotteryHisNumInfo>();

	private String lotteryId;
	
	private String startIssue;
	
	private String limit;
	private String offset;
	
	public void setStartIssue(String startIssue) {
		this.startIssue = startIssue;
	}

	public  String getStartIssue() {
		return startIssue;
	}

	public void setLimit(String lowerLimit) {
		this.limit = lowerLimit;
	}


	public void setOffset(String upperLimit) {
		this.offset = upperLimit;
	}


	/**
	 * Lazy holder idiom: the instance is created on the first call, and class initialization makes
	 * that creation thread safe.
	 */
	public static DefHisAwadNumBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		static final DefHisAwadNumBody instance = new DefHisAwadNumBody();
	}

	private DefHisAwadNumBody() {

	}

	/**
	 * Returns the object itself. DispatcherFilter builds the body JSON straight from this object,
	 * not from this result.
	 */
	@Override
	public Object mashall() {

		return this;
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject tmp = new JSONObject();
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// Only a "00" retCode touches the list. Any other code keeps the previous reply's
			// entries, with the new retCode and retMsg beside them.
			if ("00".equals(retCode)) {
				JSONArray lotteryArray = msg.getJSONArray("hisAwardInfoes");
				// The list is emptied in place, so callers already holding the list reference see
				// the new entries.
				if (list.size() > 0) {
					list.removeAll(list);
				}
				for (int i = 0; i < lotteryArray.length(); i++) {
					JSONObject lotteryObj;
					lotteryObj = lotteryArray.getJSONObject(i);
					DefLotteryHisNumInfo info = new DefLotteryHisNumInfo();
					info.setIssueName(lotteryObj.getString("issueName"));
					info.setHisAwardInfo(lotteryObj.getString("hisAwardInfo"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			// On a parse failure both reply codes become null and the list is emptied. A reply
			// that breaks partway through the array leaves no partial entries behind.
			e.printStackTrace();
			list.clear();
			retCode = null;
			retMsg = null;
		}
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	@Override
	public String getCode() {

		return CODE;
	}

	public List<DefLotteryHisNumInfo> getDefLotteryHisNumInfos() {
		return list;
	}
	
	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}
	
	public String getLotteryId() {
		return lotteryId;
	}

	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}

}
