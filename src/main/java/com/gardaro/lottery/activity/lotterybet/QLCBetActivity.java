/*
 * Drives the betting screen for one lottery type. onCreate builds the views, wires the radio
 * buttons and the click and touch listeners, and fills the default ball-picking view. It then
 * either reuses data passed in by a modify or add intent or asks the server for the current issue
 * over HTTP. The HTTP callback sets the title and last draw numbers, writes Session.NewestIssue
 * and restarts the shared static countdown timer. Stake changes come back through
 * StakeContentOnChange, and the complete button gathers the bet and sends it on to
 * MakeSureBetActivity. Horizontal flings open the betting record or trend pages.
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
import com.gardaro.lottery.bet.logic.QLCZXBallBetHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.ISelectedItem;
import com.gardaro.lottery.utils.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.util.List;

/**
 * 七乐彩
 */
public class QLCBetActivity extends QLC implements BallBetHandler.StakeContentChangeListener,
		ISelectedItem, View.OnClickListener ,GestureDetector.OnGestureListener,View.OnTouchListener{

	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate when a shake picks balls.
	 */
	private static final long VIBRATOR_TIME = 200;
	/**
	 * Lottery id sent in the issue query and added as an extra to every page this screen opens.
	 */
	private final static String LOTTERY_ID = "23528";// 彩种编号
	private final static String HLEP_URL = "file:///android_asset/help/qlc/qlc_rule.html";// 该彩种帮助文档存放路径

	private static final String TAG = "LILITH";

	/**
	 * Ball handler for play type 11; fillBallView(11) replaces it with a new instance each time it
	 * rebuilds the view, so any older reference stops matching the view on screen.
	 */
	private QLCZXBallBetHandler zx_betHandler;


	private ImageView resetView;
	private ImageView compeleteView;

	private TextView stakeNumView;
	private TextView stakeMoneyView;

	private TextView preNumView;// 最后一期开奖的期数
	TextView ShowDrawNumber;//显示上一期开奖的号码
	private LotteryBetInfo betInfo;

	private ScrollView scrollView;

	private Context mContext;

	/**
	 * issue is the current issue name and last_issue the previous one, which the right fling uses;
	 * prevNumStr holds the last draw in "reds+blues" form with comma-separated numbers.
	 */
	private String issue, last_issue = null, prevNumStr, titleName;

	/**
	 * 11 is direct pick, 15 a play with no ball view and 0 help; fillBallView, shake, reset and
	 * stake collection all branch on it.
	 */
	private int currentType = 11;// 当前玩法编号

	/**
	 * Set to 1 when the screen is opened to modify or add a stake; sendVaule then hands the bet
	 * back through setResult instead of starting a new confirm page.
	 */
	private int Rs_Code = 0;

	private Vibrator mVibrator;

	private RadioGroup mRadioGroup;
	private RadioButton[] mRadioButtons;

	private Intent intent;

	/**
	 * Index of the stake being modified, read from the intent; -1 when none was passed, and it is
	 * sent back unchanged.
	 */
	private int position = -1;

	/**
	 * Also assigned to CountDownTimerUtil's static field, so the shared timer writes its remaining
	 * time into this screen.
	 */
	TextView tvCountDownTime;
	
	GestureDetector mGestureDetector; // 用于检测手势
	
	/**
	 * animation slides the drawn-numbers view in, and animation1 slides it out.
	 */
	Animation animation = null;
	Animation animation1 = null;

	/**
	 * activity初始化方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_qxc);// 设置布局文件

		mContext = this;
		titleName = mContext.getString(R.string.qlc);
		animation = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_right);//文字滑动（右->左）
		animation1 = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_left);//文字滑动（左->右）
		// init must run before fatchInitData, because fillView and fillPublicView use the views
		// and radio buttons that init finds.
		init();// 初始化控件

		fatchInitData();// 获取Intent携带过来的数据

		
	}

	/**
	 * 接收后续注数界面发送过来的数据
	 */
	private void fatchInitData() {
		Intent i = getIntent();

		// 判断行为
		final String action = i.getAction();
		// Modify action: restores the issue and last draw, then the saved bet and its position,
		// and switches the play type and balls to match.
		if ("com.gardaro.lottery.qlc.mod_num".equals(action)) {// 修改注码行为
			fillPublicView(i);

			betInfo = i.getParcelableExtra("BET_STAKE_CONTENT");
			position = i.getIntExtra("position", -1);
			fillView(betInfo);

			Rs_Code = 1;

			// 已有计时器则沿用，否则重新获取数据
			if (CountDownTimerUtil.getTimer() != null) {
				// An existing shared countdown is kept and pointed at this screen's text view; the
				// server is queried only when no timer exists.
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
				// 赋值给有值页面显示
			} else {
				fatchCurrentdata();
			}

		} else if ("com.gardaro.lottery.qlc.add_num".equals(action)) {// 添加注码行为
			fillPublicView(i);
			Rs_Code = 1;
			// 已有计时器则沿用，否则重新获取数据
			if (CountDownTimerUtil.getTimer() != null) {
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
				// 赋值给有值页面显示
			} else {
				fatchCurrentdata();
			}
		} else {
			// Any other action, such as a normal launch, always fetches the current issue.
			fatchCurrentdata();
		}

	}

	/**
	 * 填充公共的数据
	 */
	private void fillPublicView(Intent i) {
		// These keys match the extras sendVaule writes, so the values survive a round trip through
		// the confirm page.
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");

		initTitle(issue, titleName, mContext);

		setPrevNum(prevNumStr);
	}

	/**
	 * 根据betInfo判断当前点击的是哪种玩法
	 */
	private void fillView(LotteryBetInfo betInfo) {
		// Integer.parseInt throws NumberFormatException for a non-numeric play type; only type 11
		// is restored by the switch below.
		currentType = Integer.parseInt(betInfo.getBetPlayType());

		switch (currentType) {

		case 11:// 直选玩法
			// setChecked does not fire the OnClickListener set in initRidaosClick, so the view is
			// built here explicitly; refillBallView needs the new zx_betHandler that fillBallView
			// creates.
			this.mRadioButtons[0].setChecked(true);
			fillBallView(currentType);
			zx_betHandler.refillBallView(betInfo);
			break;
		}
	}

	/**
	 * 获取当期期号
	 */
	private void fatchCurrentdata() {
		// Placeholder text until the callback replaces or clears it.
		tvCountDownTime.setText("正在获取最新期次…");
		// lotteryInfoBody is a shared singleton: its fields are set before each request, and
		// callback reads the results from the same object.
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter("f");
		new HttpHandler(lotteryInfoBody, callback).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * 当期期号查询接口及回调
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	/**
	 * Outcomes: on transport failure the title and last-number text show "unable"; a retCode other
	 * than "00" cancels the timer and allows one retry; "00" with an empty list shows the unable
	 * title; otherwise the first LotteryStatusInfo is applied.
	 */
	IProtocolCallback callback = new IProtocolCallback() {// 当期期号获取

		public void callback(boolean isSucceed) {

			if (isSucceed) {
				if ("00".equals(lotteryInfoBody
						.getRetCode())) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();

					if (infos == null || infos.size() <= 0) {

						initTitle(
								QLCBetActivity.this
										.getResources()
										.getString(
												R.string.unable_issue),
								titleName, mContext);
						tvCountDownTime.setText("");
						// 获取最后开奖信息失败
						ShowDrawNumber.setText(QLCBetActivity.this
								.getString(R.string.unable_last_number));
						return;
					}

					// Only the first entry of the list is read.
					LotteryStatusInfo info = infos.get(0);
					issue = info.getIssueName();
					last_issue = info.getLastIssue();
					prevNumStr = info.getLastEncashContent();
					initTitle(issue, titleName, mContext);

					setPrevNum(prevNumStr);

					// Stored in the static Session field, where code outside this activity can
					// read it.
					Session.NewestIssue = issue;
					// 获取剩余时间
					LogUtil.log("info.getEndSecond()", info.getEndSecond());

					if (!CommonUtil.isEmpty(info.getEndSecond())) {
						try {
							// endSecond is the remaining time in seconds; for example "90" gives a
							// 90000 ms timer that ticks every 1000 ms. A non-numeric value lands
							// in the catch and clears the text.
							long sec = Long.parseLong(info.getEndSecond());
							if (sec > 0) {
								// 如果不为null，先清掉，再重新赋值并开启线程显示

								if (CountDownTimerUtil.getTimer() != null) {
									// The old timer is cancelled and nulled first, so a single
									// shared countdown drives tvCountDown.
									CountDownTimerUtil.cancelCountDown();
									CountDownTimerUtil.mCountDownTimer = null;
								}
								CountDownTimerUtil.newCountDownTimer(
										sec * 1000, 1000);

							} else {
								// 当前期没有时间

								tvCountDownTime.setText("");
							}
						} catch (Exception e) {
							// 解析时间失败
							tvCountDownTime.setText("");
						}

						// Cleared here when an end time was returned. This flag controls the retry
						// below.
						Session.isCountDownTimeLoading = false;
					}

				} else {// 获取期号失败
					tvCountDownTime.setText("");
					if (CountDownTimerUtil.getTimer() != null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					// Retries once on a failure code while the loading flag is true, clearing it.
					if (Session.isCountDownTimeLoading) {
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}
				}
			} else {
				tvCountDownTime.setText("");

				initTitle(QLCBetActivity.this.getResources().getString(
						R.string.unable_issue), titleName, mContext);
				// 获取最后开奖信息失败
				ShowDrawNumber.setText(QLCBetActivity.this
						.getString(R.string.unable_last_number));
				
			}
		}
	};

	/**
	 * 初始化过程
	 */
	private void init() {
		// 初始化头部信息
		initTitleView();
		// The issue starts as null; the callback or fillPublicView sets the real one later.
		initTitle(null, titleName, mContext);

		// 初始化视图布局
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 上期开奖号码
		preNumView = (TextView) findViewById(R.id.lotterybt_last_time_historynum);

		// 玩法选择点击
		mRadioGroup = (RadioGroup) findViewById(R.id.lotterybet_playlist_radio);

		// 下面试图容器
		scrollView = (ScrollView) findViewById(R.id.lotterybet_fill_view);

		// 重置按钮
		resetView = (ImageView) findViewById(R.id.reset_button);

		// 完成按钮
		compeleteView = (ImageView) findViewById(R.id.complete_button);

		// 注数和注码
		stakeNumView = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);
		
		//显示上一期的开奖号码
		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);
		
		// Touch events reach this detector through onTouch, and it reports gestures to this
		// activity's OnGestureListener methods.
		mGestureDetector = new GestureDetector(this); // 实例化手势检测
		
		scrollView.setOnTouchListener(this);
		// Long-clickable views consume the down event, so the detector receives the rest of the
		// gesture.
		scrollView.setLongClickable(true);
		
		// The root view also forwards touches, so flings outside the scroll area are detected too.
		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);
		//获取主页console中的控件ID，方便之后对其中数字和文字进行修改
		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);

		// Static fields in CountDownTimerUtil point at this screen; the timer started in the
		// callback writes its remaining time here.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;
		CountDownTimerUtil.mContext = mContext;

		// 初始化控件的数据
		initRidaos();

		// 填充选号界面数据
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// 初始化各个控件的点击事件
		initRidaosClick();

		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);

		preNumView.setOnClickListener(this);
		ShowDrawNumber.setOnClickListener(this);
		// 默认填充直选
		fillBallView(currentType);
	}

	/**
	 * 初始化选择玩法的监听事件
	 */
	private void initRidaosClick() {

		// Relies on initRidaos having filled mRadioButtons first.
		for (int i = 0; i < mRadioButtons.length; i++) {
			mRadioButtons[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The zx button sets type 11 and the dt button type 15; the play-intro button
					// opens the help page without changing the type.
					switch (v.getId()) {
					case R.id.raido_zx_button:
						currentType = 11;
						fillBallView(currentType);
						break;
					case R.id.raido_dt_button:
						currentType = 15;
						fillBallView(currentType);
						break;

					case R.id.raido_playintro_button:

						// 跳转到玩法说明界面
						intent = new Intent(mContext, PlayIntroActivity.class);
						intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
						startActivity(intent);

						break;

					}
					
					// Re-checks the button for the current type, index 0 for 11 and 1 for 15, so
					// the play-intro button does not stay selected after it is tapped.
					if (currentType == 11) {
						mRadioButtons[0].setChecked(true);
					} else if (currentType == 15) {
						mRadioButtons[1].setChecked(true);
					} 

				}
			});
		}
	}

	// 震动
	@Override
	protected void onShakeBit() {
		// A shake acts only for type 11, the only type with a ball handler.
		if (currentType == 11) {
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			zx_betHandler.handleShakeBit();
		}
	}

	/**
	 * 填充对应表ID的控件
	 */
	private void fillBallView(int tag) {

		switch (tag) {

		case 11:// 直选玩法

			// Built by the factory key "qlczx"; when it returns null, the old view and handler
			// stay in place.
			View view = BetViewFactory.getInstance().makeBetView(
					"qlczx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);

				// A new handler is made for each rebuild; registering this activity as its
				// listener sends stake changes to StakeContentOnChange.
				zx_betHandler = new QLCZXBallBetHandler(mContext, view);
				zx_betHandler.setStakeChangeListener(this);
				zx_betHandler.initBallFill();
			}

			break;

		case 15:// 此玩法暂无选号视图，清空选号区和注数

			scrollView.removeAllViews();
			// Shows zero stakes and zero money, since no numbers can be picked in this play.
			StakeContentOnChange(0, 0);

			break;

		case 0:// 帮助文档

			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);

			break;
		}
	}

	/**
	 * 注数发生变化时激发该方法
	 */
	public void StakeContentOnChange(long num, long money) {
		// isFitBet parses stakeNumView's text later, so it must stay a plain number.
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}

	/**
	 * 事件处理
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		// 重置
		case R.id.reset_button:
			retData();
			break;
		// 完成
		case R.id.complete_button:

			if (isFitBet()) {
				sendVaule();
			} else {
				// 至少选择一注
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			}
			break;
		case R.id.lotterybt_last_time_historynum:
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
	 * 判断当前选择的注数是否不少于1，从而决定是否可以完成选号
	 */
	private boolean isFitBet() {
		// The count comes from the text view, not the handler; Long.valueOf throws
		// NumberFormatException on non-numeric text.
		return Long.valueOf(stakeNumView.getText().toString()) >= 1;
	}

	/**
	 * 发送数据去后续注数界面
	 */
	private void sendVaule() {

		// 根据不同的playType处理当前不同的选号
		handleStakeContent();

		// 友盟统计
		MobclickAgent.onEvent(mContext, "event_add_one_lottery");

		// These extra keys match the ones fatchInitData and fillPublicView read when the confirm
		// page sends the bet back.
		intent = new Intent(mContext, MakeSureBetActivity.class);

		intent.putExtra("BET_STAKE_CONTENT", betInfo);
		intent.putExtra("BET_ISSUE", issue);
		intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		intent.putExtra("BET_LOTTEY_NAME", titleName);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		intent.putExtra("position", position);
		// 判断是不是修改或者是不是新的一期开始

		if (Rs_Code == 1) {
			// Result code 1 returns the edited bet to the caller, while a fresh entry starts the
			// confirm page; the screen finishes in both cases.
			setResult(1, intent);
		} else {
			startActivity(intent);
		}

		finish();

	}

	/**
	 * 处理注码内容
	 */
	private void handleStakeContent() {
		// Only type 11 assigns betInfo here.
		switch (currentType) {

		case 11:// 直选
			betInfo = zx_betHandler.getStakeContent();
			break;
		}
	}

	/**
	 * 清空填入的数据，恢复原始状态
	 */
	private void retData() {

		if (currentType == 11) {
			zx_betHandler.retBallFill();
		}
	}

	/**
	 * 设置往期中奖结果
	 */
	protected void setPrevNum(String numStr) {
		// 填充数据

		if (CommonUtil.isEmpty(numStr)) {
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		} else {
			// For example, "01,02,03,04,05,06,07+08" gives reds "01 02 03 04 05 06 07" and blue
			// "08", shown in red and blue.
			String[] nums = numStr.split("\\+");
			String redNums = nums[0].replace(",", " ");
			String blueNums = nums[1].replace(",", " ");

			Spanned s = Html
					.fromHtml("</font><font color='#cd0b01'>"
							+ redNums
							+ "</font> </font><font color='#0000cc'>" + blueNums+ " </font>");
			ShowDrawNumber.setText(s);
		}



	}
	
	/**
	 * 选择注码清空 QLC 没有红篮组合
	 */
	@Override
	public void clearAllData() {}
	
	private void initRidaos() {
		// Three buttons are found by the tags radio_button0 to radio_button2; their order sets the
		// indices that fillView and initRidaosClick use.
		mRadioButtons = new RadioButton[3];

		for (int i = 0; i < mRadioButtons.length; i++) {

			String tag = "radio_button" + i;

			mRadioButtons[i] = (RadioButton) mRadioGroup.findViewWithTag(tag);
		}
	}

	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		// Missing events end the check with false.
		if(e1 == null || e2 == null)
		{
			return false;
		}
		
		//滑动距离判断，e1.getX()与e2.getX()相差200以上为有效的横向滑动  
		if (e1.getX()-e2.getX() > 200
				&& Math.abs(velocityX) > 0) {
			// 向左滑，跳转到投注记录页面
			Intent intent=null;
			// Reached on a leftward fling of more than 200 pixels, for example from x=500 to
			// x=250; a user who is not logged in is sent to the login page instead of the betting
			// records.
			if (!Session.IsLogin)// 未登陆
			{
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = new Intent(mContext,
						UserBettingRecordActivity.class);
				intent.putExtra("lotteryId", LOTTERY_ID);
				intent.putExtra("orderType", "1");
				intent.putExtra("betUI", "betUI");
			}
			mContext.startActivity(intent);
			
		} else if (e2.getX()-e1.getX() >200
				&& Math.abs(velocityX) > 0) {// 向右滑，跳转到查询走势页面
			// The right fling passes last_issue, which stays null until the callback fills it.
			LotteryStatusInfo statusInfo = new LotteryStatusInfo();
			statusInfo.setIssueName(last_issue);
			statusInfo.setLotteryId(LOTTERY_ID);
			Intent i = new Intent(mContext, LotteryNumberMain.class);
			i.putExtra("info", statusInfo);
			i.putExtra("lotteryId", LOTTERY_ID);
			i.putExtra("key", "key");
			mContext.startActivity(i);
		}
		// Returns false in every case.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	//（轻击）屏幕
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// All touches on the scroll view and the root view go to the detector, and its result is
		// returned.
		return mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * 选择玩法
	 */
	public void SelectedItem(String playStr) // 玩法
	{
		// Menu items are matched by their exact display text.
		if(!CommonUtil.isEmpty(playStr))			
		{				
			if(playStr.equals("趣味玩法"))
			{					

				Intent i = new Intent(mContext,
						ShakeBallTestActivity.class);
				i.putExtra("lotteryname",titleName);
				i.putExtra("lotteryissue",issue);
				startActivity(i);
			}
			else if(playStr.equals("开奖走势"))
			{	
				// Unlike the right fling, this passes the current issue rather than last_issue.
				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				statusInfo.setIssueName(issue);
				statusInfo.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", statusInfo);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
			}
			else if(playStr.equals("投注记录"))
			{						
				if (!Session.IsLogin)// 未登陆
				{
					intent = new Intent(mContext, LoginActivity.class);
				} else {
					intent = new Intent(mContext,
							UserBettingRecordActivity.class);
					intent.putExtra("lotteryId", LOTTERY_ID);
					intent.putExtra("orderType", "1");
					intent.putExtra("betUI", "betUI");
				}
				mContext.startActivity(intent);
			}
			else if(playStr.equals("玩法说明"))
			{
				intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
				startActivity(intent);
			}
			else if(playStr.equals("刷新计时器"))
			{						
				// Queries the issue again, which restarts the countdown when an end time comes
				// back.
				fatchCurrentdata();
			}
		}
		
		
		// pwSelectedItem is dismissed whether or not the text matched an item.
		if (pwSelectedItem != null && pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}
	}
	
	/**
	 * Maps the checked button to a play type and rebuilds the view; the play-intro button maps to
	 * 0, which opens the help page.
	 */
	class PlayTypeOnChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {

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

}
