/*
 * Runs the banker/drag (dm/tm) bet screen for a red and blue ball lottery. It numbers the ball
 * TextViews in three groups of containers, toggles each ball between plain and selected on click,
 * and keeps counts of dm, tm and blue picks. Each toggle recomputes the stake count with
 * BetStakeNumComputer.ssqDTStakeNum and the money at PRICE per stake, and the click handler then
 * reports both to the StakeContentChangeListener. A ball's Boolean tag holds its selection, its
 * parent container's String tag names its group, and set_nums holds red numbers chosen in either
 * red group. The two-argument constructor, setStakeChangeListener and initBallFill must run before
 * clicks or refillBallView, because they supply the context, views, listener and containers.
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
import com.gardaro.lottery.utils.BetUtils;
import com.gardaro.lottery.utils.ToastUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 双色球-胆拖投注逻辑类
 */
public class SSQDTBallBetHandler extends BallBetHandler {

    // 元素标签，用于日志打印
    private final static String              TAG                  = "LILITH";

    // 玩法
    private static final String              PLAY_TYPE            = "1";
    // 玩法类型
    private static final String              PLAY_STAKE_TYPE      = "15";
    // 投注类型
    private static final String              STAKE_TYPE           = "5";

    // 投注单价
    private static final long                PRICE                = 2l;

    // 默认投注注数
    private static final long                DEFAULT_STAKE_NUM    = 0l;
    // 默认投注金额
    private static final long                DEFAULT_STAKE_MONEY  = 0l;

    /**
     * Counts are changed only by setFocusState, setNaturalState and the reset in initDataForView;
     * setFocusState keeps red_dmNum at most 5 and red_dmNum + red_tmNum at most 20.
     */
    private              int                 red_dmNum            = 0;                // 红球胆码的个数
    private              int                 red_tmNum            = 0;                 // 红球拖码的个数
    private              int                 blueNum              = 0;                // 蓝球个数
    /**
     * Last computed totals; wherever they are computed here, stakeMoney is PRICE * stakeNum, but
     * refillBallView first reads both straight from a saved record.
     */
    private              long                stakeNum             = DEFAULT_STAKE_NUM;
    private              long                stakeMoney           = DEFAULT_STAKE_MONEY;

    /**
     * 投注内容变化监听器
     */
    private BallBetHandler.StakeContentChangeListener stakeChangeListener;

    /**
     * 胆码彩球容器数组
     */
    private LinearLayout[]   red_dmNumLayout      = new LinearLayout[4];

    /**
     * 拖码彩球容器数组
     */
    private LinearLayout[]   red_tmNumLayout      = new LinearLayout[4];

    /**
     * 蓝球彩球容器数组
     */
    private LinearLayout[]   blueNumLayout        = new LinearLayout[2];

    /**
     * 用于判断选择的号码是否重复
     */
    private Set<String>      set_nums             = new HashSet<String>();

    // 玩法名称
    private String           PLAY_TYPE_NAME;
    // 投注主界面上下文
    private Context          mContext;
    // 播放动画处理实例
    private Animation        animation;
    // 投注界面view
    private View             v;


    /**
     * Leaves mContext and v unset, so initBallFill and the ball-state methods need the
     * two-argument constructor.
     */
    public SSQDTBallBetHandler() {
    }

    /**
     * The view must contain the dm, tm and blue container ids looked up in initBallView.
     */
    public SSQDTBallBetHandler(final Context context, final View view) {
        mContext = context;
        v = view;
        PLAY_TYPE_NAME = context.getResources().getString(R.string.dttz);
    }

