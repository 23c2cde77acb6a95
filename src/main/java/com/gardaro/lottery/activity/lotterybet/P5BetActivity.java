/*
 * Runs the P5 bet-entry screen, fills its ball area through a P5ZXBallBetHandler for play type 11,
 * and shows the stake count and money that the handler reports back through StakeContentOnChange.
 * Start-up depends on the launching intent's action. The edit and add actions take the issue and
 * previous draw from the intent, and the edit action also refills the earlier selections. Other
 * launches, and edit or add launches with no running countdown, fetch the latest issue over HTTP,
 * and the callback restarts the shared CountDownTimerUtil countdown. Completing a bet either
 * returns the content to the caller or opens MakeSureBetActivity. Horizontal flings open the
 * betting records or the trend chart.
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
import com.gardaro.lottery.bet.logic.P5ZXBallBetHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.ISelectedItem;
import com.gardaro.lottery.utils.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.util.List;

/**
 * 体彩P5 底注的界面
 */
public class P5BetActivity extends P5 implements
		BallBetHandler.StakeContentChangeListener, View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener,ISelectedItem {
	private static final String TAG = "BETLOG";
	
	
	/** 玩法说明链接 */
	private static final String HLEP_URL = "file:///android_asset/help/pl5/pl5_rule.html";

	/** 体彩P5ID */
	private static final String LOTTERY_ID = "35";

	/** 默认震动时间 */
	private static final long VIBRATOR_TIME = 200L;
	
	private Context mContext;
	
	private TextView preNumView;

	/** 玩法单选框 */
	private RadioGroup mRadioGroup;

	/** 玩法显示区域 */
	private ScrollView scrollView;
	
	/** 重值按钮 */
	private ImageView resetView;
	
	TextView ShowDrawNumber;
	
	/** 完成按钮 */
	private ImageView compeleteView;
	
	/** 注数view */
	private TextView stakeNumView;
	/** 金额view */
	private TextView stakeMoneyView;
	/**
	 * Replaced each time fillBallView(11) builds a new bet view; reset, shake, refill and
	 * completion all act on whichever handler is current.
	 */
	private P5ZXBallBetHandler zx_betHandler;
	/**
	 * Fed from onTouch for the scroll view and the root view, so horizontal swipes anywhere reach
	 * onFling.
	 */
	GestureDetector mGestureDetector;
	
	/** 跳转Internt */
	private Intent intent;
	
	/** 出票结果标识 与{@link Activity#setResult(int)} 返回动作 */
	private int Rs_Code = 0;
	/** 当前选择的玩法 */
	private int currentType = 11;
	/** 单选框 */
	private RadioButton[] mRadioButtons;
	/** 振动器服务 */
	private Vibrator mVibrator;
	/** 投注对象 */
	private LotteryBetInfo betInfo;
	/**倒计时器*/
	TextView tvCountDownTime;
	/** 期次号 */
	private String issue;

	/** 上一期期次号 */
	private String last_issue = null;

	/** 上期号码 */
	private String prevNumStr;
	private String titleName;
	
	/** 添号对标示  默认为-1 +号*/
	private int position = -1;
	
    /**
     * Slides ShowDrawNumber in when the previous-number label is clicked; animation1 slides it out
     * again.
     */
    Animation animation = null;  
    Animation animation1 = null;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_qxc);
		mContext = this;
		titleName = getString(R.string.p5);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_right);  
        animation1 = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_left);  
		// init has to run before fatchInitData, which uses the radio buttons, the countdown
		// TextView and the handler that init creates.
		init();
		fatchInitData();
	}

	/**
	 * Chooses the start-up path from the intent action; Rs_Code is set to 1 for edit and add so
	 * that completion returns the result instead of opening a new screen.
	 */
	private void fatchInitData() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if ("com.gardaro.lottery.p5.mod_num".equals(action)) {// 修改投注项
			fillPublicView(intent);
			betInfo = intent.getParcelableExtra("BET_STAKE_CONTENT");
            position = intent.getIntExtra("position", -1);
			// fillView reads the play type from this betInfo, so a missing extra would fail there.
			fillView(betInfo);
			Rs_Code = 1;
			// A countdown that is already running is kept and only redirected to this screen's
			// TextView, so no new fetch is made.
			if (CountDownTimerUtil.getTimer()!=null) {
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
			} else {
				fatchCurrentdata();	
			}
		} else if ("com.gardaro.lottery.p5.add_num".equals(action)) {// 添加投注项
			fillPublicView(intent);
			Rs_Code = 1;
			if (CountDownTimerUtil.getTimer()!=null) {
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
			} else {
				fatchCurrentdata();	
			}
		} else {// 默认
			fatchCurrentdata();	
		}
	}

	/**
	 * 填充共用滴属性
	 * 
	 * @param i
	 */
	private void fillPublicView(Intent i) {
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");
		initTitle(issue, titleName, mContext);
		setPrevNum(prevNumStr);
	}

	/**
	 * 填充已选好滴界面
	 * 
	 * @param betInfo
	 */
	private void fillView(LotteryBetInfo betInfo) {
		// parseInt throws on a non-numeric play type; only type 11 has a view to refill, and other
		// types are ignored.
		currentType = Integer.parseInt(betInfo.getBetPlayType());
		switch (currentType) {
		case 11:
			mRadioButtons[0].setChecked(true);
			// fillBallView must come first because it creates the handler that refillBallView then
			// fills.
			fillBallView(currentType);
			zx_betHandler.refillBallView(betInfo);
			break;

		default:
			break;
		}
	}

	/** 获取最新期次滴数据 */
	private void fatchCurrentdata() {
		// Placeholder text that stays until the callback replaces it.
		tvCountDownTime.setText("正在获取最新期次…");
		// Parameters are set on the shared request body; the callback later reads the reply from
		// the same object.
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter("f");
		new HttpHandler(lotteryInfoBody, callback)
				.start();
	}

	/**
	 * init
	 */
	private void init() {
		initTitleView();
		initTitle(null,titleName, mContext);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		preNumView = (TextView) findViewById(R.id.lotterybt_last_time_historynum);
		mRadioGroup = (RadioGroup) findViewById(R.id.lotterybet_playlist_radio);
		scrollView = (ScrollView) findViewById(R.id.lotterybet_fill_view);
		resetView = (ImageView) findViewById(R.id.reset_button);
		compeleteView = (ImageView) findViewById(R.id.complete_button);
		stakeNumView = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);
		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);
		// The activity itself is the gesture listener, so the detector calls back into onFling
		// here.
		mGestureDetector = new GestureDetector(this);
		scrollView.setOnTouchListener(this);
		scrollView.setLongClickable(true);
		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);
		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
		// The countdown utility writes to whichever TextView was assigned last, so each screen
		// that shows it assigns its own.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;
		CountDownTimerUtil.mContext = mContext;
		// initRidaos must run before initData, because initRidaosClick loops over the buttons it
		// finds.
		initRidaos();
		initData();
	}

	/** 初始化数据 */
	private void initData() {
		initRidaosClick();
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		preNumView.setOnClickListener(this);
		ShowDrawNumber.setOnClickListener(this);
		// currentType starts at 11, so this builds the first handler, which shake, reset and
		// completion rely on.
		fillBallView(currentType);
	}

	/**
	 * Only raido_zx_button changes the play type; after any button click, button 0 is checked
	 * again while the type is 11.
	 */
	private void initRidaosClick() {
		for (int i = 0; i < mRadioButtons.length; i++) {
			mRadioButtons[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.raido_zx_button:
						currentType = 11;
						fillBallView(currentType);
						break;
					default:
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
	protected void onShakeBit() {
		// 摇一摇投注
		if(currentType==11){
			// Vibrates for VIBRATOR_TIME milliseconds, then passes the shake to the current
			// handler.
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			zx_betHandler.handleShakeBit();
		}
	}

	/**
	 * 填充投注分析
	 * 
	 * @param tag
	 */
	private void fillBallView(int tag) {
		switch (tag) {
		// Type 0 does not replace the ball view; it opens the play introduction screen.
		case 0:
			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);
			break;
		case 11:
            
			View view = BetViewFactory.getInstance().makeBetView("sscfivestarzx",mContext);
			// When no view comes back, the previous view and handler stay in place.
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				zx_betHandler = new P5ZXBallBetHandler(mContext, view);
				zx_betHandler.setStakeChangeListener(this);
				zx_betHandler.initBallFill();
			}
			break;
		default:
			break;
		}
	}

	/** 总注数回调 */
	@Override
	public void StakeContentOnChange(long num, long money) {
		// These texts are also the stake state: isFitBet parses the count back from stakeNumView.
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:// 重值
			retData();
			break;
		case R.id.complete_button:// 完成
			// Completion needs at least one stake; otherwise a toast is shown and the screen stays
			// open.
			if (isFitBet()) {
				sendVaule();
			} else {
				ToastUtil.showToast(mContext,R.string.at_least_one_stakenum);
			}
			break;
		case R.id.lotterybt_last_time_historynum:
			ShowDrawNumber.startAnimation(animation); 
			ShowDrawNumber.setVisibility(View.VISIBLE);
			break;
		case R.id.LinearLayout_ShowDrawNumber:
			ShowDrawNumber.startAnimation(animation1); 
			// INVISIBLE hides the panel but keeps its layout space.
			ShowDrawNumber.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	private boolean isFitBet() {
		// Parses the displayed count, for example "0" gives false and "3" gives true; text that is
		// not a number makes Long.valueOf throw.
		return Long.valueOf(stakeNumView.getText().toString()) < 1 ? false
				: true;
	}

	/** 跳转 */
	private void sendVaule() {
		// Must run first, so the current selections replace any betInfo that came from an edit
		// intent.
		handleStakeContent();// 处理投注内容
		MobclickAgent.onEvent(mContext, "event_add_one_lottery");
		intent = new Intent(mContext, MakeSureBetActivity.class);
		intent.putExtra("BET_STAKE_CONTENT", betInfo);
		intent.putExtra("BET_ISSUE", issue);
		intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		intent.putExtra("BET_LOTTEY_NAME", titleName);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		// position stays -1 unless the edit intent supplied one.
		intent.putExtra("position", position);
		// Edit and add launches hand the intent back to the caller; other launches open the
		// confirmation screen. The screen finishes in both cases.
		if (Rs_Code == 1) {
			setResult(1, intent);
		} else {
			startActivity(intent);
		}
		finish();
	}

	/** 处理投注内容 */
	private void handleStakeContent() {
		switch (currentType) {
		case 11:
			// Only type 11 produces content; any other type leaves betInfo unchanged.
			betInfo = zx_betHandler.getStakeContent();
			break;
		default:
			break;
		}
	}

	/** 重值 */
	private void retData() {
		if (currentType == 11) {
			zx_betHandler.retBallFill();
		}
	}

	protected void setPrevNum(String numStr) {
		// An empty or missing draw string shows the no-last-number text.
		if (CommonUtil.isEmpty(numStr)) {
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		} else {
			// 截取上期开奖号码中的  红色部分
			String redNums = numStr.replace(",", " ");
			Spanned spanned = Html.fromHtml("</font><font color='#cd0b01'>"+redNums+"</font>");
			ShowDrawNumber.setText(spanned);
		}
	}
	/**
	 * Looks up the buttons by the tags radio_button0 to radio_button2 inside the radio group; a
	 * tag that is not found leaves a null entry.
	 */
	private void initRidaos() {
		mRadioButtons = new RadioButton[3];
		String tag = null;
		int length = mRadioButtons.length;
		for (int i = 0; i < length; i++) {
			tag = "radio_button" +i;
			mRadioButtons[i] = (RadioButton) mRadioGroup.findViewWithTag(tag);
		}
	}
	/**
	 * Maps the checked id to type 11 or type 0 and rebuilds the view; type 0 opens the
	 * introduction screen.
	 */
	class PlayTypeOnChangeListener implements
			android.widget.RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.raido_zx_button:
				currentType = 11;
				break;
			case R.id.raido_playintro_button:
				currentType = 0;
				break;
			default:
				break;
			}
			fillBallView(currentType);
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 != null && e2 != null) {
			// A left fling needs the finger to move more than 200 px leftward, for example from x
			// 500 to x 250 (a difference of 250).
			if (e1.getX() - e2.getX() > 200.0F
					&& Math.abs(velocityX) > 0.0F) {
				// Fling left
				Intent intent;
				// Users who are not logged in go to the login screen instead of the records
				// screen.
				if (!Session.IsLogin) {
					intent = new Intent(mContext,LoginActivity.class);
				}else {
					intent = new Intent(mContext, UserBettingRecordActivity.class);
					// 彩种ID
					intent.putExtra("lotteryId", LOTTERY_ID);
					// 订单类型
					intent.putExtra("orderType", "1");
					intent.putExtra("betUI", "betUI");
				}
				mContext.startActivity(intent);
			} else if (e2.getX() - e1.getX() > 200.0F
					&& Math.abs(velocityX) > 0.0F) {
				// Fling right
				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				// last_issue is set only by the fetch callback, so it stays null when start-up
				// reused a running countdown.
				statusInfo.setIssueName(last_issue);
				statusInfo.setLotteryId(LOTTERY_ID);
				// 跳转
				Intent i = new Intent(mContext, LotteryNumberMain.class); // 走势图
				i.putExtra("info", statusInfo);
				i.putExtra("lotteryId", LOTTERY_ID);

				// 添加 点击历史开奖号码判断
				i.putExtra("key", "key");
				mContext.startActivity(i);
			}
		}
		// Returns false in every case, so the fling does not consume the event.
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
		// Returns whatever the detector reports as handled.
		return mGestureDetector.onTouchEvent(event);
	}
	@Override
	public void clearAllData() {
	}
	
	/**
	 * Dispatches on the menu label text; the refresh label fetches the issue again.
	 */
	@Override
	public void SelectedItem(String playStr) {
		if (!CommonUtil.isEmpty(playStr)) {
			if (playStr.equals("趣味玩法")) {  //摇一摇
				Intent i = new Intent(mContext,ShakeBallTestActivity.class);
				i.putExtra("lotteryname", titleName);
				i.putExtra("lotteryissue", issue);
				startActivity(i);
			}else if (playStr.equals("开奖走势")) {  // 开奖走势
				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				// Unlike the right fling, which uses last_issue, this passes the current issue.
				statusInfo.setIssueName(issue);// 期次号
				statusInfo.setLotteryId(LOTTERY_ID);// 彩种ID
				// 跳转
				Intent i = new Intent(mContext, LotteryNumberMain.class); // 走势图
				i.putExtra("info", statusInfo);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key","key");
				mContext.startActivity(i);
				
			}else if (playStr.equals("投注记录")) {  // 投注记录
				if (!Session.IsLogin) {
					intent = new Intent(mContext,LoginActivity.class);
				}else {
					intent = new Intent(mContext, UserBettingRecordActivity.class);
					// 彩种ID
					intent.putExtra("lotteryId", LOTTERY_ID);
					// 订单类型
					intent.putExtra("orderType", "1");
					intent.putExtra("betUI", "betUI");
				}
				mContext.startActivity(intent);
			}else if (playStr.equals("玩法说明")) { // 玩法说明
				intent = new Intent(mContext,
						PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
				startActivity(intent);
			} else if (playStr.equals("刷新计时器")) { // 刷新计时器
				fatchCurrentdata();
			}
		}
		// The popup is dismissed in every case, even for an empty label or one that matches
		// nothing.
		if(pwSelectedItem!=null&&pwSelectedItem.isShowing()){
			pwSelectedItem.dismiss();
		}
	}
	
	/**
	 * Handles three outcomes: a reply with code "00", a reply with any other code, and a network
	 * failure.
	 */
	IProtocolCallback callback = new IProtocolCallback() {
		
		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				if ("00".equals(lotteryInfoBody.getRetCode())) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					if (infos!=null&&infos.size()>0) {
						// Only the first entry is used.
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();

						initTitle(issue,titleName, mContext);// 期次号
						setPrevNum(prevNumStr);// 上期开奖号仑
						// Publishes the issue in the shared session state.
						Session.NewestIssue = issue;// 最新期次
						LogUtil.log("info.getEndSecond()", info.getEndSecond());
						if (!CommonUtil.isEmpty(info.getEndSecond())) {
							try {
								// The end time comes in seconds, so "90" becomes a 90000 ms
								// countdown with 1000 ms ticks.
								long sec = Long.parseLong(info.getEndSecond());
								if (sec>0) {// 剩余时间大于0时重新开始倒计时
										// Any running timer is cancelled and cleared first, so
										// only one countdown is ticking.
										if (CountDownTimerUtil.getTimer()!=null) {
											CountDownTimerUtil.cancelCountDown();
											CountDownTimerUtil.mCountDownTimer = null;
										}
										CountDownTimerUtil.newCountDownTimer(sec*1000, 1000);
								}else {
									tvCountDownTime.setText("");
								}
							} catch (Exception e) {
								tvCountDownTime.setText("");
							}
							// The loading flag is reset here when an end time was present.
							Session.isCountDownTimeLoading = false;
						}

					}else {
						// An empty list shows the unable-issue title and the unable-last-number
						// text.
						initTitle(getResources().getString(R.string.unable_issue),titleName, mContext);// 期次号
						tvCountDownTime.setText("");// 期次号为-
						ShowDrawNumber.setText(getString(R.string.unable_last_number));// 上期开奖号仑
					}
					
				} else {
					tvCountDownTime.setText("");// 期次号为-
					// A failed reply code also stops any running countdown.
					if (CountDownTimerUtil.getTimer()!=null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					// A failed reply code fetches again once while the loading flag is true,
					// clearing it first. A network failure below does not retry.
					if (Session.isCountDownTimeLoading) {
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}
				}
			} else {
				// A network failure shows the same placeholders as an empty list.
				tvCountDownTime.setText("");// 期次号为-
				initTitle(getResources().getString(R.string.unable_issue),titleName, mContext);// 期次号
				ShowDrawNumber.setText(getString(R.string.unable_last_number));// 上期开奖号仑
			}
		}

	};
	/**
	 * The request and response object that fatchCurrentdata configures and the callback reads.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{

			}
		}
	};

}
