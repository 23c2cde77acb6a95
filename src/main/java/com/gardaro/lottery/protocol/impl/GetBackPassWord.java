/*
 * Implements the filter interface with an empty method code and no behavior: mashall returns null,
 * unmashall ignores its input, and the single instance holds no fields.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;

public class GetBackPassWord implements IProtocolFilter {

	public static final String CODE = "";

	private GetBackPassWord() {
	}

	public static GetBackPassWord getInstance() {
		return Hodler.instance;
	}

	private static class Hodler {
		static final GetBackPassWord instance = new GetBackPassWord();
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
		return CODE;
	}

}
