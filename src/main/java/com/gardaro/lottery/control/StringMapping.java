/*
 * Static lookup from lottery id strings to string resource ids, filled once when the class loads.
 * It uses the same id keys as ImageMapping's id group, so "23529" gives R.string.dlt here and
 * his_lottery_dlt there.
 */
package com.gardaro.lottery.control;

import com.gardaro.lottery.R;

import java.util.HashMap;
import java.util.Map;

public class StringMapping {
	
	private static Map<String, Integer> stringMap = new HashMap<String, Integer>();
	static{
		stringMap.put("01", R.string.ssq);
		stringMap.put("02", R.string.ssl);
		stringMap.put("05", R.string.d3);
		stringMap.put("23528", R.string.qlc);
		stringMap.put("10022", R.string.qxc);
		stringMap.put("23529", R.string.dlt);
		stringMap.put("33", R.string.p3);
		stringMap.put("35", R.string.p5);
		stringMap.put("D11", R.string.syydj);
		stringMap.put("10401", R.string.ssc);
		stringMap.put("23009", R.string.dlc);
		stringMap.put("100", R.string.zrx9);
		stringMap.put("101", R.string.lcb);
		stringMap.put("102", R.string.jqc);
		stringMap.put("103", R.string.sfc);
	}
	
	/**
	 * Returns null for a key without an entry.
	 */
	public static Integer getValue(String key){
		return stringMap.get(key);
	}

}
