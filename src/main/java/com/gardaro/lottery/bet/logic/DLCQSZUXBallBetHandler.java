/*
 * Handles one row of number balls for the front-three group play. Tapping a ball toggles it
 * between a grey unselected look and a red selected one. After each change the selected count goes
 * through BetStakeNumComputer.dlcQsZuxStakeNum to get the stake count, priced at 2 per stake, and
 * the result is pushed to the StakeContentChangeListener. The listener must be set before
 * initBallFill, because resetting the row reports to it at once. handleShakeBit clears the row and
 * selects generated numbers, getStakeContent packs the selection into a LotteryBetInfo, and
 * refillBallView reads such a bet string back into the row.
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

/**
 * 前三组选玩法的选号与注数处理
 */
public class DLCQSZUXBallBetHandler extends BallBetHandler {

    private static final String TAG = "LILITH";
		
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_TYPE = "12" ;
	private static final String PLAY_STAKE_TYPE = "121" ;

	private static final int DEFAULT_NUM = 3;
	
	private static final long PRICE = 2;
	

	private Context mContext;
	private View v;
	private LinearLayout ballNumLayout;
	private StakeContentChangeListener stakeChangeListener;
	private String[] ballNumbers;
	private AutoGenerator autoGenerator;
	private Animation animation;
	
	/**
	 * Count of selected balls. It goes below zero while the whole row is being reset, so callers
	 * set it back to 0 afterwards.
	 */
	private int ball_Num = 0;
	private String PLAY_TYPE_NAME;
	
	private long stakeNum = DEFAULT_STAKE_NUM ; 
	private long stakeMoney = DEFAULT_STAKE_MONEY;
	
	
	public DLCQSZUXBallBetHandler(){
		
	}
	
	public DLCQSZUXBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.qszux);
	}
	
	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}
	
	

	public void retBallFill(){
		initDataForView();
	}
	
	public void initBallFill(){
		initDispatcherView();
		initBallView();
	}
	
	/**
	 * 初始化监听器
	 */
	private void initDispatcherView(){
		loadListener();
	}

	private void loadListener() {
		
	}
	
	/**
	 * 初始化视图数字
	 */
	private void initBallView() {
			
		ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);

		initDataForView();
	}
	/**
	 * 重置视图数字
	 */
	public void initDataForView() {
		
		loadDataForViews(ballNumLayout);
		// This must come after loadDataForViews, because that pass decrements the count once for
		// every ball: a row of n balls starting at 0 leaves it at -n.
		ball_Num = 0 ;
		stakeNum = BetStakeNumComputer.dlcQsZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		// Reports the cleared state, so setStakeChangeListener must have been called first or this
		// throws NullPointerException.
		stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
		
	}
	
	private void loadDataForViews(LinearLayout layout) {
		
		int ballNum = 0;
		
		for (int n = 0; n < layout.getChildCount(); n++) {
			
			// Balls are numbered by position, the first child getting 1. This text is what
			// generated numbers, refills and bet strings match on.
			TextView tv = (TextView) layout.getChildAt(n);
			ballNum ++ ;
			tv.setText(BetUtils.int2Str(ballNum));

			setViewIsNatural(tv);
		}
	}
	
	private void setViewIsNatural(TextView tv){
		
			tv.setOnClickListener(viewOnClick);
			setNaturalState(tv);
			// The tag is the selected flag read by the click listener and getBallContent, so every
			// ball must pass through here before it can be clicked or read.
			tv.setTag(false);
	}

	/**
	 * 设置号码被移除掉后的数据
	 * @param tv
	 */
	private void setNaturalState(TextView tv) {
		
		ball_Num -- ;
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.dlcQsZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_smaller);
	}
	
	private void setViewIsFocus(TextView tv){
		
		animation = AnimationUtils.loadAnimation(mContext,R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}

	/**
	 * 注数超过10000时提示，不选中该号码
	 * @param tv
	 */
	private void setFocusState(TextView tv) {
		
		// Checks the stake count one ball ahead, so the ball is refused with a toast before the
		// count could pass 10000; the selection and the count then stay unchanged.
		if (BetStakeNumComputer.dlcQsZuxStakeNum(ball_Num + 1) > 10000 ) {
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			ball_Num ++ ;
			makeSetViewIsFocus(tv);
			
		}
	}
	/**
	 * 设置它被选中了
	 * @param tv
	 */
	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.dlcQsZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}
	
	public void handleShakeBit(){
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.dlcQsZuxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
	}
	/**
	 * 随机生成数字
	 * @param num
	 */
	private void putAutoGeneratorNum(int num) {
		
		// Clears the row first, so only the generated numbers end up selected.
		initDataForView();
		 
		// The returned strings must equal ball texts made by BetUtils.int2Str, since
		// putBallViewText selects by exact text match.
		autoGenerator = new AutoGenerator(11,num);
		ballNumbers = autoGenerator.autoNumbers();
		
		putBallViewText(ballNumLayout, ballNumbers) ;
	}

	
	private void putBallViewText(LinearLayout layouts, String[] str) {

		for (int i = 0; i < str.length; i++) {
			for (int k = 0 ; k<layouts.getChildCount(); k++) {
				
				TextView tv = (TextView) layouts.getChildAt(k);
				if (str[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
				}
			}
		}
	}

	/**
	 * 获得选中的号码，放入特定的格式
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
		// Drops the trailing comma. With nothing selected it returns an empty string.
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "";
	}
	

	@Override
	public LotteryBetInfo getStakeContent() {
		String ballContent = getBallContent(ballNumLayout);
	    long stakeMoney = this.stakeMoney;
	    LotteryBetInfo bi = new LotteryBetInfo();
		// The format is balls@play type@stake type@1@money. For example, a stake count of 5 gives
		// money 10, and the string ends in @12@1@1@10.
		bi.setBetNum(ballContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE +"@1@" + stakeMoney);
	    bi.setBetPlayType(PLAY_STAKE_TYPE);
	    bi.setBetPlayTypeName(PLAY_TYPE_NAME);
	    bi.setStakeNum(String.valueOf(stakeNum));
	    bi.setStakeMoney(String.valueOf(this.stakeMoney));
	    return bi;
	}

	/**
	 * Builds the same record from values the caller supplies, without reading the views.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney,
			String stakeNums, String PLAY_TYPE_NAME) {

	    LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE +"@1@" + stakeMoney);
	    bi.setBetPlayType(PLAY_STAKE_TYPE);
	    bi.setBetPlayTypeName(PLAY_TYPE_NAME);
	    bi.setStakeNum(stakeNums);
	    bi.setStakeMoney(stakeMoney);
	    return bi;
	}
	
	/**
	 * 重新填充视图
	 */
	public void refillBallView(LotteryBetInfo betInfo){
		
		String betNum = betInfo.getBetNum();
		 
		// Integer.parseInt throws NumberFormatException if either stored value is not a whole
		// number.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		
		// Takes the text before the first @ and splits it on commas, reversing getStakeContent.
		// The row is not cleared first.
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		
		// Each matched ball goes through setFocusState, which recomputes stakeNum and stakeMoney
		// from the count before the listener call below.
		putBallViewText(ballNumLayout, ballNums);
		
		stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
	}
	
	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext,R.anim.ball_cartoon);
			animation.setFillAfter(false);
			
			Boolean b = (Boolean) tv.getTag();

			// An unselected ball is selected, subject to the 10000 limit, and a selected one is
			// cleared.
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}

			stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
		}
	};

	

}
