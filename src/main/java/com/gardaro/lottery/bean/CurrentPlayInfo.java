package com.gardaro.lottery.bean;

/**
 * One play type in the "change play" popup: its numeric id and its name.
 */
public class CurrentPlayInfo {
	private int playId;
	private String playName;

	public int getPlayId() {
		return playId;
	}

	public void setPlayId(int playId) {
		this.playId = playId;
	}

	public String getPlayName() {
		return playName;
	}

	public void setPlayName(String playName) {
		this.playName = playName;
	}
}
