/*
 * Runs the single-zone digit picker for the one-star bet. One LinearLayout holds TextView balls
 * labelled 0 upward, and its selected count goes to BetStakeNumComputer.sscOneStarStakeNum for the
 * stake count, at 2 per stake for the money. initBallFill binds the layout and resets it; clicks,
 * shake and refill then toggle balls through setViewIsFocus and setViewIsNatural, which keep
 * ball_Num, stakeNum and stakeMoney in step before the listener hears the totals. Each ball's
 * Boolean tag is its selected flag, which getStakeContent reads to build a bet string whose fifth
 * comma field refillBallView parses back.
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
 * 一星选号
 */
public class SSCOneStarBallBetHandler extends BallBetHandler {
    // 日志标签
    private static final String TAG = "LILITH";
    //投注类型
    private static final String PLAY_TYPE = "9910";

    /**
     * Display name of the play, read from the yx string resource by the two-argument constructor.
     */
    private String PLAY_TYPE_NAME;
    //视图上下文变量
    private View v;
    //上下文
    private Context mContext;
    /**
     * 默认号码数量
     */
    private static final int DEFAULT_NUM = 1;

    /**
     * 各号码区fill之后获得的number
     */
    private String[] ballNumbers;

    /**
     * 默认投注类型
     */
    private static final String STAKE_TYPE = "1";

    private static final String PLAY_STAKE_TYPE = "9910";
    /**
     * 自动摇奖生成器
     */
    private AutoGenerator autoGenerator;
    /**
     * 号码区布局
     */
    private LinearLayout ballNumLayout;

    /**
     * 号码选中的个数
     */
    private int ball_Num = 0;

    // 选注一注价格
    private static final long PRICE = 2;

    //默认注数
    private static final long DEFAULT_STAKE_NUM = 0;

    //默认所有号码价格
    private static final long DEFAULT_STAKE_MONEY = 0;

    // 注数
    private long stakeNum = 0;

    // 金额
    private long stakeMoney = 0;

    // 震荡动画
    private Animation animation;

    /**
     * Leaves the context and root view unset, so initBallFill and ball updates need the
     * two-argument constructor instead.
     */
    public SSCOneStarBallBetHandler() {
        super();
    }

    public SSCOneStarBallBetHandler(Context c, View v) {
        super();
        mContext = c;
        this.v = v;
        PLAY_TYPE_NAME = c.getResources().getString(R.string.yx);
    }

