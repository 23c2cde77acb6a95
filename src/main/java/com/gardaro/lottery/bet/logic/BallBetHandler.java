/*
 * Abstract contract for a bet-entry handler: subclasses set up and release a ball layout and
 * return the current selection as LotteryBetInfo, while the nested listener reports total money
 * and stake count.
 */
package com.gardaro.lottery.bet.logic;

import com.gardaro.lottery.bean.LotteryBetInfo;

public abstract class BallBetHandler {

    public final static String MULTIPLE = "1";

    /**
     * 初始化球布局
     */
    public abstract void initBallFill();

    /**
     * 回收球布局
     */
    public abstract void retBallFill();

    public abstract LotteryBetInfo getStakeContent();

    public interface StakeContentChangeListener {

        void StakeContentOnChange(long countMoney, long stakeNum);
    }
}
