/*
 * Handles a pick-four ball board: it numbers each TextView inside one LinearLayout, flips a ball
 * between selected and unselected on click, and keeps the selected count, the stake count from
 * BetStakeNumComputer.dlcRx4ZxStakeNum, and the money at PRICE per stake in shared fields. A
 * Boolean tag on each ball records its selection, and getBallContent reads it to assemble the bet
 * string. Every board change reports to the StakeContentChangeListener, so the listener has to be
 * set before initBallFill, which in turn locates the layout the other board methods use. A random
 * pick wipes the board and selects DEFAULT_NUM numbers, while refillBallView reselects balls from
 * a stored bet.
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
 * 任选四投注处理类
 */
public class DLCRX4ZXBallBetHandler extends BallBetHandler {
    private static final String TAG = "LILITH";
    private static final int DEFAULT_NUM = 4;
    private static final String PLAY_TYPE = "4";
    private static final String PLAY_STAKE_TYPE = "41";
    private static final String STAKE_TYPE = "1";
    private static final long PRICE = 2L;
    private static final long DEFAULT_STAKE_NUM = 0L;
    private static final long DEFAULT_STAKE_MONEY = 0L;
    private int ball_Num = 0;// 盘面上投注号码个数
    private long stakeNum = 0;// 注数
    private long stakeMoney = 0;// 投注总额
    private Context mContext;
    private View v;
    private Animation animation;
    private LinearLayout ballNumLayout;
    private AutoGenerator autoGenerator;
    private String[] ballNumbers;
    private StakeContentChangeListener stakeChangeListener;
    private String PLAY_TYPE_NAME;

    public DLCRX4ZXBallBetHandler() {

    }

    /**
     * This constructor supplies the context for resources, animations and toasts, and the root
     * view; the no-argument constructor leaves both null.
     */
    public DLCRX4ZXBallBetHandler(Context context, View view) {
        this.mContext = context;
        this.v = view;
        PLAY_TYPE_NAME = context.getResources().getString(R.string.rx4);
    }

    /**
     * 盘面上注数变化监听
     */
    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    /**
     * 重显
     */
    public void retBallFill() {
        initDataForView();
    }

    /**
     * 页面元素初始化加载
     */
    public void initBallFill() {
        //事件分发view
        initDispatcherView();
        // 初始化球号码
        initBallView();
    }

    /**
     * 事件分发view初始化
     */
    private void initDispatcherView() {
        loadListener();
    }

    /**
     * 初始化事件分发监听
     */
    private void loadListener() {

    }

    /**
     * 投注球view初始化
     */
    private void initBallView() {
        // Every child of this layout is cast to TextView by the loops below, so the layout in the
        // root view must hold only ball TextViews.
        ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
        initDataForView();
    }

