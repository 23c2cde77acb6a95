/*
 * Lists the bets of a ticket in a ListView, with one row per LotteryBetInfo showing its play-type
 * name, its bet numbers in two colours, its stake count and its stake money. getView recycles rows
 * through a ViewHolder and rebinds every field on each call. Deleting a row removes the item from
 * the caller's list, redraws the list and calls refreshBottomView on the hosting activity, which
 * groupbuy_tag picks.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.activity.lotterybet.GroupBuyMakeSureBetActivity;
import com.gardaro.lottery.activity.lotterybet.MakeSureBetActivity;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.BetUtils;

import java.util.List;

public class LotteryBetNumbersAdapter extends BaseAdapter {
	/**
	 * This is the list the caller passed in, held by reference, so a delete here changes the
	 * caller's list too.
	 */
	private List<LotteryBetInfo> list;

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Only "groupbuy" selects GroupBuyMakeSureBetActivity on delete; any other value selects
	 * MakeSureBetActivity. The value must not be null.
	 */
	private String groupbuy_tag;

	public LotteryBetNumbersAdapter(Context c, List<LotteryBetInfo> list,String groupbuy_tag) {

		mContext = c;
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);
		this.groupbuy_tag = groupbuy_tag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LotteryBetInfo bi = list.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lottertbet_number_item,
					null);
			holder = new ViewHolder();
			holder.playTypeView = (TextView) convertView
					.findViewById(R.id.playtype);
			holder.stakeMoney = (TextView) convertView.findViewById(R.id.money);
			holder.stakeNum = (TextView) convertView.findViewById(R.id.zhushu);
			holder.betNumber = (TextView) convertView
					.findViewById(R.id.bet_numbers);
			holder.delete = (TextView) convertView
					.findViewById(R.id.delete_bet_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.betNumber.setText(handleText(bi.getBetNum(),bi.getBetPlayType()));
		holder.playTypeView.setText(bi.getBetPlayTypeName());
		holder.stakeMoney.setText(handleStakeMoney(bi.getStakeMoney()));
		holder.stakeNum.setText(handleStakeNum(bi.getStakeNum()));
		// A new listener on each bind keeps a recycled row from deleting the item it showed
		// before.
		holder.delete.setOnClickListener(new DeleteOnClickListener(bi));
		return convertView;
	}

	private CharSequence handleStakeNum(String stakeNum) {
		return new StringBuilder().append(stakeNum).append(
				mContext.getString(R.string.zhu)).toString();
	}

	private CharSequence handleStakeMoney(String stakeMoney) {
		return new StringBuilder().append(stakeMoney).append(
				mContext.getString(R.string.yuan)).toString();
	}

	private Spanned handleText(String betNum,String playType) {
		// Keeps only the text before the first '@'. Each bet number must contain one, since
		// indexOf returns -1 otherwise and substring throws.
		betNum = betNum.substring(0, betNum.indexOf("@"));

		// For play type 9900, each of the first two comma-separated parts goes through
		// BetUtils.int2dxds and the results are rejoined with a comma, so "a,b" becomes
		// int2dxds(a)+","+int2dxds(b).
		if(playType.equals("9900")){
			String[] dts = betNum.split(",");
			String dt_red = BetUtils.int2dxds(dts[0]);
			String dt_blue = BetUtils.int2dxds(dts[1]);
			betNum = dt_red+","+dt_blue;
		}
		
		// Text before the first '|' gets the first colour and text after it gets the second, with
		// commas turned into spaces. For example, "01,02|07" shows "01 02" and then "07".
		String[] nums = betNum.split("\\|");

		String red = nums[0].replace(",", " ");
		StringBuilder strB = new StringBuilder();
		strB.append("</font>");
		strB.append("<font color='#cd0b01'>").append(red).append("</font>")
				.append(" ");
		strB.append("</font>");
		// A bet without '|' shows only the first group.
		if (nums.length > 1) {
			String blue = nums[1].replace(",", " ");
			strB.append("<font color='#0000cc'>").append(blue);
		}
		strB.append(" ").append("</font>");

		// Html.fromHtml turns the font tags into coloured spans for the TextView.
		Spanned span = Html.fromHtml(strB.toString());

		return span;
	}

	class DeleteOnClickListener implements View.OnClickListener {
		private LotteryBetInfo bi;

		public DeleteOnClickListener(LotteryBetInfo bi) {
			this.bi = bi;
		}

		@Override
		public void onClick(View v) {
			// remove(Object) drops the first element equal to bi.
			LotteryBetNumbersAdapter.this.list.remove(bi);
			LotteryBetNumbersAdapter.this.notifyDataSetChanged();
			
			if(groupbuy_tag.equals("groupbuy")){
				((GroupBuyMakeSureBetActivity)mContext).refreshBottomView();
			}else{
				((MakeSureBetActivity) mContext).refreshBottomView();
			}
		}
	}

	class ViewHolder {
		public TextView playTypeView;
		public TextView stakeNum;
		public TextView stakeMoney;
		public TextView betNumber;
		public TextView delete;

	}

}
