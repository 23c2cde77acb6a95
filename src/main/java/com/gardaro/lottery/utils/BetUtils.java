/*
 * Converts between bet codes and display text: zero-padded two-digit numbers, and the four
 * big/small/odd/even labels (大, 小, 单, 双). int2dxds and str2Int are inverses over the codes 2, 1, 5
 * and 4. arrayNum2Str uses a different scheme, the indexes 0 to 3, for the same labels in the same
 * order.
 */
package com.gardaro.lottery.utils;

/**
 * 购彩工具类
 *
 */
public class BetUtils {
	
	/**
	 * 
	 * @param num 数字
	 * @return 转换为String  小于10为03
	 */
	public static String int2Str(int num){


			String rString="";
			
			// Only values below 10 get a leading zero: 3 gives "03" and 12 gives "12".
			if (num < 10) {

				rString = "0" + String.valueOf(num);
			} else {
				rString = String.valueOf(num);
			}


	return rString;

	}
	
	/**
	 * 将大小单双的int值转为中文
	 * @param num	2,1,5,4
	 * @return	大，小，单，双
	 */
	public static String int2dxds(String num){
		String s = "";

		// A code that matches none of the four gives an empty string.
		if (num.equals("2")) {
			s = "大";
		} else if (num.equals("1")) {
			s = "小";
		} else if (num.equals("5")) {
			s = "单";
		} else if (num.equals("4")) {
			s = "双";
		}

		return s;
	}
	
	/**
	 * 将大小单双的序号转为中文
	 * @param ballNumbers	0,1,2,3
	 * @return	大，小，单，双
	 */
	public static String[] arrayNum2Str(String[] ballNumbers) {
		String[] result = new String[ballNumbers.length];

		// An element matching none of "0" to "3" stays null in the result array.
		for (int i = 0; i < ballNumbers.length; i++) {
			if (ballNumbers[i].equals("0")) {
				result[i] = "大";
			} else if (ballNumbers[i].equals("1")) {
				result[i] = "小";
			} else if (ballNumbers[i].equals("2")) {
				result[i] = "单";
			} else if (ballNumbers[i].equals("3")) {
				result[i] = "双";
			}
		}
		return result;
	}
	
	/**
	 * 将大小单双的中文转为int值
	 * @param string	大，小，单，双
	 * @return	2,1,5,4
	 */
	public static String str2Int(String string){
		String s = "";

		if (string.equals("大")) {
			s = "2";
		} else if (string.equals("小")) {
			s = "1";
		} else if (string.equals("单")) {
			s = "5";
		} else if (string.equals("双")) {
			s = "4";
		}

		return s;
	}

}
