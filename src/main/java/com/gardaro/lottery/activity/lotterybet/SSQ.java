package com.gardaro.lottery.activity.lotterybet;

/**
 * @ClassName:SSQ 双色球
 */

public abstract class SSQ extends LotteryBet {

}
