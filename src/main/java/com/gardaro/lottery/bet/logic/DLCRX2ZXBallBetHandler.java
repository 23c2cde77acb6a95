/*
 * Drives a lottery number-picking panel in which any number of balls can be selected together,
 * each click toggling one TextView in a LinearLayout. After each toggle the stake count from
 * BetStakeNumComputer.dlcRx2ZxStakeNum and the money at 2 per stake are pushed to a
 * StakeContentChangeListener. The listener must be set before initBallFill, which binds the layout
 * and notifies it at once. Selection lives in each view's Boolean tag, while ball_Num, stakeNum
 * and stakeMoney are shared fields kept in step by the focus and reset paths. getStakeContent
 * writes the selected balls comma-separated into an '@'-separated record that refillBallView
 * parses back.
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


public class DLCRX2ZXBallBetHandler extends BallBetHandler {
    private static final String TAG = "LILITH";

    /**
     * Number of balls requested from AutoGenerator on a shake.
     */
    private static final int DEFAULT_NUM = 2;
    private static final String PLAY_TYPE = "2";
    private String PLAY_TYPE_NAME;
    private static final String STAKE_TYPE = "1";
    private static final String PLAY_STAKE_TYPE = "21";

    private static final long PRICE = 2;
    private static final long DEFAULT_STAKE_NUM = 0;
    private static final long DEFAULT_STAKE_MONEY = 0;
    /**
     * Running count of selected balls: it rises by one for each accepted focus and falls by one
     * for each reset view, so a full reload leaves it negative until initDataForView sets it to 0.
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


    public DLCRX2ZXBallBetHandler() {
    }

    public DLCRX2ZXBallBetHandler(Context context, View v) {
        this.mContext = context;
        this.v = v;
        // Requires a non-null context; with the no-argument constructor v stays null and
        // initBallFill fails.
        this.PLAY_TYPE_NAME = context.getResources().getString(R.string.rx2);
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

    //初始化每个下注的号码view
    private void initBallView() {
        // Binds the ball row once; every later call reads ballNumLayout, so initBallFill must come
        // first.
        this.ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1);
        initDataForView();
    }


    public void initDataForView() {
        loadDataForViews(ballNumLayout);
        // Undoes the per-child decrements made by loadDataForViews before the zero-ball stake is
        // computed.
        ball_Num = 0;
        this.stakeNum = BetStakeNumComputer.dlcRx2ZxStakeNum(ball_Num);
        this.stakeMoney = this.stakeNum * PRICE;
        // Unguarded call: it throws NullPointerException if setStakeChangeListener was never
        // called.
        this.stakeChangeListener.StakeContentOnChange(this.stakeNum, this.stakeMoney);
    }

    private void loadDataForViews(LinearLayout parent) {
        // Labels the children 1, 2, … in order and makes each unselected with the shared click
        // listener.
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
        // Every ball gets a Boolean tag here, which onClick and getBallContent cast without a null
        // check.
        v.setTag(false);
    }

    private void setNaturalState(TextView v) {
        // Decrements even for a view that was not selected, which is why full reloads are followed
        // by a reset to 0.
        ball_Num--;
        v.setTextColor((mContext.getResources().getColor(R.color.red_ball_text)));
        this.stakeNum = BetStakeNumComputer.dlcRx2ZxStakeNum(ball_Num);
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
        // Checks the stake count the extra ball would give, e.g. dlcRx2ZxStakeNum(3) when two are
        // selected; above 10000 a toast is shown and nothing changes.
        long stakeNum = BetStakeNumComputer.dlcRx2ZxStakeNum(ball_Num + 1);
        if (stakeNum > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        } else {
            // Earlier balls stay focused; only the count grows by one.
            ball_Num++;
            makeSetViewIsFocus(v);
        }
    }


    private void makeSetViewIsFocus(TextView v) {
        this.stakeNum = BetStakeNumComputer.dlcRx2ZxStakeNum(ball_Num);
        this.stakeMoney = this.stakeNum * PRICE;
        v.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
        v.setTag(true);
        v.setTextColor(Color.WHITE);
        v.startAnimation(animation);
    }


    public void handleShakeBit() {
        // Clears the panel (one notification with the empty stake), focuses the generated balls,
        // then sends the recomputed stake in a second notification.
        putAutoGeneratorNum(DEFAULT_NUM);

        this.stakeNum = BetStakeNumComputer.dlcRx2ZxStakeNum(ball_Num);
        this.stakeMoney = this.stakeNum * PRICE;

        this.stakeChangeListener.StakeContentOnChange(this.stakeNum, this.stakeMoney);


    }

    private void putAutoGeneratorNum(int ballNum) {
        initDataForView();
        autoGenerator = new AutoGenerator(11, ballNum);
        ballNumbers = autoGenerator.autoNumbers();
        putBallViewText(ballNumLayout, ballNumbers);
    }

    private void putBallViewText(LinearLayout parent, String[] ballNum) {
        for (int i = 0; i < ballNum.length; i++) {
            for (int j = 0; j < parent.getChildCount(); j++) {
                TextView ballView = (TextView) parent.getChildAt(j);
                if (ballNum[i].equals(ballView.getText().toString())) {
                    // Each matching text focuses its view and adds one to ball_Num. A number
                    // repeated in the array focuses the same view again and is counted twice.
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
            // Joins the selected texts with commas in child order, so balls A and C give "A,C".
            if (selected) {
                sb.append(v.getText().toString());
                sb.append(",");
            }
        }
        // Strips the trailing comma only when something was appended, so an empty selection yields
        // an empty string.
        if (sb.length() != 0) {

            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public LotteryBetInfo getStakeContent() {
        String stakeContent = this.getBallContent(ballNumLayout);

        long stakeMoney = this.stakeMoney;

        LotteryBetInfo bi = new LotteryBetInfo();

        // Record layout is balls@PLAY_TYPE@STAKE_TYPE@1@money; for "A,C" with stakeMoney 2 it
        // reads A,C@2@1@1@2.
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
     * Fills the record from caller-supplied strings and does not read or check the panel.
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
        // Integer.parseInt throws NumberFormatException if either stored field is not a plain
        // integer.
        this.stakeNum = Integer.parseInt(oldInfo.getStakeNum());
        this.stakeMoney = Integer.parseInt(oldInfo.getStakeMoney());

        // Cuts the record at the first '@'; a record without '@' makes indexOf return -1 and
        // substring throw.
        betNum = betNum.substring(0, betNum.indexOf("@"));


        // Each comma-separated entry is focused in turn without clearing current selections, so
        // ball_Num counts on from its present value. Any match replaces the parsed stake with the
        // recomputed one.
        String[] ballNum = betNum.split(",");

        putBallViewText(ballNumLayout, ballNum);
        this.stakeChangeListener.StakeContentOnChange(this.stakeNum, this.stakeMoney);
    }

    View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            // Loads a fresh animation for this click and toggles the ball by its tag. It then
            // reports stakeNum and stakeMoney, which are unchanged if the 10000 limit refused the
            // focus.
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
