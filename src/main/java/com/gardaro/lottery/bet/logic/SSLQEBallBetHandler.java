/*
 * Drives a two-row ball picker: each tap on a numbered ball in the "bw" or "sw" row toggles it and
 * updates that row's selection count. From the two counts it computes a stake count through
 * BetStakeNumComputer, prices it at 2 per stake and reports both values to a
 * StakeContentChangeListener. Reset goes through the same unselect step, and random pick and
 * restore from a saved LotteryBetInfo go through the same select step, so counters and ball tags
 * change together. The listener must be set before initBallFill, which finds the rows, labels the
 * balls and notifies it.
 */
package com.gardaro.lottery.bet.logic;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.AutoGenerator;
import com.gardaro.lottery.utils.ToastUtil;

public class SSLQEBallBetHandler extends BallBetHandler  {

	
	
	private final static String TAG = "LILITH";
	private final static String PLAY_TYPE = "4";
	private final static String PLAY_STAKE_TYPE = "41";
	private final static String STAKE_TYPE = "1";
	private final static int DEFAULT_NUM = 1;
	private final static long DEFAULT_STAKE_NUM = 0;
	private final static long DEFAULT_STAKE_MONEY = 0;
	private static final long PRICE = 2;
	private int bw_Num = 0;
	private int sw_Num = 0;
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private AutoGenerator autoGenerator;
	private Animation animation;
	
	private Context mContext;
	private View v;
	
	
	private LinearLayout swNumLayout;
	private LinearLayout bwNumLayout;
	
