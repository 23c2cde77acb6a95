/*
 * Runs a two-zone ball picker: red balls sit in four rows whose tag is "prev" and blue balls sit
 * in two rows whose tag is "beh". Per-zone selected counts, stake count and stake money live in
 * fields and are pushed to a StakeContentChangeListener after changes. initBallFill wires the
 * views and listeners and then resets every ball. Taps toggle single balls, random buttons and
 * count popups pick balls through AutoGenerator, and handleShakeBit does both zones at once. Each
 * pick passes through setFocusState, which can refuse it. getStakeContent turns the focused balls
 * into a bet string that refillBallView parses back.
 */
package com.gardaro.lottery.bet.logic;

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

public class DLTZXBallBetHandler extends BallBetHandler {
	/**
	 * Counts of focused red and blue balls. Resets push them below zero, and the callers then
	 * overwrite them.
	 */
	private int prevNum = 0;
	private int behNum = 0;
	/**
	 * Latest stake count and its money (count times PRICE), reported to the listener and written
	 * into bets.
	 */
	private long stakeNum = 0;
	private long stakeMoney = 0;
	private static final String PLAY_TYPE = "2";
	private static final String STAKE_TYPE = "1";
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	private static final int DEFAULT_RED_NUM = 5;
	private static final int DEFAULT_BLUE_NUM = 2;
	private static final String PLAY_STAKE_TYPE = "11";
	private static final long PRICE = 2;
	private String PLAY_TYPE_NAME; 
	private RandomViewListener mRandomViewListener;
	private Context mContext;
	private View v;
	private TextView prev_randomButton;
	private TextView beh_randomButton;
	private BallNumText prev_numView;
	private BallNumText beh_numView;
	/**
	 * Rows are numbered in order by loadDataForViews, so ball texts count up from 1 across all
	 * four red rows, and again from 1 across the two blue rows.
	 */
	private LinearLayout[] redNumLayout = new LinearLayout[4];
	private LinearLayout[] blueNumLayout = new LinearLayout[2];
	private AutoGenerator red_autoGenerator;
	private AutoGenerator blue_autoGenerator;
	private String[] redNumbers;
	private String[] blueNumbers;
	private Animation animation;
	private static final String TAG = "LILITH";
	private StakeContentChangeListener stakeChangeListener;
	public DLTZXBallBetHandler(){}
	/**
	 * Only this constructor sets mContext and v. Every init method and state change reads them, so
	 * an object built with the no-argument form cannot run the picker.
	 */
	public DLTZXBallBetHandler(Context context,View v){
		this.mContext = context;
		this.v = v;
		PLAY_TYPE_NAME = context.getResources().getString(R.string.pttz);
	}

	/**
	 * Must be set before initBallFill or retBallFill, because initDataForView calls it without a
	 * null check.
	 */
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
	
	private void initDispatcherView(){
		prev_randomButton = (TextView)v.findViewById(R.id.dlt_prevrandom_button);
		beh_randomButton = (TextView)v.findViewById(R.id.dlt_behrandom_button);
		prev_numView = (BallNumText)v.findViewById(R.id.dlt_prev_num);
		beh_numView = (BallNumText)v.findViewById(R.id.dlt_beh_num);
		loadListener();
	}
	
	private void loadListener(){
		mRandomViewListener = new RandomViewListener();
		prev_randomButton.setOnClickListener(mRandomViewListener);
		beh_randomButton.setOnClickListener(mRandomViewListener);
		prev_numView.setOnClickListener(mRandomViewListener);
		beh_numView.setOnClickListener(mRandomViewListener);
	}
	
	private void initBallView(){
		LinearLayout l1 = (LinearLayout)v.findViewById(R.id.dltbet_preball_1);
		LinearLayout l2 = (LinearLayout)v.findViewById(R.id.dltbet_prevball_2);
		LinearLayout l3 = (LinearLayout)v.findViewById(R.id.dltbet_prevball_3);
		LinearLayout l4 = (LinearLayout)v.findViewById(R.id.dltbet_prevball_4);
		LinearLayout l5 = (LinearLayout)v.findViewById(R.id.dltbet_behball_1);
		LinearLayout l6 = (LinearLayout)v.findViewById(R.id.dltbet_behball_2);
		redNumLayout[0] = l1;
		redNumLayout[1] = l2;
		redNumLayout[2] = l3;
		redNumLayout[3] = l4;
		blueNumLayout[0] = l5;
		blueNumLayout[1] = l6;
		
		initDataForView();
	}
	
