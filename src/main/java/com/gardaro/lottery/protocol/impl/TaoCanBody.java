/*
 * Sends a user id, ball and issue number and reads back a result code, message and point value.
 * Unlike the other bodies it has a public constructor, so each caller makes its own instance. The
 * request fields start as empty strings rather than null.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

public class TaoCanBody implements IProtocolFilter {
	public final static String CODE = "W10018";

	private String userId = "";
	private String ball = "";
	private String issueNum = "";

	private String retCode;
	private String retMsg;
	private String point;

	private static final String RET_CODE = "retCode";
	private static final String RET_MSG = "retMsg";

	private static final String PUBLIC_PARAM = "publicParam";

	
	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getPoint() {
		return point;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setBall(String ball) {
		this.ball = ball;
	}

	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}

	public TaoCanBody() {
		super();
	}

	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		// Every exception is swallowed, so on a bad reply the fields keep whatever was parsed
		// before the failure. point is read whatever retCode says.
		try {

			JSONObject msg = new JSONObject(message);
			JSONObject body = new JSONObject();

			JSONObject publicParam = msg.getJSONObject(PUBLIC_PARAM);
			retCode = publicParam.getString(RET_CODE);
			retMsg = publicParam.getString(RET_MSG);
			point = msg.getString("point");
		} catch (Exception e) {
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}
}
