/*
 * Holds one bet number string behind a single getter and setter pair.
 */
package com.gardaro.lottery.bean;

public class BetItemInfo {
     private String  betNum;

	public void setBetNum(String betNum) {
		this.betNum = betNum;
	}

	public String getBetNum() {
		return betNum;
	}
}
