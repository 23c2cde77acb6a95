package com.gardaro.lottery.server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: the football pools, W10011, a pool's issue on sale and its presale
 * issue, each with its matches.
 */
final class FootballArea implements MethodArea {

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10011", this::footballIssues);
	}

	/**
	 * sportsLotteries holds the issue on sale, then the presale issue, in the keys and order
	 * FootBallBetInfoBody reads them; "01" answers an id that is no football pool.
	 */
	private JSONObject footballIssues(Request request) throws JSONException {
		ServerState state = request.state;
		String id = request.param("lotteryId");
		Lottery lottery = id == null ? null : state.lottery(id);
		if (lottery == null || !lottery.isFootball()) {
			return MethodHandler.reply("01", "没有该足彩彩种");
		}
		JSONArray issues = new JSONArray();
		for (Issue issue : new Issue[] { state.currentIssue(id), state.nextIssue(id) }) {
			JSONArray games = new JSONArray();
			for (Issue.Match match : issue.matches) {
				JSONObject game = new JSONObject();
				game.put("against", match.home + "VS" + match.away);
				game.put("event", match.event);
				game.put("odds", match.odds);
				game.put("playTime", Issue.format(match.kickoff, "MM-dd HH:mm"));
				games.put(game);
			}
			JSONObject entry = new JSONObject();
			entry.put("issueName", issue.name);
			entry.put("issueEndTime", Issue.format(issue.close, "yyyy-MM-dd HH:mm:ss"));
			entry.put("gameInfoes", games);
			issues.put(entry);
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("sportsLotteries", issues);
		return body;
	}
}