	/**
	 * Resetting each ball goes through setNaturalState, which decrements the zone counter once per
	 * ball, so the counters are zeroed only after both loads. The listener then gets the stake
	 * count for zero picks and that count times 2 as money.
	 */
	public void initDataForView(){
		loadDataForViews(redNumLayout);
		loadDataForViews(blueNumLayout);
		prevNum = 0;
		behNum = 0;
    	stakeNum = BetStakeNumComputer.dltZXStakeNum(prevNum, behNum);
    	stakeMoney = stakeNum * PRICE;
    	stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
	}
	
	/**
	 * ballnum keeps counting across rows, so a second row starts at one past the last ball of the
	 * first row.
	 */
	private void loadDataForViews(LinearLayout[] layout){
		int ballnum = 0;
		for(int m=0;m<layout.length;m++){
			for(int n=0;n<layout[m].getChildCount();n++){
				TextView view = (TextView) layout[m].getChildAt(n);
				ballnum = ballnum + 1;
				view.setText(BetUtils.int2Str(ballnum));
				setViewIsNatural(view);
			}
		}		
	}
	
	/**
	 * Tag false marks a ball as unselected. getBallContent and viewOnClick cast this tag to
	 * Boolean, so every ball must pass through here before either of them runs.
	 */
	private void setViewIsNatural(TextView view){
		view.setOnClickListener(viewOnClick);
		setNaturalState(view);
		view.setTag(false);
	}
	
	/**
	 * The parent row's tag picks the zone. A row with any other tag only has its stake recomputed
	 * and its background greyed.
	 */
	private void setNaturalState(TextView view){
		if (((LinearLayout) view.getParent()).getTag().equals("prev")) {
			view.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
			prevNum--;
		} else if (((LinearLayout) view.getParent()).getTag().equals("beh")) {
			view.setTextColor(mContext.getResources().getColor(R.color.blue_ball_text));
			behNum--;
		}
		stakeNum = BetStakeNumComputer.dltZXStakeNum(prevNum, behNum);
		stakeMoney = stakeNum * PRICE;
		view.setBackgroundResource(R.drawable.lottery_greyball);
	}
	
	private void setViewIsFocus(TextView view){
		animation = AnimationUtils.loadAnimation(mContext,R.anim.ball_cartoon);
		animation.setFillAfter(false);
		view.setOnClickListener(viewOnClick);
		setFocusState(view);
	}
	
