/*
 * Reads and writes string and boolean values in app-private SharedPreferences files: a login-info
 * file, a configuration file, and any file the caller names. Each write opens a fresh editor and
 * commits it synchronously, so a map of n entries costs n separate commits. A missing key reads as
 * "0" for configuration strings, false for configuration booleans, and null for strings in a named
 * file.
 */
package com.gardaro.lottery.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SharedPreferencesUtils {

	public static void setLoginInfoSp(Context context, Map<String, String> infoMap) {

		// Existing keys that are not in infoMap are kept; only the given keys are overwritten.
		SharedPreferences sp = context.getSharedPreferences("gardaro_login_info", Context.MODE_PRIVATE);
		Set<String> set = infoMap.keySet();
		Iterator<String> it = set.iterator();
		String s;
		while (it.hasNext()) {
			s = it.next();
			sp.edit().putString(s, infoMap.get(s)).commit();
		}

	}

	/**
	 * 获取config文件下指定key的值
	 * 
	 * @param Key
	 * @return
	 */
	public static String getStringValueBySpecifiedKeyInConfigSp(Context context, String Key) {

		SharedPreferences sp = context.getSharedPreferences("gardaro_lottery_configuration", Context.MODE_PRIVATE);
		// A missing key reads as the string "0", not null, so callers cannot tell an absent key
		// from a stored "0".
		String value = sp.getString(Key, "0");

		return value;

	}

	/**
	 * 获取config文件下指定key的值
	 * 
	 * @param Key
	 * @return
	 */
	public static boolean getBoolValueBySpecifiedKeyInConfigSp(Context context, String Key) {

		SharedPreferences sp = context.getSharedPreferences("gardaro_lottery_configuration", Context.MODE_PRIVATE);
		boolean value = sp.getBoolean(Key, false);
		return value;

	}

	/**
	 * Same per-entry commit pattern as the login file, but it writes into the configuration file.
	 */
	public static void setConfigInfoSp(Context context, Map<String, String> infoMap) {

		SharedPreferences sp = context.getSharedPreferences("gardaro_lottery_configuration", Context.MODE_PRIVATE);
		Set<Entry<String, String>> set = infoMap.entrySet();
		Iterator<Entry<String, String>> it = set.iterator();
		Entry<String, String> entry;
		String key;
		String value;
		while (it.hasNext()) {
			entry = it.next();
			key = entry.getKey();
			value = entry.getValue();
			sp.edit().putString(key, value).commit();
		}

	}

	/**
	 * 创建或者覆盖一个新的SharedPreferences
	 * 
	 * @param c
	 * @param name
	 *            (SharedPreferences名字）)
	 * @param key
	 * @param content
	 */
	public static void createNewSharedPrefrences(Context c, String name, String key, String content) {
		SharedPreferences s = c.getSharedPreferences(name, Context.MODE_PRIVATE);
		s.edit().putString(key, content).commit();
	}

	/**
	 * 根据指定SharedPrefrences name 和key 获取value
	 * 
	 * @param c
	 * @param name
	 * @param key
	 * @return
	 */
	public static String getValueSharedPrefrences(Context c, String name, String key) {
		String str = null;
		SharedPreferences s = c.getSharedPreferences(name, Context.MODE_PRIVATE);
		str = s.getString(key, null);

		return str;

	}

	/**
	 * 根据指定name和指定key删除对应的SharedPreferences记录
	 * 
	 * @param c
	 * @param name
	 * @param key
	 */
	public static void removeByKeySharedPrefrences(Context c, String name, String key) {
		SharedPreferences s = c.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Removing an absent key still commits and changes nothing.
		s.edit().remove(key).commit();
	}

}
