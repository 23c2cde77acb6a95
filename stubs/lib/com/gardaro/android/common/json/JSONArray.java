package com.gardaro.android.common.json;

/**
 * Stand-in for the outside JSON library: a JSON array handing on to Android's own
 * {@link org.json.JSONArray}.
 */
public class JSONArray {

	final org.json.JSONArray array;

	public JSONArray() {
		this(new org.json.JSONArray());
	}

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(array.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public int length() {
		return array.length();
	}

	/**
	 * The compact JSON text of the array.
	 */
	@Override
	public String toString() {
		return array.toString();
	}
}