	/**
	 * Rows in the order the random pick fills them: bw row at index 0, sw row at index 1; filled
	 * by initBallView.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[2];
	
	private String[] ballNumbers;
	
	
	private StakeContentChangeListener stakeChangeListener;
	
	private String PLAY_TYPE_NAME;

	
	public SSLQEBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.qianer);
		
	}
	
	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}
	
	
	public void retBallFill() {
		initDataForView();
	}
	
	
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
		allNumLayout[0] = bwNumLayout;
		allNumLayout[1] = swNumLayout;
		initDataForView();

	}
	
	
	
	/**
	 * Labels and unselects every ball in both rows, then zeroes the counters. The zeroing must
	 * follow the loads because setNaturalState decrements a row counter once per ball, which would
	 * leave -n after a row of n balls. Ends by reporting the stake values to the listener.
	 */
	public void initDataForView() {
		
		loadDataForViews(bwNumLayout);
		loadDataForViews(swNumLayout);
		sw_Num = 0;
		bw_Num = 0;
		stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, bw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	private void loadDataForViews(LinearLayout ll) {
		int ballNum = 0;
		// Balls are labelled 0, 1, 2 and so on in child order; every child must be a TextView.
		for (int k = 0; k < ll.getChildCount(); k++) {
			TextView tv = (TextView) ll.getChildAt(k);
			tv.setText(String.valueOf(ballNum++));
			setViewIsNatural(tv);
		}
	}
	
	
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		// The Boolean tag is the selection flag read by onClick and getBallContent; false means
		// unselected.
		tv.setTag(false);
	}
	private void setNaturalState(TextView tv) {
		
		// The parent row's tag, "bw" or "sw", decides which counter changes; a row with any other
		// tag changes neither.
		if (((LinearLayout)tv.getParent()).getTag().equals("bw")) {
			bw_Num--;
		} else if (((LinearLayout)tv.getParent()).getTag().equals("sw")){
			sw_Num--;
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.sslQheStakeNum(bw_Num, sw_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}
	
	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}
	
	private void setFocusState(TextView tv) {
		
		if (((LinearLayout)tv.getParent()).getTag().equals("bw")) {
			// A selection is refused with a toast if it would push the stake count above 10000;
			// the ball then stays unselected and the counters keep their values.
			if (BetStakeNumComputer.sslQheStakeNum(bw_Num + 1,sw_Num) > 10000) {
				ToastUtil.showToast(mContext,R.string.stake_money_more);	
			} else {
				bw_Num++;
				makeSetViewIsFocus(tv);
			}	
		} else if (((LinearLayout)tv.getParent()).getTag().equals("sw")){
			if (BetStakeNumComputer.sslQheStakeNum(bw_Num,sw_Num + 1) > 10000) {
				ToastUtil.showToast(mContext,R.string.stake_money_more);	
			} else {
				sw_Num++;
				makeSetViewIsFocus(tv);
			}
			
		}
	}
	
	private void makeSetViewIsFocus(TextView tv) {
		
		// Recomputed from the updated counters, so values set earlier, such as those parsed in
		// refillBallView, are replaced.
		stakeNum = BetStakeNumComputer.sslQheStakeNum(bw_Num, sw_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(0xFFFFFFFF);
		tv.startAnimation(animation);
	}

	
	/**
	 * Clears both rows, selects DEFAULT_NUM generated number per row, then reports the new stake.
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.sslQheStakeNum(bw_Num, sw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	private void putAutoGeneratorNum(int num) {
		initDataForView();
		for (int i = 0; i < allNumLayout.length; i++) {
			// A new AutoGenerator is made per row; each string it returns is matched against that
			// row's ball labels in putBallViewText.
			autoGenerator = new AutoGenerator(10, num, true);
			ballNumbers = autoGenerator.autoNumbers();
			putBallViewText(allNumLayout[i], ballNumbers);
		}
	}
	
	private void putBallViewText(LinearLayout layouts, String[] str) {
		for (int i = 0;i<str.length;i++) {
			// Every string is compared with every label; a string matching no label, such as an
			// empty one, selects nothing.
			for (int k = 0; k < layouts.getChildCount(); k++) {
				TextView tv = (TextView) layouts.getChildAt(k);
				if (str[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}
	}
	
	private String getBallContent(LinearLayout layout) {
		StringBuilder ball = new StringBuilder();
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			// Unboxing assumes loadDataForViews has already set the tag, so the rows must be
			// initialised first.
			boolean b = (Boolean) tv.getTag();
			if (b) {
				// Labels of selected balls are joined in row order with no separator: balls 3 and
				// 7 selected give "37".
				ball.append(tv.getText().toString());
			}
		}
		return ball.toString();
	}
	
	public LotteryBetInfo getStakeContent() {
		String bwNum = getBallContent(bwNumLayout); 
		String swNum = getBallContent(swNumLayout); 
		long stakeMoney = this.stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		// Example: bw balls 3 and 7 and sw ball 5 give "37,5,-@4@1@1@" followed by the stake
		// money; refillBallView reads back only the part before the first "@".
		bi.setBetNum(bwNum+","+swNum+","+"-" +"@"+PLAY_TYPE+"@"+DEFAULT_NUM+"@"+DEFAULT_NUM+"@"+stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(this.stakeMoney));
		return bi;
	}
	
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNumFull = betInfo.getBetNum();
		
		// Integer.parseInt throws NumberFormatException if the saved values are not whole numbers.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		
		// For "37,5,-@4@1@1@..." the part before "@" splits into "37", "5" and "-"; splitting each
		// row on the empty string then yields one-character strings such as "3" and "7".
		String[] betNumPart = betNumFull.substring(0, betNumFull.indexOf("@")).split(",");
		
		String[] bwNum = betNumPart[0].split("");
		
		String[] swNum = betNumPart[1].split("");
		
		// Each ball selected here recomputes stakeNum and stakeMoney from the counters, replacing
		// the parsed values before the listener hears them.
		putBallViewText(bwNumLayout,bwNum);
		putBallViewText(swNumLayout,swNum);
		
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		
		
	}
	
	View.OnClickListener viewOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
			animation.setFillAfter(false);
			// Tag false means the tap selects; true means it unselects.
			boolean b = (Boolean) tv.getTag();
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			// Reported even when a selection was refused, in which case the values are unchanged.
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};
}
