/*
 * Abstract LotteryBet base that obliges subclasses to implement clearAllData.
 */
package com.gardaro.lottery.activity.lotterybet;

/**
 * @ClassName:SYDJ 十一运夺金
 */

public abstract class SYDJ extends LotteryBet {
	public abstract void clearAllData();
}
