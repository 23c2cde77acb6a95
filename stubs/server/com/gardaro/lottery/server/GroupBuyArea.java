package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: group buy (合买). W10070 starts a plan, W10071 joins one, W10072 lists
 * an issue's plans, W10073 gives a plan's numbers and W10075 one plan for the bet records. A share
 * costs one yuan, paid from the account balance.
 */
final class GroupBuyArea implements MethodArea {

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10070", this::start);
		handlers.put("W10071", this::join);
		handlers.put("W10072", this::list);
		handlers.put("W10073", this::numbers);
		handlers.put("W10075", this::record);
	}

	/**
	 * A new plan of the lottery's issue on sale (football names its issue): the initiator pays
	 * for buyNum shares and the guaranteed depositeNum; both together fit in the plan's money.
	 */
	private JSONObject start(Request request) throws JSONException {
		ServerState state = request.state;
		User user = state.user(request.userId());
		Lottery lottery = state.lottery(String.valueOf(request.param("lotteryId")));
		int units = whole(request.param("money"));
		int buy = whole(request.param("buyNum"));
		int deposit = "1".equals(request.param("isDeposit")) ? whole(request.param("depositeNum")) : 0;
		String ballContent = request.param("ballContent");
		JSONObject body;
		if (user == null) {
			body = MethodHandler.reply("01", "用户不存在");
		} else if (lottery == null || !lottery.groupBuy) {
			body = MethodHandler.reply("10", "该彩种合买已停售");
		} else {
			Issue issue = state.currentIssue(lottery.id);
			if (!state.now().isBefore(issue.groupClose)
					|| lottery.isFootball() && !issue.name.equals(request.param("issueNumber"))) {
				body = MethodHandler.reply("10", "本期合买已截止，请等待下一期");
			} else if (units < 1 || buy < 1 || deposit < 0 || buy + deposit > units || ballContent == null
					|| ballContent.length() == 0 || Order.entries(null, ballContent) == null) {
				body = MethodHandler.reply("02", "方案数据有误");
			} else if (!state.debit(user, BigDecimal.valueOf(buy + deposit), false)) {
				body = MethodHandler.reply("06", "账户余额不足，请充值");
			} else {
				String isOpen = request.param("isOpen");
				String rate = request.param("deductRate");
				state.addPlan(user, issue, AccountArea.text(request.param("title")), AccountArea.text(request.param("description")),
						ballContent, units, isOpen == null ? "0" : isOpen, rate == null ? "0" : rate, buy, deposit);
				body = MethodHandler.reply("00", "方案发起成功");
			}
		}
		return money(body, user, "bonus", "point", "free", "balance");
	}

	/**
	 * buyNum shares of a plan still open: a full plan, or more shares than are left, is refused.
	 * Shares sold free the initiator's guarantee, which goes back to the initiator's balance.
	 */
	private JSONObject join(Request request) throws JSONException {
		ServerState state = request.state;
		User user = state.user(request.userId());
		Plan plan = state.plan(String.valueOf(request.param("orderId")));
		int shares = whole(request.param("buyNum"));
		JSONObject body;
		if (user == null) {
			body = MethodHandler.reply("01", "用户不存在");
		} else if (plan == null) {
			body = MethodHandler.reply("02", "方案不存在");
		} else if (!state.now().isBefore(plan.issue.groupClose)) {
			body = MethodHandler.reply("10", "本期合买已截止");
		} else if (plan.surplus() == 0) {
			body = MethodHandler.reply("10", "该方案已满员");
		} else if (shares < 1) {
			body = MethodHandler.reply("02", "认购份数有误");
		} else if (shares > plan.surplus()) {
			body = MethodHandler.reply("10", "剩余份数不足，最多可认购" + plan.surplus() + "份");
		} else if (!state.debit(user, BigDecimal.valueOf(shares), false)) {
			body = MethodHandler.reply("06", "账户余额不足，请充值");
		} else {
			plan.joins.add(new Plan.Join(user, shares, state.now()));
			int freed = plan.deposit - plan.surplus();
			if (freed > 0) {
				plan.deposit -= freed;
				plan.initiator.balance = plan.initiator.balance.add(BigDecimal.valueOf(freed));
			}
			body = MethodHandler.reply("00", "认购成功");
		}
		return money(body, user, "point", "free", "balance", "bonus");
	}

	/**
	 * One page (offset counts pages from 1, limit rows a page) of the plans of a lottery's issue
	 * (issueName, else the issue on sale), by sortMode: "0_jx" progress, "1_jx" money, "2_jx" shares,
	 * else newest first; "total" is the page count.
	 */
	private JSONObject list(Request request) throws JSONException {
		ServerState state = request.state;
		Lottery lottery = state.lottery(String.valueOf(request.param("lotteryId")));
		if (lottery == null) {
			return page("0", MethodHandler.reply("02", "彩种不存在"));
		}
		String issue = request.param("issueName");
		if (issue == null || issue.length() == 0) {
			issue = state.currentIssue(lottery.id).name;
		}
		List<Plan> plans = new ArrayList<Plan>();
		for (Plan plan : state.plans()) {
			if (plan.issue.lottery == lottery && plan.issue.name.equals(issue)) {
				plans.add(0, plan);
			}
		}
		String mode = String.valueOf(request.param("sortMode"));
		if (mode.startsWith("0_")) {
			plans.sort(Comparator.comparing(GroupBuyArea::progress).reversed());
		} else if (mode.startsWith("1_") || mode.startsWith("2_")) {
			// A share costs one yuan, so total money ("1_") and total shares ("2_") sort alike.
			plans.sort(Comparator.comparingInt((Plan plan) -> plan.units).reversed());
		}
		int[] page = request.page(plans.size());
		JSONArray rows = new JSONArray();
		for (Plan plan : plans.subList(page[0], page[1])) {
			JSONObject row = new JSONObject();
			row.put("deductRate", plan.deductRate);
			row.put("deposit", String.valueOf(plan.deposit));
			row.put("isOpen", plan.isOpen);
			row.put("money", String.valueOf(plan.units));
			row.put("orderId", plan.id);
			row.put("progres", progress(plan).stripTrailingZeros().toPlainString());
			row.put("status", plan.status());
			row.put("surplusNum", String.valueOf(plan.surplus()));
			row.put("unitMoney", "1");
			row.put("userName", plan.initiator.name);
			row.put("title", plan.title);
			row.put("description", plan.description);
			rows.put(row);
		}
		JSONObject body = page(String.valueOf(page[2]), MethodHandler.reply("00", "成功"));
		body.put("togerTherOrders", rows);
		return body;
	}

	/** The plan's bets, one per entry, when the asking user may see them; else none. */
	private JSONObject numbers(Request request) throws JSONException {
		Plan plan = request.state.plan(String.valueOf(request.param("orderId")));
		JSONObject body = new JSONObject();
		body.put("contentBean", bets(plan, request.state.user(String.valueOf(request.userId())), false));
		String[] code = plan == null ? new String[] { "02", "方案不存在" } : new String[] { "00", "成功" };
		body.put("publicParam", MethodHandler.reply(code[0], code[1]).get("publicParam"));
		return body;
	}

	/** One plan for the records: the issue's draw, the multiple, the money and the bets one may see. */
	private JSONObject record(Request request) throws JSONException {
		Plan plan = request.state.plan(String.valueOf(request.param("orderId")));
		if (plan == null) {
			JSONObject body = MethodHandler.reply("02", "方案不存在");
			body.put("encashContent", "");
			body.put("scales", "");
			body.put("money", "");
			return body;
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("encashContent", plan.issue.encashContent());
		body.put("scales", Order.entries(plan.issue.name, plan.ballContent).get(0).scales);
		body.put("money", String.valueOf(plan.units));
		body.put("contentBean", bets(plan, request.state.user(String.valueOf(request.userId())), true));
		return body;
	}

	/** The plan's entries as {"content"} (and playType, saleType), or none for a user who may not see them. */
	private static JSONArray bets(Plan plan, User user, boolean types) throws JSONException {
		JSONArray bets = new JSONArray();
		if (plan != null && plan.visibleTo(user)) {
			for (Order.Record entry : Order.entries(plan.issue.name, plan.ballContent)) {
				JSONObject bet = new JSONObject();
				bet.put("content", entry.ballContent);
				if (types) {
					bet.put("playType", entry.playType);
					bet.put("saleType", entry.saleType);
				}
				bets.put(bet);
			}
		}
		return bets;
	}

	/** Sold shares in percent, one decimal. */
	private static BigDecimal progress(Plan plan) {
		return BigDecimal.valueOf(plan.sold() * 100L).divide(BigDecimal.valueOf(plan.units), 1, RoundingMode.DOWN);
	}

	/** A reply body that starts with the page count, as GroupBuyDetailListBody reads it. */
	private static JSONObject page(String total, JSONObject reply) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("total", total);
		body.put("publicParam", reply.get("publicParam"));
		return body;
	}

	/** Puts the user's money after publicParam under the given keys: bonus (none here), point and balance (the balance), free (彩金). */
	private static JSONObject money(JSONObject body, User user, String... keys) throws JSONException {
		for (String key : keys) {
			String value = "";
			if (user != null && !key.equals("bonus")) {
				value = (key.equals("free") ? user.free : user.balance).toPlainString();
			}
			body.put(key, value);
		}
		return body;
	}

	/** The whole yuan of an amount such as "12" or "12.0", or -1. */
	private static int whole(String amount) {
		try {
			return new BigDecimal(amount.trim()).intValue();
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
