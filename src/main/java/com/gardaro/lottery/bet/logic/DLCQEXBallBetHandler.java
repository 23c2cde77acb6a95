/*
 * Drives a two-row ball picker in which each row holds at most one picked ball and the two rows
 * may not hold the same number, and turns the picks into a LotteryBetInfo. The caller sets the
 * stake listener, then calls initBallFill, which finds both rows, labels their balls and resets
 * the counts. Each click goes through viewOnClick, which flips a ball between picked and natural;
 * those paths update the per-row counts, the picked-number sets and the stake count and money, and
 * the listener is told after each click. handleShakeBit and refillBallView pick balls through the
 * same path, and getStakeContent reads picks back from each ball's Boolean tag.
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

import java.util.HashSet;
import java.util.Set;

public class DLCQEXBallBetHandler extends BallBetHandler {

	private static final String TAG = "LILITH";
	private Context mContext;
	private String PLAY_TYPE_NAME;
	private View v;
	
	private static final String PLAY_TYPE = "9";
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "91";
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
	private LinearLayout firballNumLayout, secballNumLayout;
	private String[] ballNumbers;
	private static final int DEFAULT_NUM = 2;

	/**
	 * Stays at 0 or 1 between clicks, because a new pick in a row first clears that row.
	 */
	private int fir_num = 0; // 标记第一个个数
	private int sec_num = 0; // 标记第二个个数
	private long stakeNum = DEFAULT_STAKE_NUM;
	private long stakeMoney = DEFAULT_STAKE_MONEY;
	/**
	 * Index i holds the row that receives generated number i in putAutoGeneratorNum.
	 */
	private LinearLayout[] allBallNumLayout = new LinearLayout[2];

	/**
	 * Numbers picked in the first row (set_nums) and second row (set2_nums); setFocusState checks
	 * each pick against the other row's set.
	 */
	private Set<String> set_nums = new HashSet<String>();
	private Set<String> set2_nums = new HashSet<String>();
	


	/**
	 * Leaves context, view and play name unset; only the four-argument getStakeContent works
	 * without them, since it reads only constants and its arguments.
	 */
	public DLCQEXBallBetHandler() {

	}
	
	public DLCQEXBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.qezx);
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
		firballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		secballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		allBallNumLayout[0] = firballNumLayout;
		allBallNumLayout[1] = secballNumLayout;
		initDataForView();
	}

	
	/**
	 * loadDataForViews lowers a count once per ball, so both counts are set back to zero after it,
	 * before the zero-pick stake is computed and reported.
	 */
	public void initDataForView() {
		loadDataForViews(firballNumLayout);
		loadDataForViews(secballNumLayout);
		fir_num = 0;
		sec_num = 0;
		stakeNum = BetStakeNumComputer.dlcQeZxStakeNum(fir_num, sec_num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		
	}

	/**
	 * Labels each ball from its position, counting from one, and clears its pick; the label is set
	 * first, so the text removed from the pick set is the one the ball shows.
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
		// False marks the ball as not picked; onClick and getBallContent read this tag.
		tv.setTag(false);
	}

	/**
	 * The parent row's tag, "first" or "second", picks which count and set to undo; the stake
	 * recomputed here is either reported by onClick or overwritten by the caller.
	 */
	private void setNaturalState(TextView tv) {
		if (((LinearLayout) tv.getParent()).getTag().equals("first")) {
			tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
			fir_num--;
			set_nums.remove(tv.getText().toString());
		} else if (((LinearLayout) tv.getParent()).getTag().equals("second")) {
			tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
			sec_num--;
			set2_nums.remove(tv.getText().toString());
		}
		stakeNum = BetStakeNumComputer.dlcQeZxStakeNum(fir_num, sec_num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_smaller);
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {
		
		// A ball tagged true is deselected and any other is picked; the listener is called after
		// either path, even when setFocusState refused the pick and changed nothing.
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
	 * Refuses a pick with a toast if its number is already picked in the other row or if one more
	 * ball would lift the stake count above 10000. Otherwise the whole row is cleared first, so
	 * the new pick replaces the old: with 3 picked in the first row, clicking 5 clears 3, sets
	 * fir_num to 1 and leaves only 5 in set_nums.
	 */
	private void setFocusState(TextView tv) {
		if (((LinearLayout) tv.getParent()).getTag().equals("first")) {
			if (!noExist(tv, set2_nums)) {
				ToastUtil.showToast(mContext, R.string.num_isexist);
			} else if (BetStakeNumComputer
					.dlcQeZxStakeNum(fir_num + 1, sec_num) > 10000L) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				// The clear drives the count down once per ball, so it is zeroed before counting
				// the new pick.
				loadDataForViews(firballNumLayout);
				fir_num = 0; // 初始化本个个数
				fir_num++;
				set_nums.add(tv.getText().toString());
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("second")) {
			if (!noExist(tv, set_nums)) {
				ToastUtil.showToast(mContext, R.string.num_isexist);
			} else if (BetStakeNumComputer
					.dlcQeZxStakeNum(fir_num, sec_num + 1) > 10000L) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);

			} else {
				loadDataForViews(secballNumLayout);
				sec_num = 0; // 初始化本个个数
				sec_num++;
				set2_nums.add(tv.getText().toString());
				makeSetViewIsFocus(tv);
			}
		}
	}

	/**
	 * True when the ball's number is not in the given set.
	 */
	private boolean noExist(TextView tv, Set<String> set_num) {
		String str = tv.getText().toString();
		return set_num.contains(str) ? false : true;
	}

	/**
	 * Stake money is the count times PRICE, so one stake costs 2.
	 */
	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.dlcQeZxStakeNum(fir_num, sec_num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	/**
	 * Clears both rows, picks the numbers AutoGenerator returns and reports the resulting stake.
	 */
	public void handleShakeBit() {
		this.putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.dlcQeZxStakeNum(fir_num, sec_num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Number i goes to row i through allBallNumLayout, so the generated array may hold at most two
	 * numbers. Each goes through setFocusState, so one equal to the other row's pick is refused.
	 */
	private void putAutoGeneratorNum(int num) {
		initDataForView();
		autoGenerator = new AutoGenerator(11, num);
		ballNumbers = autoGenerator.autoNumbers();
		for (int i = 0; i < ballNumbers.length; i++) {
			putBallViewText(allBallNumLayout[i], ballNumbers[i]);
		}
	}

	/**
	 * Picks the ball whose label equals str; a string matching no label picks nothing.
	 */
	private void putBallViewText(LinearLayout layouts, String str) {
		for (int k = 0; k < layouts.getChildCount(); k++) {
			TextView tv = (TextView) (layouts.getChildAt(k));
			if (str.equals(tv.getText().toString())) {
				setViewIsFocus(tv);
			}
		}
	}

	/**
	 * Joins picked labels with no separator; since a row holds at most one pick, this is that
	 * ball's label or an empty string.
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
		// 返回投注数据
		String ballContent = getBallContent(firballNumLayout);
		String ballContent1 = getBallContent(secballNumLayout);
		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// Gives first,second@9@1@1@money, e.g. a,b@9@1@1@2 for picks a and b and stake money 2.
		bi.setBetNum(ballContent+","+ballContent1 + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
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

	/**
	 * Reverses getStakeContent: the text before the first @ is split at the comma into the
	 * first-row and second-row numbers, which are then picked. Each successful pick recomputes
	 * stakeNum and stakeMoney from the counts, replacing the values parsed from betInfo.
	 */
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		String[] ballNums = betNum.substring(0,betNum.indexOf("@")).split(",");
		putBallViewText(firballNumLayout, ballNums[0]);
		putBallViewText(secballNumLayout, ballNums[1]);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
}
