package com.gardaro.lottery.server;

import com.gardaro.android.common.security.SecurityUtils;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: money, W10051 (recharge order), W10080 and W10081 (recharge and
 * withdrawal records), W10026 (prize balance) and W10006 (withdraw prize money).
 */
final class MoneyArea implements MethodArea {

	/** The merchant number the recharge orders carry to the payment plug-in. */
	static final String MERCHANT_ID = "100000000000001";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	@Override
	public void register(Map<String, MethodHandler> handlers) {
		handlers.put("W10051", this::recharge);
		handlers.put("W10080", this::rechargeRecords);
		handlers.put("W10081", this::withdrawRecords);
		handlers.put("W10026", this::prizeBalance);
		handlers.put("W10006", this::withdraw);
	}

	/**
	 * Makes an unpaid order of totalfee whole yuan through rechargeMode (yl, zfbap or sjap), and
	 * answers what the payment plug-in needs, in RechargeBody's order: balance, merchantId,
	 * merchantOrderId, merchantOrderTime, sign.
	 */
	private JSONObject recharge(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		if (user == null) {
			return MethodHandler.reply("01", "用户不存在");
		}
		BigDecimal amount = wholeYuan(request.param("totalfee"));
		String channel = request.param("rechargeMode");
		if (amount == null) {
			return MethodHandler.reply("02", "充值金额须为至少1元的整数");
		}
		if (label(channel) == null) {
			return MethodHandler.reply("03", "不支持的充值方式");
		}
		Recharge recharge = request.state.addRecharge(user, amount, channel);
		String time = recharge.time.format(ORDER_TIME);
		JSONObject body = MethodHandler.reply("00", "订单已生成");
		body.put("balance", user.balance.toPlainString());
		body.put("merchantId", MERCHANT_ID);
		body.put("merchantOrderId", recharge.orderId);
		body.put("merchantOrderTime", time);
		body.put("sign", SecurityUtils.getMD5ForStr(MERCHANT_ID + recharge.orderId + amount, time));
		return body;
	}

	/** A page of the user's recharge orders, newest first; each says whether it was paid. */
	private JSONObject rechargeRecords(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		if (user == null) {
			return MethodHandler.reply("95", "用户不存在");
		}
		List<Recharge> all = request.state.recharges(user.id);
		int[] page = request.page(all.size());
		String totalPage = String.valueOf(page[2]);
		JSONArray list = new JSONArray();
		for (Recharge recharge : all.subList(page[0], page[1])) {
			JSONObject row = new JSONObject();
			row.put("operateDate", recharge.time.format(DATE));
			row.put("wayFrom", label(recharge.channel) + (recharge.paid ? "" : "（未支付）"));
			row.put("rechargeAmount", recharge.amount.toPlainString());
			row.put("accountBalance", recharge.balance.toPlainString());
			row.put("explain", recharge.paid ? "已支付" : "未支付");
			row.put("totalPage", totalPage);
			list.put(row);
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("totalPage", totalPage);
		body.put("rechargeRecordBeans", list);
		return body;
	}

	/**
	 * A page of the user's withdrawals, newest first. totalPage comes in every reply: the app reads
	 * it before retCode.
	 */
	private JSONObject withdrawRecords(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		if (user == null) {
			JSONObject body = MethodHandler.reply("95", "用户不存在");
			body.put("totalPage", "0");
			return body;
		}
		List<Withdrawal> all = request.state.withdrawals(user.id);
		int[] page = request.page(all.size());
		JSONArray list = new JSONArray();
		for (Withdrawal withdrawal : all.subList(page[0], page[1])) {
			JSONObject row = new JSONObject();
			row.put("accountingNumber", withdrawal.card);
			row.put("bankName", withdrawal.bank);
			row.put("cashValue", withdrawal.amount.toPlainString());
			row.put("errorMessage", "");
			row.put("operationDate", withdrawal.time.format(DATE));
			row.put("status", withdrawal.status);
			list.put(row);
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("totalPage", String.valueOf(page[2]));
		body.put("extractionMoneyRecords", list);
		return body;
	}

	/** The user's prize money that may be withdrawn. */
	private JSONObject prizeBalance(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		if (user == null) {
			return MethodHandler.reply("01", "用户不存在");
		}
		JSONObject body = MethodHandler.reply("00", "成功");
		body.put("jjBalance", user.jjBalance.toPlainString());
		return body;
	}

	/** Withdraws money, whole yuan from 1 up to the prize balance, to the given bank and card. */
	private JSONObject withdraw(Request request) throws JSONException {
		User user = request.state.user(request.userId());
		if (user == null) {
			return MethodHandler.reply("01", "用户不存在");
		}
		BigDecimal amount = wholeYuan(request.param("money"));
		if (amount == null) {
			return MethodHandler.reply("02", "提现金额须为至少1元的整数");
		}
		if (amount.compareTo(user.jjBalance) > 0) {
			return MethodHandler.reply("03", "提现金额超出奖金余额");
		}
		request.state.withdraw(user, amount, AccountArea.text(request.param("bank")), AccountArea.text(request.param("cardNumber")));
		return MethodHandler.reply("00", "提现申请已提交");
	}

	/** The amount when the text is a whole number of yuan, at least 1; else null. */
	private static BigDecimal wholeYuan(String text) {
		return text != null && text.matches("0*[1-9][0-9]{0,8}") ? new BigDecimal(text) : null;
	}

	/** The name of a recharge channel, or null for none the app offers. */
	private static String label(String channel) {
		return "yl".equals(channel) ? "银联无卡充值" : "zfbap".equals(channel) ? "支付宝充值"
				: "sjap".equals(channel) ? "手机充值" : null;
	}
}
