/*
 * Drives a three-row digit picker for hundreds, tens and units, where each ball is a TextView
 * whose Boolean tag records whether it is selected. Clicks, shake picks and refills all go through
 * setViewIsFocus or setViewIsNatural, which recolour the ball, adjust a per-row counter and
 * recompute stakeNum and stakeMoney. The click handler, initDataForView, handleShakeBit and
 * refillBallView then push those totals to the listener. getStakeContent turns the selected digits
 * of each row into a bet string that refillBallView can parse back. The two-argument constructor
 * and setStakeChangeListener must both come before initBallFill, since initialisation reads the
 * view and notifies the listener.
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

public class SSCThreeStarZXBallBetHandler extends BallBetHandler {

	private static final String TAG = "LILITH";
	private Context mContext;
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "9930";
	private String PLAY_TYPE_NAME;
	private static final String PLAY_TYPE = "9930";
	private static final int DEFAULT_NUM = 1;
	private static final long PRICE = 2;
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;

	private LinearLayout gwNumLayout; //个位球
	private LinearLayout swNumLayout; //十位球
	private LinearLayout bwNumLayout; //百位球
	
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;
	
	private StakeContentChangeListener stakeChangeListener;

	/**
	 * Selected-ball counts per row, fed to the stake computation and the 10000 limit check; they
	 * go below zero while loadDataForViews resets balls, until initDataForView sets them back to
	 * zero.
	 */
	private int bw_Num = 0; //百位球个数
	private int sw_Num = 0; //十位球个数
	private int gw_Num = 0; //个位球个数
	private long stakeNum = DEFAULT_STAKE_NUM; //注数
	private long stakeMoney = DEFAULT_STAKE_MONEY; //投注总金额

	private Animation animation;
	private View v;
	/**
	 * Rows in hundreds, tens, units order, filled by initBallView; putAutoGeneratorNum walks this
	 * array.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[3];

	public SSCThreeStarZXBallBetHandler(){
		
	}
	
	/**
	 * Only this constructor sets mContext and v; with the no-argument one they stay null, so
	 * initBallFill would fail.
	 */
	public SSCThreeStarZXBallBetHandler(Context c,View view) {
		mContext = c;
		v = view;
		PLAY_TYPE_NAME=c.getResources().getString(R.string.sxzx);
	}

	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener){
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
		// Ids 1 to 3 map to hundreds, tens and units, the same order getStakeContent writes and
		// refillBallView reads.
		bwNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		swNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		gwNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);

		allNumLayout[0] = bwNumLayout;
		allNumLayout[1] = swNumLayout;
		allNumLayout[2] = gwNumLayout;

		initDataForView();
	}

	/**
	 * 初始化默认填充球
	 */
	public void initDataForView() {
		loadDataForViews(bwNumLayout);
		loadDataForViews(swNumLayout);
		loadDataForViews(gwNumLayout);
		
		// Resetting each ball through setViewIsNatural has already decremented a counter once per
		// ball, so the counters are forced back to zero here before the stake is recomputed.
		sw_Num = 0;
		bw_Num = 0;
		gw_Num = 0;
		stakeNum = BetStakeNumComputer.d3ZxStakeNum(sw_Num,bw_Num,gw_Num);
		stakeMoney = stakeNum * PRICE;
		// Throws if setStakeChangeListener was not called first, since initBallFill reaches here.
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 为填充球添加监听，并添加属性值
	 */
	private void loadDataForViews(LinearLayout layout) {
			// Balls are numbered by position, so a ten-ball row reads 0 to 9; putBallViewText
			// matches picks against this text.
			int ballNum=0;
			for (int n = 0; n < layout.getChildCount(); n++) {
				TextView tv = (TextView) layout.getChildAt(n);
				tv.setText(String.valueOf(ballNum++));
				setViewIsNatural(tv);
			}
		}
	
	/**
	 * 为view控件添加监听，并设置为未选中可点状态
	 */
	private void setViewIsNatural(TextView tv){
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		// The tag is the selection flag read by onClick and getBallContent, so every ball must get
		// it here before those run.
		tv.setTag(false);
	}
	
	/**
	 * 设置为未选中状态，并更新各位球个数和注数
	 */
	private void setNaturalState(TextView tv){
		// The parent row's tag picks which counter to adjust, so every row layout needs a non-null
		// tag; a tag other than bw, sw or gw changes no counter.
		if(((LinearLayout)tv.getParent()).getTag().equals("bw")){
    		bw_Num--;
    	}else if(((LinearLayout)tv.getParent()).getTag().equals("sw")){
    		sw_Num--;
    	}else if(((LinearLayout)tv.getParent()).getTag().equals("gw")){
    		gw_Num--;
    	}
    	tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
    	// Each stake costs PRICE, so a stake count of 6 gives stakeMoney 12.
    	stakeNum = BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, gw_Num);
    	stakeMoney = stakeNum * PRICE;
    	tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}
	
	/**
	 * 为view控件添加监听，并设置为选中可点状态
	 */
	private void setViewIsFocus(TextView tv){
		// A fresh animation is loaded for each focus and played once in makeSetViewIsFocus; with
		// fill-after off the ball returns to its normal drawing when it ends.
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}
	
	private void setFocusState(TextView tv){
		if(((LinearLayout)tv.getParent()).getTag().equals("bw")){
			// The limit is checked against the count with this ball added; if it would exceed
			// 10000 a toast is shown and the ball stays unselected, with its tag and the counters
			// unchanged.
			if (BetStakeNumComputer.d3ZxStakeNum((bw_Num+1), sw_Num, gw_Num)>10000) {
    			ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else {
	    		bw_Num += 1;
	    		makeSetViewIsFocus(tv);
    		}
    	}else if(((LinearLayout)tv.getParent()).getTag().equals("sw")){
    		if (BetStakeNumComputer.d3ZxStakeNum(bw_Num, (sw_Num+1), gw_Num)>10000) {
    			ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else {
	    		sw_Num += 1;
	    		makeSetViewIsFocus(tv);
    		}
    	}else if(((LinearLayout)tv.getParent()).getTag().equals("gw")){
    		if (BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, (gw_Num+1))>10000) {
    			ToastUtil.showToast(mContext, R.string.stake_money_more);
    		}else {
	    		gw_Num += 1;
	    		makeSetViewIsFocus(tv);
    		}
    	}
	}
	
	private void makeSetViewIsFocus(TextView tv){
		
			// Reached only after the row counter was raised, so these totals include this ball.
			stakeNum = BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, gw_Num);
			stakeMoney = stakeNum * PRICE;
			tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
			tv.setTag(true);
			tv.setTextColor(Color.WHITE);
			tv.startAnimation(animation);
		
	}
	
	
	/**
	 * 摇一摇机选
	 */
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.d3ZxStakeNum(bw_Num, sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	/**
	 * 随机生成号码并选中对应的球
	 */
	private void putAutoGeneratorNum(int num){
		// Clears all rows and counters first, so the random picks replace the current selection
		// instead of adding to it.
		initDataForView();
		for (int i = 0; i < allNumLayout.length; i++) {
			// Each row gets its own generator and draw, asking for DEFAULT_NUM numbers.
			autoGenerator = new AutoGenerator(10, num, true);
            ballNumbers = autoGenerator.autoNumbers();
            putBallViewText(allNumLayout[i], ballNumbers);
            
		}
		
	}
	
	/**
	 * 选中与给定号码相同的球
	 */
	private void putBallViewText(LinearLayout layouts,String[] str) {
		// Every number is compared with every ball's text, and a match is selected through
		// setViewIsFocus, so the 10000 limit still applies.
		for (int i = 0; i < str.length; i++) {
				for(int k = 0; k < layouts.getChildCount(); k++){
					TextView tv = (TextView) layouts.getChildAt(k);
					if(str[i].equals(tv.getText().toString())){
						setViewIsFocus(tv);
					}
				}
				
			
		}
	}
	
	/**
	 * 获取投注内容
	 */
	private String getBallContent(LinearLayout layout) {
		// Selected digits are joined with no separator, so balls 1 and 3 give "13"; this relies on
		// each ball text being one character.
		StringBuilder ball = new StringBuilder();
		String BallNumber = "";
		for (int n = 0; n < layout.getChildCount(); n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			// Unboxes the tag, so it throws if a ball was never tagged by loadDataForViews.
			Boolean b = (Boolean) tv.getTag();
			if (b)
				ball.append(tv.getText().toString());
		}
		BallNumber = ball.toString();
		return BallNumber;
	}
	
	/**
	 * 组装投注信息
	 */
	
	@Override
	public LotteryBetInfo getStakeContent() {

		String BallNumber_bw = getBallContent(bwNumLayout);
		String BallNumber_sw = getBallContent(swNumLayout);
		String BallNumber_gw = getBallContent(gwNumLayout);
		long stakeMoney1 = stakeMoney;
		
		StringBuilder BallContent = new StringBuilder();
		// Produces "-,-,<hundreds>,<tens>,<units>@9930@1@1@<money>", for example
		// "-,-,13,5,7@9930@1@1@" followed by the money; the two leading dashes fill the first two
		// comma fields, which is why refillBallView reads fields 2 to 4.
		BallContent.append("-,-,").append(BallNumber_bw).append(",").
		append(BallNumber_sw).append(",").
		append(BallNumber_gw).append("@").
		append("9930").append("@").//PLAY_TYPE
		append("1").append("@").//STAKE_TYPE
		append("1").append("@").//TIMES
		append(stakeMoney);//stakeMoney
		
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent.toString());
		bi.setBetPlayType("9930");
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney1));
		return bi;
		
	}

	/**
	 * Builds the same bet string from rows that are already joined; BallContent must be the
	 * "<hundreds>,<tens>,<units>" part for refillBallView to parse the result.
	 */
	public LotteryBetInfo getStakeContent(String BallContent,String stakeMoney,String stakeNums,String PLAY_TYPE_NAME){
		
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum("-,-,".toString() + BallContent + "@".toString() + PLAY_TYPE
				+ "@".toString() + STAKE_TYPE + "@".toString() + "1".toString()
				+ "@".toString() + stakeMoney);
		bi.setBetPlayType("9930");
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		return bi;
		
	}
	
	
	public void refillBallView(LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		// Totals come from the saved bet, not from recounting balls, and parseInt throws on text
		// that is not an integer.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		// Only the part before the first '@' holds digits; after splitting on commas, fields 2, 3
		// and 4 are the three rows.
		String str1 = betNum.substring(0, betNum.indexOf("@"));
		String[] ballNums = str1.split(",");
		// Splitting on the empty pattern breaks "13" into single characters to match against ball
		// text.
		String[] bwNums = ballNums[2].split("");
		String[] swNums = ballNums[3].split("");
		String[] gwNums = ballNums[4].split("");
		// Balls are selected on top of the current state; nothing here clears earlier selections
		// first.
		putBallViewText(bwNumLayout, bwNums);
		putBallViewText(swNumLayout, swNums);
		putBallViewText(gwNumLayout, gwNums);
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney );
		
	}

	/**
	 * Toggles the clicked ball by its tag, then reports the totals even when a selection was
	 * refused, so the listener then sees unchanged values.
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
