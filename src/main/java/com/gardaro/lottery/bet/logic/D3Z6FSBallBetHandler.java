/*
 * Drives a single row of number balls for a multi-pick bet. Tapping a ball toggles its selected
 * state, which is stored as a Boolean tag. A running selection count goes to BetStakeNumComputer,
 * which gives the stake count, and each stake costs PRICE. The two-argument constructor and
 * setStakeChangeListener must run before initBallFill, because initBallFill looks up the row in
 * the given view and at once reports the zero totals to the listener. Random picks, refills from a
 * saved bet and the final bet record all read or write the same tag state.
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

/**
 * 组六复式投注单生成器
 */
public class D3Z6FSBallBetHandler extends BallBetHandler {
	private final static String TAG = "LILITH";

	/**
	 * Cost of one stake; each recompute sets stakeMoney to stakeNum * PRICE, so 4 stakes cost 8.
	 */
	private final static long PRICE = 2;

	/**
	 * How many numbers handleShakeBit asks the generator for.
	 */
	private final static int DEFAULT_NUM = 3;

	private final static long DEFAULT_STAKE_NUM = 0;
	private final static long DEFAULT_STAKE_MONEY = 0;

	private Context mContext;
	private View v;
	private LinearLayout ballNumLayout;
	private StakeContentChangeListener stakeChangeListener;
	
	private String PLAY_TYPE_NAME;

	/**
	 * Count of selected balls that the stake computer works from; it drops by one on every reset,
	 * so code that resets the whole row sets it back to 0 afterwards.
	 */
	private int ball_Num = 0;
	private long stakeNum = DEFAULT_STAKE_NUM;
	
	private long stakeMoney = DEFAULT_STAKE_MONEY;

	private Animation animation;
	
	/**
	 *投注种类 
	 */
	private final static String PLAY_TYPE = "3";
	/**
	 * This code and PLAY_TYPE fill the second and third fields of the bet string, while
	 * PLAY_STAKE_TYPE is stored separately as the bet's play type.
	 */
	private final static String STAKE_TYPE = "3";//投注格式：Option@playType@betType@bonusStatus@bonusMoney
	private final static String PLAY_STAKE_TYPE = "33";

	public void setStakeChangeListener(
			StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}
	
	@Override
	public void retBallFill() {
		initDataForView();
	}

	public D3Z6FSBallBetHandler() {
	}

	public D3Z6FSBallBetHandler(Context c, View view) {
		mContext = c;
		v =view;
		
		// The no-argument constructor leaves this name, the context and the view null, so it
		// cannot be used with initBallFill.
		PLAY_TYPE_NAME =  c.getResources().getString(R.string.zuliu_fs);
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
		ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);

		initDataForView();
	}

	public void initDataForView() {
		//数码区布局
		loadDataForViews(ballNumLayout);

		// loadDataForViews sends every ball through setNaturalState, which decrements the count
		// once per ball, so the count is zeroed only after that loop; with 10 balls it would
		// otherwise end at -10.
		ball_Num = 0;
		stakeNum = BetStakeNumComputer.d3z6fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 初始化球数据,并将其状态置自然态
	 *
	 * @param layout
	 */
	private void loadDataForViews(LinearLayout layout) {
		int num = 0;
		// Labels follow child order, so the n-th child shows n, starting from 0.
		for (int n = 0, length = layout.getChildCount(); n < length; n++, num++) {//循环每位
			TextView tv = (TextView) layout.getChildAt(n);

			tv.setText(String.valueOf(num));

			setViewIsNatural(tv);
		}
	}

	/**
	 * view重置为linear重置状态
	 */
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		tv.setTag(false);
	}

	/**
	 * 设置linear重置状态
	 */
	private void setNaturalState(TextView tv) {
		--ball_Num;
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));

		stakeNum = BetStakeNumComputer.d3z6fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}

	/**
	 * view重置为linear选中状态
	 */
	private void setViewIsFocus(TextView tv) {
		// The animation is loaded before setFocusState so that makeSetViewIsFocus has one to
		// start.
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);

		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}
	
	/**
	 * 设置linear选中状态
	 */
	private void setFocusState(TextView tv) {
		// Checks the stake count that one more ball would give; above 10000 a toast is shown and
		// the ball stays unselected, with its tag still false.
		if(BetStakeNumComputer.d3z6fsStakeNum(ball_Num + 1)>10000){
			ToastUtil.showToast(mContext, R.string.stake_money_more);
			return;
		}
		++ball_Num;
		
		makeSetViewIsFocus(tv);
	}

	/**
	 *设置view选中状态
	 */
	private void makeSetViewIsFocus(TextView tv) {
		stakeNum = BetStakeNumComputer.d3z6fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);

		tv.setTag(true);

		tv.setTextColor(Color.WHITE);

		tv.startAnimation(animation);
	}
	
	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		
		stakeNum = BetStakeNumComputer.d3z6fsStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	/**
	 * 随机注数
	 */
	private AutoGenerator autoGenerator;
	private String[] ballNumbers;
	private void putAutoGeneratorNum(int num) {
		// Clearing first makes the random numbers replace the current picks rather than add to
		// them.
		initDataForView();
		
		autoGenerator = new AutoGenerator(10 , num, true);
		ballNumbers = autoGenerator.autoNumbers();

		putBallViewText(ballNumLayout, ballNumbers);
	}

	/**
	 * 设置随机注数的view选中
	 *
	 * @param layouts
	 * @param str
	 */
	private void putBallViewText(LinearLayout layouts, String[] str) {
		// Each string is compared with every label; a string with no matching label selects
		// nothing, and a match goes through the same limit check as a tap.
		for (int i = 0; i < str.length; i++) {
			for (int k = 0, length = layouts.getChildCount(); k < length; k++) {
				TextView tv = (TextView) layouts.getChildAt(k);
				if (str[i].equals(tv.getText().toString())) {
					setViewIsFocus(tv);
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
	private String getBallContent(LinearLayout layout) {
		StringBuilder ball = new StringBuilder();
		for (int n = 0, length = layout.getChildCount(); n < length; n++) {
			TextView tv = (TextView) layout.getChildAt(n);
			// Every child must already carry a Boolean tag, which loadDataForViews sets, because
			// the cast value is unboxed below.
			Boolean b = (Boolean) tv.getTag();

			if (b) {
				ball.append(tv.getText().toString());
				ball.append(",");
			}
		}
		// Drops the trailing comma, so selecting 1, 4 and 7 gives "1,4,7" and selecting nothing
		// gives "".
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
		String Stake = getBallContent(ballNumLayout);
		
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
		// Builds balls@PLAY_TYPE@STAKE_TYPE@1@money; for example, "1,4,7@3@3@1@8" when the money
		// is "8".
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
		// parseInt throws NumberFormatException if the stored counts are not plain integers.
		this.stakeNum = Integer.parseInt(betInfo.getStakeNum());
		this.stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		
		// Only the text before the first '@' holds ball labels; without an '@', indexOf returns -1
		// and substring throws.
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		// Each matched ball is reselected through setFocusState, which recomputes stakeNum and
		// stakeMoney from the selection count.
		putBallViewText(ballNumLayout, ballNums);
		
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	
	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;

			animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
			animation.setFillAfter(false);

			Boolean b = (Boolean) tv.getTag();

			// The tag decides the toggle direction; the listener then gets the current totals,
			// even when the limit check blocked the selection.
			if (!b) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};
}
