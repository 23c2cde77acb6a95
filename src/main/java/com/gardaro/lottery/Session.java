package com.gardaro.lottery;

import android.app.Activity;

import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide session state: the logged-in account, its balances, the current issue and the
 * flags screens use to tell each other to reload. Every member is static.
 */
public class Session {

	/** Screens closed together when the user leaves the app from More. */
	public static List<Activity> ActivityList = new ArrayList<Activity>();
	/** Recharge screens closed together once a recharge is done. */
	public static List<Activity> ActivityList_close = new ArrayList<Activity>();
	/** Bets rebuilt from saved numbers; an ArrayList, passed on as a parcelable list. */
	public static List<LotteryBetInfo> betInfo_list = new ArrayList<LotteryBetInfo>();

	public static boolean IsLogin;
	public static String USERID;
	public static String USERNAME;
	/** Account balance in yuan, as text. */
	public static String Balance;
	/** 彩金 balance in yuan, as text. */
	public static String Free;
	public static String Bonus;
	/** Retcode of the last profile completion; "04" means the profile is still incomplete. */
	public static String REGISTER;
	public static String NotReadMessage = "0";
	/** Method code of the last reply, set by DispatcherFilter. */
	public static String METHOD_ID;

	public static String NewestIssue;
	public static String endTimeGroupBuy;
	public static boolean isCountDownTimeLoading;
	public static boolean refresh;
	public static boolean refresh_join;
	public static boolean refresh_money;

	/** Where the app can be downloaded, appended to share texts. */
	public static String download_url = HttpHandler.SERVER_URL + "/download/lottery.apk";
	/** The 翼支付 account number of this phone; none is known here. */
	public static String PRODUCTNO = "";
	public static String LOCATION = "";

	private Session() {
	}
}
