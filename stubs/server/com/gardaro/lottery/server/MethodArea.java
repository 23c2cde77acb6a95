package com.gardaro.lottery.server;

import java.util.List;
import java.util.Map;

/**
 * Stand-in lottery server: the handlers of one area of the app (hall, config, users, …), by
 * method code.
 */
public interface MethodArea {

	void register(Map<String, MethodHandler> handlers);

	/** Every area the server answers; a new area is added here. */
	static List<MethodArea> all() {
		return List.of(
				new HallArea(),
				new ConfigArea(),
				new AccountArea(),
				new MessageArea(),
				new MoneyArea(),
				new FootballArea(),
				new GroupBuyArea(),
				new DrawArea(),
				new BetArea(),
				new RecordArea());
	}
}
