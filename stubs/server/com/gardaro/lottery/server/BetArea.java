package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: betting, W10004 (place a bet on any lottery, number or football) and
 * W10035 (the shake game's good-luck event).
 */
final class BetArea implements MethodArea {

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10004", this::bet);
		handlers.put("W10035", this::goodLuck);
	}

	/**
	 * Takes money from the balance (payType "0") or 彩金 ("2", only for the lotteries of
	 * {@link AccountArea#HANDSEL_LOTTERY}) and stores the order for its issues: issueNumber is
	 * the number of issues from the one on sale, or, for football, the issue's name. "02" for a bad
	 * entry, "06" when the money is short.
	 */
	private JSONObject bet(Request request) throws JSONException {
		ServerState state = request.state;
		User user = state.user(request.userId());
		Lottery lottery = state.lottery(text(request.param("lotteryId")));
		String payType = "2".equals(request.param("payType")) ? "2" : "0";
		String content = text(request.param("ballContent"));
		BigDecimal money;
		try {
			money = new BigDecimal(text(request.param("money")));
		} catch (NumberFormatException e) {
			money = BigDecimal.ZERO;
		}
		String issueNumber = text(request.param("issueNumber"));
		int count = issueNumber.matches("\\d{1,3}") ? Integer.parseInt(issueNumber) : 1;
		if (user == null) {
			return reply("01", "用户不存在，请重新登录", user, null, request);
		}
		if (lottery == null || content.isEmpty() || Order.entries(null, content) == null || money.signum() <= 0 || count < 1) {
			return reply("02", "投注内容有误", user, null, request);
		}
		String start = null;
		if (lottery.isFootball()) {
			count = 1;
			start = issueNumber;
			if (!issueNumber.equals(state.currentIssue(lottery.id).name) && !issueNumber.equals(state.nextIssue(lottery.id).name)) {
				return reply("03", "该期已截止销售", user, null, request);
			}
		}
		boolean free = payType.equals("2");
		if (free && !("|" + AccountArea.HANDSEL_LOTTERY + "|").contains("|" + lottery.id + "|")) {
			return reply("05", "该彩种不能使用彩金支付", user, null, request);
		}
		if (!state.debit(user, money, free)) {
			return reply("06", free ? "彩金不足，请充值" : "账户余额不足，请充值", user, null, request);
		}
		List<String> issues = state.issueNames(lottery.id, start, count);
		Order order = state.addOrder(user.id, lottery.id, issues, count > 1 ? "2" : text(request.param("orderType")),
				payType, content, money);
		return reply("00", "投注成功", user, order, request);
	}

	/** Every key LotteryBetBody reads, in its order, whatever the retCode. */
	private static JSONObject reply(String retCode, String retMsg, User user, Order order, Request request)
			throws JSONException {
		JSONObject body = MethodHandler.reply(retCode, retMsg);
		body.put("orderNo", order == null ? "" : order.orderNo);
		body.put("orderId", order == null ? "" : order.orderId);
		body.put("sig", "");
		body.put("point", user == null ? "" : user.balance.toPlainString());
		body.put("free", user == null ? "" : user.free.toPlainString());
		body.put("partnerID", "");
		body.put("partnerName", "");
		body.put("money", order == null ? text(request.param("money")) : order.money.toPlainString());
		body.put("lotteryId", text(request.param("lotteryId")));
		body.put("bonus", "");
		return body;
	}

	/**
	 * A logged-in user's shake: the first of the day is lucky ("00"), later ones "31"; both
	 * messages show on the ticket.
	 */
	private JSONObject goodLuck(Request request) throws JSONException {
		User user = request.state.user(text(request.userId()));
		if (user == null) {
			return MethodHandler.reply("01", "用户不存在");
		}
		if (request.state.shake(user.id) == 1) {
			return MethodHandler.reply("00", "今日首摇，好运相伴！");
		}
		return MethodHandler.reply("31", "今天已摇过，祝您好运！");
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
