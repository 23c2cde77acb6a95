/*
 * Drives a seven-column number picker: each column is a row of ball views, and clicking a ball
 * toggles it between selected and unselected. The handler keeps a count of selected balls per
 * column. Each accepted change recomputes the stake count through BetStakeNumComputer, and the
 * money is stake count times PRICE. Both values are pushed to a StakeContentChangeListener.
 * initBallFill must run first, after the listener is set, because it binds the layouts and
 * immediately notifies the listener. The selection can then be cleared, filled at random, exported
 * as a LotteryBetInfo, or restored from one.
 */
package com.gardaro.lottery.bet.logic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.AutoGenerator;
import com.gardaro.lottery.utils.ToastUtil;

public class QXCZXBallBetHandler extends BallBetHandler {
	private final static String TAG = "LILITH";

	private final static String PLAY_TYPE = "1";
	private final static String PLAY_STAKE_TYPE = "11";
	private final static String STAKE_TYPE = "1";
	private final static long PRICE = 2;// 单价
	/**
	 * Number of balls the random fill picks per column, and the per-column count handleShakeBit
	 * passes when it prices that fill.
	 */
	private final static int DEFAULT_NUM = 1;
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	private String PLAY_TYPE_NAME;

	/**
	 * Selected-ball counters per column, in column order. Only setNaturalState (decrement) and
	 * setFocusState (increment) change them, and initDataForView resets them to 0.
	 */
	private int fir_Num = 0;
	private int sec_Num = 0;
	private int thi_Num = 0;
	private int fou_Num = 0;
	private int fiv_Num = 0;
	private int six_Num = 0;
	private int sev_Num = 0;

	private long stakeNum = DEFAULT_STAKE_NUM;
	private long stakeMoney = DEFAULT_STAKE_MONEY;
	private StakeContentChangeListener stakeChangeListener;
	private LinearLayout firstNumLayout;
	private LinearLayout secondNumLayout;
	private LinearLayout thirdNumLayout;
	private LinearLayout fourthNumLayout;
	private LinearLayout fivethNumLayout;
	private LinearLayout sixthNumLayout;
	private LinearLayout seventhNumLayout;
	/**
	 * Same seven layouts in column order, so the random fill can loop over the columns.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[7];

	/**
	 * Reloaded on each click and each focus step. makeSetViewIsFocus plays it on the ball that has
	 * just been selected.
	 */
	private Animation animation;
	private Context mContext;
	private View v;
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;

	

	public QXCZXBallBetHandler() {
		super();
	}

	/**
	 * The view v must contain the seven qxcbet_ball layouts. Each layout's tag must be one of the
	 * column names checked in setNaturalState and setFocusState. The no-argument constructor
	 * leaves v, the context and PLAY_TYPE_NAME null.
	 */
	public QXCZXBallBetHandler(Context context, View v) {
		mContext = context;
		this.v = v;
		PLAY_TYPE_NAME = context.getResources().getString(R.string.pttz);
	}

	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	@Override
	public void retBallFill() {
		initDataForView();
	}

	@Override
	public void initBallFill() {
		initDispatcherView();
		initBallView();
	}

	

	private void initDispatcherView() {
		loadListener();
	}

	private void loadListener() {

	}

