/*
 * Runs the bet-entry screen for one lottery with two ball-picking play types, 11 and 15.
 * fillBallView puts a fresh bet view in the scroll view for the chosen type and creates a handler
 * that reports stake count and money back through StakeContentOnChange. On creation, fatchInitData
 * either restores issue, previous draw and selections from an edit intent, or requests current
 * issue data through the shared HallLotteryListBody. The callback then sets the title, the
 * previous draw numbers and either a count-down timer or a group-buy end time. Completing a bet
 * copies the handler's content into betInfo, hands it to a confirmation screen and finishes;
 * static fields of Session and CountDownTimerUtil are shared with other screens.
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
import android.view.animation.LayoutAnimationController;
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
import com.gardaro.lottery.bet.logic.DLTDTBallBetHandler;
import com.gardaro.lottery.bet.logic.DLTZXBallBetHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.ISelectedItem;
import com.gardaro.lottery.utils.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.util.List;

/**
 * 大乐透投注视图
 */
public class DLTBetActivity extends DLT implements BallBetHandler.StakeContentChangeListener,ISelectedItem,View.OnClickListener,GestureDetector.OnGestureListener, View.OnTouchListener {
	private static final String TAG = "LILITH";
	private static final String HLEP_URL = "file:///android_asset/help/dlt/dlt_rule.html";
	/**
	 * Sent as the lottery id in the issue request and in the intents for the intro, record, trend
	 * and confirmation screens.
	 */
	private static final String LOTTERY_ID = "23529";
	/**
	 * Milliseconds passed to Vibrator.vibrate, so a shake gives a 200 ms buzz.
	 */
	private static final long VIBRATOR_TIME =200;
	private Context mContext;
	private String issue;
	/**
	 * Non-null whenever the launching intent carried a "groupbuy" extra. It switches the request
	 * type, the title style, the confirmation screen and the end-time display for the whole
	 * screen.
	 */
	private String groupbuy_tag = null;//合买标识
	/**
	 * Sent through setIsToghter with each issue request: "f" normally, "T" in group-buy mode.
	 */
	private String issueType = "f";
	private String prevNumStr;
	private String titleName;
	private RadioGroup mRadioGroup;
	private RadioButton[] mRadioButtons;
	private TextView preNumView, stakeNumView, stakeMoneyView;
	TextView tvCountDownTime,tvCountDownTimeTitle;
	/**
	 * Selects which handler is live: 11 or 15. PlayTypeOnChangeListener can also set 0, which only
	 * opens the intro. Defaults to 11, so initData first loads type 11.
	 */
	private int currentType = 11;
	private DLTZXBallBetHandler zx_betHandler;// 组选
	private DLTDTBallBetHandler dt_betHandler;// 胆拖
	private LotteryBetInfo betInfo;
	private ImageView resetView, compeleteView;

	/**
	 * Set to 1 by both edit actions; sendVaule then returns its intent with setResult instead of
	 * starting a new screen.
	 */
	private int Rs_Code = 0;
	/**
	 * Index from the edit intent, or -1. It is passed back unchanged in sendVaule so the caller
	 * knows which entry was edited.
	 */
	private int position = -1;

	private ScrollView scrollView;
	private Intent intent;
	TextView ShowDrawNumber;
	Animation animation = null;
	Animation animation1 = null;
	GestureDetector mGestureDetector;
	private ImageView shake_body;

	private Vibrator mVibrator ;
	

