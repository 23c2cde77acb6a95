/*
 * Lists lotteries from HistoryNumInfo items and, once draw results arrive, shows each lottery's
 * latest issue and drawn numbers as rows of ball views. Results come in through notifyAddData as a
 * map keyed by lottery id. Until a row's id has an entry, getView shows only the fetching text and
 * clears the ball container. fillView picks a name resource and a parsing rule by lottery id,
 * splits the last draw text into numbers and adds one styled TextView per number to the row's
 * LinearLayout. A click opens LotteryNumberMain with the lottery's status once the map has been
 * set.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.activity.LotteryNumberMain;
import com.gardaro.lottery.bean.HistoryNumInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class HistoryNumListAdapter extends BaseAdapter {

	private static final String TAG = "LILITH";
	/**
	 * One instance is shared by every red and blue ball view; its 2-pixel margins are set in the
	 * constructor.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * One instance is shared by every football result view; its margins come from the
	 * def_his_num_size resource.
	 */
	LinearLayout.LayoutParams lp_football = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private Context mContext;
	private List<HistoryNumInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Null until notifyAddData is first called. It is keyed by lottery id and matched against
	 * HistoryNumInfo.getLotteryId.
	 */
	private Map<String, LotteryStatusInfo> map_add;
	private String no_num;
	private ColorStateList white;
	private boolean netState = true;

	public HistoryNumListAdapter(Context context, List<HistoryNumInfo> items) {
		this.list = items;

		this.mContext = context;
		// Shown in place of the issue when a lottery has no drawn numbers.
		no_num = mContext.getResources().getString(R.string.no_last_number);
		lp.setMargins(2, 2, 2, 2);
		// The def_his_num_size string must hold a plain integer, or parseInt throws while the
		// adapter is built. The value is used in pixels as every margin of football views.
		int size = Integer.parseInt(mContext.getResources().getString(
				R.string.def_his_num_size));
		LogUtil.log(" size  ", ">>>>>" + size);
		lp_football.setMargins(size, size, size, size);
		this.white = mContext.getResources().getColorStateList(R.color.white);
		this.mInflater = LayoutInflater.from(context);
	}

	// ListView需要显示的数据数量
	public int getCount() {
		// The list must not be null. Every row is counted whether or not its result has arrived.
		return list.size();
	}

	// 获取数组list指定位置的值
	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the whole result map rather than merging, then rebinds the visible rows. Rows whose
	 * ids now have entries switch from the fetching text to their numbers.
	 */
	public void notifyAddData(Map<String, LotteryStatusInfo> map,
			boolean netOk) {
		this.map_add = map;
		this.netState = netOk;

		this.notifyDataSetChanged();
	}

	// 获取ListView中每一项的显示Item
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryNumInfo info = list.get(position);
		ViewHolder holder;
		// The holder is created once per inflated view; later bindings reuse it through the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.histroy_num_list_item,
					null);
			holder = new ViewHolder();
			holder.fatchText = (TextView) convertView
					.findViewById(R.id.fatchnum);
			holder.image = (TextView) convertView
					.findViewById(R.id.default_lottery_image);
			holder.issue = (TextView) convertView
					.findViewById(R.id.lottery_issue);
			holder.lotteryName = (TextView) convertView
					.findViewById(R.id.lottery_name);
			holder.root = (LinearLayout) convertView
					.findViewById(R.id.history_ball_num_root);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Without the map, or without an entry for this lottery in it, the row's ball views are
		// cleared and the fetching text is shown.
		LotteryStatusInfo statusInfo = map_add == null ? null : map_add.get(info.getLotteryId());
		// Visibility of all three texts is set on both branches because a recycled row may come
		// from the other state.
		if (statusInfo != null) {
			holder.fatchText.setVisibility(View.GONE);
			holder.issue.setVisibility(View.VISIBLE);
			holder.lotteryName.setVisibility(View.VISIBLE);
			fillView(statusInfo, holder);
		} else {
			holder.root.removeAllViews();
			holder.root.setBackgroundColor(Color.TRANSPARENT);
			holder.fatchText.setVisibility(View.VISIBLE);
			holder.issue.setVisibility(View.GONE);
			holder.lotteryName.setVisibility(View.GONE);
		}

		// The icon is set on every bind from the HistoryNumInfo, whether or not a result has
		// arrived.
		holder.image.setBackgroundResource(info.getImageId());
		// A new listener per bind makes a recycled view open the lottery of its current position.
		convertView.setOnClickListener(new HistoryNumItemListener(info
				.getLotteryId()));

		return convertView;
	}

	private void fillView(LotteryStatusInfo statusInfo, ViewHolder holder) {

		// Clearing first is needed because a recycled row's container still holds the previous
		// lottery's balls and possibly the football background.
		holder.root.removeAllViews();
		holder.root.setBackgroundColor(Color.TRANSPARENT);
		// The issue text is set before the branches. Branches with empty draw text overwrite it
		// with no_num.
		holder.issue.setText(packageIssue(statusInfo.getLastIssue()));
		// Ids that match none of the branches below get only the cleared container and the issue
		// text.
		String lotteryId = statusInfo.getLotteryId();
		String lastEncashContent = statusInfo.getLastEncashContent();
		// For this id the draw text is two pipe-separated groups of comma-separated numbers, red
		// then blue. "01,05,12,20,28,33|07" adds six red balls and one blue. The text must contain
		// the pipe, since ball[1] is read.
		if (lotteryId.equals("01")) {
			holder.lotteryName.setText(R.string.ssq);
			if (!CommonUtil.isEmpty(lastEncashContent)) {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				String[] blueNums = ball[1].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
				for (int i = 0; i < blueNums.length; i++) {
					holder.root.addView(makeBlueBall(blueNums[i]));
				}
			} else {
				holder.issue.setText(no_num);
			}
		} else if (lotteryId.equals("02")) {
			// Single-group lotteries use only the part before the first pipe and draw every number
			// as a red ball. "3,7,1" gives three red balls; anything after a pipe is ignored.
			holder.lotteryName.setText(R.string.ssl);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("05")) {
			// Same single-group red-ball parsing as the branch above.
			holder.lotteryName.setText(R.string.d3);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("23528")) {
			// Here the groups are split on a plus sign instead of a pipe. "1,2,3,4,5,6,7+8" gives
			// seven red balls and one blue. The plus must be present, since ball[1] is read.
			holder.lotteryName.setText(R.string.qlc);
			if (!CommonUtil.isEmpty(lastEncashContent)) {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\+");
				String[] rebNums = ball[0].split(",");
				String[] blueNums = ball[1].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
				for (int i = 0; i < blueNums.length; i++) {
					holder.root.addView(makeBlueBall(blueNums[i]));
				}
			} else {
				holder.issue.setText(no_num);
			}
		} else if (lotteryId.equals("33")) {
			// Same single-group red-ball parsing.
			holder.lotteryName.setText(R.string.p3);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("35")) {
			// Same single-group red-ball parsing.
			holder.lotteryName.setText(R.string.p5);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("10022")) {
			// Same single-group red-ball parsing.
			holder.lotteryName.setText(R.string.qxc);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("23529")) {
			// Same plus-separated red-then-blue parsing as id 23528.
			holder.lotteryName.setText(R.string.dlt);
			if (!CommonUtil.isEmpty(lastEncashContent)) {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\+");
				String[] rebNums = ball[0].split(",");
				String[] blueNums = ball[1].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
				for (int i = 0; i < blueNums.length; i++) {
					holder.root.addView(makeBlueBall(blueNums[i]));
				}
			} else {
				holder.issue.setText(no_num);
			}
		} else if (lotteryId.equals("23009")) {
			// Same single-group red-ball parsing.
			holder.lotteryName.setText(R.string.dlc);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("D11")) {
			// Same single-group red-ball parsing.
			holder.lotteryName.setText(R.string.syydj);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("10401")) {
			// Same single-group red-ball parsing.
			holder.lotteryName.setText(R.string.ssc);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				holder.root.setBackgroundColor(Color.TRANSPARENT);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(",");
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeRedBall(rebNums[i]));
				}
			}
		} else if (lotteryId.equals("100")) {
			// Football results split the part before the first pipe on spaces. Each entry becomes
			// a plain white text view on the wane_background container, with a divider between
			// neighbours but not after the last. "3 1 0" gives three results and two dividers.
			holder.lotteryName.setText(R.string.zrx9);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(" ");
				holder.root.setBackgroundResource(R.drawable.wane_background);
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeFootBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						holder.root.addView(tv);
					}
				}
			}
		} else if (lotteryId.equals("101")) {
			// Same space-separated football layout as id 100.
			holder.lotteryName.setText(R.string.lcb);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(" ");
				holder.root.setBackgroundResource(R.drawable.wane_background);
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeFootBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						holder.root.addView(tv);
					}
				}
			}
		} else if (lotteryId.equals("102")) {
			// Same space-separated football layout as id 100.
			holder.lotteryName.setText(R.string.jqc);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(" ");
				holder.root.setBackgroundResource(R.drawable.wane_background);
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeFootBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						holder.root.addView(tv);
					}
				}
			}
		} else if (lotteryId.equals("103")) {
			// Same space-separated football layout as id 100.
			holder.lotteryName.setText(R.string.sfc);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				holder.issue.setText(no_num);
			} else {
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(" ");
				holder.root.setBackgroundResource(R.drawable.wane_background);
				for (int i = 0; i < rebNums.length; i++) {
					holder.root.addView(makeFootBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						holder.root.addView(tv);
					}
				}
			}

		}

	}

	/**
	 * Wraps the issue between the di and qi string resources, so "123" becomes di + "123" + qi. A
	 * null issue is appended as the text "null".
	 */
	private String packageIssue(String s) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(mContext.getResources().getString(R.string.di));
		buffer.append(s);
		buffer.append(mContext.getResources().getString(R.string.qi));
		return buffer.toString();
	}

	/**
	 * Sets no background and relies on the container's background. Text size 14 is in scaled
	 * pixels.
	 */
	private TextView makeFootBall(String s) {

		TextView tv = new TextView(mContext);
		tv.setLayoutParams(lp_football);
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		tv.setTextColor(white);
		return tv;
	}

	/**
	 * Red and blue ball views share the lp instance and the white color list; only the background
	 * drawable differs.
	 */
	private TextView makeRedBall(String s) {

		TextView tv = new TextView(mContext);
		tv.setLayoutParams(lp);
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		tv.setTextColor(white);
		tv.setBackgroundResource(R.drawable.histroy_red_ball);
		return tv;
	}

	private TextView makeBlueBall(String s) {

		TextView tv = new TextView(mContext);
		tv.setLayoutParams(lp);
		tv.setText(s);
		tv.setTextSize(14);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(white);
		tv.setBackgroundResource(R.drawable.histroy_blue_ball);
		return tv;
	}

	/**
	 * Holds only the id, so the status is looked up in the map at click time and picks up results
	 * delivered after the row was bound.
	 */
	class HistoryNumItemListener implements View.OnClickListener {
		private String lotteryId;

		public HistoryNumItemListener(String lotteryId) {
			this.lotteryId = lotteryId;
		}

		@Override
		public void onClick(View v) {
			// Clicks do nothing before the first notifyAddData. After that, an id missing from the
			// map still starts the screen with a null "info" extra.
			if (map_add != null) {
				LotteryStatusInfo statusInfo = map_add.get(lotteryId);
				Intent intent = new Intent(mContext, LotteryNumberMain.class);
				intent.putExtra("info", statusInfo);
				intent.putExtra("lotteryId", lotteryId);
				intent.putExtra("getLastIssue", "getLastIssue");
				mContext.startActivity(intent);
			}

		}
	}

	/**
	 * Caches the five child views of one inflated row, stored as its tag.
	 */
	final class ViewHolder {
		public TextView image;
		public TextView issue;
		public TextView lotteryName;
		public LinearLayout root;
		public TextView fatchText;
	}
}
