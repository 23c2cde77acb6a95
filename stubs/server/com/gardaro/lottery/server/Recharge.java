package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.time.ZonedDateTime;

/**
 * Stand-in lottery server: one recharge order (W10051). The payment plug-in pays orders, and its
 * stand-in never does, so an order stays unpaid and the balance does not grow.
 */
public final class Recharge {

	public final String userId;
	/** The merchant order number handed to the payment plug-in. */
	public final String orderId;
	public final ZonedDateTime time;
	/** Whole yuan. */
	public final BigDecimal amount;
	/** The channel: yl, zfbap or sjap. */
	public final String channel;
	/** The account balance when the order was made. */
	public final BigDecimal balance;
	public boolean paid;

	Recharge(String userId, String orderId, ZonedDateTime time, BigDecimal amount, String channel, BigDecimal balance) {
		this.userId = userId;
		this.orderId = orderId;
		this.time = time;
		this.amount = amount;
		this.channel = channel;
		this.balance = balance;
	}
}
