/*
 * Turns a list of GroupBuyDetailListBean records into list rows. Each row shows an arc progress
 * bar, a shortened user name, a visibility label, the deposit, the total money and the surplus
 * count. getView turns each record's progress text into a whole percentage and a sweep angle out
 * of 360, and passes both to the CustomArcBar. It hands the same two numbers, the bean, and the
 * lottery id and name from the constructor to an ItemListener. Clicking a row launches
 * GroupBuyCaseDetailActivity for a result through the hosting GroupBuyDetailListActivity.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.activity.GroupBuyCaseDetailActivity;
import com.gardaro.lottery.activity.GroupBuyDetailListActivity;
import com.gardaro.lottery.protocol.impl.GroupBuyDetailListBean;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.view.CustomArcBar;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyDetailListAadpter extends BaseAdapter{
       
          private Context mContext;
          /**
           * Replaced by the list given to the constructor and may become null, which getCount and
           * getItem guard against.
           */
          List<GroupBuyDetailListBean> lists = new ArrayList<GroupBuyDetailListBean>();

          private LayoutInflater mInflater;
          private String  lotteryid;
          private String lottery_name;

          /**
           * Leaves mContext null, so getView cannot inflate rows through this instance.
           */
          public GroupBuyDetailListAadpter(){
          }

		/**
		 * Keeps the caller's list by reference, so later changes show after notifyDataSetChanged.
		 * lotteryid and lottery_name are only passed on to the detail screen.
		 */
		public GroupBuyDetailListAadpter(Context context,List<GroupBuyDetailListBean> lists,String lotteryid,String lottery_name) {

			mContext = context;
			this.lotteryid = lotteryid;
			this.lists = lists;
			this.lottery_name = lottery_name;

		}

		@Override
		public int getCount() {
			return lists != null ? lists.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// With no list, the position itself is returned instead of a bean.
			return lists != null ? lists.get(position) : position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupBuyDetailListBean mGroupBuyDetailListBean = null;
			if (lists != null && lists.size()>0) {
				mGroupBuyDetailListBean = lists.get(position);
			}
			LogUtil.log("GroupBuyDetailListBean ",mGroupBuyDetailListBean.getMoney()+"  "+mGroupBuyDetailListBean.getProgres()+"  "+mGroupBuyDetailListBean.getOrderId());
            int pencnet = 1;
            int angle = 1;
			ViewHolder mViewHolder;
			// A recycled row already carries its ViewHolder as the tag, so findViewById runs only
			// once per inflated row.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.groupbuydetaillist_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mCustomArcBar = (CustomArcBar)convertView.findViewById(R.id.groupbuydetaillist_item_progress);
				mViewHolder.name = (TextView) convertView.findViewById(R.id.groupbuydetaillist_item_name);
				mViewHolder.baomi = (TextView)convertView.findViewById(R.id.groupbuydetaillist_item_state);
				mViewHolder.baodi = (TextView)convertView.findViewById(R.id.groupbuydetaillist_item_baodi);
				mViewHolder.totalMoney = (TextView)convertView.findViewById(R.id.groupbuydetaillist_item_totalmoney);
				mViewHolder.surplusNum = (TextView)convertView.findViewById(R.id.groupbuydetaillist_item_shengyu);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			if (mGroupBuyDetailListBean != null) {
				// Only the integer part of the progress text is kept, so "37.5" becomes "37". Text
				// that still fails to parse falls back to 1.
				String pro_str = mGroupBuyDetailListBean.getProgres();
				if(pro_str.contains(".")){
					pro_str = pro_str.substring(0, pro_str.indexOf("."));
				}
				try {
					pencnet = Integer.parseInt(pro_str);
				} catch (Exception e) {
					LogUtil.log("Exception   ", pro_str);
					pencnet = 1;
				}
				// Zero is raised to 1, so the bar is never given a zero percentage.
				if(pencnet==0){
					pencnet = 1;
				}
				// The angle is 360 times the percentage over 100, truncated by cutting the float's
				// text at the dot. 37 gives 0.37, then 133.2, then 133. 1 gives 3.6, then 3.
				float p1 = pencnet;
				float p = p1 / 100;
				float p2 = 360 * p;
				String angle_str =String.valueOf(p2);
				if(angle_str.contains(".")){
					angle_str = angle_str.substring(0, angle_str.indexOf("."));
				}
				
				angle = Integer.parseInt(angle_str);
				
				LogUtil.log("p1===", ""+pencnet+"    p2==="+p2+"    p3"+angle+"    p"+p);
				
				mViewHolder.mCustomArcBar.setValue(pencnet,angle);
				String name = mGroupBuyDetailListBean.getUserName();

				if (CommonUtil.isEmpty(name)) {
					name = "";
				}else{
					// Names longer than 10 characters keep their first 7 plus three asterisks, so
					// an 11-character name shows as 10 characters.
					if(name.length()>10){
						name = name.substring(0, 7)+"***";
					}
				}
				mViewHolder.name.setText(name);
				String baomi = mGroupBuyDetailListBean.getIsOpen();
				// A missing or literal "null" visibility counts as "2". The codes "0", "1" and "2"
				// become fixed labels; any other value is shown as it is.
				if(baomi==null || baomi.equals("null")){
					baomi = "2";
				}
				if(baomi.equals("0")){
					baomi = "完全公开";
				}else if(baomi.equals("1")){
					baomi = "跟单可见";
				}else if(baomi.equals("2")){
					baomi = "保密";
				}
				mViewHolder.baomi.setText(baomi);
				String baodi = mGroupBuyDetailListBean.getDeposit();
				// A money field that is null or the text "null" displays as "0" after the currency
				// sign.
				if(baodi==null|| baodi.equals("null")){
					baodi = "0";
				}
				mViewHolder.baodi.setText("￥"+baodi);
				String totalMoney = mGroupBuyDetailListBean.getMoney();
				if(totalMoney==null|| totalMoney.equals("null")){
					totalMoney = "0";
				}
				mViewHolder.totalMoney.setText("￥"+totalMoney);
				
				String surplusNum = mGroupBuyDetailListBean.getSurplusNum();
				if(surplusNum==null|| surplusNum.equals("null")){
					surplusNum = "0";
				}
				mViewHolder.surplusNum.setText("￥"+surplusNum);
				
			}
			// A new listener is attached on every bind, so a recycled row carries this position's
			// bean and numbers. With no bean, both numbers stay at 1.
			convertView.setOnClickListener(new ItemListener(mGroupBuyDetailListBean,pencnet,angle));
			return convertView;
		}
		
		class ItemListener implements View.OnClickListener{
			
			/**
			 * Captures the bean, percentage and angle at bind time; the bean later goes into the
			 * Bundle as a Serializable.
			 */
			public ItemListener(GroupBuyDetailListBean mGroupBuyDetailListBean,int pencnet,int angle) {
				this.angle = angle;
				this.mGroupBuyDetailListBean = mGroupBuyDetailListBean;
				this.pencnet = pencnet;
				LogUtil.log("angle ", ""+angle+"   pencnet="+pencnet);
			}

			int angle;
			GroupBuyDetailListBean mGroupBuyDetailListBean;
			int pencnet;
			@Override
			public void onClick(View v) {
				LogUtil.log("angle ", ""+angle+"   pencnet="+pencnet);
				// The cast of mContext below requires the adapter to be built with a
				// GroupBuyDetailListActivity. Request code 100 marks the result that activity
				// receives.
				Intent intent = new Intent(mContext, GroupBuyCaseDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("angle", angle);	
				bundle.putInt("pencnet", pencnet);
				bundle.putString("lotteryid", lotteryid);
				bundle.putString("lottery_name", lottery_name);
				bundle.putSerializable("mGroupBuyDetailListBean", mGroupBuyDetailListBean);
				intent.putExtras(bundle);
				
				MobclickAgent.onEvent(mContext, "event_hemai_pre_join");
				
				((GroupBuyDetailListActivity) mContext).startActivityForResult(
						intent, 100);
			}
			
		}

		/**
		 * Caches the six child views of one inflated row.
		 */
		final class ViewHolder {
			public CustomArcBar mCustomArcBar;
			public TextView name;
			public TextView baomi;
			public TextView baodi;
			public TextView totalMoney;
			public TextView surplusNum;
		}
	
}
