/*
 * Abstract LotteryBet base that obliges subclasses to implement clearAllData.
 */
package com.gardaro.lottery.activity.lotterybet;

/**
 *@ClassName:SSC 时时彩
 */

public abstract class SSC extends LotteryBet {
	public abstract void clearAllData();
}
