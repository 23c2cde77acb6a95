/*
 * Runs the betting screen for one lottery, identified by LOTTERY_ID, where the user picks balls
 * under one of twelve play-type codes (11, 21, … 121) and sends the stake to the confirmation
 * screen. currentType selects both the ball view that fillBallView builds inside the scroll view
 * and the handler field (qyzx_betHandler … qszux_betHandler) that every later switch calls for
 * shake, reset, refill and stake content. Handlers push stake count and money back through
 * StakeContentOnChange, and isFitBet reads that count before sendVaule collects the stake. Issue,
 * previous draw numbers and the countdown come from an HTTP request whose callback updates the
 * title, the draw text and the static CountDownTimerUtil timer. Horizontal flings on the scroll
 * area or root view, and the floating menu items, open related screens.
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
import android.text.method.LinkMovementMethod;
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
import com.gardaro.lottery.bet.logic.DLCQEXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQEZUXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQSZUXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQSZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQYZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX2ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX3ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX4ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX5ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX6ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX7ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX8ZXBallBetHandler;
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

public class C115BetActivity extends C115 implements
		LotteryBet.IRefreshPlayType, ISelectedItem,
		BallBetHandler.StakeContentChangeListener, View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Fed by onTouch from both the scroll view and the root view; it reports swipes to onFling.
	 */
	GestureDetector mGestureDetector;
	/**
	 * Static, so the current issue is shared by every instance of this activity and survives after
	 * it finishes; set from the launching intent or from the fetch callback.
	 */
	private static String issue;
	private static final String TAG = "LILITH";
	private static final String LOTTERY_ID = "23009";
	private static final long VIBRATOR_TIME = 200;
	/**
	 * Back is intercepted by onKeyDown only while this is false; refreshCurrentPlayType and
	 * onKeyDown set it to true, and onShakeBit acts only while it is true.
	 */
	private boolean isExit = true;

	/**
	 * Set only by the fetch callback and passed to LotteryNumberMain on a right swipe, so it stays
	 * null when the screen was opened from an intent that skipped the fetch.
	 */
	private String last_issue = null;
	private String prevNumStr;
	private String titleName;
	/**
	 * Becomes 1 when the screen is opened with the modify or add action; sendVaule then returns
	 * the stake to the caller with setResult instead of starting a new confirmation screen.
	 */
	private int Rs_Code = 0;

	private ImageView resetView;
	private ImageView compeleteView;
	private TextView changeTypeBtn;
	private TextView currentPlayText;
	private TextView play_intro;
	private TextView play_intro_btn;
	private TextView preNumView;
	private TextView stakeNumView;
	private TextView stakeMoneyView;

	private ScrollView scrollView;

	private PopupWindow changeTypeWindow;

	private Context mContext;
	private Intent intent;

	/**
	 * Play-type code of the ball view on screen; starts at 11 so initData builds the qyzx view
	 * first.
	 */
	private int currentType = 11;

	private Vibrator mVibrator;

	/**
	 * playTypes and playIds are parallel resource arrays read lazily by showSelectWindow; index i
	 * of one names the play whose id is at index i of the other.
	 */
	private String[] playTypes;
	private String[] playIds;
	/**
	 * Index of the stake being edited in the caller's list; -1 unless the modify action supplied
	 * one, and always sent back in sendVaule.
	 */
	private int position = -1;

	private LotteryBetInfo betInfo;

	/**
	 * Only the handler for currentType is expected to be live; each is recreated whenever
	 * fillBallView builds its view, so the others may still point at views that were removed.
	 */
	private DLCQYZXBallBetHandler qyzx_betHandler;
	private DLCRX2ZXBallBetHandler rx2_betHandler;
	private DLCRX3ZXBallBetHandler rx3_betHandler;
	private DLCRX4ZXBallBetHandler rx4_betHandler;
	private DLCRX5ZXBallBetHandler rx5_betHandler;
	private DLCRX6ZXBallBetHandler rx6_betHandler;
	private DLCRX7ZXBallBetHandler rx7_betHandler;
	private DLCRX8ZXBallBetHandler rx8_betHandler;
	private DLCQEXBallBetHandler qezx_betHandler;
	private DLCQSZXBallBetHandler qszx_betHandler;
	private DLCQEZUXBallBetHandler qezux_betHandler;
	private DLCQSZUXBallBetHandler qszux_betHandler;
	private final static String HLEP_URL = "file:///android_asset/help/115/115_rule.html";

	TextView tvCountDownTime;
	TextView ShowDrawNumber;
	Animation animation = null;
	Animation animation1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_3d);

		mContext = this;
		titleName = getString(R.string.dlc);
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_right);
		animation1 = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_left);

		init();

		// Runs after init so the text views and handlers already exist when the intent data or the
		// fetch result fills them.
		fatchInitData();
	}

	/**
	 * Picks the data source by intent action: the modify action restores a saved stake and its
	 * list position, the add action only restores issue and draw numbers, and any other action
	 * fetches fresh data.
	 */
	private void fatchInitData() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if ("com.gardaro.lottery.dlc.mod_num".equals(action)) {// 修改
			fillPublicView(intent);
			betInfo = intent.getParcelableExtra("BET_STAKE_CONTENT");
			position = intent.getIntExtra("position", -1);
			fillView(betInfo);
			Rs_Code = 1;
			// A running countdown is reused by pointing it at this screen's text view; a fresh
			// fetch happens only when no timer exists.
			if (CountDownTimerUtil.getTimer() != null) {
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
			} else {
				fatchCurrentdata();
			}
		} else if ("com.gardaro.lottery.dlc.add_num".equals(action)) {
			fillPublicView(intent);
			Rs_Code = 1;
			if (CountDownTimerUtil.getTimer() != null) {
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
			} else {
				fatchCurrentdata();
			}
		} else {
			fatchCurrentdata();
		}
	}

	private void fillPublicView(Intent i) {
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");
		initTitle(issue, titleName, mContext);
		setPrevNum(prevNumStr);
	}

	/**
	 * Rebuilds the view for the saved play type, then lets the matching handler reselect the saved
	 * balls; betPlayType must parse as an int, and a code with no case leaves the default view and
	 * selection untouched.
	 */
	private void fillView(LotteryBetInfo betInfo) {
		currentType = Integer.parseInt(betInfo.getBetPlayType());

		// Must come before refillBallView, because fillBallView creates the handler that the
		// switch below uses.
		fillBallView(currentType);
		switch (currentType) {
		case 11:
			qyzx_betHandler.refillBallView(betInfo);
			currentPlayText.setText(R.string.qyzx);
			break;

		case 21:
			currentPlayText.setText(R.string.rx2);
			rx2_betHandler.refillBallView(betInfo);
			break;

		case 31:
			currentPlayText.setText(R.string.rx3);
			rx3_betHandler.refillBallView(betInfo);
			break;

		case 41:
			currentPlayText.setText(R.string.rx4);
			rx4_betHandler.refillBallView(betInfo);
			break;

		case 51:
			currentPlayText.setText(R.string.rx5);
			rx5_betHandler.refillBallView(betInfo);
			break;

		case 61:
			currentPlayText.setText(R.string.rx6);
			rx6_betHandler.refillBallView(betInfo);
			break;

		case 71:
			currentPlayText.setText(R.string.rx7);
			rx7_betHandler.refillBallView(betInfo);
			break;

		case 81:
			currentPlayText.setText(R.string.rx8);
			rx8_betHandler.refillBallView(betInfo);
			break;

		case 91:
			currentPlayText.setText(R.string.qezx);
			qezx_betHandler.refillBallView(betInfo);
			break;

		case 101:
			currentPlayText.setText(R.string.qszx);
			qszx_betHandler.refillBallView(betInfo);
			break;

		case 111:
			currentPlayText.setText(R.string.qezux);
			qezux_betHandler.refillBallView(betInfo);
			break;

		case 121:
			currentPlayText.setText(R.string.qszux);
			qszux_betHandler.refillBallView(betInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a loading text in the countdown view, then sends the request on an HttpHandler; the
	 * reply arrives in callback.
	 */
	private void fatchCurrentdata() {
		tvCountDownTime.setText("正在获取最新期次…");
		// lotteryInfoBody is assigned by the instance initializer, which runs at construction, so
		// it is ready here before onCreate calls this.
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter("f");
		(new HttpHandler(lotteryInfoBody, callback)).start();
	}

	@SuppressWarnings("static-access")
	private void init() {
		initTitleView();
		initTitle(null, titleName, mContext);
		initView();
	}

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

		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);

		// The detector calls back into this activity's OnGestureListener methods, of which only
		// onFling acts.
		mGestureDetector = new GestureDetector(this);

		scrollView.setOnTouchListener(this);
		// A view that is neither clickable nor long-clickable declines the down event and so
		// receives none of the later move events a fling needs.
		scrollView.setLongClickable(true);

		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);

		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);

		// Binds the static countdown helper to this screen's text view and context so any running
		// timer draws here.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;
		CountDownTimerUtil.mContext = mContext;

		initData();
	}

	private void initData() {
		changeTypeBtn.setOnClickListener(this);
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		play_intro_btn.setOnClickListener(this);
		preNumView.setOnClickListener(this);
		ShowDrawNumber.setOnClickListener(this);

		// Builds the initial ball view for currentType and wires its handler before any intent
		// data is applied.
		fillBallView(currentType);
	}

	@Override
	protected void onShakeBit() {
		// Vibrates for VIBRATOR_TIME milliseconds, then asks the handler of the current play type
		// to do its own shake action; an unknown code only vibrates.
		if (isExit) {
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			if (currentType == 11) {
				qyzx_betHandler.handleShakeBit();
			} else if (currentType == 21) {
				rx2_betHandler.handleShakeBit();
			} else if (currentType == 31) {
				rx3_betHandler.handleShakeBit();
			} else if (currentType == 41) {
				rx4_betHandler.handleShakeBit();
			} else if (currentType == 51) {
				rx5_betHandler.handleShakeBit();
			} else if (currentType == 61) {
				rx6_betHandler.handleShakeBit();
			} else if (currentType == 71) {
				rx7_betHandler.handleShakeBit();
			} else if (currentType == 81) {
				rx8_betHandler.handleShakeBit();
			} else if (currentType == 91) {
				qezx_betHandler.handleShakeBit();
			} else if (currentType == 101) {
				qszx_betHandler.handleShakeBit();
			} else if (currentType == 111) {
				qezux_betHandler.handleShakeBit();
			} else if (currentType == 121) {
				qszux_betHandler.handleShakeBit();
			}
		}
	}

	/**
	 * For a known code, sets the intro text, asks BetViewFactory for that play's view by key,
	 * swaps it into the scroll view and creates a new handler bound to it, registered as stake
	 * listener and initialised. If the factory returns null the old view and handler stay in
	 * place; an unknown code changes only the intro visibility.
	 */
	private void fillBallView(int tag) {
		play_intro.setVisibility(View.VISIBLE);
		View view = null;
		switch (tag) {
		case 11:
			// Only code 11 sets the play name here; for other codes fillView or
			// refreshCurrentPlayType set currentPlayText themselves.
			currentPlayText.setText(R.string.qyzx);
			play_intro.setText(R.string.c115_qy_intro);
			view = BetViewFactory.getInstance().makeBetView("dlcqyzx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qyzx_betHandler = new DLCQYZXBallBetHandler(mContext, view);
				qyzx_betHandler.setStakeChangeListener(this);
				qyzx_betHandler.initBallFill();
			}
			break;

		case 21:
			play_intro.setText(R.string.c115_rxer_intro);
			view = BetViewFactory.getInstance().makeBetView("dlcrx2zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx2_betHandler = new DLCRX2ZXBallBetHandler(mContext, view);
				rx2_betHandler.setStakeChangeListener(this);
				rx2_betHandler.initBallFill();
			}
			break;

		case 31:
			play_intro.setText(R.string.c115_rxsan_intro);
			view = BetViewFactory.getInstance().makeBetView("dlcrx3zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx3_betHandler = new DLCRX3ZXBallBetHandler(mContext, view);
				rx3_betHandler.setStakeChangeListener(this);
				rx3_betHandler.initBallFill();
			}
			break;

		case 41:
			play_intro.setText(R.string.c115_rxsi_intro);
			view = BetViewFactory.getInstance().makeBetView("dlcrx4zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx4_betHandler = new DLCRX4ZXBallBetHandler(mContext, view);
				rx4_betHandler.setStakeChangeListener(this);
				rx4_betHandler.initBallFill();
			}
			break;

		case 51:
			play_intro.setText(R.string.c115_rxwu_intro);
			view = BetViewFactory.getInstance().makeBetView("dlcrx5zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx5_betHandler = new DLCRX5ZXBallBetHandler(mContext, view);
				rx5_betHandler.setStakeChangeListener(this);
				rx5_betHandler.initBallFill();
			}
			break;

		case 61:
			play_intro.setText(R.string.c115_rxliu_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcrx6zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx6_betHandler = new DLCRX6ZXBallBetHandler(mContext, view);
				rx6_betHandler.setStakeChangeListener(this);
				rx6_betHandler.initBallFill();
			}
			break;

		case 71:
			play_intro.setText(R.string.c115_rxqi_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcrx7zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx7_betHandler = new DLCRX7ZXBallBetHandler(mContext, view);
				rx7_betHandler.setStakeChangeListener(this);
				rx7_betHandler.initBallFill();
			}
			break;

		case 81:
			play_intro.setText(R.string.c115_rxba_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcrx8zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx8_betHandler = new DLCRX8ZXBallBetHandler(mContext, view);
				rx8_betHandler.setStakeChangeListener(this);
				rx8_betHandler.initBallFill();
			}
			break;

		case 91:
			play_intro.setText(R.string.c115_qianerzhi_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcqezx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qezx_betHandler = new DLCQEXBallBetHandler(mContext, view);
				qezx_betHandler.setStakeChangeListener(this);
				qezx_betHandler.initBallFill();
			}
			break;

		case 101:
			play_intro.setText(R.string.c115_qiansanzhi_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcqszx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qszx_betHandler = new DLCQSZXBallBetHandler(mContext, view);
				qszx_betHandler.setStakeChangeListener(this);
				qszx_betHandler.initBallFill();
			}
			break;

		case 111:
			play_intro.setText(R.string.c115_qianerzu_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcqezux", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qezux_betHandler = new DLCQEZUXBallBetHandler(mContext, view);
				qezux_betHandler.setStakeChangeListener(this);
				qezux_betHandler.initBallFill();
			}
			break;

		case 121:
			play_intro.setText(R.string.c115_qiansanzu_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcqszux", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qszux_betHandler = new DLCQSZUXBallBetHandler(mContext, view);
				qszux_betHandler.setStakeChangeListener(this);
				qszux_betHandler.initBallFill();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void StakeContentOnChange(long num, long money) {
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_button:
			// Sending needs at least one stake; otherwise a toast asks for one and the screen
			// stays.
			if (isFitBet()) {
				sendVaule();
			} else {
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			}
			break;
		case R.id.reset_button:
			retData();
			break;
		case R.id.change_type_btn:
			showSelectWindow();
			break;
		case R.id.playintro_btn:
			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);
			break;
		case R.id.lotterybt_last_time_historynum:
			// Tapping the history number slides the draw-number view in; tapping that view slides
			// it out again with the opposite animation.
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
	 * The play list is rebuilt on every call but used only the first time, because the popup is
	 * created once and reused for later drops.
	 */
	private void showSelectWindow() {
		List<CurrentPlayInfo> infos;
		if (null == playTypes) {
			playTypes = getResources().getStringArray(
					R.array.c115_play_type_arrays);
		}
		if (null == playIds) {
			playIds = getResources().getStringArray(
					R.array.c115_play_id_arrays);
		}
		infos = new ArrayList<CurrentPlayInfo>();
		for (int i = 0; i < playTypes.length; i++) {
			CurrentPlayInfo info = new CurrentPlayInfo();
			// Each id string must parse as an int; playIds needs at least as many entries as
			// playTypes.
			info.setPlayId(Integer.parseInt(playIds[i]));
			info.setPlayName(playTypes[i]);
			infos.add(info);
		}

		if (null == changeTypeWindow) {
			changeTypeWindow = WindowUtil.makePlayTypeChangeWindow(mContext,
					infos);
		}
		changeTypeWindow.showAsDropDown(changeTypeBtn);
	}

	/**
	 * Parses the count shown in stakeNumView, so e.g. "0" gives false and "3" gives true.
	 */
	private boolean isFitBet() {
		return Long.valueOf(stakeNumView.getText().toString()) >= 1;
	}

	/**
	 * Order matters: handleStakeContent must fill betInfo before it is put into the intent. With
	 * Rs_Code 1 the intent goes back to the caller as result code 1; otherwise the confirmation
	 * screen is started. Either way this screen finishes.
	 */
	private void sendVaule() {

		handleStakeContent();

		MobclickAgent.onEvent(mContext, "event_add_one_lottery");
		intent = new Intent(mContext, MakeSureBetActivity.class);
		intent.putExtra("BET_STAKE_CONTENT", betInfo);
		intent.putExtra("BET_ISSUE", issue);
		intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		intent.putExtra("BET_LOTTEY_NAME", titleName);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		intent.putExtra("position", position);
		if (Rs_Code == 1) {
			setResult(1, intent);
		} else {
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Replaces betInfo with the stake built by the handler for currentType; an unknown code leaves
	 * betInfo as it was, possibly null.
	 */
	private void handleStakeContent() {
		switch (currentType) {
		case 11:
			betInfo = qyzx_betHandler.getStakeContent();
			break;
		case 21:
			betInfo = rx2_betHandler.getStakeContent();
			break;

		case 31:
			betInfo = rx3_betHandler.getStakeContent();
			break;

		case 41:
			betInfo = rx4_betHandler.getStakeContent();
			break;

		case 51:
			betInfo = rx5_betHandler.getStakeContent();
			break;

		case 61:
			betInfo = rx6_betHandler.getStakeContent();
			break;

		case 71:
			betInfo = rx7_betHandler.getStakeContent();
			break;

		case 81:
			betInfo = rx8_betHandler.getStakeContent();
			break;

		case 91:
			betInfo = qezx_betHandler.getStakeContent();
			break;

		case 101:
			betInfo = qszx_betHandler.getStakeContent();
			break;

		case 111:
			betInfo = qezux_betHandler.getStakeContent();
			break;

		case 121:
			betInfo = qszux_betHandler.getStakeContent();
			break;

		default:
			break;
		}
	}

	/**
	 * Clears the selection of the handler for currentType only; other play types keep whatever
	 * their handlers hold.
	 */
	private void retData() {
		switch (currentType) {
		case 11:
			qyzx_betHandler.retBallFill();
			break;
		case 21:
			rx2_betHandler.retBallFill();
			break;

		case 31:
			rx3_betHandler.retBallFill();
			break;

		case 41:
			rx4_betHandler.retBallFill();
			break;

		case 51:
			rx5_betHandler.retBallFill();
			break;

		case 61:
			rx6_betHandler.retBallFill();
			break;

		case 71:
			rx7_betHandler.retBallFill();
			break;

		case 81:
			rx8_betHandler.retBallFill();
			break;

		case 91:
			qezx_betHandler.retBallFill();
			break;

		case 101:
			qszx_betHandler.retBallFill();
			break;

		case 111:
			qezux_betHandler.retBallFill();
			break;

		case 121:
			qszux_betHandler.retBallFill();
			break;

		default:
			break;
		}
	}

	/**
	 * An empty value shows the no-number text; otherwise commas become spaces, e.g. "01,05,09"
	 * becomes "01 05 09", shown in red through Html.fromHtml.
	 */
	protected void setPrevNum(String str) {
		if (CommonUtil.isEmpty(str)) {
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		} else {
			String red = str.replace(",", " ");

			Spanned rm = Html.fromHtml("</font><font color='#cd0b01'>" + red+ "</font> ");
			ShowDrawNumber.setText(rm);
		}
	}

	@Override
	public void clearAllData() {
	}

	/**
	 * Called with the chosen play name and id after a selection in the popup; rebuilds the ball
	 * view for that id, so the previous selection is discarded.
	 */
	@Override
	public void refreshCurrentPlayType(String playStr, int playId) {
		isExit = true;
		currentType = playId;
		currentPlayText.setText(playStr);
		currentPlayText.setMovementMethod(LinkMovementMethod.getInstance());
		fillBallView(currentType);

		// changeTypeWindow is non-null here only because showSelectWindow created it before the
		// selection could be made.
		changeTypeWindow.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While isExit is false, Back rebuilds the current ball view and is consumed instead of
		// closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {
			fillBallView(currentType);
			isExit = true;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts only when the finger travels more than 200 pixels horizontally with
		// nonzero horizontal velocity; e.g. from x=500 to x=250 is a left swipe (500-250=250) and
		// opens the betting record, or login when not logged in.
		Intent intent;
		if (e1 == null || e2 == null)
			return false;

		if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 0) {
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
		} else if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 0) {
			LotteryStatusInfo info = new LotteryStatusInfo();
			info.setIssueName(last_issue);
			info.setLotteryId(LOTTERY_ID);
			info.setLastEncashContent(prevNumStr);
			intent = new Intent(mContext,
					LotteryNumberMain.class);
			intent.putExtra("info", info);
			intent.putExtra("lotteryId", LOTTERY_ID);
			intent.putExtra("key", "key");

			mContext.startActivity(intent);

		}
		// Returns false in every case, so onTouch never reports the fling as consumed.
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

		// Shared by the scroll view and the root view; every event goes to the gesture detector so
		// flings work anywhere on the screen.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 浮动框点击事件
	 */
	@Override
	public void SelectedItem(String title) {
		// Each branch compares the tapped title with a fixed menu title; the last one restarts the
		// issue fetch and countdown. Any other or empty title only closes the popup.
		if (!CommonUtil.isEmpty(title)) {
			if (title.equals("趣味玩法")) {
				Intent i = new Intent(mContext, ShakeBallTestActivity.class);
				i.putExtra("lotteryname", titleName);
				i.putExtra("lotteryissue", issue);
				startActivity(i);
			} else if (title.equals("开奖走势")) {
				LotteryStatusInfo info = new LotteryStatusInfo();
				info.setIssueName(issue);
				info.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext,
						LotteryNumberMain.class);
				i.putExtra("info", info);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
			} else if (title.equals("投注记录")) {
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
			} else if (title.equals("玩法说明")) {
				intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
				startActivity(intent);
			} else if (title.equals("刷新计时器")) {
				fatchCurrentdata();
			}
		}
		// The popup is closed after any tap, including ones that match no item.
		if (pwSelectedItem != null && pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}
	}

	/**
	 * handleMessage only has a default case, so every message is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	HallLotteryListBody lotteryInfoBody;
	{
		lotteryInfoBody = HallLotteryListBody.getInstance();
	}

	/**
	 * Handles the fetch reply on three paths: transport failure, a return code other than "00",
	 * and success with or without lottery entries.
	 */
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {

				if ("00".equals(lotteryInfoBody.getRetCode())) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						// Only the first entry is used; it supplies issue, last issue, previous
						// draw numbers and seconds left, and the issue is also stored in
						// Session.NewestIssue.
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();
						initTitle(issue, titleName, mContext);
						setPrevNum(prevNumStr);
						Session.NewestIssue = issue;
						LogUtil.log("info.getEndSecond()", info.getEndSecond());
						if (!CommonUtil.isEmpty(info.getEndSecond())) {
							try {
								// Seconds left become milliseconds with a one-second tick, e.g. 90
								// gives a 90000 ms countdown; any old timer is cancelled and
								// cleared first so only one runs.
								long second = Long.parseLong(info
										.getEndSecond());
								if (second > 0) {
									if (CountDownTimerUtil.getTimer() != null) {
										CountDownTimerUtil.cancelCountDown();
										CountDownTimerUtil.mCountDownTimer = null;
									}
									CountDownTimerUtil.newCountDownTimer(
											second * 1000, 1000);
								} else {
									tvCountDownTime.setText("");
								}
							} catch (Exception e) {
								tvCountDownTime.setText("");
							}
							// Cleared only when a seconds value was present, so an empty value
							// leaves the loading flag as it was.
							Session.isCountDownTimeLoading = false;
						}
					} else {
						initTitle(
								getResources().getString(R.string.unable_issue),
								titleName, mContext);
						tvCountDownTime.setText("");
						ShowDrawNumber
								.setText(getString(R.string.unable_last_number));

					}
				} else {
					tvCountDownTime.setText("");
					if (CountDownTimerUtil.getTimer() != null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					// Retries once: the flag is cleared before the new fetch, so a second failing
					// code does not fetch again unless something sets the flag anew.
					if (Session.isCountDownTimeLoading) {
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}
				}
			} else {
				// On transport failure the title and draw text show the unavailable messages, and
				// any running timer is left as it is.
				tvCountDownTime.setText("");
				initTitle(
						getResources().getString(R.string.unable_issue),
						titleName, mContext);
				ShowDrawNumber
						.setText(getString(R.string.unable_last_number));
			}

		}

	};

}
