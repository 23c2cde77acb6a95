/*
 * Builds a vertical list of football match rows, each with three clickable result options, and
 * turns the options the user toggles into a comma-separated bet string. Each option's selected
 * state lives only in its view tag. Every toggle rebuilds the string from the allTextViews grid,
 * recounts stakes through BetStakeNumComputer and pushes the count and cost to the listener.
 * initBallFillView must run before any other call, and a listener must be set before the first
 * click or reset, because refreshMoney calls it without a check.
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

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.FootBallFieldInfo;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.ToastUtil;

import java.util.List;

public class SFCBetHandler {
	private Context mContext;
	private BallBetHandler.StakeContentChangeListener stakeChangeListener;
	// 投注内容，每场之间以逗号分隔
	private String betNums;
	private long stakeNum = 0L;
	/**
	 * Set together with stakeNum only in refreshMoney, at two per stake, and read by
	 * getStakeContent.
	 */
	private long stakeMoney = 0L;
	private FootBallTotalFieldInfo tinfo;
	/**
	 * Grid of option views with one row per match, in the order of tinfo.getInfo(), and columns
	 * san, yi, ling; created by initBallFillView and read by every later method.
	 */
	TextView[][] allTextViews;

	public SFCBetHandler(Context context, FootBallTotalFieldInfo info) {
		mContext = context;
		tinfo = info;
	}

	public void setStakeChangeListener(BallBetHandler.StakeContentChangeListener listener) {
		stakeChangeListener = listener;
	}

	public LinearLayout initBallFillView() {
		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams params;
		List<FootBallFieldInfo> infos = tinfo.getInfo();
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_left);
		LayoutAnimationController controller = new LayoutAnimationController(
				animation);
		layout.setLayoutAnimation(controller);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Three columns per match, filled below in the order san, yi, ling.
		allTextViews = new TextView[infos.size()][3];
		for (int i = 0; i < infos.size(); i++) {
			FootBallFieldInfo info = infos.get(i);
			LayoutInflater inflater = LayoutInflater.from(mContext);
			RelativeLayout itemView = (RelativeLayout) inflater.inflate(
					R.layout.football_bet_item, null);
			TextView changCiView = (TextView) itemView
					.findViewById(R.id.changci);
			TextView eventView = (TextView) itemView.findViewById(R.id.event);
			TextView timeView = (TextView) itemView.findViewById(R.id.time);
			TextView teamView = (TextView) itemView.findViewById(R.id.team);
			TextView sanView = (TextView) itemView.findViewById(R.id.san);
			TextView yiView = (TextView) itemView.findViewById(R.id.yi);
			TextView lingView = (TextView) itemView.findViewById(R.id.ling);
			TextView sanplView = (TextView) itemView.findViewById(R.id.san_pl);
			TextView yiplView = (TextView) itemView.findViewById(R.id.yi_pl);
			TextView lingplView = (TextView) itemView
					.findViewById(R.id.ling_pl);
			// Row numbers are 1-based and zero-padded, so the first match shows "01".
			changCiView.setText(packageChangci(i + 1));
			eventView.setText(info.getEvent());
			timeView.setText(info.getPlayTime());
			teamView.setText(info.getAgainst());
			// The odds string is split on single spaces; fewer than three parts, or a null odds
			// value, throws here and leaves all three odds labels blank rather than partly filled.
			try {
				String odds[] = oddsSplit(info.getOdds());
				sanplView.setText(odds[0]);
				yiplView.setText(odds[1]);
				lingplView.setText(odds[2]);
			} catch (Exception e) {
				sanplView.setText("");
				yiplView.setText("");
				lingplView.setText("");
			}
			// Every option starts unselected; the Boolean tag is the selection state read by the
			// click listener and by getBetStr.
			sanView.setTag(false);
			yiView.setTag(false);
			lingView.setTag(false);
			allTextViews[i][0] = sanView;
			allTextViews[i][1] = yiView;
			allTextViews[i][2] = lingView;
			sanView.setOnClickListener(viewOnClick);
			yiView.setOnClickListener(viewOnClick);
			lingView.setOnClickListener(viewOnClick);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 8, 0, 0);

			layout.addView(itemView, params);

		}
		return layout;
	}

	private String[] oddsSplit(String odds) {
		String[] ss = odds.split(" ");
		return ss;

	}

	/**
	 * 包装场次
	 * 
	 * @param changci
	 */
	private CharSequence packageChangci(int changci) {
		// For example, 7 becomes "07" and 12 stays "12".
		return changci < 10 ? ("0" + changci) : (changci + "");
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			Boolean state = (Boolean) tv.getTag();
			// The tag holds the current state, so each click flips it.
			if (!state) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
		}
	};

	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		tv.setBackgroundResource(R.drawable.lottery_num_selected_btn0);
		tv.setTag(false);
		betNums = getBetStr();
		refreshMoney();
	}

	private void setViewIsFocus(TextView tv) {
		// The tag is set before the string is built so the tentative choice is counted; if that
		// pushes the stake count over 10000, the tag is restored and the string rebuilt, the
		// background stays unselected and the listener is not called, so the shown totals keep
		// their previous values.
		tv.setTag(true);
		betNums = getBetStr();
		// 判断注数是否超过10000
		if (BetStakeNumComputer.footBallSFCStakeNum(betNums) > 10000L) {
			tv.setTag(false);
			betNums = getBetStr();
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		} else {
			refreshMoney();
			tv.setBackgroundResource(R.drawable.lottery_num_selected_btn1);
			tv.setOnClickListener(viewOnClick);

		}
	}

	private String getBetStr() {
		StringBuilder stakeNums = new StringBuilder();
		// Each match adds the texts of its selected options and then a comma, and the last comma
		// is removed afterwards, so positions hold even for empty matches: with three matches and
		// two options picked only in the second, the result is those two texts between two commas.
		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < allTextViews[i].length; j++) {
				TextView view = allTextViews[i][j];
				Boolean state = (Boolean) view.getTag();
				if (state) {
					stakeNums.append(view.getText().toString());
				}
			}
			stakeNums.append(",");
		}
		return stakeNums.delete(stakeNums.length() - 1, stakeNums.length())
				.toString();
	}

	private void refreshMoney() {
		stakeNum = BetStakeNumComputer.footBallSFCStakeNum(betNums);
		// Fixed price of 2 per stake, e.g. 8 stakes cost 16.
		stakeMoney = stakeNum * 2L;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Clears every selection and reports the recomputed totals for the empty selection.
	 */
	public void retBallFill() {
		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < allTextViews[i].length; j++) {
				TextView view = allTextViews[i][j];
				view.setTag(false);
				view.setOnClickListener(viewOnClick);
				view.setBackgroundResource(R.drawable.lottery_num_selected_btn0);
			}
		}
		betNums = getBetStr();
		refreshMoney();
	}

	public LotteryBetInfo getStakeContent() {
		// The string is rebuilt here, but stakeMoney is the value from the last refresh; the
		// result has the form selections@2@1@1@money, so money 16 ends in "@16".
		betNums = getBetStr();
		String playtype = "1";
		String stakeType = "1";
		String full = betNums + "@" + "2" + "@" + playtype + "@" + stakeType
				+ "@" + stakeMoney;
		LotteryBetInfo info = new LotteryBetInfo();
		info.setBetNum(full);
		info.setStakeNum(String.valueOf(stakeNum));
		info.setStakeMoney(String.valueOf(stakeMoney));
		return info;
	}
}
