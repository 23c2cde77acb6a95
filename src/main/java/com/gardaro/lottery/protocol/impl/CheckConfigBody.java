/*
 * Checks the startup configuration through one shared instance. configurationFileNo is the only
 * request field. Each parsed reply replaces the map and both lists, and a reply that lacks spMaps,
 * img or activitys leaves that collection empty. A parse error anywhere resets retCode, retMsg and
 * every collection, so nothing is left half filled.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.bean.ActivityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Startup configuration (code W20003), with one shared instance. retCode "111" brings a new
 * config map, "00" means the client's configurationFileNo is current; both carry the images
 * and the activities.
 */
public class CheckConfigBody implements IProtocolFilter {
	public static final String CODE = "W20003";

	private String configurationFileNo;

	private String retCode;
	private String retMsg;
	/**
	 * The collections start out empty, so the getters never return null, even before the first
	 * reply.
	 */
	private Map<String, String> spMaps = new HashMap<String, String>();
	private List<String> img = new ArrayList<String>();
	private ArrayList<ActivityInfo> activitys = new ArrayList<ActivityInfo>();

	private static class Hodler {
		static final CheckConfigBody instance = new CheckConfigBody();
	}

	public static CheckConfigBody getInstance() {
		return Hodler.instance;
	}

	private CheckConfigBody() {

	}

	public void setConfigurationFileNo(String configurationFileNo) {
		this.configurationFileNo = configurationFileNo;
	}

	public String getRetCode() {
		return retCode;
	}

	public Map<String, String> getSpMaps() {
		return spMaps;
	}

	/**
	 * Image URLs: [0] splash background, [1] shake-game background, [2] shake-game ball.
	 */
	public List<String> getImg() {
		return img;
	}

	public List<ActivityInfo> getActivitys() {
		return activitys;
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
			// Each reply gets new collections, so lists handed out earlier keep their contents.
			spMaps = new HashMap<String, String>();
			img = new ArrayList<String>();
			activitys = new ArrayList<ActivityInfo>();
			// optJSONObject returns null for a missing key. A reply without spMaps, as one with
			// code "00" may be, therefore leaves the fresh empty map.
			JSONObject map = msg.optJSONObject("spMaps");
			if (map != null) {
				for (Iterator<String> keys = map.keys(); keys.hasNext();) {
					String key = keys.next();
					spMaps.put(key, map.getString(key));
				}
			}
			JSONArray images = msg.optJSONArray("img");
			// The null check sits in the loop condition, so a missing array simply adds nothing.
			// Images keep their reply order, which the index meanings of getImg depend on.
			for (int i = 0; images != null && i < images.length(); i++) {
				img.add(images.getString(i));
			}
			JSONArray list = msg.optJSONArray("activitys");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject jb = list.getJSONObject(i);
				ActivityInfo info = new ActivityInfo();
				// Each activity needs all four keys; if one is missing, the catch drops the map,
				// the images and any activities already parsed.
				info.setSign(jb.getString("sign"));
				info.setTitle(jb.getString("title"));
				info.setContent(jb.getString("content"));
				info.setUrl(jb.getString("url"));
				activitys.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// With retCode null, neither "111" nor "00" matches, so a caller treats the reply as
			// bringing no configuration.
			retCode = null;
			retMsg = null;
			spMaps = new HashMap<String, String>();
			img = new ArrayList<String>();
			activitys = new ArrayList<ActivityInfo>();
		}
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
