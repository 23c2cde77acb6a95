/*
 * Drives a sum picker spread over two rows of balls, numbered in one run across both rows, where
 * each ball's Boolean tag marks whether it is selected. Every focus call first resets all balls
 * and then marks the chosen one, so at most one ball stays selected. After each change, stakeNum
 * and stakeMoney are recomputed from the comma-joined selected numbers. Clicks, shake picks and
 * refills pass through setViewIsFocus or setViewIsNatural, and the listener is notified
 * afterwards. getStakeContent writes the selection into a bet string that refillBallView parses
 * back, and the listener must be set before initBallFill.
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

public class SSCTwoStarHZBallBetHandler extends BallBetHandler {

	private static final String TAG = "LILITH";
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "9922";
	private static final String PLAY_TYPE = "9922";
	private static final int DEFAULT_NUM = 1;
	private static final long PRICE = 2;
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	private String PLAY_TYPE_NAME;

	private LinearLayout ballNumLayout1;
	private LinearLayout ballNumLayout2;
	private StakeContentChangeListener stakeChangeListener;

	private AutoGenerator autoGenerator;
	private String[] ballNumbers;
	private long stakeNum = DEFAULT_STAKE_NUM; // 注数
	private long stakeMoney = DEFAULT_STAKE_MONEY; // 投注总金额
	private Context mContext;
	private Animation animation;
	private View v;
	/**
	 * Both rows in order, filled by initBallView; loading, reading and matching all walk this
	 * array.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[2];

	public SSCTwoStarHZBallBetHandler() {

	}

	/**
	 * Only this constructor sets mContext and v, which initBallFill and every recolouring need.
	 */
	public SSCTwoStarHZBallBetHandler(Context c, View view) {
		mContext = c;
		v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.exhz);
	}

	public void setStakeChangeListener(
			StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	@Override
	public void retBallFill() {
		initDataForView();
	}

	/**
	 * 初始化填充球布局
	 */
	@Override
	public void initBallFill() {
		initDispatcherView();
		initBallView();
	}

	/**
	 * 初始化按钮
	 */
	private void initDispatcherView() {
		loadListener();
	}

	/**
	 * 加载按钮的事件监听
	 */
	private void loadListener() {

	}

	/**
	 * 初始化球布局
	 */
	private void initBallView() {
		// Only ids 1 and 2 are used, and the second row's numbers continue from the first row's.
		ballNumLayout1 = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		ballNumLayout2 = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);

		allNumLayout[0] = ballNumLayout1;
		allNumLayout[1] = ballNumLayout2;
		initDataForView();
	}

	/**
	 * 初始化默认填充球
	 */
	public void initDataForView() {

		loadDataForViews(allNumLayout);

		// With every ball just reset, the content is "" and the stake is computed for an empty
		// selection.
		stakeNum = BetStakeNumComputer.sscTwoStarHzStakeNume(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 为填充球添加监听，并添加属性值
	 */

	private void loadDataForViews(LinearLayout[] layouts) {
		// Shared across both rows, so if the first row has ten balls the second row starts at 10.
		int ballNum = 0;

		for (int m = 0; m < layouts.length; m++) {
			for (int n = 0; n < layouts[m].getChildCount(); n++) {
				TextView tv = (TextView) layouts[m].getChildAt(n);
				tv.setText(String.valueOf(ballNum++));
				setViewIsNatural(tv);
			}

		}
	}

	/**
	 * 为view控件添加监听，并设置为未选中可点状态
	 */
	private void setViewIsNatural(TextView tv) {

		// The tag is cleared before setNaturalState recomputes the stake, so this ball no longer
		// counts as selected.
		tv.setTag(false);
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
	}

	/**
	 * 设置为未选中状态，并更新注数
	 */
	private void setNaturalState(TextView tv) {
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		// Runs once per ball while loadDataForViews resets them; balls later in the walk may have
		// no tag yet, and getBallContent skips those.
		stakeNum = BetStakeNumComputer.sscTwoStarHzStakeNume(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}

	/**
	 * 为view控件添加监听，并设置为选中可点状态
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
		// Resets every ball, this one included, before marking it; this is what makes a new pick
		// replace the previous one.
		loadDataForViews(allNumLayout);
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);

		// Computed after the tag is set, so the newly chosen number is included.
		stakeNum = BetStakeNumComputer.sscTwoStarHzStakeNume(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
	}

	/**
	 * 摇一摇机选
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		
		stakeNum = BetStakeNumComputer.sscTwoStarHzStakeNume(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 随机生成号码并选中对应的球
	 */
	private void putAutoGeneratorNum(int num) {
		// Clears the selection first, although the focus below would also clear it.
		initDataForView();

		// One number from a range of 19 (0-18), matched against ball text in both rows.
		autoGenerator = new AutoGenerator(19, num, true);
		ballNumbers = autoGenerator.autoNumbers();
		putBallViewText(allNumLayout, ballNumbers);

	}

	/**
	 * 选中与给定号码相同的球
	 */
	private void putBallViewText(LinearLayout[] layouts, String[] str) {
		// With several numbers, each match resets the rows before selecting, so only the last
		// matching number stays selected.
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
	 * 获取投注内容
	 */
	private String getBallContent(LinearLayout[] layout) {
		StringBuilder ball = new StringBuilder();
		for (int m = 0; m < layout.length; m++) {
			for (int n = 0; n < layout[m].getChildCount(); n++) {
				TextView tv = (TextView) layout[m].getChildAt(n);
				Boolean b = (Boolean) tv.getTag();
				// Skips balls with no tag yet, which happens while loadDataForViews is still
				// resetting the rows.
				if (b != null) {
					if (b) {
						ball.append(tv.getText().toString()).append(",");
					}
				}
			}
		}
		// Drops the trailing comma, so a selected 7 gives "7" and no selection gives "".
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1)
				.toString() : "";
	}

	/**
	 * 组装投注信息
	 */

	@Override
	public LotteryBetInfo getStakeContent() {
		String BallNumber1 = getBallContent(allNumLayout);
		long stakeMoney1 = stakeMoney;
		StringBuilder BallContent = new StringBuilder();
		// Produces "<numbers>@9922@1@1@<money>", with the selected numbers first so refillBallView
		// can take everything before the first '@'.
		BallContent.append(BallNumber1).append("@").append("9922")
				.append("@").append("1").append("@").append("1").append("@")
				.append(stakeMoney1);// stakeMoney

		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent.toString());
		bi.setBetPlayType("9922");
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney1));
		return bi;
	}

	/**
	 * Builds the same string layout from caller-supplied numbers, so its output can be refilled
	 * the same way.
	 */
	public LotteryBetInfo getStakeContent(String BallContent,
			String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent.toString()
				+ "@".toString() + PLAY_TYPE + "@".toString() + STAKE_TYPE
				+ "@".toString() + "1".toString() + "@".toString()
				+ stakeMoney);
		bi.setBetPlayType("9922");
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		return bi;
	}

	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		// Totals come from the saved bet rather than the balls, and parseInt throws on text that
		// is not an integer.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		String str1 = betNum.substring(0, betNum.indexOf("@"));
		String[] ballNums = str1.split(",");
		putBallViewText(allNumLayout, ballNums);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

	}

	/**
	 * Clicking a selected ball deselects it and leaves none selected, while clicking another ball
	 * selects it alone; the listener then gets the recomputed totals.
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

}
