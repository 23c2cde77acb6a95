package com.gardaro.lottery.server;

import org.json.JSONObject;

/**
 * Stand-in lottery server: one decrypted request as a handler sees it.
 */
public final class Request {

	public final String methodId;
	public final JSONObject head;
	public final JSONObject body;
	public final ServerState state;
	/** This server's address, e.g. "http://127.0.0.1:8686", for the URLs a reply carries. */
	public final String baseUrl;

	Request(String methodId, JSONObject head, JSONObject body, ServerState state, String baseUrl) {
		this.methodId = methodId;
		this.head = head;
		this.body = body;
		this.state = state;
		this.baseUrl = baseUrl;
	}

	/** A body value as text, or null when the body lacks it. */
	public String param(String key) {
		return body.isNull(key) ? null : body.optString(key);
	}

	/** The body's userId, else the head's (HttpHandler fills it from the session), or null. */
	public String userId() {
		String id = param("userId");
		if (id == null || id.length() == 0) {
			id = head.isNull("userId") ? null : head.optString("userId");
		}
		return id == null || id.length() == 0 ? null : id;
	}
}
