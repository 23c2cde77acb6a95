/*
 * Abstract LotteryBet subtype adding only an abstract clearAllData method.
 */
package com.gardaro.lottery.activity.lotterybet;

public abstract class P5 extends LotteryBet
{
	public abstract void clearAllData();
}
