/*
 * Builds PopupWindows for the lottery screens: a list of previous numbers, a grid of play types,
 * two wrappers around views the caller supplies, an HTML-formatted activities panel, and a
 * vertical column of selectable text items. Each method only creates and configures the window;
 * callers show it. Every window is focusable, so it takes touch and key input while open. The
 * selectable-item popup reports clicks through ISelectedItem, so the context passed in must
 * implement it.
 */
package com.gardaro.lottery.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.PlayChangeAdapter;
import com.gardaro.lottery.adapter.PrevNumberAdapter;
import com.gardaro.lottery.bean.ActivityInfo;
import com.gardaro.lottery.bean.CurrentPlayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出窗口工具类
 *
 */
public class WindowUtil {

	public static PopupWindow makePopupWindow(Context context, String[] s) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.popup_prev_numer, null);
		ListView mListView = (ListView) popupView.findViewById(R.id.prevlist);
		mListView.setAdapter(new PrevNumberAdapter(context,s));
		// Fixed size of 400 by 500 pixels, whatever the screen density.
		PopupWindow window = new PopupWindow(popupView, 400, 500, true);
		return window;
	}
	
	

	public static PopupWindow makePlayTypeChangeWindow(final Context context, List<CurrentPlayInfo>info) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.popup_gridview_changeplay, null);
		GridView gridView = (GridView) popupView.findViewById(R.id.select_grid);
		gridView.setAdapter(new PlayChangeAdapter(context, info));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window takes the full width, with its
		// height fitted to the grid.
		PopupWindow window = new PopupWindow(popupView, -1, -2, true);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.change_play_type_bg));
		return window;
	}
	
	/**
	 * 竞彩足球 玩法GridView
	 * @param context
	 * @param v
	 * @return
	 */
	public static PopupWindow makeJCFootPlayTypeChangeWindow(final Context context,View v){
		// The caller's view is used as the content as it is, sized to its own wrapped size.
		View popupView = v;
		PopupWindow window = new PopupWindow(popupView,LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ggfs_bg));
		return window;
	}
	
	/**
	 * 竞彩足球 进球数GridView
	 * @param context
	 * @param v
	 * @return
	 */
	public static PopupWindow makeJCFootJQSWindow(final Context context,View v){
		View popupView = v;
		// Unlike makeJCFootPlayTypeChangeWindow, this method sets no background drawable.
		PopupWindow window = new PopupWindow(popupView,LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT, true);
		return window;
	}
	
	@SuppressLint({"ParserError","ParserError"})
	public static PopupWindow ActivitiesPopupWindow(final Context context, ArrayList<ActivityInfo>s) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.activities, null);
		
		TextView title = (TextView)popupView.findViewById(R.id.activities_title);
		TextView content = (TextView)popupView.findViewById(R.id.activities_content);
		TextView close = (TextView)popupView.findViewById(R.id.activities_close);
		title.setText("最新活动");
		StringBuffer sb =new StringBuffer();
		
		LogUtil.log("最新活动  s.size()",s.size()+"");
		// Each activity adds a red title line, then its content with newlines turned into break
		// tags, because Html.fromHtml ignores plain newlines, then the URL on its own line; empty
		// fields are skipped.
		for(int i=0;i<s.size();i++){
			if(!CommonUtil.isEmpty(s.get(i).getTitle())){
				
				// A break comes before every title except the one at index 0, which separates the
				// entries.
				if(i!=0){
					sb.append("<br>");
				}
				sb.append("</font>");
				sb.append("<font color='"+"#cd0b01"+"'>");
				sb.append(s.get(i).getTitle());
				sb.append("</font>");
				sb.append("<br>");
			}
			if(!CommonUtil.isEmpty(s.get(i).getContent())){
				
				sb.append("\t\t");
				sb.append(s.get(i).getContent().replace("\n", "<br>"));
			}
		 
			if(!CommonUtil.isEmpty(s.get(i).getUrl())){
				sb.append("<br>");
				sb.append("\t\t");
				sb.append(s.get(i).getUrl());
			}
			
			
		}
		Spanned spanned = Html.fromHtml(sb.toString());
		content.setText(spanned);
		PopupWindow window = new PopupWindow(popupView,LinearLayout.LayoutParams.FILL_PARENT ,LinearLayout.LayoutParams.FILL_PARENT, true);
		// A fully transparent colour (0) is the window background, so only the panel's own layout
		// shows.
		ColorDrawable dw = new ColorDrawable(0);
		window.setBackgroundDrawable(dw);
		
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The close label dismisses the same window this method returns.
				window.dismiss();
				
			}
		});
		return window;
	}
	
	@SuppressLint("ResourceAsColor")
	public static PopupWindow makeSelectedItemWindow(final Context context, String[] strs) {
		
		View popupView = LayoutInflater.from(context).inflate(R.layout.popup_gridview_selected, null);
		LinearLayout ll = (LinearLayout)popupView.findViewById(R.id.pw_LinearLayout);
		
		ViewGroup.LayoutParams lp_tv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Divider lines are 1 pixel tall and as wide as the lottery_popup_line_width dimension.
		ViewGroup.LayoutParams lp_line = new ViewGroup.LayoutParams((int)context.getResources().getDimension(R.dimen.lottery_popup_line_width), 1);
			
		// One listener serves every item and sends the clicked text, so a context that does not
		// implement ISelectedItem makes the cast throw ClassCastException.
		OnClickListener  tvListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ISelectedItem)context).SelectedItem(((TextView)v).getText().toString());
				
			}
		};
		// getDimension returns pixels for the current density; the int casts truncate the
		// fractions.
		int left = (int)context.getResources().getDimension(R.dimen.lottery_popup_item_paddingleft);
		int top = (int) context.getResources().getDimension(R.dimen.lottery_popup_item_paddingtop);
		int font = (int) context.getResources().getDimension(R.dimen.lottery_popup_font_size);
		
		LogUtil.log("left", left+"  top="+top+"  font="+font);
		for(int i=0;i<strs.length;i++){
			
			TextView tv = new TextView(context);
			
			tv.setLayoutParams(lp_tv);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(left, top, left, top);
			tv.setTextColor(context.getResources().getColor(R.color.toast_text));
			tv.setText(strs[i]);
			tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_item_btn));
			tv.setOnClickListener(tvListener);
			ll.addView(tv);
			// A divider goes only between items, so n items get n-1 dividers.
			if(i!=strs.length-1){
				TextView line = new TextView(context);
				line.setLayoutParams(lp_line);
				line.setPadding(top, 0, top, 0);
				line.setGravity(Gravity.CENTER);
				line.setBackgroundColor(context.getResources().getColor(R.color.white));
				ll.addView(line);
			}
		}
		
		
		// The height is estimated from the top padding rather than measured: with top at 10 px and
		// 3 items it is 10*4*3+15 = 135 px.
		int window_height = top * 4 * strs.length+15;
		
		LogUtil.log("window_height", window_height+"\n w="+context.getResources().getDimension(R.dimen.lottery_popup_item_width));
		// The width comes from the lottery_popup_item_width dimension, not from the widest item.
		PopupWindow window = new PopupWindow(popupView, (int)context.getResources().getDimension(R.dimen.lottery_popup_item_width), window_height, true);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popuview));
		return window;
	}
}
