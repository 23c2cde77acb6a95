/*
 * Handles three rows of number balls for the front-three direct play, one row per position. Each
 * row holds at most one selected ball, and a number may appear in only one row. Rows are told
 * apart by their LinearLayout tag, "first", "second" or "third". Each row keeps a count and a set
 * of its selected texts, and the three counts go through BetStakeNumComputer.dlcQsZxStakeNum to
 * give the stake count, priced at 2 each. Every change is pushed to the
 * StakeContentChangeListener, which must be set before initBallFill. getStakeContent joins the
 * three rows into one bet string, and refillBallView reads such a string back.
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

/**
 * 前三直选玩法的选号与注数处理，每一位只能选一个号码
 */
public class DLCQSZXBallBetHandler extends BallBetHandler {

    private static final String TAG = "LILITH";
		
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_TYPE = "10" ;
	private static final String PLAY_STAKE_TYPE = "101" ;

	private static final int DEFAULT_NUM = 3;
	
	private static final long PRICE = 2;
	

	private Context mContext;
	private View v;
	private LinearLayout firballNumLayout;
	private LinearLayout secballNumLayout;
	private LinearLayout thiballNumLayout;
	private StakeContentChangeListener stakeChangeListener;
	private String[] ballNumbers;
	private AutoGenerator autoGenerator;
	private Animation animation;
	
	/**
	 * Selected count per row. After each full step it is 0 or 1, though a row reset drives it
	 * negative in between.
	 */
	private int fir_num = 0;
	private int sec_num = 0;
	private int thi_num = 0;
	private String PLAY_TYPE_NAME;
	
	private long stakeNum = DEFAULT_STAKE_NUM ; 
	private long stakeMoney = DEFAULT_STAKE_MONEY;
	
	/**
	 * The index is the position, so generated number i goes to row i.
	 */
	private LinearLayout[] allBallNumLayout = new LinearLayout[3];
	
	/**
	 * Texts selected in the first, second and third row. noExist reads the other two rows' sets to
	 * stop one number being chosen in two positions.
	 */
	private Set<String> set_nums = new HashSet<String>();
	private Set<String> set2_nums = new HashSet<String>();
	private Set<String> set3_nums = new HashSet<String>();
	
	public DLCQSZXBallBetHandler(){
		
	}
	
