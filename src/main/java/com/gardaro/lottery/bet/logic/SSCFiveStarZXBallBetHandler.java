/*
 * Runs the five-zone digit picker for the five-star direct bet. There are five LinearLayouts of
 * TextView balls, each labelled 0 upward in child order. The count selected in each zone goes to
 * BetStakeNumComputer to give the stake count, and the money is 2 per stake. initBallFill binds
 * the layouts and resets them; after that, clicks, shake and refill toggle balls through
 * setViewIsFocus and setViewIsNatural, which keep the zone counters, stakeNum and stakeMoney in
 * step before the listener hears the totals. Each ball's Boolean tag is its selected flag, which
 * getStakeContent reads to build the bet string that refillBallView parses back.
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
 * 5星直选.
 */
public class SSCFiveStarZXBallBetHandler extends BallBetHandler {
    // 日志标签
    private static final String TAG = "LILITH";

    // 选注一注价格
    private static final long PRICE = 2;

    //默认注数
    private static final long DEFAULT_STAKE_NUM = 0;

    //默认所有号码数量
    private static final int DEFAULT_NUM = 1;

    //默认所有号码价格
    private static final long DEFAULT_STAKE_MONEY = 0;

    //默认投注时的投注类型
    private static final String STAKE_TYPE = "1";
    //投注类型
    private static final String PLAY_TYPE = "9950";

    /**
     * Display name of the play, read from the wxzx string resource by the two-argument
     * constructor; it stays null with the no-argument constructor.
     */
    private String PLAY_TYPE_NAME;
    //所在view视图
    private View v;

    //上下文环境
    private Context mContext;

    /**
     * 各号码区fill之后获得的number
     */
    private String[] ballNumbers;

    /**
     * 自动摇奖生成器
     */
    private AutoGenerator autoGenerator;

    /**
     * 投注类型
     */
    private static final String PLAY_STAKE_TYPE = "9950";

    /**
     * 第一号码区布局
     */
    private LinearLayout firstNumLayout;
    /**
     * 第二号码区布局
     */
    private LinearLayout secondNumLayout;
    /**
     * 第三号码区布局
     */
    private LinearLayout thirdNumLayout;
    /**
     * 第四号码区布局
     */
    private LinearLayout fourthNumLayout;
    /**
     * 第五号码区布局
     */
    private LinearLayout fivethNumLayout;

    /**
     * 所有号码区布局
     */
    private LinearLayout[] allNumLayout = new LinearLayout[5];

    /**
     * 第一号码选中的个数
     */
    private int fir_Num = 0;
    /**
     * 第二号码选中的个数
     */
    private int sec_Num = 0;
    /**
     * 第三号码选中的个数
     */
    private int thi_Num = 0;
    /**
     * 第四号码选中的个数
     */
    private int fou_Num = 0;
    /**
     * 第五号码选中的个数
     */
    private int fiv_Num = 0;

    // 注数
    private long stakeNum = 0;

    // 金额
    private long stakeMoney = 0;

    // 震荡动画
    private Animation animation;

    /**
     * Leaves the context and root view unset, so initBallFill and every ball update need the
     * two-argument constructor instead.
     */
    public SSCFiveStarZXBallBetHandler() {
        super();
    }

    public SSCFiveStarZXBallBetHandler(Context c, View v) {
        super();
        mContext = c;
        this.v = v;
        PLAY_TYPE_NAME = c.getResources().getString(R.string.wxzx);
    }


