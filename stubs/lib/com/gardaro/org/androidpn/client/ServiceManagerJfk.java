package com.gardaro.org.androidpn.client;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside push client: starts no service and connects to nothing; each call
 * writes a log line.
 */
public class ServiceManagerJfk {

	private static final String TAG = "ServiceManagerJfk";

	public ServiceManagerJfk(Context context) {
		Log.d(TAG, "created");
	}

	public void setNotificationIcon(int drawableId) {
		Log.d(TAG, "setNotificationIcon " + drawableId);
	}

	public void startService() {
		Log.d(TAG, "startService");
	}

	public void stopService() {
		Log.d(TAG, "stopService");
	}
}
