/*
 * Drives a five-row ball picker: each row is a LinearLayout of TextView balls, and a tap selects
 * or clears one ball. A ball's Boolean tag holds whether it is selected, and its parent row's
 * string tag picks which per-row counter changes. Every change recomputes the stake count through
 * BetStakeNumComputer and the money from that count. A selection that would lift the count above
 * 10000 is refused with a toast. Selections can be written to a LotteryBetInfo string, restored
 * from one, or filled at random. Build with the two-argument constructor and call
 * setStakeChangeListener before initBallFill.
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

public class SSCFiveStarTXBallBetHandler extends BallBetHandler {

	private Context mContext;
	private StakeContentChangeListener stakeChangeListener;
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	private static final int DEFAULT_NUM = 1;
	/**
	 * Money per stake: each recomputation sets stakeMoney to stakeNum times this, so 3 stakes give
	 * 6.
	 */
	private static final long PRICE = 2;
	private View v;

	private static final String TAG = "LILITH";
	private static final String PLAY_TYPE = "9951";
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "9951";
	private String PLAY_TYPE_NAME;

	private Animation animation;

	private AutoGenerator autoGenerator;

	private String[] ballNumbers;

	private LinearLayout firstNumLayout;
	private LinearLayout secondNumLayout;
	private LinearLayout thirdNumLayout;
	private LinearLayout fourthNumLayout;
	private LinearLayout fivethNumLayout;

	/**
	 * Number of selected balls in each row. setNaturalState and setFocusState keep these in step
	 * with the balls' tags, and they feed every stake recomputation.
	 */
	private int fir_Num = 0;
	private int sec_Num = 0;
	private int thi_Num = 0;
	private int fou_Num = 0;
	private int fiv_Num = 0;
	private long stakeNum = 0;
	private long stakeMoney = 0;

	/**
	 * Rows in top-to-bottom order for the random fill loop. initBallView fills it, so it holds
	 * nulls until then.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[5];

	public SSCFiveStarTXBallBetHandler() {
		super();
	}

	/**
	 * The context must be non-null, because the play-type name is read from its resources at once;
	 * v is the layout holding the five rows.
	 */
	public SSCFiveStarTXBallBetHandler(Context mContext, View v) {
		super();
		this.mContext = mContext;
		this.v = v;
		this.PLAY_TYPE_NAME = mContext.getResources().getString(R.string.wxtx);
	}

	public void setStakeChangeListener(
			StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	/**
	 * Clears every row back to unselected and reports the recomputed stake to the listener.
	 */
	@Override
	public void retBallFill() {
		this.initDataForView();
	}

	@Override
	public void initBallFill() {
		this.initDispatcherView();
		this.initBallView();
	}

	private void initDispatcherView() {
		this.loadListener();
	}

	private void loadListener() {
	}

	/**
	 * Binds the five rows by id and then clears them. initDataForView reads these fields, so this
	 * must run before it.
	 */
	private void initBallView() {
		this.firstNumLayout = (LinearLayout) v
				.findViewById(R.id.qxcbet_ball_1);
		this.secondNumLayout = (LinearLayout) v
				.findViewById(R.id.qxcbet_ball_2);
		this.thirdNumLayout = (LinearLayout) v
				.findViewById(R.id.qxcbet_ball_3);
		this.fourthNumLayout = (LinearLayout) v
				.findViewById(R.id.qxcbet_ball_4);
		this.fivethNumLayout = (LinearLayout) v
				.findViewById(R.id.qxcbet_ball_5);

		allNumLayout[0] = firstNumLayout;
		allNumLayout[1] = secondNumLayout;
		allNumLayout[2] = thirdNumLayout;
		allNumLayout[3] = fourthNumLayout;
		allNumLayout[4] = fivethNumLayout;

		this.initDataForView();
	}

	public void initDataForView() {
		this.loadDataForViews(firstNumLayout);
		this.loadDataForViews(secondNumLayout);
		this.loadDataForViews(thirdNumLayout);
		this.loadDataForViews(fourthNumLayout);
		this.loadDataForViews(fivethNumLayout);

		// The reset must come after the row reloads. Each ball passes through setNaturalState,
		// which decrements its row counter, so without it a row of ten balls would leave its
		// counter at -10.
		fir_Num = 0;
		sec_Num = 0;
		thi_Num = 0;
		fou_Num = 0;
		fiv_Num = 0;

		stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num,
				thi_Num, fou_Num, fiv_Num);

		stakeMoney = stakeNum * PRICE;

		// Throws if no listener was set, so setStakeChangeListener must be called before
		// initBallFill or retBallFill.
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Numbers each ball by its position from 0, so child 3 shows "3". It then marks the ball
	 * unselected with the shared click listener; every child must be a TextView.
	 */
	private void loadDataForViews(LinearLayout view) {

		int textID = 0;
		for (int i = 0; i < view.getChildCount(); i++) {
			TextView v = (TextView) view.getChildAt(i);
			int ballNum = textID++;
			v.setText(String.valueOf(ballNum));
			this.setViewIsNatural(v);
		}
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView ball = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext,
					R.anim.ball_cartoon);
			animation.setFillAfter(false);
			// An unselected ball is selected unless the cap refuses it, and a selected ball is
			// cleared. The listener then gets the values as they stand, so a refused selection
			// reports the unchanged stake.
			Boolean isFocus = (Boolean) ball.getTag();
			if (!isFocus) {
				setViewIsFocus(ball);
			} else {
				setViewIsNatural(ball);
			}
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};

	private void setViewIsNatural(TextView v) {
		v.setOnClickListener(viewOnClick);
		this.setNaturalState(v);
		v.setTag(false);
	}

	/**
	 * Decrements the counter of the row named by the parent's tag and recomputes the stake; a tag
	 * outside the five names changes no counter. This restores the grey look, and the caller sets
	 * the tag.
	 */
	private void setNaturalState(TextView v) {
		if (((LinearLayout) v.getParent()).getTag().equals("first")) {
			fir_Num--;
		} else if (((LinearLayout) v.getParent()).getTag().equals("second")) {
			sec_Num--;
		} else if (((LinearLayout) v.getParent()).getTag().equals("third")) {
			thi_Num--;
		} else if (((LinearLayout) v.getParent()).getTag().equals("fourth")) {
			fou_Num--;
		} else if (((LinearLayout) v.getParent()).getTag().equals("fiveth")) {
			fiv_Num--;
		}

		v.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));

		stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num,
				thi_Num, fou_Num, fiv_Num);

		stakeMoney = stakeNum * PRICE;

		v.setBackgroundResource(R.drawable.lottery_greyball_small);
	}

	private void setViewIsFocus(TextView v) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);
		v.setOnClickListener(viewOnClick);
		this.setFocusState(v);
	}

	/**
	 * Tests the stake count with one more ball in this row before committing. For example, if that
	 * count would be 10001, a toast is shown and the ball, the counter and the stake stay as they
	 * were.
	 */
	private void setFocusState(TextView v) {
		if (((LinearLayout) v.getParent()).getTag().equals("first")) {
			if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num + 1, sec_Num,
					thi_Num, fou_Num, fiv_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				fir_Num++;
				this.makeSetViewIsFocus(v);
			}

		} else if (((LinearLayout) v.getParent()).getTag().equals("second")) {
			if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num + 1,
					thi_Num, fou_Num, fiv_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				sec_Num++;
				this.makeSetViewIsFocus(v);
			}
		} else if (((LinearLayout) v.getParent()).getTag().equals("third")) {
			if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num,
					thi_Num + 1, fou_Num, fiv_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				thi_Num++;
				this.makeSetViewIsFocus(v);
			}
		} else if (((LinearLayout) v.getParent()).getTag().equals("fourth")) {
			if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num,
					thi_Num, fou_Num + 1, fiv_Num) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				fou_Num++;
				this.makeSetViewIsFocus(v);
			}
		} else if (((LinearLayout) v.getParent()).getTag().equals("fiveth")) {
			if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num,
					thi_Num, fou_Num, fiv_Num + 1) > 10000) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				fiv_Num++;
				this.makeSetViewIsFocus(v);
			}
		}
	}

	/**
	 * Runs only after the row counter was raised, so the recomputed stake includes this ball.
	 * getBallContent and the click handler read the tag set here, and the animation played is the
	 * one setViewIsFocus loaded.
	 */
	private void makeSetViewIsFocus(TextView v) {
		stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num,
				thi_Num, fou_Num, fiv_Num);

		stakeMoney = stakeNum * PRICE;

		v.setBackgroundResource(R.drawable.lotterybet_redball_small);
		v.setTag(true);
		v.setTextColor(Color.WHITE);
		v.startAnimation(animation);
	}

	/**
	 * Clears all rows and selects generated balls in each. It then sets the stake from a count of
	 * one ball per row rather than from the row counters.
	 */
	public void handleShakeBit() {
		this.putAutoGeneratorNum(1);

		stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(1, 1, 1, 1, 1);

		stakeMoney = stakeNum * PRICE;

		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	private void putAutoGeneratorNum(int ballNum) {
		this.initDataForView();
		for (int i = 0; i < allNumLayout.length; i++) {
			// A new generator serves each row. Its strings select balls only where they equal a
			// ball's text.
			autoGenerator = new AutoGenerator(10, ballNum, true);
			ballNumbers = autoGenerator.autoNumbers();
			this.putBallViewText(allNumLayout[i], ballNumbers);
		}
	}

	/**
	 * Selects each ball whose text equals one of autoNum's entries. Entries that match no ball,
	 * such as empty strings, are ignored.
	 */
	private void putBallViewText(LinearLayout v, String[] autoNum) {
		for (int i = 0; i < autoNum.length; i++) {
			for (int j = 0; j < v.getChildCount(); j++) {
				TextView view = (TextView) v.getChildAt(j);
				if (autoNum[i].equals(view.getText().toString())
						&& !(Boolean) view.getTag()) {
					// Each unselected match goes through the normal focus path, so the 10000 cap
					// applies. Balls that are already selected are not cleared or counted again.
					this.setViewIsFocus(view);
				}
			}
		}
	}

	/**
	 * Joins the texts of the selected balls in child order with no separator: balls 1 and 3 give
	 * "13", and no selection gives "".
	 */
	private String getBallContent(LinearLayout v) {
		StringBuilder ball = new StringBuilder();
		for (int i = 0; i < v.getChildCount(); i++) {
			TextView view = (TextView) v.getChildAt(i);
			Boolean isFocus = (Boolean) view.getTag();
			if (isFocus) {
				ball.append(view.getText().toString());
			}
		}
		return ball.toString();
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		/** 获取所有球内容 */
		String firString = getBallContent(firstNumLayout);
		String secString = getBallContent(secondNumLayout);
		String thirString = getBallContent(thirdNumLayout);
		String fouString = getBallContent(fourthNumLayout);
		String fivString = getBallContent(fivethNumLayout);

		long stake_money = stakeMoney;

		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(firString + "," + secString + "," + thirString + ","
				+ fouString + "," + fivString + "," + "@" + PLAY_TYPE + "@"
				+ STAKE_TYPE + "@" + "@" + stake_money);
		bi.setBetPlayType(PLAY_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}

	/**
	 * Uses the same bet string format as the no-argument version, but takes ready-made ball
	 * content and stake strings. The name parameter is used in place of the field of the same
	 * name.
	 */
	public LotteryBetInfo getStakeContent(String BallContent,
			String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "," + "@" + PLAY_TYPE + "@" + STAKE_TYPE
				+ "@" + "@" + stakeMoney);
		bi.setBetPlayType(PLAY_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		return bi;
	}

	/**
	 * Restores selections from a string in the getStakeContent format. The part before the first @
	 * is split on commas into rows and each row into single characters, so "13" selects balls 1
	 * and 3. The string must contain an @, the stake strings must parse as int, and existing
	 * selections are not cleared first.
	 */
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		String[] splits = betNum.substring(0, betNum.indexOf("@")).split(",");
		String[] firNums = splits[0].split("");
		String[] secNums = splits[1].split("");
		String[] thiNums = splits[2].split("");
		String[] fouNums = splits[3].split("");
		String[] fivNums = splits[4].split("");
		this.putBallViewText(firstNumLayout, firNums);
		this.putBallViewText(secondNumLayout, secNums);
		this.putBallViewText(thirdNumLayout, thiNums);
		this.putBallViewText(fourthNumLayout, fouNums);
		this.putBallViewText(fivethNumLayout, fivNums);

		// Each ball selected above recomputes stakeNum and stakeMoney from the row counters. So
		// the parsed values reach the listener unchanged only when no ball was selected.
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
}
