/*
 * Lets the user pick balls for this lottery's direct-selection play, shows the resulting stake
 * count and cost, and passes the bet on to a confirmation screen. onCreate builds the views, then
 * fatchInitData reads the launching Intent. A "mod_num" action refills an existing bet, "add_num"
 * only restores the issue and previous draw, and any other action asks the server for the current
 * issue. fillBallView rebuilds the ball grid with a fresh QXCZXBallBetHandler, which reports
 * changes back through StakeContentOnChange. sendVaule then either returns the bet to the caller
 * as a result or starts the confirmation screen. The draw countdown label and timer are static
 * fields of CountDownTimerUtil, which this screen points at its own label.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.LotteryNumberMain;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.additional.ShakeBallTestActivity;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.bet.logic.BallBetHandler;
import com.gardaro.lottery.bet.logic.BetViewFactory;
import com.gardaro.lottery.bet.logic.QXCZXBallBetHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.ISelectedItem;
import com.gardaro.lottery.utils.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.util.List;

/**
 * Touches on the ball scroll view and the root view go to a GestureDetector. A horizontal fling
 * longer than 200 px opens the betting record or the draw history.
 */
public class QXCBetActivity extends QXC implements BallBetHandler.StakeContentChangeListener , ISelectedItem , View.OnClickListener ,GestureDetector.OnGestureListener ,View.OnTouchListener{
	private static final String TAG = "QXC_BET";
	/**
	 * Sent as the lottery type in the issue request and added to the outgoing intents for intro,
	 * records, trend and confirmation.
	 */
	private static final String LOTTERY_ID = "10022";  //当前彩种id
	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate.
	 */
	private static final long VIBRATOR_TIME = 200;  //摇一摇时震动

	/**控制radio的view组*/
	private RadioGroup mRadioGroup;
	/**
	 * Three slots, filled by tag lookup in initRidaos; slot 0 is the direct-selection button that
	 * fillView and the click listeners re-check.
	 */
	private RadioButton[] mRadioButtons;
	/**其内容根据玩法和彩种动态改变*/
	private ScrollView scrollView;
	
	private TextView preNumView;  //上一期中奖数字

	private String issue; // 期号
	/**
	 * Set only by the server response; the left-to-right fling uses it, so it stays null when the
	 * screen was filled from an intent and no fetch ran.
	 */
	private String last_issue = null;

	private String titleName; // 彩种名称
	private String prevNumStr; //上一期中奖号码

	/**
	 * 11 is direct selection and 0 is the play intro; fillBallView and the shake, reset and submit
	 * paths act only on 11.
	 */
	private int currentType = 11; //当前的玩法类型

	/**重置按钮*/
	private ImageView resetView;
	private ImageView compeleteView; //完成按钮的view
	
	private TextView stakeNumView;//注数
	private TextView stakeMoneyView;//投注总金额
	/**
	 * Replaced every time fillBallView(11) succeeds, so any selection held by the previous handler
	 * is dropped.
	 */
	private QXCZXBallBetHandler zx_betHandler; //直选
	
	private Context mContext;
	private Vibrator mVibrator;

	GestureDetector mGestureDetector;  //手势监听器
	Animation animation = null;
	Animation animation1 = null;
	TextView tvCountDownTime;//开奖时间
	TextView ShowDrawNumber;
	private LotteryBetInfo betInfo;
	private Intent intent;
	
