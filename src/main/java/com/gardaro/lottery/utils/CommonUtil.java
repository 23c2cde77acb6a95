package com.gardaro.lottery.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.gardaro.lottery.control.StringMapping;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common helpers: empty checks, lottery ids and names, bet content and form checks.
 */
public class CommonUtil {

	/**
	 * Each lottery id with the name the config lists it under (*.lottery.order), which the images
	 * (ImageMapping) and the hall list use too. Display names are the string resources that
	 * StringMapping gives per id.
	 */
	private static final String[][] LOTTERY_NAMES = { { "01", "ssq" }, { "02", "ssl" }, { "05", "3D" },
			{ "23528", "qlc" }, { "10022", "qxc" }, { "23529", "cjdlt" }, { "33", "p3" }, { "35", "p5" },
			{ "23009", "dlc" }, { "D11", "11ydj" }, { "10401", "ssc" }, { "100", "rx9" }, { "101", "lcb" },
			{ "102", "jqc" }, { "103", "sfc" } };

	/** Play type a 大乐透 bet takes when it is placed with 追加. */
	private static final String DLT_ADD_PLAY_TYPE = "3";

	private static final Pattern TIME = Pattern.compile("^\\d{4}-(\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2})");

	private CommonUtil() {
	}

	/**
	 * True for null or blank text.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True when the input holds no text but blanks.
	 */
	public static boolean isEmpty(EditText editText) {
		return editText == null || isEmpty(editText.getText().toString());
	}

	/**
	 * The config name of a lottery id ("01" gives "ssq"), or the id itself when it is unknown.
	 */
	public static String lotteryId2Name(String id) {
		for (String[] lottery : LOTTERY_NAMES) {
			if (lottery[0].equals(id)) {
				return lottery[1];
			}
		}
		return id;
	}

	/**
	 * The display name of a lottery id ("01" gives "双色球"), or the id itself when it is unknown.
	 */
	public static String lotteryId2ChineseName(String lotteryId) {
		Integer name = StringMapping.getValue(lotteryId);
		Context context = application();
		return name == null || context == null ? lotteryId : context.getString(name);
	}

	/**
	 * The lottery id of a display name ("双色球" gives "01"), or null when no lottery has that
	 * name.
	 */
	public static String lotteryNameString2Id(String chineseName) {
		Context context = application();
		if (context == null || isEmpty(chineseName)) {
			return null;
		}
		for (String[] lottery : LOTTERY_NAMES) {
			if (chineseName.equals(context.getString(StringMapping.getValue(lottery[0])))) {
				return lottery[0];
			}
		}
		return null;
	}

	/**
	 * The application, whose resources hold the display names; none outside an app.
	 */
	private static Context application() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when the lottery is on sale: the config's sale list (all.lottery.sell, ids joined by
	 * "|") holds it, or no sale list has been stored yet.
	 */
	public static boolean isLotteryOnSale(Context context, String lotteryId) {
		String sell = SharedPreferencesUtils.getStringValueBySpecifiedKeyInConfigSp(context, "all.lottery.sell");
		return "0".equals(sell) || Arrays.asList(sell.split("\\|")).contains(lotteryId);
	}

	/**
	 * One bet entry "numbers@playType@saleType@multiple@money" as the server takes it: the
	 * multiple set and the money, given for multiple 1, multiplied by it.
	 */
	public static String wrapBetBallContent(String betNum, String multiple) {
		return wrap(betNum, multiple, null, 1);
	}

	/**
	 * The same for 大乐透 with 追加: the 追加 play type, and each stake costs half as much again.
	 */
	public static String wrapBetBallContentForDLTAdd(String betNum, String multiple) {
		return wrap(betNum, multiple, DLT_ADD_PLAY_TYPE, 1.5);
	}

	private static String wrap(String betNum, String multiple, String playType, double priceFactor) {
		String[] parts = betNum.split("@", -1);
		if (parts.length < 5) {
			return betNum;
		}
		int times = isEmpty(multiple) ? 1 : Integer.parseInt(multiple.trim());
		if (playType != null) {
			parts[1] = playType;
		}
		parts[3] = String.valueOf(times);
		try {
			double money = Double.parseDouble(parts[4]) * priceFactor * times;
			parts[4] = money == Math.rint(money) ? String.valueOf((long) money) : String.valueOf(money);
		} catch (NumberFormatException e) {
			// No money given: the entry keeps what it has.
		}
		return TextUtils.join("@", parts);
	}

	/**
	 * count different numbers from 0 to max - 1, in rising order.
	 */
	public static int[] getRandomNumber(int count, int max) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (int i = 0; i < max; i++) {
			numbers.add(i);
		}
		Collections.shuffle(numbers);
		List<Integer> picked = numbers.subList(0, count);
		Collections.sort(picked);
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = picked.get(i);
		}
		return result;
	}

	/**
	 * A server time "yyyy-MM-dd HH:mm[:ss]" shown as "MM-dd HH:mm"; other text is returned as it
	 * is.
	 */
	public static String lotteryTimeFormat(String time) {
		if (isEmpty(time)) {
			return "";
		}
		Matcher matcher = TIME.matcher(time.trim());
		return matcher.find() ? matcher.group(1) : time;
	}

	/**
	 * True when the date ("MM-dd" or "yyyy-MM-dd") is today.
	 */
	public static boolean TimeCompare(String date) {
		return !isEmpty(date) && new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).endsWith(date.trim());
	}

	/**
	 * True when the text holds only letters, digits and Chinese punctuation, none of the special
	 * characters a title or description may not contain.
	 */
	public static boolean hasNoSpecialChars(String str) {
		return str != null && str.matches("[\\p{L}\\p{N}，。！？、]*");
	}

	/**
	 * True for an 11-digit mainland mobile number.
	 */
	public static boolean validateMoblie(EditText editText) {
		return editText != null && editText.getText().toString().trim().matches("1\\d{10}");
	}

	/**
	 * The phone number of the SIM card, or null when it is unknown or may not be read.
	 */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm == null ? null : tm.getLine1Number();
			if (number != null && number.startsWith("+86")) {
				number = number.substring(3);
			}
			return isEmpty(number) ? null : number;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
