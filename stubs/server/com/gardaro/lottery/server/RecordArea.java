package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: the bet records, W10025 (own orders, one issue or 追号), W10027 (one
 * order's bets per issue) and W10074 (own group-buy plans), from the stored orders and plans.
 */
final class RecordArea implements MethodArea {

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10025", this::orders);
		handlers.put("W10027", this::bets);
		handlers.put("W10074", this::plans);
	}

	/**
	 * A page of the user's orders, newest first: 追号 orders for orderType "2", else one-issue
	 * ones; of lotteryId ("all" for every lottery); with type "1" won ones only. totalPage is the
	 * page count.
	 */
	private JSONObject orders(Request request) throws JSONException {
		User user = request.state.user(String.valueOf(request.userId()));
		if (user == null) {
			return MethodHandler.reply("01", "用户不存在");
		}
		boolean chase = "2".equals(request.param("orderType"));
		String lotteryId = request.param("lotteryId");
		boolean wonOnly = "1".equals(request.param("type"));
		List<Order> mine = new ArrayList<Order>();
		for (Order order : request.state.orders()) {
			if (order.userId.equals(user.id) && order.orderType.equals("2") == chase
					&& (lotteryId == null || lotteryId.equals("all") || lotteryId.equals(order.lotteryId))
					&& (!wonOnly || order.flag.equals(Order.WON))) {
				mine.add(0, order);
			}
		}
		int[] page = request.page(mine.size());
		JSONArray rows = new JSONArray();
		for (Order order : mine.subList(page[0], page[1])) {
			JSONObject row = new JSONObject();
			row.put("ballContent", order.ballContent);
			row.put("issue", order.issue);
			row.put("lotteryId", order.lotteryId);
			row.put("scales", order.records.get(0).scales);
			row.put("buyTime", Issue.format(order.buyTime, TIME));
			row.put("encashMoney", order.encashMoney.toPlainString());
			row.put("flag", order.flag);
			row.put("money", order.money.toPlainString());
			row.put("orderId", order.orderId);
			row.put("totalIssue", String.valueOf(order.totalIssue));
			rows.put(row);
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("totalPage", String.valueOf(page[2]));
		body.put("bettingRecords", rows);
		return body;
	}

	/** The bets of one of the user's orders, one row per issue and entry, a page of limit rows. */
	private JSONObject bets(Request request) throws JSONException {
		Order order = request.state.order(String.valueOf(request.param("orderId")));
		if (order == null || !order.userId.equals(request.userId())) {
			return MethodHandler.reply("02", "订单不存在");
		}
		int[] page = request.page(order.records.size());
		String totalPage = String.valueOf(page[2]);
		JSONArray rows = new JSONArray();
		for (Order.Record record : order.records.subList(page[0], page[1])) {
			JSONObject row = new JSONObject();
			row.put("lottery", request.state.lottery(order.lotteryId).label);
			row.put("issue", record.issue);
			row.put("ballContent", record.ballContent);
			row.put("scales", record.scales);
			row.put("encashMoney", record.encashMoney.toPlainString());
			row.put("buyTime", Issue.format(order.buyTime, TIME));
			row.put("totalPage", totalPage);
			row.put("flag", record.flag);
			row.put("playType", record.playType);
			row.put("saleType", record.saleType);
			rows.put(row);
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("totalPage", totalPage);
		body.put("detailedRecords", rows);
		return body;
	}

	/**
	 * A page of the plans the user started or bought shares of, newest first: the user's money in
	 * it and share of its prize once its issue is drawn (with type "1" only plans that won).
	 * "total" is the page count.
	 */
	private JSONObject plans(Request request) throws JSONException {
		User user = request.state.user(String.valueOf(request.userId()));
		if (user == null) {
			return MethodHandler.reply("01", "用户不存在");
		}
		String lotteryId = request.param("lotteryId");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (Plan plan : request.state.plans()) {
			Plan.Join first = null;
			for (Plan.Join join : plan.joins) {
				first = first == null && join.user == user ? join : first;
			}
			if (first == null || lotteryId != null && !lotteryId.equals("all") && !lotteryId.equals(plan.issue.lottery.id)) {
				continue;
			}
			BigDecimal prize = plan.prize(user);
			String flag = !plan.issue.isDrawn() ? Order.WAITING : prize.signum() > 0 ? Order.WON : Order.LOST;
			if ("1".equals(request.param("type")) && !flag.equals(Order.WON)) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("issue", plan.issue.name);
			row.put("lotteryId", plan.issue.lottery.id);
			row.put("buyTime", Issue.format(first.time, TIME));
			row.put("encashMoney", prize.toPlainString());
			row.put("flag", flag);
			row.put("money", String.valueOf(plan.shares(user)));
			row.put("orderId", plan.id);
			row.put("isInitiate", plan.initiator == user ? "1" : "0");
			row.put("status", plan.status());
			mine.add(0, row);
		}
		int[] page = request.page(mine.size());
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("total", String.valueOf(page[2]));
		body.put("togerTherOrders", new JSONArray(mine.subList(page[0], page[1])));
		return body;
	}
}
