package com.gardaro.android.common.protocal;

/**
 * Stand-in for the outside protocol library: told when a request has finished.
 */
public interface IProtocolCallback {

	void callback(boolean isSucceed);
}
