/*
 * Drives a lottery number-picking panel in which at most one ball is selected at a time. The panel
 * is a LinearLayout of TextViews labelled from 1 upward through BetUtils.int2Str, and each click
 * toggles one ball. After each change the stake count from BetStakeNumComputer.dlcQyZxStakeNum and
 * the money (count times a price of 2) go to a StakeContentChangeListener. Selection lives in each
 * view's Boolean tag, while ball_Num, stakeNum and stakeMoney are shared fields that the focus,
 * reset, shake and refill paths all rewrite. getStakeContent writes the selected ball into an
 * '@'-separated record, and refillBallView reads that record back into the panel.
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


public class DLCQYZXBallBetHandler extends BallBetHandler {
    private static final String TAG = "LILITH";

    private static final int DEFAULT_NUM = 1;
    private static final String PLAY_TYPE = "1";
    private String PLAY_TYPE_NAME;
    private static final String STAKE_TYPE = "1";
    private static final String PLAY_STAKE_TYPE = "11";

    /**
     * Money per stake: every computed stakeMoney is stakeNum * PRICE, so 3 stakes give 6.
     */
    private static final long PRICE = 2;
    private static final long DEFAULT_STAKE_NUM = 0;
    private static final long DEFAULT_STAKE_MONEY = 0;
    /**
     * Selected-ball count as tracked here; setNaturalState lowers it once for every view it
     * resets, so a full reload drives it below zero until a caller sets it back to 0.
     */
    private int ball_Num = 0;
    private long stakeNum = DEFAULT_STAKE_NUM;

    private long stakeMoney = DEFAULT_STAKE_MONEY;
    private Context mContext;
    private View v;
    private AutoGenerator autoGenerator;
    private Animation animation;

    private StakeContentChangeListener stakeChangeListener;

    private LinearLayout ballNumLayout;
    private String[] ballNumbers;


    public DLCQYZXBallBetHandler() {
    }

    public DLCQYZXBallBetHandler(Context context, View v) {
        this.mContext = context;
        this.v = v;
        // Needs a non-null context; the no-argument constructor leaves mContext and v null, and
        // initBallFill then fails on v.findViewById.
        this.PLAY_TYPE_NAME = context.getResources().getString(R.string.qyzx);
    }


    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    @Override
    public void retBallFill() {
        // Returns every ball to unselected and reports the zero-ball stake to the listener.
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

    //初始化每个下注的号码view
    private void initBallView() {
        // Binds the ball row once; clicks, shakes, refills and getStakeContent all read
        // ballNumLayout, so initBallFill must run first, and after setStakeChangeListener.
        this.ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
        initDataForView();
    }


    public void initDataForView() {
        loadDataForViews(ballNumLayout);
        // loadDataForViews has decremented ball_Num once per child, so it is reset before the
        // zero-ball stake is computed.
        ball_Num = 0;
        this.stakeNum = BetStakeNumComputer.dlcQyZxStakeNum(ball_Num);
        this.stakeMoney = this.stakeNum * PRICE;
        // Unguarded call: a listener must already be set, or this throws NullPointerException.
        this.stakeChangeListener.StakeContentOnChange(this.stakeNum, this.stakeMoney);
    }

    private void loadDataForViews(LinearLayout parent) {
        // Labels the children in order (first child 1, second 2, …) and returns each to
        // unselected, which also re-attaches the shared click listener.
        for (int i = 0, numPlay = 0; i < parent.getChildCount(); i++) {
            TextView v = (TextView) parent.getChildAt(i);
            numPlay++;
            v.setText(BetUtils.int2Str(numPlay));
            setViewIsNatural(v);
        }
    }


    private void setViewIsNatural(TextView v) {
        v.setOnClickListener(viewOnClick);
        setNaturalState(v);
        // The Boolean tag is the selection flag that onClick and getBallContent cast without a
        // null check, so each ball must pass through here before it is clicked or read.
        v.setTag(false);
    }

    private void setNaturalState(TextView v) {
        ball_Num--;
        v.setTextColor((mContext.getResources().getColor(R.color.red_ball_text)));
        this.stakeNum = BetStakeNumComputer.dlcQyZxStakeNum(ball_Num);
        this.stakeMoney = this.stakeNum * PRICE;
        v.setBackgroundResource(R.drawable.lottery_greyball_smaller);
    }

    //当号码被选中时调用
    private void setViewIsFocus(TextView v) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
        animation.setFillAfter(false);
        v.setOnClickListener(viewOnClick);
        setFocusState(v);
    }

    private void setFocusState(TextView v) {
        // The 10000-stake check uses the count from before the reset below; above the limit the
        // click only shows a toast and the ball stays unselected.
        long stakeNum = BetStakeNumComputer.dlcQyZxStakeNum(ball_Num + 1);
        if (stakeNum > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        } else {
            // Single selection: every ball is reset first, so choosing a new ball drops the
            // previous one and the count ends at exactly 1.
            loadDataForViews(ballNumLayout);
            ball_Num = 0;
            ball_Num++;
            makeSetViewIsFocus(v);
        }
    }


    private void makeSetViewIsFocus(TextView v) {
        this.stakeNum = BetStakeNumComputer.dlcQyZxStakeNum(ball_Num);
        this.stakeMoney = this.stakeNum * PRICE;
        v.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
        v.setTag(true);
        v.setTextColor(Color.WHITE);
        // Plays the animation just loaded in setViewIsFocus.
        v.startAnimation(animation);
    }


    public void handleShakeBit() {
        // putAutoGeneratorNum first clears the panel, which notifies the listener with the empty
        // stake. It then focuses the generated ball, and the recomputed stake is sent in a second
        // notification.
        putAutoGeneratorNum(DEFAULT_NUM);

        this.stakeNum = BetStakeNumComputer.dlcQyZxStakeNum(ball_Num);
        this.stakeMoney = this.stakeNum * PRICE;

        this.stakeChangeListener.StakeContentOnChange(this.stakeNum, this.stakeMoney);


    }

    private void putAutoGeneratorNum(int ballNum) {
        initDataForView();
        // Generated numbers are matched to balls by their text, so a number written differently
        // from the int2Str labels selects nothing.
        autoGenerator = new AutoGenerator(11, ballNum);
        ballNumbers = autoGenerator.autoNumbers();
        putBallViewText(ballNumLayout, ballNumbers);
    }

    private void putBallViewText(LinearLayout parent, String[] ballNum) {
        for (int i = 0; i < ballNum.length; i++) {
            for (int j = 0; j < parent.getChildCount(); j++) {
                TextView ballView = (TextView) parent.getChildAt(j);
                // Each match focuses its view, and each focus resets the others, so with several
                // entries only the last match stays selected.
                if (ballNum[i].equals(ballView.getText().toString())) {
                    this.setViewIsFocus(ballView);
                }
            }
        }
    }


    private String getBallContent(LinearLayout parent) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView v = (TextView) parent.getChildAt(i);
            Boolean selected = (Boolean) v.getTag();
            // Appends the selected texts with no separator; under single selection this yields one
            // ball's text, or an empty string when none is selected.
            if (selected) {
                sb.append(v.getText().toString());
            }
        }
        return sb.toString();
    }

    @Override
    public LotteryBetInfo getStakeContent() {
        String stakeContent = this.getBallContent(ballNumLayout);

        long stakeMoney = this.stakeMoney;

        LotteryBetInfo bi = new LotteryBetInfo();

        // Record layout is balls@PLAY_TYPE@STAKE_TYPE@1@money; for ball text B and stakeMoney 2 it
        // reads B@1@1@1@2.
        bi.setBetNum(stakeContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@" + 1 + "@" + stakeMoney);
        /* 投注玩法 */
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        /* 玩法名称 */
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        /* 注数*/
        bi.setStakeNum(String.valueOf(stakeNum));
        /* 金额*/
        bi.setStakeMoney(String.valueOf(this.stakeMoney));

        return bi;
    }

    /**
     * Builds the same record from values passed in by the caller without reading the panel, so
     * those strings are not checked against the current selection.
     */
    public LotteryBetInfo getStakeContent(String ballContent, String stakeMoney, String stakeNums, String playTypeName) {
        LotteryBetInfo bi = new LotteryBetInfo();

        bi.setBetNum(ballContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@" + 1 + "@" + stakeMoney);
        /* 投注玩法 */
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        /* 玩法名称 */
        bi.setBetPlayTypeName(playTypeName);
        /* 注数*/
        bi.setStakeNum(stakeNums);
        /* 金额*/
        bi.setStakeMoney(stakeMoney);

        return bi;
    }

    public void refillBallView(LotteryBetInfo oldInfo) {
        String betNum = oldInfo.getBetNum();
        // Integer.parseInt throws NumberFormatException if either stored stake field is not a
        // plain integer.
        this.stakeNum = Integer.parseInt(oldInfo.getStakeNum());
        this.stakeMoney = Integer.parseInt(oldInfo.getStakeMoney());

        // Keeps only the ball part before the first '@'; if betNum has no '@', indexOf returns -1
        // and substring throws.
        betNum = betNum.substring(0, betNum.indexOf("@"));


        String[] ballNum = betNum.split(",");

        // Focusing recomputes stakeNum and stakeMoney, so the parsed values reach the listener
        // only when no ball text matches.
        putBallViewText(ballNumLayout, ballNum);
        this.stakeChangeListener.StakeContentOnChange(this.stakeNum, this.stakeMoney);
    }

    View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            // Reloads the animation for this click and toggles the ball by its tag. It then
            // reports the fields, which the focus or reset path has already updated; a focus
            // refused by the limit reports them unchanged.
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);
            Boolean flag = (Boolean) tv.getTag();
            if (!flag) {
                setViewIsFocus(tv);
            } else {
                setViewIsNatural(tv);
            }
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };


}
