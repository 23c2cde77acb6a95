package com.gardaro.lottery.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: site messages (W10012 inbox page, W10029 one message, W10034 delete),
 * news (W10017 list, W10019 one item) and the update check (W20004).
 */
final class MessageArea implements MethodArea {

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10012", this::inbox);
		handlers.put("W10029", this::message);
		handlers.put("W10034", this::delete);
		handlers.put("W10017", this::newsList);
		handlers.put("W10019", this::newsItem);
		handlers.put("W20004", this::checkUpdate);
	}

	/**
	 * One page of the user's messages, newest first, from the row offset; notReadTotal and total
	 * come before publicParam, as MessageInfo reads them.
	 */
	private JSONObject inbox(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		JSONObject body = new JSONObject();
		body.put("notReadTotal", user == null ? "0" : unread(user));
		body.put("total", String.valueOf(user == null ? 0 : user.messages.size()));
		if (user == null) {
			return put(body, MethodHandler.reply("01", "用户不存在"));
		}
		List<Message> messages = new ArrayList<Message>(user.messages);
		Collections.reverse(messages);
		int offset = request.number("offset", 0);
		int limit = request.number("limit", 10);
		JSONArray list = new JSONArray();
		for (int i = Math.max(offset, 0); i < Math.min(offset + limit, messages.size()); i++) {
			Message m = messages.get(i);
			JSONObject row = new JSONObject();
			row.put("id", m.id);
			row.put("title", m.title);
			row.put("messageType", m.type);
			row.put("createdDate", m.createdDate);
			row.put("checked", m.read ? "1" : "0");
			list.put(row);
		}
		put(body, MethodHandler.reply("00", "成功"));
		body.put("letterTitle", list);
		return body;
	}

	/** One message of the user, now marked read; its six fields come before publicParam. */
	private JSONObject message(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		Message m = user == null ? null : find(user, request.param("id"));
		if (m != null) {
			m.read = true;
		}
		JSONObject body = new JSONObject();
		body.put("notReadTotal", user == null ? "0" : unread(user));
		body.put("messageTitle", m == null ? "" : m.title);
		body.put("messageSN", m == null ? "" : m.id);
		body.put("messageFrom", m == null ? "" : m.from);
		body.put("messageContext", m == null ? "" : m.content);
		body.put("createdDate", m == null ? "" : m.createdDate);
		return put(body, m == null ? MethodHandler.reply("01", "消息不存在") : MethodHandler.reply("00", "成功"));
	}

	/** Removes one message of the user; notReadTotal follows publicParam even on failure. */
	private JSONObject delete(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		Message m = user == null ? null : find(user, request.param("id"));
		if (m != null) {
			user.messages.remove(m);
		}
		JSONObject body = m == null ? MethodHandler.reply("01", "消息不存在") : MethodHandler.reply("00", "成功");
		body.put("notReadTotal", user == null ? "0" : unread(user));
		return body;
	}

	/**
	 * One page of a news type, newest first; offset is the page number from 1. total, the item
	 * count, comes even on failure.
	 */
	private JSONObject newsList(Request request) throws JSONException {
		List<News> items = request.state.news(request.param("type"));
		if (items == null) {
			JSONObject body = MethodHandler.reply("01", "没有该类资讯");
			body.put("total", "0");
			return body;
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("total", String.valueOf(items.size()));
		int limit = request.number("limit", 15);
		int start = (Math.max(request.number("offset", 1), 1) - 1) * limit;
		JSONArray titles = new JSONArray();
		for (int i = start; i < Math.min(start + limit, items.size()); i++) {
			JSONObject row = new JSONObject();
			row.put("id", items.get(i).id);
			row.put("newsContent", items.get(i).title);
			titles.put(row);
		}
		body.put("newTitles", titles);
		return body;
	}

	/** One news item: title, newsContent, date. */
	private JSONObject newsItem(Request request) throws JSONException {
		News item = request.state.newsItem(String.valueOf(request.param("id")));
		if (item == null) {
			return MethodHandler.reply("01", "资讯不存在");
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("title", item.title);
		body.put("newsContent", item.content);
		body.put("date", item.date);
		return body;
	}

	/** The version on offer for Android, optional ("strict" 0), downloaded from this server. */
	private JSONObject checkUpdate(Request request) throws JSONException {
		if (!"android".equals(request.param("systemFlag"))) {
			return MethodHandler.reply("01", "不支持的系统");
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("version", ServerState.APP_VERSION);
		body.put("url", request.baseUrl + "/download/lottery.apk");
		body.put("strict", "0");
		body.put("introduction", "修正了已知问题，提升了稳定性。");
		return body;
	}

	private static Message find(User user, String id) {
		for (Message m : user.messages) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	private static String unread(User user) {
		int count = 0;
		for (Message m : user.messages) {
			count += m.read ? 0 : 1;
		}
		return String.valueOf(count);
	}

	/** Appends the reply's publicParam to a body whose keys come first. */
	private static JSONObject put(JSONObject body, JSONObject reply) throws JSONException {
		body.put("publicParam", reply.getJSONObject("publicParam"));
		return body;
	}
}
