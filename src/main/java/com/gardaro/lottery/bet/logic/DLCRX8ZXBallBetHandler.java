/*
 * Drives the same kind of ball-picking panel as its sibling, for a play capped at eight picks. The
 * numbered TextViews of one LinearLayout carry their selection as a Boolean tag, and ball_Num,
 * stakeNum and stakeMoney are the running totals that are reported to a
 * StakeContentChangeListener. Taps, shake picks and refills all select through setViewIsFocus,
 * which refuses a ball when the stake count would pass 10000 or the count would pass eight. The
 * listener must be set and initBallFill called before any other method, because the reset reports
 * to the listener and sets the tags that later code unboxes.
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
 * 
 * @ClassName: DLCRX8ZXBallBetHandler
 * @Description: 任选8号处理
 * 
 */
public class DLCRX8ZXBallBetHandler extends BallBetHandler {

    /**
     * Supplies resources, animations and toasts; the no-argument constructor leaves it unset.
     */
    private Context mContext;

    private View v;
    private static final String TAG = "LILITH";

    private AutoGenerator autoGenerator;
    private String[] ballNumbers;// 摇一摇的生成号码

    private LinearLayout ballNumLayout;// 号码存放Layout

    private StakeContentChangeListener stakeChangeListener;

    /**
     * These codes are written into the bet string and the record's play type; DEFAULT_NUM is the
     * number of picks asked for on a shake.
     */
    private static final String PLAY_TYPE = "8";
    private static final int DEFAULT_NUM = 8;
    private static final String STAKE_TYPE = "1";
    private static final String PLAY_STAKE_TYPE = "81";
    /**
     * Price per stake, so 3 stakes cost 6.
     */
    private static final long PRICE = 2l;
    private String PLAY_TYPE_NAME;// 玩法加栏目

    private static final long DEFAULT_STAKE_NUM = 0L;
    private static final long DEFAULT_STAKE_MONEY = 0L;

    /**
     * Mirrors the number of views whose tag is true.
     */
    private int ball_Num = 0;// 下注的球数
    private long stakeNum = 0;// 注数
    private long stakeMoney = 0;// 金额

    private Animation animation;

    public DLCRX8ZXBallBetHandler() {

    }

	public DLCRX8ZXBallBetHandler(Context c, View view) {
		mContext = c;
		v = view;
		PLAY_TYPE_NAME = c.getResources().getString(R.string.rx8);
	}

	public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	/**
	 * Returns the panel to its empty state and reports zero totals.
	 */
	@Override
	public void retBallFill() {
		initDataForView();
	}

	@Override
	public void initBallFill() {
		initDispatcherView();
		initBallView();
	}

	/**
	 * 
	 * @Title: initDispatcherView
	 * @Description: 初始化分配控件
	 * @return void 返回类型
	 * @throws
	 */
	private void initDispatcherView() {
		loadListener();
	}

	private void loadListener() {

	}

	private void initBallView() {

		// Every child is later cast to TextView.
		ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);

