/*
 * Drives a five-row number-ball picker. Each row is a LinearLayout of TextView balls labelled from
 * 0 upward, and a tap toggles a ball between selected and unselected. Per-row selection counts
 * feed BetStakeNumComputer to give the stake count, and the cost is 2 per stake. Every change is
 * pushed to the StakeContentChangeListener, which must be set before initBallFill, retBallFill or
 * handleShakeBit, because each of them calls it. getStakeContent turns the selection into a bet
 * string, refillBallView parses that string back into selected balls, and handleShakeBit fills
 * each row with a generated pick.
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

public class P5ZXBallBetHandler extends BallBetHandler {

    private static final String TAG = "LILITH";
    private Context mContext;
    private StakeContentChangeListener stakeChangeListener;
    private View v;

    private LinearLayout firstNumLayout;
    private LinearLayout secondNumLayout;
    private LinearLayout thirdNumLayout;
    private LinearLayout fourthNumLayout;
    private LinearLayout fivethNumLayout;

    private static final String PLAY_TYPE = "1";
    private static final String STAKE_TYPE = "1";

    private static final int DEFAULT_NUM = 1;
    private static final long DEFAULT_STAKE_NUM = 0;
    private static final long DEFAULT_STAKE_MONEY = 0;

    /**
     * Count of selected balls in each row. The stake count is recomputed from these five, and the
     * parent layout's tag ("first" to "fiveth") decides which counter a ball updates.
     */
    private int fir_Num = 0;
    private int sec_Num = 0;
    private int thi_Num = 0;
    private int fou_Num = 0;
    private int fiv_Num = 0;

    /**
     * Last computed stake count and its cost (stakeNum times PRICE), sent to the listener and
     * written into the bet info.
     */
    private long stakeNum = 0;
    private long stakeMoney = 0;
    private Animation animation;

    /**
     * The same five rows as the fields above, in row order, so the random pick can loop over them;
     * filled in initBallView.
     */
    private LinearLayout[] allNumLayout = new LinearLayout[5];
    private AutoGenerator autoGenerator;
    private String[] ballNumbers;
    private String PLAY_TYPE_NAME;

    private static final long PRICE = 2l;
    private static final String PLAY_STAKE_TYPE = "11";

    public P5ZXBallBetHandler() {
        super();
    }

    public P5ZXBallBetHandler(Context context, View v) {
        super();
        this.mContext = context;
        this.v = v;
        this.PLAY_TYPE_NAME = context.getResources().getString(R.string.pttz);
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
        firstNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_1);
        secondNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_2);
        thirdNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_3);
        fourthNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_4);
        fivethNumLayout = (LinearLayout) v.findViewById(R.id.qxcbet_ball_5);
        allNumLayout[0] = firstNumLayout;
        allNumLayout[1] = secondNumLayout;
        allNumLayout[2] = thirdNumLayout;
        allNumLayout[3] = fourthNumLayout;
        allNumLayout[4] = fivethNumLayout;
        initDataForView();
    }

    /**
     * Resets every row to unselected and reports the stake for zero selections. The counters are
     * zeroed only after the loops, because setViewIsNatural decrements the row counter for each
     * ball it resets; without the reset, each counter would end below zero by the number of balls
     * in its row.
     */
    public void initDataForView() {
        loadDataForViews(firstNumLayout);
        loadDataForViews(secondNumLayout);
        loadDataForViews(thirdNumLayout);
        loadDataForViews(fourthNumLayout);
        loadDataForViews(fivethNumLayout);
        fir_Num = 0;
        sec_Num = 0;
        thi_Num = 0;
        fou_Num = 0;
        fiv_Num = 0;
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num);
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * Labels the children 0, 1, 2, … in child order, so a row of ten balls shows 0 to 9. These
     * labels are what getBallContent and putBallViewText match on. Every child is cast to
     * TextView.
     */
    private void loadDataForViews(LinearLayout layout) {
        int ballNum = 0;
        for (int n = 0; n < layout.getChildCount(); n++) {
            TextView tv = (TextView) layout.getChildAt(n);
            tv.setText(String.valueOf(ballNum++));
            setViewIsNatural(tv);
        }
    }

    View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);
            // The Boolean tag, set on every ball by loadDataForViews, is the selection flag that
            // decides which way the tap toggles.
            Boolean b = (Boolean) tv.getTag();
            if (!b) {
                setViewIsFocus(tv);
            } else {
                setViewIsNatural(tv);
            }
            // Reports whatever stakeNum holds now, which is unchanged when the stake limit refused
            // the selection.
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    };

    private void setViewIsNatural(TextView tv) {
        tv.setOnClickListener(viewOnClick);
        setNaturalState(tv);
        tv.setTag(false);
    }

    /**
     * Decrements the row counter without checking the ball's previous state. It is correct only
     * when a selected ball is being deselected, or when the counters are reset afterwards, as
     * initDataForView does.
     */
    private void setNaturalState(TextView tv) {
        if (((LinearLayout) tv.getParent()).getTag().equals("first")) {
            fir_Num--;
        } else if (((LinearLayout) tv.getParent()).getTag().equals("second")) {
            sec_Num--;
        } else if (((LinearLayout) tv.getParent()).getTag().equals("third")) {
            thi_Num--;
        } else if (((LinearLayout) tv.getParent()).getTag().equals("fourth")) {
            fou_Num--;
        } else if (((LinearLayout) tv.getParent()).getTag().equals("fiveth")) {
            fiv_Num--;
        }
        tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num);
        stakeMoney = stakeNum * PRICE;
        tv.setBackgroundResource(R.drawable.lottery_greyball_small);
    }

    private void setViewIsFocus(TextView tv) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
        animation.setFillAfter(false);
        tv.setOnClickListener(viewOnClick);
        setFocusState(tv);
    }

    /**
     * Checks the stake count that the extra ball would produce before committing. If it would pass
     * 10000, a toast is shown and the ball keeps its unselected tag and look. A parent tag other
     * than the five names leaves the ball unchanged.
     */
    private void setFocusState(TextView tv) {
        if (((LinearLayout) tv.getParent()).getTag().equals("first")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num + 1, sec_Num, thi_Num, fou_Num, fiv_Num) > 10000L) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                fir_Num++;
                makeSetViewIsFocus(tv);
            }
        } else if (((LinearLayout) tv.getParent()).getTag().equals("second")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num + 1, thi_Num, fou_Num, fiv_Num) > 10000L) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                sec_Num++;
                makeSetViewIsFocus(tv);
            }
        } else if (((LinearLayout) tv.getParent()).getTag().equals("third")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num + 1, fou_Num, fiv_Num) > 10000L) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                thi_Num++;
                makeSetViewIsFocus(tv);
            }
        } else if (((LinearLayout) tv.getParent()).getTag().equals("fourth")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num + 1, fiv_Num) > 10000L) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                fou_Num++;
                makeSetViewIsFocus(tv);
            }
        } else if (((LinearLayout) tv.getParent()).getTag().equals("fiveth")) {
            if (BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num + 1) > 10000L) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                fiv_Num++;
                makeSetViewIsFocus(tv);
            }
        }
    }

    /**
     * The caller has already incremented the row counter, so the recomputed stake includes this
     * ball. Setting the tag to true makes the next tap deselect it.
     */
    private void makeSetViewIsFocus(TextView tv) {
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(fir_Num, sec_Num, thi_Num, fou_Num, fiv_Num);
        stakeMoney = stakeNum * PRICE;
        tv.setBackgroundResource(R.drawable.lotterybet_redball_small);
        tv.setTag(true);
        tv.setTextColor(Color.WHITE);
        tv.startAnimation(animation);
    }

    /**
     * Clears all rows and selects one generated ball per row. It then takes the stake from fixed
     * counts of one per row, not from the counters.
     */
    public void handleShakeBit() {
        putAutoGeneratorNum(1);
        stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(1, 1, 1, 1, 1);
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    private void putAutoGeneratorNum(int num) {
        initDataForView();
        for (int i = 0; i < allNumLayout.length; i++) {
            // Creates a new AutoGenerator for each row so each row gets its own draw. Its strings
            // are then matched against the ball labels.
            autoGenerator = new AutoGenerator(10, num, true);
            ballNumbers = autoGenerator.autoNumbers();
            putBallViewText(allNumLayout[i], ballNumbers);
        }
    }

    /**
     * Selects each ball whose label equals one of the strings, going through setViewIsFocus so the
     * counters and the stake limit apply. Strings that match no label, such as an empty string,
     * are ignored.
     */
    private void putBallViewText(LinearLayout layouts, String[] numbers) {
        for (int i = 0; i < numbers.length; i++) {
            for (int k = 0; k < layouts.getChildCount(); k++) {
                TextView tv = (TextView) layouts.getChildAt(k);
                if (numbers[i].equals(tv.getText().toString())) {
                    setViewIsFocus(tv);
                }
            }
        }
    }

    /**
     * Concatenates the labels of selected balls in child order with no separator; for example,
     * selected balls 1 and 3 give "13". Returns an empty string when nothing is selected.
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
        String fir = getBallContent(firstNumLayout);
        String sec = getBallContent(secondNumLayout);
        String thi = getBallContent(thirdNumLayout);
        String fou = getBallContent(fourthNumLayout);
        String fiv = getBallContent(fivethNumLayout);
        long lotteryPrice = stakeMoney;
        LotteryBetInfo bi = new LotteryBetInfo();
        // With rows "13", "2", "0", "79", "4" and stakeMoney 24, this yields
        // "13,2,0,79,4,@1@1@@24". The comma before the first "@" comes from the trailing ",", and
        // refillBallView relies on this layout when splitting.
        bi.setBetNum(fir + "," + sec + "," + thi + "," + fou + "," + fiv + "," + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@@" + lotteryPrice);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(stakeMoney));
        return bi;
    }

    /**
     * Builds the same format from parts that are already serialised. BallContent is inserted as
     * is, so it must carry its own commas, and stakeMoney is kept as the given string.
     */
    public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
    }

    public void refillBallView(LotteryBetInfo betInfo) {
        String betNum = betInfo.getBetNum();
        // parseInt throws NumberFormatException on non-numeric stake fields, and both values pass
        // through int before being stored as long.
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        // Takes everything before the first "@" and splits on commas. split drops the trailing
        // empty field after the last comma, so "13,2,0,79,4," gives 13, 2, 0, 79 and 4.
        String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split(",");
        // split("") yields one string per character, so "79" selects balls 7 and 9. The row
        // counters are not reset here, so these balls are added to whatever is already selected.
        String[] fir = ballNums[0].split("");
        String[] sec = ballNums[1].split("");
        String[] thi = ballNums[2].split("");
        String[] fou = ballNums[3].split("");
        String[] fiv = ballNums[4].split("");
        putBallViewText(firstNumLayout, fir);
        putBallViewText(secondNumLayout, sec);
        putBallViewText(thirdNumLayout, thi);
        putBallViewText(fourthNumLayout, fou);
        putBallViewText(fivethNumLayout, fiv);
        // Each ball selected above recomputes stakeNum and stakeMoney from the counters. Whenever
        // any ball was selected, the listener therefore receives those recomputed figures instead
        // of the parsed ones.
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

}