    /**
     * 默认赋球号数值
     */
    public void initDataForView() {
        // loadDataForViews deselects each ball and lowers ball_Num per child, so the reset to zero
        // has to follow it; otherwise the count would start at minus the number of balls.
        loadDataForViews(ballNumLayout);
        ball_Num = 0;
        stakeNum = BetStakeNumComputer.dlcRx4ZxStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        // The listener is called on every reset and must be non-null; it gets the stake count for
        // zero balls and double that as money.
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * 给TextView赋值，为默认情况
     *
     * @param layout
     */
    private void loadDataForViews(LinearLayout layout) {
        int ballNum = 0;
        for (int n = 0; n < layout.getChildCount(); n++) {
            TextView tv = (TextView) layout.getChildAt(n);
            // Numbers start at 1 and follow child order, formatted by BetUtils.int2Str; later
            // lookups compare against this text exactly.
            ballNum++;
            tv.setText(BetUtils.int2Str(ballNum));
            setViewIsNatural(tv);
        }
    }

    /**
     * @param tv 设置外观在普通模式，表现是投注球状
     */
    private void setViewIsNatural(TextView tv) {
        tv.setOnClickListener(viewOnClick);
        setNaturalState(tv);
        // The false tag is required by the Boolean unboxing in onClick and getBallContent; a child
        // not labelled here would have a null tag.
        tv.setTag(false);
    }

    /**
     * 设置默认号码是非选中状态
     *
     * @param tv
     */
    private void setNaturalState(TextView tv) {
        // Stake and money are recomputed from the lowered count immediately, but notification is
        // left to onClick or initDataForView.
        ball_Num -= 1;
        tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
        stakeNum = BetStakeNumComputer.dlcRx4ZxStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        tv.setBackgroundResource(R.drawable.lottery_greyball_smaller);
    }

    /**
     * @param tv 设置外观为选中模式，表现是磨菇状态
     */
    private void setViewIsFocus(TextView tv) {
        animation = AnimationUtils.loadAnimation(this.mContext, R.anim.ball_cartoon);
        animation.setFillAfter(false);
        tv.setOnClickListener(viewOnClick);
        setFocusState(tv);
    }

    private void setFocusState(TextView tv) {
        // The stake count for one more ball is tested first: above 10000, a toast appears and
        // nothing changes, so the ball stays unselected and the fields keep their previous values.
        if (BetStakeNumComputer.dlcRx4ZxStakeNum(ball_Num + 1) > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        } else {
            ball_Num += 1;
            makeSetViewIsFocus(tv);
        }
    }

    private void makeSetViewIsFocus(TextView tv) {
        stakeNum = BetStakeNumComputer.dlcRx4ZxStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
        // Setting true makes getBallContent include this ball and makes the next click deselect
        // it.
        tv.setTag(true);
        tv.setTextColor(Color.WHITE);
        tv.startAnimation(animation);
    }

    /**
     * 摇一摇赋值
     */
    public void handleShakeBit() {
        // Because putAutoGeneratorNum resets the board, the listener hears the zero values first
        // and then, here, the values for the generated numbers.
        putAutoGeneratorNum(DEFAULT_NUM);
        stakeNum = BetStakeNumComputer.dlcRx4ZxStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * @param num 赋数到盘面
     */
    private void putAutoGeneratorNum(int num) {
        initDataForView();
        // The generator is given 11 and the pick count; each returned string selects only a ball
        // whose label text equals it exactly.
        autoGenerator = new AutoGenerator(11, num);
        ballNumbers = autoGenerator.autoNumbers();
        putBallViewText(ballNumLayout, ballNumbers);
    }

    private void putBallViewText(LinearLayout layouts, String[] nums) {
        for (int i = 0; i < nums.length; i++) {
            for (int k = 0; k < layouts.getChildCount(); k++) {
                TextView tv = (TextView) layouts.getChildAt(k);
                // The tag check skips balls already selected, so a number repeated in nums, or a
                // stored ball already on the board, does not raise ball_Num twice; each new match
                // still faces the 10000-stake limit.
                if (nums[i].equals(tv.getText().toString()) && !Boolean.TRUE.equals(tv.getTag())) {
                    setViewIsFocus(tv);
                }
            }
        }
    }

    /**
     * @param layout
     * @return 获取球号码
     */
    private String getBallContent(LinearLayout layout) {
        StringBuilder ball = new StringBuilder();
        for (int n = 0; n < layout.getChildCount(); n++) {
            TextView tv = (TextView) layout.getChildAt(n);
            Boolean b = (Boolean) tv.getTag();
            // Selected labels are joined with commas in child order, e.g. balls 2, 5, 8 and 11
            // selected give "2,5,8,11"; no selection gives an empty string.
            if (b) {
                ball.append(tv.getText().toString());
                ball.append(",");
            }
        }
        // 去掉','号
        return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "";
    }

    /**
     * 获取投注数据集合
     */
    public LotteryBetInfo getStakeContent() {
        String ballContent = getBallContent(ballNumLayout);
        long stakeMoney = this.stakeMoney;
        // The format is balls@play type@stake type@1@money; e.g. balls "2,5,8,11" with money M
        // give "2,5,8,11@4@1@1@M".
        String num = ballContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@" + "1" + "@" + stakeMoney;
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum(num);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(this.stakeMoney));
        return bi;
    }

    /**
     * @param BallContent
     * @param stakeMoney
     * @param stakeNums
     * @return 加载投注集合详细
     */
    public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney,String stakeNums,String PLAY_TYPE_NAME) {
        // Uses only the arguments and constants, never the board, so it works without a context;
        // the play name is taken from the parameter.
        String num = BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@" + "1" + "@" + stakeMoney;
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum(num);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
    }

    /**
     * @param betInfo，重显view投注球记录
     */
    public void refillBallView(LotteryBetInfo betInfo) {
        String betNum = betInfo.getBetNum();
        // Non-numeric counts make parseInt throw. Any ball newly selected below overwrites these
        // fields with values computed from ball_Num, so the stored values are reported as-is only
        // if no ball gets selected.
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        // Only the text before the first @ is read as balls, and a string without @ throws here;
        // the board keeps any earlier selection.
        String ballCon = betNum.substring(0, betNum.indexOf("@"));
        String[] ballNums = ballCon.split(",");
        putBallViewText(ballNumLayout, ballNums);
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * 球形view，增加事件监听
     */
    View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            // A selected ball returns to the unselected state, while an unselected one is selected
            // only if the stake limit allows.
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);
            Boolean b = (Boolean) tv.getTag();
            if (!b) {
                setViewIsFocus(tv);
            } else {
                setViewIsNatural(tv);
            }
            // The listener is told the current fields on every click, including a refused
            // selection where they stay unchanged.
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };
}
