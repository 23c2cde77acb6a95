/*
 * A shared instance from getInstance: mashall and getCode return null, and unmashall ignores its
 * input, so calls leave nothing behind to read.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;

/**
 * 最新消息的列表
 * 
 * 
 */
public class NewInfoListBody implements IProtocolFilter {

	public static final String CODE = "W20001";

	public static NewInfoListBody getInstance() {
		return Hodler.instance;
	}

	/**
	 * Created lazily, once, on the first getInstance call.
	 */
	private static class Hodler {
		final static NewInfoListBody instance = new NewInfoListBody();
	}

	private NewInfoListBody() {
		super();
	}

	private String systemFlag;

	public String mashall() {

		return null;
	}

	public void unmashall(String message) {
	}

	public String getCode() {
		return null;
	}

}
