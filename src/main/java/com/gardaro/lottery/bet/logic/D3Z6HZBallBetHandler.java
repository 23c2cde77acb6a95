/*
 * Drives three rows of sum-value balls in which only one value can be chosen at a time. The rows
 * are labelled one after another starting from 3. A tap clears every ball and then selects the
 * tapped one. The selected labels, read back from the Boolean tags, go to BetStakeNumComputer for
 * the stake count, and each stake costs PRICE. The two-argument constructor and
 * setStakeChangeListener must come before initBallFill, which looks up the rows in the given view
 * and reports the starting totals. Random picks and refills use the same selection path, and
 * getStakeContent packs the chosen label into an @-separated record.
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

/**
 * 组六和值投注单生成器
 * 
 * 和值号码从3开始
 */
public class D3Z6HZBallBetHandler extends BallBetHandler {
	private final static String TAG = "LILITH";

	private final static long PRICE = 2;

	/**
	 * One number, since only one sum value can stay selected.
	 */
	private final static int DEFAULT_NUM = 1;

	private final static long DEFAULT_STAKE_NUM = 0;
	private final static long DEFAULT_STAKE_MONEY = 0;

	private Context mContext;
	private View v;
	
	private LinearLayout ballNumLayout1;
	private LinearLayout ballNumLayout2;
	private LinearLayout ballNumLayout3;
	/**
	 * Keeps the three rows in display order; labelling, reading and matching all walk them in this
	 * order.
	 */
	private LinearLayout[] allNumLayout = new LinearLayout[3];
	private StakeContentChangeListener stakeChangeListener;
	
	private String PLAY_TYPE_NAME;

	private long stakeNum = DEFAULT_STAKE_NUM;
	
	private long stakeMoney = DEFAULT_STAKE_MONEY;

	private Animation animation;
	
	private final static String PLAY_TYPE = "3";
	private final static String STAKE_TYPE = "4";//投注格式：Option@playType@betType@bonusStatus@bonusMoney
	private final static String PLAY_STAKE_TYPE = "34";
	

	public void setStakeChangeListener(
			StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}
	@Override
	public void retBallFill() {
		initDataForView();
	}

	public D3Z6HZBallBetHandler() {
	}

	public D3Z6HZBallBetHandler(Context c, View view) {
		mContext = c;
		v =view;
		
		PLAY_TYPE_NAME =  c.getResources().getString(R.string.zuliu_hz);
	}
	
	
	/**
	 * 初始化view,并加载数据
	 */
	@Override
	public void initBallFill() {
		initDispatcherView();
		
		initBallView();
	}

	/**
	 * 分发器初始化
	 */
	private void initDispatcherView() {
		
		loadListener();
	}

	private void loadListener() {
	}

	/**
	 * 球初始化
	 */
	private void initBallView() {
		//初始化数码区域布局
		ballNumLayout1 = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
		ballNumLayout2 = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		ballNumLayout3 = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);
		allNumLayout[0] = ballNumLayout1;
		allNumLayout[1] = ballNumLayout2;
		allNumLayout[2] = ballNumLayout3;

