/*
 * Drives a single-row ball picker for the "9921" play. Balls are relabelled with their position,
 * and a tap toggles a ball between the unselected and selected looks. One selection counter feeds
 * BetStakeNumComputer.sscTwoStarZuXStakeNum to give a stake count priced at 2 per stake, and each
 * change goes to the StakeContentChangeListener, which must be set before initBallFill.
 * getStakeContent writes the selected labels, comma-separated, into a LotteryBetInfo;
 * refillBallView reads them back, and handleShakeBit selects DEFAULT_NUM generated numbers.
 */
package com.gardaro.lottery.bet.logic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.AutoGenerator;
import com.gardaro.lottery.utils.ToastUtil;

public class SSCTwoStarZuXBallBetHandler extends BallBetHandler {
	private static final String TAG = "LILITH";
	private static final String PLAY_TYPE = "9921";
	private static final String PLAY_STAKE_TYPE = "9921";
	/**
	 * Used only as the count of numbers to generate in handleShakeBit; the bet strings write a
	 * literal 1 in the matching field.
	 */
	private static final int DEFAULT_NUM = 2;
	private static final String STAKE_TYPE = "1";
	private static final long PRICE = 2;
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	/**
	 * Number of selected balls, kept in step with the balls' Boolean tags.
	 */
	private int ball_Num = 0;
	private long stakeNum = 0;
	private long stakeMoney = 0;

	private LinearLayout ballNumLayout;

	private Context mContext;
	private View v;
	private StakeContentChangeListener stakeChangeListener;
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;
	private String PLAY_TYPE_NAME;

	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	/**
	 * Only this constructor sets the Context, root view and play name that initBallFill and the
	 * click handler need.
	 */
	public SSCTwoStarZuXBallBetHandler(Context context, View v) {
		super();
		this.mContext = context;
		this.v = v;
		this.PLAY_TYPE_NAME = context.getResources().getString(R.string.exzux);

	};

	public SSCTwoStarZuXBallBetHandler() {
		super();
	}

	@Override
	public void retBallFill() {
		initDataForView();
	}

	@Override
	public void initBallFill() {
		// init View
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
	 * Resets the row and reports the stake for zero selections; ball_Num is zeroed after the loop
	 * because setViewIsNatural decrements it once per ball.
	 */
	public void initDataForView() {
		loadDataForViews(ballNumLayout);
		ball_Num = 0;
		stakeNum = BetStakeNumComputer.sscTwoStarZuXStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	private void loadDataForViews(LinearLayout ll) {
		int j = 0;
		for (int i = 0; i < ll.getChildCount(); i++, j++) {
			TextView tv = (TextView) ll.getChildAt(i);
			tv.setText(String.valueOf(j));
			setViewIsNatural(tv);
		}
	}

	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		tv.setTag(false);
	}

	/**
	 * Decrements ball_Num without checking the ball's state, so it is reached only for a ball
	 * being deselected or during a reset that zeroes the counter afterwards.
	 */
	private void setNaturalState(TextView tv) {
		ball_Num--;
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.sscTwoStarZuXStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}

	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}

	/**
	 * Refuses the ball with a toast if one more selection would push the stake count above 10000,
	 * leaving its tag false and the counter unchanged.
	 */
	private void setFocusState(TextView tv) {
		if (BetStakeNumComputer.sscTwoStarZuXStakeNum(ball_Num + 1) > 10000) {
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		} else {
			ball_Num++;
			makeSetViewIsFocus(tv);
		}

	}

	/**
	 * Stake money is stake count times PRICE, so 10 stakes cost 20.
	 */
	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.sscTwoStarZuXStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	private Animation animation;

	/**
	 * The tag must already be a Boolean, set by loadDataForViews, or the unboxing fails; the
	 * listener hears the current values even when a selection was refused.
	 */
	OnClickListener viewOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
			animation.setFillAfter(false);
			Boolean b = (Boolean) tv.getTag();
			if (!b) {
				setViewIsFocus((TextView) v);
			} else {

				setViewIsNatural((TextView) v);

			}

			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}

	};

	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.sscTwoStarZuXStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Clears the row, then asks a single AutoGenerator(10, length, true) for numbers and selects
	 * each ball whose label equals one of them.
	 */
	private void putAutoGeneratorNum(int length) {
		initDataForView();
		autoGenerator = new AutoGenerator(10, length, true);
		ballNumbers = autoGenerator.autoNumbers();
		putBallViewText(ballNumLayout, ballNumbers);
	}

	/**
	 * Selects every child whose label equals one of the given strings; strings matching no label
	 * select nothing.
	 */
	private void putBallViewText(LinearLayout ll, String[] numbers) {
		for (int i = 0; i < numbers.length; i++) {
			for (int k = 0; k < ll.getChildCount(); k++) {
				TextView tv = (TextView) ll.getChildAt(k);
				if (numbers[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}
	}

	/**
	 * Joins selected labels with commas in row order and strips the trailing comma, so balls 0 and
	 * 3 give "0,3" and no selection gives "".
	 */
	private String getBallContent(LinearLayout ll) {
		String content = "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ll.getChildCount(); i++) {
			TextView tv = (TextView) ll.getChildAt(i);
			Boolean b = (Boolean) tv.getTag();
			if (b) {
				sb.append(tv.getText().toString());
				sb.append(",");
			}

		}
		content = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "";
		return content;
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		String ballContent = getBallContent(ballNumLayout);

		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();

		// With balls 0 and 3 and stake money 2, this gives "0,3@9921@1@1@2".
		bi.setBetNum(ballContent + "@" + PLAY_STAKE_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
		bi.setBetPlayType(PLAY_TYPE);
		bi.setBetPlayTypeName(this.PLAY_TYPE_NAME);

		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(this.stakeMoney));
		return bi;
	}

	/**
	 * BallContent is inserted as is, so it must already be comma-separated labels.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@" + PLAY_STAKE_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
		bi.setBetPlayType(PLAY_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);

		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);

		return bi;
	}

	/**
	 * Splits the part before the first "@" on commas and selects the matching balls without
	 * clearing the row, so selections add to ball_Num. Each selected ball makes makeSetViewIsFocus
	 * replace the parsed stakeNum and stakeMoney with recomputed values, and both stake fields
	 * must parse as ints.
	 */
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum(); // e.g. 3,0@9921@1@1@2
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		String ballNumAndStakeType = betNum.substring(0, betNum.indexOf("@"));
		String[] splitBallNumAndStakeType = ballNumAndStakeType.split(",");
		putBallViewText(ballNumLayout, splitBallNumAndStakeType);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
}
