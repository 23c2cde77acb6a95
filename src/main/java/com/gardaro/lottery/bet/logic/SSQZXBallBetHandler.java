/*
 * Runs the ball-picking screen for a red-and-blue ball lottery bet (red balls 1 to 33, blue balls
 * 1 to 16). It tracks which balls are picked, keeps the red and blue counts, and turns them into a
 * stake count and a price of 2 per stake. Tapping a ball toggles it. The random buttons, the count
 * popups and handleShakeBit replace the picks with generated ones. After each change the totals go
 * to a StakeContentChangeListener. getStakeContent turns the picks into a delimited bet string,
 * and refillBallView reads one back. setStakeChangeListener must be called before initBallFill,
 * because setup reports the totals at once.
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

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.PopupItemAdapter;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.utils.AutoGenerator;
import com.gardaro.lottery.utils.BetUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.BallNumText;
import com.gardaro.lottery.view.PopupView;

public class SSQZXBallBetHandler extends BallBetHandler {

	private static final String TAG = "LILITH";
	private static final int DEFAULT_RED_NUM = 6;
	private static final int DEFAULT_BLUE_NUM = 1;
	/**
	 * Start values for the stake count and money; initDataForView recomputes both from zero counts
	 * during setup.
	 */
	private static final long DEFAULT_STAKE_NUM = 0;
	private static final long DEFAULT_STAKE_MONEY = 0;
	/**
	 * Price of one stake: stakeMoney is always stakeNum * PRICE, so 7 stakes cost 14.
	 */
	private static final long PRICE = 2;
	private static final String STAKE_TYPE = "1";
	private static final String PLAY_STAKE_TYPE = "11";
	private static final String PLAY_TYPE = "1";

	private Context mContext;
	
	
	private View v;
	private String PLAY_TYPE_NAME;
	
	
	private String groupbuy_tag;
	
	
	/**
	 * Running counts of picked red and blue balls; they feed BetStakeNumComputer.ssqZXStakeNum and
	 * its limit checks.
	 */
	private int redNum = 0;
	private int blueNum = 0;
	private long stakeNum = DEFAULT_STAKE_NUM;
	private long stakeMoney = DEFAULT_STAKE_MONEY;

	/**
	 * Rows of ball views; each row's tag, "red" or "blue", decides colouring and which count a
	 * toggle changes.
	 */
	private LinearLayout[] redNumLayout = new LinearLayout[4];
	private LinearLayout[] blueNumLayout = new LinearLayout[2];
	

	// 回调机制
	private StakeContentChangeListener stakeChangeListener;
	private BallNumText red_numView;
	private BallNumText blue_numView;
	private TextView red_randomButton;
	private TextView blue_randomButton;
	private AutoGenerator red_autoGenerator;
	private String[] redNumbers;
	private AutoGenerator blue_autoGenerator;
	private String[] blueNumbers;

	public SSQZXBallBetHandler(Context context, View view, String groupbuy_tag) {
		this.mContext = context;
		this.v = view;
		this.PLAY_TYPE_NAME = context.getResources().getString(R.string.pttz);
		this.groupbuy_tag = groupbuy_tag;
	}

	public SSQZXBallBetHandler() {
		super();
	}
	/**
	 * 回调接口
	 */
	public void setStakeChangeListener(
			StakeContentChangeListener stakeChangeListener) {
		this.stakeChangeListener = stakeChangeListener;
	}

	
	
	/**
	 * 
	 * 恢复球类选择
	 */
	@Override
	public void retBallFill() {
		initDataForView();
	}
	
	@Override
	public void initBallFill() {
		// Order matters: the buttons and count views are bound before initBallView, which resets
		// the balls and notifies the listener.
		initDispatcherView();
		initBallView();
	}
	
	private void initDispatcherView() {

		red_randomButton = (TextView) v.findViewById(R.id.ssc_redrandom_button);
		blue_randomButton = (TextView) v.findViewById(R.id.ssc_bluerandom_button);
		red_numView = (BallNumText) v.findViewById(R.id.ssc_red_num);
		blue_numView = (BallNumText) v.findViewById(R.id.ssc_blue_num);
		
		loadListener();
	}
	
	private void loadListener() {
		// One listener serves both random buttons and both count views and dispatches on the view
		// id.
		mRandomViewListener = new RandomViewListener();
		red_randomButton.setOnClickListener(mRandomViewListener);
		blue_randomButton.setOnClickListener(mRandomViewListener);
		red_numView.setOnClickListener(mRandomViewListener);
		blue_numView.setOnClickListener(mRandomViewListener);
		
	}

	private void initBallView() {
		
		LinearLayout l1 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_1);
		LinearLayout l2 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_2);
		LinearLayout l3 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_3);
		LinearLayout l4 = (LinearLayout) v.findViewById(R.id.ssqbet_rebball_4);
		
		LinearLayout l5 = (LinearLayout) v.findViewById(R.id.ssqbet_blueball_1);
		LinearLayout l6 = (LinearLayout) v.findViewById(R.id.ssqbet_blueball_2);
		
		redNumLayout[0] = l1;
		redNumLayout[1] = l2;
		redNumLayout[2] = l3;
		redNumLayout[3] = l4;
		
		blueNumLayout[0] = l5;
		blueNumLayout[1] = l6;
		
		
		initDataForView();
	}
	public void initDataForView(){
		loadDataForViews(redNumLayout);
		loadDataForViews(blueNumLayout);
		
		// Counts are zeroed after loading because each setNaturalState call in loadDataForViews
		// decrements a count.
		redNum = 0;
		blueNum = 0;
		stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum);
		stakeMoney = stakeNum * PRICE;
		// Called unconditionally, so the listener must already be set.
		stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}
	/**
	 * Numbers the balls 1, 2, 3… in order across all rows in the array, so the red rows run to 33
	 * in total. It also returns every ball to the unpicked state.
	 */
	private void loadDataForViews(LinearLayout[] layouts){
		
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
		// The Boolean tag is the picked flag read by viewOnClick, getBallContent and nothing else
		// here.
		tv.setTag(false);
	}
	
	private void setNaturalState(TextView tv) {
		if (((LinearLayout)tv.getParent()).getTag().equals("red")) {
			tv.setTextColor(mContext.getResources().getColor(R.color.red_ball_text));
			redNum--;
		} else if(((LinearLayout)tv.getParent()).getTag().equals("blue")){
			tv.setTextColor(mContext.getResources().getColor(R.color.blue_ball_text));
			blueNum--;
		}
		stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum);
		stakeMoney = stakeNum * PRICE;
		tv.setBackgroundResource(R.drawable.lottery_greyball);
	}
	
	/**
	 * Toggles a ball by its picked tag and then reports the totals, even when setFocusState
	 * refused the pick.
	 */
	View.OnClickListener viewOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			TextView tv = (TextView)v;
			
			animation = AnimationUtils.loadAnimation(SSQZXBallBetHandler.this.mContext, R.anim.ball_cartoon);
			//动画结束时不停留在最后一帧
			animation.setFillAfter(false);
			Boolean b = (Boolean) tv.getTag();
			if(!b){
				setViewIsFocus(tv);
			}else{
				setViewIsNatural(tv);
			}
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	};
	
	private void setViewIsFocus(TextView tv) {
		animation = AnimationUtils.loadAnimation(SSQZXBallBetHandler.this.mContext, R.anim.ball_cartoon);
		//动画结束时不停留在最后一帧
		animation.setFillAfter(false);
		
		tv.setOnClickListener(viewOnClick);
		setFocusState(tv);
	}
	
	

	/**
	 * A red pick is refused with a toast if it would make more than 16 reds or more than 10000
	 * stakes. A blue pick is checked only against the stake limit. A refused ball keeps its
	 * unpicked tag and look.
	 */
	private void setFocusState(TextView tv) {
		
		
		if (((LinearLayout)tv.getParent()).getTag().equals("red")) {
			if(redNum + 1 > 16){
				ToastUtil.showToast(mContext, R.string.red_num_more);
			}else if(BetStakeNumComputer.ssqZXStakeNum(redNum + 1,blueNum) > 10000){
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else{
				redNum++;
				stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum);
				stakeMoney = stakeNum * PRICE;
				tv.setBackgroundResource(R.drawable.lotterybet_redball);
				tv.setTag(true);
				tv.setTextColor(Color.WHITE);
				tv.startAnimation(animation);
			}
			
		} else if(((LinearLayout)tv.getParent()).getTag().equals("blue")){
			
			if(BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum + 1) > 10000){
				ToastUtil.showToast(mContext, R.string.stake_money_more);
			}else{
				blueNum++;
				stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum);
				stakeMoney = stakeNum * PRICE;
				tv.setBackgroundResource(R.drawable.lotterybet_blueball);
				tv.setTag(true);
				tv.startAnimation(animation);
				tv.setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * Uses the count chosen in blue_numView. It regenerates blue picks only if that count with the
	 * current reds stays within 10000 stakes. The count is then set from the view, overwriting
	 * what the per-ball updates left.
	 */
	public void RandomBlue() {
		if(BetStakeNumComputer.ssqZXStakeNum(redNum,blue_numView.getNumText()) > 10000){
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			this.putAutoGeneratorBlueNum(blue_numView.getNumText());
			blueNum = blue_numView.getNumText();
			stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum);
			stakeMoney = stakeNum * PRICE;
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
		
	}
	/**
	 * Red counterpart of RandomBlue: the stake limit is checked with the chosen red count and the
	 * current blue count.
	 */
	public void RandomRed() {
		
		if(BetStakeNumComputer.ssqZXStakeNum(red_numView.getNumText(),blueNum) > 10000){
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			this.putAutoGeneratorRedNum(red_numView.getNumText());
			redNum = red_numView.getNumText();
			stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum);
			stakeMoney = stakeNum * PRICE;
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	}
	class RandomViewListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ssc_redrandom_button:
				RandomRed();
				break;
				
			case R.id.ssc_red_num:
				String[] red_s = mContext.getResources().getStringArray(
						R.array.ssq_red_numString_arrays);
				PopupView red_popupView = new PopupView(mContext);
				red_popupView.setBallNumChangeListener(red_numView);
				red_popupView.setAdapterFillView(new PopupItemAdapter(mContext, red_s, R.layout.popup_view_rednum_item));
				
				red_popupView.showAsDropDown(red_numView, 0, 0);
				
				// The count is captured before the popup opens. Picks are regenerated only when
				// dismissing changed the number, so closing without a change keeps the current
				// balls.
				final int temp0 = red_numView.getNumText();
				
				if(red_popupView.getPopupWindow() != null)
				red_popupView.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						
						if(temp0 != red_numView.getNumText()){
							RandomRed();
						}
					}
				});
				break;
				
			case R.id.ssc_bluerandom_button:
				RandomBlue();
				break;
				
			case R.id.ssc_blue_num:
				String[] blue_s = mContext.getResources().getStringArray(
						R.array.ssq_blue_numString_arrays);

				PopupView blue_popupView = new PopupView(mContext);
				blue_popupView.setBallNumChangeListener(blue_numView);
				blue_popupView.setAdapterFillView(new PopupItemAdapter(mContext, blue_s, R.layout.popup_view_bluenum_item));
				blue_popupView.showAsDropDown(blue_numView, 0, 0);
				final int temp = blue_numView.getNumText();
				if(blue_popupView.getPopupWindow() != null)
				blue_popupView.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						
						if(temp != blue_numView.getNumText()){
							RandomBlue();
						}
					}
				});
				break;

			default:
				break;
			}
		}

	}
	private RandomViewListener mRandomViewListener;
	/**
	 * Shake handler: regenerates red and blue together. It is accepted only if both chosen counts
	 * together stay within 10000 stakes. Otherwise nothing changes.
	 */
	public void handleShakeBit(){
		if(BetStakeNumComputer.ssqZXStakeNum(red_numView.getNumText(),blue_numView.getNumText()) > 10000){
			ToastUtil.showToast(mContext, R.string.stake_money_more);
		}else{
			putAutoGeneratorRedNum(red_numView.getNumText());
			putAutoGeneratorBlueNum(blue_numView.getNumText());
			
			redNum = red_numView.getNumText();
			blueNum = blue_numView.getNumText();
			stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNum,blueNum);
			stakeMoney = stakeNum * PRICE;
			stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
		}
	}
	
	/**
	 * Clears all reds, asks AutoGenerator for num values out of 33, and picks the balls whose text
	 * matches them.
	 */
	private void putAutoGeneratorRedNum(int num){
		
		loadDataForViews(redNumLayout);
		
		red_autoGenerator = new AutoGenerator(33, num);
		redNumbers = red_autoGenerator.autoNumbers();
		
		putBallViewText(redNumLayout,redNumbers);
	}
	
	
	private void putAutoGeneratorBlueNum(int num){
		
		loadDataForViews(blueNumLayout);
		
		blue_autoGenerator = new AutoGenerator(16, num);
		blueNumbers = blue_autoGenerator.autoNumbers();
		
		putBallViewText(blueNumLayout,blueNumbers);
	}

	
	/**
	 * Matches by exact string equality with the shown ball text, so the input strings must be
	 * formatted like the labels from BetUtils.int2Str. Entries with no match are ignored. Each
	 * match goes through setFocusState, so the 16-red and stake limits still apply.
	 */
	private void putBallViewText(LinearLayout[] layouts,String[] str){
		
		TextView tv;
		for (int i = 0; i < str.length; i++) {
			
			for (int j = 0; j < layouts.length; j++) {
				
				for (int k = 0; k < layouts[j].getChildCount(); k++) {
					tv = (TextView) layouts[j].getChildAt(k);  
					if(str[i].equals(tv.getText().toString())){
						setViewIsFocus(tv);
					}
				}
			}
		}
	}
	
	/**
	 * Joins the text of the picked balls in layout order with commas and drops the trailing comma.
	 * It returns "" when nothing is picked.
	 */
	private String getBallContent(LinearLayout[] layout){
		StringBuilder ball = new StringBuilder();
		for (int m = 0; m < layout.length; m++) {
			for (int n = 0; n < layout[m].getChildCount(); n++) {
				
				TextView tv = (TextView) layout[m].getChildAt(n);  
				Boolean b = (Boolean) tv.getTag();
				if(b){
					
					ball.append(tv.getText().toString());
					ball.append(",");
				}
			}
		}
		return ball.length() > 0 ? ball.deleteCharAt(ball.length() - 1).toString() : "";
	}
	
	/**
	 * @return 下注内容
	 */
	@Override
	public LotteryBetInfo getStakeContent() {

		// This local StringBuilder shadows the stakeNum field, which is why the field is read
		// below as this.stakeNum.
		StringBuilder stakeNum = new StringBuilder();

		// The bet string reads reds, "|", blues, then "@"-separated play type, stake type, the
		// fixed "1" and the stake money. For example: "<reds>|<blues>@1@1@1@14" for 7 stakes.
		stakeNum.append(getBallContent(redNumLayout));
		
		stakeNum.append("|");
		stakeNum.append(getBallContent(blueNumLayout));
		
		stakeNum.append("@");
		stakeNum.append(PLAY_TYPE);
		stakeNum.append("@");
		stakeNum.append(STAKE_TYPE);
		stakeNum.append("@");
		stakeNum.append("1");
		stakeNum.append("@");
		
		stakeNum.append(stakeMoney);
		
		LotteryBetInfo bi = new LotteryBetInfo();

		LogUtil.log("stakeNum.toString()", stakeNum.toString());
		bi.setBetNum(stakeNum.toString());
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		
		bi.setStakeNum(String.valueOf(this.stakeNum));
		bi.setStakeMoney(String.valueOf(stakeMoney));
		
		return bi;
	}
	
	/**
	 * Builds the same "@"-separated format from values supplied by the caller instead of the
	 * current picks, so no view state is read or changed.
	 */
	public LotteryBetInfo getStakeContent(String BallContent, String stakeMoney,String stakeNums, String PLAY_TYPE_NAME){
		LotteryBetInfo bi = new LotteryBetInfo();
		bi.setBetNum(BallContent + "@" + PLAY_TYPE + "@" + STAKE_TYPE + "@" + "1" + "@" + stakeMoney);
		bi.setBetPlayType(PLAY_STAKE_TYPE);
		bi.setBetPlayTypeName(PLAY_TYPE_NAME);
		bi.setStakeNum(stakeNums);
		bi.setStakeMoney(stakeMoney);
		return bi;
	}
	
	/**
	 * Reverses getStakeContent. Only the text before the first "@" is used; it is split on "|"
	 * into red and blue parts, each split on commas. A string without "@" or "|", or non-integer
	 * stake fields, throws. Picks are added on top of the current state. Each added ball
	 * recomputes stakeNum and stakeMoney, so the listener gets the recomputed totals when any ball
	 * is picked.
	 */
	public void refillBallView(LotteryBetInfo betInfo) {
        String betNum = betInfo.getBetNum();
        stakeNum = Integer.parseInt(betInfo.getStakeNum());
        stakeMoney = Integer.parseInt(betInfo.getStakeMoney());
        String s[] = betNum.substring(0, betNum.indexOf("@")).split("\\|");
        String str0[] = s[0].split(",");
        String str1[] = s[1].split(",");
        putBallViewText(redNumLayout,str0);
        putBallViewText(blueNumLayout,str1);
        stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
	}

	/**
	 * Shared ball-pop animation, reloaded on each tap and each programmatic pick before
	 * setFocusState starts it.
	 */
	private Animation animation;

}
