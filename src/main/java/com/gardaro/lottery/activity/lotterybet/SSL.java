/*
 * Abstract LotteryBet base that obliges subclasses to implement clearAllData.
 */
package com.gardaro.lottery.activity.lotterybet;

/**
 * @ClassName:SSL 时时乐
 */

public abstract class SSL extends LotteryBet {
	public abstract void clearAllData();
}
