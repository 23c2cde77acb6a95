package com.gardaro.lottery.server;

import java.math.BigDecimal;

/**
 * Stand-in lottery server: one account, whose balance and 彩金 start at 0. Read and changed under
 * the {@link ServerState} lock. No request adds money to it: {@link ServerState#credit} and
 * {@link ServerState#creditFree} are for code among the tests.
 */
public final class User {

	public final String id;
	public String name;
	public String password;
	public String trueName;
	public String certType;
	public String certCode;
	public String phone;
	public String phoneCode;
	public String source;
	/** Account balance in yuan. */
	public BigDecimal balance = BigDecimal.ZERO;
	/** 彩金 in yuan. */
	public BigDecimal free = BigDecimal.ZERO;
	/** Prize money that may be withdrawn (W10026, W10006), in yuan. */
	public BigDecimal jjBalance = BigDecimal.ZERO;

	User(String id, String name, String password) {
		this.id = id;
		this.name = name;
		this.password = password;
	}
}
