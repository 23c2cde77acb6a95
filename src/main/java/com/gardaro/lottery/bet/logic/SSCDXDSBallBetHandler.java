/*
 * Drives a two-row 大小单双 picker with a tens row and a ones row, told apart by the "sw" or "gw" tag
 * on each option's parent layout. Each row keeps at most one selected option. sw_Num and gw_Num
 * count the selections per row and feed BetStakeNumComputer.sscdxdsStakeNum, and the money is that
 * count times PRICE. Clicks, random picks and refills all go through setViewIsFocus and
 * setViewIsNatural, which update the view's Boolean tag, colours and counters. initBallFill must
 * run, and a listener must be set, before other calls, because the row layouts and the listener
 * are used without checks.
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

public class SSCDXDSBallBetHandler extends BallBetHandler {
	private Context mContext;
	private View v;
	private static final String TAG = "LILITH";
	private final static String STAKE_TYPE = "1";
	private final static String PLAY_STAKE_TYPE = "9900";
	private final static String PLAY_TYPE = "9900";
	private String PLAY_TYPE_NAME;
	private static final int DEFAULT_NUM = 1;
	private static final long DEFAULT_STAKE_NUM = 0L;
	private static final long DEFAULT_STAKE_MONEY = 0L;
	/**
	 * Cost of one stake.
	 */
	private static final long PRICE = 2L;
	/**
	 * Selected options in the tens row: 0 or 1 once a reset or selection finishes, though it goes
	 * below zero while a row is being reset.
	 */
	private int sw_Num = 0;
	private int gw_Num = 0;
	private BallBetHandler.StakeContentChangeListener stakeChangeListener;
	private Animation animation;
	private AutoGenerator autoGenerator;
	private long stakeNum = 0L;
	private long stakeMoney = 0L;
	// 机选生成的号码
	private String[] ballNumbers;
	// 十位、个位号码布局
	private LinearLayout swNumLayout;
	private LinearLayout gwNumLayout;

	// 所有号码View的集合
	private LinearLayout[] allNumLayout = new LinearLayout[2];

	public SSCDXDSBallBetHandler() {
	}

	public SSCDXDSBallBetHandler(Context c, View view) {
		this.mContext = c;
		this.v = view;
		// The play name comes from a string resource and so needs the context; the no-argument
		// constructor leaves it, the context and the root view null.
		PLAY_TYPE_NAME = mContext.getResources().getString(R.string.dxds);
	}

	/** 设置状态改变的监听 */
	public void setStakeChangeListener(BallBetHandler.StakeContentChangeListener listener) {
		this.stakeChangeListener = listener;
	}

	@Override
	public void retBallFill() {
		// Resets both rows and reports zero totals to the listener.
		this.initDataForView();

	}

	@Override
	public void initBallFill() {
		this.initDispatcherView();
		this.initBallView();
	}

	private void initDispatcherView() {
		loadListener();
	}

	private void loadListener() {
	}

	private void initBallView() {
		// Both rows are looked up in the root view given to the constructor; their "sw" and "gw"
		// tags decide which counter a click changes.
		swNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
		gwNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);
		allNumLayout[0] = swNumLayout;
		allNumLayout[1] = gwNumLayout;
		this.initDataForView();
	}

	/**
	 * 初始化中间所有号码框显示的内容
	 */
	public void initDataForView() {
		loadDataForViews(swNumLayout);
		loadDataForViews(gwNumLayout);
		// The counters are forced back to 0 because each setViewIsNatural call during the loads
		// lowered them once per option.
		sw_Num = 0;
		gw_Num = 0;
		stakeNum = BetStakeNumComputer.sscdxdsStakeNum(sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 填充大小单双并恢复为正常状态
	 * 
	 */
	private void loadDataForViews(LinearLayout layout) {
		TextView tv;
		// Labels are assigned by position, so each row may hold at most four child views.
		String[] ballNums = new String[] { "大", "小", "单", "双" };
		for (int n = 0; n < layout.getChildCount(); n++) {
			tv = (TextView) layout.getChildAt(n);
			tv.setText(ballNums[n]);
			setViewIsNatural(tv);
		}
	}

	/** 设置状态为正常状态 */
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);
		setNaturalState(tv);
		tv.setTag(false);
	}

	/**
	 * 设置状态为正常状态，包括背景、字体颜色、注数、金额重新计算
	 * 
	 * @param tv
	 * */
	private void setNaturalState(TextView tv) {
		// The parent must carry a non-null tag, since equals is called on it.
		if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
			sw_Num--;
		} else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
			gw_Num--;
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.sscdxdsStakeNum(sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_small);
	}

	/** 设置状态为选中/点击状态 */
	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}

	/**
	 * 设置选中后的状态，包括背景、字体颜色、注数、金额重新计算
	 * 
	 * @param tv
	 * */
	private void setFocusState(TextView tv) {// 处理注数数量 - 十位
		if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
			// 判断注数是否超过10000
			if (BetStakeNumComputer.sscdxdsStakeNum(sw_Num + 1, gw_Num) > 10000L) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				// Resetting the row first deselects any other option in it, which keeps one
				// selection per row; the counter is then set to exactly 1, whatever the reset did
				// to it.
				loadDataForViews(swNumLayout);
				sw_Num = 0;
				sw_Num++;
				makeSetViewIsFocus(tv);
			}
		} else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
			// 判断注数是否超过10000
			if (BetStakeNumComputer.sscdxdsStakeNum(sw_Num, gw_Num + 1) > 10000L) {
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			} else {
				loadDataForViews(gwNumLayout);
				gw_Num = 0;
				gw_Num++;
				makeSetViewIsFocus(tv);
			}
		}
	}

	/**
	 * 设置选取后的背景、字体颜色和标记
	 * 
	 * @param tv
	 */
	private void makeSetViewIsFocus(TextView tv) {
		// With one option chosen in each row this is sscdxdsStakeNum(1, 1), and the money is twice
		// that.
		stakeNum = BetStakeNumComputer.sscdxdsStakeNum(sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			animation = AnimationUtils.loadAnimation(mContext,
					R.anim.ball_cartoon);
			animation.setFillAfter(false);
			Boolean state = (Boolean) tv.getTag();
			if (!state) {
				setViewIsFocus(tv);
			} else {
				setViewIsNatural(tv);
			}
			// Runs after every click, rejected ones included.
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};

	public void handleShakeBit() {
		putAutoGeneratorNum(DEFAULT_NUM);
		stakeNum = BetStakeNumComputer.sscdxdsStakeNum(sw_Num, gw_Num);
		stakeMoney = stakeNum * PRICE;
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 重置后为各层随机选取号码
	 */
	private void putAutoGeneratorNum(int num) {
		// Both rows are reset first so that earlier selections don't survive the random pick.
		this.initDataForView();
		for (int i = 0; i < allNumLayout.length; i++) {

			// For each row a new AutoGenerator(4, num, true) draws numbers that
			// BetUtils.arrayNum2Str converts; only the first string is used, and it is selected
			// only if it equals one of the row's labels, otherwise the row stays empty.
			autoGenerator = new AutoGenerator(4, num, true);
			ballNumbers = autoGenerator.autoNumbers();
			ballNumbers = BetUtils.arrayNum2Str(ballNumbers);

			putBallViewText(allNumLayout[i], ballNumbers[0]);
		}
	}

	/**
	 * 选中该层中文字与str相同的号码
	 * 
	 * @param layouts
	 * @param str
	 */
	private void putBallViewText(LinearLayout layouts, String str) {
		// Every matching option goes through the normal selection path, so the 10000 check and the
		// row reset both apply.
		for (int k = 0; k < layouts.getChildCount(); k++) {
			TextView tv = (TextView) layouts.getChildAt(k);
			if (str.equals(tv.getText().toString())) {
				setViewIsFocus(tv);
			}
		}
	}

	/**
	 * 拼接选中的球的号码
	 * 
	 * @param layout
	 * @return
	 */
	private String getBallContent(LinearLayout layout) {
		StringBuilder ball = new StringBuilder();
		TextView tv;
		Boolean state;
		for (int n = 0; n < layout.getChildCount(); n++) {
			tv = (TextView) layout.getChildAt(n);
			state = (Boolean) tv.getTag();
			if (state) {
				// Labels are written as BetUtils.str2Int codes, not as the shown characters;
				// getStakeContent joins the two rows' codes with a comma.
				String ballNum = BetUtils.str2Int(tv.getText().toString());
				ball.append(ballNum);
			}
		}
		return ball.toString();
	}

	@Override
	public LotteryBetInfo getStakeContent() {
		String swBallContent = getBallContent(swNumLayout);
		String gwBallContent = getBallContent(gwNumLayout);
		// For example, one code in each row and stakeMoney 2 give code,code@9900@1@1@2.
		String ballContent = swBallContent + "," + gwBallContent + "@"
				+ PLAY_STAKE_TYPE + "@1@" + STAKE_TYPE + "@"
				+ stakeMoney;
		LotteryBetInfo info = new LotteryBetInfo();
		info.setBetNum(ballContent);
		info.setBetPlayType(PLAY_TYPE);
		info.setBetPlayTypeName(PLAY_TYPE_NAME);
		info.setStakeNum(String.valueOf(stakeNum));
		info.setStakeMoney(String.valueOf(stakeMoney));
		return info;
	}

	/**
	 * Builds the same format from parts given by the caller; stakeMoney goes both into the bet
	 * string and into the money field.
	 */
	public LotteryBetInfo getStakeContent(String BallContent,
			String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
		LotteryBetInfo info = new LotteryBetInfo();
		String ballContent = BallContent + "@" + PLAY_STAKE_TYPE + "@1@"
				+ STAKE_TYPE + "@" + stakeMoney;
		info.setBetNum(ballContent);
		info.setBetPlayType(PLAY_TYPE);
		info.setBetPlayTypeName(PLAY_TYPE_NAME);
		info.setStakeNum(stakeNums);
		info.setStakeMoney(stakeMoney);
		return info;
	}

	/**
	 * 根据传进来的参数，唯一号码区显示
	 */
	public void refillBallView(LotteryBetInfo uploadInfo) {
		String betNum = uploadInfo.getBetNum();
		// Needs integer counts, an '@' in betNum and a comma before it; the parsed counts are
		// replaced whenever putBallViewText selects a matching option, since focusing recomputes
		// them from the row counters.
		stakeNum = Integer.parseInt(uploadInfo.getStakeNum());
		stakeMoney = Integer.parseInt(uploadInfo.getStakeMoney());
		String swNums, gwNums;
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
		swNums = ballNums[0];
		gwNums = ballNums[1];
		// int2dxds turns the codes back into labels so that putBallViewText can match them by
		// text.
		putBallViewText(swNumLayout, BetUtils.int2dxds(swNums));
		putBallViewText(gwNumLayout, BetUtils.int2dxds(gwNums));
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
}
