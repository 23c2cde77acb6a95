/*
 * Shows each pending bet as one line of colored numbers, reusing rows through a holder. handleText
 * cuts the bet string at "@" and builds HTML with the first group in red and any group after "|"
 * in blue. For play type "9900", the two values first go through BetUtils.int2dxds. A nested
 * delete listener removes a bet from the shared list and asks the host activity, chosen by
 * groupbuy_tag, to refresh its bottom view.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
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

public class EnjoyBetNumbersAdapter extends BaseAdapter {
	// 即将投注的号码

	private List<LotteryBetInfo> list;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The value "groupbuy" makes the delete listener cast the context to the group-buy confirm
	 * activity; any other value means MakeSureBetActivity. It must not be null.
	 */
	private String groupbuy_tag;

	public EnjoyBetNumbersAdapter(Context context, List<LotteryBetInfo> list,
			String groupbuy_tag) {
		mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LotteryBetInfo bi = list.get(position);
		if (convertView == null) {
			// 获得ViewHolder对象
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			holder = new ViewHolder();
			// 导入布局并赋值给convertview
			convertView = mInflater.inflate(R.layout.enjoybet_number_item, null);
			holder.betNumber = (TextView) convertView
					.findViewById(R.id.bet_numbers);
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is rebuilt on every bind because a recycled row still shows its previous bet.
		holder.betNumber.setText(handleText(bi.getBetNum(), bi.getBetPlayType()));
		return convertView;
	}

	class ViewHolder {
		// 投注号码
		public TextView betNumber;
	}

	/** 处理号码的格式，拼凑一组号码 */
	private CharSequence handleText(String betNum, String playType) {
		// Everything from the first "@" on is dropped, so "01,02,03|04@1" becomes "01,02,03|04". A
		// bet string without "@" makes indexOf return -1, and substring throws.
		String s = betNum.substring(0, betNum.indexOf("@"));
		// Play type "9900" needs at least two comma-separated values; only the first two are
		// converted and kept.
		if (playType.equals("9900")) {
			String[] s1 = s.split(",");
			String s11 = BetUtils.int2dxds(s1[0]);
			String s2 = BetUtils.int2dxds(s1[1]);
			s = s11 + "," + s2;
		}
		String[] nums = s.split("\\|");
		// Commas become spaces, so "01,02,03" shows as "01 02 03".
		String redNums = nums[0].replace(",", " ");
		StringBuilder sb = new StringBuilder();
		sb.append("</font>");
		sb.append("<font color='#cd0b01'>");
		sb.append(redNums);
		sb.append("</font>");
		sb.append(" ");
		sb.append("</font>");

		if (nums.length > 1) {
			String blueNums = nums[1].replace(",", " ");
			sb.append("<font color='#0000cc'>");
			sb.append(blueNums);
		}
		sb.append(" ");
		sb.append("</font>");
		// Html.fromHtml turns the font tags into color spans, which the TextView shows as red and
		// blue text.
		Spanned spanned = Html.fromHtml(sb.toString());
		return spanned;
	}

	class DeleteOnClickListener implements View.OnClickListener {

		private LotteryBetInfo bi;

		public DeleteOnClickListener(LotteryBetInfo bi) {
			this.bi = bi;
		}

		@Override
		public void onClick(View v) {
			// Removal uses equals on the bet object, and notifyDataSetChanged redraws the list.
			// mContext must be the matching activity, or the cast throws ClassCastException.
			list.remove(bi);
			notifyDataSetChanged();
			if (groupbuy_tag.equals("groupbuy")) {
				((GroupBuyMakeSureBetActivity) mContext).refreshBottomView();
			} else {
				((MakeSureBetActivity) mContext).refreshBottomView();
			}
		}
	}

}
