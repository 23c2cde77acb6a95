package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告列表
 * 
 * 
 */
public class PublicNoticeListBody implements IProtocolFilter {

	public static final String CODE = "W10017";

	public static PublicNoticeListBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		final static PublicNoticeListBody instance = new PublicNoticeListBody();
	}

	private PublicNoticeListBody() {
		super();
	}

	private String retCode;
	private String retMsg;
	private String type;
	private String limit;
	private String offset;
	private String total;
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";
	/**
	 * getNewsInfo returns this list as-is, and each successful parse refills it in place.
	 */
	private List<NewsInfo> list = new ArrayList<NewsInfo>();

	public String getTotal() {
		return total;
	}

	public Object mashall() {
		return this;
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

	public List<NewsInfo> getNewsInfo() {
		return list;
	}

	public void unmashall(String message) {
		try {

			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
			// total is required and read before the retCode check, so a failure reply without it
			// throws here and the catch empties the list.
			total = msg.getString("total");
			if ("00".equals(retCode)) {
				JSONArray lotteryArray = msg.getJSONArray("newTitles");

				// The list is cleared only after newTitles is found. A success reply without that
				// key throws, and the catch empties the list.
				if (list.size() > 0) {
					list.removeAll(list);
				}
				for (int i = 0; i < lotteryArray.length(); i++) {

					JSONObject lotteryObj = lotteryArray.getJSONObject(i);
					NewsInfo info = new NewsInfo();
					// Only id and newsContent are copied from each entry.
					info.setId(lotteryObj.getString("id"));
					info.setNewsContent(lotteryObj.getString("newsContent"));

					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list.clear();
		}
	}

	public String getCode() {
		return CODE;
	}

}
