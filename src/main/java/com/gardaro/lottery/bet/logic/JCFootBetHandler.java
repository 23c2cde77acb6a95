/*
 * Builds a vertical list of ten football match rows, each with three result buttons (win, draw,
 * loss) and a "banker" toggle, and turns the pressed buttons into a bet string. Selection state
 * lives in each TextView's Boolean tag, and allTextViews holds the four toggles of every row so
 * getBetStr can walk them in row order. Clicks flip tags and backgrounds, and retBallFill or
 * getStakeContent rebuild the bet string, compute the stake count and report count and money to
 * the listener. initBallFillView must run before any other method that reads allTextViews, since
 * it creates that grid.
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
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.ToastUtil;

import java.lang.reflect.Array;

public class JCFootBetHandler {

	/**
	 * Must be set before retBallFill or getStakeContent, because refreshMoney calls it without a
	 * null check.
	 */
	private BallBetHandler.StakeContentChangeListener stakeChangeListener;
	private LinearLayout ll;
	private Context mContext;
	/**
	 * Latest string from getBetStr: one comma-separated field per row.
	 */
	private String betNums;
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private FootBallTotalFieldInfo tinfo;
	/**
	 * Ten rows by four columns; columns 0 to 2 are the result buttons, column 3 is the banker
	 * toggle.
	 */
	TextView[][] allTextViews;

	public JCFootBetHandler(Context mContext) {
		this.mContext = mContext;
	}

	public JCFootBetHandler(Context mContext, FootBallTotalFieldInfo tinfo) {
		this.mContext = mContext;
		this.tinfo = tinfo;
	}

	public void setStakeChangeListener(BallBetHandler.StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	public LinearLayout initBallFillView() {
		LinearLayout ll = new LinearLayout(mContext);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		ll.setLayoutAnimation(controller);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Array.newInstance with dimensions {10, 4} yields a TextView[10][4].
		int[] is = { 10, 4 };
		allTextViews = (TextView[][]) Array.newInstance(TextView.class, is);
		for (int i = 0; i < 10; i++) {
			LinearLayout cl = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.jcfootbet_item, null);
			TextView evnetsView = (TextView) cl.findViewById(R.id.jcfootbet_item_event);
			TextView dateView = (TextView) cl.findViewById(R.id.jcfootbet_item_date);
			TextView timeView = (TextView) cl.findViewById(R.id.jcfootbet_item_time);
			TextView view = (TextView) cl.findViewById(R.id.jcfootbet_item_teams);
			TextView view1 = (TextView) cl.findViewById(R.id.jcfootbet_item_xi);
			TextView s1View = (TextView) cl.findViewById(R.id.jcfootbet_item_s1);
			TextView s2View = (TextView) cl.findViewById(R.id.jcfootbet_item_s2);
			TextView p1View = (TextView) cl.findViewById(R.id.jcfootbet_item_p1);
			TextView p2View = (TextView) cl.findViewById(R.id.jcfootbet_item_p2);
			TextView f1View = (TextView) cl.findViewById(R.id.jcfootbet_item_f1);
			TextView f2View = (TextView) cl.findViewById(R.id.jcfootbet_item_f2);
			TextView danView = (TextView) cl.findViewById(R.id.jcfootbet_item_dan);
			evnetsView.setText("世界杯");
			dateView.setText("06-10");
			timeView.setText("00:00");
			s1View.setText("3.09");
			p1View.setText("5.09");
			f1View.setText("6.09");
			s2View.setText("胜 3.09");
			p2View.setText("平 3.08");
			f2View.setText("负 2.09");
			danView.setText("胆");
			// Every toggle needs a Boolean tag, since the click handlers and getBetStr cast the
			// tag to Boolean and branch on it.
			s2View.setTag(false);
			p2View.setTag(false);
			f2View.setTag(false);
			danView.setTag(false);
			allTextViews[i][0] = s2View;
			allTextViews[i][1] = p2View;
			allTextViews[i][2] = f2View;
			allTextViews[i][3] = danView;
			s2View.setOnClickListener(viewOnClick);
			p2View.setOnClickListener(viewOnClick);
			f2View.setOnClickListener(viewOnClick);
			// The banker toggle gets its own handler, which checks the row's result buttons before
			// it toggles.
			danView.setOnClickListener(dan_viewOnClick);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.setMargins(0, 8, 0, 0);
			ll.addView(cl, llp);

		}

		return ll;
	}

	private String[] teamSplit(String against) {
		String[] s = against.split("VS");
		return s;
	}

	private String[] oddsSplit(String odds) {
		String[] s = odds.split(" ");
		return s;
	}

	/**
	 * Pads values below 10 with a leading zero: 7 gives "07", 12 gives "12".
	 */
	private CharSequence packageChangci(int i) {
		return i < 10 ? "0" + i : i + "";
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			// The tag says whether the button is selected, so a click deselects a selected button
			// and selects an unselected one.
			Boolean b = (Boolean) tv.getTag();
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
		}
	};

	View.OnClickListener dan_viewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			Boolean b = (Boolean) tv.getTag();

			// The row layout is the banker's parent, so its result buttons are looked up there
			// rather than through allTextViews.
			LinearLayout LinearLayout_view = (LinearLayout) v.getParent();
			TextView tvs2 = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_s2);
			TextView tvp2 = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_p2);
			TextView tvf2 = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_f2);
			// "banker" can only be set once a result of the match is selected
			if ((Boolean) tvs2.getTag() || (Boolean) tvp2.getTag() || (Boolean) tvf2.getTag()) {

			} else {
				// No result is selected in this row: a prompt is shown and the banker tag stays
				// unchanged.
				ToastUtil.showToast(mContext, "请选择比赛后设胆");
				return;
			}
			if (!b) {
				// jczq_dan0 marks the banker as set and jczq_dan1 as unset, the same pair used
				// when clearing it elsewhere.
				tv.setBackgroundResource(R.drawable.jczq_dan0);
				tv.setTag(true);
			} else {
				tv.setBackgroundResource(R.drawable.jczq_dan1);
				tv.setTag(false);
			}
		}
	};

	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		tv.setBackgroundResource(R.drawable.jczq_bf_bg1);
		tv.setTag(false);
		// The tag is cleared before getBetStr runs, so the rebuilt string no longer contains this
		// button.
		betNums = getBetStr();
		ToastUtil.showToast(mContext, betNums);
		LinearLayout LinearLayout_view = (LinearLayout) tv.getParent();
		TextView tvs2 = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_s2);
		TextView tvp2 = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_p2);
		TextView tvf2 = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_f2);
		TextView dan = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_dan);
		// If another result in the row is still selected, the banker mark is kept.
		if ((Boolean) tvs2.getTag() || (Boolean) tvp2.getTag() || (Boolean) tvf2.getTag()) {

		} else {
			// no result selected any more: clear the "banker" mark as well
			if ((Boolean) dan.getTag()) {
				LogUtil.log("dan.setTag(Boolean.valueOf(false));", "dian  le ");
				dan.setTag(false);
				dan.setBackgroundResource(R.drawable.jczq_dan1);
				dan.setOnClickListener(dan_viewOnClick);
			}
		}
	}

	private void setViewIsFocus(TextView tv) {
		// The tag is set before getBetStr runs, so the rebuilt string includes this button.
		tv.setTag(true);
		betNums = getBetStr();
		LogUtil.log("投注号码：", betNums);
		tv.setTag(true);
		ToastUtil.showToast(mContext, betNums);
		tv.setBackgroundResource(R.drawable.jczq_bf_bg0);
	}

	private String getBetStr() {
		StringBuilder stakeNums = new StringBuilder();
		// Appends the text of every selected toggle, banker included, then a comma per row. With
		// only row 0's win and draw selected, the result is "胜 3.09平 3.08" followed by nine
		// commas.
		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < allTextViews[i].length; j++) {
				TextView view = allTextViews[i][j];
				Boolean b = (Boolean) view.getTag();
				if (b) {
					String s = view.getText().toString();
					stakeNums.append(s);
				}
			}
			stakeNums.append(",");
		}
		// Drops the trailing comma; the grid always has ten rows, so the builder is never empty
		// here.
		return stakeNums.delete(stakeNums.length() - 1, stakeNums.length()).toString();

	}

	private void refreshMoney() {
		// Each stake costs 2, so for example 3 stakes give a money value of 6.
		stakeNum = BetStakeNumComputer.footBallJQCStakeNum(betNums);
		stakeMoney = stakeNum * 2;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Clears every toggle and restores its background and handler, choosing by column: j == 3 is
	 * the banker toggle.
	 */
	public void retBallFill() {
		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < allTextViews[i].length; j++) {
				TextView view = allTextViews[i][j];
				view.setTag(false);
				if (j == 3) {
					view.setBackgroundResource(R.drawable.jczq_dan1);
					view.setOnClickListener(dan_viewOnClick);
				} else {
					view.setBackgroundResource(R.drawable.jczq_bf_bg1);
					view.setOnClickListener(viewOnClick);
				}
			}

		}
		// With every tag now false, the string is nine commas, and that string is what the stake
		// computation receives.
		betNums = getBetStr();
		refreshMoney();
	}

	public LotteryBetInfo getStakeContent() {

		// Rebuilds the string and totals from the current tags instead of trusting earlier values.
		betNums = getBetStr();
		refreshMoney();
		String betNums = this.betNums;
		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// The bet string is followed by "@1@1@1@" and the money, so 3 stakes end in "@1@1@1@6".
		bi.setBetNum(betNums + "@1@1@1@" + stakeMoney);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}
}
