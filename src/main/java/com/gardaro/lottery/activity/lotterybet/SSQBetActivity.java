/*
 * Builds the number-picking screen for one ball lottery. It swaps two play modes into a scroll
 * view, and each mode has its own ball-bet handler that reports stake count and money back through
 * StakeContentOnChange. At start it either restores the issue, the previous draw and possibly an
 * earlier bet from intent extras, or requests the current issue with HttpHandler; the callback
 * then fills the title, the previous draw and the shared CountDownTimerUtil and Session fields.
 * Pressing complete packs the selection into a LotteryBetInfo and passes it to a confirm screen,
 * either as this activity's result or as a newly started activity. A non-null "groupbuy" extra
 * switches the request type, the titles, one radio button and the confirm screen.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.annotation.SuppressLint;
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
import com.gardaro.lottery.activity.TaoCanSSQ;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.additional.ShakeBallTestActivity;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.bet.logic.BallBetHandler;
import com.gardaro.lottery.bet.logic.BetViewFactory;
import com.gardaro.lottery.bet.logic.SSQDTBallBetHandler;
import com.gardaro.lottery.bet.logic.SSQZXBallBetHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.ISelectedItem;
import com.gardaro.lottery.utils.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.util.List;

/**
 * 双色球投注界面
 */
public class SSQBetActivity extends SSQ implements BallBetHandler.StakeContentChangeListener, ISelectedItem,
		View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener {
	private static final String TAG = "LILITH";
	/**
	 * Sent as the lottery type in the issue request and as the lottery id in every intent this
	 * screen starts.
	 */
	private static final String LOTTERY_ID = "01";
	private static final String HLEP_URL = "file:///android_asset/help/ssq/ssq_rule.html";
	/**
	 * Vibration length in milliseconds for a shake.
	 */
	private static final long VIBRATOR_TIME = 200;

	/**
	 * 11 selects the "ssqzx" view and zx handler, and 15 selects the "ssqdt" view and dt handler.
	 * Every switch in this class branches on these two values.
	 */
	private int currentType = 11;// 当前玩法
	private String issue;
	/**
	 * Set only by a successful fetch callback, so it stays null when the screen was restored from
	 * intent extras. It is passed to the draw-history screen on a right swipe.
	 */
	private String last_issue = null;
	private String prevNumStr;
	private LotteryBetInfo betInfo;
	private Intent intent;
	private Context mContext;
	private String titleName;
	/**
	 * Stays -1 unless the modify action supplies it, and it is copied unchanged into the confirm
	 * intent.
	 */
	private int position = -1;
	/**
	 * Set to 1 for the modify and add actions, so sendVaule returns its intent as a result instead
	 * of starting a new screen.
	 */
	private int Rs_Code = 0;
	private String groupbuy_tag = null;
	/**
	 * Passed to setIsToghter in the request: "f" normally and "T" in group-buy mode.
	 */
	private String issueType = "f";

	// control view
	private RadioGroup mRadioGroup;
	private TextView preNumView;
	private ScrollView scrollView;
	private ImageView resetView;
	private ImageView compeleteView;
	private ImageView shake_body;
	private Vibrator mVibrator;
	private RadioButton[] mRadioButtons;
	private TextView stakeNumView;
	private TextView stakeMoneyView;
	TextView tvCountDownTime;
	TextView tvCountDownTimeTitle;
	TextView ShowDrawNumber;
	/**
	 * Both handlers are recreated on every fillBallView call. Only the one matching currentType is
	 * bound to the visible view; the other may be null or belong to a discarded view.
	 */
	private SSQZXBallBetHandler zx_betHandler;
	private SSQDTBallBetHandler dt_betHandler;
	// 手势
	GestureDetector mGestureDetector;
	/**
	 * The slide-right animation shows the previous-draw panel, and animation1 hides it.
	 */
	Animation animation = null;
	Animation animation1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log("SSQBetActivity  id: ", "" + getTaskId());
		setContentView(R.layout.lotterybet_ssq);
		this.mContext = this;
		// Must be read before init, because initView, initRidaos and the title setup all branch on
		// whether it is null.
		groupbuy_tag = getIntent().getStringExtra("groupbuy");
		if (groupbuy_tag != null) {
			issueType = "T";
		}
		this.titleName = this.getString(R.string.ssq);
//		建立动画
			animation = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_right);
