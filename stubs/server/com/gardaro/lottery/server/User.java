package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
	/** Site messages, oldest first; a deleted one is removed. */
	public final List<Message> messages = new ArrayList<Message>();
	/** Prize money that may be withdrawn (W10026, W10006), in yuan. */
	public BigDecimal jjBalance = BigDecimal.ZERO;

	User(String id, String name, String password) {
		this.id = id;
		this.name = name;
		this.password = password;
	}
}
