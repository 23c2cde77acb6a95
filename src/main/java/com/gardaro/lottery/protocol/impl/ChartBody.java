package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * Trend-chart page of one lottery (code W20005). Each screen creates its own.
 */
public class ChartBody implements IProtocolFilter {
	public static final String CODE = "W20005";

	private String lottery;

	private String chartUrl;
	private String retCode;
	private String retMsg;

	public void setLottery(String lottery) {
		this.lottery = lottery;
	}

	public String getChartUrl() {
		return chartUrl;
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
			// A failed reply leaves no page, so the screen reports a service error.
			chartUrl = "00".equals(retCode) ? msg.getString("chartUrl") : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
