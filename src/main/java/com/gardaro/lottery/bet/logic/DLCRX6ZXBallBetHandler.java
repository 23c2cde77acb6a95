/*
 * Drives one row of number balls for a pick-six bet. initBallFill finds the row in the supplied
 * view, labels each child TextView and marks it unselected, and each tap switches a ball between
 * grey and red. The count of selected balls becomes a stake count through
 * BetStakeNumComputer.dlcRx6ZxStakeNum and money at PRICE per stake, and changes are sent to the
 * StakeContentChangeListener. handleShakeBit replaces the selection with DEFAULT_NUM generated
 * numbers, getStakeContent packs the selection into an '@'-separated bet string, and
 * refillBallView restores a stored bet. The two-argument constructor and setStakeChangeListener
 * must both run before initBallFill.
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

public class DLCRX6ZXBallBetHandler extends BallBetHandler{

    private Context mContext ;
    private View v ;
    /**
     * Count of selected balls and the only input to the stake count; each ball's Boolean tag marks
     * membership.
     */
    private int ball_Num = 0 ;
    private long stakeNum = 0 ;
    private long stakeMoney = 0 ;
    /**
     * Money per stake: where stakeMoney is computed here it equals stakeNum times 2, so 7 stakes
     * cost 14.
     */
    private static final long PRICE = 2 ;
    private static final long DEFAULT_STAKE_NUM = 0 ;
    private static final long DEFAULT_STAKE_MONEY = 0 ;
    private static final String TAG = "MIRABEL" ;
    private static final String PLAY_TYPE = "6" ;
    private static final String STAKE_TYPE = "1" ;
    private static final String PLAY_STAKE_TYPE = "61" ;  //第一位玩法，第二位投注方式
    private static final int DEFAULT_NUM = 6 ;
    /**
     * Read from the rx6 string resource; it remains null when the no-argument constructor is used.
     */
    private String PLAY_TYPE_NAME ;

    private LinearLayout ballNumLayout ;
    private StakeContentChangeListener stakeChangeListener ;
    private Animation animation ;
    private AutoGenerator autoGenerator ;
    private String[] ballNumbers ;


    public DLCRX6ZXBallBetHandler(Context c , View view){
        mContext = c ;
        v = view ;
        PLAY_TYPE_NAME = c.getResources().getString(R.string.rx6) ;
    }

    public DLCRX6ZXBallBetHandler(){
    }

    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener ;
    }

    @Override
    public void retBallFill(){
        initDataForView() ;
    }

    @Override
    public void initBallFill(){
        initDispatcherView() ;
        initBallView() ;
    }

    private void initDispatcherView() {
        loadListener() ;
    }

    private void loadListener(){

    }

    private void initBallView() {

        // The casts in this class require every child of this layout to be a TextView.
        ballNumLayout = (LinearLayout) v.findViewById(R.id.d3bet_ball_1) ;

        initDataForView() ;
    }

    public void initDataForView(){
        loadDataForViews(ballNumLayout);
        // setViewIsNatural lowers ball_Num once per ball during the reset above, so zeroing must
        // come afterwards or the count would end negative.
        ball_Num = 0 ;
        stakeNum = BetStakeNumComputer.dlcRx6ZxStakeNum(ball_Num) ;
        stakeMoney = stakeNum * PRICE ;
        stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney) ;
    }

    private void loadDataForViews(LinearLayout layout) {
        int ballNum = 0 ;
        for (int n = 0; n < layout.getChildCount() ; n++){
            TextView tv = (TextView) layout.getChildAt(n) ;
            // Labels run from 1 in child order; matching by text elsewhere depends on this format.
            tv.setText(BetUtils.int2Str(++ballNum));
            setViewIsNatural(tv);
        }
    }

    private void setViewIsNatural(TextView tv) {
        tv.setOnClickListener(viewOnClick) ;
        setNaturalState(tv) ;
        // The click handler and getBallContent unbox this tag as the selection flag.
        tv.setTag(false) ;
    }

    private void setNaturalState(TextView tv) {
        ball_Num -=1 ;
        tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
        stakeNum = BetStakeNumComputer.dlcRx6ZxStakeNum(ball_Num) ;
        stakeMoney = stakeNum * PRICE ;
        tv.setBackgroundResource(R.drawable.lottery_greyball_smaller);
    }

    private void setViewIsFocus(TextView tv){
        animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
        animation.setFillAfter(false);

        tv.setOnClickListener(viewOnClick) ;
        setFocusState(tv) ;
    }

    private void setFocusState(TextView tv){
        // Checks the stake count one more ball would produce; above 10000 a toast is shown and
        // neither tag nor counts change.
        if (BetStakeNumComputer.dlcRx6ZxStakeNum(ball_Num + 1) > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        }else {
            ball_Num +=1;
            makeSetViewIsFocus(tv) ;
        }
    }

    private void makeSetViewIsFocus(TextView tv){
        stakeNum = BetStakeNumComputer.dlcRx6ZxStakeNum(ball_Num) ;
        stakeMoney = stakeNum * PRICE ;
        tv.setBackgroundResource(R.drawable.lotterybet_redball_smaller);
        tv.setTag(true) ;
        tv.setTextColor(Color.WHITE);
        tv.startAnimation(animation);
    }

    public void handleShakeBit() {
        putAutoGeneratorNum(DEFAULT_NUM) ;
        // Uses the count of balls actually selected, which can be fewer if some generated numbers
        // matched no label, then notifies once.
        stakeNum = BetStakeNumComputer.dlcRx6ZxStakeNum(ball_Num) ;
        stakeMoney = stakeNum * PRICE ;
        stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney) ;
    }


    private void putAutoGeneratorNum(int num){
        // Resets the row first, so generated numbers replace the previous pick.
        initDataForView();
        autoGenerator = new AutoGenerator(11, num);
        ballNumbers = autoGenerator.autoNumbers();
        putBallViewText(ballNumLayout, ballNumbers);
    }

    private void putBallViewText(LinearLayout layouts , String[] str){
        for (int i = 0; i < str.length; i++){
            for (int k = 0; k < layouts.getChildCount(); k++){
                TextView tv = (TextView) layouts.getChildAt(k) ;
                // Text comparison against the int2Str labels; unmatched numbers select nothing.
                if (str[i].equals(tv.getText().toString()))
                    setViewIsFocus(tv) ;
            }
        }
    }





    View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v ;
            animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
            animation.setFillAfter(false);
            Boolean b = (Boolean)tv.getTag() ;
            if (!b)
                setViewIsFocus(tv);
            else setViewIsNatural(tv);

            // Sends the post-toggle fields, which stay as before when the limit refused a ball.
            stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
        }
    };

    private String getBallContent(LinearLayout layout){
        StringBuilder ball = new StringBuilder();
        for (int n = 0 ; n < layout.getChildCount() ; n++){
            TextView tv = (TextView) layout.getChildAt(n) ;
            Boolean b = (Boolean)tv.getTag() ;
            if (b) {
                ball.append(tv.getText().toString()) ;
                ball.append(",") ;
            }
        }
        // Strips the final comma; an empty selection yields the empty string.
        return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "" ;
    }

    @Override
    public LotteryBetInfo getStakeContent(){
        String BallContent = getBallContent(ballNumLayout) ;
        long stakeMoney = this.stakeMoney ;
        StringBuilder betContent = new StringBuilder();
        LotteryBetInfo bi = new LotteryBetInfo() ;
        // Labels joined by commas, then '@6@1@1@' and the money; seven stakes end the string with
        // '@6@1@1@14'.
        betContent.append(BallContent).append("@").append(PLAY_TYPE).append("@").
                append(STAKE_TYPE).append("@1@").append(stakeMoney) ;
        bi.setBetNum(betContent.toString()) ;
        bi.setBetPlayType(PLAY_STAKE_TYPE) ;
        bi.setBetPlayTypeName(PLAY_TYPE_NAME) ;
        bi.setStakeNum(String.valueOf(stakeNum)) ;
        bi.setStakeMoney(String.valueOf(this.stakeMoney)) ;
        return  bi ;
    }


    /**
     * Produces the same format from caller values without reading or changing this handler's
     * selection.
     */
    public LotteryBetInfo getStakeContent(String BallContent , String stakeMoney , String stakeNums , String PLAY_TYPE_NAME){
        LotteryBetInfo bi = new LotteryBetInfo() ;
        StringBuilder betContent = new StringBuilder();
        betContent.append(BallContent).append("@").append(PLAY_TYPE).append("@").
                append(STAKE_TYPE).append("@1@").append(stakeMoney) ;
        bi.setBetNum(betContent.toString()) ;
        bi.setBetPlayType(PLAY_STAKE_TYPE) ;
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums) ;
        bi.setStakeMoney(stakeMoney) ;
        return bi ;
    }

    public void refillBallView(LotteryBetInfo betInfo){
        String betNum = betInfo.getBetNum() ;
        stakeNum = Integer.parseInt(betInfo.getStakeNum()) ;
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney()) ;
        // Only the text before the first '@' holds labels; no '@' makes substring throw, and
        // non-numeric counts make parseInt throw above.
        String[] ballNums = betNum.substring(0,betNum.indexOf("@")).split(",") ;
        // Selecting each stored ball recomputes stakeNum and stakeMoney from ball_Num, replacing
        // the parsed values whenever a ball matches.
        putBallViewText(ballNumLayout, ballNums);
        stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney) ;
    }

}