	public DLCQSZXBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.qszx);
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
			
		firballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		secballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		thiballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);
		
		allBallNumLayout[0] = firballNumLayout;
		allBallNumLayout[1] = secballNumLayout;
		allBallNumLayout[2] = thiballNumLayout;

		initDataForView();
	}
	/**
	 * 重置视图数字
	 */
	public void initDataForView() {
		
		loadDataForViews(firballNumLayout);
		loadDataForViews(secballNumLayout);
		loadDataForViews(thiballNumLayout);
		// The counts are set after the three loadDataForViews passes, which decrement each count
		// once per ball.
		fir_num = 0;
		sec_num = 0;
		thi_num = 0;
		stakeNum = BetStakeNumComputer.dlcQsZxStakeNum(fir_num,sec_num,thi_num);
		stakeMoney = stakeNum * PRICE;
		// Reports the cleared state, so setStakeChangeListener must have been called first or this
		// throws NullPointerException.
		stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
	}
	
	
	private void loadDataForViews(LinearLayout layout) {
		
		int ballNum = 0;
		
		for (int n = 0; n < layout.getChildCount(); n++) {
			
			TextView tv = (TextView) layout.getChildAt(n);
			ballNum ++ ;
			tv.setText(BetUtils.int2Str(ballNum));

			setViewIsNatural(tv);
		}
	}
	
	private void setViewIsNatural(TextView tv){
		
			tv.setOnClickListener(viewOnClick);
			setNaturalState(tv);
			tv.setTag(false);
	}

	/**
	 * 设置号码被移除掉后的数据
	 * @param tv
	 */
	private void setNaturalState(TextView tv) {
		
		// Branches on the parent row's tag. A ball whose row carries any other tag changes no
		// count or set, but the stake is still recomputed below.
		if (((LinearLayout)tv.getParent()).getTag().equals("first")) {
			tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
			fir_num -- ;
			// Removing the text keeps the set in step with what is shown, so the number becomes
			// free for another row.
			set_nums.remove(tv.getText().toString());
		}else if(((LinearLayout)tv.getParent()).getTag().equals("second")){
			tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
			sec_num -- ;
			set2_nums.remove(tv.getText().toString());
		}else if(((LinearLayout)tv.getParent()).getTag().equals("third")){
			tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
			thi_num -- ;
			set3_nums.remove(tv.getText().toString());
		}
		
		stakeNum = BetStakeNumComputer.dlcQsZxStakeNum(fir_num,sec_num,thi_num);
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
	 * 号码已在其他位选中或注数超过10000时提示，不选中该号码；
	 * 否则清空本位已选号码后选中它
	 * @param tv
	 */
	private void setFocusState(TextView tv) {
		
		if (((LinearLayout)tv.getParent()).getTag().equals("first")) {
			
			// Refuses a number already chosen in the second or third row. For example, picking a
			// text here that row two has selected shows num_isexist and changes nothing.
			if (!noExist(tv, set2_nums, set3_nums)) {
				ToastUtil.showToast(mContext, R.string.num_isexist);
			}else if (BetStakeNumComputer.dlcQsZxStakeNum(fir_num + 1,sec_num, thi_num) > 10000 ) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else{
				// Clearing the row first makes a new pick replace the old one. The pass deselects
				// every ball, empties set_nums and lowers fir_num, which is then set to 0 and
				// raised to 1.
				loadDataForViews(firballNumLayout);
				fir_num = 0;
				fir_num ++ ;
				set_nums.add(tv.getText().toString());
				makeSetViewIsFocus(tv);
			}
			
		}else if(((LinearLayout)tv.getParent()).getTag().equals("second")){
			
			if (!noExist(tv, set_nums, set3_nums)) {
				ToastUtil.showToast(mContext, R.string.num_isexist);
			}else if (BetStakeNumComputer.dlcQsZxStakeNum(fir_num,sec_num + 1, thi_num) > 10000 ) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else{
				// The same replace step as the first row, for the second position.
				loadDataForViews(secballNumLayout);
				sec_num = 0;
				sec_num ++ ;
				set2_nums.add(tv.getText().toString());
				makeSetViewIsFocus(tv);
			}
			
		}else if(((LinearLayout)tv.getParent()).getTag().equals("third")){

			if (!noExist(tv, set_nums, set2_nums)) {
				ToastUtil.showToast(mContext, R.string.num_isexist);
			}else if (BetStakeNumComputer.dlcQsZxStakeNum(fir_num,sec_num, thi_num + 1) > 10000 ) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else{
				// The same replace step as the first row, for the third position.
				loadDataForViews(thiballNumLayout);
				thi_num = 0;
				thi_num ++ ;
				set3_nums.add(tv.getText().toString());
				makeSetViewIsFocus(tv);
			}
		}
	}

	private boolean noExist(TextView tv, Set<String> set_numa, Set<String> set_numb) {
		String str = tv.getText().toString();
		// True only when the text is in neither set.
		return !set_numa.contains(str) && !set_numb.contains(str);
	}

	/**
	 * 设置它被选中了
	 * @param tv
	 */
	private void makeSetViewIsFocus(TextView tv) {
		// Each position contributes its own count, so the result follows the three 0-or-1 counts.
		stakeNum = BetStakeNumComputer.dlcQsZxStakeNum(fir_num,sec_num,thi_num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}
	
	
	public void handleShakeBit(){
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.dlcQsZxStakeNum(fir_num,sec_num,thi_num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
	}
	
	/**
	 * 随机生成数字
	 * @param num
	 */
	private void putAutoGeneratorNum(int num) {
		
		// Clears all rows and all three sets, so earlier picks cannot clash with the generated
		// numbers.
		initDataForView();
		 
		autoGenerator = new AutoGenerator(11,num);
		ballNumbers = autoGenerator.autoNumbers();
		
		// With DEFAULT_NUM 3 the generator is asked for three strings, one per row. A string
		// already used in another row is refused by setFocusState.
		for (int i = 0 ; i < ballNumbers.length ; i++) {
			putBallViewText(allBallNumLayout[i], ballNumbers[i]) ;
		}
	}

	
	private void putBallViewText(LinearLayout layouts, String str) {

			// Selects each ball whose text equals str. Because the rows reset on every pick, at
			// most one stays selected.
			for (int k = 0 ; k<layouts.getChildCount(); k++) {
				
				TextView tv = (TextView) layouts.getChildAt(k);
				if (str.equals(tv.getText().toString())) {
					setViewIsFocus(tv);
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
				// A row holds at most one selected ball, so no separator is needed. An unselected
				// row gives an empty string.
				ball.append(tv.getText().toString());
				
			}
			
		}
		
		return ball.toString();
		
	}

	
	@Override
	public LotteryBetInfo getStakeContent() {
		String ballContent = getBallContent(firballNumLayout);
		String ballContent1 = getBallContent(secballNumLayout);
		String ballContent2 = getBallContent(thiballNumLayout);
	    long stakeMoney = this.stakeMoney;
	    LotteryBetInfo bi = new LotteryBetInfo();
		// Rows are joined by commas, then the play fields are added. For example, picks a, b and c
		// with money 2 give a,b,c@10@1@1@2.
		bi.setBetNum(ballContent + "," + ballContent1 + "," + ballContent2 + "@" + PLAY_TYPE + "@" + STAKE_TYPE +"@1@" + stakeMoney);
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
		 
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		
		// The part before the first @ must hold three comma-separated entries to fill ballNums[0]
		// to [2]. String.split drops trailing empty entries, so an empty last entry shortens the
		// array.
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		
		// Rows are not cleared first, and each match recomputes stakeNum and stakeMoney from the
		// counts.
		putBallViewText(firballNumLayout, ballNums[0]);
		putBallViewText(secballNumLayout, ballNums[1]);
		putBallViewText(thiballNumLayout, ballNums[2]);
		
		stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
	}
	
	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext,R.anim.ball_cartoon);
			animation.setFillAfter(false);
			// The tag is the Boolean set by setViewIsNatural or makeSetViewIsFocus.
			Boolean b = (Boolean) tv.getTag();

			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}

			// Reports whatever the branch left, including the unchanged values after a refused
			// pick.
			stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
		}
	};
}