	/**
	 * When true, StakeContentOnChange shows money times 1.5, and the flag is forwarded to the
	 * confirmation screen.
	 */
	private boolean dlt_zhuijia = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_dlt);
		mContext = this;
		
		groupbuy_tag =getIntent().getStringExtra("groupbuy");
		if (groupbuy_tag != null) {

			issueType = "T";
		}
		titleName = getString(R.string.dlt);
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_right);
		animation1 = AnimationUtils.loadAnimation(mContext,
				R.anim.textview_slide_left);
		new LayoutAnimationController(animation1);

		// init must run before fatchInitData, which writes into views, radio buttons and handlers
		// that init creates.
		init();
		fatchInitData();
	}


	private void fatchInitData() {
		Intent intent = this.getIntent();
		String action = intent.getAction();
		dlt_zhuijia = intent.getBooleanExtra("zhuijia", false);
		// 判断投注视图是哪一个修改页面传递过来的
		if ("com.gardaro.lottery.dlt.mod_num".equals(action)) {
			fillPublicView(intent);
			// betInfo comes from the extras here so fillView can reselect the same balls;
			// sendVaule replaces it with fresh handler content.
			betInfo = intent.getParcelableExtra("BET_STAKE_CONTENT");
			position = intent.getIntExtra("position", -1);
			fillView(betInfo);
			Rs_Code = 1;
			if (groupbuy_tag == null) {
				if (CountDownTimerUtil.getTimer() != null) {
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				} else {
					fatchCurrentdata();
				}
			}
		} else if ("com.gardaro.lottery.dlt.add_num".equals(action)) {
			fillPublicView(intent);
			Rs_Code = 1;
			if (groupbuy_tag == null) {
				if (CountDownTimerUtil.getTimer() != null) {
					CountDownTimerUtil.tvCountDown = tvCountDownTime;
				} else {
					fatchCurrentdata();
				}
			}
		} else {
			// Any other action, including none, always requests fresh issue data.
			fatchCurrentdata();
		}
	}

	/**
	 * Shows Session.endTimeGroupBuy in the count-down view, in group-buy mode only. If the text
	 * contains '-', only the part after the first '-' is shown, e.g. "a-b-c" gives "b-c"; an empty
	 * value leaves the view as it was.
	 */
	private void initEndTimeGroupBuy() {
		if (groupbuy_tag != null) {
			System.out.println("Session.endTimeGroupBuy"+Session.endTimeGroupBuy);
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
	 * 填充从其他界面回来时，界面固有数据
	 * 
	 * @param i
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
	 * 根据不同的玩法，回填投注内容
	 * 
	 * @param betInfo
	 */
	private void fillView(LotteryBetInfo betInfo) {
		// Integer.parseInt throws on a non-numeric play type. Numbers other than 11 and 15 leave
		// the screen unchanged. The radio is checked and a fresh handler built before refilling,
		// because fillBallView replaces the handler.
		currentType = Integer.parseInt(betInfo.getBetPlayType());
		switch (currentType) {
		case 11:
			// 组选
			mRadioButtons[0].setChecked(true);
			fillBallView(currentType);
			zx_betHandler.refillBallView(betInfo);
			break;
		case 15:
			// 胆拖
			mRadioButtons[1].setChecked(true);
			fillBallView(currentType);
			dt_betHandler.refillBallView(betInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取当前彩种期次，上期开奖号码，截止时间等信息
	 */
	private void fatchCurrentdata() {
		// The placeholder stays until the callback overwrites it. The request fields are set on
		// the shared singleton body before start, and the callback reads its results from that
		// same object.
		tvCountDownTime.setText("正在获取最新期次…");
		lotteryInfoBody.setLotteryType(LOTTERY_ID);
		lotteryInfoBody.setIsToghter(issueType);
		new HttpHandler(lotteryInfoBody, callback).start();
	}

	private void init() {
		initTitleView();
		if (groupbuy_tag != null) {
			// The title starts with a null issue; the callback or fillPublicView supplies the
			// issue later.
			initTitle(null, titleName, "groupbuy");
		} else {
			initTitle(null, titleName, mContext);
		}
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		shake_body=(ImageView)this.findViewById(R.id.shake_body_oy);
		preNumView = (TextView) findViewById(R.id.lotterybt_last_time_historynum);
		mRadioGroup = (RadioGroup) findViewById(R.id.lotterybet_playlist_radio);
		scrollView = (ScrollView) findViewById(R.id.lotterybet_fill_view);
		resetView = (ImageView) findViewById(R.id.reset_button);
		compeleteView = (ImageView) findViewById(R.id.complete_button);
		stakeNumView = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);
		ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);
		// The touch listeners below send events from the scroll view and the root view into this
		// detector, which reports swipes to onFling.
		mGestureDetector = new GestureDetector(this);
		scrollView.setOnTouchListener(this);
		// onDown returns false, so the detector does not claim a touch. Marking the views
		// long-clickable lets their own handling claim the gesture so later move and up events
		// still reach onTouch.
		scrollView.setLongClickable(true);
		preNumView.getRootView().setOnTouchListener(this);
		preNumView.getRootView().setLongClickable(true);

		tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
		tvCountDownTimeTitle=(TextView) findViewById(R.id.count_down_time_title);
		if (groupbuy_tag != null) {
			tvCountDownTimeTitle.setText("合买截止时间：");
		}
		// Static hooks: any timer started through CountDownTimerUtil writes its ticks into this
		// screen's view.
		CountDownTimerUtil.tvCountDown = tvCountDownTime;
		CountDownTimerUtil.mContext = mContext;
		// Must precede initData, because initRidaosClick iterates the array filled here.
		initRidaos();
		initData();
	}

	/**
	 * 为Radiobutton绑定监听
	 */
	private void initData() {
		initRidaosClick();
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		preNumView.setOnClickListener(this);
		ShowDrawNumber.setOnClickListener(this);
		// 加载组选球篮
		fillBallView(currentType);
	}

	/**
	 * Each radio button gets the same listener. Types 11 and 15 rebuild the ball view; the intro
	 * button opens PlayIntroActivity and changes nothing else.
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
					case R.id.raido_dt_button:
						currentType = 15;
						fillBallView(currentType);
						break;
					case R.id.raido_playintro_button:
						// 玩法说明界面
						intent = new Intent(mContext, PlayIntroActivity.class);
						intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
						startActivity(intent);
						break;

					default:
						
						break;
					}

					// Re-checks the button for the current type, so after the intro button the
					// previous play type stays selected.
					if (currentType == 11) {

						mRadioButtons[0].setChecked(true);
					} else if (currentType == 15) {
						mRadioButtons[1].setChecked(true);
					}
				}
			});

		}
	}

	

	@Override
	protected void onShakeBit() {
		if (currentType == 11) {
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(VIBRATOR_TIME);
			zx_betHandler.handleShakeBit();
		}
	}
	/**
	 * 根据玩法类型，加载不同View
	 * 
	 * @param tag
	 */
	private void fillBallView(int tag) {
		// Each call builds a new view and handler and replaces the scroll view's content, so
		// earlier selections on this screen are dropped. If the factory returns null, the old view
		// and handler stay. Case 0 only opens the intro screen.
		View view = null;
		switch (tag) {
		case 11:
			shake_body.setVisibility(View.VISIBLE);
			view = BetViewFactory.getInstance().makeBetView("dltzx", mContext);
			if (null != view) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				zx_betHandler = new DLTZXBallBetHandler(mContext, view);
				zx_betHandler.setStakeChangeListener(this);
				zx_betHandler.initBallFill();
			}
			break;
		case 15:
			shake_body.setVisibility(View.INVISIBLE);
			view = BetViewFactory.getInstance().makeBetView("dltdt", mContext);
			if (null != view) {
				scrollView.removeAllViews();
				scrollView.addView(view);
				dt_betHandler = new DLTDTBallBetHandler(mContext, view);
				dt_betHandler.setStakeChangeListener(this);
				dt_betHandler.initBallFill();
			}
			break;
		case 0:

			// 玩法说明
			intent = new Intent(mContext, PlayIntroActivity.class);
			intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
			startActivity(intent);
			break;

		default:
			break;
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
	/**
	 * Singleton request body shared by every fetch; results are read back from it in the callback.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	/**
	 * Branches on transport success, then on the return code: "00" normal, "10" sale stopped,
	 * anything else hides the count-down. A failed transport shows the unable-issue title and no
	 * last number.
	 */
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {

			if (isSucceed) {
				if ("00".equals(lotteryInfoBody.getRetCode())) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();

					if (infos != null && infos.size() > 0) {
						// Only the first status entry is used.
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						prevNumStr = info.getLastEncashContent();
						setPrevNum(prevNumStr);
						if (groupbuy_tag != null) {
							// The group-buy end time is only stored here; initEndTimeGroupBuy
							// below displays it.
							Session.endTimeGroupBuy = info.getEndTimeT();

							initTitle(issue, titleName, "groupbuy");
						} else {
							initTitle(issue, titleName, mContext);
							Session.NewestIssue = issue;
							LogUtil.log("info.getEndSecond()",
									info.getEndSecond());
							if (!CommonUtil.isEmpty(info.getEndSecond())) {
								try {
									// Seconds left until the end, e.g. "90" starts a 90000 ms
									// timer ticking every 1000 ms. Any running timer is cancelled
									// first so only one writes to the view; zero, negative or
									// unparsable values just clear the text.
									long sec = Long.parseLong(info
											.getEndSecond());
									if (sec > 0) {
										if (CountDownTimerUtil.getTimer() != null) {
											CountDownTimerUtil.cancelCountDown();
											CountDownTimerUtil.mCountDownTimer = null;
										}

										CountDownTimerUtil
												.newCountDownTimer(sec * 1000,
														1000);
									} else {
										tvCountDownTime.setText("");
									}
								} catch (Exception e) {
									tvCountDownTime.setText("");
								}

								// The loading flag is cleared here once a non-empty end second has
								// arrived. Until then, an unexpected return code below refetches once.
								Session.isCountDownTimeLoading = false;
							}

						}

					} else {
						if (groupbuy_tag != null) {
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(
									getResources().getString(
											R.string.unable_issue), titleName,
									"");
						} else {
							tvCountDownTime.setText("");
							initTitle(
									getResources().getString(
											R.string.unable_issue), titleName,
									mContext);
						}
						ShowDrawNumber
								.setText(getString(R.string.unable_last_number));
					}
					// Runs after both the filled and the empty-list cases; outside group-buy mode
					// it does nothing.
					initEndTimeGroupBuy();
				} else if ("10".equals(lotteryInfoBody
						.getRetCode())) {
					// 停售
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					// When sale has stopped, the title is set only in group-buy mode, and the end
					// time becomes a stop-sale message that initEndTimeGroupBuy then shows.
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						prevNumStr = info.getLastEncashContent();

						setPrevNum(prevNumStr);
						if (groupbuy_tag != null) {
							Session.endTimeGroupBuy = "该彩种合买已停售";

							initTitle(issue, titleName, "groupbuy");
						}
					} else {
						if (groupbuy_tag != null) {
							tvCountDownTime.setVisibility(View.INVISIBLE);
							initTitle(
									getResources().getString(
											R.string.unable_issue), titleName,
									"");
						}
						ShowDrawNumber
								.setText(getString(R.string.unable_last_number));
					}
					initEndTimeGroupBuy();
				} else {
					// For any other return code the count-down is hidden and any running timer is
					// stopped before the optional single refetch.
					tvCountDownTime.setVisibility(View.INVISIBLE);
					if (CountDownTimerUtil.getTimer() != null) {
						CountDownTimerUtil.cancelCountDown();
						CountDownTimerUtil.mCountDownTimer = null;
					}
					if (groupbuy_tag == null) {
						// This refetches once for an unexpected return code while the loading
						// flag is still true, clearing the flag first, and it only runs outside
						// group buying.
						if (Session.isCountDownTimeLoading == true) {
							Session.isCountDownTimeLoading = false;
							fatchCurrentdata();
						}
					}

				}
			} else {
				if (groupbuy_tag != null) {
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
	 * 投注内容：注数或金额改变监听
	 */
	@Override
	public void StakeContentOnChange(long num, long money) {
		// The cast truncates, e.g. money 6 with the flag gives 9, money 3 gives 4 (from 4.5). The
		// count is shown as received; isFitBet and the 20000 check in onClick read these texts
		// back.
		long l=dlt_zhuijia?(long)(money*1.5):money;
		stakeMoneyView.setText(String.valueOf(l));
		stakeNumView.setText(String.valueOf(num));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			retData();
			break;
		case R.id.complete_button:
			// Type 15 must pass the handler's judgeCount, then need at least one stake and
			// displayed money of at most 20000. Type 11 needs only one stake. A break inside the
			// nested ifs leaves the switch.
			if (currentType == 15) {
				if (dt_betHandler.judgeCount()) {

					if (isFitBet()) {
						// Checks the displayed amount, which already includes the 1.5 factor:
						// 20000 passes, 20001 is rejected.
						if(Long.valueOf(stakeMoneyView.getText().toString())>20000){
							ToastUtil.showToast(mContext, "投注金额最高限制为20000");
							break;
						}
						sendVaule();
					} else {
						ToastUtil.showToast(mContext,
								R.string.at_least_one_stakenum);
					}
				}
				break;
			}
			if (isFitBet()) {
				sendVaule();
			} else {
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			}
			break;
		case R.id.lotterybt_last_time_historynum:
			// Tapping the previous-number view slides the draw panel in; tapping the panel slides
			// it out.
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

	private boolean isFitBet() {
		// Relies on stakeNumView holding a number; StakeContentOnChange writes one whenever the
		// selection changes.
		return (Long.valueOf(stakeNumView.getText().toString()) >= 1);
	}

	/**
	 * 跳转添加一注或者确认投注
	 */
	private void sendVaule() {
		// Refreshes betInfo from the live handler first, so the intent carries the current
		// selection and not the one from an edit intent.
		handleStakeContent();
		MobclickAgent.onEvent(mContext, "event_add_one_lottery");
		if(groupbuy_tag!=null){
			
			intent = new Intent(mContext, GroupBuyMakeSureBetActivity.class);
		}else{
			
			intent = new Intent(mContext, MakeSureBetActivity.class);

		}
		intent.putExtra("zhuijia", dlt_zhuijia);
		intent.putExtra("BET_STAKE_CONTENT", betInfo);
		intent.putExtra("BET_ISSUE", issue);
		intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
		intent.putExtra("BET_LOTTEY_NAME", titleName);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
		intent.putExtra("position", position);
		// Rs_Code 1 means an edit screen launched this one, so the intent goes back as result code
		// 1. Either way this screen finishes.
		if (Rs_Code == 1) {
			setResult(1, intent);
		} else {
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 获取当前玩法的投注内容
	 */
	private void handleStakeContent() {
		// For other types betInfo keeps its previous value.
		switch (currentType) {
		case 11:
			betInfo = zx_betHandler.getStakeContent();
			break;
		case 15:
			betInfo = dt_betHandler.getStakeContent();
			break;


		default:
			break;
		}
	}

	/**
	 * 调用reset方法，抹零当前页面投注内容
	 */
	private void retData() {
		// Clears the selection of the live handler only; the handler of the other type is
		// untouched.
		if (currentType == 11) {
			zx_betHandler.retBallFill();

		} else if (currentType == 15) {

			dt_betHandler.retBallFill();

		}

	}

	/**
	 * 格式化上期历史开奖号码
	 */
	protected void setPrevNum(String numStr) {
		// Expects "front+back" with comma-separated balls, e.g. "01,02+03,04" shows red "01 02"
		// and blue "03 04". A non-empty value needs at least one '+', since str[1] is read.
		if(CommonUtil.isEmpty(numStr)){
			ShowDrawNumber.setText(getString(R.string.no_last_number));
		}else{
			String str[]=numStr.split("\\+");
			String qian=str[0];
			String red=qian.replace(",", " ");
			String hou=str[1];
			String blue=hou.replace(",", " ");
			Spanned js = Html.fromHtml("</font><font color='#cd0b01'>" + red
					+ "</font> </font><font color='#0000cc'>" + blue + " </font>");
			ShowDrawNumber.setText(js);
		}
	}


	/**
	 * Buttons are found by the tags "radio_button0" to "radio_button2". fillView relies on index 0
	 * meaning type 11 and index 1 meaning type 15.
	 */
	private void initRidaos() {
		mRadioButtons = new RadioButton[3];
		for (int i = 0; i < mRadioButtons.length; i++) {
			String tag = "radio_button" + i;
			mRadioButtons[i] = (RadioButton) mRadioGroup.findViewWithTag(tag);
		}
	}

	@Override
	public void clearAllData() {

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Counts a fling only when the horizontal travel exceeds 200 pixels and velocity is
		// non-zero. A swipe left opens the bet record, or login when logged out; a swipe right
		// opens the trend screen for the current issue. It always returns false.
		if (e1 != null && e2 != null) {
			if (e1.getX() - e2.getX() > 200
					&& Math.abs(velocityX) > 0) {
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
			} else if (e2.getX() - e1.getX() > 200
					&& Math.abs(velocityX) > 0) {
				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				LogUtil.log("onFling  issue", issue);
				statusInfo.setIssueName(issue);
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result becomes the touch result for both views registered in initView.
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
			} else if(playStr.equals("开奖走势")){
				LotteryStatusInfo statusInfo = new LotteryStatusInfo();
				statusInfo.setIssueName(issue);
				statusInfo.setLotteryId(LOTTERY_ID);
				Intent i = new Intent(mContext, LotteryNumberMain.class);
				i.putExtra("info", statusInfo);
				i.putExtra("lotteryId", LOTTERY_ID);
				i.putExtra("key", "key");
				mContext.startActivity(i);
			}else if (playStr.equals("投注记录")) {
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
			}else if(playStr.equals("玩法说明")){
				intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
				startActivity(intent);
			}else if(playStr.equals("刷新计时器")){
				
				fatchCurrentdata();
			}



		}
		if (pwSelectedItem != null && pwSelectedItem.isShowing())

		{
			pwSelectedItem.dismiss();
		}
	}
	/**
	 * 切换页面
	 */
	class PlayTypeOnChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
	
			switch (checkedId) {
			case R.id.raido_zx_button:
				currentType = 11;
				break;
			case R.id.raido_dt_button:
				currentType = 15;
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
}
