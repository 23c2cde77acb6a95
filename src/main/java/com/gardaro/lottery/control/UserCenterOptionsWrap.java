/*
 * Turns the user_option_arrays resource into UserCenterOptionInfo entries, each holding the option
 * text and the ImageMapping image for that text, or null if there is none.
 */
package com.gardaro.lottery.control;

import android.content.Context;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.UserCenterOptionInfo;

import java.util.ArrayList;
import java.util.List;

public class UserCenterOptionsWrap {

	private Context mContext;
	private List<UserCenterOptionInfo>list;
	
	public UserCenterOptionsWrap(Context context){
		mContext = context;
		list = new ArrayList<UserCenterOptionInfo>();
	}
	
	/**
	 * The list is never cleared, so each call appends another full set; for example three options
	 * read twice give six entries.
	 */
	public List<UserCenterOptionInfo> getLotteryList(){
		String[] options = mContext.getResources().getStringArray(R.array.user_option_arrays);
		for(int i = 0; i < options.length; i++){
			UserCenterOptionInfo info = new UserCenterOptionInfo();
			info.setOptionName(options[i]);
			info.setImageID( ImageMapping.getValue( options[i] ) );
			list.add(info);
		}
		return list;
	}
}
