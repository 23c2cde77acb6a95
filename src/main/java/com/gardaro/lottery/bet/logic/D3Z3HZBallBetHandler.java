/*
 * Drives a single-choice ball picker spread over three rows. Balls are numbered from 1 upward
 * across all rows, and selecting one first resets every ball, so at most one is selected at a
 * time. Selection lives in each ball's Boolean view tag. The stake count comes from passing the
 * comma-joined selected labels from getBallContent to BetStakeNumComputer, and stake money is the
 * count times 2. Changes go to the StakeContentChangeListener, which must be set before
 * initBallFill. getStakeContent and refillBallView convert between the selection and a
 * LotteryBetInfo, and handleShakeBit picks one random ball.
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

public class D3Z3HZBallBetHandler extends BallBetHandler {
	private final static String TAG = "LILITH";

	private final static String PLAY_TYPE = "2";
	private final static String PLAY_STAKE_TYPE = "24";// 玩法类型
	private final static String STAKE_TYPE = "4";

	private final static long DEFAULT_STAKE_NUM = 0;// 默认为0注
	private final static long DEFAULT_STAKE_MONEY = 0;// 默认为0元
	private static final long PRICE = 2;

	private String PLAY_TYPE_NAME;

	private final static int DEFAULT_NUM = 1;

	private Context mContext;
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;
	private Animation animation;
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private LinearLayout ballNumLayout1, ballNumLayout2, ballNumLayout3;
	/**
	 * The three rows in order; labelling, matching and reading all walk this array, so
	 * initBallView must fill it before any of them run.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[3];

	private StakeContentChangeListener stakeChangeListener;

	private View v;

	public D3Z3HZBallBetHandler() {
	}

	public D3Z3HZBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.zusan_hz);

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
		ballNumLayout1 = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		ballNumLayout2 = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		ballNumLayout3 = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);
		allNumLayout[0] = ballNumLayout1;
		allNumLayout[1] = ballNumLayout2;
		allNumLayout[2] = ballNumLayout3;
		initDataForView();

	}

	public void initDataForView() {
		loadDataForViews(allNumLayout);
		// After the reset every tag is false, so this recounts from an empty selection string.
		stakeNum = BetStakeNumComputer.d3z3hzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

	}

	/**
	 * 让所有球恢复普通态
	 * 
	 * @param layouts
	 */
	private void loadDataForViews(LinearLayout[] layouts) {
		// Numbering carries on across rows, so if the first row held 10 balls the second would
		// start at 11; labels must stay unique for putBallViewText to hit one ball.
		int ballNum = 1;
		for (int m = 0; m < layouts.length; m++) {
			for (int n = 0; n < layouts[m].getChildCount(); n++) {
				TextView tv = (TextView) layouts[m].getChildAt(n);
				tv.setText(String.valueOf(ballNum++));
				setViewIsNatural(tv);
			}
		}

	}

	/**
	 * 将球设为普通态
	 * 
	 * @param tv
	 */
	private void setViewIsNatural(TextView tv) {
		// The tag is cleared before setNaturalState recounts, so the recount already leaves this
		// ball out.
		tv.setTag(false);
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext,
					R.anim.ball_cartoon);
			animation.setFillAfter(false);
			Boolean b = (Boolean) tv.getTag();
			if (! b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};

	private void setNaturalState(TextView tv) {
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		// Runs once per ball during a reset; getBallContent skips balls whose tag has not been set
		// yet.
		stakeNum = BetStakeNumComputer.d3z3hzStakeNum(getBallContent(allNumLayout));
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
		makeSetViewIsFocus(tv);
	}

	private void makeSetViewIsFocus(TextView tv) {
		// Resetting every ball before marking this one keeps the choice single; tapping the
		// selected ball again goes through onClick's natural path instead.
		loadDataForViews(allNumLayout);// 全员默认复位
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
		// Recounted after the tag is set, so the tapped ball is included.
		stakeNum = BetStakeNumComputer.d3z3hzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
	}

	/**
	 * 处理摇一摇
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.d3z3hzStakeNum(getBallContent(allNumLayout));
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
		// Asks for one pick (defaultNum) from a pool of 26.
		autoGenerator = new AutoGenerator(26, defaultNum, true);
		ballNumbers = autoGenerator.autoNumbers();
		// The draw is 0-25 and the balls read 1-26.
		ballNumbers[0] = String.valueOf(Integer.parseInt(ballNumbers[0]) + 1);
		putBallViewText(allNumLayout, ballNumbers);
	}

	/**
	 * 将想要的球进行变色处理,并进行标注
	 * 
	 * @param layouts
	 * @param str
	 */
	private void putBallViewText(LinearLayout[] layouts, String[] str) {
		// Because each focus resets all balls, when several strings match, only the last match
		// stays selected.
		for (int i = 0; i < str.length; i++) {
			for (int j = 0; j < layouts.length; j++) {
				for (int k = 0; k < layouts[j].getChildCount(); k++) {
					TextView tv = (TextView) layouts[j].getChildAt(k);
					if (str[i].equals(tv.getText().toString())) {
						setViewIsFocus(tv);
					}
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
	private String getBallContent(LinearLayout[] layout) {
		StringBuilder ball = new StringBuilder();
		for (int m = 0; m < layout.length; m++) {
			for (int n = 0; n < layout[m].getChildCount(); n++) {
				TextView tv = (TextView) layout[m].getChildAt(n);
				Boolean b = (Boolean) tv.getTag();
				// The null check covers balls with no tag yet, which happens while
				// loadDataForViews is still walking the rows on the first fill.
				if (b != null && b) {
					ball.append(tv.getText().toString());
					ball.append(",");
				}
			}
		}
		// With ball 12 selected this returns "12"; with none it returns an empty string.
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1)
				.toString() : "";
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		String ballContent = getBallContent(allNumLayout);

		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// Layout is balls@PLAY_TYPE@STAKE_TYPE@1@money, for example "12@2@4@1@6" when ball 12 is
		// selected and stakeMoney is 6.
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
		// Takes the text before the first '@', as getStakeContent writes it; without an '@',
		// indexOf returns -1 and substring throws.
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		// When a label matches, focusing recomputes stakeNum and stakeMoney from the selection and
		// replaces the parsed values before the listener sees them.
		putBallViewText(allNumLayout, ballNums);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

	}

}
