/*
 * When a broadcast arrives and NetUtil reports no network, closes the dialog given at construction
 * if it is showing, makes the optional bet view clickable again and shows the net_unavailable
 * toast. When a network is present it does nothing.
 */
package com.gardaro.lottery.broadCastReceiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;

public class NetUnableDialogDismissReceiver extends BroadcastReceiver{

	private Dialog dialog;
	private TextView betView;
	private Context mContext;
	
	/**
	 * Leaves betView null, so only the dialog and the toast are handled.
	 */
	public NetUnableDialogDismissReceiver(Dialog dialog){
		this(dialog,null);
	}
	
	public NetUnableDialogDismissReceiver(Dialog dialog, TextView betView){
		this.dialog=dialog;
		this.betView=betView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("onReceive", "onReceive");
		mContext = context;
		boolean isConnected = NetUtil.checkNet(context);
		if(!isConnected){
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				// Only a view that is currently not clickable is changed.
				if(betView!=null&&!betView.isClickable()){
					betView.setClickable(true);
				}
				ToastUtil.showToast(mContext, R.string.net_unavailable);
		}
	}
	
}
