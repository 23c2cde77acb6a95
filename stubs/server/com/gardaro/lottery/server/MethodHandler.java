package com.gardaro.lottery.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: answers one method code. The server holds the {@link ServerState}
 * lock while it runs, signs the reply body where the protocol asks, and wraps it in the envelope.
 */
public interface MethodHandler {

	/**
	 * The reply body; start it with {@link #reply(String, String)} and put the method's keys after
	 * publicParam, every scalar as a string.
	 */
	JSONObject handle(Request request) throws JSONException;

	/** A reply body holding only publicParam. */
	static JSONObject reply(String retCode, String retMsg) throws JSONException {
		JSONObject publicParam = new JSONObject();
		publicParam.put("retCode", retCode);
		publicParam.put("retMsg", retMsg);
		JSONObject body = new JSONObject();
		body.put("publicParam", publicParam);
		return body;
	}
}
