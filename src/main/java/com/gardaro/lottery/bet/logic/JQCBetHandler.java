/*
 * Builds a vertical list of match items from the FootBallTotalFieldInfo, each with two lines of
 * four selectable option views, and turns the user's picks into a comma-separated bet string. Each
 * option's Boolean tag holds its selected state. Every toggle rebuilds betNums from all tags,
 * recomputes the stake count and money through BetStakeNumComputer, and reports them to the
 * listener. initBallFillView must run first because it fills allTextViews, which the click
 * handler, retBallFill and getStakeContent all walk. setStakeChangeListener must be called before
 * any toggle or reset, since refreshMoney calls the listener unconditionally.
 */
package com.gardaro.lottery.bet.logic;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.FootBallFieldInfo;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.ToastUtil;

import java.util.List;

public class JQCBetHandler {

	private Context mContext;

	private LinearLayout ll;

	/**
	 * Row i*2 is the first line of match i and row i*2+1 the second; columns 0 to 3 hold the ling,
	 * yi, er and san views, and that column order fixes the order of picks in each bet-string
	 * group.
	 */
	TextView[][] allTextViews;

	private String betNums;

	/**
	 * Totals from the last refreshMoney; money is always twice the count, and both start at 0.
	 */
	private long stakeNum = 0;
	private long stakeMoney = 0;

	private BallBetHandler.StakeContentChangeListener stakeChangeListener;

	private FootBallTotalFieldInfo tinfo;

	public JQCBetHandler(Context c, FootBallTotalFieldInfo tinfo) {
		mContext = c;
		this.tinfo = tinfo;
	}
	
	public void setStakeChangeListener(final BallBetHandler.StakeContentChangeListener stakeChangeListener){
		this.stakeChangeListener = stakeChangeListener;
	}
	
	public LinearLayout initBallFillView() {
		LinearLayout ll = new LinearLayout(mContext);
		final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		ll.setLayoutAnimation(controller);

		RelativeLayout cl;
		LinearLayout.LayoutParams llp;

		TextView changCiView;
		TextView eventView;
		TextView timeView;
		TextView teamView1;
		TextView teamView2;
		TextView sanView1;
		TextView sanView2;
		TextView erView1;
		TextView erView2;
		TextView yiView1;
		TextView yiView2;
		TextView lingView1;
		TextView lingView2;
		FootBallFieldInfo info;
		TextView view,view1,view2;

		List<FootBallFieldInfo> infos = tinfo.getInfo();

		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Sized before the loop at two rows per match, so 3 matches give a 6 by 4 array.
		allTextViews = new TextView[infos.size() * 2][4];

		for (int i = 0; i < infos.size(); i++) {
			info = infos.get(i);
			cl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.football_jqc_bet_item, null);
			changCiView = (TextView) cl.findViewById(R.id.changci);
			eventView = (TextView) cl.findViewById(R.id.event);
			timeView = (TextView) cl.findViewById(R.id.time);
			teamView1 = (TextView) cl.findViewById(R.id.team1);
			teamView2 = (TextView) cl.findViewById(R.id.team2);
			sanView1 = (TextView) cl.findViewById(R.id.san1);
			sanView2 = (TextView) cl.findViewById(R.id.san2);
			erView1 = (TextView) cl.findViewById(R.id.er1);
			erView2 = (TextView) cl.findViewById(R.id.er2);
			yiView1 = (TextView) cl.findViewById(R.id.yi1);
			yiView2 = (TextView) cl.findViewById(R.id.yi2);
			lingView1 = (TextView) cl.findViewById(R.id.ling1);
			lingView2 = (TextView) cl.findViewById(R.id.ling2);
			view = (TextView) cl.findViewById(R.id.san_pl);
			view1 = (TextView) cl.findViewById(R.id.yi_pl);
			view2 = (TextView) cl.findViewById(R.id.ling_pl);

			// Match numbers are 1-based and zero-padded.
			changCiView.setText(packageChangci(i + 1));
			eventView.setText(info.getEvent());
			timeView.setText(info.getPlayTime());

			String[] teams = teamSplit(info.getAgainst());
			teamView1.setText(teams[0]);
			teamView2.setText(teams[1]);

			// Every option must start with a Boolean tag, because the click handler and getBetStr
			// cast the tag without a null check.
			sanView1.setTag(false);
			sanView2.setTag(false);
			yiView1.setTag(false);
			yiView2.setTag(false);
			lingView1.setTag(false);
			lingView2.setTag(false);
			erView1.setTag(false);
			erView2.setTag(false);
			
			allTextViews[i * 2][0] = lingView1;
			allTextViews[i * 2][1] = yiView1;
			allTextViews[i * 2][2] = erView1;
			allTextViews[i * 2][3] = sanView1;
			allTextViews[i * 2 + 1][0] = lingView2;
			allTextViews[i * 2 + 1][1] = yiView2;
			allTextViews[i * 2 + 1][2] = erView2;
			allTextViews[i * 2 + 1][3] = sanView2;

			sanView1.setOnClickListener(viewOnClick);
			yiView1.setOnClickListener(viewOnClick);
			lingView1.setOnClickListener(viewOnClick);
			erView1.setOnClickListener(viewOnClick);
			sanView2.setOnClickListener(viewOnClick);
			yiView2.setOnClickListener(viewOnClick);
			lingView2.setOnClickListener(viewOnClick);
			erView2.setOnClickListener(viewOnClick);

			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 8-pixel gap above each match item.
			llp.setMargins(0, 8, 0, 0);
			ll.addView(cl, llp);
		}

