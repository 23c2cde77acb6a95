package com.gardaro.android.common.protocal;

/**
 * Stand-in for the outside protocol library: a message part that writes itself for the server
 * and reads the server's reply.
 */
public interface IProtocolFilter {

	/**
	 * The request form: the object the body is written from, or its text.
	 */
	Object mashall();

	/**
	 * Reads the reply JSON text.
	 */
	void unmashall(String message);

	/**
	 * The protocol method code, such as "W10002".
	 */
	String getCode();
}
