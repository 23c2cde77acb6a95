/*
 * Runs the 3D lottery betting screen. It asks for the current issue through the shared
 * HallLotteryListBody request, and the callback fills the title, countdown and last draw number
 * from the reply. Each play type code (11, 14, 23, 24, 33, 34) gets its own ball view and bet
 * handler, which reports stake count and money back through StakeContentOnChange. Shake, reset and
 * complete all dispatch on currentType, so it must match the handler fillBallView built last. An
 * intent with the mod_num or add_num action reuses the incoming issue data and returns the bet
 * through setResult; the "groupbuy" extra switches the issue query type and the countdown text.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.gardaro.lottery.bean.CurrentPlayInfo;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.bet.logic.BallBetHandler;
import com.gardaro.lottery.bet.logic.BetViewFactory;
import com.gardaro.lottery.bet.logic.D3Z3FSBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z3HZBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z6FSBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z6HZBallBetHandler;
import com.gardaro.lottery.bet.logic.D3ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.D3ZXHZBallBetHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.ISelectedItem;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.utils.WindowUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D投注界面
 */
public class D3BetActivity extends D3 implements LotteryBet.IRefreshPlayType,
		ISelectedItem, BallBetHandler.StakeContentChangeListener, View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Lottery code set on the issue request and put into the Intents for the confirmation, betting
	 * record, draw trend and play intro screens.
	 */
	private static final String LOTTERY_ID = "05"; 	// 彩种编号
	private static final String TAG = "LILITH"; 	// 调试使用
	private static final long VIBRATOR_TIME = 200; 	// 震动时间
	private static final String HLEP_URL = "file:///android_asset/help/x3d/x3d_rule.html"; // 帮助文档URL
	private TextView changeTypeBtn; 				// 切换彩种小箭头
	private TextView currentPlayText; 				// 当前玩法
	private TextView play_intro; 					// 玩法简介
	private ImageView compeleteView, resetView; 	// 完成和重置按钮
	private Context mContext; 						// 上下文
	private LotteryBetInfo betInfo; 				// 保存下注内容
	private String titleName; 						// 彩种名称
	private String prevNumStr; 						// 上期开奖号码
	private String issue; // 奖期
	private Intent intent;
	private String last_issue = null;
	private PopupWindow changeTypeWindow; 			// 切换彩种弹窗
	/**
	 * Shake picking runs only while this is true; while it is false, the back key rebuilds the
	 * current ball view instead of leaving the screen.
	 */
	private boolean isExit = true;
	/**
	 * Set to 1 when the screen is opened to modify or add a number, so sendVaule hands the bet
	 * back with setResult(1, ...) instead of starting a confirmation screen.
	 */
	private int Rs_Code = 0;
	/**
	 * Play type codes: 11 直选复式, 14 直选和值, 23 组三复式, 24 组三和值, 33 组六复式, 34 组六和值; the code picks both
	 * the view built and the handler used.
	 */
	private int currentType = 11; // 当前玩法默认是直选复式
	/**
	 * Index of the bet being edited, read from the "position" extra and sent back unchanged; stays
	 * -1 unless the mod_num action supplied it.
	 */
	private int position = -1; // 修改的投注位置
	private String groupbuy_tag = null; // 合买标识
	/**
	 * Passed to setIsToghter on the issue request; onCreate changes it to "T" when the groupbuy
	 * extra is present.
	 */
	private String issueType = "f"; // "f"代表非合买
	
	// 震动
	private Vibrator mVibrator;
	// 滚动容器
	private ScrollView scrollView;
	Animation animation = null;
	Animation animation1 = null;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				return;
			}
		}
	};
	/**
	 * Receives every touch that onTouch forwards from the scroll view and the root view, and
	 * reports horizontal swipes to onFling.
	 */
	GestureDetector mGestureDetector;// 绑定手势事件
	// 玩法说明
	private TextView play_intro_btn;
	TextView ShowDrawNumber;
	/**
	 * One shared request object: fatchCurrentdata sets its query fields, and callback reads the
	 * return code and issue list from this same object once HttpHandler finishes.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance(); // 获得当前奖期数据
	/**
	 * Handles the issue query result by return code. "00" loads the issue data and, outside group
	 * buy, restarts the countdown. "10" loads the same data and marks group buy as stopped. Any
	 * other code clears the countdown. A failed request shows the unavailable texts.
	 */
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {

			if (isSucceed) {

				// The first LotteryStatusInfo supplies the current issue, the last issue (used by
				// a right swipe) and the last draw numbers.
				if ("00".equals(lotteryInfoBody
						.getRetCode())) {

					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();

					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();
						setPrevNum(prevNumStr);
						// In group buy the end time is stored in Session and later shown as text
						// by initEndTimeGroupBuy, rather than driving a running timer.
						if (groupbuy_tag != null) {// 合买跳转 传递title的参数
							Session.endTimeGroupBuy = info.getEndTimeT();
							initTitle(issue, titleName, "groupbuy");
						} else {
							initTitle(issue, titleName, mContext);

							Session.NewestIssue = issue;
							LogUtil.log("info.getEndSecond()", info.getEndSecond());
							// endSecond is in seconds: "90" gives a 90000 ms timer ticking every
							// 1000 ms. Any running shared timer is cancelled and cleared first, so
							// only one timer writes the countdown. A value of zero or less, or one
							// that fails to parse, blanks the text instead.
							if(!CommonUtil.isEmpty(info.getEndSecond())){
								try {
									long sec = Long.parseLong(info.getEndSecond());
									if(sec > 0){
										if(CountDownTimerUtil.getTimer() != null ){
											CountDownTimerUtil.cancelCountDown();
											CountDownTimerUtil.mCountDownTimer = null;
										}
										CountDownTimerUtil.newCountDownTimer(sec * 1000, 1000);
									}else{
										tvCountDownTime.setText("");
									}
								} catch (Exception e) {
									tvCountDownTime.setText("");
								}
								// Cleared only when an end time was present; the flag gates the
								// single retry in the fallback branch below.
								Session.isCountDownTimeLoading = false;
							}
						}
					} else {
						// An empty issue list gives the unable_issue title; in group buy the
						// countdown is hidden rather than blanked.
						if (groupbuy_tag != null) {// 合买跳转 传递title的参数
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(
									getResources().getString(
											R.string.unable_issue),
									titleName, "");
						} else {
							tvCountDownTime.setText("");
							initTitle(
									getResources().getString(
											R.string.unable_issue),
									titleName, mContext);
						}

						ShowDrawNumber
								.setText(getString(R.string.unable_last_number));
					}
					// Has an effect only in group buy, where it shows the stored end time.
					initEndTimeGroupBuy();
				} else if ("10".equals(lotteryInfoBody.getRetCode())) {


					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();

					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();
						setPrevNum(prevNumStr);
						// Only group buy gets a new title and the stop message here; outside group
						// buy the title keeps what init or fillPublicView set.
						if (groupbuy_tag != null) {// 合买跳转 传递title的参数

							Session.endTimeGroupBuy = "该彩种合买已停售";
							initTitle(issue, titleName, "groupbuy");
						}
					} else {
						if (groupbuy_tag != null) {// 合买跳转 传递title的参数
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(
									getResources().getString(
											R.string.unable_issue),
									titleName, "");
						}						

							// Shown for an empty issue list in both modes.
							ShowDrawNumber
								.setText(getString(R.string.unable_last_number));
					}
					initEndTimeGroupBuy();
				}
				else {
					tvCountDownTime.setText("");
					
					// Stops the shared timer so it does not keep writing into the countdown text
					// just blanked.
					if(CountDownTimerUtil.getTimer() != null ){
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					
					// Any return code other than "00" or "10" requests the issue again once while
					// the loading flag is true, clearing that flag first.
					if(groupbuy_tag == null  && Session.isCountDownTimeLoading){
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}
				}
			} else {
				// A failed request gets the same unavailable title and last-number text as an
				// empty issue list.
				if (groupbuy_tag != null) {// 合买跳转 传递title的参数
					tvCountDownTime.setVisibility(View.INVISIBLE);
					initTitle(
							getResources().getString(R.string.unable_issue),
							titleName, "groupbuy");
				} else {
					tvCountDownTime.setText("");
					initTitle(
							getResources().getString(R.string.unable_issue),
							titleName, mContext);
				}
				ShowDrawNumber
						.setText(getString(R.string.unable_last_number));
			}
		}
	};
	/**
	 * Loaded lazily from a resource array parallel to playIds: index i pairs a name with its
	 * numeric id, so playIds needs at least as many entries.
	 */
	private String[] playTypes; // 玩法名称
	private String[] playIds; // 玩法标识
	private TextView stakeNumView, stakeMoneyView;
	private TextView preNumView; // 历史开奖号码
	// 3D相关模块类
	private D3ZXBallBetHandler zx_betHandler; // 直选复式
	private D3ZXHZBallBetHandler zxhz_betHandler; // 直选和值
	private D3Z3FSBallBetHandler z3fs_betHandler; // 组三复式
	private D3Z3HZBallBetHandler z3hz_betHandler; // 组三和值
	private D3Z6FSBallBetHandler z6fs_betHandler; // 组六复式
	private D3Z6HZBallBetHandler z6hz_betHandler; // 组六和值

	/**
	 * tvCountDownTime is also handed to CountDownTimerUtil.tvCountDown, so the shared timer writes
	 * its ticks there.
	 */
	TextView tvCountDownTime,tvCountDownTimeTitle;// 距离奖期截至时间
	
	/**
	 * 生命周期执行方法,页面加载需要做的主要工作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_3d);
		mContext = this;
		// Read before init(), because init and initView choose the title variant and the countdown
		// label from it.
		groupbuy_tag = getIntent().getStringExtra("groupbuy");
		if (groupbuy_tag != null) {
			issueType = "T";
		}

		titleName = getString(R.string.d3);// 彩种名称
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_right);
		animation1 = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_left);
		// Views must exist before fatchInitData writes issue and bet data into them.
		init();
		fatchInitData();
	};

	/**
	 * Chooses the data source by intent action. mod_num restores an earlier bet from
	 * BET_STAKE_CONTENT. add_num only reuses the issue and last number. Anything else fetches
	 * fresh issue data. For mod and add outside group buy, a timer that is already running is
	 * re-pointed at this screen's text view instead of fetching again.
	 */
	private void fatchInitData() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if ("com.gardaro.lottery.d3.mod_num".equals(action)) { // 修改号码事件
			fillPublicView(intent);
			betInfo = intent.getParcelableExtra("BET_STAKE_CONTENT");
			position = intent.getIntExtra("position", -1);
			// Needs betInfo with a numeric play type; fillView builds the matching handler before
			// refilling its balls.
			fillView(betInfo);
			Rs_Code = 1;
			
			if(groupbuy_tag == null ){
				if(CountDownTimerUtil.getTimer() != null ){
					// The running timer keeps its remaining time; only the view it writes to
					// changes.
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				}else{
					fatchCurrentdata();
				}
			}
		} else if ("com.gardaro.lottery.d3.add_num".equals(action)) {// 添加号码事件
			fillPublicView(intent);
			Rs_Code = 1;
			if(groupbuy_tag == null ){
				if(CountDownTimerUtil.getTimer() != null ){
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				}else{
					fatchCurrentdata();
				}
			}
	
		} else {
			fatchCurrentdata();
		}
	}

	/**
	 * 倒计时文字变化显示
	 */
	private void initEndTimeGroupBuy() {
		if (groupbuy_tag != null) {
			System.out.println("Session.endTimeGroupBuy"
					+ Session.endTimeGroupBuy);
			if (!CommonUtil.isEmpty(Session.endTimeGroupBuy)) {
				if (Session.endTimeGroupBuy.contains("-")) {
					tvCountDownTime.setText(Session.endTimeGroupBuy
							.substring(Session.endTimeGroupBuy.indexOf("-") + 1));
				} else {
					tvCountDownTime.setText(Session.endTimeGroupBuy);
				}
			}
		}
	}

	/**
	 * Reads the issue and previous numbers from the same extra keys that sendVaule puts, then
	 * refreshes the title and the last draw text.
	 */
	private void fillPublicView(Intent i) {
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");
		if (groupbuy_tag != null) {// 合买跳转 传递title的参数
			initTitle(issue, titleName, "groupbuy");
		} else {
			initTitle(issue, titleName, mContext);
		}
		setPrevNum(prevNumStr);
	}

	/**
	 * 赋值页面控件
	 * 
	 * @param betInfo
	 */
	private void fillView(LotteryBetInfo betInfo) {
		// The stored code drives every later dispatch; a code outside the six cases builds no view
		// and refills nothing. In each case fillBallView must run first, since it creates the
		// handler that refillBallView uses.
		currentType = Integer.parseInt(betInfo.getBetPlayType());

		switch (currentType) {

		case 11:
			fillBallView(currentType);
			zx_betHandler.refillBallView(betInfo);
			currentPlayText.setText(R.string.zhixuan);
			break;
		case 14:
			fillBallView(currentType);
			currentPlayText.setText(R.string.zhixuan_hz);
			zxhz_betHandler.refillBallView(betInfo);
			break;
		case 23:
			fillBallView(currentType);
			currentPlayText.setText(R.string.zusan_fs);
			z3fs_betHandler.refillBallView(betInfo);
			break;
		case 24:
			fillBallView(currentType);
			currentPlayText.setText(R.string.zusan_hz);
			z3hz_betHandler.refillBallView(betInfo);
			break;
		case 33:
			fillBallView(currentType);
			currentPlayText.setText(R.string.zuliu_fs);
			z6fs_betHandler.refillBallView(betInfo);
			break;
		case 34:
			fillBallView(currentType);
			currentPlayText.setText(R.string.zuliu_hz);
			z6hz_betHandler.refillBallView(betInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载当前期次数据
	 */
	private void fatchCurrentdata() {
		// The placeholder text stays until callback replaces it; the request result arrives in
		// callback.
		tvCountDownTime.setText("正在获取最新期次…");
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter(issueType);
		new HttpHandler(lotteryInfoBody, callback).start();
	}

	/**
	 * 初始化View
	 * 
	 */
	private void init() {
		initTitleView();
		if (groupbuy_tag != null) {// 合买跳转 传递title的参数
			// The title first gets a null issue; it is replaced once the issue is known from the
			// intent or the request.
			initTitle(null, titleName, "groupbuy");
		} else {
			initTitle(null, titleName, mContext);
		}
		initView();
	}

	/**
	 * 初始化控件内容
	 * 
	 */
	private void initView() {
		preNumView = (TextView) findViewById(R.id.lotterybt_last_time_historynum);
		changeTypeBtn = (TextView) findViewById(R.id.change_type_btn);
		currentPlayText = (TextView) findViewById(R.id.current_playtype);
		play_intro = (TextView) findViewById(R.id.play_intro);
		play_intro_btn = (TextView) findViewById(R.id.playintro_btn);

		scrollView = (ScrollView) findViewById(R.id.lotterybet_fill_view);
		resetView = (ImageView) findViewById(R.id.reset_button);
		compeleteView = (ImageView) findViewById(R.id.complete_button);
		stakeNumView = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);
		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber); // 开奖号码
		mGestureDetector = new GestureDetector(this);// 手势
		// Both views forward touches to the gesture detector. Being long-clickable makes them
		// accept the down event, so the later move and up events needed to detect a swipe still
		// reach them.
		scrollView.setOnTouchListener(this);
		scrollView.setLongClickable(true);
		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);

		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
		tvCountDownTimeTitle = (TextView) findViewById(R.id.count_down_time_title);
		if (groupbuy_tag != null) {// 合买跳转 传递title的参数
			tvCountDownTimeTitle.setText("合买截止时间：");
		}
		// Points the shared static timer at this screen before any timer is started or reused.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;
		CountDownTimerUtil.mContext = mContext;
		initData();
	}

	/**
	 * 初始化事件监听和默认的选号视图
	 * 
	 * 
	 */
	private void initData() {
		changeTypeBtn.setOnClickListener(this);
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		play_intro_btn.setOnClickListener(this);
		preNumView.setOnClickListener(this);
		ShowDrawNumber.setOnClickListener(this);
		// Builds the default view for currentType, which is 11 unless a later step changes it.
		fillBallView(currentType);
	}

	/**
	 * 摇一摇事件处理
	 */
	@Override
	protected void onShakeBit() {
		if (isExit) {
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			if (currentType == 11) {
				zx_betHandler.handleShakeBit();
			} else if (currentType == 14) {
				zxhz_betHandler.handleShakeBit();
			} else if (currentType == 23) {
				z3fs_betHandler.handleShakeBit();
			} else if (currentType == 24) {
				z3hz_betHandler.handleShakeBit();
			} else if (currentType == 33) {
				z6fs_betHandler.handleShakeBit();
			} else if (currentType == 34) {
				z6hz_betHandler.handleShakeBit();
			}
		}
	}

	/**
	 * 填充具体的Ball View
	 * 
	 * @param tag
	 */
	private void fillBallView(int tag) {
		// Each call builds a new view and a new handler for the type and replaces the old handler
		// field, so earlier selections are dropped. If the factory returns null, the previous view
		// and handler stay in place. Registering this activity as listener keeps the stake count
		// and money texts in step.
		play_intro.setVisibility(View.VISIBLE);
		View view = null;
		switch (tag) {
		case 11:
			play_intro.setText(R.string.d3_zx_intro);
			view = BetViewFactory.getInstance().makeBetView("d3zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				zx_betHandler = new D3ZXBallBetHandler(mContext, view);
				zx_betHandler.setStakeChangeListener(this);
				zx_betHandler.initBallFill();
			}
			break;
		case 14:
			play_intro.setText(R.string.d3_zxhz_intro);
			view = BetViewFactory.getInstance().makeBetView("d3zxhz", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				zxhz_betHandler = new D3ZXHZBallBetHandler(mContext, view);
				zxhz_betHandler.setStakeChangeListener(this);
				zxhz_betHandler.initBallFill();
			}
			break;
		case 23:
			play_intro.setText(R.string.d3_z3fs_intro);
			view = BetViewFactory.getInstance().makeBetView("d3z3fs", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z3fs_betHandler = new D3Z3FSBallBetHandler(mContext, view);
				z3fs_betHandler.setStakeChangeListener(this);
				z3fs_betHandler.initBallFill();
			}
			break;
		case 24:
			play_intro.setText(R.string.d3_z3hz_intro);
			view = BetViewFactory.getInstance().makeBetView("d3z3hz", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z3hz_betHandler = new D3Z3HZBallBetHandler(mContext, view);
				z3hz_betHandler.setStakeChangeListener(this);
				z3hz_betHandler.initBallFill();

			}
			break;
		case 33:
			play_intro.setText(R.string.d3_z6fs_intro);
			view = BetViewFactory.getInstance().makeBetView("d3z6fs", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z6fs_betHandler = new D3Z6FSBallBetHandler(mContext, view);
				z6fs_betHandler.setStakeChangeListener(this);
				z6fs_betHandler.initBallFill();

			}
			break;
		case 34:
			play_intro.setText(R.string.d3_z6hz_intro);
			view = BetViewFactory.getInstance().makeBetView("d3z6hz", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z6hz_betHandler = new D3Z6HZBallBetHandler(mContext, view);
				z6hz_betHandler.setStakeChangeListener(this);
				z6hz_betHandler.initBallFill();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 注数改变自动触发 监听方法 注数金额
	 */
	@Override
	public void StakeContentOnChange(long num, long money) {
		// isFitBet later reads the count back from stakeNumView, so this text is what enables
		// completion.
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}

	/**
	 * 事件的响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_type_btn: // 切换玩法事件
			// The chosen play comes back through refreshCurrentPlayType.
			showSelectWindow();
			break;
		case R.id.playintro_btn:
			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);
			break;
		case R.id.reset_button: // 重置事件
			retData();
			break;
		case R.id.complete_button: // 完成按钮
			// Completes only when at least one stake is selected; otherwise a toast asks for one.
			if (isFitBet())
				sendVaule();
			else
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			break;
		case R.id.lotterybt_last_time_historynum:
			// Slide animations show and hide the last draw panel: tapping the history number opens
			// it, tapping the panel closes it.
			ShowDrawNumber.startAnimation(animation);
			ShowDrawNumber.setVisibility(View.VISIBLE);
			break;
		case R.id.LinearLayout_ShowDrawNumber:
			ShowDrawNumber.startAnimation(animation1);
			ShowDrawNumber.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换玩法弹窗
	 */
	private void showSelectWindow() {
		// The popup is created once, from the list built on the first call. Later calls rebuild
		// infos but show the existing window. Each playIds entry must parse as an int.
		List<CurrentPlayInfo> infos = new ArrayList<CurrentPlayInfo>();
		if (playTypes == null) {
			playTypes = getResources().getStringArray(R.array.d3_play_type_arrays);
		}
		if (playIds == null) {
			playIds = getResources().getStringArray(R.array.d3_play_id_arrays);
		}
		for (int i = 0; i < playTypes.length; i++) {
			CurrentPlayInfo info = new CurrentPlayInfo();
			info.setPlayId(Integer.parseInt(playIds[i]));
			info.setPlayName(playTypes[i]);
			infos.add(info);
		}
		if (changeTypeWindow == null) {
			changeTypeWindow = WindowUtil.makePlayTypeChangeWindow(mContext,
					infos);
		}
		changeTypeWindow.showAsDropDown(changeTypeBtn);
	}

	/**
	 * 是否至少选了一注
	 */
	private boolean isFitBet() {
		// Parses the text StakeContentOnChange wrote, so stakeNumView must hold digits; for
		// example "3" passes and "0" does not.
		return Long.valueOf(stakeNumView.getText().toString()) >= 1;
	}

	/**
	 * Intent传递数据
	 */
	private void sendVaule() {
		// Reads the current selections into betInfo before they are packed into the Intent.
		handleStakeContent();
		MobclickAgent.onEvent(mContext, "event_add_one_lottery");
		if (groupbuy_tag != null) {
			intent = new Intent(mContext, GroupBuyMakeSureBetActivity.class);
		} else {
			intent = new Intent(mContext, MakeSureBetActivity.class);
		}
		intent.putExtra("BET_STAKE_CONTENT", betInfo);
		intent.putExtra("BET_ISSUE", issue);
		intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		intent.putExtra("BET_LOTTEY_NAME", titleName);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		intent.putExtra("position", position);
		// Edit or add mode returns result code 1 to the caller; otherwise a confirmation screen
		// starts (the group buy one when groupbuy_tag is set). The screen finishes in both cases.
		if (Rs_Code == 1) {
			setResult(1, intent);
		} else {
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 获取投注内容
	 */
	private void handleStakeContent() {
		// A code matching no case leaves betInfo as before, for example the bet passed in by
		// mod_num.
		switch (currentType) {
		case 11:
			this.betInfo = zx_betHandler.getStakeContent();
			break;
		case 14:
			this.betInfo = zxhz_betHandler.getStakeContent();
			break;
		case 23:
			this.betInfo = z3fs_betHandler.getStakeContent();
			break;
		case 24:
			this.betInfo = z3hz_betHandler.getStakeContent();
			break;
		case 33:
			this.betInfo = z6fs_betHandler.getStakeContent();
			break;
		case 34:
			this.betInfo = z6hz_betHandler.getStakeContent();
			break;
		default:
			break;
		}
	}

	/**
	 * 重置方法,当重置按钮被响应时调用
	 */
	private void retData() {
		// Clears only the selections of the handler for the current play type.
		switch (currentType) {
		case 11:
			zx_betHandler.retBallFill();
			break;
		case 14:
			zxhz_betHandler.retBallFill();
			break;
		case 23:
			z3fs_betHandler.retBallFill();
			break;
		case 24:
			z3hz_betHandler.retBallFill();
			break;
		case 33:
			z6fs_betHandler.retBallFill();
			break;
		case 34:
			z6hz_betHandler.retBallFill();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置上次开奖号码color='#cd0b01'
	 */
	protected void setPrevNum(String numStr) {

		// Empty input shows no_last_number. Otherwise commas become spaces ("1,2,3" becomes "1 2
		// 3") and the numbers are shown in red through HTML font tags.
		if (CommonUtil.isEmpty(numStr)) {
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		} else {
			numStr = numStr.replace(",", " ");

			Spanned spanned = Html
					.fromHtml("</font><font color='#cd0b01'>" + numStr
							+ "</font> </font>");
			ShowDrawNumber.setText(spanned);

		}
	}

	@Override
	public void clearAllData() {

	}

	/**
	 * @param playStr
	 *            玩法的名
	 * @param playId
	 *            玩法的ID
	 */
	@Override
	public void refreshCurrentPlayType(String playStr, int playId) {
		// Rebuilding the view drops the current selections. The popup is dismissed afterwards, so
		// this relies on showSelectWindow having created changeTypeWindow.
		isExit = true;
		currentType = playId;
		currentPlayText.setText(playStr);
		fillBallView(currentType);
		changeTypeWindow.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press while isExit is false is consumed: the view is rebuilt and isExit set to
		// true. Other keys go to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {
			fillBallView(currentType);
			isExit = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns early when either event is null, before any coordinates are read.
		if (e1 == null || e2 == null)
			return false;

		// A swipe counts when the horizontal travel is over 200 px and the velocity is nonzero: a
		// start x of 500 and end x of 250 gives 250, a left swipe. Left opens the betting record,
		// or login if the user is not signed in; right opens the draw trend for last_issue. The
		// method returns false in every case.
		if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 0) {
			// 左滑查看投注记录
			Intent intent;
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("lotteryId", LOTTERY_ID);
				intent.putExtra("orderType", "1");
				intent.putExtra("betUI", "betUI");
			}
			mContext.startActivity(intent);
		} else if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 0) {

			LotteryStatusInfo statusInfo = new LotteryStatusInfo();
			statusInfo.setIssueName(last_issue);
			statusInfo.setLotteryId(LOTTERY_ID);
			Intent i = new Intent(mContext, LotteryNumberMain.class);
			i.putExtra("info", statusInfo);
			i.putExtra("lotteryId", LOTTERY_ID);
			i.putExtra("key", "key");
			mContext.startActivity(i);
		}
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
		// The touch counts as handled only when the detector reports it handled.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 菜单项选择:趣味玩法、开奖走势、投注记录、玩法说明、刷新计时器
	 */
	@Override
	public void SelectedItem(String playStr) {
		// Matches the menu text exactly against fixed Chinese labels; unmatched text only closes
		// the popup. The trend entry uses the current issue, while a right swipe uses last_issue.
		if (!CommonUtil.isEmpty(playStr)) {
			if (playStr.equals("趣味玩法")) {
				Intent i = new Intent(mContext, ShakeBallTestActivity.class);
				i.putExtra("lotteryname", titleName);
				i.putExtra("lotteryissue", issue);
				startActivity(i);

			} else if (playStr.equals("开奖走势")) {
				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				statusInfo.setIssueName(issue);
				statusInfo.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", statusInfo);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
			} else if (playStr.equals("投注记录")) {

				if (!Session.IsLogin) {
					intent = new Intent(mContext, LoginActivity.class);
				} else {
					intent = new Intent(mContext,
							UserBettingRecordActivity.class);
					intent.putExtra("lotteryId", LOTTERY_ID);
					intent.putExtra("orderType", "1");
					intent.putExtra("betUI", "betUI");
				}
				mContext.startActivity(intent);
			} else if (playStr.equals("玩法说明")) {
				intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
				startActivity(intent);
			} else if (playStr.equals("刷新计时器")) {
				// Fetches the issue again, which restarts the countdown from the new reply.
				fatchCurrentdata();
			}
		}

		// The inherited menu popup is closed whatever was chosen.
		if (pwSelectedItem != null && pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}

	}

}
