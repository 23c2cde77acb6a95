package com.gardaro.android.common.log;

import android.util.Log;

/**
 * Stand-in for the outside logging helper: writes each line to the Android debug log.
 */
public class LogUtil {

	private LogUtil() {
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
