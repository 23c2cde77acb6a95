/*
 * Asks for the newest app version through one shared instance. The caller sets systemFlag, the
 * instance is sent as itself, and unmashall reads the version, url, strict flag and introduction
 * from the reply. version is cleared before each parse, so a reply that carries no version never
 * shows an earlier one.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * Newest app version (code W20004), with one shared instance. strict "0" means the update is
 * optional.
 */
public class CheckUpdateBody implements IProtocolFilter {
	public static final String CODE = "W20004";

	private String systemFlag;

	private String version;
	private String url;
	private String strict;
	private String introduction;
	private String retCode;
	private String retMsg;

	private static class Hodler {
		static final CheckUpdateBody instance = new CheckUpdateBody();
	}

	public static CheckUpdateBody getInstance() {
		return Hodler.instance;
	}

	private CheckUpdateBody() {

	}

	public void setSystemFlag(String systemFlag) {
		this.systemFlag = systemFlag;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getStrict() {
		return strict;
	}

	public String getIntroduction() {
		return introduction;
	}

	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		// A reply without version information leaves none, which reads as "up to date".
		version = null;
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject publicParam = msg.getJSONObject("publicParam");
			retCode = publicParam.getString("retCode");
			retMsg = publicParam.getString("retMsg");
			// The four values are read in this order, and a missing key stops the reading there.
			// If version is missing it stays null, but url, strict and introduction keep the
			// earlier reply's values; if url is missing, the new version sits beside the old url.
			version = msg.getString("version");
			url = msg.getString("url");
			strict = msg.getString("strict");
			introduction = msg.getString("introduction");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
