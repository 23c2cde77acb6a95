/*
 * Asks the system connectivity service anew on each call whether the device has an active network
 * that is connected.
 */
package com.gardaro.lottery.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetUtil {

	private NetUtil() {
	}

	/**
	 * True when a network is connected.
	 */
	@SuppressWarnings("deprecation")
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network counts as offline, so the method returns false
		// instead of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