    /**
     * Must be called before initBallFill or retBallFill, because each reset reports the zero
     * totals through this listener straight away.
     */
    public void setStakeChangeListener(
            StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    // 注数量变化回调监听
    private StakeContentChangeListener stakeChangeListener;


    /**
     * Puts every zone back to unselected and reports zero stakes, without rebinding the layouts.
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

    private void initDispatcherView() {
        loadListener();
    }

    /**
     * @Title: loadListener
     * @Description: 加载监听器
     * @param
     * @return void
     * @throws
     */
    private void loadListener() {
    }

    /**
     * 初始化号码区布局
     */
    private void initBallView() {
        firstNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_1);
        secondNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_2);
        thirdNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_3);
        fourthNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_4);
        fivethNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_5);
        // allNumLayout holds the same five layouts in zone order for code that loops over zones,
        // such as the shake fill.
        allNumLayout[0] = firstNumLayout;
        allNumLayout[1] = secondNumLayout;
        allNumLayout[2] = thirdNumLayout;
        allNumLayout[3] = fourthNumLayout;
        allNumLayout[4] = fivethNumLayout;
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
        loadDataForViews(firstNumLayout);
        // Each loadDataForViews call sends every ball in the zone through setNaturalState, which
        // subtracts one from that zone's counter, so the counters go negative here and are zeroed
        // just below; a zone of n balls would otherwise start at -n.
        loadDataForViews(secondNumLayout);
        loadDataForViews(thirdNumLayout);
        loadDataForViews(fourthNumLayout);
        loadDataForViews(fivethNumLayout);
        // 注数初始化
        fir_Num = 0;
        sec_Num = 0;
        thi_Num = 0;
        fou_Num = 0;
        fiv_Num = 0;
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num);
        // 价格=注数*2
        stakeMoney = stakeNum * PRICE;
        // Reports the reset totals, so the listener has to be set already.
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
        // index runs beside i, so the balls read 0, 1, 2 and so on in child order; putBallViewText
        // and getBallContent match and read balls by this text.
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
        // Rebinding the shared click handler and then setting the tag to false marks the ball
        // unselected; the tag must be a Boolean because onClick and getBallContent cast it.
        t.setOnClickListener(viewOnClick);
        setNaturalState(t);
        t.setTag(false);
    }

    /**
     * @param t
     * @return void
     * @throws
     * @Title: setNaturalState
     * @Description: 减少所在号码区的选中个数，恢复未选中样式并更新注数和金额
     */
    private void setNaturalState(TextView t) {
        // The zone is found from the parent layout's tag string, first to fiveth; a parent with
        // none of these tags changes no counter, but the ball is still restyled.
        if (((LinearLayout) t.getParent()).getTag().equals("first")) {
            fir_Num -= 1;
        } else if (((LinearLayout) t.getParent()).getTag().equals("second")) {
            sec_Num -= 1;
        } else if (((LinearLayout) t.getParent()).getTag().equals("third")) {
            thi_Num -= 1;
        } else if (((LinearLayout) t.getParent()).getTag().equals("fourth")) {
            fou_Num -= 1;
        } else if (((LinearLayout) t.getParent()).getTag().equals("fiveth")) {
            fiv_Num -= 1;
        }
        // 文字颜色
        t.setTextColor(mContext.getResources().getColor(
                R.color.red_ball_text));
        // The totals are recomputed here but not reported; callers such as onClick pass them to
        // the listener afterwards.
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num);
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
        // A new animation is loaded for each focus so every ball plays its own shake; fill-after
        // false lets the ball return to its normal look once the shake ends.
        animation.setFillAfter(false);

        t.setOnClickListener(viewOnClick);
        setFocusState(t);

    }

    /**
     * @param t
     * @return void
     * @throws
     * @Title: setFocusState
     * @Description: 选中后注数超过10000则提示，否则增加所在号码区的选中个数并设为聚焦
     */
    private void setFocusState(TextView t) {
        // The count is tested with the extra ball before the counter moves; if it would pass
        // 10000, a toast is shown and the ball keeps its unselected tag, its style and the old
        // totals.
        if (((LinearLayout) t.getParent()).getTag().equals("first")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num + 1, sec_Num, thi_Num, fou_Num, fiv_Num) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                fir_Num += 1;
                makeSetViewIsFocus(t);
            }
        } else if (((LinearLayout) t.getParent()).getTag().equals("second")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num + 1, thi_Num, fou_Num, fiv_Num) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                sec_Num += 1;
                makeSetViewIsFocus(t);
            }
        } else if (((LinearLayout) t.getParent()).getTag().equals("third")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num + 1, fou_Num, fiv_Num) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                thi_Num += 1;
                makeSetViewIsFocus(t);
            }
        } else if (((LinearLayout) t.getParent()).getTag().equals("fourth")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num + 1, fiv_Num) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                fou_Num += 1;
                makeSetViewIsFocus(t);
            }
        } else if (((LinearLayout) t.getParent()).getTag().equals("fiveth")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num + 1) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                fiv_Num += 1;
                makeSetViewIsFocus(t);
            }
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
        // Runs only after the zone counter was raised, so stakeNum and stakeMoney include this
        // ball; the true tag is what onClick and getBallContent treat as selected.
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num);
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
        // The totals use one ball per zone directly, matching DEFAULT_NUM, rather than reading the
        // counters that putAutoGeneratorNum raised.
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(1, 1, 1, 1, 1);
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * 各号码区为摇一摇自动生成的数字添值获得焦点，以及更新注数和金额
     *
     * @param i 每个号码区生成的号码个数
     */
    private void putAutoGeneratorNum(int i) {
        // Resets every zone first, so a shake replaces the earlier picks instead of adding to
        // them.
        initDataForView();
        // A separate generator is made for each zone, so the five zones get their numbers from
        // separate calls.
        for (int ii = 0; ii < allNumLayout.length; ii++) {
            // 生成需要填值得个数
            autoGenerator = new AutoGenerator(10, i, true);
            // 生成的数字:比如2;8
            ballNumbers = autoGenerator.autoNumbers();
            //控件填值
            putBallViewText(allNumLayout[ii], ballNumbers);
        }
    }

    /**
     * @param layout 要填值的号码区
     * @param str 要选中的号码
     * @note 为号码区中与号码相同的view设上焦点
     */
    private void putBallViewText(LinearLayout layout, String[] str) {
        // Each wanted number is compared with every ball's text; a number that matches no ball,
        // such as an empty string, selects nothing.
        for (int ii = 0; ii < str.length; ii++) {
            for (int index = 0; index < layout.getChildCount(); index++) {
                TextView tv = (TextView) layout.getChildAt(index);
                //当前的标签号等于摇奖生成的号码
                if (str[ii].equals(tv.getText().toString())) {
                    // 设置焦点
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
            // The Boolean tag decides the toggle: unselected balls go through the cap check in
            // setViewIsFocus, and selected ones go back to natural. The listener then gets the
            // current totals, which stay unchanged when the cap refused the pick.
            TextView t = (TextView) v;
            // 每选出球都会触发震荡动画
            animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.ball_cartoon);
            animation.setFillAfter(false);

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
        // Appends the text of every ball tagged true in child order, so picks 2 and 7 give 27; a
        // zone with no picks gives an empty string.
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
        // 第一号码区号码
        String firball = getBallContent(firstNumLayout);
        // 第二号码区号码
        String secball = getBallContent(secondNumLayout);
        // 第三号码区号码
        String thiball = getBallContent(thirdNumLayout);
        // 第四号码区号码
        String fouball = getBallContent(fourthNumLayout);
        // 第五号码区号码
        String fivball = getBallContent(fivethNumLayout);
        long lsstakeMoney = stakeMoney;
        LotteryBetInfo bi = new LotteryBetInfo();
        // Joins the five zones with commas, adds a trailing comma, then the play type, a fixed 1
        // and the money after @@; zones 1, 23, 4, 5, 6 with money 8 give 1,23,4,5,6,@9950@1@@8.
        bi.setBetNum(firball + "," + secball + "," + thiball + "," + fouball + ","
                + fivball + "," + "@" + PLAY_TYPE + "@" + "1" + "@@" + lsstakeMoney);
        bi.setBetPlayType(PLAY_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(stakeMoney));
        return bi;
    }

    /**
     * Builds the same layout from content and money the caller has already formatted, so
     * BallContent should hold the five comma-joined zones; no counter or view is read.
     */
    public LotteryBetInfo getStakeContent(String BallContent,
                                          String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
        // 生成投注信息
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum(BallContent + "," + "@" + PLAY_TYPE + "@" + "1" + "@" + "@"
                + stakeMoney);
        bi.setBetPlayType(PLAY_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
    }


    public void refillBallView(LotteryBetInfo betInfo) {
        // Re-selects the balls named by a string in the getStakeContent layout. The part before
        // the first @ gives the five zones, and each zone string is split into single characters.
        String stakeContent = betInfo.getBetNum();
        // The stored totals are parsed first, but each ball focused below recomputes stakeNum and
        // stakeMoney from the counters, so the reported totals come from those recomputations.
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        String strBall = stakeContent.substring(0, stakeContent.indexOf("@"));

        // For 1,23,4,5,6, split drops the trailing empty field, leaving exactly five zone strings
        // at indices 0 to 4.
        String balls[] = strBall.split(",");
        String[] fir = balls[0].split("");
        String[] sec = balls[1].split("");
        String[] thi = balls[2].split("");
        String[] fou = balls[3].split("");
        String[] fiv = balls[4].split("");
        //按投注内容使各号码区对应的号码获得焦点
        putBallViewText(firstNumLayout, fir);
        putBallViewText(secondNumLayout, sec);
        putBallViewText(thirdNumLayout, thi);
        putBallViewText(fourthNumLayout, fou);
        putBallViewText(fivethNumLayout, fiv);
        // Reports the totals once all five zones are re-selected.
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

}