	private void initBallView() {
		firstNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_1);
		secondNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_2);
		thirdNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_3);
		fourthNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_4);
		fivethNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_5);
		sixthNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_6);
		seventhNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_7);
		allNumLayout[0] = firstNumLayout;
		allNumLayout[1] = secondNumLayout;
		allNumLayout[2] = thirdNumLayout;
		allNumLayout[3] = fourthNumLayout;
		allNumLayout[4] = fivethNumLayout;
		allNumLayout[5] = sixthNumLayout;
		allNumLayout[6] = seventhNumLayout;
		initDataForView();
	}

	/**
	 * Rewrites each ball's text, unselects it and reattaches the click listener, then reports the
	 * stake for an empty selection.
	 */
	public void initDataForView() {
		loadDataForViews(firstNumLayout);
		loadDataForViews(secondNumLayout);
		loadDataForViews(thirdNumLayout);
		loadDataForViews(fourthNumLayout);
		loadDataForViews(fivethNumLayout);
		loadDataForViews(sixthNumLayout);
		loadDataForViews(seventhNumLayout);
		// The resets must come after the loads: setViewIsNatural decrements the column counter
		// once for every ball it touches, so the counters are negative at this point.
		fir_Num = 0;
		sec_Num = 0;
		thi_Num = 0;
		fou_Num = 0;
		fiv_Num = 0;
		six_Num = 0;
		sev_Num = 0;
		stakeNum = BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num, six_Num, sev_Num);
		stakeMoney = stakeNum * PRICE;
		// The listener must already be set, or this call fails.
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 向LinearLayout中的TextView填充数据 默认左起始按钮为0，递增+1
	 * 
	 */
	private void loadDataForViews(LinearLayout layout) {
		int ballNum = 0;
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			// Ball text is its position, starting at 0. putBallViewText and getBallContent both
			// match on this text.
			tv.setText(String.valueOf(ballNum));
			setViewIsNatural(tv);
			ballNum++;
		}
	}

	/**
	 * 球点击监听：切换选中状态并通知注数变化
	 * 
	 */
	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
			animation.setFillAfter(false);
			// The tag is a Boolean set by setViewIsNatural or makeSetViewIsFocus, so a ball must
			// have passed through loadDataForViews before it can be clicked.
			Boolean b = (Boolean) tv.getTag();
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			// Reports whatever the state methods left. If a selection was refused for exceeding
			// the limit, the previous values are reported again.
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}

	};

	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		tv.setTag(false);
	}

	private void setNaturalState(TextView tv) {
		// The parent layout's tag names the column whose counter changes. A tag matching none of
		// the names still recolours the ball but leaves every counter alone.
		if (((LinearLayout) tv.getParent()).getTag().equals("first")) {
			fir_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("second")) {
			sec_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("third")) {
			thi_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("fourth")) {
			fou_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("fiveth")) {
			fiv_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("sixth")) {
			six_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("seventh")) {
			sev_Num--;
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		// Reprices with the decremented counter. The listener is not called here; callers notify
		// it themselves.
		stakeNum = BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num, six_Num, sev_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}

	private void setViewIsFocus(TextView tv) {

		// A fresh animation is loaded here as well, because the random fill and the refill reach
		// this method without going through a click.
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);

		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}

	private void setFocusState(TextView tv) {
		if (((LinearLayout) tv.getParent()).getTag().equals("first")) {
			// Prices the selection with this column's count raised by one before committing. Above
			// 10000 stakes a toast is shown, the counter is unchanged, and the ball keeps its
			// false tag.
			if (BetStakeNumComputer.qxcZXStakeNum(fir_Num + 1, sec_Num, thi_Num, fou_Num, fiv_Num, six_Num, sev_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				fir_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("second")) {
			if (BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num + 1, thi_Num, fou_Num, fiv_Num, six_Num, sev_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				sec_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("third")) {
			if (BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num + 1, fou_Num, fiv_Num, six_Num, sev_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				thi_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("fourth")) {
			if (BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num, fou_Num + 1, fiv_Num, six_Num, sev_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				fou_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("fiveth")) {
			if (BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num + 1, six_Num, sev_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				fiv_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("sixth")) {
			if (BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num, six_Num + 1, sev_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				six_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("seventh")) {
			if (BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num, six_Num, sev_Num + 1) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				sev_Num++;
				makeSetViewIsFocus(tv);
			}
		}
	}

	/**
	 * Commits an accepted selection: it reprices from the already-incremented counters, marks the
	 * ball selected and plays the animation.
	 */
	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.qxcZXStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num, six_Num, sev_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	/**
	 * Replaces the current selection with a random one, one ball per column.
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		// Prices the fill with DEFAULT_NUM in every column rather than reading the counters. This
		// overwrites the values the focus steps left.
		stakeNum = BetStakeNumComputer.qxcZXStakeNum(DEFAULT_NUM, DEFAULT_NUM, DEFAULT_NUM, DEFAULT_NUM, DEFAULT_NUM, DEFAULT_NUM, DEFAULT_NUM);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	private void putAutoGeneratorNum(int num) {
		// Clears first so the random balls replace the old selection instead of adding to it.
		initDataForView();
		for (int i = 0; i < allNumLayout.length; i++) {
			// A new generator is built for each column. Its strings are matched against ball
			// texts, so they must be the same digit strings loadDataForViews writes.
			autoGenerator = new AutoGenerator(10, num, true);
			ballNumbers = autoGenerator.autoNumbers();
			putBallViewText(allNumLayout[i], ballNumbers);
		}

	}

	private void putBallViewText(LinearLayout layouts, String[] numbers) {
		for (int i = 0; i < numbers.length; i++) {
			for (int k = 0; k < layouts.getChildCount(); k++) {
				TextView tv = (TextView) layouts.getChildAt(k);
				// Matching is by text only, and a string with no matching ball is ignored. Each
				// match goes through setFocusState, so the 10000-stake limit applies here too.
				if (numbers[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}

	}

	/**
	 * Concatenates the texts of a column's selected balls from left to right with no separator.
	 * For example, balls 3 and 7 give "37", and a column with nothing selected gives "".
	 */
	private String getBallContent(LinearLayout layout) {
		StringBuilder ball = new StringBuilder();
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			Boolean b = (Boolean) tv.getTag();
			if (b) {
				ball.append(tv.getText().toString());
			}
		}
		return ball.toString();
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		String ballContent = getBallContent(firstNumLayout);
		String ballContent1 = getBallContent(secondNumLayout);
		String ballContent2 = getBallContent(thirdNumLayout);
		String ballContent3 = getBallContent(fourthNumLayout);
		String ballContent4 = getBallContent(fivethNumLayout);
		String ballContent5 = getBallContent(sixthNumLayout);
		String ballContent6 = getBallContent(seventhNumLayout);
		long stakeMoney = this.stakeMoney;
		
		LotteryBetInfo bi = new LotteryBetInfo();
		// Columns are joined with commas, followed by "@1@1@@" and the money. For example, 3 and 7
		// in the first column and 0 in each of the others gives "37,0,0,0,0,0,0@1@1@@" plus the
		// money.
		bi.setBetNum(ballContent + "," + ballContent1 + "," + ballContent2 + "," + ballContent3 + "," + ballContent4 + "," + ballContent5 + "," + ballContent6 + "@1@1@@" + stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}

	/**
	 * Builds the same record from an already formatted ball string. The caller supplies the play
	 * type name, stake count and money.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@1@1@@" + stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		return bi;
	}

	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		// parseInt throws if the stored stake count or money is not a plain integer.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		// Keeps only the text before the first "@" and needs at least seven comma-separated
		// columns. Splitting each column with "" yields single characters, which works because
		// every ball text is one digit. For example, "37" gives "3" and "7".
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		String[] fir = ballNums[0].split("");
		String[] sec = ballNums[1].split("");
		String[] thi = ballNums[2].split("");
		String[] fou = ballNums[3].split("");
		String[] fiv = ballNums[4].split("");
		String[] six = ballNums[5].split("");
		String[] sev = ballNums[6].split("");
		// Nothing is cleared before the refill. Each matching ball is focused through
		// setFocusState, which reprices the stake. The listener therefore receives the recomputed
		// values, unless no ball matched, in which case it receives the values parsed from
		// betInfo.
		putBallViewText(firstNumLayout, fir);
		putBallViewText(secondNumLayout, sec);
		putBallViewText(thirdNumLayout, thi);
		putBallViewText(fourthNumLayout, fou);
		putBallViewText(fivethNumLayout, fiv);
		putBallViewText(sixthNumLayout, six);
		putBallViewText(seventhNumLayout, sev);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

}
