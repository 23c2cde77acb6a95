/*
 * Drives a two-row picker of ball TextViews and turns taps, or a random pick, into a stake count
 * and a price, then encodes the picked balls as a bet string. Each ball's Boolean view tag records
 * whether it is selected. sw_Num and gw_Num count the selections in each row, and the row is known
 * from its parent layout's tag, "sw" or "gw". Every change recomputes stakeNum through
 * BetStakeNumComputer.sslQheStakeNum and sets stakeMoney to stakeNum times 2, and most paths then
 * report both to the StakeContentChangeListener. setStakeChangeListener must be called before
 * initBallFill, because initBallFill already reports the cleared state through the listener.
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

public class SSLHEBallBetHandler extends BallBetHandler {

    private static final String TAG = "LILITH";

    private static final String PLAY_TYPE = "5";
    private String PLAY_TYPE_NAME;
    private static final String PLAY_STAKE_TYPE = "51";

    private static final int DEFAULT_NUM = 1;

    private static final String STAKE_TYPE = "1";

    private static final long PRICE = 2;

    private static final long DEFAULT_STAKE_NUM = 0;
    private static final long DEFAULT_STAKE_MONEY = 0;
    private View v;
    private Context mContext;
    private Animation animation;
    private LinearLayout swNumLayout;
    private LinearLayout gwNumLayout;

    private String[] ballNumbers;
    private AutoGenerator autoGenerator;

    /**
     * Count of selected balls in the "sw" row and in the "gw" row; setNaturalState and
     * setFocusState change them and the stake is always computed from them.
     */
    private int sw_Num = 0;
    private int gw_Num = 0;

    private long stakeNum = DEFAULT_STAKE_NUM;
    private long stakeMoney = DEFAULT_STAKE_MONEY;

    /**
     * Row order here sets the order in which handleShakeBit fills the rows: "sw" first, then "gw".
     */
    private LinearLayout[] allNumLayout = new LinearLayout[2];

    private StakeContentChangeListener stakeChangeListener;

    public SSLHEBallBetHandler(Context mContext, View v) {
        this.mContext = mContext;
        this.v = v;
        PLAY_TYPE_NAME = mContext.getResources().getString(R.string.houer);
    }

    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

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

    private void loadListener() {

    }

    private void initBallView() {
        swNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_2);
        gwNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_3);

        allNumLayout[0] = swNumLayout;
        allNumLayout[1] = gwNumLayout;

        initDataForView();
    }

    /**
     * Clears both rows and the stake, and reports the zero stake to the listener.
     */
    public void initDataForView() {
        loadDataForViews(swNumLayout);
        loadDataForViews(gwNumLayout);

        // Both counters are zeroed only after the loops, because setNaturalState decrements a
        // counter for every ball it resets, including balls that were never selected.
        sw_Num = 0;
        gw_Num = 0;

        stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
        stakeMoney = stakeNum * PRICE;

        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * Labels the children in order, so a row of ten balls reads "0" to "9", and resets each ball
     * to unselected; the refill and random-pick code find balls by these labels.
     */
    private void loadDataForViews(LinearLayout layout) {
        int ballNum = 0;

        for (int n = 0; n < layout.getChildCount(); n++) {
            TextView tv = (TextView) layout.getChildAt(n);

            tv.setText(String.valueOf(ballNum++));

            setViewIsNatural(tv);
        }
    }

    private void setViewIsNatural(TextView tv) {
        tv.setOnClickListener(viewOnClick);

        setNaturalState(tv);

        // A false tag marks the ball as unselected; onClick and getBallContent cast this tag to
        // Boolean and read it.
        tv.setTag(false);
    }

    /**
     * Shared by every ball. It toggles the tapped ball, then reports the stake, which is reported
     * even when the limit check refused the selection.
     */
    View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);

            Boolean b = (Boolean) tv.getTag();
            if (!b) {
                setViewIsFocus(tv);
            } else {
                setViewIsNatural(tv);
            }

            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };

    private void setNaturalState(TextView tv) {

        // The parent's tag picks which counter to change; a parent tagged neither "sw" nor "gw"
        // changes no counter but still restyles the ball.
        if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
            sw_Num--;
        } else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
            gw_Num--;
        }

        tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));

        stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
        stakeMoney = stakeNum * PRICE;

        tv.setBackgroundResource(R.drawable.lottery_greyball_small);
    }

    private void setViewIsFocus(TextView tv) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
        animation.setFillAfter(false);

        tv.setOnClickListener(viewOnClick);

        setFocusState(tv);
    }

    private void setFocusState(TextView tv) {
        if (((LinearLayout) tv.getParent()).getTag().equals("sw")) {
            // Checks the stake count with one more ball before counting it. If that count would
            // pass 10000, the user gets a toast, and the ball stays unselected with an unchanged
            // tag.
            if (BetStakeNumComputer.sslQheStakeNum(sw_Num + DEFAULT_NUM, gw_Num) > 10000L) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                sw_Num++;
                makeSetViewIsFocus(tv);
            }
        } else if (((LinearLayout) tv.getParent()).getTag().equals("gw")) {
            if (BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num + DEFAULT_NUM) > 10000L) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                gw_Num++;
                makeSetViewIsFocus(tv);
            }
        }
    }

    /**
     * Runs only after a counter has grown. It stores the new stake, marks the ball selected
     * through its tag and plays the animation loaded in setViewIsFocus.
     */
    private void makeSetViewIsFocus(TextView tv) {
        stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
        stakeMoney = stakeNum * PRICE;

        tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
        tv.setTag(true);
        tv.setTextColor(Color.WHITE);

        tv.startAnimation(animation);
    }

    /**
     * Replaces the current picks with a random one and reports the resulting stake.
     */
    public void handleShakeBit() {
        putAutoGeneratorNum(1);

        stakeNum = BetStakeNumComputer.sslQheStakeNum(sw_Num, gw_Num);
        stakeMoney = stakeNum * PRICE;

        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    private void putAutoGeneratorNum(int num) {

        // Clears both rows first, so the random balls are counted from zero.
        initDataForView();

        for (int i = 0; i < allNumLayout.length; i++) {
            // A new generator is made for each row; each row is filled with the numbers it
            // returns, and a number matches a ball only if it equals that ball's text label.
            autoGenerator = new AutoGenerator(10, num, true);
            this.ballNumbers = autoGenerator.autoNumbers();

            //填充球号
            putBallViewText(allNumLayout[i], this.ballNumbers);
        }

    }

    private void putBallViewText(LinearLayout layouts, String[] numbers) {
        for (int i = 0; i < numbers.length; i++) {
            for (int k = 0; k < layouts.getChildCount(); k++) {
                TextView tv = (TextView) layouts.getChildAt(k);

                // Balls that are already selected are skipped, so a repeated number cannot count
                // the same ball twice.
                if (numbers[i].equals(tv.getText().toString()) && !(Boolean) tv.getTag()) {
                    setViewIsFocus(tv);
                }
            }
        }
    }

    /**
     * Joins the labels of the selected balls in child order with no separator; picks 3 and 7 give
     * "37", and no picks give an empty string.
     */
    private String getBallContent(LinearLayout layout) {
        StringBuilder ball = new StringBuilder();
        for (int n = 0; n < layout.getChildCount(); n++) {
            TextView tv = (TextView) layout.getChildAt(n);

            Boolean b = (Boolean) tv.getTag();

            if (b) {
                ball.append(tv.getText().toString());
            }
        }

        return ball.toString();
    }

    @Override
    public LotteryBetInfo getStakeContent() {
        String ballContent = getBallContent(swNumLayout);
        String ballContent1 = getBallContent(gwNumLayout);
        long stakeMoney = this.stakeMoney;

        LotteryBetInfo bi = new LotteryBetInfo();

        // balls@playType@stakeType@count@money
        StringBuilder sb = new StringBuilder();
        // An "sw" pick of 3 and 7 with a "gw" pick of 5, and a stakeNum of 2, gives
        // "-,37,5@5@1@1@4".
        sb.append("-," + ballContent + "," + ballContent1).append("@")
                .append(PLAY_TYPE).append("@")
                .append(STAKE_TYPE).append("@")
                .append(DEFAULT_NUM).append("@")
                .append(stakeMoney);

        bi.setBetNum(sb.toString());
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(this.stakeMoney));

        return bi;
    }

    public void refillBallView(LotteryBetInfo betInfo) {
        String betNum = betInfo.getBetNum();
        // The parsed stake values last only until putBallViewText selects a ball, because each
        // selection recomputes stakeNum and stakeMoney from the counters.
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        // Only the text before the first "@" holds balls; after splitting on commas, index 1 is
        // the "sw" row and index 2 the "gw" row.
        String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
        // Splitting on "" breaks the digits into single characters, so "37" selects balls 3 and 7;
        // this works only while every label is a single character.
        String[] swNums = ballNums[1].split("");
        String[] gwNums = ballNums[2].split("");

        putBallViewText(swNumLayout, swNums);
        putBallViewText(gwNumLayout, gwNums);

        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

}
