package com.gardaro.lottery.server;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: the account. W10002 register, W10003 log in, W10009 complete the
 * profile, W10008 change the password, W10015 balance and profile. A user without a real name or
 * ID number (an account opened outside registration) has an incomplete profile: logging in answers
 * "04" until W10009 completes it.
 */
final class AccountArea implements MethodArea {

	/** The lotteries whose bets 彩金 may pay for. */
	static final String HANDSEL_LOTTERY = "01|23529";

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10015", this::balance);
		handlers.put("W10002", this::registerUser);
		handlers.put("W10003", this::login);
		handlers.put("W10009", this::perfect);
		handlers.put("W10008", this::changePassword);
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

	/** Opens an account from the registration form; "00" carries the new user as RegisterBody reads it. */
	private JSONObject registerUser(Request request) throws JSONException {
		String name = text(request.param("userName"));
		String password = text(request.param("passWord"));
		if (name.length() < 2 || name.length() > 16) {
			return MethodHandler.reply("08", "用户名须为2到16个字符");
		}
		if (named(request) != null) {
			return MethodHandler.reply("01", "用户名已存在");
		}
		if (password.length() < 6 || password.length() > 16) {
			return MethodHandler.reply("02", "密码须为6到16个字符");
		}
		String[] refused = checkProfile(request);
		if (refused != null) {
			return MethodHandler.reply(refused[0], refused[1]);
		}
		User user = request.state.addUser(name, password);
		setProfile(user, request);
		user.phoneCode = request.param("phoneCode");
		user.source = request.param("source");
		JSONObject body = MethodHandler.reply("00", "注册成功");
		body.put("userName", user.name);
		body.put("userId", user.id);
		body.put("balance", user.balance.toPlainString());
		body.put("bonus", "0");
		body.put("free", user.free.toPlainString());
		return body;
	}

	/**
	 * Checks the name and password: "01" unknown name, "02" wrong password, "04" profile
	 * incomplete, "00" logged in.
	 */
	private JSONObject login(Request request) throws JSONException {
		User user = named(request);
		if (user == null) {
			return withBalances("01", "用户名不存在", null);
		}
		if (!user.password.equals(request.param("passWord"))) {
			return withBalances("02", "密码错误", null);
		}
		if (!complete(user)) {
			return withBalances("04", "用户信息不完整", user);
		}
		return withBalances("00", "登录成功", user);
	}

	/**
	 * Completes the profile of the user named in the form; "00" logs in as W10003 does. A complete
	 * profile is not overwritten: the request carries no password.
	 */
	private JSONObject perfect(Request request) throws JSONException {
		User user = named(request);
		if (user == null) {
			return withBalances("01", "用户名不存在", null);
		}
		if (complete(user)) {
			return withBalances("04", "用户信息已完善", null);
		}
		String[] refused = checkProfile(request);
		if (refused != null) {
			return withBalances(refused[0], refused[1], null);
		}
		setProfile(user, request);
		return withBalances("00", "信息完善成功", user);
	}

	/** W10008: "02" when the old password is wrong. */
	private JSONObject changePassword(Request request) throws JSONException {
		User user = request.state.user(text(request.userId()));
		if (user == null) {
			return MethodHandler.reply("01", "用户不存在");
		}
		if (!user.password.equals(request.param("passWord"))) {
			return MethodHandler.reply("02", "原密码错误");
		}
		user.password = text(request.param("newPwd"));
		return MethodHandler.reply("00", "密码修改成功");
	}

	/**
	 * The retCode and retMsg refusing the form's profile ("04" no real name, "05" an ID number not
	 * of 15 or 18 characters, "07" a phone number not of 11 digits), or null.
	 */
	private static String[] checkProfile(Request request) {
		int certLength = text(request.param("certCode")).length();
		if (text(request.param("trueName")).trim().length() == 0) {
			return new String[] { "04", "真实姓名为空" };
		}
		if (certLength != 15 && certLength != 18) {
			return new String[] { "05", "身份证号码必须是15位或是18位" };
		}
		if (!text(request.param("phone")).matches("1\\d{10}")) {
			return new String[] { "07", "手机号码格式不正确" };
		}
		return null;
	}

	/** Keeps the form's real name, ID and phone. */
	private static void setProfile(User user, Request request) {
		user.trueName = request.param("trueName");
		user.certType = request.param("certType");
		user.certCode = request.param("certCode");
		user.phone = request.param("phone");
	}

	/** True when the user has a real name and an ID number. */
	private static boolean complete(User user) {
		return text(user.trueName).length() > 0 && text(user.certCode).length() > 0;
	}

	/** The user whose name the body's userName is, or null. */
	private static User named(Request request) {
		return request.state.userNamed(text(request.param("userName")));
	}

	/**
	 * A reply with balance and free first (LoginBody and UserInfoPerfectBody read them before
	 * retCode), then the user's userId and userName; without a user, balances of 0 and no ids.
	 */
	private static JSONObject withBalances(String retCode, String retMsg, User user) throws JSONException {
		JSONObject body = MethodHandler.reply(retCode, retMsg);
		body.put("balance", user == null ? "0" : user.balance.toPlainString());
		body.put("free", user == null ? "0" : user.free.toPlainString());
		if (user != null) {
			body.put("userId", user.id);
			body.put("userName", user.name);
		}
		return body;
	}

	/** A missing profile field as "". */
	static String text(String value) {
		return value == null ? "" : value;
	}
}
