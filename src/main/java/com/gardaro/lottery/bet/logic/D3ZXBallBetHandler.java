/*
 * Drives a three-row digit picker. Each row is a LinearLayout tagged "bw", "sw" or "gw" and holds
 * ball TextViews numbered from 0. A click toggles a ball between a grey unselected look and a red
 * selected one, and the Boolean view tag holds that state. Every toggle updates a per-row
 * selection count, recomputes the stake count through BetStakeNumComputer.d3ZxStakeNum, prices it
 * at PRICE per stake and reports both values to the StakeContentChangeListener.
 * setStakeChangeListener must be called before initBallFill, which binds and resets the rows;
 * after that, handleShakeBit picks random balls, getStakeContent serialises the selection and
 * refillBallView restores one.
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

public class D3ZXBallBetHandler extends BallBetHandler {
	private Context mContext;

	private static final String TAG = "LILITH";

	/**
	 * Each recomputation sets stakeMoney to stakeNum * PRICE, so 6 stakes cost 12.
	 */
	private static final long PRICE = 2;
	/**
	 * STAKE_TYPE and PLAY_TYPE are written into the bet string, while PLAY_STAKE_TYPE is stored as
	 * the play type on LotteryBetInfo.
	 */
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "11";

	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;

	private static final int DEFAULT_NUM = 1;

	/**
	 * Selected-ball counts for the rows tagged "bw", "sw" and "gw". They drop below zero while
	 * loadDataForViews deselects every ball, which is why initDataForView zeroes them afterwards.
	 */
	private int bw_Num = 0;
	private int sw_Num = 0;
	private int gw_Num = 0;

	/**
	 * Cached result of the last recomputation, reported to the listener and copied into
	 * getStakeContent.
	 */
	private long stakeNum = DEFAULT_STAKE_NUM;
	private long stakeMoney = DEFAULT_STAKE_MONEY;
	private String PLAY_TYPE_NAME;

	private View v;
	/**
	 * The three rows in bw, sw, gw order, so the random fill can visit each row in turn.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[3];
	private LinearLayout bwNumLayout;
	private LinearLayout swNumLayout;
	private LinearLayout gwNumLayout;

	private StakeContentChangeListener stakeChangeListener;

	private Animation animation;

	private String ballNumbers[];

	private AutoGenerator autoGenerator;

	/**
	 * Leaves the context and root view null, so initBallFill cannot look up the rows on an
	 * instance built this way.
	 */
	public D3ZXBallBetHandler() {
	}

	public D3ZXBallBetHandler(Context c, View view) {
		mContext = c;
		v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.pttz);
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
		bwNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		swNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		gwNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);

		allNumLayout[0] = bwNumLayout;
		allNumLayout[1] = swNumLayout;
		allNumLayout[2] = gwNumLayout;
		initDataForView();
	}

	/**
	 * Relabels and deselects every ball, then zeroes the counters that the per-ball deselection
	 * drove negative, and reports the stake computed from three zeros.
	 */
	public void initDataForView() {
		loadDataForViews(bwNumLayout);
		loadDataForViews(swNumLayout);
		loadDataForViews(gwNumLayout);
		sw_Num = 0;
		bw_Num = 0;
		gw_Num = 0;
		stakeNum = BetStakeNumComputer.d3ZxStakeNum(sw_Num, bw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Numbers a row's balls by child position, so a row of ten shows 0 to 9, and gives each ball
	 * the click listener and the unselected state.
	 */
	private void loadDataForViews(LinearLayout layout) {
		int count = layout.getChildCount();
		int ballNum = 0;
		for (int n = 0; n < count; n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			ballNum++;
			tv.setText(String.valueOf(ballNum - 1));
			setViewIsNatural(tv);
		}
	}

	/**
	 * The listener is notified even when the stake limit refuses a selection; in that case the
	 * reported values are unchanged.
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
	 * Marks a ball unselected: decrements its row count, restyles it grey and sets its tag to
	 * false.
	 */
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		tv.setTag(false);
	}

	private void setNaturalState(TextView tv) {
		if (((LinearLayout) tv.getParent()).getTag().equals("bw")) {
			bw_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
			sw_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
			gw_Num--;
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, gw_Num);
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
	 * Refuses the selection with a toast when adding this ball to its row would push the stake
	 * count above 10000; otherwise it counts the ball and restyles it. For example, with two balls
	 * already chosen in row bw, the check evaluates d3ZxStakeNum(3, sw_Num, gw_Num).
	 */
	private void setFocusState(TextView tv) {
		if (((LinearLayout) tv.getParent()).getTag().equals("bw")) {
			if (BetStakeNumComputer.d3ZxStakeNum(bw_Num + 1, sw_Num, gw_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				bw_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
			if (BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num + 1, gw_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				sw_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
			if (BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, gw_Num + 1) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				gw_Num++;
				makeSetViewIsFocus(tv);
			}

		}
	}
	
	/**
	 * Recomputes the stake from the already-updated counts, then shows the ball white on red and
	 * plays the animation loaded by setViewIsFocus.
	 */
	private void makeSetViewIsFocus(TextView tv){
		stakeNum = BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	/**
	 * Replaces the selection with random balls, DEFAULT_NUM per row, and reports the new stake.
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Starts from a cleared board, and a new AutoGenerator per row supplies the ball texts to
	 * select.
	 */
	private void putAutoGeneratorNum(int num) {
		initDataForView();
		int group = allNumLayout.length;
		for (int i = 0; i < group; i++) {
			autoGenerator = new AutoGenerator(10, num, true);
			ballNumbers = autoGenerator.autoNumbers();
			// 往已设好的视图中填值
			putBallViewText(allNumLayout[i], ballNumbers);
		}

	}

	/**
	 * Selects each ball whose text equals one of the given strings, through the same stake limit
	 * check as a click; strings that match no ball are ignored.
	 */
	private void putBallViewText(LinearLayout layouts, String[] str) {

		int group = str.length;
		for (int i = 0; i < group; i++) {
			for (int k = 0; k < layouts.getChildCount(); k++) {
				TextView tv = (TextView) layouts.getChildAt(k);
				if (str[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}

	}

	/**
	 * Concatenates the texts of the row's selected balls in child order without separators, so
	 * selecting 1, 3 and 5 gives "135"; an empty selection gives "".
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
		String BallContent = getBallContent(bwNumLayout);
		String BallContent2 = getBallContent(swNumLayout);
		String BallContent3 = getBallContent(gwNumLayout);
		long stakeMoney1 = stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "," + BallContent2 + ","+ BallContent3 + "@" + STAKE_TYPE + "@" + PLAY_TYPE + "@1@" + stakeMoney1);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}

	/**
	 * Wraps already formatted ball content and amounts into a LotteryBetInfo without reading the
	 * views; the parameter PLAY_TYPE_NAME shadows the field.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums,String PLAY_TYPE_NAME) {
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum(BallContent + "@" + STAKE_TYPE + "@" + PLAY_TYPE + "@1@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
	}

	/**
	 * Expects the format written by getStakeContent: the part before the first '@' must hold three
	 * comma-separated groups, and the stake fields must parse as ints. Each group is split into
	 * single characters, which are added to the current selection. Those selections recompute
	 * stakeNum and stakeMoney, so the parsed values reach the listener only when no ball matched.
	 */
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		String ballNum = betNum.substring(0, betNum.indexOf("@"));
		String[] arrays = ballNum.split(",");
		String bwNums[] = arrays[0].split("");
		String swNums[] = arrays[1].split("");
		String gwNums[] = arrays[2].split("");
		putBallViewText(bwNumLayout, bwNums);
		putBallViewText(swNumLayout, swNums);
		putBallViewText(gwNumLayout, gwNums);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

	}
}
