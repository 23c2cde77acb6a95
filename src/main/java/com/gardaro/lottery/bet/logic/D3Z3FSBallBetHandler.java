/*
 * Drives a single row of number balls for one bet type. Balls are labelled from 0 upward, and a
 * tap toggles a ball between normal and selected. Each change recounts stakes from the number of
 * selected balls and reports the stake count and money (count times 2) to the
 * StakeContentChangeListener, which must be set before initBallFill because the first fill
 * notifies it. Selection lives in each ball's Boolean view tag, while ball_Num counts selections
 * separately and drives stakeNum and stakeMoney. getStakeContent turns the selection into a
 * LotteryBetInfo, refillBallView restores it from one, and handleShakeBit picks 2 random balls.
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

public class D3Z3FSBallBetHandler extends BallBetHandler {
	private final static String TAG = "LILITH";

	private final static String PLAY_TYPE = "2";
	private final static String PLAY_STAKE_TYPE = "23";// 玩法类型
	private final static String STAKE_TYPE = "3";

	private final static long DEFAULT_STAKE_NUM = 0;// 默认为0注
	private final static long DEFAULT_STAKE_MONEY = 0;// 默认为0元
	private static final long PRICE = 2;

	private String PLAY_TYPE_NAME;

	private final static int DEFAULT_NUM = 2;

	private Context mContext;
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;
	private Animation animation;
	/**
	 * Count of selected balls, kept apart from the view tags; it goes down once for every ball put
	 * into normal state, even one that was not selected.
	 */
	private int ball_Num = 0;
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private LinearLayout ballNumLayout;

	private StakeContentChangeListener stakeChangeListener;

	private View v;

	public D3Z3FSBallBetHandler() {
	}

	public D3Z3FSBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.zusan_fs);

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

	/**
	 * 初始化球
	 */
	private void initBallView() {
		ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		initDataForView();

	}

	public void initDataForView() {
		loadDataForViews(ballNumLayout);
		// Needed because loadDataForViews just pushed ball_Num below zero, one decrement per ball
		// in the row.
		ball_Num = 0;
		stakeNum = BetStakeNumComputer.d3z3fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		// The listener is called unconditionally, so setStakeChangeListener must run before
		// initBallFill or retBallFill.
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

	}

	/**
	 * 让所有球恢复普通态
	 * 
	 * @param layout
	 */
	private void loadDataForViews(LinearLayout layout) {
		// Labels run 0, 1, 2 and so on in child order; putBallViewText and getBallContent find and
		// report balls by these texts.
		int ballNum = 0;
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			tv.setText(String.valueOf(ballNum++));
			setViewIsNatural(tv);
		}

	}

	/**
	 * 将球设为普通态
	 * 
	 * @param tv
	 */
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		// This tag is the selection state that onClick and getBallContent read.
		tv.setTag(false);
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext,
					R.anim.ball_cartoon);
			animation.setFillAfter(false);
			Boolean b = (Boolean) tv.getTag();
			// Unboxing the tag assumes the ball has already passed through setViewIsNatural.
			if (! b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}

			// stakeNum and stakeMoney were already updated by the focus or natural path, so this
			// only reports them.
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};

	private void setNaturalState(TextView tv) {
		ball_Num--;
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.d3z3fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);

	}

	/**
	 * 将球设为选中
	 */
	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);

	}

	private void setFocusState(TextView tv) {
		long b_num = BetStakeNumComputer.d3z3fsStakeNum(ball_Num + 1);
		// The count the new selection would give is checked first; above 10000 the ball stays
		// unselected and only a toast is shown.
		if (b_num > 10000) {
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		} else {
			ball_Num++;
			makeSetViewIsFocus(tv);
		}

	}

	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.d3z3fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	/**
	 * 处理摇一摇
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		// The reset inside putAutoGeneratorNum zeroes ball_Num and each focused random ball raises
		// it, so this recount covers only the new picks.
		stakeNum = BetStakeNumComputer.d3z3fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 摇一摇处理
	 * 
	 * @param defaultNum
	 */
	private void putAutoGeneratorNum(int defaultNum) {
		initDataForView();
		// Pool size 10 and defaultNum picks; the returned strings are matched against ball labels
		// by putBallViewText.
		autoGenerator = new AutoGenerator(10, defaultNum, true);
		ballNumbers = autoGenerator.autoNumbers();
		putBallViewText(ballNumLayout, ballNumbers);
	}

	/**
	 * 将想要的球进行变色处理,并进行标注
	 * 
	 * @param layouts
	 * @param str
	 */
	private void putBallViewText(LinearLayout layouts, String[] str) {
		// Each wanted string is compared with every ball label; a string with no matching label
		// selects nothing.
		for (int i = 0; i < str.length; i++) {
			for (int k = 0; k < layouts.getChildCount(); k++) {
				TextView tv = (TextView) layouts.getChildAt(k);
				if (str[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}

	}

	/**
	 * 获得号码
	 * 
	 * @param layout
	 * @return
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
		// Drops the trailing comma: balls 3 and 7 selected give "3,7", and no selection gives an
		// empty string.
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1)
				.toString() : "";
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		String ballContent = getBallContent(ballNumLayout);

		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// Layout is balls@PLAY_TYPE@STAKE_TYPE@1@money, for example "3,7@2@3@1@4" when stakeMoney
		// is 4.
		bi.setBetNum(ballContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@"
				+ stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(this.stakeMoney));

		return bi;
	}

	/**
	 * Builds the same record from caller-supplied strings, reading neither the views nor the stake
	 * fields.
	 */
	public LotteryBetInfo getStakeContent(String BallContent,
			String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@"
				+ stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);

		return bi;
	}

	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		// Takes the ball list before the first '@', as getStakeContent writes it; without an '@',
		// indexOf returns -1 and substring throws.
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		// Balls are added on top of the current selection, and each focus recomputes stakeNum and
		// stakeMoney from ball_Num, replacing the parsed values.
		putBallViewText(ballNumLayout, ballNums);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

}
