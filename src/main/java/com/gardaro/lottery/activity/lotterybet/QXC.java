/*
 * Base for bet screens; subclasses implement clearAllData to reset picked numbers.
 */
package com.gardaro.lottery.activity.lotterybet;

public abstract class QXC extends LotteryBet {   
	
	public QXC()
	{
		
	}
        
    /*
     * 清空数据
     */
    public abstract void clearAllData();
}
