/*
 * Drives a single-choice picker spread over three rows of ball TextViews. The balls are numbered
 * consecutively across the rows, so together they form one range of values starting at 0.
 * Selecting a ball first resets every ball, which leaves at most one selected, and the Boolean
 * view tag marks it. After each change the stake count comes from
 * BetStakeNumComputer.d3zxhzStakeNum applied to the comma-joined selected texts, is priced at
 * PRICE per stake and is reported to the StakeContentChangeListener. The listener must be set
 * before initBallFill binds the rows, and the random fill and the restore from a bet string both
 * go through the same selection path.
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

public class D3ZXHZBallBetHandler extends BallBetHandler {
	private Context mContext;

	private static final String TAG = "LILITH";

	private static final long PRICE = 2;
	private static final String STAKE_TYPE = "4";
	private static final String PLAY_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "14";

	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;

	private static final int DEFAULT_NUM = 1;

	/**
	 * Last computed stake count and money; each recomputation sets the money to stakeNum * PRICE.
	 */
	private long stakeNum = DEFAULT_STAKE_NUM;
	private long stakeMoney = DEFAULT_STAKE_MONEY;

	private LinearLayout ballNumLayout1;
	private LinearLayout ballNumLayout2;
	private LinearLayout ballNumLayout3;

	private String ballNumbers[];

	/**
	 * The three rows in the order their balls are numbered.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[3];

	private StakeContentChangeListener stakeChangeListener;

	private Animation animation;

	private AutoGenerator autoGenerator;

	private String PLAY_TYPE_NAME;

	private View v;

	/**
	 * Leaves the context and root view null, so initBallFill cannot look up the rows on an
	 * instance built this way.
	 */
	public D3ZXHZBallBetHandler() {
	}

	public D3ZXHZBallBetHandler(Context c, View view) {
		mContext = c;
		v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.zhixuan_hz);
	}

	public void setStakeChangeListener(
			StakeContentChangeListener stakeChangeListener) {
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
		ballNumLayout1 = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		ballNumLayout2 = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		ballNumLayout3 = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);
		
		allNumLayout[0] = ballNumLayout1;
		allNumLayout[1] = ballNumLayout2;
		allNumLayout[2] = ballNumLayout3;
		initDataForView();
	}

	/**
	 * Deselects and renumbers all balls, then reports the stake for an empty selection.
	 */
	public void initDataForView() {
		loadDataForViews(allNumLayout);
		stakeNum = BetStakeNumComputer.d3zxhzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * One running counter spans all rows, so numbering continues from row to row: if the first row
	 * holds 10 balls, the second row starts at 10.
	 */
	private void loadDataForViews(LinearLayout[] layoutss) {
		int count2 = layoutss.length;
		int ballNum = 0;
		for (int m = 0; m < count2; m++) {
			int count = layoutss[m].getChildCount();
			for (int n = 0; n < count; n++) {
				TextView tv = (TextView) layoutss[m].getChildAt(n);
				ballNum++;
				tv.setText(String.valueOf(ballNum - 1));
				setViewIsNatural(tv);
			}
		}
	}

	/**
	 * Toggles the clicked ball by its Boolean tag; selecting clears any other selection first.
	 */
	View.OnClickListener viewOnClick = new View.OnClickListener() {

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
	 * The tag is cleared before setNaturalState, so the stake it recomputes already excludes this
	 * ball.
	 */
	private void setViewIsNatural(TextView tv) {
		tv.setTag(false);
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
	}

	private void setNaturalState(TextView tv) {
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.d3zxhzStakeNum(getBallContent(allNumLayout));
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
	 * No stake limit check comes before the selection here.
	 */
	private void setFocusState(TextView tv) {
		makeSetViewIsFocus(tv);
	}

	private void makeSetViewIsFocus(TextView tv) {
		// Reset all balls first so only one sum is selected at a time
		loadDataForViews(allNumLayout);
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
		// Recomputed only after the tag is set, so the stake reflects exactly this one ball.
		stakeNum = BetStakeNumComputer.d3zxhzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
	}

	/**
	 * Replaces the selection with a random ball and reports the new stake.
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.d3zxhzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * A single AutoGenerator covers all rows because their numbering is continuous. If it returned
	 * several strings, each match would reset the board, so only the last match would stay
	 * selected.
	 */
	private void putAutoGeneratorNum(int num) {
		initDataForView();
		autoGenerator = new AutoGenerator(28, num, true);
		ballNumbers = autoGenerator.autoNumbers();
		/*往已设好的视图中填值*/
		putBallViewText(allNumLayout, ballNumbers);
	}

	/**
	 * Scans every row for each string; strings that match no ball are skipped.
	 */
	private void putBallViewText(LinearLayout[] layouts, String[] str) {
		for(int i = 0; i < str.length; i ++) {
			for (int j = 0; j < layouts.length; j ++) {
				for (int k = 0; k < layouts[j].getChildCount(); k ++) {
					TextView tv = (TextView) layouts[j].getChildAt(k);
					if (str[i].equals(tv.getText().toString())) {
						setViewIsFocus(tv);
					}
				}
			}
		}

	}

	/**
	 * Joins the selected texts with commas in row and child order and drops the trailing comma, so
	 * selecting 5 and 12 gives "5,12", and no selection gives "". The null check skips balls whose
	 * tag is not yet set, as happens during the first numbering pass, when setNaturalState calls
	 * this before later balls are initialised.
	 */
	private String getBallContent(LinearLayout[] layoutss) {
		StringBuilder ball = new StringBuilder();
		int count2 = layoutss.length;
		for (int m = 0; m < count2; m++) {
			int count = layoutss[m].getChildCount();
			for (int n = 0; n < count; n++) {
				TextView tv = (TextView) layoutss[m].getChildAt(n);
				Boolean b = (Boolean) tv.getTag();
				if (b != null && b) {
					ball.append(tv.getText().toString()).append(",");
				}
			}
		}
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString()
				: "";
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		String BallContent = getBallContent(allNumLayout);
		long stakeMoney1 = stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney1);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}

	/**
	 * Wraps already formatted values into a LotteryBetInfo without reading the views; the
	 * parameter PLAY_TYPE_NAME shadows the field.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums,String PLAY_TYPE_NAME) {
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@"
                + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
	}

	/**
	 * Splits the part before the first '@' on commas and selects each value; because each
	 * selection resets the board, only the last matching value remains. Any match replaces the
	 * parsed stake values with a recomputation, and parseInt throws on non-numeric stake fields.
	 */
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		String ballNum = betNum.substring(0, betNum.indexOf("@"));
		String[] arrays = ballNum.split(",");
		putBallViewText(allNumLayout, arrays);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

	}
}
