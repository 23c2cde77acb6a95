/*
 * Runs the dan (dm) and tuo (tm) pick screen for a lottery with a red front zone and a blue back
 * zone. It numbers the ball TextViews in four groups of rows and toggles each ball between plain
 * and selected on tap. Per-group counters and two sets of picked numbers are kept in step with the
 * views. Each accepted change recomputes the stake count through
 * BetStakeNumComputer.dltDTStakeNum, sets the money to stakes times a price of 2, and the result
 * is reported to a StakeContentChangeListener. getStakeContent writes the picks as
 * dan$tuo|dan$tuo@price@type@1@money, refillBallView parses such a string back into selections,
 * and judgeCount checks the minimum picks.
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
import java.util.Set;

/**
 * 大乐透胆拖投注
 */

public class DLTDTBallBetHandler extends BallBetHandler {
    /**
     * Counters of selected balls per group. setFocusState caps red dan at 4 and blue dan at 1, and
     * judgeCount requires at least 2 red tuo, 6 red in total and 2 blue tuo.
     */
    private int red_dmNum = 0; // 红胆数量
    private int red_tmNum = 0; // 红拖数量
    private int blue_dmNum = 0; //蓝胆数量
    private int blue_tmNum = 0; // 蓝拖数量
    /**
     * Each accepted tap recomputes stakeNum, and stakeMoney follows as stakeNum times PRICE, e.g.
     * 6 stakes give 12.
     */
    private long stakeNum = 0; // 注数
    private long stakeMoney = 0; // 总钱数;
    private StakeContentChangeListener stakeChangeListener;
    /**
     * Row containers per group, filled by initBallView in on-screen order; every child of a row is
     * cast to a ball TextView.
     */
    private LinearLayout[] red_dmNumLayout = new LinearLayout[4];
    private LinearLayout[] red_tmNumLayout = new LinearLayout[4];
    private LinearLayout[] blue_dmNumLayout = new LinearLayout[2];
    private LinearLayout[] blue_tmNumLayout = new LinearLayout[2];
    /**
     * Picked red numbers and picked blue numbers, each shared by dan and tuo, so one number cannot
     * be both dan and tuo in the same zone.
     */
    private Set<String> set_prev_nums = new HashSet<String>();
    private Set<String> set_beh_nums = new HashSet<String>();
    private Animation animation;
    private Context mContext;
    private View v;
    private static final String STAKE_TYPE = "5";
    private static final String PLAY_TYPE = "2";
    private static final String PLAY_STAKE_TYPE = "15";
    private static final long PRICE = 2; // 默认单价
    private static final long DEFAULT_STAKE_NUM = 0; // 默认注数
    private static final long DEFAULT_STAKE_MONEY = 0; // 默认金额
    private static final String TAG = "LILITH";
    private String PLAY_TYPE_NAME;

    public DLTDTBallBetHandler() {

    }

    /**
     * Keeps the context for resources and toasts and the root view that initBallView searches; the
     * play-type name is read from a string resource here.
     */
    public DLTDTBallBetHandler(Context context, View v) {
        this.mContext = context;
        this.v = v;
        PLAY_TYPE_NAME = context.getResources().getString(R.string.dttz);
    }

    /**
     * Must be set before initBallFill, retBallFill or refillBallView, because each of them calls
     * this listener.
     */
    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    /**
     * 重置投注号码视图
     */
    @Override
    public void retBallFill() {
        // Clearing reuses the first-load path: every ball is renumbered and deselected, and the
        // listener is told of the reset stake values.
        initDataForView();
    }

    /**
     * 初始化投注号码的视图
     */
    @Override
    public void initBallFill() {
        // Must run before any other use of the layout arrays, since initBallView is what fills
        // them from v.
        initDispatcherView();
        initBallView();
    }

    private void initDispatcherView() {
        loadListener();
    }

    private void loadListener() {
    }