		initDataForView();
	}

	/**
	 * 
	 * @Title: initDataForView
	 * @Description: 初始化数据
	 * @return void 返回类型
	 * @throws
	 */
	public void initDataForView() {
		// Each child reset decrements ball_Num, so the count is zeroed only after this loop
		// finishes.
		loadDataForViews(ballNumLayout);

		ball_Num = 0;
		stakeNum = BetStakeNumComputer.dlcRx8ZxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;

        // The listener must already be set, or this call throws.
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * 
	 * @Title: loadDataForViews
	 * @Description: 加载数据
	 * @param @param layout 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	private void loadDataForViews(LinearLayout layout) {

		TextView ballNumView;

		int ballNum = 0;
		for (int n = 0; n < layout.getChildCount(); n++) {
			ballNumView = (TextView) layout.getChildAt(n);
			ballNum++;
			// The child at index n shows int2Str(n + 1).
			ballNumView.setText(BetUtils.int2Str(ballNum));
			setViewIsNatural(ballNumView);
		}
	}

	/**
	 * 
	 * @Title: setViewIsNatural
	 * @Description: 重置
	 * @return void 返回类型
	 * @throws
	 */
	private void setViewIsNatural(TextView tv) {
		tv.setOnClickListener(viewOnClick);

		setNaturalState(tv);
		// After this, every ball has a non-null tag, which later unboxing relies on.
		tv.setTag(false);
	}

	/**
	 * 
	 * @Title: setNaturalState
	 * @Description: 设置普通状态
	 * @param @param tv 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	private void setNaturalState(TextView tv) {
		// Balances the increment in setFocusState; it also runs during a full reset, which is why
		// initDataForView zeroes the count afterwards.
		ball_Num--;
		tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
		stakeNum = BetStakeNumComputer.dlcRx8ZxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball_smaller);
	}

	/**
	 * 
	 * @Title: setViewIsFocus
	 * @Description: 选中状态
	 * @param @param tv 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	private void setViewIsFocus(TextView tv) {
		// Loads the animation that makeSetViewIsFocus plays on this ball.
		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
		animation.setFillAfter(false);

		tv.setOnClickListener(viewOnClick);

		setFocusState(tv);
	}

	/**
	 * 
	 * @Title: setFocusState
	 * @Description: 设置选中状态
	 * @param @param tv 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	private void setFocusState(TextView tv) {

		// The stake limit is checked before the eight-ball limit, so when both would be broken
		// only the stake-money toast appears.
		if (BetStakeNumComputer.dlcRx8ZxStakeNum(ball_Num + 1) > 10000l) {
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		} else if (ball_Num + 1 > 8) {
			ToastUtil.showToast(mContext, R.string.only_eight);
		} else {
			ball_Num++;
			makeSetViewIsFocus(tv);
		}
	}

	private void makeSetViewIsFocus(TextView tv) {
		// The totals follow the raised count, with money equal to stakes times 2.
		stakeNum = BetStakeNumComputer.dlcRx8ZxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;

		tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
		// The true tag lets onClick and getBallContent see the ball as selected.
		tv.setTag(true);
		tv.setTextColor(Color.WHITE);
		tv.startAnimation(animation);
	}

	/**
	 * 
	 * @Title: handleShakeBit
	 * @Description: 摇一摇处理
	 * @return void 返回类型
	 * @throws
	 */
	public void handleShakeBit() {
		// The board is reset, then DEFAULT_NUM generated numbers are selected, subject to the same
		// limits.
		putAutoGeneratorNum(DEFAULT_NUM);

		stakeNum = BetStakeNumComputer.dlcRx8ZxStakeNum(ball_Num);
		stakeMoney = stakeNum * PRICE;

        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

	/**
	 * 
	 * @Title: putAutoGeneratorNum
	 * @Description: 随机生成几个球
	 * @param @param rxNum 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	private void putAutoGeneratorNum(int rxNum) {
		// Also reports the cleared totals before the picks are placed.
		initDataForView();

		// A generated string selects a ball only when it equals that ball's text exactly.
		autoGenerator = new AutoGenerator(11, rxNum);
		ballNumbers = autoGenerator.autoNumbers();

		putBallViewText(ballNumLayout, ballNumbers);
	}

	/**
	 * 
	 * @Title: putBallViewText
	 * @Description: 将号码赋值给控件
	 * @param @param str 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	private void putBallViewText(LinearLayout layouts, String[] str) {
		// Matching is on displayed text. setViewIsFocus does not check the tag, so a ball that is
		// already selected is skipped here.
		for (int i = 0; i < str.length; i++) {
			for (int k = 0; k < layouts.getChildCount(); k++) {
				TextView tv = (TextView) layouts.getChildAt(k);
				// Unboxing the tag assumes that initBallFill has already tagged every child.
				if (str[i].equals(tv.getText().toString()) && !(Boolean) tv.getTag()) {
					setViewIsFocus(tv);
				}
			}
		}
	}

	/**
	 * 
	 * @Title: getBallContent
	 * @Description: 获取选中球的号码，以逗号分隔
	 * @param @param layout 设定文件
	 * @return String 返回类型
	 * @throws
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

		// The final comma is removed; with no balls selected the result is the empty string.
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "";
	}

	View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			TextView tv = (TextView) view;
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);
            Boolean b = (Boolean) tv.getTag();
            // A false tag means the ball is selected via the focus checks; a true tag resets it.
            if (!b) {
                setViewIsFocus(tv);
            } else {
                setViewIsNatural(tv);

            }
            // Sent after every tap, including a refused one, when the totals are unchanged.
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }

    };

    @Override
    public LotteryBetInfo getStakeContent() {
        String BallContent = getBallContent(ballNumLayout);// 球号码
        // The qualified this reaches the fields hidden by these locals.
        String stakeNum = String.valueOf(DLCRX8ZXBallBetHandler.this.stakeNum);
        String stakeMoney = String.valueOf(DLCRX8ZXBallBetHandler.this.stakeMoney);
        LotteryBetInfo bi = new LotteryBetInfo();

        // Gives, for example, "A,B@8@1@1@16" for two balls and 16 in money.
        bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@" + "1" + "@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);// 设置玩法类型
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);// 玩法加栏目
        bi.setStakeNum(stakeNum);
        bi.setStakeMoney(stakeMoney + "");

        return bi;
    }

	/**
	 * Builds a record from the caller's strings alone; ball_Num and the views are untouched.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums,
			String PLAY_TYPE_NAME) {
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@" + "1" + "@" + stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);// 设置玩法类型
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);// 玩法加栏目
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney + "");
		return bi;
	}

	public void refillBallView(final LotteryBetInfo betInfo) {
		String betNum = betInfo.getBetNum();
		// Both values must parse as int, or NumberFormatException is thrown.
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		// Takes the ball list, which is the text before the first '@'.
		betNum = betNum.substring(0, betNum.indexOf("@"));
		String[] ballNums = betNum.split(",");

		// Any ball that matches recomputes the totals, so the values reported next reflect the
		// selection rather than the parsed numbers. Balls selected earlier stay selected.
		putBallViewText(ballNumLayout, ballNums);
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

}
