/*
 * Drives a ball-selection bet screen: numbered ball TextViews in four rows are toggled by taps or
 * filled by a random pick, and the count of chosen balls becomes a stake count and a price that
 * are pushed to a StakeContentChangeListener. The two-argument constructor, then
 * setStakeChangeListener, then initBallFill must run in that order, since the view lookups need
 * the context and root view and every reset notifies the listener. Selection lives in each ball's
 * Boolean tag, while redNum, stakeNum and stakeMoney are shared counters that every path updates.
 * getStakeContent reads the tags back into an '@'-separated bet string, and refillBallView parses
 * such a string to restore the selection.
 */
package com.gardaro.lottery.bet.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.PopupItemAdapter;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.AutoGenerator;
import com.gardaro.lottery.utils.BetUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.BallNumText;
import com.gardaro.lottery.view.PopupView;

/**
 * Selection state lives in the ball views themselves, so any method that reads or clears the
 * selection walks all four rows.
 */
@SuppressLint("ParserError")
public class QLCZXBallBetHandler extends BallBetHandler {

    // 默认机选个数
    private final static int DEFAULT_RED_NUM = 7;

    // 注数
    private final static long DEFAULT_STAKE_NUM = 0;

    // 投注金额
    private final static long DEFAULT_STAKE_MONEY = 0;

    /**
     * Price of one stake; wherever money is computed here it is stakeNum times this, so 8 stakes
     * cost 16.
     */
    private final static long PRICE = 2;

    /**
     * Written as the second '@' field of the bet string built by both getStakeContent overloads.
     */
    private final static String PLAY_TYPE = "1";

    /**
     * Passed as the bet play type, separate from the bet string.
     */
    private final static String PLAY_STAKE_TYPE = "11";

    /**
     * Written as the third '@' field of the bet string.
     */
    private final static String STAKE_TYPE = "1";

    private Context mContext;

    private View v;

    private static final String TAG = "LILITH";
    
    /**
     * Count of selected balls: raised on each accepted selection and lowered on each reset to
     * grey, including the bulk reset in loadDataForViews, so callers of that method reset or
     * overwrite it afterwards.
     */
    private int redNum = 0;

    private long stakeNum = DEFAULT_STAKE_NUM;

    private long stakeMoney = DEFAULT_STAKE_MONEY;

    /**
     * Filled in initBallView; balls are numbered across these rows in order.
     */
    private LinearLayout[] redNumLayout = new LinearLayout[4];

    private StakeContentChangeListener stakeChangeListener;

    private TextView red_randomButton;

    private BallNumText red_numView;

    private AutoGenerator red_autoGenerator, blue_autoGenerator;

    private String[] redNumbers, blueNumbers ;

    /**
     * Loaded from a string resource in the constructor and reported as the play type name.
     */
    private String PLAY_TYPE_NAME;
    
    private Animation animation;

    private RandomViewListener mRandomViewListener ;

    /**
     * Leaves the context and root view null, so initBallFill cannot be used on an instance built
     * this way.
     */
    public QLCZXBallBetHandler() {
        super();
    }

    public QLCZXBallBetHandler(Context context, View view) {
        mContext = context;
        v = view;
        PLAY_TYPE_NAME =context.getResources().getString(R.string.pttz);
    }

    /**
     * 设置自定义监听器
     *
     * @param stakeChangeListener
     */
    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    @Override
    public void retBallFill() {
        // Clears every ball back to grey and reports zero selected balls.
        initDataForView();
    }

    @Override
    public void initBallFill() {
        // The random-pick controls are wired first; initBallView then numbers the balls and
        // notifies the listener, so stakeChangeListener must already be set.
        initDispatcherView();
        initBallView();
    }

    /**
     * 初始化视图
     */
    private void initDispatcherView() {
        red_randomButton = (TextView) v.findViewById(R.id.ssc_redrandom_button);
        red_numView = (BallNumText) v.findViewById(R.id.ssc_red_num);
        loadListener();
    }
    
    private void loadListener(){
        mRandomViewListener = new RandomViewListener();
        red_randomButton.setOnClickListener(mRandomViewListener);
        red_numView.setOnClickListener(mRandomViewListener);
    }

