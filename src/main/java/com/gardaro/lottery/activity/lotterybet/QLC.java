/*
 * An abstract LotteryBet that makes subclasses implement clearAllData.
 */
package com.gardaro.lottery.activity.lotterybet;

public abstract class QLC extends LotteryBet {
	
   public abstract void clearAllData();
}
