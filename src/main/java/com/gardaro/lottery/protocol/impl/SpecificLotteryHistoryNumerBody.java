/*
 * Holds the query parameters for a lottery's number history: lottery id, issue number, limit and
 * offset. The setters fill one shared instance that the holder class builds on the first
 * getInstance call, so values set by one caller remain for the next.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;

public class SpecificLotteryHistoryNumerBody implements IProtocolFilter{
	
	public final static String CODE = "W10007";
	
	private String lotteryId;
	private String issueNum;
	private String limit;
	private String offset;
	
	
	private static class Hodler {
		final static SpecificLotteryHistoryNumerBody instance = new SpecificLotteryHistoryNumerBody();
	}
	
	public static SpecificLotteryHistoryNumerBody getInstance() {
		return Hodler.instance;
	}
	
	private SpecificLotteryHistoryNumerBody() {
		
	}
	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}
	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	
	
	@Override
	public String mashall() {
		return null;
	}

	@Override
	public void unmashall(String message) {
	}

	@Override
	public String getCode() {
		return null;
	}

}
