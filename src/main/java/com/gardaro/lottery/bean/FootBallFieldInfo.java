/*
 * Describes one football match row: event, opposing sides, play time and odds, all kept as strings
 * behind getter and setter pairs with no parsing or checks.
 */
package com.gardaro.lottery.bean;

public class FootBallFieldInfo {
	private String event;
	private String against;
	private String playTime;
	/**
	 * Odds stay as text, so callers must parse them before doing any arithmetic.
	 */
	private String odds;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getAgainst() {
		return against;
	}

	public void setAgainst(String against) {
		this.against = against;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getOdds() {
		return odds;
	}

	public void setOdds(String odds) {
		this.odds = odds;
	}

}
