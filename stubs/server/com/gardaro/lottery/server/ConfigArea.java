package com.gardaro.lottery.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: the startup config, W20003: the config map the hall lists its
 * lotteries from, the images of the splash and the shake game, and the latest activity.
 */
final class ConfigArea implements MethodArea {

	/** The hall's tabs: all, 福彩, 体彩, 快开, 竞技. */
	private static final String[] TABS = { "all", "fc", "tc", "kk", "jj" };

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W20003", this::checkConfig);
	}

	/**
	 * "111" when the client's configurationFileNo differs from the server's, else "00"; both carry
	 * the whole reply. Each tab's *.lottery.sell is the W20002New lotteryType of its lotteries,
	 * its *.lottery.order their name keys, both in hall order.
	 */
	private JSONObject checkConfig(Request request) throws JSONException {
		ServerState state = request.state;
		String number = ServerState.CONFIGURATION_FILE_NO;
		boolean changed = !number.equals(request.param("configurationFileNo"));
		JSONObject body = MethodHandler.reply(changed ? "111" : "00", changed ? "配置已更新" : "配置无变化");
		JSONObject map = new JSONObject();
		map.put("configurationFileNo", number);
		for (String tab : TABS) {
			List<String> ids = new ArrayList<String>();
			List<String> keys = new ArrayList<String>();
			for (Lottery lottery : state.lotteries()) {
				if (lottery.category != null && (tab.equals("all") || tab.equals(lottery.category))) {
					ids.add(lottery.id);
					keys.add(lottery.key);
				}
			}
			map.put(tab + ".lottery.sell", String.join("|", ids));
			map.put(tab + ".lottery.order", String.join("|", keys));
		}
		body.put("spMaps", map);
		JSONArray img = new JSONArray();
		for (String name : Pages.IMAGES) {
			img.put(request.baseUrl + "/img/" + name);
		}
		body.put("img", img);
		JSONObject activity = new JSONObject();
		activity.put("sign", "activity-" + number);
		activity.put("title", Pages.ACTIVITY_TITLE);
		activity.put("content", Pages.ACTIVITY_CONTENT);
		activity.put("url", request.baseUrl + "/help/activity.html");
		body.put("activitys", new JSONArray().put(activity));
		return body;
	}
}
