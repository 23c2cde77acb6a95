/*
 * Drives a two-row ball picker for the "9920" play. Each row's TextViews are relabelled with their
 * position, and a tap toggles a ball between the grey unselected look and the red selected look.
 * Per-row selection counters feed BetStakeNumComputer.sslQheStakeNum to give a stake count priced
 * at 2 per stake, and every change is pushed to the StakeContentChangeListener, which must be set
 * before initBallFill runs. getStakeContent serialises the selection into a LotteryBetInfo,
 * refillBallView parses that string back into selections, and handleShakeBit picks generated
 * numbers for each row.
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

public class SSCTwoStarZXBallBetHandler extends BallBetHandler {
	private static final String TAG = "LILITH";
	private static final String PLAY_TYPE = "9920";
	private static final String PLAY_STAKE_TYPE = "9920";
	private static final int DEFAULT_NUM = 1;
	private static final String STAKE_TYPE = "1";
	private static final long PRICE = 2;
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	/**
	 * Selected-ball counts for the rows tagged "sw" and "gw", kept in step with each ball's
	 * Boolean tag by the natural and focus state methods.
	 */
	private int sw_Num = 0;
	private int gw_Num = 0;
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private LinearLayout swNumLayout;
	private LinearLayout gwNumLayout;

	private Context mContext;
	private View v;
	/**
	 * Both rows in order, filled by initBallView; putAutoGeneratorNum walks it to generate numbers
	 * separately for each row.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[2];
	private StakeContentChangeListener stakeChangeListener;
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;
	private String PLAY_TYPE_NAME;

	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	/**
	 * Only this constructor sets the Context, root view and play name; the no-argument one leaves
	 * them null, so initBallFill and the click handler need an instance built here.
	 */
	public SSCTwoStarZXBallBetHandler(Context context, View v) {
		super();
		this.mContext = context;
		this.v = v;
		this.PLAY_TYPE_NAME = context.getResources().getString(R.string.exzx);
	};

	public SSCTwoStarZXBallBetHandler() {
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
		// Both layouts need a non-null tag of "sw" or "gw", because the state methods read the
		// parent's tag to pick which counter to change.
		swNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		gwNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);

		allNumLayout[0] = swNumLayout;
		allNumLayout[1] = gwNumLayout;
		initDataForView();
	}

	/**
	 * Resets both rows to unselected and reports the stake for zero selections; the counters are
	 * zeroed after the loops because setViewIsNatural decrements one of them for every ball.
	 */
	public void initDataForView() {
		loadDataForViews(swNumLayout);
		loadDataForViews(gwNumLayout);
		sw_Num = 0;
		gw_Num = 0;
		stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	private void loadDataForViews(LinearLayout ll) {
		int j = 0;
		// Labels the children 0, 1, 2 and so on by position; these labels are what getBallContent
		// emits and what putBallViewText matches.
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
	 * Lowers the count of the ball's row by one, restyles the ball as unselected and recomputes
	 * stake count and money; a parent tag other than "sw" or "gw" changes no counter.
	 */
	private void setNaturalState(TextView tv) {
		if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
			sw_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
			gw_Num--;
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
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
	 * Refuses the ball with a toast when one more selection in its row would push the stake count
	 * above 10000, leaving its tag false and the counters unchanged.
	 */
	private void setFocusState(TextView tv) {
		if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
			if (BetStakeNumComputer.sslQheStakeNum(sw_Num + 1, gw_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				sw_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
			if (BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num + 1) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				gw_Num++;
				makeSetViewIsFocus(tv);
			}
		}
	}

	/**
	 * Stake money is stake count times PRICE (3 stakes give 6); the ball is then marked selected
	 * and animated.
	 */
	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	private Animation animation;

	/**
	 * Ball tags must already be Booleans, set by loadDataForViews, or the unboxing fails; the
	 * listener is told the current values even when a selection was refused.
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
		stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	private void putAutoGeneratorNum(int length) {
		initDataForView();
		for (int i = 0; i < allNumLayout.length; i++) {
			// A new generator is built for each row, with DEFAULT_NUM as length, and only balls
			// whose label equals a generated string get selected.
			autoGenerator = new AutoGenerator(10, length, true);
			ballNumbers = autoGenerator.autoNumbers();
			putBallViewText(allNumLayout[i], ballNumbers);
		}
	}

	/**
	 * Selects every child whose label equals one of the given strings; strings matching no label,
	 * such as an empty one, select nothing.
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
	 * Concatenates the labels of selected balls in row order with no separator, so balls 3 and 5
	 * give "35" and an empty row gives "".
	 */
	private String getBallContent(LinearLayout ll) {
		String content = "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ll.getChildCount(); i++) {
			TextView tv = (TextView) ll.getChildAt(i);
			Boolean b = (Boolean) tv.getTag();
			if (b) {
				sb.append(tv.getText().toString());
			}

		}
		content = sb.toString();
		return content;
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		String firstBallContent = getBallContent(swNumLayout);
		String secondBallContent = getBallContent(gwNumLayout);
		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();

		// With "sw" balls 3 and 5, "gw" ball 0 and stake money 4, this gives
		// "-,-,-,35,0@9920@1@1@4".
		bi.setBetNum("-,-,-," + firstBallContent + "," + secondBallContent + "@" + PLAY_STAKE_TYPE + "@" + STAKE_TYPE + "@" + DEFAULT_NUM + "@"
				+ stakeMoney);
		bi.setBetPlayType(PLAY_TYPE);
		bi.setBetPlayTypeName(this.PLAY_TYPE_NAME);

		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(this.stakeMoney));
		return bi;
	}

	/**
	 * BallContent must already be the "sw,gw" pair such as "35,0", since only the "-,-,-," prefix
	 * is added.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum("-,-,-," + BallContent + "@" + PLAY_STAKE_TYPE + "@" + STAKE_TYPE + "@" + DEFAULT_NUM + "@" + stakeMoney);
		bi.setBetPlayType(PLAY_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);

		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);

		return bi;
	}

	/**
	 * Expects the getStakeContent format, with at least five comma fields before the first "@" and
	 * int-parsable stake fields. Rows are not cleared first, so selections add to the counters,
	 * and each selected ball makes makeSetViewIsFocus replace the parsed stakeNum and stakeMoney
	 * with recomputed values.
	 */
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum(); // e.g. -,-,-,3,0@9920@1@1@2
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		String ballNumAndStakeType = betNum.substring(0, betNum.indexOf("@"));// -,-,-,3,0
		String[] splitBallNumAndStakeType = ballNumAndStakeType.split(",");
		// split("") breaks a digit string such as "35" into single characters, so each can be
		// matched against one ball label.
		String[] firstSetBallNum = splitBallNumAndStakeType[3].split("");
		String[] secondSetBallNum = splitBallNumAndStakeType[4].split("");
		putBallViewText(swNumLayout, firstSetBallNum);
		putBallViewText(gwNumLayout, secondSetBallNum);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
}