		return ll;
	}

	/**
	 * Splits on the literal "VS"; the caller reads two elements, so text such as "AVS" (trailing
	 * empty part dropped) leaves teams[1] out of range and throws.
	 */
	private String[] teamSplit(String against) {
		String[] s = against.split("VS");
		return s;
	}

	private String[] oddsSplit(String odds) {
		String[] s = odds.split(" ");
		return s;
	}

	/**
	 * 1 gives "01", 9 gives "09", 10 gives "10".
	 */
	private CharSequence packageChangci(int i) {
		return i < 10 ? "0" + i : new StringBuilder(String.valueOf(i)).toString();
	}

	/**
	 * Flips the clicked option according to its current tag: unselected views go through the
	 * stake-limit check, selected ones are simply cleared.
	 */
	View.OnClickListener viewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			Boolean b = (Boolean) tv.getTag();
			if (!b) {// 如果没有选中
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
		}
	};

	/**
	 * The tag is cleared before getBetStr so the pick drops out of the rebuilt string and the new
	 * totals.
	 */
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		tv.setBackgroundResource(R.drawable.lottery_num_selected_btn0);
		tv.setTag(false);

		betNums = getBetStr();
		refreshMoney();
	}

	/**
	 * The tag is set first, which makes the pick tentative: getBetStr must include it so the stake
	 * count can be checked.
	 */
	private void setViewIsFocus(TextView tv) {
		tv.setTag(true);

		betNums = getBetStr();
		LogUtil.log("投注号码：", betNums);

		// Above 10000 stakes the pick is rolled back by clearing the tag and rebuilding betNums;
		// the background is left unchanged and refreshMoney is skipped, so the listener keeps the
		// previous totals.
		if (BetStakeNumComputer.footBallJQCStakeNum(betNums) > 10000) {
			tv.setTag(false);
			betNums = getBetStr();
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		} else {
			refreshMoney();
			tv.setBackgroundResource(R.drawable.lottery_num_selected_btn1);
			tv.setOnClickListener(viewOnClick);
		}
	}

	/**
	 * Appends the text of each selected option in column order for every row, then a comma after
	 * each row, including empty ones; the last comma is then removed. Three rows where only the
	 * second has its "3+" option picked give ",3,".
	 */
	private String getBetStr() {
		StringBuilder stakeNums = new StringBuilder();

		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < 4; j++) {
				TextView view = allTextViews[i][j];
				Boolean b = (Boolean) view.getTag();
				if (b) {
					String s = view.getText().toString();
					// Shortened to its first character, so the string carries "3" rather than
					// "3+".
					if(s.equals("3+")){
						s = s.substring(0,1);
					}
					stakeNums.append(s);
				}
			}
			stakeNums.append(",");
		}

		StringBuilder betNum = stakeNums.delete(stakeNums.length() - 1, stakeNums.length());
		return betNum.toString();
	}

	/**
	 * Two money units per stake, so 6 stakes give 12.
	 */
	private void refreshMoney() {
		stakeNum = BetStakeNumComputer.footBallJQCStakeNum(betNums);
		stakeMoney = stakeNum * 2;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * After clearing every option the string is only commas, one fewer than the rows (4 rows give
	 * ",,,"), and the resulting totals are pushed to the listener.
	 */
	public void retBallFill() {

		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < 4; j++) {
				TextView view = allTextViews[i][j];
				view.setTag(false);
				view.setOnClickListener(viewOnClick);
				view.setBackgroundResource(R.drawable.lottery_num_selected_btn0);
			}
		}

		betNums = getBetStr();
		refreshMoney();
	}

	/**
	 * Rebuilds betNums but reuses the totals from the last refreshMoney; these match the tags
	 * because a rejected pick is rolled back before the click returns.
	 */
	public LotteryBetInfo getStakeContent() {
		betNums = getBetStr();
		return packageBetInfo(betNums, stakeNum, stakeMoney);
	}

	private LotteryBetInfo packageBetInfo(String str, long stakeNum, long stakeMoney) {
		// Bet string, three fixed 1 fields, then money, joined by "@"; a bet worth 12 ends in
		// "@1@1@1@12".
		String betNumsStr = str + "@" + 1 + "@" + 1 + "@" + 1 + "@" + stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(betNumsStr);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}
}
