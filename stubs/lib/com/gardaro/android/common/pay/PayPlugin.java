package com.gardaro.android.common.pay;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the payment plug-in (the outside billing service that pays a recharge order).
 * The real service can't be had, so every payment answers unpaid and no money moves.
 */
public class PayPlugin {

	/**
	 * Pays the server's recharge order through the given channel ("yl", "zfbap", "sjap").
	 *
	 * @return whether the order was paid; always false here
	 */
	public static boolean pay(Activity activity, String channel, String merchantId,
			String merchantOrderId, String merchantOrderTime, String sign) {
		Log.i("PayPlugin", "stand-in: order " + merchantOrderId + " (" + channel + ") not paid");
		return false;
	}
}