	/**
	 * Becomes 1 when the screen is opened with the add or modify action, so sendVaule hands the
	 * bet back with setResult instead of starting a new screen.
	 */
	private int Rs_Code=0;
	/**
	 * Index of the edited bet, echoed back in the result; -1 when the intent did not supply it.
	 */
	private int position=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_qxc);
		
		mContext = this;
		titleName = getString(R.string.qxc);
		/** 列表显示动画 */
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_right);
		animation1 = AnimationUtils.loadAnimation(this,
				R.anim.textview_slide_left);
		
		// Must run before fatchInitData, which uses the radio buttons, the ball handler and the
		// countdown label that init creates.
		init();
		fatchInitData();
	}
	
	private void fatchInitData(){
		Intent i = getIntent();
		String action = i.getAction();
		if("com.gardaro.lottery.qxc.mod_num".equals(action)){
			fillPublicView(i);
			// The modify action must carry this extra, because fillView dereferences it straight
			// away.
			betInfo = (LotteryBetInfo) i.getParcelableExtra("BET_STAKE_CONTENT");
			position=i.getIntExtra("position", -1);
			fillView(betInfo);
			
			Rs_Code=1;

			// An existing timer is kept and only redirected to this screen's label, so no new
			// request is made; without a timer the issue and end time are fetched.
			if(CountDownTimerUtil.getTimer()!=null){
				CountDownTimerUtil.tvCountDown = tvCountDownTime;// 当前页面开奖时间
			}else{
				fatchCurrentdata();
			}

		}else if("com.gardaro.lottery.qxc.add_num".equals(action)){
			fillPublicView(i);
			
			Rs_Code=1;

			if(CountDownTimerUtil.getTimer()!=null){
				CountDownTimerUtil.tvCountDown = tvCountDownTime;// 当前页面开奖时间
			}else{
				fatchCurrentdata();
			}

		}else{
			fatchCurrentdata();
		}
	}

	/***
	 * 填充公用view
	 * @param i
	 */
	private void fillPublicView(Intent i) {
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");
		
		//期号
		initTitle(issue, titleName, mContext);
		//历史中奖号码
		setPrevNum(prevNumStr);
	}

	/**
	 * 根据投注post数据 填充投注内容
	 * @param betInfo2
	 */
	private void fillView(LotteryBetInfo betInfo2) {
		// The play type must parse as an int, or parseInt throws; values other than 11 leave the
		// grid as initData built it.
		currentType = Integer.parseInt(betInfo2.getBetPlayType());
		switch(currentType){
		case 11:  //直选
			mRadioButtons[0].setChecked(true);//直选 对应上对应的button
			// Builds a new grid and handler first, so refillBallView writes the saved balls into
			// the layout now on screen.
			fillBallView(currentType);//填充页面
			zx_betHandler.refillBallView(betInfo2);//根据投注内容回填页面数据
			break;
		}
	}

	//更新当前页面数据
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	private void fatchCurrentdata(){
		// Placeholder text until the callback sets or clears the label.
		tvCountDownTime.setText("正在获取最新期次…");
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter("f");//是否一起
		new HttpHandler(lotteryInfoBody, callback).start();
	}
	
	private void init() {
		initTitleView();//标题栏

		// The issue is null at this point and is filled in later from the intent or the server
		// response.
		initTitle(null, titleName, mContext);//第一步要从请求的数据去获取期号，先设置期号为空
		initView();

	}

	private void initView() {
		preNumView = (TextView)findViewById(R.id.lotterybt_last_time_historynum);
		mRadioGroup = (RadioGroup)findViewById(R.id.lotterybet_playlist_radio);
		scrollView = (ScrollView)findViewById(R.id.lotterybet_fill_view);
		resetView = (ImageView)findViewById(R.id.reset_button);
		compeleteView = (ImageView)findViewById(R.id.complete_button);
		stakeNumView = (TextView)findViewById(R.id.stake_num);
		stakeMoneyView = (TextView)findViewById(R.id.stake_money);
		ShowDrawNumber = (TextView)findViewById(R.id.LinearLayout_ShowDrawNumber);
		 mGestureDetector = new GestureDetector(this);
			scrollView.setOnTouchListener(this);
			scrollView.setLongClickable(true);
			preNumView.getRootView().setOnTouchListener(this);
			preNumView.getRootView().setLongClickable(true);

		tvCountDownTime = (TextView)findViewById(R.id.count_down_time);
		// Static fields, so the countdown ticks render into this screen's label from now on.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;// 当前页面开奖时间
		CountDownTimerUtil.mContext=mContext;
		// The array must be filled before initData, which attaches click listeners to each
		// element.
		initRidaos();                   
		initData();
	}

	private void initData() {
		initRidaosClick();
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		
		preNumView.setOnClickListener(this);
		ShowDrawNumber.setOnClickListener(this);
		fillBallView(currentType);
	}

	private void initRidaosClick() {
		for(int i=0;i<mRadioButtons.length;i++){
			mRadioButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 
					switch (v.getId()) {
					case R.id.raido_zx_button:
						currentType = 11;
						 
						fillBallView(currentType);
						break;
						
					// Opens the intro without changing currentType; the check below then
					// re-selects the direct-selection button, so the radio state does not stay on
					// the intro.
					case R.id.raido_playintro_button:
						intent = new Intent(mContext, PlayIntroActivity.class);
						intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
						startActivity(intent);
						break;
					}
					if(currentType==11){
						mRadioButtons[0].setChecked(true);
					}
				}
			});
		}
	}
	
	@Override
	protected void onShakeBit() {  //摇一摇
		// Shake only acts in direct selection: it vibrates for VIBRATOR_TIME and lets the handler
		// pick balls.
		if(currentType == 11){
			mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			zx_betHandler.handleShakeBit();
		}
	}
	
	/**
	 * 根据玩法填充球布局
	 * @param tag
	 */
	private void fillBallView(int tag){
		switch(tag){
		// Opens the intro screen and leaves the current grid and handler in place.
		case 0: //玩法说明
			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);
			break;
		case 11: //直选
			View zx_ball = BetViewFactory.getInstance().makeBetView("qxczx", mContext); 
			// When the factory returns null, the old layout and handler stay in use.
			if(zx_ball != null){
				// Without clearing, each rebuild would stack another grid inside the scroll view.
				scrollView.removeAllViews(); //清空旧布局，不然就会一直累加
				scrollView.addView(zx_ball);
				 
				zx_betHandler = new QXCZXBallBetHandler(mContext, zx_ball);
				zx_betHandler.setStakeChangeListener(this);
				// Sets up the starting state of the new grid; the listener is attached before
				// this, so changes it reports reach StakeContentOnChange.
				zx_betHandler.initBallFill();
			}
			break;
		 
		}
	}

	@Override
	public void StakeContentOnChange(long num, long money) {//更新注数和金额
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.reset_button:  //重置
			retData();
			break;
		case R.id.complete_button: //完成 如果注数大于等于1 则转到确认投注界面
			// Submit goes ahead only with at least one stake; otherwise a toast asks for one.
			if(isFitBet()){
				sendVaule();
			}else{
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			}
			break;
		case R.id.lotterybt_last_time_historynum:
			// The previous-number label slides the draw panel in, and tapping the panel slides it
			// out again.
			ShowDrawNumber.startAnimation(animation);
			ShowDrawNumber.setVisibility(View.VISIBLE);
			break;
		case R.id.LinearLayout_ShowDrawNumber:
			ShowDrawNumber.startAnimation(animation1);
			ShowDrawNumber.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * 判断是否选择足够的球，满足投注
	 * @return
	 */
	private boolean isFitBet() {
		// Reads the count back from the label, not from the handler; for example "3" gives true
		// and "0" gives false. Text that is not a number makes Long.valueOf throw.
		long stakeAmount = Long.valueOf(stakeNumView.getText().toString());
		return  stakeAmount >= 1;
	}

	private void sendVaule() {
		// betInfo must be rebuilt from the live selection before it goes into the intent;
		// otherwise the add path would send null and the modify path the old bet.
		handleStakeContent();
		
		//友盟统计投注事件
		MobclickAgent.onEvent(mContext, "event_add_one_lottery");
		
		intent = new Intent(mContext, MakeSureBetActivity.class);
		intent.putExtra("BET_STAKE_CONTENT", betInfo);
		intent.putExtra("BET_ISSUE", issue);
		intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		intent.putExtra("BET_LOTTEY_NAME", titleName);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		intent.putExtra("position", position);
		// Both branches call finish, so this screen always leaves the back stack after a submit.
		if(Rs_Code==1){
			setResult(1, intent);
		}else{
			startActivity(intent);
		}
		finish();
	}
	
	private void handleStakeContent() {
		switch(currentType){
		case 11:
			// The handler turns the current ball selection into a LotteryBetInfo.
			betInfo = zx_betHandler.getStakeContent();
			break;
			
		}
	}

	/**
	 * 重置按钮调用
	 */
	private void retData(){
		if(currentType == 11){
			zx_betHandler.retBallFill();
		} 
	}

	//玩法列表
	@Override
	public void SelectedItem(String playStr) {
		// An empty choice skips every branch, but the popup below is still closed.
		if(!CommonUtil.isEmpty(playStr)){
			if(playStr.equals("趣味玩法")){
				Intent i = new Intent(mContext, ShakeBallTestActivity.class);
				i.putExtra("lotteryname", titleName);
				i.putExtra("lotteryissue", issue);
				startActivity(i);
			}else if(playStr.equals("开奖走势")){
				LotteryStatusInfo info = new LotteryStatusInfo();
				info.setIssueName(issue);
				info.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", info);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
			}else if(playStr.equals("投注记录")){
				// Users who are not logged in are sent to the login screen instead of the records
				// screen.
				if(!Session.IsLogin){
					//未登录
					intent = new Intent(mContext, LoginActivity.class);
				}else{
					intent = new Intent(mContext, UserBettingRecordActivity.class);
					intent.putExtra("lotteryId", LOTTERY_ID);  //传递彩种ID,默认显示该彩种投注记录
					intent.putExtra("orderType", "1");  //投注方式
					intent.putExtra("betUI", "betUI");
				}
				mContext.startActivity(intent);
			}else if(playStr.equals("玩法说明")){
				intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
				startActivity(intent);
			}else if(playStr.equals("刷新计时器")){
				// Lets the user re-request the issue and end time by hand, for example after a
				// failed fetch.
				fatchCurrentdata();
			}
		}
		// The popup from the inherited menu is closed after every choice.
		if(pwSelectedItem != null && pwSelectedItem.isShowing() ){
			pwSelectedItem.dismiss();
		}
	}
	
	/**
	 * Maps the checked radio id to a play type and rebuilds the grid, so id 0 also opens the intro
	 * through fillBallView.
	 */
	class PlayTypeOnChangeListener implements  RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch(checkedId){
			case R.id.raido_zx_button:
				currentType = 11;
				break;
			case R.id.raido_playintro_button:
				currentType = 0;
				break;
			}
			fillBallView(currentType);
		}

	}

	/**设置当前投注期号中奖号码*/
	protected void setPrevNum(String numStr ){
		// Null or empty input shows the "no last number" text.
		if(CommonUtil.isEmpty(numStr)){
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		}else{
			// Commas become spaces, so "1,2,3" shows as "1 2 3" in red.
			String redNums = numStr.replace(",", " ");
			Spanned spanned = Html.fromHtml("</font><font color='#cd0b01'>"
					+ redNums + "</font>");
			ShowDrawNumber.setText(spanned);
		}
	}
	
	@Override
	public void clearAllData() {
		
	}
	private void initRidaos() {
		// Buttons are found by the tags radio_button0, radio_button1 and radio_button2 inside the
		// radio group.
		mRadioButtons = new RadioButton[3];
		for ( int i = 0; i < mRadioButtons.length; i++) {
			String tag ="radio_button" + i;
			mRadioButtons[i] = (RadioButton)mRadioGroup.findViewWithTag(tag);
		}
	}
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			 
			}
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		 
		// The detector can pass a null start event, so both must be checked before comparing
		// positions.
		if(e1 != null && e2 != null ){
			// A leftward drag of more than 200 px; the velocity test only rules out zero
			// horizontal speed.
			if ((e1.getX() - e2.getX()) > 200 && Math.abs(velocityX) > 0 ){// 从右向左滑动
				
				Intent	intent = null;
				if (!Session.IsLogin) {
					// 未登录
					intent = new Intent(mContext, LoginActivity.class);
				} else { 
					intent = new Intent(mContext, UserBettingRecordActivity.class);
					intent.putExtra("lotteryId",  LOTTERY_ID);// 传递彩种ID,默认显示该彩种投注记录
					intent.putExtra("orderType", "1");// 投注方式
					intent.putExtra("betUI", "betUI");
				}
				mContext.startActivity(intent);
			} else if ((e2.getX() - e1.getX()) > 200 && Math.abs(velocityX) > 0) {// 从左向右滑动
																			// 开奖
				LotteryStatusInfo 	info = new LotteryStatusInfo();
				// Uses last_issue, not issue, so the draw history opens on the previous draw.
				info.setIssueName(last_issue);
				info.setLotteryId(LOTTERY_ID);
				
				Intent i=new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", info);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
 
			}
		}
		// Returning false means the fling is not reported as consumed to onTouch's caller.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		 
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		 
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		 
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result decides whether the touch counts as handled, so flings over the
		// scroll view are detected alongside normal scrolling.
		return mGestureDetector.onTouchEvent(event);
	}

	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				// "00" is the only return code treated as success; any other code clears the
				// countdown.
				if ("00".equals(lotteryInfoBody
						.getRetCode())) {
					List<LotteryStatusInfo> lotteryInfos = lotteryInfoBody
							.getLotteryInfos();
					if (lotteryInfos != null && lotteryInfos.size() > 0) {
						// Only the first entry is used; an empty or null list shows the "unable"
						// placeholders.
						LotteryStatusInfo info = lotteryInfos.get(0);
						issue = info.getIssueName();// 期号
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();// 上期开奖号码

						// 初始化当前期号
						initTitle(issue, titleName, mContext);
						// 初始化上期开奖号码
						setPrevNum(prevNumStr);
						// Stores the issue in Session, where other code can read it.
						Session.NewestIssue = issue;// 当前期号保存为全局数据
						LogUtil.log("info.getEndSecond()", info.getEndSecond());
						if (!CommonUtil.isEmpty(info.getEndSecond())) {
							try {
								// The end time is in seconds; for example 90 starts a 90000 ms
								// timer that ticks every 1000 ms.
								final long time = Long.parseLong(info.getEndSecond());// 首次获取的开奖时间传递调开奖倒计时器
								if (time > 0) {
									if (CountDownTimerUtil.getTimer() != null) {
										// The running timer is cancelled and cleared before a new
										// one is made, so the old one stops writing to the label.
										CountDownTimerUtil.cancelCountDown();
										CountDownTimerUtil.mCountDownTimer = null;
									}
									CountDownTimerUtil.newCountDownTimer(
											time * 1000, 1000);
								} else {
									// An end time of zero or less means no countdown, so the label
									// is blanked.
									tvCountDownTime.setText("");
								}
							} catch (Exception e) {

								tvCountDownTime.setText("");
							}
							// Cleared here when an end time was present, even if parsing it
							// failed.
							Session.isCountDownTimeLoading = false;
						}

					} else {
						initTitle(getResources().getString(
								R.string.unable_issue), titleName, mContext);
						tvCountDownTime.setText("");
						ShowDrawNumber.setText(getString(R.string.unable_last_number));
					}
				} else {
					tvCountDownTime.setText("");
					if (CountDownTimerUtil.getTimer() != null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;

					}
					// Refetches once on a non-"00" code while this flag is set, clearing it first.
					if (Session.isCountDownTimeLoading) {
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}

				}
			} else {
				// Request failure: the issue and last number show "unable" placeholders, and any
				// running timer is left alone.
				tvCountDownTime.setText("");
				initTitle(getResources().getString(R.string.unable_issue),
						titleName, mContext);
				ShowDrawNumber.setText(getString(R.string.unable_last_number));
			}
		}
	};
}