    /**
     * 初始化View
     */
    private void initBallView() {
        LinearLayout l1 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_1);
        LinearLayout l2 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_2);
        LinearLayout l3 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_3);
        LinearLayout l4 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_4);
        redNumLayout[0] = l1;
        redNumLayout[1] = l2;
        redNumLayout[2] = l3;
        redNumLayout[3] = l4;
        initDataForView();
    }

    /**
     * 给BallView加载数据
     */
    public void initDataForView() {
        // 所有号码恢复为未选中状态
        loadDataForViews(redNumLayout);
        // loadDataForViews lowered redNum once per ball, so it is reset to zero here before the
        // stake figures are recomputed and sent to the listener.
        redNum = 0;
        stakeNum = BetStakeNumComputer.qlcZXStakeNum(redNum);
        stakeMoney = stakeNum * PRICE;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }

    /**
     * 给ball view加载数据
     *
     * @param layouts
     */
    private void loadDataForViews(LinearLayout[] layouts) {
        // Numbers run on across rows rather than restarting, so with rows of n balls the first
        // ball of the second row gets number n+1.
        int ballNum = 0;
        for(int m = 0; m < layouts.length; m++){
            for(int n= 0; n<layouts[m].getChildCount(); n++){
                TextView tv = (TextView)layouts[m].getChildAt(n);
                ballNum++;
                tv.setText(BetUtils.int2Str(ballNum));
                setViewIsNatural(tv);
            }
        }
    }

    /**
     * 号码自然地状态，灰色球
     *
     * @param tv
     */
    private void setViewIsNatural(TextView tv) {
    	tv.setOnClickListener(viewOnClick);
        setNaturalState(tv);
        // A false tag is what viewOnClick and getBallContent read as unselected; every ball needs
        // a tag before either is used.
        tv.setTag(false);
    }

    /**
     * 号码自然地状态，灰色球
     *
     * @param tv
     */
    private void setNaturalState(TextView tv) {
    	tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
        // The count drops even when the ball was already grey.
        redNum--;
        stakeNum = BetStakeNumComputer.qlcZXStakeNum(redNum);
        stakeMoney = stakeNum * PRICE;
        // 号码自然的状态是灰色
        tv.setBackgroundResource(R.drawable.lottery_greyball);
    }
    
    private void setViewIsFocus(TextView tv) {
    	// A fresh animation is loaded per selection because setFocusState starts it on the ball;
    	// with fill-after off the ball returns to its normal drawing when it ends.
    	animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
    	animation.setFillAfter(false);
    	tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
    }
    
    private void setFocusState(TextView tv) {
        // A selection is refused with a toast if it would make more than 21 balls or a stake count
        // above 10000; both checks use redNum+1 before anything changes, so a refused ball stays
        // grey and the counters stay as they were.
        if (redNum + 1 > 21) {
            ToastUtil.showToast(mContext, R.string.red_num_more);
        } else {
            if (BetStakeNumComputer.qlcZXStakeNum(redNum + 1) > 10000) {
                ToastUtil.showToast(mContext, R.string.stake_money_more);
            } else {
                redNum++;
                stakeNum = BetStakeNumComputer.qlcZXStakeNum(redNum);
                stakeMoney = stakeNum * PRICE;
                tv.setBackgroundResource(R.drawable.lotterybet_redball);
                tv.setTag(true);
                tv.setTextColor(Color.WHITE);
                tv.startAnimation(animation);
            }
        }
    }
    
    /**
     * 红球机选
     */
    public void RandomRed() {
        // The count shown in red_numView is checked first; if its stake count is above 10000 only
        // a toast is shown and the current selection stays.
        if (BetStakeNumComputer.qlcZXStakeNum(red_numView.getNumText()) > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        } else {
            putAutoGeneratorRedNum(red_numView.getNumText());
            // The random fill runs first and redNum is then overwritten with the requested count,
            // replacing whatever the reset and focus calls left in it.
            redNum = red_numView.getNumText();
            stakeNum = BetStakeNumComputer.qlcZXStakeNum(redNum);
            stakeMoney = stakeNum * PRICE;
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    }
    
    /**
     * 摇一摇机选
     */
    public void handleShakeBit() {
        // Same steps as RandomRed, reached from a shake rather than a tap.
        if (BetStakeNumComputer.qlcZXStakeNum(red_numView.getNumText()) > 10000) {
            ToastUtil.showToast(mContext, R.string.stake_money_more);
        } else {
            putAutoGeneratorRedNum(red_numView.getNumText());
            redNum = red_numView.getNumText();
            stakeNum = BetStakeNumComputer.qlcZXStakeNum(redNum);
            stakeMoney = stakeNum * PRICE;
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
    }

    /**
     * 红球机选号
     *
     * @param num
     */
    private void putAutoGeneratorRedNum(int num) {
        loadDataForViews(redNumLayout);
        // The generated strings select balls only where they equal the text int2Str wrote, since
        // putBallViewText compares by string equality.
        red_autoGenerator = new AutoGenerator(30, num);
        redNumbers = red_autoGenerator.autoNumbers();
        putBallViewText(redNumLayout, redNumbers);
    }

    /**
     * 回填数字
     *
     * @param layouts
     * @param numbers
     */
    private void putBallViewText(LinearLayout[] layouts, String[] numbers) {
        // Each number is compared against every ball; numbers matching no ball are skipped, and
        // each match goes through setFocusState, so the 21-ball and 10000-stake guards still
        // apply.
        for (int i = 0; i < numbers.length; i++) {
            for (int j = 0; j < layouts.length; j++) {
                for(int k = 0; k < layouts[j].getChildCount(); k++) {
                    TextView tv = (TextView) layouts[j].getChildAt(k);
                    if (numbers[i].equals(tv.getText().toString())) {
                        setViewIsFocus(tv);
                    }
                }
            }
        }
    }

    /**
     * 返回投注内容
     *
     * @param layout
     * @return
     */
    private String getBallContent(LinearLayout[] layout) {
        StringBuilder ball = new StringBuilder();
        for(int m = 0; m < layout.length; m++){
            for(int n= 0; n<layout[m].getChildCount(); n++){
                TextView tv = (TextView)layout[m].getChildAt(n);
                // Unboxing the tag relies on loadDataForViews having set it on every ball.
                Boolean b = (Boolean) tv.getTag();
                if(b) {
                    ball.append(tv.getText().toString());
                    ball.append(" ");
                }
            }
        }
        // The space after the last ball is dropped, so two selected balls with texts A and B give
        // "A B"; with nothing selected the result is an empty string.
        return (ball.length() > 0) ? ball.deleteCharAt(ball.length() - 1).toString() : "";
    }

    /**
     * 获取投注内容
     *
     * @return
     */
    @Override
    public LotteryBetInfo getStakeContent() {
        String BallContent = getBallContent(redNumLayout);
        String stakeMoney = String.valueOf(this.stakeMoney);
        LotteryBetInfo bi = new LotteryBetInfo();
        // The bet string is balls@PLAY_TYPE@STAKE_TYPE@1@money, so balls A and B at 16 give "A
        // B@1@1@1@16".
        bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(this.stakeMoney));
        return bi;
    }

    /**
     * 获取投注内容
     *
     * @return
     */
    public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney, String stakeNums, String PLAY_TYPE_NAME) {
        // 获取投注内容
        LotteryBetInfo bi = new LotteryBetInfo();
        // Builds the same bet string from caller-supplied values, reading no view or counter.
        bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@1@" + stakeMoney);
        bi.setBetPlayType(PLAY_STAKE_TYPE);
        bi.setBetPlayTypeName(PLAY_TYPE_NAME);
        bi.setStakeNum(stakeNums);
        bi.setStakeMoney(stakeMoney);
        return bi;
    }

    /**
     * 根据投注信息回填号码
     *
     * @param betInfo
     */
    public void refillBallView(LotteryBetInfo betInfo) {
        // 球内容
        String betNum = betInfo.getBetNum();
        // parseInt throws NumberFormatException if the stake count or money is not a plain
        // integer.
        int betStakeNum = Integer.parseInt(betInfo.getStakeNum());
        int betStakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        // betNums中包含了红球，篮球，投注方式，投注倍数
        String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split("\\|");
        String[] redNums = ballNums[0].split(" ");
        loadDataForViews(redNumLayout);
        // Reset after the bulk clear so the restored selections count up from zero.
        redNum = 0;
        putBallViewText(redNumLayout, redNums);
        // Stake figures come from the saved bet rather than being recomputed from the restored
        // selection.
        stakeNum = betStakeNum;
        stakeMoney = betStakeMoney;
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
    }
    
    View.OnClickListener viewOnClick = new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		TextView tv = (TextView)v;
    		animation = AnimationUtils.loadAnimation(mContext, R.anim.ball_cartoon);
    		animation.setFillAfter(false);
    		Boolean b = (Boolean)tv.getTag();
    		if(!b) {
    			setViewIsFocus(tv);
    		} else {
    			setViewIsNatural(tv);
    		}
    		// The listener is told after every tap, including one refused by setFocusState, which
    		// then reports unchanged figures.
    		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }
        
    };
    
/**
 * Handles the two controls of the random-pick area, dispatched on view id.
 */
class RandomViewListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.ssc_redrandom_button:
                RandomRed();
                break;
            case R.id.ssc_red_num:
                // The popup lists the choices from the string array and writes the chosen count
                // into red_numView through setBallNumChangeListener.
                String[] red_s = mContext.getResources().getStringArray(R.array.qlc_red_numString_arrays);
                PopupView red_popupView = new PopupView(mContext);
                red_popupView.setBallNumChangeListener(red_numView);
                red_popupView.setAdapterFillView(new PopupItemAdapter(mContext, red_s, R.layout.popup_view_rednum_item));
                red_popupView.showAsDropDown(red_numView, 0, 0);
                // The count is captured before the popup closes so onDismiss can tell whether a
                // different count was picked; only then is a new random pick made.
                final int temp = red_numView.getNumText();
                // Without a popup window no dismiss listener is attached and the pick is not
                // redone.
                if (red_popupView.getPopupWindow() != null) {
                    red_popupView.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            if (temp != red_numView.getNumText()) {
                                RandomRed();
                            }
                        }
                    });
                }
                break;

            default:
                break;
            }
        }
    }
}
