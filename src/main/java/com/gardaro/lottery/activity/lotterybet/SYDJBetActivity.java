/*
 * Runs the betting screen for lottery "D11". Each play type has a numeric code (11, 21 … 121) kept
 * in currentType, and the same code picks the branch in fillBallView, fillView, onShakeBit,
 * handleStakeContent and retData. fillBallView must run for a code before any of those branches
 * use that code's handler. Each handler reports stake changes back through StakeContentOnChange,
 * and the complete button turns the selection into a LotteryBetInfo for the confirmation screen. A
 * request through the shared HallLotteryListBody fills in the issue, the previous draw and the
 * countdown. Horizontal flings and the menu open related screens.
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

/**
 * Serves as its own listener for play-type refresh, menu selection, stake changes, clicks,
 * gestures and touches, so all user input comes back to this one instance.
 */
public class SYDJBetActivity extends SYDJ implements LotteryBet.IRefreshPlayType,
		ISelectedItem, BallBetHandler.StakeContentChangeListener, View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Sent as the lottery type in the issue request and as the lottery id extra to every screen
	 * launched from here.
	 */
	private static final String LOTTERY_ID = "D11";
	private static final String TAG = "LILITH";
	private static final String HLEP_URL = "file:///android_asset/help/y11/y11_rule.html";
	/* 震动时间 */
	private static final long VIBRATOR_TIME = 200l;
	/**
	 * Shake picks and the custom back-key handling only act while this is true.
	 * refreshCurrentPlayType and onKeyDown set it back to true.
	 */
	private boolean isExit = true;

	private TextView preNumView;
	private TextView currentPlayText;
	private TextView changeTypeBtn;
	private TextView stakeNumView;
	private TextView stakeMoneyView;
	private TextView play_intro;
	private TextView play_intro_btn;
	private ImageView compeleteView;
	private ImageView resetView;
	private ScrollView scrollView;
	/**
	 * Current issue name. It comes from the launching intent in the add/modify flows, or from the
	 * fetch callback otherwise, and is forwarded with the bet.
	 */
	private String issue;
	/**
	 * Issue name of the last draw, set only by the fetch callback. The right-swipe to draw history
	 * uses it.
	 */
	private String last_issue = null;
	/**
	 * Holds the bet passed in when modifying. handleStakeContent overwrites it just before it is
	 * sent on.
	 */
	private LotteryBetInfo betInfo;
	/**
	 * These handlers are created only by fillBallView, each when its play code is shown. A handler
	 * stays null until its code has been shown once.
	 */
	private DLCQYZXBallBetHandler qyzx_betHandler;
	private DLCQEXBallBetHandler qezx_betHandler;
	private DLCQSZXBallBetHandler qszx_betHandler;
	private DLCQEZUXBallBetHandler qezux_betHandler;
	private DLCQSZUXBallBetHandler qszux_betHandler;
	private DLCRX2ZXBallBetHandler rx2_betHandler;
	private DLCRX3ZXBallBetHandler rx3_betHandler;
	private DLCRX4ZXBallBetHandler rx4_betHandler;
	private DLCRX5ZXBallBetHandler rx5_betHandler;
	private DLCRX6ZXBallBetHandler rx6_betHandler;
	private DLCRX7ZXBallBetHandler rx7_betHandler;
	private DLCRX8ZXBallBetHandler rx8_betHandler;
	/**
	 * Built lazily on first use and then reused, so the play list it was built with stays fixed
	 * afterwards.
	 */
	private PopupWindow changeTypeWindow;
	/**
	 * Read lazily from resources. It runs parallel to playTypes by index, and each entry must
	 * parse as an int play id.
	 */
	private String[] playIds;
	private String[] playTypes;
	/**
	 * Set to 1 when the screen is opened with the add_num or mod_num action. sendVaule then
	 * returns the bet as an activity result instead of starting a new screen.
	 */
	private int Rs_Code = 0;
	private Context mContext;
	private Intent intent;
	private String titleName;
	private String prevNumStr;
	/**
	 * Play code currently shown. It starts at 11, which is the view initData builds first.
	 */
	private int currentType = 11;
	/**
	 * Position of the bet being modified, taken from the intent and passed back unchanged. It is
	 * -1 when not given.
	 */
	private int position = -1;
	private Vibrator mVibrator;
	/**
	 * Slide animation played when the previous draw number panel is shown. The one below is played
	 * when the panel is hidden.
	 */
	Animation animation = null;
	Animation animation1 = null;
	TextView ShowDrawNumber;
	/**
	 * Receives the touches forwarded by onTouch from the scroll view and the root view, and calls
	 * back into onFling.
	 */
	GestureDetector mGestureDetector;
	TextView tvCountDownTime;

	/**
	 * init must come before fatchInitData, because loading the initial data writes into views and
	 * the countdown TextView that init looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_3d);
		mContext = this;
		titleName = getString(R.string.syydj);
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_right);
		animation1 = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_left);
		init();
		fatchInitData();
	}

	/**
	 * 获取初始化数据
	 */
	private void fatchInitData() {
		// Three launch paths. mod_num restores a saved bet. add_num keeps only the issue and
		// previous number. Any other action fetches everything from the server.
		Intent intent = getIntent();
		String action = intent.getAction();
		if ("com.gardaro.lottery.sydj.mod_num".equals(action)) {
			fillPublicView(intent);
			betInfo = (LotteryBetInfo) intent
					.getParcelableExtra("BET_STAKE_CONTENT");
			position = intent.getIntExtra("position", -1);
			fillView(betInfo);
			Rs_Code = 1;
			// When a shared countdown is already running, it is only pointed at this screen's
			// label. The issue is fetched again only when no timer exists.
			if (CountDownTimerUtil.getTimer() != null) {
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
			} else {
				fatchCurrentdata();
			}
		} else if ("com.gardaro.lottery.sydj.add_num".equals(action)) {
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

	/**
	 * 填充公共数据 期号和标题名称
	 */
	private void fillPublicView(Intent i) {
		// Issue and previous draw numbers are copied from the launching intent, so no network
		// request is needed for them in the add/modify flows.
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");
		initTitle(issue, titleName, mContext);
		setPrevNum(prevNumStr);
	}

	/**
	 * 修改号码时候填充view
	 */
	private void fillView(LotteryBetInfo betInfo) {
		// The saved play type string must parse as an int, or parseInt throws. fillBallView runs
		// first so that the matching handler exists before refillBallView is called. A code
		// outside the twelve cases builds and refills nothing.
		currentType = Integer.parseInt(betInfo.getBetPlayType());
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
		}

	}

	/**
	 * Shows a loading text, then reuses the shared request body singleton and starts the request
	 * asynchronously. The outcome arrives in callback below.
	 */
	private void fatchCurrentdata() {
		tvCountDownTime.setText("正在获取最新期次…");
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter("f");
		new HttpHandler(lotteryInfoBody, callback).start();
	}

	/**
	 * Initialization view.
	 */
	private void init() {
		// The title views are set up first. The title is then drawn without an issue until one is
		// known.
		initTitleView();
		initTitle(null, titleName, mContext);
		initView();
	}

	private void initView() {
		// Looks up every widget. The gesture wiring and the countdown hookup below depend on these
		// lookups.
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
		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);
		// The scroll view and the root view both forward touches to the detector. Marking them
		// long-clickable makes them take the whole touch sequence, so a fling can be seen even
		// though onDown returns false.
		mGestureDetector = new GestureDetector(this);
		scrollView.setOnTouchListener(this);
		scrollView.setLongClickable(true);
		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);
		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
		// CountDownTimerUtil keeps static references. Pointing them at this screen makes a running
		// timer update this label.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;
		CountDownTimerUtil.mContext = mContext;
		initData();
	}

	private void initData() {
		changeTypeBtn.setOnClickListener(this);
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		preNumView.setOnClickListener(this);
		play_intro_btn.setOnClickListener(this);
		ShowDrawNumber.setOnClickListener(this);
		// Builds the default play view, code 11, so a handler exists before any click or shake
		// reaches it.
		fillBallView(currentType);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onShakeBit() {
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
	 * Fill ball view.
	 */
	private void fillBallView(int tag) {
		// The intro is made visible on every rebuild, so each play type shows its own description.
		play_intro.setVisibility(View.VISIBLE);
		View view = null;
		switch (tag) {
		case 11:
			// Only code 11 sets the play title here. For other codes the caller sets it: fillView
			// and refreshCurrentPlayType.
			currentPlayText.setText(R.string.qyzx);
			play_intro.setText(R.string.c11y_qy_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcqyzx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qyzx_betHandler = new DLCQYZXBallBetHandler(mContext, view);
				qyzx_betHandler.setStakeChangeListener(this);
				qyzx_betHandler.initBallFill();
			}
			break;
		case 21:
			play_intro.setText(R.string.c11y_rxer_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcrx2zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx2_betHandler = new DLCRX2ZXBallBetHandler(mContext, view);
				rx2_betHandler.setStakeChangeListener(this);
				rx2_betHandler.initBallFill();
			}
			break;
		case 31:

			play_intro.setText(R.string.c11y_rxsan_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcrx3zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx3_betHandler = new DLCRX3ZXBallBetHandler(mContext, view);
				rx3_betHandler.setStakeChangeListener(this);
				rx3_betHandler.initBallFill();
			}
			break;
		case 41:
			play_intro.setText(R.string.c11y_rxsi_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcrx4zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx4_betHandler = new DLCRX4ZXBallBetHandler(mContext, view);
				rx4_betHandler.setStakeChangeListener(this);
				rx4_betHandler.initBallFill();
			}
			break;
		case 51:
			play_intro.setText(R.string.c11y_rxwu_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"dlcrx5zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				rx5_betHandler = new DLCRX5ZXBallBetHandler(mContext, view);
				rx5_betHandler.setStakeChangeListener(this);
				rx5_betHandler.initBallFill();
			}
			break;
		case 61:
			play_intro.setText(R.string.c11y_rxliu_intro);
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
			play_intro.setText(R.string.c11y_rxqi_intro);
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
			play_intro.setText(R.string.c11y_rxba_intro);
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
			play_intro.setText(R.string.c11y_qianerzhi_intro);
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
			play_intro.setText(R.string.c11y_qiansanzhi_intro);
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
			play_intro.setText(R.string.c11y_qianerzu_intro);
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
			play_intro.setText(R.string.c11y_qiansanzu_intro);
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
		}

	}

	/**
	 * Called by the active handler whenever the selection changes. The stake count written here is
	 * the text isFitBet later parses.
	 */
	@Override
	public void StakeContentOnChange(long num, long money) {
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_type_btn:
			showSelectWindow();
			break;
		case R.id.playintro_btn:
			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);
			break;
		case R.id.reset_button:
			retData();
			break;
		case R.id.complete_button:
			// A bet is sent only when at least one stake is counted. With a count of 0 a toast is
			// shown and the screen stays open.
			if (isFitBet()) {
				sendVaule();
			} else {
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
		default:
			break;
		}
	}

	/**
	 * Builds one CurrentPlayInfo per playTypes entry, pairing each name with the id at the same
	 * index. The popup is created only on the first call and later shown below the change-type
	 * button.
	 */
	private void showSelectWindow() {
		List<CurrentPlayInfo> infos = new ArrayList<CurrentPlayInfo>();
		if (playTypes == null) {
			playTypes = getResources().getStringArray(
					R.array.c115_play_type_arrays);
		}
		if (playIds == null) {
			playIds = getResources().getStringArray(
					R.array.c115_play_id_arrays);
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
	 * Whether at least one stake is selected.
	 */
	private boolean isFitBet() {
		boolean isFinnal = false;
		isFinnal = (Long.valueOf(stakeNumView.getText().toString())>=1);
		return isFinnal;
	}

	/**
	 * Send info to MakeSureBetActivity.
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
			setResult(Rs_Code, intent);
		} else {
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Handler stake content.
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
	 * Clear ball views' stake content.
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
	 * An empty input shows the no-last-number text. Otherwise commas become spaces and the numbers
	 * are drawn in red, so "01,05,09" is shown as "01 05 09".
	 */
	protected void setPrevNum(String numStr) {
		if (CommonUtil.isEmpty(numStr)) {
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		} else {
			String redNums = numStr.replace(",", " ");
			Spanned spanned = Html.fromHtml("</font>"
					+ "<font color='#cd0b01'>" + redNums + "</font> ");
			ShowDrawNumber.setText(spanned);
		}
	}

	@Override
	public void clearAllData() {
	}

	@Override
	public void refreshCurrentPlayType(String playStr, int playId) {
		isExit = true;
		currentType = playId;
		currentPlayText.setText(playStr);
		currentPlayText.setMovementMethod(LinkMovementMethod.getInstance());
		fillBallView(currentType);
		changeTypeWindow.dismiss();
	}

	/**
	 * Has no message cases, so every message falls to the default branch and is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {
			fillBallView(currentType);
			isExit = true;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The request and its result share this singleton, so the callback reads the response from the
	 * same object that fatchCurrentdata filled in.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	/**
	 * Three outcomes. On success with retCode "00", the first lottery entry gives the issue, the
	 * last issue, the previous numbers and the countdown. On success with another code, the
	 * countdown is cleared. On transport failure, the title and the draw panel show the unable
	 * texts.
	 */
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				if ("00".equals(lotteryInfoBody.getRetCode())) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					// An empty list is treated like a missing issue, so the title shows the
					// unable-issue text.
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();
						initTitle(issue, titleName, mContext);
						setPrevNum(prevNumStr);
						// Publishes the newest issue through Session so that other screens can
						// read it.
						Session.NewestIssue = issue;
						LogUtil.log("info.getEndSecond()",
								info.getEndSecond());
						if (!CommonUtil.isEmpty(info.getEndSecond())) {
							try {
								// endSecond is in seconds and the timer takes milliseconds. For
								// example, "90" starts a 90000 ms countdown that ticks every 1000
								// ms. Any earlier timer is cancelled first. A value of zero or
								// below, or one that fails to parse, clears the label instead.
								long sec = Long.parseLong(info.getEndSecond());
								if (sec > 0) {
									if (CountDownTimerUtil.getTimer() != null) {
										CountDownTimerUtil.cancelCountDown();
										CountDownTimerUtil.mCountDownTimer = null;
									}
									CountDownTimerUtil.newCountDownTimer(
											sec * 1000, 1000);
								} else {
									tvCountDownTime.setText("");
								}
							} catch (Exception e) {
								tvCountDownTime.setText("");
							}
							// Cleared only when an end time was present. This stops the retry
							// branch below from running on a later failed reply.
							Session.isCountDownTimeLoading = false;
						}

					} else {
						initTitle(getResources().getString(R.string.unable_issue), titleName,
								mContext);
						tvCountDownTime.setText("");
						ShowDrawNumber.setText(getString(R.string.unable_last_number));
					}
				} else {
					tvCountDownTime.setText("");
					if (CountDownTimerUtil.getTimer() != null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					// Fetches again once while Session.isCountDownTimeLoading is still true,
					// clearing that flag first.
					if (Session.isCountDownTimeLoading) {
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}
				}
			} else {
				tvCountDownTime.setText("");
				initTitle(getResources().getString(R.string.unable_issue), titleName, mContext);
				ShowDrawNumber.setText(getString(R.string.unable_last_number));
			}
		}
	};

	/**
	 * Returning false means the touch is not treated as handled. The long-clickable views still
	 * take the sequence, so onFling keeps working.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;

	}

	/**
	 * A fling counts only when the finger moves more than 200 px horizontally. For example, from
	 * x=500 to x=250 the move is 250 to the left, which opens the betting records, or the login
	 * screen when the user is not logged in. The same distance to the right opens the draw history
	 * for last_issue. The method always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || e2 == null)
			return false;
		if ((e1.getX() - e2.getX()) > 200 && Math.abs(velocityX) > 0) {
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
		} else if ((e2.getX() - e1.getX()) > 200 && Math.abs(velocityX) > 0) {
			LotteryStatusInfo statusInfo = new LotteryStatusInfo();
			statusInfo.setIssueName(last_issue);
			statusInfo.setLotteryId(LOTTERY_ID);
			statusInfo.setLastEncashContent(prevNumStr);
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

	/**
	 * Every touch on the registered views goes to the gesture detector, and its result decides
	 * whether the touch is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void SelectedItem(String playStr) {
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
				fatchCurrentdata();
			}
		}
		if (pwSelectedItem != null && pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}
	}
}
