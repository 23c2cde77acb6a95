/*
 * Runs one shared countdown for the current bet screen through static fields. A screen sets
 * tvCountDown and mContext and then calls newCountDownTimer, which replaces mCountDownTimer and
 * starts it. Each tick writes the remaining time, formatted by formatTime, into the label. On
 * finish the timer sets Session.isCountDownTimeLoading and sends a fixed label to the context
 * through ISelectedItem, so that context must implement it. release clears these references when
 * their screen goes away.
 */
package com.gardaro.lottery.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.Session;

@SuppressLint("ParserError")
public class CountDownTimerUtil {
	public static CountDownTimer mCountDownTimer;
	public static TextView tvCountDown;
	public static Context mContext;

	public static CountDownTimer getTimer() {
		return mCountDownTimer;
	}

	public static void newCountDownTimer(long till, long ins) {
		LogUtil.log("newCountDownTimer", "newCountDownTimer");
		mCountDownTimer = new CountDownTimer(till, ins) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (tvCountDown != null) {
					tvCountDown.setText(formatTime(millisUntilFinished));
				}
			}

			@Override
			public void onFinish() {
				// If no context is registered when the timer ends, nothing happens and no refresh
				// is requested.
				if (mContext != null) {
					Session.isCountDownTimeLoading = true;
					((ISelectedItem) mContext).SelectedItem("刷新计时器");
				}
			}
		};
		mCountDownTimer.start();
	}

	public static void cancelCountDown() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			LogUtil.log("cancelCountDown", "cancelCountDown+");
		}
	}

	/**
	 * Drops the references a destroyed screen left here. When that screen owned the timer, the
	 * timer stops too: no screen is left to refresh it when it ends, so the next bet screen
	 * fetches anew.
	 */
	public static void release(Context context) {
		// The comparison is by identity, so only a label that belongs to this exact context is
		// dropped.
		if (tvCountDown != null && tvCountDown.getContext() == context) {
			tvCountDown = null;
		}
		if (mContext == context) {
			cancelCountDown();
			mCountDownTimer = null;
			mContext = null;
		}
	}

	public static String formatTime(long mss) {
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		int dd = hh * 24;

		// Example: 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds, which renders as
		// "1小时02分05秒".
		long day = mss / dd;

		long hour = (mss - day * dd) / hh;

		long minute = (mss - day * dd - hour * hh) / mi;

		long second = (mss - day * dd - hour * hh - minute * mi) / ss;

		String strDay = day + "天";
		String strHour = hour + "小时";
		String strMinute;
		if (minute < 10) {
			strMinute = "0" + minute + "分";
		} else {
			strMinute = minute + "分";
		}

		String strSecond = second < 10 ? "0" + second + "秒" : second + "秒";

		StringBuffer SB = new StringBuffer();
		// Once a day or more remains, minutes and seconds are dropped: 90,000,000 ms gives
		// "1天1小时".
		if (day > 0) {
			SB.append(strDay);
		}
		if (hour > 0) {
			SB.append(strHour);
		}

		if (day <= 0) {
			SB.append(strMinute);
			SB.append(strSecond);
		}

		return SB.toString();
	}
}
