package com.gardaro.lottery.activity.lotterybet;

/**
 * 排列三
 */
public abstract class P3 extends LotteryBet
{
	//清除所选号码  重置已选数据:
	public abstract void clearAllData();
}
