/*
 * Builds the selection screen for a list of football matches, one row per match with three option
 * views that each toggle on click. Every change rebuilds a comma-separated selection string with
 * one field per match. That string is priced through BetStakeNumComputer at 2 per stake, and the
 * result is reported to a StakeContentChangeListener. A selection is refused if it would exceed
 * 10000 stakes or cover more than nine matches. initBallFillView must run before the other
 * methods, because it creates the view grid they all read.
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

public class RX9BetHandler {
	private Context mContext;
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private BallBetHandler.StakeContentChangeListener stakeChangeListener;
	private FootBallTotalFieldInfo tinfo;
	/**
	 * One row per match, in list order. Columns 0, 1 and 2 hold the san, yi and ling views.
	 */
	TextView[][] allTextViews;
	/**
	 * The latest output of getBetStr. isBeyond9 and refreshMoney read this field rather than
	 * rebuilding it.
	 */
	private String betNums;

	public RX9BetHandler(Context mContext, FootBallTotalFieldInfo footBallTotalFieldInfo) {
		super();
		this.mContext = mContext;
		this.tinfo = footBallTotalFieldInfo;
	}

	public void setStakeChangeListener(BallBetHandler.StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	public LinearLayout initBallFillView() {
		LinearLayout ll = new LinearLayout(mContext);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		ll.setLayoutAnimation(controller);
		List<FootBallFieldInfo> infos = tinfo.getInfo();
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		allTextViews = new TextView[infos.size()][3];
		for (int i = 0; i < infos.size(); i++) {
			FootBallFieldInfo info = infos.get(i);
			RelativeLayout cl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.football_bet_item, null);
			TextView changCiView = ((TextView) cl.findViewById(R.id.changci));
			TextView eventView = ((TextView) cl.findViewById(R.id.event));
			TextView timeView = ((TextView) cl.findViewById(R.id.time));
			TextView teamView = ((TextView) cl.findViewById(R.id.team));

			TextView sanView = (TextView) cl.findViewById(R.id.san);
			TextView yiView = (TextView) cl.findViewById(R.id.yi);
			TextView lingView = (TextView) cl.findViewById(R.id.ling);
			TextView sanplView = (TextView) cl.findViewById(R.id.san_pl);
			TextView yiplView = (TextView) cl.findViewById(R.id.yi_pl);
			TextView lingplView = (TextView) cl.findViewById(R.id.ling_pl);

			// Matches are numbered from 1 in list order.
			changCiView.setText(packageChangci(i + 1));
			eventView.setText(info.getEvent());
			timeView.setText(info.getPlayTime());
			teamView.setText(info.getAgainst());
			try {
				// Odds are space-separated. Fewer than three parts, or null odds, throw here, and
				// the catch blanks all three odds views.
				String[] odds = oddsSplit(info.getOdds());
				sanplView.setText(odds[0]);
				yiplView.setText(odds[1]);
				lingplView.setText(odds[2]);
			} catch (Exception e) {
				sanplView.setText("");
				yiplView.setText("");
				lingplView.setText("");
			}

			// Boolean tags mark selection. getBetStr and the click listener unbox them, so every
			// option starts out false.
			sanView.setTag(false);
			yiView.setTag(false);
			lingView.setTag(false);

			allTextViews[i][0] = sanView;
			allTextViews[i][1] = yiView;
			allTextViews[i][2] = lingView;
			sanView.setOnClickListener(viewOnClick);
			yiView.setOnClickListener(viewOnClick);
			lingView.setOnClickListener(viewOnClick);

			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.setMargins(0, 8, 0, 0);
			ll.addView(cl, llp);

		}
		return ll;
	}

	private String[] oddsSplit(String odds) {
		String[] s = odds.split(" ");
		return s;
	}

	private CharSequence packageChangci(int i) {
		// Pads to two digits: 1 becomes "01" and 12 stays "12".
		return i < 10 ? "0" + i : i + "";
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			Boolean b = (Boolean) tv.getTag();
			if (!b) {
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
		// Marks the option as selected before checking, so both limits are measured on the
		// selection as it would be. A refusal undoes the tag and the string, and the listener is
		// not called.
		tv.setTag(true);
		betNums = getBetStr();
		if (BetStakeNumComputer.footBallRX9StakeNum(betNums) > 10000) {
			tv.setTag(false);
			betNums = getBetStr();
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		} else {
			if (isBeyond9()) {
				tv.setTag(false);
				betNums = getBetStr();
				ToastUtil.showToast(mContext, R.string.toast_ft_pass_nine);
			} else {
				refreshMoney();
				tv.setBackgroundResource(R.drawable.lottery_num_selected_btn1);
				tv.setOnClickListener(viewOnClick);
			}
		}
	}

	/**
	 * 已选场次是否超过9场
	 */
	private boolean isBeyond9() {
		// The comma-run split drops empty middle and trailing fields, so only matches with a
		// selection are counted. A string starting with a comma keeps one leading empty element,
		// hence the limit of 10 in that case. For example, ",31,,0" splits into "", "31" and "0",
		// which counts as 2 matches.
		String[] s1 = betNums.split("[,]+");
		if (s1[0].equals("")) {
			if (s1.length <= 10) {
				return false;
			}
		} else {
			if (s1.length <= 9) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 按场次拼接已选结果，场次之间以逗号分隔
	 */
	private String getBetStr() {
		StringBuilder stakeNums = new StringBuilder();
		for (int i = 0; i < allTextViews.length; i++) {
			for (int j = 0; j < allTextViews[i].length; j++) {
				TextView view = allTextViews[i][j];
				Boolean b = (Boolean) view.getTag();
				if (b) {
					stakeNums.append(view.getText().toString());
				}
			}
			// A comma is appended after every match, selected or not, so each match keeps its
			// position. For example, texts 3 and 1 chosen in the first of three matches give
			// "31,,".
			stakeNums.append(",");
		}
		// Drops the final comma.
		return stakeNums.delete(stakeNums.length() - 1, stakeNums.length()).toString();
	}

	private void refreshMoney() {
		stakeNum = BetStakeNumComputer.footBallRX9StakeNum(betNums);
		stakeMoney = stakeNum * 2;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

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
		betNums = getBetStr();
		String s = packageBetNum(betNums);
		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// The selection string, with "#" filled in, is followed by "@1@1@1@" and the money.
		bi.setBetNum(s + "@1@1@1@" + stakeMoney);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}

	// 未选的场次以"#"占位
	private String packageBetNum(String betNums) {
		StringBuilder sb = new StringBuilder();
		// A positive limit keeps trailing empty fields, so unselected matches at the end still get
		// "#". For example, "31,,0" becomes "31,#,0".
		String[] s1 = betNums.split(",", 14);
		for (int i = 0; i < s1.length; i++) {
			if (s1[i].equals("")) {
				sb.append("#");
			} else {
				sb.append(s1[i]);
			}
			sb.append(",");
		}
		return sb.deleteCharAt(sb.length() - 1).toString();
	}

}
