/*
 * Starts or stops the ServiceManagerJfk service whenever a broadcast arrives, based on whether
 * NetUtil.checkNet reports a network. The service is started when connected and stopped otherwise.
 * Both helpers first read the "boolean" flag from the "tuisong" preferences and do nothing when it
 * is true.
 */
package com.gardaro.lottery.broadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.org.androidpn.client.ServiceManagerJfk;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	private Intent intent;
	private SharedPreferences sp;
	/**
	 * Set at the start of each onReceive, before either helper runs; both helpers build their
	 * service manager and preferences from it.
	 */
	private Context mContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("onReceive", "onReceive");	
		mContext = context;
		boolean isConnected = NetUtil.checkNet(context);
		// Any exception thrown while starting or stopping the service is caught and dropped, so
		// onReceive always returns normally.
		try {
			if(isConnected){
				startTuisongServer();
			}else {
				stoptTuisongServer();
			}
		} catch (Exception e) {
			
		}
	}
	private void stoptTuisongServer() {
		ServiceManagerJfk serviceManager = new ServiceManagerJfk(mContext);
		SharedPreferences spp = mContext.getSharedPreferences("tuisong", Context.MODE_PRIVATE);
		LogUtil.log("ConnectionChangeReceiver", "stoptTuisongServer");
		// An empty if-branch: a stored true means no action, so the stop happens only when the
		// flag is false or absent.
		if(spp.getBoolean("boolean", false)){
		}else{
			serviceManager.stopService();
			LogUtil.log("ConnectionChangeReceiver", "serviceManager.stopService();");
		}
	}
	private void startTuisongServer() {
		ServiceManagerJfk serviceManager = new ServiceManagerJfk(mContext);
		SharedPreferences spp = mContext.getSharedPreferences("tuisong", Context.MODE_PRIVATE);
		LogUtil.log("ConnectionChangeReceiver", "startTuisongServer");
		// Same flag check as the stop path, so one preference suppresses both starting and
		// stopping.
		if(spp.getBoolean("boolean", false)){
		}else{
			serviceManager.startService();
			LogUtil.log("ConnectionChangeReceiver", "serviceManager.startService();");
		}
	}
}
