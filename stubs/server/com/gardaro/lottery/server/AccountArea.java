package com.gardaro.lottery.server;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: the account, W10015 (balance and profile).
 */
final class AccountArea implements MethodArea {

	/** The lotteries whose bets 彩金 may pay for. */
	static final String HANDSEL_LOTTERY = "01|23529";

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10015", this::balance);
	}

	/** The user's balance (point), 彩金 (free) and profile, in the order UserBalanceBody reads them. */
	private JSONObject balance(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		if (user == null) {
			return MethodHandler.reply("01", "账户余额获取失败！");
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("point", user.balance.toPlainString());
		body.put("type", "1");
		body.put("free", user.free.toPlainString());
		body.put("userName", user.name);
		body.put("trueName", text(user.trueName));
		body.put("bankAbloom", "");
		body.put("bankBlock", "");
		body.put("bankProv", "");
		body.put("certCode", text(user.certCode));
		body.put("phone", text(user.phone));
		body.put("handselLottery", HANDSEL_LOTTERY);
		return body;
	}

	/** A missing profile field as "". */
	static String text(String value) {
		return value == null ? "" : value;
	}
}
