/*
 * A shared instance from getInstance whose mashall and getCode return null and whose unmashall
 * does nothing with the reply, so it keeps no parsed state.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * 最新消息的详细信息
 * 
 * 
 */
public class NewInfoContentBody implements IProtocolFilter {

	public static final String CODE = "W10019";

	public static NewInfoContentBody getInstance() {
		return Hodler.instance;
	}

	/**
	 * Built once, when getInstance first touches this class.
	 */
	private static class Hodler {
		final static NewInfoContentBody instance = new NewInfoContentBody();
	}

	private NewInfoContentBody() {
		super();
	}

	private String id;

	public String mashall() {
		return null;
	}

	public void unmashall(String message) {

	}

	public String getCode() {
		return null;
	}

}
