/*
 * Builds lists of lottery entries for display, each pairing a name with an image id looked up in
 * ImageMapping. getLotteryHisNumList reads ids from a string-array resource. The per-category
 * methods read a '|'-separated order string from the "gardaro_lottery_configuration" preferences,
 * and getGroupBuyMainList pairs arrays supplied by the caller. Every method except
 * getLotteryHisNumList clears and refills the same list field and returns it, so the next such
 * call empties and overwrites a list returned earlier.
 */
package com.gardaro.lottery.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.DisplayLotteryInfo;
import com.gardaro.lottery.bean.HistoryNumInfo;
import com.gardaro.lottery.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryListHandler {

	/**
	 * Shared by all the DisplayLotteryInfo methods; callers receive this same instance each time,
	 * not a copy.
	 */
	private List<DisplayLotteryInfo> list;
	private Context mContext;
	private SharedPreferences sp;
	
	public LotteryListHandler(Context context){
		mContext = context;
		list = new ArrayList<DisplayLotteryInfo>();
		sp =context.getSharedPreferences("gardaro_lottery_configuration", Context.MODE_PRIVATE);
	}
	
	/**
	 * Builds a new list on each call, so its result is not affected by the other methods.
	 */
	public List<HistoryNumInfo> getLotteryHisNumList(){
		List<HistoryNumInfo> hisNumInfos = new ArrayList<HistoryNumInfo>();
		String[] his_lottery_ids = mContext.getResources().getStringArray(R.array.lottery_history_num_arrays);
		for(int i = 0; i < his_lottery_ids.length; i++){
		HistoryNumInfo info = new HistoryNumInfo();
		info.setLotteryId( his_lottery_ids[i] );
		// The image id is null when the resource id has no ImageMapping entry.
		info.setImageId( ImageMapping.getValue( his_lottery_ids[i] ) );
		hisNumInfos.add( info );
		}
		return hisNumInfos;
	}

	public List<DisplayLotteryInfo> getDefLotteryList(){
		if(list != null){
			// Removing the list from itself empties it, the same as clear().
			list.removeAll(list);
		}
		// Returns null when the key was never stored.
		String string = sp.getString("all.lottery.order",null);
		String[] arrayStr = null;
		// Splitting happens only when CommonUtil.isEmpty accepts the value; otherwise arrayStr
		// stays null and an empty list is returned.
		if(!CommonUtil.isEmpty(string)){
			// The pipe is escaped because split takes a regex. For example "ssq|cjdlt|3D" gives
			// three entries with images his_lottery_ssq, his_lottery_dlt and his_lottery_fc3d;
			// "a||b" gives an empty middle name, while trailing empty parts are dropped.
			arrayStr = string.split("\\|");
		}
		if(arrayStr != null){
			for(int i = 0; i < arrayStr.length; i++){
				DisplayLotteryInfo info = new DisplayLotteryInfo();
				info.setLotteryName(arrayStr[i]);
				info.setImageId( ImageMapping.getValue( arrayStr[i] ) );
				list.add(info);
			}
		}
		return list;
	}
	
	/**
	 * Same parsing as getDefLotteryList, reading the "fc.lottery.order" key.
	 */
	public List<DisplayLotteryInfo> getFcLotteryList(){
		if(list != null){
			list.removeAll(list);
		}
		String string  = sp.getString("fc.lottery.order", null);
		String[] arrayString = null;
		if(!CommonUtil.isEmpty(string)){
			arrayString = string.split("\\|");
		}
		if(arrayString != null){
			for(int i =0; i < arrayString.length; i++){
				DisplayLotteryInfo info = new DisplayLotteryInfo();
				info.setLotteryName(arrayString[i]);
				info.setImageId( ImageMapping.getValue( arrayString[i] ) );
				list.add(info);
			}
		}
		return list;
	}
	
	/**
	 * Same parsing, reading "tc.lottery.order".
	 */
	public List<DisplayLotteryInfo> getTcLotteryList(){
		if(list != null){
			list.removeAll(list);
		}
		String string = sp.getString("tc.lottery.order", null);
		String[] arrayString = null;
		if(!CommonUtil.isEmpty(string)){
			arrayString = string.split("\\|");
		}
		if(arrayString !=null){
			for(int i=0; i< arrayString.length; i++){
				DisplayLotteryInfo info = new DisplayLotteryInfo();
				info.setLotteryName(arrayString[i]);
				info.setImageId( ImageMapping.getValue( arrayString[i] ) );
				list.add(info);
			}
		}
		return list;
	}
	/**
	 * Same parsing, reading "kk.lottery.order".
	 */
	public List<DisplayLotteryInfo> getKkLotteryList(){
		if(list != null){
			list.removeAll(list);
		}
		String string = sp.getString("kk.lottery.order", null);
		String[] arrayString = null;
		if(!CommonUtil.isEmpty(string)){
			arrayString = string.split("\\|");
		}
		if(arrayString !=null){
			for(int i=0; i< arrayString.length; i++){
				DisplayLotteryInfo info = new DisplayLotteryInfo();
				info.setLotteryName(arrayString[i]);
				info.setImageId( ImageMapping.getValue( arrayString[i] ) );
				list.add(info);
			}
		}
		return list;
	}
	/**
	 * Same parsing, reading "jj.lottery.order".
	 */
	public List<DisplayLotteryInfo> getJjLotteryList(){
		if(list != null){
			list.removeAll(list);
		}
		String string = sp.getString("jj.lottery.order", null);
		String[] arrayString = null;
		if( !CommonUtil.isEmpty(string) ){
			arrayString = string.split("\\|");
		}
		if(arrayString !=null){
			for(int i=0; i< arrayString.length; i++){
				DisplayLotteryInfo info = new DisplayLotteryInfo();
				info.setLotteryName(arrayString[i]);
				info.setImageId( ImageMapping.getValue( arrayString[i] ) );
				list.add(info);
			}
		}
		return list;
	}
	/**
	 * name and id are parallel arrays indexed together. For example name {"x"} with id
	 * {"groupbuy_ssq"} gives one entry named "x" with tobuy_ssq_logo.
	 */
	public List<DisplayLotteryInfo> getGroupBuyMainList(String[] name, String[] id){
		if(list != null){
			list.removeAll(list);
		}
		// If either array is null, the cleared, empty list is returned.
		if( name != null && id != null ){
			// The loop runs to name.length, so an id array shorter than name throws
			// ArrayIndexOutOfBoundsException.
			for( int i = 0; i < name.length; i++ ){
				DisplayLotteryInfo info = new DisplayLotteryInfo();
				info.setLotteryName( name[i] );
				info.setImageId( ImageMapping.getValue( id[i] ));
				list.add(info);
			}
		}
		return list;
	}
}
