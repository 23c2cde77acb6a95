/*
 * Runs the bet-entry screen for one lottery. The user picks a play type, selects balls in a view
 * built for that type, and sends the resulting stake on to a confirmation screen. The integer
 * currentType picks which of ten ball handlers is active. fillBallView creates that handler, and
 * the reset, shake, refill and stake-reading code all switch on the same value, so a type's
 * handler must be built by fillBallView before those calls. The issue, the previous draw numbers
 * and a countdown come either from the launching Intent or from a network request; its callback
 * updates the title, the draw text and the shared CountDownTimerUtil state.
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
import com.gardaro.lottery.bet.logic.SSLHEBallBetHandler;
import com.gardaro.lottery.bet.logic.SSLHYBallBetHandler;
import com.gardaro.lottery.bet.logic.SSLQEBallBetHandler;
import com.gardaro.lottery.bet.logic.SSLQYBallBetHandler;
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
 * Members such as initTitleView, initTitle, the onShakeBit hook and pwSelectedItem come from SSL
 * or its supertypes. The interfaces let this one object receive play-type changes, menu picks,
 * stake changes, clicks and touch gestures.
 */
public class SSLBetActivity extends SSL implements LotteryBet.IRefreshPlayType, ISelectedItem,
		BallBetHandler.StakeContentChangeListener, View.OnClickListener, GestureDetector.OnGestureListener,
		View.OnTouchListener {

	private static final String HLEP_URL = "file:///android_asset/help/ssl/ssl_rule.html";
	
	private Context mContext;

	private TextView preNumView;// 上期开奖号码

	private TextView currentPlayText; // 当前所选类型

	private PopupWindow changeTypeWindow;

	private TextView changeTypeBtn; // 改变类型按钮

	private TextView play_intro;

	private TextView play_intro_btn;

	private ScrollView scrollView;

	private ImageView resetView; // 重填按钮

	private ImageView compeleteView; // 完成按钮

	private TextView stakeNumView; // 投注注数

	private TextView stakeMoneyView; // 投注金额

	private Intent intent;

	private String titleName; // 标题栏名称

	private String prevNumStr; // 上期开奖号码

	private String[] playTypes;

	private String[] playIds;

	/**
	 * Set only by the network callback, so it stays null until a fetch succeeds. A right swipe
	 * before that sends a null issue name to the draw-history screen.
	 */
	private String last_issue = null;

	private String issue; // 最新期号

	private D3ZXBallBetHandler zx_betHandler;// 直选
	private D3ZXHZBallBetHandler zxhz_betHandler;// 直选和值
	private D3Z3FSBallBetHandler z3fs_betHandler;// 组三复式
	private D3Z3HZBallBetHandler z3hz_betHandler;// 组三和值
	private D3Z6FSBallBetHandler z6fs_betHandler;// 组六复式
	private D3Z6HZBallBetHandler z6hz_betHandler;// 组六和值
	private SSLQEBallBetHandler qe_betHandler;// 前二直选
	private SSLHEBallBetHandler he_betHandler;// 后二直选
	private SSLQYBallBetHandler qy_betHandler;// 前一直选
	private SSLHYBallBetHandler hy_betHandler;// 后一直选
	
	private LotteryBetInfo betInfo; // 购彩的信息

	/**
	 * Set to 1 when the screen is opened with either the edit or the add action. sendVaule then
	 * hands its Intent back through setResult instead of starting the confirmation screen.
	 */
	private int Rs_Code = 0;
	
	/**
	 * Shakes are handled only while this is true. While it is false, the back key rebuilds the
	 * current ball view and resets it to true instead of closing the screen.
	 */
	private boolean isExit = true;
	private Vibrator mVibrator;
	private final static long VIBRATOR_TIME =200;
	// 上期开奖号码从左向右进入动画和从右向左退出动画
    Animation animation = null;
    Animation animation1 = null;
    
    /**
     * Valid codes are 11, 14, 23, 24, 33, 34, 41, 51, 61 and 71. Any other value falls through
     * every switch and the onShakeBit chain, so no view is built and no handler is called.
     */
    private int currentType = 11; // 当前所选玩法 默认为直选
	
	/**
	 * Stays -1 unless the edit action supplies one; it is passed through unchanged to the
	 * confirmation screen.
	 */
	private int position = -1;

	/**
	 * Sent as the lottery type on the issue request and as the lottery id to every screen this one
	 * launches.
	 */
	private static final String LOTTERY_ID = "02";
	private static final String TAG = "LILITH";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_3d);
		mContext = this;
		titleName = getString(R.string.ssl);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_right);
        animation1 = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_left);
		// Runs after the animations are loaded and before fatchInitData, because fillView needs
		// the views found here and fatchCurrentdata writes to tvCountDownTime.
		init();
		fatchInitData();

	}

	/**
	 * The Intent action picks where the data comes from. The edit action restores the issue, the
	 * draw numbers, the bet and its position. The add action restores only the issue and draw
	 * numbers. Any other action, including none, fetches from the network. The literal is on the
	 * left of equals, so a null action falls to the last branch.
	 */
	private void fatchInitData() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if ("com.gardaro.lottery.ssl.mod_num".equals(action)) {
			fillPublicView(intent);
			betInfo = intent .getParcelableExtra("BET_STAKE_CONTENT");
			position = intent.getIntExtra("position", -1);
			fillView(betInfo);
			Rs_Code = 1;
			// A timer still running from an earlier screen is kept and its output redirected to
			// this screen's text view. A new fetch happens only when no timer exists.
			if(CountDownTimerUtil.getTimer()!=null){
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
				}else{
					fatchCurrentdata();
				}
		} else if ("com.gardaro.lottery.ssl.add_num".equals(action)) {
			fillPublicView(intent);
			Rs_Code = 1;
			if(CountDownTimerUtil.getTimer()!=null){
				CountDownTimerUtil.tvCountDown = tvCountDownTime;
				}else{
					fatchCurrentdata();
				}
		} else {
			fatchCurrentdata();
		}
	}

	private void fillPublicView(Intent i) {
		// The issue and draw numbers come from the same extras that sendVaule writes, so a screen
		// returning here for editing supplies both.
		prevNumStr = i.getStringExtra("BET_LOTTE_PREVNUM");
		issue = i.getStringExtra("BET_ISSUE");
		initTitle(issue, titleName, mContext);
		setPrevNum(prevNumStr);
	}

	// 填充view
	private void fillView(LotteryBetInfo betInfo) {
		// Integer.parseInt throws if the stored play type is not a decimal string. fillBallView
		// must run before refillBallView, since it creates the handler that refill uses. For
		// example, type "23" builds the d3z3fs view, then the z3fs handler restores the saved
		// balls and the label shows the 组三复式 text.
		currentType = Integer.parseInt(betInfo.getBetPlayType());
		fillBallView(currentType);
		switch (currentType) {
		case 11:// 直选
			zx_betHandler.refillBallView(betInfo);
			currentPlayText.setText(R.string.zhixuan);
			break;
		case 14:// 直选和值
			currentPlayText.setText(R.string.zhixuan_hz);
			zxhz_betHandler.refillBallView(betInfo);
			break;
		case 23:// 组三复式
			currentPlayText.setText(R.string.zusan_fs);
			z3fs_betHandler.refillBallView(betInfo);
			break;
		case 24:// 组三和值
			currentPlayText.setText(R.string.zusan_hz);
			z3hz_betHandler.refillBallView(betInfo);
			break;
		case 33:// 组六复式
			currentPlayText.setText(R.string.zuliu_fs);
			z6fs_betHandler.refillBallView(betInfo);
			break;
		case 34:// 组六和值
			currentPlayText.setText(R.string.zuliu_hz);
			z6hz_betHandler.refillBallView(betInfo);
			break;
		case 41:// 前二直选
			currentPlayText.setText(R.string.qianer);
			qe_betHandler.refillBallView(betInfo);
			break;
		case 51:// 后二直选
			currentPlayText.setText(R.string.houer);
			he_betHandler.refillBallView(betInfo);
			break;
		case 61:// 前一直选
			currentPlayText.setText(R.string.qianyi);
			qy_betHandler.refillBallView(betInfo);
			break;
		case 71:// 后一直选
			currentPlayText.setText(R.string.houyi);
			hy_betHandler.refillBallView(betInfo);
			break;
		default:
			break;
		}
	}

	private void init() {
		initTitleView();
		initTitle(null, titleName, mContext);
		initView();
	}

	@Override
	public void clearAllData() {
		// NOTHING TO DO

	}

	/**
	 * Rebuilds the view for the chosen id, so selections made under the old type are dropped. The
	 * dismiss call relies on changeTypeWindow having been created by showSelectWindow.
	 */
	@Override
	public void refreshCurrentPlayType(String playStr, int playId) {
		isExit = true;
		currentType= playId;
		currentPlayText.setText(playStr);
		fillBallView(currentType);
		changeTypeWindow.dismiss();

	}

	/* 投注view界面填充 */
	private void initView() {
		// ShowDrawNumber, the text view that slides in and out, is looked up here too. setPrevNum
		// and the network callback write to it later.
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

		// The detector is created before any touch listener is attached, so onTouch always finds
		// it.
		mGestureDetector = new GestureDetector(this);
		scrollView.setOnTouchListener(this);
		// onDown returns false, so the listener does not consume ACTION_DOWN. The view's own
		// onTouchEvent then takes it because the view is long-clickable, and the rest of the swipe
		// reaches the detector.
		scrollView.setLongClickable(true);
		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);
		
		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
		// These are static fields shared across screens, so the screen set up most recently
		// receives the countdown output.
		CountDownTimerUtil.tvCountDown =  tvCountDownTime;
		CountDownTimerUtil.mContext = mContext;
		initData();
	}

	/* 设置数据 */
	private void initData() {
		changeTypeBtn.setOnClickListener(this);
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		preNumView.setOnClickListener(this);
		play_intro_btn.setOnClickListener(this);
		// Builds the default 11 view. An edit launch later rebuilds it through fillView with the
		// saved type.
		fillBallView(currentType);
	}

	/**
	 * Each case sets the intro text and asks the factory for a view by key. Only when a view comes
	 * back does it replace the scroll content and create a new handler for it. That handler
	 * reports to this object and fills its balls. Replacing the handler field drops earlier
	 * selections of that type, while handlers of other types remain in their fields.
	 */
	private void fillBallView(int tag) {
		play_intro.setVisibility(View.VISIBLE);
		View view;
		switch (tag) {
		case 11:// 直选
			play_intro.setText(R.string.ssl_zx_intro);
			view = BetViewFactory.getInstance()
					.makeBetView("d3zx", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				zx_betHandler = new D3ZXBallBetHandler(mContext, view);
				zx_betHandler.setStakeChangeListener(this);
				zx_betHandler.initBallFill();
			}
			break;
		case 14:// 直选和值
			play_intro.setText(R.string.ssl_zxhz_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"d3zxhz", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				zxhz_betHandler = new D3ZXHZBallBetHandler(mContext, view);
				zxhz_betHandler.setStakeChangeListener(this);
				zxhz_betHandler.initBallFill();
			}
			break;
		case 23:// 组三复式
			play_intro.setText(R.string.ssl_z3fs_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"d3z3fs", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z3fs_betHandler = new D3Z3FSBallBetHandler(
						mContext, view);
				z3fs_betHandler.setStakeChangeListener(this);
				z3fs_betHandler.initBallFill();
			}
			break;
		case 24:// 组三和值
			play_intro.setText(R.string.ssl_z3hz_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"d3z3hz", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z3hz_betHandler = new D3Z3HZBallBetHandler(mContext,
						view);
				z3hz_betHandler.setStakeChangeListener(this);
				z3hz_betHandler.initBallFill();
			}
			break;
		case 33:// 组六复式
			play_intro.setText(R.string.ssl_z6fs_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"d3z6fs", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z6fs_betHandler = new D3Z6FSBallBetHandler(mContext,
						view);
				z6fs_betHandler.setStakeChangeListener(this);
				z6fs_betHandler.initBallFill();
			}
			break;
		case 34:// 组六和值
			play_intro.setText(R.string.ssl_z6hz_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"d3z6hz", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				z6hz_betHandler = new D3Z6HZBallBetHandler(mContext,
						view);
				z6hz_betHandler.setStakeChangeListener(this);
				z6hz_betHandler.initBallFill();
			}
			break;
		case 41:// 前二直选
			play_intro.setText(R.string.ssl_qe_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"sslqe", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qe_betHandler = new SSLQEBallBetHandler(mContext, view);
				qe_betHandler.setStakeChangeListener(this);
				qe_betHandler.initBallFill();
			}
			break;
		case 51:// 后二直选
			play_intro.setText(R.string.ssl_he_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"sslhe", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				he_betHandler = new SSLHEBallBetHandler(mContext, view);
				he_betHandler.setStakeChangeListener(this);
				he_betHandler.initBallFill();
			}
			break;
		case 61:// 前一直选
			play_intro.setText(R.string.ssl_qy_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"sslqy", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				qy_betHandler = new SSLQYBallBetHandler(mContext, view);
				qy_betHandler.setStakeChangeListener(this);
				qy_betHandler.initBallFill();
			}
			break;
		case 71:// 后一直选
			play_intro.setText(R.string.ssl_hy_intro);
			view = BetViewFactory.getInstance().makeBetView(
					"sslhy", mContext);
			if (view != null) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				hy_betHandler = new SSLHYBallBetHandler(mContext, view);
				hy_betHandler.setStakeChangeListener(this);
				hy_betHandler.initBallFill();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The active handler calls this after every change. The count text written here is what
	 * isFitBet parses later, so it must stay a plain decimal number.
	 */
	@Override
	public void StakeContentOnChange(long num, long money) {
		stakeMoneyView.setText(String.valueOf(money));
		stakeNumView.setText(String.valueOf(num));

	}
	
	/**
	 * Vibrates for 200 ms, then lets the current type's handler act on the shake. An unknown type
	 * only vibrates.
	 */
	@Override
	protected void onShakeBit() {
		if(isExit){
			mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			if (currentType == 11) {
				zx_betHandler.handleShakeBit();
			} else if (currentType == 14) {
				zxhz_betHandler.handleShakeBit();
			} else if (currentType== 23) {
				z3fs_betHandler.handleShakeBit();
			}else if (currentType == 24) {
				z3hz_betHandler.handleShakeBit();
			}else if (currentType == 33) {
				z6fs_betHandler.handleShakeBit();
			}else if (currentType == 34) {
				z6hz_betHandler.handleShakeBit();
			}else if (currentType == 51) {
				he_betHandler.handleShakeBit();
			}else if (currentType == 41) {
				qe_betHandler.handleShakeBit();
			}else if (currentType == 61) {
				qy_betHandler.handleShakeBit();
			}else if (currentType == 71) {
				hy_betHandler.handleShakeBit();
			}
		}
	}

	/**
	 * The complete button sends the stake only when at least one stake is counted; otherwise a
	 * toast asks for one. Tapping the previous-number view slides the draw label in, and tapping
	 * the label slides it back out.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_type_btn:
			showSelectWindow();
			break;
		case R.id.playintro_btn:
			this.intent = new Intent(mContext, PlayIntroActivity.class);
			this.intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(this.intent);
			break;
		case R.id.reset_button:
			retData();
			break;
		case R.id.complete_button:
			if (isFitBet()) {
				sendVaule();
			} else {
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			}
			break;
		case R.id.lotterybt_last_time_historynum:
			ShowDrawNumber.startAnimation(animation);
			ShowDrawNumber.setVisibility(View.VISIBLE);
			// The label's click listener is attached the first time it opens. From then on,
			// tapping it reaches the LinearLayout_ShowDrawNumber case.
			ShowDrawNumber.setOnClickListener(this);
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
	 * The arrays are loaded once and paired by index, so playIds needs at least as many entries as
	 * playTypes, each a decimal integer. The popup is built on the first call and reused on every
	 * later one.
	 */
	private void showSelectWindow() {
		List<CurrentPlayInfo> infos = new ArrayList<CurrentPlayInfo>();
		if (playTypes == null) {
			playTypes = getResources().getStringArray(
					R.array.ssl_play_type_arrays);
		}
		if (playIds == null) {
			playIds = getResources()
					.getStringArray(R.array.ssl_play_id_arrays);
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
	 * Reads the count back from the text set by StakeContentOnChange. For example, "0" fails and
	 * "2" passes. Long.valueOf throws on text that is not a number.
	 */
	private boolean isFitBet() {
		return Long.valueOf(stakeNumView.getText().toString()) >= 1;
	}

	/**
	 * handleStakeContent runs first so that betInfo reflects the active handler's current
	 * selection. Either way, the screen finishes after the Intent is delivered.
	 */
	private void sendVaule() {
		handleStakeContent();
		MobclickAgent.onEvent(mContext, "event_add_one_lottery");
		this.intent = new Intent(mContext, MakeSureBetActivity.class);
		this.intent.putExtra("BET_STAKE_CONTENT", betInfo);
		this.intent.putExtra("BET_ISSUE", issue);
		this.intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		this.intent.putExtra("BET_LOTTEY_NAME", titleName);
		this.intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		this.intent.putExtra("position", position);
		if (Rs_Code == 1) {
			setResult(1, this.intent);
		} else {
			startActivity(this.intent);
		}
		finish();
	}

	/**
	 * Overwrites betInfo, including a bet restored from an edit Intent. An unknown type leaves the
	 * previous value in place.
	 */
	private void handleStakeContent() {
		switch (currentType) {
		case 11:// 直选
			betInfo =zx_betHandler.getStakeContent();
			break;
		case 14:// 直选和值
			betInfo =zxhz_betHandler.getStakeContent();
			break;
		case 23:// 组三复式
			betInfo =z3fs_betHandler.getStakeContent();
			break;
		case 24:// 组三和值
			betInfo =z3hz_betHandler.getStakeContent();
			break;
		case 33:// 组六复式
			betInfo =z6fs_betHandler.getStakeContent();
			break;
		case 34:// 组六和值
			betInfo =z6hz_betHandler.getStakeContent();
			break;
		case 41:// 前二直选
			betInfo =qe_betHandler.getStakeContent();
			break;
		case 51:// 后二直选
			betInfo =he_betHandler.getStakeContent();
			break;
		case 61:// 前一直选
			betInfo =qy_betHandler.getStakeContent();
			break;
		case 71:// 后一直选
			betInfo =hy_betHandler.getStakeContent();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears only the active type's selection; handlers of other types keep theirs.
	 */
	private void retData() {
		switch (currentType) {
		case 11:// 直选
			zx_betHandler.retBallFill();
			break;
		case 14:// 直选和值
			zxhz_betHandler.retBallFill();
			break;
		case 23:// 组三复式
			z3fs_betHandler.retBallFill();
			break;
		case 24:// 组三和值
			z3hz_betHandler.retBallFill();
			break;
		case 33:// 组六复式
			z6fs_betHandler.retBallFill();
			break;
		case 34:// 组六和值
			z6hz_betHandler.retBallFill();
			break;
		case 41:// 前二直选
			qe_betHandler.retBallFill();
			break;
		case 51:// 后二直选
			he_betHandler.retBallFill();
			break;
		case 61:// 前一直选
			qy_betHandler.retBallFill();
			break;
		case 71:// 后一直选
			hy_betHandler.retBallFill();
			break;
		default:
			break;
		}
	}

	/**
	 * Commas become spaces before the text goes inside the font markup, so "1,2,3" is shown as "1
	 * 2 3" in the red colour.
	 */
	protected void setPrevNum(String numStr) {
		if (CommonUtil.isEmpty(numStr)) {
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		} else {
			String redNums = numStr.replace(",", " ");
			Spanned spanned = Html
					.fromHtml("</font><font color='#cd0b01'>" + redNums
							+ "</font> </font>");
			ShowDrawNumber.setText(spanned);
		}
	}

	/**
	 * The back key is consumed only while isExit is false; otherwise the default back handling
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&&!isExit) {
			fillBallView(currentType);
			isExit = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// 左滑打开投注记录，右滑打开开奖走势
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe counts only when its horizontal travel is more than 200 pixels, and any non-zero
		// velocity qualifies. For example, a swipe from x=500 to x=250 travels 250 to the left and
		// opens the betting record, or login when not logged in. From x=500 to x=750 it opens draw
		// history with last_issue. The method always returns false.
		if (e1 != null && e2 != null) { 
			if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 0) {
				Intent intent;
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
				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				statusInfo.setIssueName(last_issue);
				statusInfo.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", statusInfo);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
			}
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
	 * Assigned in initView; setPrevNum, onClick and the network callback all write to it.
	 */
	TextView ShowDrawNumber;  
    GestureDetector mGestureDetector; 
	/**
	 * Every touch on the scroll view or root view goes only to the gesture detector.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Menu labels are compared with fixed strings, so they must match the menu text exactly. Here
	 * draw history gets the current issue, while the swipe path gets last_issue. Any pick,
	 * including an empty one, closes pwSelectedItem if it is showing.
	 */
	@Override
	public void SelectedItem(String play) {

		if (CommonUtil.isEmpty(play)) {

		} else {
			if (play.equals("趣味玩法")) {

				Intent i = new Intent(mContext, ShakeBallTestActivity.class);
				i.putExtra("lotteryname",titleName);
				i.putExtra("lotteryissue", issue);
				startActivity(i);

			} else if (play.equals("开奖走势")) {

				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				statusInfo.setIssueName(issue);
				statusInfo.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", statusInfo);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);

			} else if (play.equals("投注记录")) {

				if (!Session.IsLogin) {
					// Assigns the shared intent field rather than a local variable, replacing
					// whatever sendVaule or onClick stored there.
					intent = new Intent(mContext, LoginActivity.class);
				} else {
					intent = new Intent(mContext,
							UserBettingRecordActivity.class);
					intent.putExtra("lotteryId", LOTTERY_ID);
					intent.putExtra("orderType", "1");
					intent.putExtra("betUI", "betUI");
				}
				mContext.startActivity(intent);

			} else if (play.equals("玩法说明")) {

				intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
				startActivity(intent);

			} else if (play.equals("刷新计时器")) {
				fatchCurrentdata();
			}
		}
		if (pwSelectedItem != null && pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}
	}
	
	TextView tvCountDownTime;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * The request and the response share this instance: fatchCurrentdata sets its parameters and
	 * the callback reads the return code and the list from it.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	private void fatchCurrentdata(){
		// Placeholder text; the callback replaces it with the countdown or blanks it.
		tvCountDownTime.setText("正在获取最新期次…");
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter("f");
		new HttpHandler(lotteryInfoBody, callback).start();
	}
	IProtocolCallback callback = new IProtocolCallback() {
		// There are four outcomes. A failed request clears the countdown and shows the
		// unable-issue and unable-number texts. Code "00" with entries uses the first entry. Code
		// "00" with an empty or null list shows the unable texts. Any other code cancels the
		// timer.
		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				if ("00".equals(lotteryInfoBody.getRetCode())) { // 正常获取到数据

					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						// Only the first entry is used; any others are ignored.
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						last_issue = info.getLastIssue();
						prevNumStr = info.getLastEncashContent();
						
						initTitle(issue, titleName, mContext);
						setPrevNum(prevNumStr);
						// Stored as a global so other screens can read the newest issue.
						Session.NewestIssue = issue;
						LogUtil.log("info.getEndSecond()", info.getEndSecond());
						// When the end-second value is empty, the running timer is left untouched
						// and the loading flag keeps its earlier value.
						if(!CommonUtil.isEmpty(info.getEndSecond())){
							try {
								// The value is in seconds, and the timer takes milliseconds. For
								// example, "90" starts a 90000 ms countdown that ticks every 1000
								// ms. An existing timer is cancelled and nulled first so only one
								// runs. A value of zero or less, or one that cannot be parsed,
								// just blanks the text.
								long sec = Long.parseLong(info.getEndSecond());
								if(sec>0){
									if(CountDownTimerUtil.getTimer()!=null){
										CountDownTimerUtil.cancelCountDown();
										CountDownTimerUtil.mCountDownTimer = null;
									}
									CountDownTimerUtil.newCountDownTimer(sec*1000,1000);
								}else{
									tvCountDownTime.setText("");
								}

							} catch (Exception e) {
								tvCountDownTime.setText("");
							}
							// Cleared here when an end second was returned, which is what stops
							// the retry in the non-"00" branch.
							Session.isCountDownTimeLoading = false;
						}
						
						
						
					} else {
						initTitle(getResources().getString(R.string.unable_issue),
								titleName, mContext);
						tvCountDownTime.setText("");
						ShowDrawNumber.setText(getString(R.string.unable_last_number));
					}

				}else{
					tvCountDownTime.setText("");
					if(CountDownTimerUtil.getTimer()!=null){
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					// On a non-"00" code the request is sent again once while
					// Session.isCountDownTimeLoading is true, clearing it first.
					if(Session.isCountDownTimeLoading){
						Session.isCountDownTimeLoading = false;
						fatchCurrentdata();
					}
					
				}

			} else {
				tvCountDownTime.setText("");
				initTitle(getResources().getString(R.string.unable_issue),
						titleName, mContext);
				ShowDrawNumber.setText(getString(R.string.unable_last_number));
			}
		}
	};
}