	/**
	 * A ball is marked (tag true, white text, coloured background, animation) only when it is
	 * accepted. A refused pick shows a toast and leaves the counts and tag unchanged. Money is
	 * stake count times PRICE, so for example 7 stakes cost 14.
	 */
	private void setFocusState(TextView view){
		if (((LinearLayout) view.getParent()).getTag().equals("prev")) {
			// Red is capped at 16 selected balls; the stake check below is then applied with one
			// more red ball.
			if(prevNum+1 > 16){
				ToastUtil.showToast(mContext, R.string.red_num_more);
			}else{
				if(BetStakeNumComputer.dltZXStakeNum(prevNum+1, behNum) > 10000){
					ToastUtil.showToast(mContext, R.string.stake_money_more);
				}else{
					prevNum++;
					stakeNum = BetStakeNumComputer.dltZXStakeNum(prevNum, behNum);
					stakeMoney = stakeNum * PRICE;
		            view.setBackgroundResource(R.drawable.lotterybet_redball);
					view.setTag(true);
					view.setTextColor(Color.WHITE);
		        	view.startAnimation(animation);
				}
			}
		} else if (((LinearLayout) view.getParent()).getTag().equals("beh")) {
			// Blue has no count cap of its own; only the stake limit of 10000 can refuse it.
			if (BetStakeNumComputer.dltZXStakeNum(prevNum, behNum+1) > 10000){
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else{
				behNum++;
				stakeNum = BetStakeNumComputer.dltZXStakeNum(prevNum, behNum);
				stakeMoney = stakeNum * PRICE;
				view.setBackgroundResource(R.drawable.lotterybet_blueball);
				view.setTag(true);
				view.startAnimation(animation);
				view.setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * The check uses the count shown in beh_numView together with the current red count. On
	 * success the blue zone is redrawn, and behNum is set from the view afterwards, which replaces
	 * the counter changes made while resetting and focusing.
	 */
	public void RandomBlue(){
		if(BetStakeNumComputer.dltZXStakeNum(prevNum, beh_numView.getNumText()) > 10000){
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			putAutoGeneratorBlueNum(beh_numView.getNumText());
			behNum = beh_numView.getNumText();
			stakeNum = BetStakeNumComputer.dltZXStakeNum(prevNum, behNum);
			stakeMoney = stakeNum * PRICE;
			stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
		}
	}
	
	public void RandomRed(){
		if(BetStakeNumComputer.dltZXStakeNum(prev_numView.getNumText(), behNum) > 10000){
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			putAutoGeneratorRedNum(prev_numView.getNumText());
			prevNum = prev_numView.getNumText();
			stakeNum = BetStakeNumComputer.dltZXStakeNum(prevNum, behNum);
			stakeMoney = stakeNum * PRICE;
			stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
		}
	}
	
	/**
	 * Both shown counts are checked together, so each zone alone might fit while the pair is
	 * refused.
	 */
	public void handleShakeBit(){
		if(BetStakeNumComputer.dltZXStakeNum(prev_numView.getNumText(), beh_numView.getNumText()) > 10000){
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			putAutoGeneratorRedNum(prev_numView.getNumText());
			putAutoGeneratorBlueNum(beh_numView.getNumText());
			prevNum = prev_numView.getNumText();
			behNum = beh_numView.getNumText();
			stakeNum = BetStakeNumComputer.dltZXStakeNum(prevNum, behNum);
			stakeMoney = stakeNum * PRICE;
			stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
		}
	}
	
	/**
	 * The zone is reset before the new balls are focused. Generated strings must equal ball texts
	 * as written by BetUtils.int2Str, or putBallViewText focuses nothing for them.
	 */
	private void putAutoGeneratorRedNum(int num){
		loadDataForViews(redNumLayout);
		red_autoGenerator = new AutoGenerator(35, num);
		redNumbers = red_autoGenerator.autoNumbers();
		putBallViewText(redNumLayout,redNumbers);
	}
	
	private void putAutoGeneratorBlueNum(int num){
		loadDataForViews(blueNumLayout);
		blue_autoGenerator = new AutoGenerator(12, num);
		blueNumbers = blue_autoGenerator.autoNumbers();
		putBallViewText(blueNumLayout,blueNumbers);		
	}
	
	/**
	 * Each wanted string is compared with every ball text across the rows, and matches are focused
	 * through setViewIsFocus, so the 16-ball and 10000-stake limits still apply. Strings with no
	 * match are ignored.
	 */
	private void putBallViewText(LinearLayout[] layouts,String[] str){
		for(int i=0;i<str.length;i++){
			for(int j=0;j<layouts.length;j++){
				for(int k=0;k<layouts[j].getChildCount();k++){
					TextView view = (TextView)layouts[j].getChildAt(k);
					if (str[i].equals(view.getText().toString())) {
						setViewIsFocus(view);
					}
				}
			}
		}
	}
	
	/**
	 * Joins the texts of focused balls in row order with commas, so focused texts 3 and 7 give
	 * "3,7". The trailing comma is dropped, and with no focused ball the result is an empty
	 * string.
	 */
	private String getBallContent(LinearLayout[] layout){
		StringBuilder ball = new StringBuilder();
		for(int m=0;m<layout.length;m++){
			for(int n=0;n<layout[m].getChildCount();n++){
				TextView view = (TextView) layout[m].getChildAt(n);
				Boolean isEnable = (Boolean)view.getTag();
				if(isEnable){
					ball.append(view.getText().toString()).append(",");
				}
			}
		}
		if(ball.length() > 0){
			ball.deleteCharAt(ball.length()-1);
			return ball.toString();
		}else{
			return "";
		}
	}
	
	@Override
	public LotteryBetInfo getStakeContent() {
		String ballContent = getBallContent(redNumLayout);
		String ballContent1 = getBallContent(blueNumLayout);
		long stakeMoney1 = stakeMoney;
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(ballContent+"|"+ballContent1+"@2@"+STAKE_TYPE+"@1@"+stakeMoney1);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(String.valueOf(stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		return bi;
	}

	/**
	 * Wraps a ball part that is already formatted as red|blue in the same suffix as above. The
	 * given money string is also stored as the stake money.
	 */
	public LotteryBetInfo getStakeContent(String BallContent,String stakeMoney,String stakeNums,String PLAY_TYPE_NAME){
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent+"@2@"+STAKE_TYPE+"@1@"+stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		return bi;
	}
	
	/**
	 * Only the text before the first "@" is used, split on "|" into red and blue. Balls are
	 * focused without a reset, and the stored counts are reported as read, not recomputed.
	 * Integer.parseInt throws on non-numeric stake fields.
	 */
	public void refillBallView(LotteryBetInfo betInfo){
		String betNum = betInfo.getBetNum();
		stakeNum = Integer.parseInt(betInfo.getStakeNum());
		stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
		// Bet format: red balls|blue balls@2@1@1@stakeMoney
		String[] ballNums = betNum.substring(0, betNum.indexOf("@")).split("\\|");
		String[] red = ballNums[0].split(",");
		String[] blue = ballNums[1].split(",");
		putBallViewText(redNumLayout,red);
		putBallViewText(blueNumLayout,blue);
		stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
	}
	
	/**
	 * Toggles a ball by its Boolean tag. The listener is told the current stake even when a focus
	 * attempt was refused.
	 */
	View.OnClickListener viewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView view = (TextView) v;
	        animation = AnimationUtils.loadAnimation(mContext,R.anim.ball_cartoon);
	        animation.setFillAfter(false);
	        Boolean state = (Boolean) view.getTag();
			
			if(state == false){
				setViewIsFocus(view);
			}else{
				setViewIsNatural(view);
			}
        	stakeChangeListener.StakeContentOnChange(stakeNum,stakeMoney);
		}
	};
	
	/**
	 * Random buttons redraw their zone at the shown count. Count views open a popup bound to that
	 * view, and its dismiss handler reruns the random pick only when the count changed.
	 */
	class RandomViewListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.dlt_prevrandom_button:
				RandomRed();
				break;
			case R.id.dlt_prev_num:
				String[] red_s = mContext
				.getResources().getStringArray(
						R.array.dlt_prev_numString_arrays);
				PopupView red_popupView = new PopupView(mContext);  
				red_popupView.setBallNumChangeListener(prev_numView);
				red_popupView.setAdapterFillView(new PopupItemAdapter(mContext,red_s,R.layout.popup_view_rednum_item));
				red_popupView.showAsDropDown(prev_numView, 0, 10);
				// Captured before the popup can change the count, so the dismiss handler can tell
				// whether a new count was chosen.
				final int temp0 = prev_numView.getNumText();
				if(red_popupView.getPopupWindow() != null){
					red_popupView.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener(){
						@Override
						public void onDismiss() {
							if(temp0 != prev_numView.getNumText()){
								RandomRed();
							}
						}			
					});
				}
				break;
			case R.id.dlt_behrandom_button:
				RandomBlue();
				break;
			case R.id.dlt_beh_num:
				String[] blue_s = mContext.getResources().getStringArray(R.array.dlt_beh_numString_arrays);
				PopupView blue_popupView = new PopupView(mContext);
				blue_popupView.setBallNumChangeListener(beh_numView);
				blue_popupView.setAdapterFillView(new PopupItemAdapter(mContext,blue_s,R.layout.popup_view_bluenum_item));
				blue_popupView.showAsDropDown(beh_numView, 0, 0);
				final int temp = beh_numView.getNumText();
				// A dismiss handler is attached only when the popup exposes a window; otherwise a
				// changed count triggers no new pick.
				if(blue_popupView.getPopupWindow() != null){
					blue_popupView.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener(){
						@Override
						public void onDismiss() {
							if(temp != beh_numView.getNumText()){
								RandomBlue();
							}
						}			
					});
				}
			}
		}		
	}
}
