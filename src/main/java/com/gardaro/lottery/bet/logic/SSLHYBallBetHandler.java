/*
 * Drives a one-row picker of ball TextViews and turns taps, or a random pick, into a stake count
 * and a price, then encodes the picked balls as a bet string. A Boolean view tag on each ball
 * records whether it is selected, and ball_Num counts the selected balls. Every change recomputes
 * stakeNum through BetStakeNumComputer.sslQhyStakeNum and sets stakeMoney to stakeNum times 2, and
 * most paths then report both to the StakeContentChangeListener. setStakeChangeListener must be
 * called before initBallFill, because initBallFill already reports the cleared state through the
 * listener.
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

public class SSLHYBallBetHandler extends BallBetHandler{

    private static final String TAG = "LILITH";

    private static final String PLAY_TYPE = "7";
    private String PLAY_TYPE_NAME;
    private static final String PLAY_STAKE_TYPE = "71";

    private static final int DEFAULT_NUM = 1;

    private static final String STAKE_TYPE = "1";

    private static final long PRICE = 2;

    private static final long DEFAULT_STAKE_NUM = 0;
    private static final long DEFAULT_STAKE_MONEY = 0;
    private View v;
    private Context mContext;
    private Animation animation;
    private LinearLayout ballNumLayout;

    private String[] ballNumbers;
    private AutoGenerator autoGenerator;

    /**
     * Number of selected balls; setNaturalState and setFocusState change it, and the stake is
     * always computed from it.
     */
    private int ball_Num = 0;

    private long stakeNum = DEFAULT_STAKE_NUM;
    private long stakeMoney = DEFAULT_STAKE_MONEY;

    private StakeContentChangeListener stakeChangeListener;

    public SSLHYBallBetHandler(Context mContext, View v){
        this.mContext = mContext;
        this.v = v;
        PLAY_TYPE_NAME = mContext.getResources().getString(R.string.houyi);
    }

    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener){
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
        ballNumLayout = (LinearLayout)v.findViewById(R.id.d3bet_ball_1);

        initDataForView();
    }

    /**
     * Clears the row and the stake, and reports the zero stake to the listener.
     */
    public void initDataForView(){
        loadDataForViews(ballNumLayout);

        // Zeroed after the loop, because setNaturalState decrements the counter for every ball it
        // resets, including balls that were never selected.
        ball_Num = 0;

        stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;

        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * Labels the children in order, so ten balls read "0" to "9", and resets each ball to
     * unselected; the refill and random-pick code find balls by these labels.
     */
    private void loadDataForViews(LinearLayout layout) {
        int ballNum = 0;

        for(int n = 0; n < layout.getChildCount(); n++){
            TextView tv = (TextView)layout.getChildAt(n);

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
            TextView tv = (TextView)v;
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);

            Boolean b = (Boolean)tv.getTag();
            if (!b){
                setViewIsFocus(tv);
            }else{
                setViewIsNatural(tv);
            }

            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };

    private void setNaturalState(TextView tv) {

        // Decrements on every reset, whether or not the ball was selected.
        ball_Num--;

        tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));

        stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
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

        // Checks the stake count with one more ball before counting it. If that count would pass
        // 10000, the user gets a toast, and the ball stays unselected with an unchanged tag.
        if(BetStakeNumComputer.sslQhyStakeNum(ball_Num + DEFAULT_NUM) > 10000L){
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        }else{
            ball_Num ++;
            makeSetViewIsFocus(tv);
        }
    }

    /**
     * Runs only after the counter has grown. It stores the new stake, marks the ball selected
     * through its tag and plays the animation loaded in setViewIsFocus.
     */
    private void makeSetViewIsFocus(TextView tv) {
        stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;

        tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
        tv.setTag(true);
        tv.setTextColor(Color.WHITE);

        tv.startAnimation(animation);
    }

    /**
     * Replaces the current pick with a random one and reports the resulting stake.
     */
    public void handleShakeBit() {
        putAutoGeneratorNum(1);

        stakeNum = BetStakeNumComputer.sslQhyStakeNum(ball_Num);
        stakeMoney = stakeNum * PRICE;

        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    private void putAutoGeneratorNum(int num) {

        // Clears the row first, so the random balls are counted from zero.
        initDataForView();

        autoGenerator = new AutoGenerator(10, num, true);

        this.ballNumbers = autoGenerator.autoNumbers();

        //填充球号
        putBallViewText(ballNumLayout, this.ballNumbers);
    }

    /**
     * Selects every ball whose text label equals one of the given numbers; unlike the check in
     * onClick, the ball's current tag is not read here.
     */
    private void putBallViewText(LinearLayout layouts, String[] numbers) {
        for(int i = 0; i < numbers.length; i++){
            for(int k = 0; k < layouts.getChildCount(); k++){
                TextView tv = (TextView)layouts.getChildAt(k);

                if(numbers[i].equals(tv.getText().toString())){
                    setViewIsFocus(tv);
                }
            }
        }
    }

    /**
     * Joins the labels of the selected balls in child order with no separator; picks 4 and 8 give
     * "48", and no picks give an empty string.
     */
    private String getBallContent(LinearLayout layout){
        StringBuilder ball = new StringBuilder();
        for(int n = 0; n < layout.getChildCount(); n++){
            TextView tv = (TextView)layout.getChildAt(n);

            Boolean b = (Boolean)tv.getTag();

            if(b){
                ball.append(tv.getText().toString());
            }
        }

        return ball.toString();
    }

    @Override
    public LotteryBetInfo getStakeContent() {
        String ballContent = getBallContent(ballNumLayout);
        long stakeMoney = this.stakeMoney;

        LotteryBetInfo bi = new LotteryBetInfo();

        // balls@playType@stakeType@count@money
        StringBuilder sb = new StringBuilder();
        // The two leading "-" fields keep the ball digits in the third comma field; picks 4 and 8
        // with a stakeNum of 2 give "-,-,48@7@1@1@4".
        sb.append("-,-,"+ballContent).append("@")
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
        // selection recomputes stakeNum and stakeMoney from the counter.
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        // Only the text before the first "@" holds balls, and after splitting on commas the digits
        // sit at index 2.
        String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
        // Splitting on "" breaks the digits into single characters, so "48" selects balls 4 and 8;
        // this works only while every label is a single character.
        String[] ballStrs = ballNums[2].split("");

        putBallViewText(ballNumLayout, ballStrs);

        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }
}
