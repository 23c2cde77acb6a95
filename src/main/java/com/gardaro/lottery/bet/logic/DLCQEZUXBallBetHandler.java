/*
 * Drives a one-row ball picker that allows any number of picks while the stake count stays at or
 * below 10000, and turns the picks into a LotteryBetInfo. The caller sets the stake listener, then
 * calls initBallFill, which finds the row, labels its balls and resets the count. Clicks go
 * through viewOnClick, which flips a ball between picked and natural; both paths adjust ball_Num
 * and recompute stake count and money, and the listener is told after each click. handleShakeBit
 * and refillBallView pick balls through the same path, and getStakeContent reads picks back from
 * each ball's Boolean tag.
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
import com.gardaro.lottery.utils.BetUtils;
import com.gardaro.lottery.utils.ToastUtil;

public class DLCQEZUXBallBetHandler extends BallBetHandler {

	private static final String TAG = "LILITH";
	private Context mContext;
	private String PLAY_TYPE_NAME;
	private View v;
	
	private static final String PLAY_TYPE = "11";
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "111";
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	private static final long PRICE = 2;
	
	private Animation animation;
	private AutoGenerator autoGenerator;
	/**
	 * Must be set before initBallFill or retBallFill, since initDataForView calls it without a
	 * null check.
	 */
	private BallBetHandler.StakeContentChangeListener stakeChangeListener ;
	private LinearLayout ballNumLayout;
	private String[] ballNumbers;
	private static final int DEFAULT_NUM = 2;

	/**
	 * Falls below zero while loadDataForViews clears the row, which is why initDataForView sets it
	 * back to 0.
	 */
	private int ball_Num = 0; // 标记个数
	private long stakeNum = DEFAULT_STAKE_NUM;
	private long stakeMoney = DEFAULT_STAKE_MONEY;

	/**
	 * Leaves context, view and play name unset; only the four-argument getStakeContent works
	 * without them.
	 */
	public DLCQEZUXBallBetHandler() {

	}
	
	public DLCQEZUXBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.qezux);
	}
	
	public void setStakeChangeListener(BallBetHandler.StakeContentChangeListener stakeChangeListener){
		this.stakeChangeListener = stakeChangeListener;
	}
	
	@Override
	public void retBallFill() {
		initDataForView(); // 复原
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
		ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		initDataForView();
	}

	
	/**
	 * Clears every ball, then zeroes the count that the clearing drove down and reports the
	 * zero-pick stake.
	 */
	public void initDataForView() {
		loadDataForViews(ballNumLayout);
		ball_Num = 0;
		stakeNum = BetStakeNumComputer.dlcQeZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		
	}

	/**
	 * Labels each ball from its position, counting from one, and marks it not picked.
	 */
	private void loadDataForViews(LinearLayout layout) {
		int ballNum = 0;
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			ballNum++;
			tv.setText(BetUtils.int2Str(ballNum));
			setViewIsNatural(tv);
		}
	}

	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		tv.setTag(false);
	}

	/**
	 * Lowers the count without checking the tag, so outside a full reset it runs only on a picked
	 * ball, as onClick ensures.
	 */
	private void setNaturalState(TextView tv) {
		ball_Num--;
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.dlcQeZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_smaller);
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {
		
		// A ball tagged true is deselected and any other is picked; the listener is called after
		// either path, even when a pick was refused.
		@Override
		public void onClick(View v) {
			
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext,
					R.anim.ball_cartoon);
			animation.setFillAfter(false);
			Boolean b = (Boolean) tv.getTag();
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};

	/**
	 * The animation loaded here is the one makeSetViewIsFocus starts on the ball.
	 */
	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}

	/**
	 * Earlier picks stay; a new pick is refused with a toast only when one more ball would lift
	 * the stake count above 10000.
	 */
	private void setFocusState(TextView tv) {
		if (BetStakeNumComputer
				.dlcQeZuxStakeNum(ball_Num+1) > 10000L) {
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			ball_Num++;
			makeSetViewIsFocus(tv);
		}
	}

	/**
	 * Stake money is the count times PRICE, so 3 stakes cost 6.
	 */
	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.dlcQeZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	/**
	 * Clears the row, picks every number AutoGenerator returns and reports the resulting stake.
	 */
	public void handleShakeBit() {
		this.putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.dlcQeZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	private void putAutoGeneratorNum(int num) {
		initDataForView();
		autoGenerator = new AutoGenerator(11, num);
		ballNumbers = autoGenerator.autoNumbers();
		putBallViewText(ballNumLayout, ballNumbers);
	}

	/**
	 * Picks each ball whose label equals one of the strings; a string matching no label picks
	 * nothing.
	 */
	private void putBallViewText(LinearLayout layouts, String[] str) {
		for(int i=0;i<str.length;i++){
			for (int k = 0; k < layouts.getChildCount(); k++) {
				TextView tv = (TextView) (layouts.getChildAt(k));
				if (str[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}
	}

	/**
	 * Joins picked labels with commas in row order and drops the trailing comma, e.g. picks a and
	 * c give a,c and no picks give an empty string.
	 */
	private String getBallContent(LinearLayout layout) {
		StringBuilder ball = new StringBuilder();
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			Boolean b = (Boolean) tv.getTag();
			if (b) {
				ball.append(tv.getText().toString());
				ball.append(",");
			}
		}
		if (ball.length() > 0) {
			return ball.deleteCharAt(ball.length() - 1).toString();
		}
		return "";
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		// 返回投注数据
		String ballContent = getBallContent(ballNumLayout);
		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// Gives balls@11@1@1@money, e.g. a,c@11@1@1@6 for stake money 6.
		bi.setBetNum(ballContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(this.stakeMoney));
		return bi;
	}

	/**
	 * Builds the same format from caller-supplied ball text, money and count; the PLAY_TYPE_NAME
	 * parameter hides the field.
	 */
	public LotteryBetInfo getStakeContent(String BallContent,String stakeMoney,String stakeNums,String PLAY_TYPE_NAME) {
		// 返回投注数据
		
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		return bi;
	}

	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		initDataForView();
		// Each successful pick below recomputes stakeNum and stakeMoney from ball_Num, so these
		// parsed values reach the listener only when no ball matches.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		// This reads the comma format getBallContent writes. An empty ball part gives one empty
		// string, which matches no ball. The row is cleared first, so earlier choices do not add
		// to the count.
		String[] ballNums = betNum.substring(0,betNum.indexOf("@")).split(",");
		putBallViewText(ballNumLayout, ballNums);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
}
