/*
 * Static lookup from lottery keys to drawable resource ids, filled once by the static initializer
 * when the class loads. It holds three groups of keys: short lottery codes, id strings that point
 * to the same history images, and "groupbuy_" keys for group-buy logos.
 */
package com.gardaro.lottery.control;

import com.gardaro.lottery.R;

import java.util.HashMap;
import java.util.Map;

public class ImageMapping {
	
	/**
	 * Keys are case-sensitive exact strings, e.g. "3D" matches but "3d" does not; "groupbuy_3d" is
	 * a separate key with its own logo.
	 */
	private static Map<String, Integer> imageMap = new HashMap<String, Integer>();
	static{
		imageMap.put("ssq", R.drawable.his_lottery_ssq);
		imageMap.put("cjdlt", R.drawable.his_lottery_dlt);
		imageMap.put("dlc", R.drawable.his_lottery_syw);
		imageMap.put("3D", R.drawable.his_lottery_fc3d);
		imageMap.put("p3", R.drawable.his_lottery_pl3);
		imageMap.put("p5", R.drawable.his_lottery_pl5);
		imageMap.put("qlc", R.drawable.his_lottery_qlc);
		imageMap.put("qxc", R.drawable.his_lottery_qxc);
		imageMap.put("ssc", R.drawable.his_lottery_ssc);
		imageMap.put("ssl", R.drawable.his_lottery_ssl);
		imageMap.put("11ydj", R.drawable.his_lottery_syy);
		imageMap.put("lcb", R.drawable.his_lottery_6cbq);
		imageMap.put("jqc", R.drawable.his_lottery_4cjq);
		imageMap.put("rx9", R.drawable.his_lottery_rx9);
		imageMap.put("sfc", R.drawable.his_lottery_zcsf);
		
		// Id keys reuse the images of the code keys above, so "01" and "ssq" both give
		// his_lottery_ssq, and "23529" and "cjdlt" both give his_lottery_dlt.
		imageMap.put("01", R.drawable.his_lottery_ssq);
		imageMap.put("02", R.drawable.his_lottery_ssl);
		imageMap.put("05", R.drawable.his_lottery_fc3d);
		imageMap.put("23528", R.drawable.his_lottery_qlc);
		imageMap.put("10022", R.drawable.his_lottery_qxc);
		imageMap.put("23529", R.drawable.his_lottery_dlt);
		imageMap.put("33", R.drawable.his_lottery_pl3);
		imageMap.put("35", R.drawable.his_lottery_pl5);
		imageMap.put("D11", R.drawable.his_lottery_syy);
		imageMap.put("10401", R.drawable.his_lottery_ssc);
		imageMap.put("23009", R.drawable.his_lottery_syw);
		imageMap.put("100", R.drawable.his_lottery_rx9);
		imageMap.put("101", R.drawable.his_lottery_6cbq);
		imageMap.put("102", R.drawable.his_lottery_4cjq);
		imageMap.put("103", R.drawable.his_lottery_zcsf);

		// Group-buy keys map to their own logo drawables, not to the history images used above.
		imageMap.put("groupbuy_sfc", R.drawable.tobuy_sfc_logo);
		imageMap.put("groupbuy_rxj", R.drawable.tobuy_rxj_logo);
		imageMap.put("groupbuy_ssq", R.drawable.tobuy_ssq_logo);
		imageMap.put("groupbuy_dlt", R.drawable.tobuy_dlt_logo);
		imageMap.put("groupbuy_3d", R.drawable.tobuy_3d_logo);
		imageMap.put("groupbuy_pl3", R.drawable.tobuy_p3_logo);
	}
	
	/**
	 * Returns an Integer, which is null for an unknown key; unboxing that null to int throws
	 * NullPointerException.
	 */
	public static Integer getValue(String key){
		return imageMap.get(key);
	}

}