    /**
     * Must be set before initBallFill or retBallFill, since initDataForView notifies the listener
     * without a null check.
     */
    public void setStakeChangeListener(final BallBetHandler.StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    @Override
    public void retBallFill() {
        // Resets the screen: renumbers every ball, deselects it and zeroes the counts.
        initDataForView();
    }

    /**
     * 初始化所有彩球布局
     */
    @Override
    public void initBallFill() {
        initDispatcherView();
        initBallView();
    }

    /**
     * 功能描述:初始化彩球点击事件
     */
    private void initDispatcherView() {
        loadListener();
    }

    private void loadListener() {

    }

    /**
     * 功能描述:初始化彩球view;
     */
    private void initBallView() {
        // ----- 胆码 start
        final LinearLayout red_rb1 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_dm_1);
        final LinearLayout red_rb2 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_dm_2);
        final LinearLayout red_rb3 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_dm_3);
        final LinearLayout red_rb4 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_dm_4);
        // ----- 胆码 end
        // ----- 拖码 start
        final LinearLayout red_rb7 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_tm_1);
        final LinearLayout red_rb8 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_tm_2);
        final LinearLayout red_rb9 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_tm_3);
        final LinearLayout red_rb10 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_tm_4);
        // ----- 托码 end
        // 蓝球
        final LinearLayout blu1 = (LinearLayout) v.findViewById(R.id.ssqbet_blueball_1);
        final LinearLayout blu2 = (LinearLayout) v.findViewById(R.id.ssqbet_blueball_2);

        // 胆码彩球数组
        red_dmNumLayout[0] = red_rb1;
        red_dmNumLayout[1] = red_rb2;
        red_dmNumLayout[2] = red_rb3;
        red_dmNumLayout[3] = red_rb4;

        // 拖码彩球数组
        red_tmNumLayout[0] = red_rb7;
        red_tmNumLayout[1] = red_rb8;
        red_tmNumLayout[2] = red_rb9;
        red_tmNumLayout[3] = red_rb10;

        // 蓝球数组
        blueNumLayout[0] = blu1;
        blueNumLayout[1] = blu2;

        // Numbering runs only after all three arrays are filled, because loadDataForViews reads
        // every slot.
        initDataForView();
    }

    /**
     * 设置数字
     */
    public void initDataForView() {
        // Each call restarts at 1, so the dm and tm groups show the same red numbers; set_nums is
        // what stops one number being picked in both.
        loadDataForViews(red_dmNumLayout);
        loadDataForViews(red_tmNumLayout);
        loadDataForViews(blueNumLayout);

        // setViewIsNatural decrements a count for every ball it resets, so with n dm balls
        // red_dmNum would end at -n; the counts are therefore zeroed after the loops, not before.
        red_dmNum = 0;
        red_tmNum = 0;
        blueNum = 0;
        stakeNum = BetStakeNumComputer.ssqDTStakeNum(red_dmNum, red_tmNum, blueNum);
        stakeMoney = PRICE * stakeNum;

        // 投注内容修改后并且包含了描画的过程的时候
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * 功能描述:给彩球加载数据
     *
     * @param layouts 彩球容器
     */
    private void loadDataForViews(final LinearLayout[] layouts) {
        // ballNum runs across all containers of one array, so a second row's first ball follows
        // the last ball of the first row.
        int ballNum = 0;// 彩球展示的数字
        for (int m = 0; m < layouts.length; m++) {
            for (int n = 0; n < layouts[m].getChildCount(); n++) {
                final TextView tv = (TextView) layouts[m].getChildAt(n);
                ballNum++;// 每次循环递增
                // This text is also the key used by set_nums, getBallContent and putBallViewText.
                tv.setText(BetUtils.int2Str(ballNum));
                setViewIsNatural(tv);
            }
        }
    }

    /**
     * 功能描述:编写TextView的事件,为普通彩球时候触发事件
     *
     * @param tv 要编写事件的彩球
     */
    private void setViewIsNatural(final TextView tv) {
        // The tag is set to false only after setNaturalState, which reads the parent tag rather
        // than this one.
        tv.setOnClickListener(viewOnClick);
        setNaturalState(tv);
        tv.setTag(false);
    }

    /**
     * 功能描述:设置普通彩球状态，选中号码减少
     *
     * @param tv 需要修改状态的彩球
     */
    private void setNaturalState(final TextView tv) {
        // The parent tag must be a non-null String; a tag other than red_dm, red_tm or blue
        // matches no branch, so only the stake and background are updated.
        if (((LinearLayout) tv.getParent()).getTag().equals("red_dm")) {// 设置成普通红球
            tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
            red_dmNum--;
            // Red numbers are keyed by text alone, which frees the number for either red group;
            // blue numbers never enter set_nums.
            set_nums.remove(tv.getText().toString());
        } else if (((LinearLayout) tv.getParent()).getTag().equals("red_tm")) {// 设置成普通红球
            tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
            red_tmNum--;
            set_nums.remove(tv.getText().toString());
        } else if (((LinearLayout) tv.getParent()).getTag().equals("blue")) {// 设置成普通蓝球
            tv.setTextColor(mContext.getResources().getColor(R.color.blue_ball_text));
            blueNum--;
        }

        // Recomputed on every deselect; the click handler passes the result to the listener.
        stakeNum = BetStakeNumComputer.ssqDTStakeNum(red_dmNum, red_tmNum, blueNum);
        stakeMoney = PRICE * stakeNum;

        tv.setBackgroundResource(R.drawable.lottery_greyball);
    }

    /**
     * 功能描述:编写TextView的事件,为选中彩球时候触发事件
     *
     * @param tv 要编写事件的彩球
     */
    private void setViewIsFocus(final TextView tv) {
        // A fresh animation is loaded on each focus with fill-after off, so the ball returns to
        // its normal look when the animation ends.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
        animation.setFillAfter(false);
        tv.setOnClickListener(viewOnClick);
        setFocusState(tv);
    }

    /**
     * 功能描述:设置选中彩球状态，选中号码增加
     *
     * @param tv 需要修改状态的彩球
     */
    private void setFocusState(final TextView tv) {
        // Checks run in order: total red above 20, dm above 5, duplicate number, then stake cap; a
        // rejected pick only shows a toast and leaves counts and the false tag unchanged. Example:
        // dm 5 and tm 10 gives 5 + 1 + 10 = 16, which passes, but 5 + 1 > 5 refuses a sixth dm.
        if (((LinearLayout) tv.getParent()).getTag().equals("red_dm")) {// 胆码彩球
            // 如果 胆 + 拖数量大于20
            if (red_dmNum + 1 + red_tmNum > 20) {
                ToastUtil.showToast(mContext, R.string.dtmred_num_more);
            }
            // 如果 胆 的数量大于5
            else if (red_dmNum + 1 > 5) {
                ToastUtil.showToast(mContext, R.string.dmred_num_more);
            } else if (noExist(tv)) {
                // 如果投注注数大于10000
                if (BetStakeNumComputer.ssqDTStakeNum(red_dmNum + 1, red_tmNum, blueNum) > 10000) {
                    ToastUtil.showToast(mContext, R.string.stake_money_more);
                } else {
                    // The stake check above uses the prospective count, so a pick that would pass
                    // 10000 stakes (20000 in money at PRICE 2) is refused before any state
                    // changes.
                    red_dmNum++;
                    // Adding the number here makes noExist refuse the same number in the tm group.
                    set_nums.add(tv.getText().toString());
                    stakeNum = BetStakeNumComputer.ssqDTStakeNum(red_dmNum, red_tmNum, blueNum);
                    stakeMoney = PRICE * stakeNum;
                    tv.setBackgroundResource(R.drawable.lotterybet_redball);
                    // A true tag makes the next click deselect the ball and makes getBallContent
                    // include it.
                    tv.setTag(true);
                    tv.setTextColor(Color.WHITE);
                    tv.startAnimation(animation);
                }
            } else {
                ToastUtil.showToast(mContext, R.string.num_isexist);
            }
        } else if (((LinearLayout) tv.getParent()).getTag().equals("red_tm")) {// 拖码彩球
            // 如果 胆 + 拖数量大于20
            if (red_dmNum + 1 + red_tmNum > 20) {
                // tm balls have no cap of their own beyond the shared 20-red total.
                ToastUtil.showToast(mContext, R.string.dtmred_num_more);
            } else if (noExist(tv)) {
                // 如果投注注数大于10000
                if (BetStakeNumComputer.ssqDTStakeNum(red_dmNum, red_tmNum + 1, blueNum) > 10000) {
                    ToastUtil.showToast(mContext, R.string.stake_money_more);
                } else {
                    red_tmNum++;
                    set_nums.add(tv.getText().toString());
                    stakeNum = BetStakeNumComputer.ssqDTStakeNum(red_dmNum, red_tmNum, blueNum);
                    stakeMoney = PRICE * stakeNum;
                    tv.setBackgroundResource(R.drawable.lotterybet_redball);
                    tv.setTag(true);
                    tv.setTextColor(Color.WHITE);
                    tv.startAnimation(animation);
                }
            } else {
                ToastUtil.showToast(mContext, R.string.num_isexist);
            }
        } else if (((LinearLayout) tv.getParent()).getTag().equals("blue")) {// 蓝球彩球
            // Blue picks skip the duplicate check, since blue numbers are separate from set_nums;
            // only the stake cap applies.
            if (BetStakeNumComputer.ssqDTStakeNum(red_dmNum, red_tmNum, blueNum + 1) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                blueNum++;
                stakeNum = BetStakeNumComputer.ssqDTStakeNum(red_dmNum, red_tmNum, blueNum);
                stakeMoney = PRICE * stakeNum;
                tv.setBackgroundResource(R.drawable.lotterybet_blueball);
                tv.setTag(true);
                tv.startAnimation(animation);
                tv.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 选中的号码是否没有重复
     **/
    private boolean noExist(final TextView tv) {
        // True when the ball's number is not already selected in either red group.
        final String str = tv.getText().toString();
        return !set_nums.contains(str);
    }

    /**
     * 功能描述:判断字符串是否存在于某个Map的key中
     *
     * @param string 字符串
     * @param nums   Map
     * @return true : 存在 ; false : 不存在;
     */
    private boolean isExist(final String string, final Map<String, String> nums) {
        // A key mapped to a null value counts as absent.
        return nums.get(string) != null;
    }

    /**
     * 功能描述:从彩球容器中获取彩球内容
     *
     * @param layout 彩球容器
     * @return 彩球内容 : 格式 22,23,24,25
     */
    private String getBallContent(final LinearLayout[] layout) {
        // Walks containers and children in layout order, so the output follows the on-screen
        // order.
        final StringBuilder ball = new StringBuilder();
        for (int m = 0; m < layout.length; m++) {
            for (int n = 0; n < layout[m].getChildCount(); n++) {
                final TextView tv = (TextView) layout[m].getChildAt(n);
                // Unboxing needs a tag set by setViewIsNatural or setFocusState; a ball never
                // initialised would throw.
                final Boolean b = (Boolean) tv.getTag();
                if (b) {
                    ball.append(tv.getText().toString());
                    ball.append(",");
                }
            }
        }
        // Drops the trailing comma, e.g. selected 22 and 23 build "22,23," and return "22,23"; no
        // selection returns an empty string.
        return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "";
    }

    /**
     * 功能描述:把彩球内容赋值到TextView上
     *
     * @param layouts 彩球容器
     * @param str     彩球内容
     */
    private void putBallViewText(final LinearLayout[] layouts, final String[] str) {
        // Each string is compared with every ball's text, so values must be in the same text form
        // that loadDataForViews wrote.
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < layouts.length; j++) {
                for (int k = 0; k < layouts[j].getChildCount(); k++) {
                    final TextView tv = (TextView) layouts[j].getChildAt(k);
                    if (str[i].equals(tv.getText().toString())) {
                        // Selection goes through the full setFocusState checks, so a number
                        // already picked is refused with a toast instead of counted twice.
                        setViewIsFocus(tv);
                    }
                }
            }
        }
    }

    /**
     * One listener is shared by every ball; it flips state according to the ball's tag and then
     * always reports the current totals, even when a pick was refused.
     */
    View.OnClickListener viewOnClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            final TextView tv = (TextView) v;

            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);

            final Boolean b = (Boolean) tv.getTag();
            // A false tag means not selected, so the click tries to select; otherwise it
            // deselects.
            if (!b) {
                SSQDTBallBetHandler.this.setViewIsFocus(tv);
            } else {
                SSQDTBallBetHandler.this.setViewIsNatural(tv);
            }
            // 改变投注内容等
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };

    @Override
    public LotteryBetInfo getStakeContent() {

        // Selected numbers of each group as comma lists, possibly empty.
        final String ballContent = getBallContent(red_dmNumLayout);
        final String ballContent1 = getBallContent(red_tmNumLayout);
        final String ballContent2 = getBallContent(blueNumLayout);

        // 投注金额
        final long stakeMoney = this.stakeMoney;

        // 投注记录类
        final LotteryBetInfo bi = new LotteryBetInfo();

        // Layout is dm$tm|blue followed by the fixed @1@5@1@ part and the money, e.g. dm "22", tm
        // "23,24", blue "05" and money M give "22$23,24|05@1@5@1@M".
        bi.setBetNum(ballContent + "$" + ballContent1 + "|" + ballContent2 + "@1@5@1@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        // 投注注数
        bi.setStakeNum(String.valueOf(stakeNum));
        // 投注金额
        bi.setStakeMoney(String.valueOf(this.stakeMoney));

        return bi;
    }

    /**
     * Builds a record from parts already in serialised form: BallContent must be the dm$tm|blue
     * part, and the PLAY_TYPE_NAME parameter is used instead of the field.
     */
    public LotteryBetInfo getStakeContent(final String BallContent, final String stakeMoney, final String stakeNums,
            final String PLAY_TYPE_NAME) {
        // 投注记录类
        final LotteryBetInfo bi = new LotteryBetInfo();
        // Same suffix as the no-argument getStakeContent, so both produce strings refillBallView
        // can parse.
        bi.setBetNum(BallContent + "@1@5@1@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
    }

    /**
     * Parses a string from getStakeContent back into selections; the counts add to the current
     * ones, so it is meant to follow a reset such as retBallFill.
     */
    public void refillBallView(final LotteryBetInfo betInfo) {
        final String betNum = betInfo.getBetNum();// 格式: 胆码$拖码|蓝球@1@5@1@投注金额
        // The string fields must hold decimal integers, or the Integer constructor throws
        // NumberFormatException.
        stakeNum = new Integer(betInfo.getStakeNum());
        stakeMoney = new Integer(betInfo.getStakeMoney());

        // Everything before the first @ is split on |, e.g. "22$23,24|05@1@5@1@M" gives "22$23,24"
        // and "05", and the red part is then split on $ into dm and tm.
        final String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split("\\|");

        final String[] redNums = ballNums[0].split("\\$");
        final String[] dm_redNums = redNums[0].split(",");
        final String[] tm_redNums = redNums[1].split(",");

        final String[] blueNums = ballNums[1].split(",");

        // Each matched ball recomputes stakeNum and stakeMoney from the counts, so the parsed
        // values survive only if no ball matches.
        putBallViewText(red_dmNumLayout, dm_redNums);// 胆码
        putBallViewText(red_tmNumLayout, tm_redNums);// 拖码
        putBallViewText(blueNumLayout, blueNums);

        // 投注内容修改后并且包含了描画的过程的时候
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

    }

    /**
     * The first failing rule shows its toast and returns false: at least 1 dm, at least 2 tm, at
     * least 7 red in total, at least 1 blue. Example: dm 2 and tm 4 pass the first two rules, but
     * 2 + 4 = 6 < 7 fails.
     */
    public boolean judgeCount() {
        boolean ret = true;
        if (red_dmNum < 1) {
            ret = false;
            ToastUtil.showToast(mContext, R.string.red_dm_atleast_1);
        } else if (red_tmNum < 2) {
            ret = false;
            ToastUtil.showToast(mContext, R.string.red_tm_atleast_2);
        } else if ((red_dmNum + red_tmNum) < 7) {
            ret = false;
            ToastUtil.showToast(mContext, R.string.red_dmandtm_atleast_7);
        } else if (blueNum < 1) {
            ret = false;
            ToastUtil.showToast(mContext, R.string.blue_atleast_1);
        }
        return ret;
    }
}
