/*
 * Fetches one page of the user's group-buy records under code W10074, through a single shared
 * instance. Setters fill the paging and filter fields, and mashall returns the object itself.
 * unmashall reads retCode and retMsg. On "00" it parses the "togerTherOrders" array into
 * InvestRecordsInfo entries, then moves them into recordsInfos and the "total" value into
 * totalPage. This class uses org.json, while the other bodies here use the common json package.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.InvestRecordsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupbuyListRecodBody implements IProtocolFilter {
	public final static String CODE = "W10074";

	private String retCode;
	private String retMsg;
	private String totalPage;
	private String type;
	private String userId;
	private String limit;
	private String offset;
	
	String mobile = "";

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTotalPage() {
		return totalPage;
	}

	/**
	 * Created once and refilled in place. The list returned by getRecordsInfos is therefore the
	 * same object after every successful reply and holds the latest page.
	 */
	private List<InvestRecordsInfo> recordsInfos = new ArrayList<InvestRecordsInfo>();
	private String lotteryId;

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	/**
	 * Holder idiom: getInstance always returns this one lazily created object.
	 */
	private static class Hodler {
		static final GroupbuyListRecodBody instance = new GroupbuyListRecodBody();
	}

	public List<InvestRecordsInfo> getRecordsInfos() {
		return recordsInfos;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public static GroupbuyListRecodBody getInstance() {
		return Hodler.instance;
	}

	private GroupbuyListRecodBody() {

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

			if (retCode.equals("00")) {
				// The list is replaced only after retCode "00" and a fully read reply, so a failed
				// reply keeps the last page of records.
				// If "total" is missing, the list and totalPage keep their old values.
				String total = msg.getString("total");
				// Entries go into a separate list first, so recordsInfos changes only after every
				// entry has been read.
				List<InvestRecordsInfo> parsed = new ArrayList<InvestRecordsInfo>();
				
				JSONArray lotteryArray = msg.getJSONArray("togerTherOrders");
				
				LogUtil.log("lotteryArray.length()", lotteryArray.length()+"");
				// Every entry needs all nine keys. A missing key stops the loop, and the list
				// keeps the last page of records.
				for (int i = 0; i < lotteryArray.length(); i++) {
					JSONObject lotteryObj = lotteryArray.getJSONObject(i);
					InvestRecordsInfo info = new InvestRecordsInfo();

					info.setIssue(lotteryObj.getString("issue"));
					info.setLotteryId(lotteryObj.getString("lotteryId"));
					info.setBuyTime(lotteryObj.getString("buyTime"));
					info.setEncashMoney(lotteryObj.getString("encashMoney"));
					info.setFlag(lotteryObj.getString("flag"));
					info.setMoney(lotteryObj.getString("money"));
					info.setOrderId(lotteryObj.getString("orderId"));
					info.setIsInitiate(lotteryObj.getString("isInitiate"));
					info.setStatus(lotteryObj.getString("status"));

					parsed.add(info);
				}
				// Emptied just before the new entries go in. A page of 3 replacing a page of 10
				// leaves the list with 3.
				if (recordsInfos.size() > 0) {
					recordsInfos.removeAll(recordsInfos);
				}
				recordsInfos.addAll(parsed);
				// Set together with the list, so totalPage always belongs to the page now held in
				// recordsInfos.
				totalPage = total;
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
