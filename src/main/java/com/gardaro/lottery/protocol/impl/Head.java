/*
 * Builds and reads the request header JSON through one shared instance. Setters store the partner,
 * province, version, mobile, method, user and system-flag values, plus postTime and md5Sign.
 * mashall writes them as one JSON object with postTime and md5Sign nested under "other". unmashall
 * reads back the same fields except prov, userId and systemFlag. getCode returns null instead of a
 * request code.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * 头部
 *
 */
public class Head implements IProtocolFilter {
	
	/**
	 * Holder idiom: getInstance always returns this one lazily created header.
	 */
	private static class Hodler {
		static final Head instance = new Head();
	}

	public static Head getInstance() {
		return Hodler.instance;
	}

	private Head() {

	}

	private static final String TAG = "LILITH";
	private final static String SECOND_TAG = Head.class.getSimpleName();

	/**
	 * Key names shared by mashall and unmashall, so both use the same spelling.
	 */
	private final static String PARTENER_CODE = "partnerCode";
	private final static String PROV = "prov";
	private final static String VERSION = "version";
	private final static String MOBILE = "mobile";
	private final static String METHOD_ID = "methodId";
	private final static String POST_TIME = "postTime";
	private final static String MD5_SING = "md5Sign";
	private final static String OTHER = "other";

	private String partnerCode;
	private String prov;
	private String systemFlag;
	
	public void setSystemFlag(String systemFlag) {
		this.systemFlag = systemFlag;
	}

	public String getPartnerCode() {
		return this.partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getProv() {
		return this.prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMethodId() {
		return this.methodId;
	}

	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}

	public String getPostTime() {
		return this.postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getMd5Sign() {
		return this.md5Sign;
	}

	public void setMd5Sign(String md5Sign) {
		this.md5Sign = md5Sign;
	}

	private String version;
	private String mobile;
	private String methodId;
	private String postTime;
	private String md5Sign;
	private String userId;

	@Override
	public String mashall() {
		// Each put can throw. The exception is printed and the header built so far is returned.
		JSONObject head = new JSONObject();
		try {
			head.put(PARTENER_CODE, partnerCode);
			head.put(PROV, prov);
			head.put(VERSION, version);
			head.put(MOBILE, mobile);
			head.put(METHOD_ID, methodId);
			// userId and systemFlag use literal keys rather than constants.
			head.put("userId", userId);
			head.put("systemFlag", systemFlag);
			// postTime and md5Sign go in a nested object under "other" rather than at the top
			// level, matching where unmashall reads them.
			JSONObject other = new JSONObject();
			other.put(POST_TIME, postTime);
			other.put(MD5_SING, md5Sign);
			head.put(OTHER, other);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return head.toString();
	}

	@Override
	public void unmashall(String message) {
		try {
			JSONObject msg = new JSONObject(message);
			partnerCode = msg.getString(PARTENER_CODE);
			version = msg.getString(VERSION);
			mobile = msg.getString(MOBILE);
			methodId = msg.getString(METHOD_ID);
			// When other is JSON null, the check skips postTime and md5Sign, so they keep their
			// previous values. A missing "other" key throws instead, ending the parse with the
			// fields above already set.
			Object other = msg.get(OTHER);
			if (other != JSONObject.NULL) {
				postTime = ((JSONObject) other).getString(POST_TIME);
				md5Sign = ((JSONObject) other).getString(MD5_SING);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCode() {
		// Null, since the header carries no request code of its own here.
		return null;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		
	}

	public String getUserId() {
		return this.userId;
	}

}
