/*
 * Holds the request fields and the parsed reply for the group-buy detail list sent under code
 * W10072. The caller fills the single shared instance from getInstance through the setters, and
 * mashall hands over the object itself. unmashall then takes the reply text and sets retCode,
 * retMsg and totalpage. On retCode "00" it also rebuilds the list from the "togerTherOrders"
 * array. Callers read getRetCode, getList and getTotalpage after unmashall returns. Because the
 * instance is shared, each reply overwrites what the one before it left.
 */
package com.gardaro.lottery.protocol.impl;

import android.annotation.SuppressLint;

import com.gardaro.android.common.json.JSONArray;
import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ParserError", "ParserError" })
public class GroupBuyDetailListBody  implements IProtocolFilter {
	// Returned by getCode for this body.
	static final String CODE = "W10072";
	
	private String retCode;
	private String retMsg;

	// Null until the first reply with retCode "00". Each such reply assigns a new list, so a list
	// obtained earlier through getList is not changed by later successful replies.
	private List<GroupBuyDetailListBean> list;
	String lotteryId;
	String sortMode;

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	String issueName;
	String offset;
	String limit;
	String totalpage;

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	// Holder idiom: the instance is created the first time getInstance touches this class, and
	// every call returns that same object.
	private static class Hodler {
		static final GroupBuyDetailListBody instance = new GroupBuyDetailListBody();
	}

	public void setSortMode(String sortMode) {
		this.sortMode = sortMode;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public static GroupBuyDetailListBody getInstance() {
		return Hodler.instance;
	}

	// Private, so getInstance is the only way to obtain this body.
	private GroupBuyDetailListBody() {

	}
	
	@Override
	public Object mashall() {
		return this;
	}
	
	@Override
	public void unmashall(String message) {
		LogUtil.log("mainlist  message  message",message);

		try {
			JSONObject msg = new JSONObject(message);

			JSONObject publicParam = new JSONObject();


			JSONObject mPublicParam = msg.getJSONObject("publicParam");
			retCode = mPublicParam.getString("retCode");
			retMsg = mPublicParam.getString("retMsg");
			// "total" is read after publicParam, so a reply without it still reports its own
			// retCode and retMsg.
			totalpage = msg.getString("total");
			
			// Only a "00" retCode reads the array. Any other code leaves list as the previous
			// reply left it, or null.
			if ("00".equals(retCode)) {
				JSONArray lotteryArray = msg.getJSONArray("togerTherOrders");
				list = new ArrayList<GroupBuyDetailListBean>();
				if (list.size() > 0) {
					list.removeAll(list);
				}
				// Each entry must carry all twelve keys read below. getString throws on a missing
				// one, which ends the loop in the catch block.
				for (int i = 0; i < lotteryArray.length(); i++) {
					JSONObject lotteryObj = lotteryArray.getJSONObject(i);
					GroupBuyDetailListBean info = new GroupBuyDetailListBean();
					
						info.setDeductRate(lotteryObj.getString("deductRate"));
						
						info.setDeposit(lotteryObj.getString("deposit"));
						
						info.setIsOpen(lotteryObj.getString("isOpen"));
						
						info.setMoney(lotteryObj.getString("money"));
						
						info.setOrderId((lotteryObj.getString("orderId")));
						
						info.setProgres((lotteryObj.getString("progres")));
						
						info.setStatus(lotteryObj.getString("status"));
						
						info.setSurplusNum(lotteryObj.getString("surplusNum"));
						
						info.setUnitMoney(lotteryObj.getString("unitMoney"));
						
						info.setUserName(lotteryObj.getString("userName"));
						
						info.setTitle(lotteryObj.getString("title"));
						info.setDescription(lotteryObj.getString("description"));
						
					list.add(info);
				}
			}
		} catch (JSONException e) {
			// Parse errors are printed and the list is emptied, so entries added before a failing
			// one, or an earlier list, are not returned.
			e.printStackTrace();
			// list is still null if no reply with "00" has been read yet, so it is checked before
			// clearing.
			if (list != null) {
				list.clear();
			}
		}
	}
		
	public List<GroupBuyDetailListBean> getList() {
		return list;
	}

	// Returned as the raw string from "total", with no number parsing.
	public String getTotalpage() {
		return totalpage;
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
