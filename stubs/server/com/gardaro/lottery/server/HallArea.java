package com.gardaro.lottery.server;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: the hall, W20002New, each asked lottery's issue on sale and its last
 * draw.
 */
final class HallArea implements MethodArea {

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W20002New", this::lotteryList);
	}

	/**
	 * lotteryType is one id, ids joined by "|", or "0" (the hall's value before it has a config)
	 * for every lottery; the reply lists them in the order asked. isToghter "T" asks for group buy:
	 * then endSecond counts to the group-buy close, and "10" answers a lottery without group buy.
	 */
	private JSONObject lotteryList(Request request) throws JSONException {
		ServerState state = request.state;
		boolean together = "T".equals(request.param("isToghter"));
		List<Lottery> asked = new ArrayList<Lottery>();
		String type = request.param("lotteryType");
		if (type == null || type.length() == 0 || type.equals("0")) {
			asked.addAll(state.lotteries());
		} else {
			for (String id : type.split("\\|")) {
				Lottery lottery = state.lottery(id.trim());
				if (lottery != null) {
					asked.add(lottery);
				}
			}
		}
		if (asked.isEmpty()) {
			return MethodHandler.reply("96", "暂无在售彩种");
		}
		for (Lottery lottery : asked) {
			if (together && !lottery.groupBuy) {
				return MethodHandler.reply("10", lottery.label + "合买已停售");
			}
		}
		ZonedDateTime now = state.now();
		String retMsg = "成功";
		JSONArray list = new JSONArray();
		for (Lottery lottery : asked) {
			Issue open = state.currentIssue(lottery.id);
			Issue last = state.lastIssue(lottery.id);
			long millis = Duration.between(now, together ? open.groupClose : open.close).toMillis();
			long seconds = millis > 0 ? (millis + 999) / 1000 : 0;
			if (seconds == 0) {
				retMsg = "成功|本期合买已截止，请等待下一期";
			}
			JSONObject entry = new JSONObject();
			entry.put("orderId", "");
			entry.put("lotteryId", lottery.id);
			entry.put("endSecond", String.valueOf(seconds));
			entry.put("endTime", Issue.format(open.close, "yyyy-MM-dd HH:mm:ss"));
			entry.put("issueName", open.name);
			entry.put("lotteryName", lottery.label);
			entry.put("sellState", seconds > 0 ? "1" : "0");
			entry.put("lastIssue", last.name);
			entry.put("lastEncashContent", last.encashContent());
			entry.put("endTimeT", Issue.format(open.groupClose, "yyyy-MM-dd HH:mm"));
			list.put(entry);
		}
		JSONObject body = MethodHandler.reply("00", retMsg);
		body.put("lotteryTypes", list);
		return body;
	}
}
