/*
 * Holds the request fields and the parsed reply for the W10025 exchange, through one shared
 * instance from getInstance. Callers set user, type, paging, lottery and order fields; mashall
 * hands back the object itself. unmashall then stores the publicParam status and, only on "00",
 * swaps in a new totalPage and record list. Because the instance is shared, each reply overwrites
 * the last one, and code that read the list earlier sees it change in place.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.InvestRecordsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买彩种的详细信息:购买过期,购买期值,盈利额,投注内容等
 * 
 */
public class LotteryInvestRecodBody implements IProtocolFilter {

	public static final String CODE = "W10025";

	public static LotteryInvestRecodBody getInstance() {
		return Hodler.instance;
	}

	/**
	 * The JVM loads this class and builds the instance on the first getInstance call, once, with
	 * class initialization made thread-safe by the language.
	 */
	private static class Hodler {
		final static LotteryInvestRecodBody instance = new LotteryInvestRecodBody();
	}

	private LotteryInvestRecodBody() {
		super();
	}

	private String userId;
	private String limit;
	private String offset;
	private String type;
	private String lotteryId;
	private String orderType; 
	private String totalPage;
	/**
	 * Never reassigned in this class, so the list from getRecordsInfos keeps showing whatever the
	 * latest successful reply held.
	 */
	private List<InvestRecordsInfo> recordsInfos=new ArrayList<InvestRecordsInfo>();
	
	public String getTotalPage() {
		return totalPage;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}


	public List<InvestRecordsInfo> getRecordsInfos() {
		return recordsInfos;
	}
	private String retCode;
	private String retMsg;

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

	public Object mashall() {
		return this;
	}
	/**
	 * If the text is not JSON or lacks publicParam, the exception is printed and status, totalPage
	 * and records all keep their previous values.
	 */
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// Any other code updates only the status; the earlier records and totalPage stay.
			if (retCode.equals("00")) {
				String newTotalPage=msg.getString("totalPage");
				// Example: a reply with three records fills this local list in array order, and
				// recordsInfos then ends up holding exactly those three.
				List<InvestRecordsInfo> parsedInfos=new ArrayList<InvestRecordsInfo>();
				JSONArray lotteryArray = msg.getJSONArray("bettingRecords");
				for (int i = 0; i < lotteryArray.length(); i++) {
					JSONObject lotteryObj = lotteryArray.getJSONObject(i);
					InvestRecordsInfo info=new InvestRecordsInfo();
					// Every key is read with getString, so one missing key ends the loop before
					// the list is replaced.
					info.setBallContent(lotteryObj.getString("ballContent"));
					info.setIssue(lotteryObj.getString("issue"));
					info.setLotteryId(lotteryObj.getString("lotteryId"));
					info.setScales(lotteryObj.getString("scales"));
					info.setBuyTime(lotteryObj.getString("buyTime"));
					info.setEncashMoney(lotteryObj.getString("encashMoney"));
					info.setFlag(lotteryObj.getString("flag"));
					info.setMoney(lotteryObj.getString("money"));
					info.setOrderId(lotteryObj.getString("orderId"));
					info.setTotalIssue(lotteryObj.getString("totalIssue"));
					
					parsedInfos.add(info);
				}
				// Empties the shared list in place, so earlier holders of it see the new contents.
				if(recordsInfos.size()>0){
					recordsInfos.removeAll(recordsInfos);
				}
				// Set together with the records so that both come from the same reply.
				totalPage=newTotalPage;
				recordsInfos.addAll(parsedInfos);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return CODE;
	}
	
	

	public void setUserId(String userId) {
		this.userId = userId;
	}


	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