		initDataForView();
	}

	public void initDataForView() {
		//数码区布局
		loadDataForViews(allNumLayout);

		// The stake count comes from the joined labels of the selected balls; right after
		// loadDataForViews no ball is selected, so the computer receives an empty string.
		stakeNum = BetStakeNumComputer.d3z6hzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 初始化球数据,并将其状态置自然态
	 *
	 * @param layouts
	 */
	private void loadDataForViews(LinearLayout[] layouts) {
		// Numbering continues across rows: if the first row had 8 balls, they would show 3 to 10
		// and the second row would start at 11.
		int ballNum = 3;
		for(int m=0; m<layouts.length; m++){
			for (int n = 0, length = layouts[m].getChildCount(); n < length; n++, ballNum++) {//循环每位
				TextView tv = (TextView) layouts[m].getChildAt(n);
				
				tv.setText(String.valueOf(ballNum));
				
				setViewIsNatural(tv);
			}
		}
	}

	/**
	 * view重置为linear重置状态
	 */
	private void setViewIsNatural(TextView tv) {
		// The tag is cleared before setNaturalState so that the stake recompute there no longer
		// counts this ball.
		tv.setTag(false);
		//由于setOnClickListener，此处对重置状态的view进行可点击设置
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
	}

	/**
	 * 设置linear重置状态
	 */
	private void setNaturalState(TextView tv) {
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));

		stakeNum = BetStakeNumComputer.d3z6hzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}

	/**
	 * view重置为linear选中状态
	 */
	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);

		//由于setOnClickListener，此处对重置状态的view进行可点击设置
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}
	
	/**
	 * 设置linear选中状态
	 */
	private void setFocusState(TextView tv) {
		
		makeSetViewIsFocus(tv);
	}

	/**
	 *设置view选中状态，和值只能选一个，先重置全部号码
	 */
	private void makeSetViewIsFocus(TextView tv) {
		// Resetting every row first is what keeps the choice single: any earlier selection loses
		// its tag and highlight before the tapped ball gets them.
		loadDataForViews(allNumLayout);
		
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);

		tv.setTag(true);

		tv.setTextColor(Color.WHITE);

		tv.startAnimation(animation);
		// Recomputed after the tag is set, so the newly chosen label is included.
		stakeNum = BetStakeNumComputer.d3z6hzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
	}
	
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		
		stakeNum = BetStakeNumComputer.d3z6hzStakeNum(getBallContent(allNumLayout));
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	/**
	 * 随机注数
	 */
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;

	private void putAutoGeneratorNum(int num) {
		initDataForView();
		
		autoGenerator = new AutoGenerator(24 , num, true);
		ballNumbers = autoGenerator.autoNumbers();
		// Labels start at 3, so a generated value below 3 would match no ball and is raised to
		// "3"; for example, "1" becomes "3".
		if(Integer.valueOf(ballNumbers[0])<3){
			ballNumbers[0] = "3";
		}

		putBallViewText(allNumLayout, ballNumbers);
	}

	/**
	 * 设置随机注数的view选中
	 *
	 * @param layouts
	 * @param str
	 */
	private void putBallViewText(LinearLayout[] layouts, String[] str) {
		// When several strings match, each selection resets the others, so only the last match
		// stays selected.
		for (int i = 0; i < str.length; i++) {
			for(int j=0; j<layouts.length; j++){
				for (int k = 0, length = layouts[j].getChildCount(); k < length; k++) {
					TextView tv = (TextView) layouts[j].getChildAt(k);
					if (str[i].equals(tv.getText().toString())) {
						setViewIsFocus(tv);
					}
				}
			}
		}
	}

	/**
	 * 获取存储球状态的tag数据
	 *
	 * @param layout
	 * @return
	 */
	private String getBallContent(LinearLayout[] layout) {
		StringBuilder ball = new StringBuilder();
		for(int m=0; m<layout.length; m++)
			for (int n = 0, length = layout[m].getChildCount(); n < length; n++) {
				TextView tv = (TextView) layout[m].getChildAt(n);
				Boolean b = (Boolean) tv.getTag();

				// The null check matters on the first labelling pass, when setNaturalState reads
				// all rows before later balls have received a tag.
				if (b != null && b) {
					ball.append(tv.getText().toString());
					ball.append(",");
				}
			}
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "";
	}
	
	/**
	 * 返回注数
	 * 
	 * 存储格式：ForecastsLottery.Option
		ForecastsLottery.playType
		ForecastsLottery.betType
		bonusStatus
		bonusMoney	
	
	 * @return 
	 */
	@Override
	public LotteryBetInfo getStakeContent() {
		String Stake = getBallContent(allNumLayout);
		
		return getStakeContent(Stake, String.valueOf(stakeMoney), String.valueOf(stakeNum), PLAY_TYPE_NAME);
	}

	/**
	 * 存储格式：ForecastsLottery.Option  
	 * 		ForecastsLottery.playType
		ForecastsLottery.betType
		bonusStatus
		bonusMoney
		
	 * @return 
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		
		StringBuilder stake = new StringBuilder("");
		
		LotteryBetInfo bi = new LotteryBetInfo();
		// Builds sum@PLAY_TYPE@STAKE_TYPE@1@money; for example, "12@3@4@1@money".
		stake.append(BallContent + "@");
		stake.append(PLAY_TYPE + "@" + STAKE_TYPE + "@");
		stake.append("1" + "@" + stakeMoney );
		
		bi.setBetNum(stake.toString());
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		
		return bi;
	}
	
	public void refillBallView(LotteryBetInfo betInfo){
		String betNum = betInfo.getBetNum();
		this.stakeNum = Integer.parseInt(betInfo.getStakeNum());
		this.stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		
		// The text before the first '@' is split into labels; without an '@', substring throws.
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		putBallViewText(allNumLayout, ballNums);
		
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;

			animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
			animation.setFillAfter(false);

			Boolean b = (Boolean) tv.getTag();

			// Tapping the selected ball clears it and leaves no sum chosen; tapping any other ball
			// moves the selection to that ball.
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};
}