//			建立动画
			animation1 = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_left);
		// init has to run first, because fillView needs mRadioButtons and the handlers, and
		// fatchCurrentdata writes to tvCountDownTime.
		init();
		fatchInitData();
	}

	private void fatchInitData() {
		Intent intent = getIntent();
		String action = intent.getAction();
		// 判断是修改投注号码还是继续添加
		if ("com.gardaro.lottery.ssq.mod_num".equals(action)) {
			fillPublicView(intent);
			this.betInfo = intent.getParcelableExtra("BET_STAKE_CONTENT");
			this.position = intent.getIntExtra("position", -1);
			this.Rs_Code = 1;
			fillView(betInfo);
			if (groupbuy_tag == null) {
				if (CountDownTimerUtil.getTimer() != null) {
					// tvCountDown is a static field, so pointing it here makes the running timer
					// write its ticks into this screen.
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				} else {
					fatchCurrentdata();
				}
			}
		} else if ("com.gardaro.lottery.ssq.aad_num".equals(action)) {
			fillPublicView(intent);
			this.Rs_Code = 1;
			if (groupbuy_tag == null) {
				if (CountDownTimerUtil.getTimer() != null) {
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				} else {
					fatchCurrentdata();
				}
			}
		} else {
			fatchCurrentdata();
		}

	}

	/**
	 * Shows Session.endTimeGroupBuy in the countdown field, cut after its first "-" if it has one;
	 * for example "a-b-c" shows "b-c". Nothing changes outside group buy or when the value is
	 * empty.
	 */
	private void initEndTimeGroupBuy() {
		if (groupbuy_tag != null) {
			System.out.println("Session.endTimeGroupBuy" + Session.endTimeGroupBuy);
			if (!CommonUtil.isEmpty(Session.endTimeGroupBuy)) {
				if (Session.endTimeGroupBuy.contains("-")) {
					tvCountDownTime.setText(Session.endTimeGroupBuy.substring(Session.endTimeGroupBuy.indexOf("-") + 1));
				} else {
					tvCountDownTime.setText(Session.endTimeGroupBuy);
				}
			}
		}
	}

	private void fillPublicView(Intent i) {
		// Either extra may be missing; setPrevNum shows a placeholder when the number string is
		// empty.
		this.prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		this.issue = i.getStringExtra("BET_ISSUE");
		if (groupbuy_tag != null)
			initTitle(issue, titleName, "groupbuy");
		else
			initTitle(issue, titleName, mContext);
		setPrevNum(prevNumStr);
	}

	/**
	 * 填充视图(不是首次进入)
	 */
	private void fillView(LotteryBetInfo betInfo) {
		// Integer.parseInt throws on a non-numeric play type. Any type other than 11 or 15 leaves
		// the radios and the ball view as init set them. fillBallView must run before
		// refillBallView, because it creates the fresh handler bound to the new view.
		currentType = Integer.parseInt(betInfo.getBetPlayType());
		switch (currentType) {
			case 11:
				mRadioButtons[0].setChecked(true);
				fillBallView(currentType);
				zx_betHandler.refillBallView(betInfo);
				break;
			case 15:
				mRadioButtons[1].setChecked(true);
				fillBallView(currentType);
				dt_betHandler.refillBallView(betInfo);
				break;
		}
	}

	/**
	 * Shows a loading text, sets the lottery id and issue type on the request body, and starts the
	 * request; the outcome arrives only through callback.
	 */
	private void fatchCurrentdata() {
		tvCountDownTime.setText("正在获取最新期次…");
		this.lotteryInfoBody.setLotteryType(LOTTERY_ID);
		this.lotteryInfoBody.setIsToghter(issueType);
		new HttpHandler(lotteryInfoBody, callback).start();
	}

	private void init() {
		initTitleView();
		if (groupbuy_tag != null)
			initTitle(null, titleName, "groupbuy");
		else
			initTitle(null, titleName, mContext);
		initView();
	}

	private void initView() {
		shake_body = (ImageView) findViewById(R.id.shake_body_oy);
		preNumView = (TextView) findViewById(R.id.lotterybt_last_time_historynum);
		mRadioGroup = (RadioGroup) findViewById(R.id.lotterybet_playlist_radio);
		scrollView = (ScrollView) findViewById(R.id.lotterybet_fill_view);
		resetView = (ImageView) findViewById(R.id.reset_button);
		compeleteView = (ImageView) findViewById(R.id.complete_button);
		stakeNumView = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);
		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
		// Binds the static countdown target early, so a timer that is already running updates this
		// screen even before any fetch.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;
		tvCountDownTimeTitle = (TextView) findViewById(R.id.count_down_time_title);
		if (groupbuy_tag != null) {
			tvCountDownTimeTitle.setText("合买截止时间：");
		}
		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);
		// This activity is the detector's listener, and touches reach the detector through
		// onTouch.
		mGestureDetector = new GestureDetector(this);
		// scrollView滑动事件以及 long 事件注册
		scrollView.setOnTouchListener(this);
		// Being long-clickable makes the view claim the down event in its own touch handling,
		// since onTouch passes on the detector's false. Without it the view would miss the move
		// and up events the detector needs to see a fling.
		scrollView.setLongClickable(true);
		// ImagView 摇一摇事件的注册
		shake_body.getRootView().setOnTouchListener(this);
		shake_body.getRootView().setLongClickable(true);
		// initRidaos must fill mRadioButtons before initData attaches listeners to them.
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
	/**
	 * One anonymous listener per button branches on the view id. The intro and package buttons
	 * open other screens without changing currentType, so the button matching currentType is
	 * checked again afterwards; for example, tapping intro while in type 15 checks
	 * mRadioButtons[1] again.
	 */
	private void initRidaosClick() {
		// 单选监听直接改变填充的视图
		for (int i = 0; i < mRadioButtons.length; i++) {
			mRadioButtons[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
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
							intent = new Intent(mContext, PlayIntroActivity.class);
							intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
							startActivity(intent);
							break;
						case R.id.raido_taocan:
							intent = new Intent(mContext, TaoCanSSQ.class);
							intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
							startActivity(intent);
							break;
					}
					if (currentType == 11) {
						mRadioButtons[0].setChecked(true);
					} else if (currentType == 15) {
						mRadioButtons[1].setChecked(true);
					}

				}
			});
		}
	}

	/**
	 * 处理摇一摇号码
	 */
	@Override
	protected void onShakeBit() {
		// Only the zx mode reacts to a shake: it vibrates for VIBRATOR_TIME ms and passes the
		// shake to the zx handler.
		if (currentType == 11 || currentType == 10) {
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			zx_betHandler.handleShakeBit();
		}
		
	}

	/**
	 * 根据不同的玩法填充视图
	 */
	@SuppressLint("ParserError")
	private void fillBallView(int tag) {

		// Each call builds a new view and a new handler, so the current ball selection is lost. If
		// the factory returns null, the old view and handler stay in place.
		View view = null;
		switch (tag) {
			case 11:
				shake_body.setVisibility(View.VISIBLE);
				view = BetViewFactory.getInstance().makeBetView("ssqzx", mContext);
				if (view != null) {
					scrollView.removeAllViews();
					scrollView.addView(view);
					zx_betHandler = new SSQZXBallBetHandler(mContext, view, groupbuy_tag);
					zx_betHandler.setStakeChangeListener(this);
					zx_betHandler.initBallFill();
				}
				break;
			case 15:
				// INVISIBLE hides the shake image but keeps its layout space.
				shake_body.setVisibility(View.INVISIBLE);
				view = BetViewFactory.getInstance().makeBetView("ssqdt", mContext);
				if (view != null) {
					scrollView.removeAllViews();
					scrollView.addView(view);
					dt_betHandler = new SSQDTBallBetHandler(mContext, view);
					dt_betHandler.setStakeChangeListener(this);
					dt_betHandler.initBallFill();
				}
				break;
		}
	}

	@Override
	public void StakeContentOnChange(long num, long money) {
		// isFitBet later parses stakeNumView's text as a number, so this text must stay a plain
		// number.
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reset_button:
				retData();
				break;
			case R.id.complete_button:
				// In type 15 the dt handler's judgeCount must pass first; if it returns false,
				// this click does nothing further here.
				if (currentType == 15) {
					if (dt_betHandler.judgeCount()) {
						if (isFitBet()) {
							sendVaule();
						} else {
							ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
						}
					}

				} else {
					if (isFitBet()) {
						sendVaule();
					} else {
						ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
					}
				}
				break;
			case R.id.lotterybt_last_time_historynum:
				ShowDrawNumber.startAnimation(animation);
				ShowDrawNumber.setVisibility(View.VISIBLE);
				break;
			case R.id.LinearLayout_ShowDrawNumber:
				ShowDrawNumber.startAnimation(animation1);
				ShowDrawNumber.setVisibility(View.INVISIBLE);// 隐藏.缓存大小不变
				break;
		}
	}

	private boolean isFitBet() {
		// Requires at least one stake, read back from the count the handler last reported.
		return (Long.valueOf(stakeNumView.getText().toString()) >= 1);
	}

	/**
	 * Fills betInfo from the active handler before it is put into the intent. finish runs in both
	 * cases, so this screen closes after handing off.
	 */
	private void sendVaule() {
		handleStakeContent();
		MobclickAgent.onEvent(mContext, "event_add_one_lottery");// umeng计数
		// Unlike the other checks, an empty tag here counts as normal mode and leads to the
		// regular confirm screen.
		if (groupbuy_tag != null && !groupbuy_tag.equals(""))
			intent = new Intent(mContext, GroupBuyMakeSureBetActivity.class);
		else
			intent = new Intent(mContext, MakeSureBetActivity.class);
		intent.putExtra("BET_STAKE_CONTENT", betInfo);
		intent.putExtra("BET_ISSUE", issue);
		intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		intent.putExtra("BET_LOTTEY_NAME", titleName);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		intent.putExtra("position", position);
		// The result code 1 together with the full intent goes back to the screen that launched
		// the modify or add action.
		if (Rs_Code == 1) {
			this.setResult(1, intent);
		} else {
			startActivity(intent);
		}
		finish();
	}
	
	/**
	 * For a type other than 11 or 15, betInfo keeps its earlier value, such as the one read from
	 * the modify intent.
	 */
	private void handleStakeContent() {
		switch (currentType) {
			case 11:
				betInfo = zx_betHandler.getStakeContent();
				break;
			case 15:
				betInfo = dt_betHandler.getStakeContent();
				break;

		}

	}

	/**
	 * Clears the balls only in the active mode's handler.
	 */
	private void retData() {
		if (currentType == 11)
			zx_betHandler.retBallFill();
		else if (currentType == 15)
			dt_betHandler.retBallFill();

	}

	/**
	 * 设置上期开奖号
	 *
	 * @param numStr
	 */
	protected void setPrevNum(String numStr) {
		// Expects red and blue numbers separated by "|", with commas inside each group. For
		// example, "01,02,03|04" shows "01 02 03" in red and "04" in blue.
		if (CommonUtil.isEmpty(numStr)) {
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		} else {
			String[] nums = numStr.split("\\|");
			String redNums = nums[0].replace(",", " ");
			String blueNums = nums[1].replace(",", " ");
			Spanned spanned = Html.fromHtml("</font><font color='#cd0b01'>" + redNums
					+ "</font> </font><font color='#0000cc'>" + blueNums + " </font>");
			ShowDrawNumber.setText(spanned);
		}

	}

	/**
	 * 初始化radio
	 */
	private void initRidaos() {
		// Buttons are looked up by the tags "radio_button0" to "radio_button3", so array order
		// follows the tags and not the layout order. In group buy, index 2 is restyled and
		// disabled.
		mRadioButtons = new RadioButton[4];
		for (int i = 0; i < mRadioButtons.length; i++) {
			String tag = "radio_button" + i;
			mRadioButtons[i] = (RadioButton) mRadioGroup.findViewWithTag(tag);
		}
		if (groupbuy_tag != null) {// 合买时禁用该按钮
			mRadioButtons[mRadioButtons.length - 2].setBackgroundResource(R.drawable.change_playtype_text_bg);
			mRadioButtons[mRadioButtons.length - 2].setEnabled(false);
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
			}
		}
	};

	// 手势处理
	@Override
	public boolean onDown(MotionEvent e) {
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * SSQ 左右滑动事件的处理
	 *
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// GestureDetector can pass a null start event, so the fling is ignored in that case.
		if (e1 == null || e2 == null)
			return false;
		// 左滑动
		if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 0) {
			Intent intent;
			// A user who is not logged in is sent to login instead of the betting records.
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				// 界面跳转
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("lotteryId", LOTTERY_ID);
				intent.putExtra("orderType", "1");
				intent.putExtra("betUI", "betUI");
			}
			mContext.startActivity(intent);
		}
		// 右滑动
		else if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 0) {
			LotteryStatusInfo statusInfo = new LotteryStatusInfo();
			// Passes the previous issue, which is null unless a fetch succeeded; the menu path
			// below passes the current issue instead.
			statusInfo.setIssueName(last_issue); // 期号
			statusInfo.setLotteryId(LOTTERY_ID);// 彩种名称id
			// 界面之间的跳转
			Intent i = new Intent(mContext, LotteryNumberMain.class);
			i.putExtra("info", statusInfo);
			i.putExtra("lotteryId", LOTTERY_ID);
			i.putExtra("key", "key");
			mContext.startActivity(i);
		}
		return false;
	}

	/*
	 * 手势监听的注册
	 */
	@SuppressLint({ "ParserError", "ParserError" })
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every gesture callback here returns false, so the event is not consumed and the view's
		// own scrolling keeps working.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void SelectedItem(String playStr) {
		// Labels must match exactly; a label that matches nothing only closes the popup.
		if (playStr.equals("趣味玩法")) {
			Intent i = new Intent(mContext, ShakeBallTestActivity.class);
			i.putExtra("lotteryname", titleName);// 彩种名称
			i.putExtra("lotteryissue", issue); // 期号
			startActivity(i);
		} else if (playStr.equals("开奖走势")) {
			LotteryStatusInfo statusInfo = new LotteryStatusInfo();
			statusInfo.setIssueName(issue); // 期号
			statusInfo.setLotteryId(LOTTERY_ID);// 彩种名称id
			// 界面之间的跳转
			Intent i = new Intent(mContext, LotteryNumberMain.class);
			i.putExtra("info", statusInfo);
			i.putExtra("lotteryId", LOTTERY_ID);
			i.putExtra("key", "key");
			mContext.startActivity(i);
		} else if (playStr.equals("投注记录")) {
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				// 界面跳转
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("lotteryId", LOTTERY_ID);
				intent.putExtra("orderType", "1");
				intent.putExtra("betUI", "betUI");
			}
			mContext.startActivity(intent);
		} else if (playStr.equals("玩法说明")) {
			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);

		}
		if (pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}
	}

	/**
	 * The request body set up in fatchCurrentdata is read back in callback to get the return code
	 * and the issue list.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				// Return code "00" takes the first info entry as the current issue and the
				// previous draw.
				if ("00".equals(lotteryInfoBody.getRetCode())) {
					List<LotteryStatusInfo> infos = lotteryInfoBody.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						SSQBetActivity.this.issue = info.getIssueName();
						SSQBetActivity.this.last_issue = info.getLastIssue();
						SSQBetActivity.this.prevNumStr = info.getLastEncashContent();
						setPrevNum(prevNumStr);

						// In group buy the end time is stored in Session for initEndTimeGroupBuy
						// at the end of this branch. Otherwise the issue is published to
						// Session.NewestIssue and the countdown is started.
						if (groupbuy_tag != null) {
							Session.endTimeGroupBuy = info.getEndTimeT();
							initTitle(issue, titleName, "groupbuy");
						} else {
							initTitle(issue, titleName, mContext);
							Session.NewestIssue = issue;
							LogUtil.log("info.getEndSecond()", info.getEndSecond());

							if (!CommonUtil.isEmpty(info.getEndSecond())) {
								try
								{
									// The value is in seconds; "90" starts a 90000 ms timer
									// ticking every 1000 ms. Any running timer is cancelled and
									// cleared first, so only one timer drives the shared view. A
									// value that is not positive or does not parse clears the
									// text.
									long sec = Long.parseLong(info.getEndSecond());
									if (sec > 0) {
										if (CountDownTimerUtil.getTimer() != null) {
											CountDownTimerUtil.cancelCountDown();
											CountDownTimerUtil.mCountDownTimer = null;
										}

										CountDownTimerUtil.newCountDownTimer(Long.parseLong(info.getEndSecond()) * 1000, 1000);
									} else {
										tvCountDownTime.setText("");
									}
								} catch (Exception e) {
									tvCountDownTime.setText("");
								}
								// Reached after any attempt to read the end time, which stops the
								// single retry in the error branch from firing later.
								Session.isCountDownTimeLoading = false;

							}
						}
					} else {
						// An empty list leaves the issue unknown. Group buy hides the countdown,
						// while normal mode only blanks it.
						if (groupbuy_tag != null) {
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(getResources().getString(R.string.unable_issue), titleName, "");
						} else {
							tvCountDownTime.setText("");
							initTitle(getResources().getString(R.string.unable_issue), titleName, mContext);
						}
						ShowDrawNumber.setText(getString(R.string.unable_last_number));
					}
					initEndTimeGroupBuy();
				} else if ("10".equals(lotteryInfoBody.getRetCode())) {
					// Return code "10" updates the issue and the previous draw but starts no
					// countdown. Group buy stores a fixed message in Session as the end time.
					List<LotteryStatusInfo> infos = lotteryInfoBody.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						SSQBetActivity.this.issue = info.getIssueName();
						SSQBetActivity.this.last_issue = info.getLastIssue();
						SSQBetActivity.this.prevNumStr = info.getLastEncashContent();
						setPrevNum(prevNumStr);
						if (groupbuy_tag != null) {
							Session.endTimeGroupBuy = "该彩种合买已停售";
							initTitle(issue, titleName, "groupbuy");

						}
					} else {
						if (groupbuy_tag != null) {
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(getResources().getString(R.string.unable_issue), titleName, "");
						}
						ShowDrawNumber.setText(getString(R.string.unable_last_number));
					}
					initEndTimeGroupBuy();
				} else {
					// Any other return code hides the countdown and stops any running timer before
					// the optional retry.
					tvCountDownTime.setVisibility(View.INVISIBLE);
					if (CountDownTimerUtil.getTimer() != null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					// Re-fetch once, only outside group buy and while no countdown value has been
					// read yet.
					if (groupbuy_tag == null && Session.isCountDownTimeLoading) {
						// Clearing the flag before the call means a second failure lands here with
						// the flag false and stops.
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}
				}
			} else {
				// A failed request leaves the previous draw and the issue marked unavailable.
				// Group buy also hides the countdown, while normal mode blanks it.
				if (groupbuy_tag != null) {
					tvCountDownTime.setVisibility(View.INVISIBLE);
					initTitle(getResources().getString(R.string.unable_issue), titleName, "groupbuy");
				} else {
					tvCountDownTime.setText("");
					initTitle(getResources().getString(R.string.unable_issue), titleName, mContext);
				}
				ShowDrawNumber.setText(getString(R.string.unable_last_number));
			}
		}
	};
}
