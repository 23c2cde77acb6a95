package com.gardaro.lottery.server;

import org.json.JSONObject;

/**
 * Stand-in lottery server: one decrypted request as a handler sees it.
 */
public final class Request {

	public final JSONObject head;
	public final JSONObject body;
	public final ServerState state;
	/** This server's address, e.g. "http://127.0.0.1:8686", for the URLs a reply carries. */
	public final String baseUrl;

	Request(JSONObject head, JSONObject body, ServerState state, String baseUrl) {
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

	/** A body value as a whole number, or the default when it is missing or no number. */
	public int number(String key, int otherwise) {
		try {
			return Integer.parseInt(param(key).trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/**
	 * The rows of the page asked of size rows: offset is the page number from 1, limit the rows a
	 * page (10 when missing or not positive). Gives the first row, the end row and the page count.
	 */
	public int[] page(int size) {
		int limit = number("limit", 0);
		limit = limit > 0 ? limit : 10;
		int from = Math.min(size, (Math.max(number("offset", 1), 1) - 1) * limit);
		return new int[] { from, Math.min(size, from + limit), (size + limit - 1) / limit };
	}
}