    /**
     * Looks up the twelve row containers by id under v and groups them: four rows each for red dan
     * and red tuo, two rows each for blue dan and blue tuo.
     */
    private void initBallView() {
        // 红球胆码
        LinearLayout l1 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_dm_1);
        LinearLayout l2 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_dm_2);
        LinearLayout l3 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_dm_3);
        LinearLayout l4 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_dm_4);
        // 蓝球胆码
        LinearLayout l5 = (LinearLayout) v.findViewById(R.id.dltbet_behball_dm1);
        LinearLayout l6 = (LinearLayout) v.findViewById(R.id.dltbet_behball_dm2);
        // 红球拖码
        LinearLayout l7 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_tm_1);
        LinearLayout l8 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_tm_2);
        LinearLayout l9 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_tm_3);
        LinearLayout l10 = (LinearLayout) v.findViewById(R.id.dltbet_prevball_tm_4);
        // 蓝球拖码
        LinearLayout l11 = (LinearLayout) v.findViewById(R.id.dltbet_behball_tm1);
        LinearLayout l12 = (LinearLayout) v.findViewById(R.id.dltbet_behball_tm2);

        red_dmNumLayout[0] = l1;
        red_dmNumLayout[1] = l2;
        red_dmNumLayout[2] = l3;
        red_dmNumLayout[3] = l4;

        red_tmNumLayout[0] = l7;
        red_tmNumLayout[1] = l8;
        red_tmNumLayout[2] = l9;
        red_tmNumLayout[3] = l10;

        blue_dmNumLayout[0] = l5;
        blue_dmNumLayout[1] = l6;

        blue_tmNumLayout[0] = l11;
        blue_tmNumLayout[1] = l12;

        initDataForView();
    }


    public void initDataForView() {
        loadDataForViews(red_dmNumLayout);
        loadDataForViews(red_tmNumLayout);
        loadDataForViews(blue_dmNumLayout);
        loadDataForViews(blue_tmNumLayout);

        // 初始化
        red_dmNum = 0;
        red_tmNum = 0;
        blue_dmNum = 0;
        blue_tmNum = 0;

        stakeNum = BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum, blue_tmNum);
        stakeMoney = stakeNum * PRICE; // 默认钱数
        // Called unconditionally, so the listener has to exist by now.
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);

    }

    private void loadDataForViews(LinearLayout[] layouts) {
        // Numbering restarts at 1 for each group but runs on across its rows, e.g. if a first row
        // holds 9 balls the second row starts at 10.
        int ballNum = 0;
        for (int m = 0; m < layouts.length; m++) {
            for (int n = 0; n < layouts[m].getChildCount(); n++) {
                TextView tv = (TextView) layouts[m].getChildAt(n);
                ballNum++;
                tv.setText(BetUtils.int2Str(ballNum));
                setViewIsNatural(tv);
            }
        }
    }

    private void setViewIsNatural(TextView tv) {
        tv.setOnClickListener(viewOnClick);
        setNaturalState(tv);
        // The Boolean tag is the selected flag read by the click listener and getBallContent;
        // false means plain.
        tv.setTag(false);
    }

    private void setNaturalState(TextView tv) {

        // The parent row's tag names the group: prev is the red front zone, beh the blue back
        // zone, dm dan and tm tuo. Deselecting lowers that group's counter and frees the number in
        // the zone set.
        if (((LinearLayout) tv.getParent()).getTag().equals("prev_dm")) {
            tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
            red_dmNum--;
            set_prev_nums.remove(tv.getText().toString());

        } else if (((LinearLayout) tv.getParent()).getTag().equals("prev_tm")) {
            tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
            red_tmNum--;
            set_prev_nums.remove(tv.getText().toString());
        } else if (((LinearLayout) tv.getParent()).getTag().equals("beh_dm")) {
            tv.setTextColor(mContext.getResources().getColor(R.color.blue_ball_text));
            blue_dmNum--;
            set_beh_nums.remove(tv.getText().toString());
        } else if (((LinearLayout) tv.getParent()).getTag().equals("beh_tm")) {
            tv.setTextColor(mContext.getResources().getColor(R.color.blue_ball_text));
            blue_tmNum--;
            set_beh_nums.remove(tv.getText().toString());
        }
        // Stake values are updated here, but the listener is told by the click listener, not by
        // this method.
        stakeNum = BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum, blue_tmNum);
        stakeMoney = stakeNum * PRICE;
        tv.setBackgroundResource(R.drawable.lottery_greyball);
    }

    View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);

            Boolean b = (Boolean) tv.getTag();
            // Tag false means the ball is plain, so a tap tries to select it; otherwise the tap
            // deselects it.
            if (!b) {
                setViewIsFocus(tv);
            } else {
                setViewIsNatural(tv);
            }
            // Reported after every tap, even when setFocusState refused the pick, in which case
            // the values are unchanged.
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };

    private void setViewIsFocus(TextView tv) {
        // A fresh animation is loaded per selection attempt; setFocusState plays it only when the
        // pick is accepted.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
        animation.setFillAfter(false);
        tv.setOnClickListener(viewOnClick);
        setFocusState(tv);
    }

    /**
     * 判断tv属于哪个布局并设置相应的选中状态
     */

    private void setFocusState(TextView tv) {
        // Checks run in a fixed order and the first failing one shows its toast and leaves all
        // state untouched: red dan allows at most 4, a number already used as red tuo is refused,
        // and a pick that would push the stake count above 10000 is refused.
        if (((LinearLayout) tv.getParent()).getTag().equals("prev_dm")) {
            if ((red_dmNum + 1) > 4) {
                ToastUtil.showToast(mContext, R.string.prev_dmnum_more);
            } else if (!noExist(tv, set_prev_nums)) {
                ToastUtil.showToast(mContext, R.string.num_isexist);
            }else if(BetStakeNumComputer.dltDTStakeNum(red_dmNum + 1, red_tmNum, blue_dmNum, blue_tmNum) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            }
            else {
                // On acceptance the counter, zone set, stake values and the ball's look and
                // selected tag change together.
                red_dmNum++;
                set_prev_nums.add(tv.getText().toString());
                stakeNum = BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum, blue_tmNum);
                stakeMoney = stakeNum * PRICE;

                tv.setBackgroundResource(R.drawable.lotterybet_redball);
                tv.setTag(true);
                tv.setTextColor(Color.WHITE);
                tv.startAnimation(animation);
            }

        } else if (((LinearLayout) tv.getParent()).getTag().equals("prev_tm")) {
            // Red tuo has no count cap of its own; only the duplicate check and the 10000-stake
            // limit apply.
            if (!noExist(tv, set_prev_nums)) {
                ToastUtil.showToast(mContext, R.string.num_isexist);
            }else if(BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum + 1, blue_dmNum, blue_tmNum) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            }else {
                red_tmNum++;
                set_prev_nums.add(tv.getText().toString());
                stakeNum = BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum, blue_tmNum);
                stakeMoney = stakeNum * PRICE;
                tv.setBackgroundResource(R.drawable.lotterybet_redball);
                tv.setTag(true);
                tv.setTextColor(Color.WHITE);
                tv.startAnimation(animation);
            }

        } else if (((LinearLayout) tv.getParent()).getTag().equals("beh_dm")) {
            // Here the stake limit is tested before the one-ball blue dan cap, so when both fail
            // the stake toast is the one shown.
            if(BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum + 1, blue_tmNum) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            }else if ((blue_dmNum + 1) > 1) {
                ToastUtil.showToast(mContext, R.string.beh_dmnum_more);
            } else if (!noExist(tv, set_beh_nums)) {
                ToastUtil.showToast(mContext, R.string.num_isexist);
            } else {
                blue_dmNum++;
                set_beh_nums.add(tv.getText().toString());
                stakeNum = BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum, blue_tmNum);
                stakeMoney = stakeNum * PRICE;
                tv.setBackgroundResource(R.drawable.lotterybet_blueball);
                tv.setTag(true);
                tv.startAnimation(animation);
                tv.setTextColor(Color.WHITE);
            }

        } else if (((LinearLayout) tv.getParent()).getTag().equals("beh_tm")) {
            // Blue tuo, like red tuo, is limited only by duplicates and the stake limit.
            if(BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum, blue_tmNum + 1) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            }
            else  if (!noExist(tv, set_beh_nums)) {
                ToastUtil.showToast(mContext, R.string.num_isexist);
            } else {
                blue_tmNum++;
                set_beh_nums.add(tv.getText().toString());
                stakeNum = BetStakeNumComputer.dltDTStakeNum(red_dmNum, red_tmNum, blue_dmNum, blue_tmNum);
                stakeMoney = stakeNum * PRICE;
                tv.setBackgroundResource(R.drawable.lotterybet_blueball);
                tv.setTag(true);
                tv.startAnimation(animation);
                tv.setTextColor(Color.WHITE);
            }
        }
    }

    private boolean noExist(TextView tv, Set<String> set_nums) {
        // Comparison uses the ball's displayed text, the same string stored in the zone sets and
        // written out by getBallContent.
        String str = tv.getText().toString();
        return !set_nums.contains(str);
    }

    /**
     * 填充记录
     */
    private void putBallViewText(LinearLayout[] layouts, String[] str) {

        // Each requested number is matched against every ball of the group and selected through
        // setViewIsFocus, so the caps, duplicate check and stake limit apply while refilling too.
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < layouts.length; j++) {
                for (int k = 0; k < layouts[j].getChildCount(); k++) {
                    TextView tv = (TextView) layouts[j].getChildAt(k);
                    if (str[i].equals(tv.getText().toString())) {
                        setViewIsFocus(tv);
                    }
                }
            }
        }
    }

    /**
     * 获取指定区域内的所有投注记录
     *
     * @param layout 填充布局
     */
    private String getBallContent(LinearLayout[] layout) {
        // Joins selected ball texts in row order with commas and drops the trailing comma, e.g.
        // selected 03 and 07 give 03,07; with nothing selected the result is an empty string.
        StringBuilder ball = new StringBuilder();
        for (int m = 0; m < layout.length; m++) {
            for (int n = 0; n < layout[m].getChildCount(); n++) {
                TextView tv = (TextView) layout[m].getChildAt(n);
                Boolean b = (Boolean) tv.getTag();
                if (b) {
                    ball.append(tv.getText().toString());
                    ball.append(",");
                }
            }
        }
        return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "";

    }

    @Override
    public LotteryBetInfo getStakeContent() {
        String ballContent = getBallContent(red_dmNumLayout);
        String ballContent1 = getBallContent(red_tmNumLayout);
        String ballContent2 = getBallContent(blue_dmNumLayout);
        String ballContent3 = getBallContent(blue_tmNumLayout);

        // This local copy shadows the field and is what goes into the bet string.
        long stakeMoney = this.stakeMoney;
        /**
         * 01,02,03,04,05$06,07|01,02$03,04@2@5@1@N
         */
        LotteryBetInfo bi = new LotteryBetInfo();
        // Builds red dan$red tuo|blue dan$blue tuo followed by @PRICE@STAKE_TYPE@1@money; an empty
        // group leaves an empty slot, e.g. no blue dan gives a blue part such as $01,02.
        bi.setBetNum(ballContent + "$" + ballContent1 + "|" + ballContent2 + "$" + ballContent3 + "@" + PRICE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(this.stakeMoney));

        return bi;
    }

    /**
     * 取得投资记录信息
     *
     * @param BallContent  指定格式的投注列表 输入例子： ：01,02,03,04,05$06,07|01,02$03,04
     * @param stakeMoney   String 投注金额
     * @param stakeNums    String 注数
     * @param PLAY_TYPE_NAME 玩法名称
     */
    public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums,String PLAY_TYPE_NAME) {
        /**
         * 输出例子 01,02,03,04,05$06,07|01,02$03,04@2@5@1@金额
         */
        LotteryBetInfo bi = new LotteryBetInfo();
        // Same layout as the no-argument version, but the ball part is taken as given, so it must
        // already be in dan$tuo|dan$tuo form; the stake count and money strings are stored
        // unchanged.
        bi.setBetNum(BallContent + "@" + PRICE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
    }

    /**
     * 重新填充投注内球的号码
     */
    public void refillBallView(LotteryBetInfo betInfo) {
        // 输入例子：01,02,03,04,05$06,07|01,02$03,04@2@5@1@N
        String betNum = betInfo.getBetNum();
        // Integer.parseInt throws NumberFormatException if the stored stake count or money is not
        // a whole number.
        this.stakeNum = Integer.parseInt(betInfo.getStakeNum());
        this.stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        // 只拿BET BETNUM
        String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split("\\|");
        // 输出例子：01,02,03,04,05$06,07
        String[] redNums = ballNums[0].split("\\$");
        // Only the part before the first @ is used; it is split on | into red and blue zones, each
        // on $ into dan and tuo, and then on commas, e.g. 01,02$03,04|05$06,07 gives red dan
        // 01,02, red tuo 03,04, blue dan 05 and blue tuo 06,07.
        String[] dm_redNums = redNums[0].split(",");
        String[] tm_redNums = redNums[1].split(",");
        String[] blueNums = ballNums[1].split("\\$");
        String[] dm_blueNums = blueNums[0].split(",");
        String[] tm_blueNums = blueNums[1].split(",");

        // Selections go through the same checks as taps, so the counters and zone sets are rebuilt
        // from the picks that get accepted.
        putBallViewText(red_dmNumLayout, dm_redNums);// 红色胆码
        putBallViewText(red_tmNumLayout, tm_redNums);// 红色拖码
        putBallViewText(blue_dmNumLayout, dm_blueNums);// 蓝色胆码
        putBallViewText(blue_tmNumLayout, tm_blueNums);// 蓝色拖码
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    public boolean judgeCount() {
        // Returns true only when at least 2 red tuo, 6 red balls in total and 2 blue tuo are
        // picked; otherwise the first unmet rule is shown as a toast.
        boolean flag = false;
        if (red_tmNum < 2) {
            ToastUtil.showToast(mContext, R.string.prev_tm_atleast_2);
        } else if ((red_dmNum + red_tmNum) < 6) {
            ToastUtil.showToast(mContext, R.string.prev_dmandtm_atleast_6);
        } else if (blue_tmNum < 2) {
            ToastUtil.showToast(mContext, R.string.beh_tm_atleast_2);
        } else {
            flag = true;
        }
        return flag;
    }
}
