package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.time.ZonedDateTime;

/**
 * Stand-in lottery server: one withdrawal of prize money (W10006), applied for and taken from the
 * user's prize balance.
 */
public final class Withdrawal {

	public final String userId;
	public final ZonedDateTime time;
	/** Whole yuan. */
	public final BigDecimal amount;
	public final String bank;
	public final String card;
	/** "1" applied for (W10081's status codes: 0 余额不足, 1 已申请, 2 处理中, 3 已转账, 4 提现异常). */
	public String status = "1";

	Withdrawal(String userId, ZonedDateTime time, BigDecimal amount, String bank, String card) {
		this.userId = userId;
		this.time = time;
		this.amount = amount;
		this.bank = bank;
		this.card = card;
	}
}
