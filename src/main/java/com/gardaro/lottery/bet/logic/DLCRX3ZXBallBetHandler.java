/*
 * Drives a board of numbered ball views for a pick-three bet: it labels each child of one
 * LinearLayout in sequence, toggles selection on click, and keeps three shared fields, the number
 * of selected balls, the stake count from BetStakeNumComputer.dlcRx3ZxStakeNum, and the money at
 * PRICE per stake. Each TextView's tag holds a Boolean selected flag, which getBallContent later
 * reads to build the bet string. Changes are pushed to the StakeContentChangeListener, so
 * setStakeChangeListener must be called before initBallFill. initBallFill must run before the
 * other board methods, since it finds the layout. A random pick clears the board and selects
 * DEFAULT_NUM numbers, and refillBallView restores a saved bet from its string.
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
 * 任选三投注处理类
 */
public class DLCRX3ZXBallBetHandler extends BallBetHandler {
    private static final String TAG = "LILITH";
    private static final int DEFAULT_NUM = 3;
    private static final String PLAY_TYPE = "3";
    private static final String PLAY_STAKE_TYPE = "31";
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

    public DLCRX3ZXBallBetHandler() {

    }

    /**
     * Only this constructor sets the context and root view; the no-argument form leaves both null,
     * which suits only the getStakeContent overload that takes every value as an argument.
     */
    public DLCRX3ZXBallBetHandler(Context context, View view) {
        this.mContext = context;
        this.v = view;
        PLAY_TYPE_NAME = context.getResources().getString(R.string.rx3);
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
        // The root view must contain this layout, and each of its children must be a TextView,
        // because every loop here casts each child.
        ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
        initDataForView();
    }

    /**
     * 默认赋球号数值
     */
    public void initDataForView() {
        // Labelling calls setViewIsNatural on every ball, which lowers ball_Num once per child, so
        // the count is zeroed only after the loop; reversing these lines would leave it at minus
        // the child count.
        loadDataForViews(ballNumLayout);
        ball_Num = 0;
        stakeNum = BetStakeNumComputer.dlcRx3ZxStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        // Runs on every reset, so the listener must already be set; it receives the zero-ball
        // stake count and twice that as money.
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * 给TextView赋值，为默认情况
     *
     * @param layout
     */
    private void loadDataForViews(LinearLayout layout) {
        int ballNum = 0;
        // Labels run 1, 2, 3 and on in child order, as formatted by BetUtils.int2Str;
        // putBallViewText and refillBallView match numbers back to balls by this exact text.
        for (int n = 0; n < layout.getChildCount(); n++) {
            TextView tv = (TextView) layout.getChildAt(n);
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
        // This tag is what the Boolean unboxing in onClick and getBallContent reads, so a child
        // that never passed through here has a null tag.
        tv.setTag(false);
    }

    /**
     * 设置默认号码是非选中状态
     *
     * @param tv
     */
    private void setNaturalState(TextView tv) {
        // Deselection lowers the count and recomputes stake and money at once, but only the caller
        // (onClick or initDataForView) notifies the listener.
        ball_Num -= 1;
        tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
        stakeNum = BetStakeNumComputer.dlcRx3ZxStakeNum(ball_Num);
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
        // The limit is checked one ball ahead: if selecting this ball would push the stake count
        // above 10000, a toast is shown, and the ball keeps its unselected tag and look while the
        // stake fields stay unchanged.
        if (BetStakeNumComputer.dlcRx3ZxStakeNum(ball_Num + 1) > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        } else {
            ball_Num += 1;
            makeSetViewIsFocus(tv);
        }
    }

    private void makeSetViewIsFocus(TextView tv) {
        stakeNum = BetStakeNumComputer.dlcRx3ZxStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
        // Tag true marks the ball for getBallContent and makes the next click deselect it.
        tv.setTag(true);
        tv.setTextColor(Color.WHITE);
        tv.startAnimation(animation);
    }

    /**
     * 摇一摇赋值
     */
    public void handleShakeBit() {
        // putAutoGeneratorNum resets the board first, so the listener fires twice, once with
        // zero-ball values and again here with the values for the generated numbers.
        putAutoGeneratorNum(DEFAULT_NUM);
        stakeNum = BetStakeNumComputer.dlcRx3ZxStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * @param num 赋数到盘面
     */
    private void putAutoGeneratorNum(int num) {
        initDataForView();
        // The generator gets 11 and the count to pick; its strings are matched to labels by exact
        // text, so a string equal to no label selects nothing.
        autoGenerator = new AutoGenerator(11, num);
        ballNumbers = autoGenerator.autoNumbers();
        putBallViewText(ballNumLayout, ballNumbers);
    }

    private void putBallViewText(LinearLayout layouts, String[] nums) {
        // Every requested number is compared with every ball, and each match goes through
        // setViewIsFocus, so numbers set here are also held to the 10000-stake limit.
        for (int i = 0; i < nums.length; i++) {
            for (int k = 0; k < layouts.getChildCount(); k++) {
                TextView tv = (TextView) layouts.getChildAt(k);
                if (nums[i].equals(tv.getText().toString())) {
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
            // Only true-tagged balls are joined, in child order; e.g. selected balls labelled 3
            // and 7 give "3,7", and with none selected the result is empty.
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
        // The bet string is ball list, play type, stake type, a literal 1, and money, joined by @;
        // e.g. balls "3,7,9" with money M give "3,7,9@3@1@1@M".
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
        // Builds the same record from the given strings without reading the board or fields; the
        // play name comes from the parameter, not the constructor.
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
        // Both counts must be decimal integers or parseInt throws. Each ball selected below
        // recomputes stakeNum and stakeMoney from the running count, so the parsed values reach
        // the listener unchanged only when no ball matches.
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        // The ball list is everything before the first @; with no @, indexOf returns -1 and
        // substring throws. The board is not cleared, so these balls join any already selected.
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
            // A selected ball is deselected, and an unselected one goes through the stake-limit
            // check.
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);
            Boolean b = (Boolean) tv.getTag();
            if (!b) {
                setViewIsFocus(tv);
            } else {
                setViewIsNatural(tv);
            }
            // The listener gets the current fields, which are unchanged when the limit refused a
            // selection.
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };
}
