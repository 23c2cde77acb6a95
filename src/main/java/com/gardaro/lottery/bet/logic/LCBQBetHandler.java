/*
 * Renders one item per match from the FootBallTotalFieldInfo, each with two lines of three
 * selectable options plus three odds labels, and converts the picks into a comma-separated bet
 * string. Selected state lives in each option view's Boolean tag. Every toggle regenerates betNums
 * from all tags, recomputes stakes with BetStakeNumComputer.footBallLCBQStakeNum, and pushes count
 * and money to the listener. initBallFillView has to run before any click, retBallFill or
 * getStakeContent because it builds allTextViews, and the listener must be set before the first
 * toggle or reset. A selection that would push the stake count past 10000 is refused.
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

public class LCBQBetHandler {

	private Context mContext;

	private String betNums;

	/**
	 * Set only by refreshMoney, with money at two per stake.
	 */
	private long stakeNum = 0;
	private long stakeMoney = 0;

	private BallBetHandler.StakeContentChangeListener stakeChangeListener;

	private FootBallTotalFieldInfo tinfo;

	/**
	 * Rows i*2 and i*2+1 hold the first and second line of match i; columns 0 to 2 are ling, yi
	 * and san, which is the order picks appear in each bet-string group.
	 */
	TextView[][] allTextViews;

	public LCBQBetHandler(Context c, FootBallTotalFieldInfo tinfo) {
		mContext = c;
		this.tinfo = tinfo;
	}

	public void setStakeChangeListener(final BallBetHandler.StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	public LinearLayout initBallFillView() {

		LinearLayout ll = new LinearLayout(mContext);
		final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		ll.setLayoutAnimation(controller);

		List<FootBallFieldInfo> infos = tinfo.getInfo();
		FootBallFieldInfo info;

		RelativeLayout cl;
		LinearLayout.LayoutParams llp;

		TextView changCiView, eventView, timeView, teamView1, teamView2, sanView1, sanView2, yiView1, yiView2, sanplView, yiplView, lingplView, lingView1, lingView2;

		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Two rows per match with three columns, so 5 matches give a 10 by 3 array.
		allTextViews = new TextView[infos.size() * 2][3];

		for (int i = 0; i < infos.size(); i++) {
			info = infos.get(i);

			cl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.football_lcbq_bet_item, null);
			changCiView = (TextView) cl.findViewById(R.id.changci);
			eventView = (TextView) cl.findViewById(R.id.event);
			timeView = (TextView) cl.findViewById(R.id.time);
			teamView1 = (TextView) cl.findViewById(R.id.team1);
			teamView2 = (TextView) cl.findViewById(R.id.team2);
			sanView1 = (TextView) cl.findViewById(R.id.san1);
			sanView2 = (TextView) cl.findViewById(R.id.san2);
			yiView1 = (TextView) cl.findViewById(R.id.yi1);
			yiView2 = (TextView) cl.findViewById(R.id.yi2);
			lingView1 = (TextView) cl.findViewById(R.id.ling1);
			lingView2 = (TextView) cl.findViewById(R.id.ling2);

			sanplView = (TextView) cl.findViewById(R.id.san_pl);
			yiplView = (TextView) cl.findViewById(R.id.yi_pl);
			lingplView = (TextView) cl.findViewById(R.id.ling_pl);

			// Gives "01" for the first match, "10" for the tenth.
			changCiView.setText(packageChangci(i + 1));
			eventView.setText(info.getEvent());
			timeView.setText(info.getPlayTime());

			// The against text must contain "VS" with text after it, or reading teams[1] throws.
			String[] teams = teamSplit(info.getAgainst());
			teamView1.setText(teams[0]);
			teamView2.setText(teams[1]);

			// The first three space-separated parts fill the san, yi and ling labels. A null odds
			// value or fewer than three parts throws, and the catch blanks all three labels, so a
			// partial set is never left showing.
			try {
				String[] odds = oddsSplit(info.getOdds());
				sanplView.setText(odds[0]);
				yiplView.setText(odds[1]);
				lingplView.setText(odds[2]);
			} catch (Exception e) {
				sanplView.setText("");
				yiplView.setText("");
				lingplView.setText("");
			}

			// Every option gets a Boolean tag here, since later code casts the tag without
			// checking for null.
			sanView1.setTag(false);
			sanView2.setTag(false);
			yiView1.setTag(false);
			yiView2.setTag(false);
			lingView1.setTag(false);
			lingView2.setTag(false);

			allTextViews[i * 2][0] = lingView1;
			allTextViews[i * 2][1] = yiView1;
			allTextViews[i * 2][2] = sanView1;
			allTextViews[i * 2 + 1][0] = lingView2;
			allTextViews[i * 2 + 1][1] = yiView2;
			allTextViews[i * 2 + 1][2] = sanView2;

			sanView1.setOnClickListener(viewOnClick);
			yiView1.setOnClickListener(viewOnClick);
			lingView1.setOnClickListener(viewOnClick);
			sanView2.setOnClickListener(viewOnClick);
			yiView2.setOnClickListener(viewOnClick);
			lingView2.setOnClickListener(viewOnClick);

			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 8-pixel gap above each match item.
			llp.setMargins(0, 8, 0, 0);
			ll.addView(cl, llp);
		}

		return ll;
	}

	private String[] teamSplit(String against) {
		String[] s = against.split("VS");
		return s;
	}

	/**
	 * Splits on a single space, so two adjacent spaces yield an empty part that shifts the later
	 * odds.
	 */
	private String[] oddsSplit(String odds) {
		String[] s = odds.split(" ");
		return s;
	}

	private CharSequence packageChangci(int i) {
		return i < 10 ? "0" + i : new StringBuilder(String.valueOf(i)).toString();
	}

	/**
	 * Chooses the next state from the current tag: unselected views go through the limit check in
	 * setViewIsFocus, selected ones are cleared.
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
	 * The tag must be false before getBetStr runs so the removed pick is left out of the string
	 * and the totals.
	 */
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		tv.setBackgroundResource(R.drawable.lottery_num_selected_btn0);
		tv.setTag(false);

		betNums = getBetStr();
		refreshMoney();
	}

	/**
	 * The tag is set before the check so the candidate pick is counted; it is undone if the limit
	 * is exceeded.
	 */
	private void setViewIsFocus(TextView tv) {
		tv.setTag(true);

		betNums = getBetStr();
		LogUtil.log("投注号码：", betNums);

		// When rejected, the tag and betNums are restored, the highlight is never applied and
		// refreshMoney is skipped, so the reported totals stay those of the last accepted state.
		if (BetStakeNumComputer.footBallLCBQStakeNum(betNums) > 10000) {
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
	 * Same group format as a plain comma join over rows: each row contributes the labels of its
	 * selected options in column order, and labels are copied unchanged. Two rows with nothing
	 * selected give ",".
	 */
	private String getBetStr() {
		StringBuilder stakeNums = new StringBuilder();

		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < 3; j++) {
				TextView view = allTextViews[i][j];
				Boolean b = (Boolean) view.getTag();
				if (b) {
					String s = view.getText().toString();
					stakeNums.append(s);
				}
			}
			stakeNums.append(",");
		}

		StringBuilder betNum = stakeNums.delete(stakeNums.length() - 1, stakeNums.length());
		return betNum.toString();
	}

	/**
	 * 4 stakes give money 8; the listener receives both values on every call.
	 */
	private void refreshMoney() {
		stakeNum = BetStakeNumComputer.footBallLCBQStakeNum(betNums);
		stakeMoney = stakeNum * 2;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Resets every option's tag and background, then reports the empty-selection totals.
	 */
	public void retBallFill() {

		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < 3; j++) {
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
	 * Only betNums is refreshed; the totals come from the last refreshMoney, which every accepted
	 * toggle or reset updates.
	 */
	public LotteryBetInfo getStakeContent() {
		betNums = getBetStr();
		return packageBetInfo(betNums, stakeNum, stakeMoney);
	}

	private LotteryBetInfo packageBetInfo(String str, long stakeNum, long stakeMoney) {
		// A bet worth 8 produces "<bet string>@1@1@1@8".
		String betNumsStr = str + "@" + 1 + "@" + 1 + "@" + 1 + "@" + stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(betNumsStr);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}
}
