package com.gardaro.android.common.json;

/**
 * Stand-in for the outside JSON library: the checked exception its parse and put calls throw,
 * carrying the message of the Android org.json failure underneath.
 */
public class JSONException extends Exception {

	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}
}
