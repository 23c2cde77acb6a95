/*
 * Betting screen for a three-digit lottery. It shows one of six ball-selection panels, each driven
 * by its own bet handler, updates the stake count and money as the handler reports changes, and
 * hands the finished bet to a confirmation screen. On start it either rebuilds a bet passed in by
 * intent (the edit or add-another actions) or fetches the current issue, last draw number and
 * countdown through HttpHandler; the callback then updates the title, the previous-number view and
 * the shared CountDownTimerUtil timer. currentType selects which handler field the fill, shake,
 * reset and collect switches use, so it must match the handler last created by fillBallView. A
 * group-buy extra changes the titles, the countdown text and the confirmation activity, and
 * horizontal flings open bet records or draw trends.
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

public class P3BetActivity extends P3 implements LotteryBet.IRefreshPlayType, ISelectedItem,
		BallBetHandler.StakeContentChangeListener, View.OnClickListener, GestureDetector.OnGestureListener,
		View.OnTouchListener {

	/**
	 * Play ids, loaded lazily from resources in showSelectWindow and paired by index with
	 * playTypes, so both arrays must line up.
	 */
	private String[] playIds;
	private static final String LOTTERY_ID = "33";
	private static final String HLEP_URL = "file:///android_asset/help/pl3/pl3_rule.html";

	private static final String TAG = "LILITH";
	private Context mContext;
	private String[] playTypes;
	private String titleName;
	private Intent intent;

	private TextView preNumView;
	private TextView changeTypeBtn;
	private TextView play_intro;
	private TextView play_intro_btn;
	private TextView currentPlayText;

	private ScrollView scrollView;
	private ImageView resetView;
	private ImageView compeleteView;

	private TextView stakeNumView;
	private TextView stakeMoneyView;

	private PopupWindow changeTypeWindow;

	private String issue;
	private String prevNumStr;
	private LotteryBetInfo betInfo;
	private D3ZXBallBetHandler zx_betHandler;
	private D3Z3FSBallBetHandler z3fs_betHandler;
	private D3Z3HZBallBetHandler z3hz_betHandler;
	private D3Z6FSBallBetHandler z6fs_betHandler;
	private D3Z6HZBallBetHandler z6hz_betHandler;
	private D3ZXHZBallBetHandler zxhz_betHandler;

	TextView ShowDrawNumber, tvCountDownTime, tvCountDownTimeTitle;

	private String last_issue = null;

	/**
	 * Gates shaking and the back key; while true, shakes act and back leaves the screen normally.
	 */
	private boolean isExit = true;

	private Vibrator mVibrator;

	private static final long VIBRATOR_TIME = 200;

	private String groupbuy_tag = null;

	/**
	 * Sent to the server through setIsToghter; onCreate switches it to "T" when the groupbuy extra
	 * is present.
	 */
	private String issueType = "f";// 非合买

	GestureDetector mGestureDetector;

	/**
	 * Set to 1 when the screen opens with the edit or add-another action; sendVaule then returns
	 * the bet through setResult instead of starting a new confirmation screen.
	 */
	private int Rs_Code = 0;// 若是直接进入投注界面 没有获取到数据

	/**
	 * Play id of the panel on screen. Starting at 11 makes initData build that panel first, and
	 * every handler switch reads this value, so an id with no case makes those switches do
	 * nothing.
	 */
	private int currentType = 11;

	/**
	 * Index of an edited bet taken from the intent, -1 otherwise; sendVaule passes it back
	 * unchanged.
	 */
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_3d);

		mContext = this;
		// Any non-null value for this extra turns on group-buy mode for the whole screen.
		groupbuy_tag = getIntent().getStringExtra("groupbuy");
		if (groupbuy_tag != null) {
			issueType = "T";// 合买
		}
		titleName = getString(R.string.p3);
		// Loaded here, after construction has set both fields to null; onClick uses them to slide
		// the draw-number view in and out.
		animation = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_right);
		animation1 = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_left);
		// init must come first, because fillPublicView and fillView write to views and handlers
		// that init creates.
		init();
		fatchInitData();
	}

	/**
	 * Chooses the start path by intent action. Edit restores the title, the previous number and
	 * the stored bet; add-another restores only the title and previous number; any other action
	 * fetches fresh data. Outside group buy, the two intent paths reuse a running timer and fetch
	 * only when none exists.
	 */
	private void fatchInitData() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if ("com.gardaro.lottery.p3.mod_num".equals(action)) {// 修改投注情况
			fillPublicView(intent);

			betInfo = intent.getParcelableExtra("BET_STAKE_CONTENT");
			position = intent.getIntExtra("position", -1);
			fillView(betInfo);
			Rs_Code = 1;
			if (groupbuy_tag == null) {
				if (CountDownTimerUtil.getTimer() != null) {
					// Rebinding the shared timer's text view lets a countdown that is already
					// running keep ticking on this screen without another request.
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				} else {
					fatchCurrentdata();
				}
			}
		} else if ("com.gardaro.lottery.p5.add_num".equals(action)) {// 再来一注
			fillPublicView(intent);
			Rs_Code = 1;
			if (groupbuy_tag == null) {
				if (CountDownTimerUtil.getTimer() != null) {
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				} else {
					fatchCurrentdata();
				}
			}
		} else {// 默认进入投注首页
			fatchCurrentdata();
		}
	}

	/**
	 * Group buy only: shows Session.endTimeGroupBuy, dropping everything up to and including the
	 * first "-", so "12-34" becomes "34". The callback calls this after both the "00" and "10"
	 * results.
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

	/**
	 * Reads the issue and previous draw from intent extras and picks the title style by group-buy
	 * mode.
	 */
	private void fillPublicView(Intent i) {
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");
		if (groupbuy_tag != null) {
			initTitle(issue, titleName, "groupbuy");
		} else {
			initTitle(issue, titleName, mContext);
		}

		setPrevNum(prevNumStr);
	}

	/**
	 * Parses the stored play type, so a non-numeric value throws NumberFormatException. Each case
	 * rebuilds the panel and then lets the new handler restore the selections. An unknown id still
	 * becomes currentType but leaves the old panel in place.
	 */
	private void fillView(LotteryBetInfo betInfo) {
		currentType = Integer.parseInt(betInfo.getBetPlayType());
		switch (currentType) {
		case 11:
			fillBallView(currentType);
			// The refill must follow fillBallView, because that call creates the handler field
			// used here.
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
	 * Shows a loading text, configures the shared singleton request body and starts the request.
	 * The callback reads the response from that same lotteryInfoBody object.
	 */
	private void fatchCurrentdata() {
		// 调用接口拿期号
		tvCountDownTime.setText("正在获取最新期次…");
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter(issueType);
		new HttpHandler<HallLotteryListBody>(lotteryInfoBody, callback).start();
	}

	/**
	 * Sets the title with no issue yet, since none is known until the intent or the server
	 * supplies one.
	 */
	private void init() {
		initTitleView();
		if (groupbuy_tag != null) {
			initTitle(null, titleName, "groupbuy");
		} else {
			initTitle(null, titleName, mContext);
		}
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
		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);
		// onTouch feeds this detector; attaching it to both the scroll view and the root view lets
		// flings over the panel or the rest of the screen reach onFling.
		mGestureDetector = new GestureDetector(this);
		scrollView.setOnTouchListener(this);
		scrollView.setLongClickable(true);

		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);

		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
		tvCountDownTimeTitle = (TextView) findViewById(R.id.count_down_time_title);

		if (groupbuy_tag != null) {
			tvCountDownTimeTitle.setText("合买截止时间：");
		}
		// The static countdown util writes to whichever view and context are set here, so this
		// screen takes them over.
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

		// Builds the default panel for the initial currentType, so a handler exists before any
		// click, shake or reset.
		fillBallView(currentType);

	}

	@Override
	protected void onShakeBit() {
		// When allowed, vibrates for VIBRATOR_TIME ms and passes the shake to the handler matching
		// currentType; an unknown id only vibrates.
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
	 * For a known play id, sets the intro text, asks BetViewFactory for the layout by key,
	 * replaces the scroll content and creates a new handler bound to that view with this activity
	 * as its stake listener. A new handler replaces the old one, so earlier selections of that
	 * type are gone. If the factory returns null, the old view and handler stay but the intro text
	 * has already changed.
	 */
	private void fillBallView(int tag) {
		play_intro.setVisibility(View.VISIBLE);
		View view;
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
	 * Stake listener callback from the active handler; the count written here is the text that
	 * isFitBet later parses.
	 */
	public void StakeContentOnChange(long num, long money) {
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));
	}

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
			// Completing needs at least one stake; otherwise only a toast is shown.
			if (isFitBet()) {
				sendVaule();
			} else {
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			}
			break;
		// Tapping the previous-number line slides the draw view in, and tapping the draw view
		// slides it back out.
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
	 * Pairs each play name with its parsed id, so a non-numeric id throws. The window is built
	 * once and then reused, so only the list from the first call reaches it.
	 */
	private void showSelectWindow() {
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
			changeTypeWindow = WindowUtil.makePlayTypeChangeWindow(mContext, infos);
		}

		changeTypeWindow.showAsDropDown(changeTypeBtn);
	}

	/**
	 * 是否注数，金额符合要求
	 * 
	 * @return
	 */
	private boolean isFitBet() {

		// Reads back the count set by StakeContentOnChange: 0 fails and 1 or more passes.
		return (Long.valueOf(stakeNumView.getText().toString()) >= 1) ? true : false;
	}

	/**
	 * Collects the bet from the active handler, logs an analytics event and fills the group-buy or
	 * normal confirmation intent. With Rs_Code 1 the intent goes back to the caller as result code
	 * 1; otherwise it starts a new screen. Either way this screen finishes.
	 */
	private void sendVaule() {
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
		if (Rs_Code == 1) {
			setResult(1, intent);
		} else {
			startActivity(intent);
		}
		finish();
	}

	/**
	 * An unknown currentType leaves betInfo unchanged, which is null unless it was restored from
	 * the intent.
	 */
	private void handleStakeContent() {
		switch (currentType) {
		case 11:
			betInfo = zx_betHandler.getStakeContent();
			break;
		case 14:
			betInfo = zxhz_betHandler.getStakeContent();
			break;
		case 23:
			betInfo = z3fs_betHandler.getStakeContent();
			break;
		case 24:
			betInfo = z3hz_betHandler.getStakeContent();
			break;
		case 33:
			betInfo = z6fs_betHandler.getStakeContent();
			break;
		case 34:
			betInfo = z6hz_betHandler.getStakeContent();
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the selections of the handler for currentType only; the other handlers keep their
	 * state.
	 */
	private void retData() {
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
	 * ,设置前期开奖的号码
	 * */
	protected void setPrevNum(String numStr) {
		if (CommonUtil.isEmpty(numStr)) {
			ShowDrawNumber.setText(this.getString(R.string.no_last_number));
		} else {
			numStr = numStr.replace(",", " ");
			Spanned spanned = Html.fromHtml("</font><font color='#cd0b01'>" + numStr + "</font> ");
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
		fillBallView(currentType);
		changeTypeWindow.dismiss();
	}

	/**
	 * While isExit is false, back rebuilds the current panel, sets isExit again and consumes the
	 * key; in every other case the default handling applies.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				fillBallView(currentType);
				isExit = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null)
			return false;
		if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 0) {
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
			// 开奖走势
			LotteryStatusInfo info = new LotteryStatusInfo();
			info.setIssueName(last_issue);
			info.setLotteryId(LOTTERY_ID);
			Intent i = new Intent(mContext, LotteryNumberMain.class);
			i.putExtra("info", info);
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
		// The detector's return value decides whether the touch is consumed.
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
				LotteryStatusInfo info = new LotteryStatusInfo();
				info.setIssueName(issue);
				info.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", info);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
			} else if (playStr.equals("投注记录")) {
				if (!Session.IsLogin) {
					intent = new Intent(mContext, LoginActivity.class);
				} else {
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
			} else if (playStr.equals("刷新计时器")) {
				fatchCurrentdata();
			}
		}

		if (pwSelectedItem != null && pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}

	}

	// ***----------------------- title倒计时相关 ----------------***
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		};
	};
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	/**
	 * Handles the issue request. Code "00" updates the issue, draw and countdown; "10" updates the
	 * issue and draw but starts no countdown; a failed request shows the unavailable placeholders.
	 */
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				if ("00".equals(lotteryInfoBody.getRetCode())) {
					// Only the first entry of the list is used.
					List<LotteryStatusInfo> infos = lotteryInfoBody.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();
						setPrevNum(prevNumStr);
						// 合买
						if (groupbuy_tag != null) {
							// Stored for initEndTimeGroupBuy, which runs after this branch.
							Session.endTimeGroupBuy = info.getEndTimeT();
							initTitle(issue, titleName, "groupbuy");
						} else {
							initTitle(issue, titleName, mContext);
							Session.NewestIssue = issue;
							// 重置时间
							LogUtil.log("info.getEndSecond()", info.getEndSecond());
							// Converts seconds to milliseconds with 1000 ms ticks, so "90" gives
							// 90000 ms, cancelling any old timer first so only one runs. Zero,
							// negative or unparsable values clear the countdown text, and the
							// loading flag is cleared only when a value was present.
							if (!CommonUtil.isEmpty(info.getEndSecond())) {
								try {
									long sec = Long.parseLong(info.getEndSecond());
									if (sec > 0) {
										if (CountDownTimerUtil.getTimer() != null) {
											CountDownTimerUtil.cancelCountDown();
											CountDownTimerUtil.mCountDownTimer = null;
										}
										CountDownTimerUtil.newCountDownTimer(1000 * sec, 1000);
									} else
										tvCountDownTime.setText("");
								} catch (Exception e) {
									tvCountDownTime.setText("");
								}
								// 防止重复调用
								Session.isCountDownTimeLoading = false;
							}
						}

					} else {
						// An empty issue list shows the unavailable issue title and the
						// unavailable draw text.
						if (groupbuy_tag != null) {
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(getResources().getString(R.string.unable_issue), titleName, "");
						} else {
							tvCountDownTime.setText("");
							initTitle(getResources().getString(R.string.unable_issue), titleName, mContext);
						}
						ShowDrawNumber.setText(P3BetActivity.this.getString(R.string.unable_last_number));

					}
					// 合买截止时间
					initEndTimeGroupBuy();
				} else if ("10".equals(lotteryInfoBody.getRetCode())) {
					List<LotteryStatusInfo> infos = lotteryInfoBody.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();
						setPrevNum(prevNumStr);
						// 合买
						if (groupbuy_tag != null) {
							// This text has no "-", so initEndTimeGroupBuy shows it in full.
							Session.endTimeGroupBuy = "该彩种合买已停售";
							initTitle(issue, titleName, "groupbuy");
						}
					} else {
						if (groupbuy_tag != null) {
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(getResources().getString(R.string.unable_issue), titleName, "");
						}
						ShowDrawNumber.setText(P3BetActivity.this.getString(R.string.unable_last_number));

					}
					// 合买截止时间
					initEndTimeGroupBuy();
				} else {
					// Any other code hides the countdown and stops the timer. In normal mode the
					// fetch repeats once while Session.isCountDownTimeLoading is true, clearing
					// that flag first.
					tvCountDownTime.setVisibility(View.INVISIBLE);
					if (CountDownTimerUtil.getTimer() != null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					if (groupbuy_tag == null) {
						if (Session.isCountDownTimeLoading) {
							Session.isCountDownTimeLoading = false;
							fatchCurrentdata();
						}
					}
				}
			} else {

				// A failed request clears or hides the countdown and shows the unavailable
				// placeholders.
				if (groupbuy_tag != null) {
					tvCountDownTime.setVisibility(View.INVISIBLE);
					initTitle(getResources().getString(R.string.unable_issue), titleName, "groupbuy");
				} else {
					tvCountDownTime.setText("");
					initTitle(getResources().getString(R.string.unable_issue), titleName, mContext);
				}
				ShowDrawNumber.setText(P3BetActivity.this.getString(R.string.unable_last_number));
			}
		}
	};

	/**
	 * Both start as null at construction; onCreate loads the slide animations into them.
	 */
	Animation animation = null;
	Animation animation1 = null;
}
