/*
 * Single-row version of the ball picker: tapping a numbered ball toggles it and one counter tracks
 * how many are selected. BetStakeNumComputer turns that count into a stake count priced at 2 each,
 * and a StakeContentChangeListener receives both values after each change. Reset goes through the
 * same unselect step, and random pick and restore from a saved LotteryBetInfo go through the same
 * select step. The listener must be set before initBallFill, since initialising the row already
 * notifies it.
 */
package com.gardaro.lottery.bet.logic;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.AutoGenerator;
import com.gardaro.lottery.utils.ToastUtil;

public class SSLQYBallBetHandler extends BallBetHandler {

	
	
	private final static String TAG = "LILITH";
	private final static String PLAY_TYPE = "6";
	private final static String PLAY_STAKE_TYPE = "61";
	private final static String STAKE_TYPE = "1";
	private final static int DEFAULT_NUM = 1;
	private final static long DEFAULT_STAKE_NUM = 0;
	private final static long DEFAULT_STAKE_MONEY = 0;
	private static final long PRICE = 2;
	/**
	 * Number of selected balls in the row; the only input to sslQhyStakeNum.
	 */
	private int ball_Num = 0;
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private AutoGenerator autoGenerator;
	private Animation animation;
	
	private Context mContext;
	private View v;
	
	
	
	private LinearLayout ballNumLayout;
	
	
	
	private String[] ballNumbers;
	
	
	private StakeContentChangeListener stakeChangeListener;
	
	private String PLAY_TYPE_NAME;

	
	public SSLQYBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.qianyi);
		
	}
	
	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}
	
	
	public void retBallFill() {
		initDataForView();
	}
	
	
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
		ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		initDataForView();

	}
	
	
	
	/**
	 * Unselects every ball, then zeroes ball_Num; the order matters because setNaturalState
	 * decrements it once per ball, leaving -n for a row of n balls.
	 */
	public void initDataForView() {
		
		loadDataForViews(ballNumLayout);
		ball_Num = 0;
		stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	private void loadDataForViews(LinearLayout ll) {
		int ballNum = 0;
		for (int k = 0; k < ll.getChildCount(); k++) {
			TextView tv = (TextView) ll.getChildAt(k);
			tv.setText(String.valueOf(ballNum++));
			setViewIsNatural(tv);
		}
	}
	
	
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		// Tag false marks the ball unselected; onClick and getBallContent read this Boolean.
		tv.setTag(false);
	}
	private void setNaturalState(TextView tv) {
		// Decrements on every call, so the counter only matches the selection after
		// initDataForView zeroes it.
		ball_Num--;
		
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}
	
	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}
	
	private void setFocusState(TextView tv) {
		
		// A selection that would make the stake count exceed 10000 is refused with a toast;
		// ball_Num and the ball stay as they were.
		if (BetStakeNumComputer.sslQhyStakeNum(ball_Num + 1) > 10000) {
				ToastUtil.showToast(mContext,R.string.stake_money_more);	
			} else {
				ball_Num++;
				makeSetViewIsFocus(tv);
			}	
	}
	
	private void makeSetViewIsFocus(TextView tv) {
		
		// Stake values come from the counter, so values set earlier, such as those parsed in
		// refillBallView, are replaced.
		stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(0xFFFFFFFF);
		tv.startAnimation(animation);
	}

	
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	/**
	 * Clears the row first, so the random pick replaces the current selection rather than adding
	 * to it.
	 */
	private void putAutoGeneratorNum(int num) {
		initDataForView();
		
			autoGenerator = new AutoGenerator(10, num, true);
			ballNumbers = autoGenerator.autoNumbers();
			putBallViewText(ballNumLayout, ballNumbers);
		
	}
	
	private void putBallViewText(LinearLayout layouts, String[] str) {
		for (int i = 0;i<str.length;i++) {
			for (int k = 0; k < layouts.getChildCount(); k++) {
				TextView tv = (TextView) layouts.getChildAt(k);
				// A string matching no ball label selects nothing; each match goes through the
				// limit check in setFocusState.
				if (str[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}
	}
	
	private String getBallContent(LinearLayout layout) {
		StringBuilder ball = new StringBuilder();
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			boolean b = (Boolean) tv.getTag();
			if (b) {
				// Selected labels are joined in row order with no separator: balls 2 and 8 give
				// "28".
				ball.append(tv.getText().toString());
			}
		}
		return ball.toString();
	}
	
	public LotteryBetInfo getStakeContent() {
		String bwNum = getBallContent(ballNumLayout); 
		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// Example: balls 2 and 8 selected give "28,-,-@6@1@1@" followed by the stake money; the
		// two "-" fields fill the positions this single row does not use.
		bi.setBetNum(bwNum+","+"-"+","+"-" +"@"+PLAY_TYPE+"@"+DEFAULT_NUM+"@"+DEFAULT_NUM+"@"+stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(this.stakeMoney));
		return bi;
	}
	
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNumFull = betInfo.getBetNum();
		
		// Integer.parseInt throws NumberFormatException for non-numeric saved values.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		
		// Takes the text before the first ",", which holds the row's digits, and splits it into
		// one-character strings: "28" gives "2" and "8".
		String[] betNumPart = betNumFull.substring(0, betNumFull.indexOf(",")).split("");
		
		
		
		putBallViewText(ballNumLayout,betNumPart);

		
		// Balls selected above recompute stakeNum and stakeMoney from ball_Num, replacing the
		// parsed values.
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		
		
	}
	
	View.OnClickListener viewOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
			animation.setFillAfter(false);
			boolean b = (Boolean) tv.getTag();
			// Tag false means the tap selects; true means it unselects.
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			// Sent even when a selection was refused; the values are then unchanged.
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};
}
