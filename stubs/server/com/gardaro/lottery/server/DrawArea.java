package com.gardaro.lottery.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: the draws, W10033 (one draw's detail), W10007 (past draws) and W20005
 * (the trend chart's page), all from the server's own draws.
 */
final class DrawArea implements MethodArea {

	/** Fixed prize per tier in yuan, tier one first; 0 marks a pool-shared tier. */
	private static final Map<String, long[]> PRIZES = Map.of(
			"01", new long[] { 0, 0, 3000, 200, 10, 5 },
			"23529", new long[] { 0, 0, 0, 3000, 600, 100, 10, 5 },
			"23528", new long[] { 0, 0, 0, 200, 50, 10, 5 },
			"10022", new long[] { 0, 0, 1800, 300, 20, 5 },
			"05", new long[] { 1040, 346, 173 },
			"33", new long[] { 1040, 346, 173 },
			"35", new long[] { 100000 });
	private static final String[] TIERS = { "one", "two", "three", "four", "five", "six", "seven", "eight" };

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10033", this::detail);
		handlers.put("W10007", this::history);
		handlers.put("W20005", this::chart);
	}

	/**
	 * The draw of lotteryId's issueName: dateTime, lotteryId and issueName come before publicParam
	 * (LotteryDetailBody reads them first), then all four beans, {} where unused. Sales, pool and
	 * winners follow from the issue alone, so each draw keeps its figures. "01" for an issue not
	 * drawn.
	 */
	private JSONObject detail(Request request) throws JSONException {
		String lotteryId = request.param("lotteryId");
		String name = request.param("issueName");
		Lottery lottery = lotteryId == null ? null : request.state.lottery(lotteryId);
		Issue issue = lottery == null || name == null ? null : request.state.issue(lotteryId, name);
		JSONObject body = new JSONObject();
		boolean drawn = issue != null && issue.isDrawn();
		body.put("dateTime", drawn ? Issue.format(issue.close, "yyyy-MM-dd HH:mm") : "");
		body.put("lotteryId", AccountArea.text(lotteryId));
		body.put("issueName", AccountArea.text(name));
		body.put("publicParam", MethodHandler.reply(drawn ? "00" : "01", drawn ? "成功" : "暂无开奖详情").get("publicParam"));
		JSONObject big = new JSONObject();
		JSONObject foot = new JSONObject();
		JSONObject fixed = new JSONObject();
		JSONObject seven = new JSONObject();
		body.put("bigLotteryBean", big);
		body.put("footLotteryBean", foot);
		body.put("fixedLotteryBean", fixed);
		body.put("sevenBean", seven);
		if (!drawn) {
			return body;
		}
		Random figures = new Random((lottery.id + "/" + issue.name).hashCode());
		long sales = 10_000_000L + figures.nextInt(300_000_000);
		String pool = String.valueOf(sales * (3 + figures.nextInt(5)));
		if (lottery.isFootball()) {
			foot.put("issueResult", String.join(" ", issue.front));
			for (String level : new String[] { "One", "Two", "Nine" }) {
				long count = figures.nextInt(level.equals("One") ? 20 : 400);
				foot.put("level" + level + "Count", String.valueOf(count));
				foot.put("level" + level + "Money", String.valueOf(count == 0 ? 0 : sales / 3 / (count + 1)));
				foot.put("level" + level + "Sale", String.valueOf(sales));
			}
			foot.put("poolMoney", pool);
			return body;
		}
		JSONObject tiers = lottery.id.equals("05") || lottery.id.equals("33") || lottery.id.equals("35") ? fixed
				: lottery.id.equals("23528") || lottery.id.equals("10022") ? seven : big;
		String numbers = String.join(" ", issue.front);
		if (tiers == big) {
			big.put("red", numbers);
			big.put("blue", String.join(" ", issue.back));
		} else {
			String text = lottery.id.equals("10022") ? numbers : numbers + (issue.back.length > 0 ? "+" + issue.back[0] : "");
			tiers.put("encashRedContent", text);
		}
		tiers.put("saleMoney", String.valueOf(sales));
		tiers.put("poolMoney", pool);
		long[] prizes = PRIZES.getOrDefault(lottery.id, new long[0]);
		JSONObject added = new JSONObject();
		for (int i = 0; i < prizes.length; i++) {
			long count = figures.nextInt(i < 2 ? 10 : 1 << (2 * i + 3));
			long money = prizes[i] > 0 ? prizes[i] : 5_000_000L >> (3 * i);
			tiers.put(TIERS[i] + "Sum", String.valueOf(count));
			tiers.put(TIERS[i] + "Money", String.valueOf(money));
			added.put("zj" + Character.toUpperCase(TIERS[i].charAt(0)) + TIERS[i].substring(1) + "Sum", String.valueOf(count / 3));
			added.put("zj" + Character.toUpperCase(TIERS[i].charAt(0)) + TIERS[i].substring(1) + "Money", String.valueOf(money * 3 / 5));
		}
		if (lottery.id.equals("23529")) {
			big.put("dltDetaileBean", added);
		}
		return body;
	}

	/**
	 * Drawn issues of lotteryId as {issueName, hisAwardInfo} (the hall's lastEncashContent form):
	 * from startIssue on, oldest first, for an order's issues; else the latest, newest first, limit
	 * a page (offset counts pages from 1). "02" when none of them is drawn yet.
	 */
	private JSONObject history(Request request) throws JSONException {
		String lotteryId = request.param("lotteryId");
		if (lotteryId == null || request.state.lottery(lotteryId) == null) {
			return MethodHandler.reply("01", "彩种不存在");
		}
		int limit = request.number("limit", 20);
		int offset = Math.max(1, request.number("offset", 1));
		String start = request.param("startIssue");
		List<Issue> issues = request.state.closedIssues(lotteryId);
		List<Issue> asked = new ArrayList<Issue>();
		if (start != null && start.length() > 0) {
			for (int i = issues.size() - 1; i >= 0 && asked.size() < limit; i--) {
				if (issues.get(i).name.compareTo(start) >= 0) {
					asked.add(issues.get(i));
				}
			}
		} else {
			asked.addAll(issues.subList(Math.min(issues.size(), (offset - 1) * limit), Math.min(issues.size(), offset * limit)));
		}
		if (asked.isEmpty()) {
			return MethodHandler.reply("02", "暂未开奖");
		}
		JSONArray list = new JSONArray();
		for (Issue issue : asked) {
			list.put(new JSONObject().put("issueName", issue.name).put("hisAwardInfo", issue.encashContent()));
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("hisAwardInfoes", list);
		return body;
	}

	/** The page Pages serves for the chart name asked; "01" for a name it has no chart for. */
	private JSONObject chart(Request request) throws JSONException {
		String name = request.param("lottery");
		if (Pages.chartLottery(request.state, name) == null) {
			return MethodHandler.reply("01", "暂无该彩种走势图");
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("chartUrl", request.baseUrl + "/chart/" + name + ".html");
		return body;
	}
}