    /**
     * Must be called before initBallFill or retBallFill, because each reset reports its totals
     * through this listener.
     */
    public void setStakeChangeListener(
            StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    // 注数量变化回调监听
    private StakeContentChangeListener stakeChangeListener;


    @Override
    public void retBallFill() {
        initDataForView();
    }

    @Override
    public void initBallFill() {

        initDispatcherView();
        initBallView();
    }

    private void initDispatcherView() {
        loadListener();
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: loadListener
     * @Description: 加载监听器
     */
    private void loadListener() {
    }

    /**
     * 初始化号码区布局
     */
    private void initBallView() {
        // Only this one layout is used; its picks go into the fifth position of the bet string.
        ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
        initDataForView();
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: initDataForView
     * @Description: 初始化数据到UI
     */
    public void initDataForView() {
        // 初始号码是固定的
        loadDataForViews(ballNumLayout);
        // 注数初始化
        ball_Num = 0;
        // ball_Num is zeroed only after loading, since loadDataForViews sent each ball through
        // setNaturalState and took one off for each; the stake count therefore starts from zero
        // picks.
        stakeNum = BetStakeNumComputer.sscOneStarStakeNum(ball_Num);
        // 价格=注数*2
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: loadDataForViews
     * @Description: 加载数据到View
     */
    private void loadDataForViews(LinearLayout layout) {
        // index runs beside i, so the balls read 0, 1, 2 and so on; matching and bet building rely
        // on this text.
        for (int i = 0, index = 0; i < layout.getChildCount(); i++) {
            TextView textV = (TextView) layout.getChildAt(i);
            textV.setText(String.valueOf(index++));
            this.setViewIsNatural(textV);
        }
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: setViewIsNatural
     * @Description: 设置View为Natural状态
     */
    private void setViewIsNatural(TextView t) {
        // Rebinds the click handler, then the false tag marks the ball unselected; it must be a
        // Boolean because onClick and getBallContent cast it.
        t.setOnClickListener(viewOnClick);
        setNaturalState(t);
        t.setTag(false);
    }

    /**
     * @param t
     * @return void
     * @throws
     * @Title: setNaturalState
     * @Description: 减少选中个数，恢复未选中样式并更新注数和金额
     */
    private void setNaturalState(TextView t) {
        // Takes one off on every call, including during the load that comes before the reset in
        // initDataForView.
        ball_Num -= 1;
        // 文字颜色
        t.setTextColor(mContext.getResources().getColor(
                R.color.red_ball_text));
        // The totals are recomputed but not reported; onClick and the other callers pass them to
        // the listener.
        stakeNum = BetStakeNumComputer.sscOneStarStakeNum(ball_Num);
        // 价格=注数*2
        stakeMoney = stakeNum * PRICE;
        // 背景图
        t.setBackgroundResource(R.drawable.lottery_greyball_small);
    }

    /**
     * @param t
     * @return void
     * @throws
     * @Title: setViewIsFocus
     * @Description: 设置View为Focus状态
     */
    private void setViewIsFocus(TextView t) {
        // 每选出球都会触发震荡动画
        animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
        // A fresh animation is loaded for each focus; fill-after false lets the ball return to its
        // normal look after the shake.
        animation.setFillAfter(false);

        t.setOnClickListener(viewOnClick);
        setFocusState(t);

    }

    /**
     * @param t
     * @return void
     * @throws
     * @Title: setFocusState
     * @Description: 选中后注数超过10000则提示，否则增加选中个数并设为聚焦
     */
    private void setFocusState(TextView t) {
        // Tests the count with one more ball before changing ball_Num; above 10000 only a toast is
        // shown, and the ball stays unselected with the old totals.
        if (BetStakeNumComputer.sscOneStarStakeNum(ball_Num + 1) > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        } else {
            ball_Num += 1;
            makeSetViewIsFocus(t);
        }
    }

    /**
     * @param t
     * @return void
     * @throws
     * @Title: makeSetViewIsFocus
     * @Description: 设置为聚焦状态
     */
    private void makeSetViewIsFocus(TextView t) {
        // Runs after ball_Num was raised, so the totals include this ball; the true tag marks it
        // selected for onClick and getBallContent.
        stakeNum = BetStakeNumComputer.sscOneStarStakeNum(ball_Num);
        // 价格=注数*2
        stakeMoney = stakeNum * PRICE;
        // 背景图
        t.setBackgroundResource(R.drawable.lotterybet_redball_small);
        t.setTag(true);
        // 白色文字
        t.setTextColor(Color.WHITE);
        // 播放震荡动画
        t.startAnimation(animation);
    }

    /**
     * 摇一摇生成号码区的逻辑
     */
    public void handleShakeBit() {
        //正常摇一摇
        putAutoGeneratorNum(DEFAULT_NUM);
        // Totals are read from ball_Num as the shake fill left it.
        stakeNum = BetStakeNumComputer.sscOneStarStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * 号码区为摇一摇自动生成的数字添值获得焦点
     *
     * @param i 生成的号码个数
     */
    private void putAutoGeneratorNum(int i) {
        // Resets the zone first, so a shake replaces the earlier picks.
        initDataForView();
        // 生成需要填值得个数
        autoGenerator = new AutoGenerator(10, i, true);
        // 生成的数字:比如2;8
        ballNumbers = autoGenerator.autoNumbers();
        putBallViewText(ballNumLayout, ballNumbers);
    }

    /**
     * @param layout 要填值的号码区
     * @param str 要选中的号码
     * @note 为号码区中与号码相同的view设上焦点
     */
    private void putBallViewText(LinearLayout layout, String[] str) {
        // Each generated number is compared with every ball's text; a number matching no ball
        // selects nothing.
        for (int i = 0; i < str.length; i++) {
            for (int index = 0; index < layout.getChildCount(); index++) {
                TextView tv = (TextView) layout.getChildAt(index);
                //当前的标签号等于摇奖生成的号码
                if (str[i].equals(tv.getText().toString())) {
                    this.setViewIsFocus(tv);
                }
            }
        }
    }

    /**
     * 号码点击监听：切换选中状态并回调注数和金额
     */
    View.OnClickListener viewOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView t = (TextView) v;
            // 每选出球都会触发震荡动画
            animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.ball_cartoon);
            animation.setFillAfter(false);
            // The Boolean tag picks the branch: unselected balls face the cap check, selected ones
            // go back to natural. The listener then gets the current totals, unchanged if the cap
            // refused the pick.
            Boolean isFocusState = (Boolean) t.getTag();
            if (!isFocusState) {
                setViewIsFocus(t);
            } else {
                setViewIsNatural(t);
            }
            stakeChangeListener
                    .StakeContentOnChange(stakeNum, stakeMoney);
        }
    };

    /**
     * @param layout
     * @return String
     * @throws
     * @Title: getBallContent
     * @Description: 拼接号码区中选中的号码
     */
    private String getBallContent(LinearLayout layout) {
        // Appends the texts of balls tagged true in child order, so picks 3 and 7 give 37; no
        // picks give an empty string.
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < layout.getChildCount(); index++) {
            TextView tv = (TextView) layout.getChildAt(index);
            Boolean isFocusState = (Boolean) tv.getTag();
            if (isFocusState) {
                sb.append(tv.getText().toString());

            }
        }
        return sb.toString();
    }

    @Override
    public LotteryBetInfo getStakeContent() {
        // 号码区号码
        String ball = getBallContent(ballNumLayout);
        long lsstakeMoney = stakeMoney;
        LotteryBetInfo bi = new LotteryBetInfo();
        // Four dashes fill the positions before the picked digits, followed by the play type, two
        // fixed 1s and the money; picks 3 and 7 with money 4 give -,-,-,-,37@9910@1@1@4.
        bi.setBetNum("-,-,-,-," + ball + "@" + PLAY_TYPE + "@" + "1" + "@" + "1" + "@"
                + lsstakeMoney);
        bi.setBetPlayType(PLAY_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(stakeMoney));
        return bi;
    }

    /**
     * Builds the same layout from caller-formatted content and money, without reading ball_Num or
     * any view.
     */
    public LotteryBetInfo getStakeContent(String BallContent,
                                          String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
        // 生成投注信息
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum("-,-,-,-," + BallContent + "@" + PLAY_TYPE
                + "@" + "1" + "@" + "1" + "@" + stakeMoney);
        bi.setBetPlayType(PLAY_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
    }


    /**
     * Re-selects balls from a string in the getStakeContent layout. The parsed totals are replaced
     * whenever a focused ball recomputes them from ball_Num.
     */
    public void refillBallView(LotteryBetInfo betInfo) {
        String stakeContent = betInfo.getBetNum();
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        String strBall = stakeContent.substring(0, stakeContent.indexOf("@"));
        String balls[] = strBall.split(",");
        // balls[4] is the field after the four dashes; split into characters, each digit
        // re-selects its ball, and an empty entry matches none.
        String[] nums = balls[4].split("");
        putBallViewText(ballNumLayout, nums);
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }
}
