/*
 * Fetches one notice for W10019 through a shared instance. The caller sets id, and mashall returns
 * the object. unmashall stores the publicParam status and, on "00", the title, content and date
 * taken from the reply's top level.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicNoticeContentBody implements IProtocolFilter {

	public static final String CODE = "W10019";

	public static PublicNoticeContentBody getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		final static PublicNoticeContentBody instance = new PublicNoticeContentBody();
	}

	private PublicNoticeContentBody() {
		super();
	}

	private String id;
	private String title;
	private String newsContent;
	private String date;
	private String retCode;
	private String retMsg;
	private static final String PUBLIC_PARAM = "publicParam";
	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";

	public String getRetCode() {
		return retCode;
	}

	public String getTitle() {
		return title;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public String getDate() {
		return date;
	}

	public Object mashall() {
		return this;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void unmashall(String message) {
		try {

			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();
			// The fields are not reset, so after a failed or non-"00" reply, title, content and
			// date still hold the previous notice; check getRetCode before reading them.
			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
			if ("00".equals(retCode)) {
				// A missing key stops the reads that follow. Example: title is found and
				// newsContent is missing, so title is new and date is old.
				title = msg.getString("title");
				newsContent = msg.getString("newsContent");
				date = msg.getString("date");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return CODE;
	}

}
