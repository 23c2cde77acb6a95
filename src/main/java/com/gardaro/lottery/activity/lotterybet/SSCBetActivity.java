/*
 * Runs the betting screen for one lottery (LOTTERY_ID), where the user picks balls under one of
 * several play modes and sends the stake on to a confirmation screen. currentType holds the play
 * id, and every switch in the class uses it to choose which handler field to call; fillBallView
 * creates that handler and the view it drives. The handler reports stake count and money through
 * StakeContentOnChange, and the complete button turns its content into intent extras. On start the
 * intent action decides between restoring an edited bet, adding a number or a plain start; all but
 * a restore or add with a running timer fetch the current issue over HTTP. The callback then
 * updates the title, the previous draw and the shared CountDownTimerUtil countdown. Horizontal
 * flings on the ball area and root view open betting records or draw history.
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
import com.gardaro.lottery.bet.logic.SSCDXDSBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCFiveStarTXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCFiveStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCOneStarBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCThreeStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarHZBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarZuXBallBetHandler;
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
 * 时时彩投注基本界面
 */
public class SSCBetActivity extends SSC implements LotteryBet.IRefreshPlayType, ISelectedItem,
        BallBetHandler.StakeContentChangeListener, View.OnClickListener, GestureDetector.OnGestureListener,
        View.OnTouchListener {
    private static final String TAG = "LILITH";

    /**
     * Sent as the lottery type in the issue request and passed to the intro, confirmation, record
     * and draw-history screens.
     */
    private static final String LOTTERY_ID = "10401";
    /**
     * Vibration length in milliseconds, used for each shake in onShakeBit.
     */
    private static final long VIBRATOR_TIME = 200L;
    private ScrollView scrollView;
    private TextView changeTypeBtn;
    private TextView currentPlayText;
    /**
     * Built once on the first showSelectWindow call and reused; refreshCurrentPlayType dismisses
     * it, so it expects the popup to exist by then.
     */
    private PopupWindow changeTypeWindow;
    private Vibrator mVibrator;
    /**
     * Points at this activity; initView also hands it to CountDownTimerUtil so the shared timer
     * can use it.
     */
    private Context mContext;
    /**
     * Shared by several navigation paths; in sendVaule the same object is either returned through
     * setResult or started.
     */
    private Intent intent;
    //上一期开奖号码
    private TextView preNumView;
    //上一期开奖号码
    private String prevNumStr;
    /**
     * Current issue name, taken from the intent extras in the modify and add flows or from the
     * fetch callback, and passed on to the confirmation screen.
     */
    private String issue;
    /**
     * Play names and ids are parallel arrays, loaded on the first popup and paired by index.
     */
    private String[] playTypes;
    private String[] playIds;
    //标题栏显示计时器
    TextView tvCountDownTime;
    /**
     * Set only by the fetch callback, so it stays null until a fetch succeeds; the right fling
     * passes it to draw history.
     */
    private String last_issue = null;
    private ImageView resetView;
    private ImageView compeleteView;
    private TextView stakeNumView;
    private TextView stakeMoneyView;
    /**
     * In the modify flow it first holds the bet being edited; sendVaule then replaces it with the
     * current handler's content.
     */
    private LotteryBetInfo betInfo;
    /**
     * onShakeBit only acts while this is true; when it is false, onKeyDown uses the back key to
     * rebuild the ball view and set it true instead of leaving.
     */
    private boolean isExit = true;
    /**
     * Starts at the first play id, so initData builds that mode's view before any choice is made.
     */
    private int currentType = 9900;
    /**
     * Index of the edited bet taken from the intent in the modify flow, -1 otherwise; it is handed
     * back unchanged to the confirmation screen.
     */
    private int position = -1;
    /**
     * Set to 1 by the modify and add flows; sendVaule then returns its intent with setResult
     * instead of starting a new confirmation screen.
     */
    private int Rs_Code = 0;
    /**
     * 定义各玩法处理controller
     */
    private SSCDXDSBallBetHandler dxds_betHandler;
    private SSCOneStarBallBetHandler onestar_betHandler;
    private SSCTwoStarZXBallBetHandler twozx_betHandler;
    private SSCTwoStarZuXBallBetHandler twozux_betHandler;
    private SSCTwoStarHZBallBetHandler twohz_betHandler;
    private SSCThreeStarZXBallBetHandler threezx_betHandler;
    private SSCFiveStarZXBallBetHandler fivezx_betHandler;
    private SSCFiveStarTXBallBetHandler fivetx_betHandler;
    private static final String HLEP_URL = "file:///android_asset/help/ssc/ssc_rule.html";
    private TextView play_intro;//玩法简介

    private TextView play_intro_btn;// 玩法说明
    private String titleName;// 彩种名称
    TextView ShowDrawNumber;// 显示上期开奖号码框框
    // 声明-动画对象
    Animation animation = null;
    /**
     * Paired with animation: that one plays when the draw-number panel is shown, this one when it
     * is hidden.
     */
    Animation animation1 = null;
    /**
     * Receives every touch passed on by onTouch and reports flings back to onFling.
     */
    GestureDetector mGestureDetector;

    /**
     * init runs before fatchInitData because the latter writes to tvCountDownTime, currentPlayText
     * and the handlers that initView and fillBallView create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotterybet_3d);
        mContext = this;
        titleName = getString(R.string.ssc);
        // 渐变加载动画
        animation = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_right);
        animation1 = AnimationUtils.loadAnimation(mContext, R.anim.textview_slide_left);
        init();
        fatchInitData();
    }

    /**
     * The action decides the start path. For the modify and add actions an already running shared
     * timer is kept and only pointed at this screen's label, so no request is sent; with no timer,
     * or for any other or null action, the current issue is fetched.
     */
    private void fatchInitData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if ("com.gardaro.lottery.ssc.mod_num".equals(action)) {
            // 修改
            // 填充部分视图
            fillPublicView(intent);
            // fillView reads the play type of this bet to rebuild the matching mode and its
            // selection.
            betInfo = intent.getParcelableExtra("BET_STAKE_CONTENT");
            position = intent.getIntExtra("position", -1);
            fillView(betInfo);
            Rs_Code = 1;
            if (CountDownTimerUtil.getTimer() != null) {
                CountDownTimerUtil.tvCountDown = tvCountDownTime;
            } else {
                fatchCurrentdata();
            }
        } else if ("com.gardaro.lottery.ssc.add_num".equals(action)) {
            // 添加号码
            fillPublicView(intent);
            // Marks this screen as opened for a result, as in the modify branch.
            Rs_Code = 1;
            if (CountDownTimerUtil.getTimer() != null) {
                CountDownTimerUtil.tvCountDown = tvCountDownTime;
            } else {
                fatchCurrentdata();
            }
        } else {
            // 正常流程
            fatchCurrentdata();
        }
    }

    /**
     * Fills the title and previous-draw panel from the extras that the opening screen passed, so
     * these flows can show them without waiting for a fetch.
     */
    private void fillPublicView(Intent intent) {
        // 填充部分视图
        prevNumStr = intent.getStringExtra("BET_LOTTE_PREVNUM");
        issue = intent.getStringExtra("BET_ISSUE");
        initTitle(issue, titleName, mContext);
        setPrevNum(prevNumStr);
    }

    /**
     * Rebuilds the stored bet: the play type string is parsed, for example "9921" becomes 9921.
     * fillBallView then makes a fresh view and handler for that id, and only after that can
     * refillBallView restore the saved balls on the new handler. An id that no case matches leaves
     * the view as it was.
     */
    private void fillView(LotteryBetInfo betInfo) {
        currentType = Integer.parseInt(betInfo.getBetPlayType());
        fillBallView(currentType);
        switch (currentType) {
            case 9900:
                dxds_betHandler.refillBallView(betInfo);
                currentPlayText.setText(R.string.dxds);
                break;
            case 9910:
                currentPlayText.setText(R.string.yx);
                onestar_betHandler.refillBallView(betInfo);
                break;
            case 9920:
                currentPlayText.setText(R.string.exzx);
                twozx_betHandler.refillBallView(betInfo);
                break;
            case 9921:
                currentPlayText.setText(R.string.exzux);
                twozux_betHandler.refillBallView(betInfo);
                break;
            case 9922:
                currentPlayText.setText(R.string.exhz);
                twohz_betHandler.refillBallView(betInfo);
                break;
            case 9930:
                currentPlayText.setText(R.string.sxzx);
                threezx_betHandler.refillBallView(betInfo);
                break;
            case 9950:
                currentPlayText.setText(R.string.wxzx);
                fivezx_betHandler.refillBallView(betInfo);
                break;
            case 9951:
                currentPlayText.setText(R.string.wxtx);
                fivetx_betHandler.refillBallView(betInfo);
                break;
            default:
                break;
        }

    }

    /**
     * Shows a loading message, then sets the lottery id and a flag on the shared request body and
     * starts the request; the result arrives in callback. Also called by the failure retry in
     * callback and by the refresh-timer menu item.
     */
    private void fatchCurrentdata() {
        tvCountDownTime.setText("正在获取最新期次…");
        // lotteryInfoBody is a shared singleton, so these fields must be set again before each
        // start.
        lotteryInfoBody.setLotteryType(LOTTERY_ID);
        lotteryInfoBody.setIsToghter("f");
        HttpHandler handler = new HttpHandler(lotteryInfoBody, callback);
        handler.start();
    }

    /**
     * Sets up the title bar first with no issue, since the issue is only known after the intent is
     * read or the fetch returns.
     */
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
        ShowDrawNumber = (TextView) findViewById(R.id.LinearLayout_ShowDrawNumber);
        // Gesture callbacks go to this activity, which acts only on flings.
        mGestureDetector = new GestureDetector(this);
        scrollView.setOnTouchListener(this);
        // Making the view long-clickable lets its own touch handling claim the gesture after
        // onTouch returns false for the down event, so later move and up events keep arriving and
        // a fling can be seen.
        scrollView.setLongClickable(true);
        // The root view gets the same listener, so swipes outside the ball area also count.
        preNumView.getRootView().setOnTouchListener(this);
        preNumView.getRootView().setLongClickable(true);
        tvCountDownTime = (TextView) findViewById(R.id.count_down_time);
        // The shared timer writes to this static label, so a timer started by another screen now
        // updates this screen's countdown.
        CountDownTimerUtil.tvCountDown = tvCountDownTime;
        CountDownTimerUtil.mContext = mContext;
        // Runs last because it registers listeners on, and fills, the views found above.
        initData();
    }

    private void initData() {
        changeTypeBtn.setOnClickListener(this);
        resetView.setOnClickListener(this);
        compeleteView.setOnClickListener(this);
        preNumView.setOnClickListener(this);
        play_intro_btn.setOnClickListener(this);
        // Builds the view and handler for the current play type, the default one on a fresh start.
        fillBallView(currentType);
        ShowDrawNumber.setOnClickListener(this);
    }

    /**
     * Superclass hook for a shake gesture: it vibrates, then passes the shake to the handler of
     * the current play mode. A play id with no matching branch still vibrates but changes nothing.
     */
    @Override
    protected void onShakeBit() {
        if (isExit) {
            // The vibrator service is looked up again on every shake.
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            mVibrator.vibrate(VIBRATOR_TIME);
            if (currentType == 9900) {
                dxds_betHandler.handleShakeBit();
            } else if (currentType == 9910) {
                onestar_betHandler.handleShakeBit();
            } else if (currentType == 9920) {
                twozx_betHandler.handleShakeBit();
            } else if (currentType == 9921) {
                twozux_betHandler.handleShakeBit();
            } else if (currentType == 9922) {
                twohz_betHandler.handleShakeBit();
            } else if (currentType == 9930) {
                threezx_betHandler.handleShakeBit();
            } else if (currentType == 9950) {
                fivezx_betHandler.handleShakeBit();
            } else if (currentType == 9951) {
                fivetx_betHandler.handleShakeBit();
            }
        }
    }

    /**
     * 填充投注球view
     * 
     * @param tag
     */
    private void fillBallView(int tag) {
        // Every case follows the same steps: set the intro text, ask the factory for a view by
        // key, swap it into the scroll view and bind a new handler to it. If the factory returns
        // null, the old view and handler stay. Only the first case sets currentPlayText; for the
        // other cases the caller sets the label.
        View view = null;
        switch (tag) {
            case 9900:
                currentPlayText.setText(R.string.dxds);
                play_intro.setText(R.string.ssc_dxds_intro);
                view = BetViewFactory.getInstance().makeBetView("sscdxds", mContext);
                if (view != null) {
                    // A ScrollView holds one direct child, so the old view must go before the new
                    // one is added.
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    // A new handler is made on every call, so any earlier selection for this mode
                    // is dropped with the old view.
                    dxds_betHandler = new SSCDXDSBallBetHandler(mContext, view);
                    // The listener is registered before initBallFill, so any change reported while
                    // filling already reaches the labels.
                    dxds_betHandler.setStakeChangeListener(this);
                    dxds_betHandler.initBallFill();
                }
                break;
            case 9910:
                play_intro.setText(R.string.ssc_yx_intro);
                view = BetViewFactory.getInstance().makeBetView("ssconestar", mContext);
                if (view != null) {
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    onestar_betHandler = new SSCOneStarBallBetHandler(mContext, view);
                    onestar_betHandler.setStakeChangeListener(this);
                    onestar_betHandler.initBallFill();
                }
                break;
            case 9920:
                play_intro.setText(R.string.ssc_exzx_intro);
                view = BetViewFactory.getInstance().makeBetView("sslhe", mContext);
                if (view != null) {
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    twozx_betHandler = new SSCTwoStarZXBallBetHandler(mContext, view);
                    twozx_betHandler.setStakeChangeListener(this);
                    twozx_betHandler.initBallFill();
                }
                break;
            case 9921:
                play_intro.setText(R.string.ssc_exzux_intro);
                view = BetViewFactory.getInstance().makeBetView("ssctwostarzux", mContext);
                if (view != null) {
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    twozux_betHandler = new SSCTwoStarZuXBallBetHandler(mContext, view);
                    twozux_betHandler.setStakeChangeListener(this);
                    twozux_betHandler.initBallFill();
                }
                break;
            case 9922:
                play_intro.setText(R.string.ssc_exhz_intro);
                view = BetViewFactory.getInstance().makeBetView("ssctwostarhz", mContext);
                if (view != null) {
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    twohz_betHandler = new SSCTwoStarHZBallBetHandler(mContext, view);
                    twohz_betHandler.setStakeChangeListener(this);
                    twohz_betHandler.initBallFill();
                }
                break;
            case 9930:
                play_intro.setText(R.string.ssc_sxzx_intro);
                view = BetViewFactory.getInstance().makeBetView("d3zx", mContext);
                if (view != null) {
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    threezx_betHandler = new SSCThreeStarZXBallBetHandler(mContext, view);
                    threezx_betHandler.setStakeChangeListener(this);
                    threezx_betHandler.initBallFill();
                }
                break;
            case 9950:
                play_intro.setText(R.string.ssc_wxzx_intro);
                view = BetViewFactory.getInstance().makeBetView("sscfivestarzx", mContext);
                if (view != null) {
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    fivezx_betHandler = new SSCFiveStarZXBallBetHandler(mContext, view);
                    fivezx_betHandler.setStakeChangeListener(this);
                    fivezx_betHandler.initBallFill();
                }
                break;
            case 9951:
                play_intro.setText(R.string.ssc_wxtx_intro);
                // Uses the same factory key as the previous case but binds a different handler
                // class to the view.
                view = BetViewFactory.getInstance().makeBetView("sscfivestarzx", mContext);
                if (view != null) {
                    scrollView.removeAllViews();
                    scrollView.addView(view);
                    fivetx_betHandler = new SSCFiveStarTXBallBetHandler(mContext, view);
                    fivetx_betHandler.setStakeChangeListener(this);
                    fivetx_betHandler.initBallFill();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Mirrors the handler's totals into the labels, for example num 3 and money 6 show "3" and
     * "6"; isFitBet later reads the count back from this label.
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
                // A bet needs at least one stake; with fewer, a toast is shown and nothing is
                // sent.
                if (isFitBet()) {
                    sendVaule();
                } else {
                    ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
                }
                break;
            // Tapping the previous-number row slides the full draw-number panel in.
            case R.id.lotterybt_last_time_historynum:
                ShowDrawNumber.startAnimation(animation);
                ShowDrawNumber.setVisibility(View.VISIBLE);
                break;

            // Tapping the panel slides it out; INVISIBLE keeps its space in the layout.
            case R.id.LinearLayout_ShowDrawNumber:
                ShowDrawNumber.startAnimation(animation1);
                ShowDrawNumber.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出玩法选择框
     */
    private void showSelectWindow() {
        // The list is rebuilt on every call, but the window is built once from the first list and
        // reused after that.
        List<CurrentPlayInfo> infos = new ArrayList<CurrentPlayInfo>();
        if (playTypes == null) {
            playTypes = getResources().getStringArray(R.array.ssc_play_type_arrays);
        }
        if (playIds == null) {
            playIds = getResources().getStringArray(R.array.ssc_play_id_arrays);
        }
        for (int i = 0; i < playTypes.length; i++) {
            CurrentPlayInfo info = new CurrentPlayInfo();
            // Ids are read in step with names, so the id array needs at least as many entries as
            // the name array, and each must parse as an int.
            info.setPlayId(Integer.parseInt(playIds[i]));
            info.setPlayName(playTypes[i]);
            infos.add(info);
        }
        if (changeTypeWindow == null) {
            changeTypeWindow = WindowUtil.makePlayTypeChangeWindow(mContext, infos);
        }
        changeTypeWindow.showAsDropDown(changeTypeBtn);
    }

    private boolean isFitBet() {
        // The count comes from the label text, so it relies on StakeContentOnChange having written
        // a number there; for example "0" gives false and "2" gives true.
        return Long.valueOf(stakeNumView.getText().toString()) >= 1 ? true : false;
    }

    private void sendVaule() {
        // Must run first so that betInfo holds the current selection before it is put into the
        // intent.
        handleStakeContent();
        MobclickAgent.onEvent(mContext, "event_add_one_lottery");
        intent = new Intent(mContext, MakeSureBetActivity.class);
        intent.putExtra("BET_STAKE_CONTENT", betInfo);
        intent.putExtra("BET_ISSUE", issue);
        intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
        intent.putExtra("BET_LOTTEY_NAME", titleName);
        intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
        intent.putExtra("position", position);

        // The modify and add flows give the intent back to the caller with result code 1; a normal
        // start opens the confirmation screen. In both cases this screen then finishes.
        if (Rs_Code == 1) {
            setResult(1, intent);
        } else {
            startActivity(intent);
        }
        finish();

    }

    /**
     * 获取投注项的投注内容
     */
    private void handleStakeContent() {
        // Copies the current handler's stake content into betInfo. An unmatched play id leaves
        // betInfo unchanged, which keeps the bet from the intent in the modify flow or null
        // otherwise.
        switch (currentType) {
            case 9900:
                betInfo = dxds_betHandler.getStakeContent();
                break;
            case 9910:
                betInfo = onestar_betHandler.getStakeContent();
                break;
            case 9920:
                betInfo = twozx_betHandler.getStakeContent();
                break;
            case 9921:
                betInfo = twozux_betHandler.getStakeContent();
                break;
            case 9922:
                betInfo = twohz_betHandler.getStakeContent();
                break;
            case 9930:
                betInfo = threezx_betHandler.getStakeContent();
                break;
            case 9950:
                betInfo = fivezx_betHandler.getStakeContent();
                break;
            case 9951:
                betInfo = fivetx_betHandler.getStakeContent();
                break;
            default:
                break;
        }
    }

    /**
     * 清空数据
     */
    private void retData() {
        // Clears only the current mode's selection; the view and handler are kept.
        switch (currentType) {
            case 9900:
                dxds_betHandler.retBallFill();
                break;
            case 9910:
                onestar_betHandler.retBallFill();
                break;
            case 9920:
                twozx_betHandler.retBallFill();
                break;
            case 9921:
                twozux_betHandler.retBallFill();
                break;
            case 9922:
                twohz_betHandler.retBallFill();
                break;
            case 9930:
                threezx_betHandler.retBallFill();
                break;
            case 9950:
                fivezx_betHandler.retBallFill();
                break;
            case 9951:
                fivetx_betHandler.retBallFill();
                break;

            default:
                break;
        }

    }

    protected void setPrevNum(String numStr) {

        // An empty number shows the no-last-number text.
        if (CommonUtil.isEmpty(numStr)) {
            ShowDrawNumber.setText(getString(R.string.no_last_number));
        } else {
            // Commas become spaces, for example "1,2,3,4,5" shows as "1 2 3 4 5", and are wrapped
            // in a font color tag that Html.fromHtml turns into colored text.
            String redNums = numStr.replace(",", " ");
            Spanned spanned = Html.fromHtml("</font><font color='#cd0b01'>" + redNums
                    + "</font> ");
            ShowDrawNumber.setText(spanned);
        }

    }

    @Override
    public void clearAllData() {
    }

    /**
     * Called when a play is chosen in the popup. It closes the popup, switches currentType to the
     * chosen id and rebuilds the ball view, so the previous selection is lost; for example,
     * choosing 9930 creates a new handler for that mode.
     */
    @Override
    public void refreshCurrentPlayType(String playStr, int playId) {
        changeTypeWindow.dismiss();
        isExit = true;
        currentType = playId;
        currentPlayText.setText(playStr);
        fillBallView(currentType);
    }

    /** 实现监听手机返回按钮功能 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while isExit is false is consumed here, returning true after the rebuild;
        // all other keys and states go to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {
            fillBallView(currentType);
            isExit = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Returning false from onDown means onTouch returns false for the down event, and the view's
     * own long-clickable handling keeps the gesture alive.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Only horizontal movement of more than 200 pixels counts, and the velocity check rules out
     * only a zero horizontal speed. A swipe from x 500 to 250, a distance of 250, counts as
     * leftward and opens betting records, or login when no user is signed in. A rightward swipe
     * opens draw history. It always returns false, so the gesture is never reported as consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event can be null, so a fling without both is ignored.
        if (null == e1 || null == e2) {
            return false;
        }
        if ((e1.getX() - e2.getX()) > 200 && (Math.abs(velocityX) > 0)) { // 从右向左滑动（左移）
            // 向左侧滑动
            if (!Session.IsLogin) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            } else {
                // 投注记录
                Intent intent = new Intent(mContext, UserBettingRecordActivity.class);
                intent.putExtra("lotteryId", LOTTERY_ID);// 彩种id
                intent.putExtra("orderType", "1"); // 订单状态
                intent.putExtra("betUI", "betUI");
                mContext.startActivity(intent);
            }
        } else if ((e2.getX() - e1.getX()) > 200 && (Math.abs(velocityX) > 0)) { // 从左向右滑动（右移）
            // 向右侧移动
            LotteryStatusInfo statusInfo = new LotteryStatusInfo();
            // Uses the previous issue from the last fetch, while the draw-trend menu item passes
            // the current issue.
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
        // Every touch on the registered views goes through the detector, and its result becomes
        // the listener's return value.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Acts on the menu item by its label text: the fun-play screen, draw trend, betting records
     * (login first when signed out), play intro, or a new issue fetch. The popup is dismissed in
     * every case, including an empty or unknown label.
     */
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
                    intent = new Intent(mContext, UserBettingRecordActivity.class);
                    intent.putExtra("lotteryId", LOTTERY_ID);// 彩种id
                    intent.putExtra("orderType", "1"); // 订单状态
                    intent.putExtra("betUI", "betUI");
                }
                mContext.startActivity(intent);
            } else if (playStr.equals("玩法说明")) {
                intent = new Intent(mContext, PlayIntroActivity.class);
                intent.putExtra("BET_LOTTEY_ID", LOTTERY_ID);
                startActivity(intent);
            } else if (playStr.equals("刷新计时器")) {
                // Starts a new request; callback then restarts the shared countdown if a positive
                // end second comes back.
                fatchCurrentdata();
            }
        }
        if (pwSelectedItem != null && pwSelectedItem.isShowing()) {
            pwSelectedItem.dismiss();
        }
    }

    /**
     * 获取最新的期次
     */
    HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
    /**
     * Reads its results from the same lotteryInfoBody instance that fatchCurrentdata set up; the
     * title, labels and shared timer are updated here.
     */
    IProtocolCallback callback = new IProtocolCallback() {

        // On "00" only the first entry is used. A positive end second restarts the shared
        // countdown in milliseconds with one-second ticks, e.g. 90 becomes 90000 ms. Zero,
        // negative or unparsable values clear the label instead. Any other code cancels the timer
        // and repeats the request once while Session.isCountDownTimeLoading is true, clearing it.
        @Override
        public void callback(boolean isSucceed) {
            if (isSucceed) {
                if ("00".equals(lotteryInfoBody.getRetCode())) {
                    List<LotteryStatusInfo> infos = lotteryInfoBody.getLotteryInfos();
                    // Success with an empty list shows the unable-issue title and clears the
                    // countdown and the previous draw.
                    if (infos != null && infos.size() > 0) {
                        LotteryStatusInfo info = infos.get(0);
                        issue = info.getIssueName();
                        last_issue = info.getLastIssue();
                        prevNumStr = info.getLastEncashContent();
                        initTitle(issue, titleName, mContext);
                        setPrevNum(prevNumStr);
                        // Published in Session so other screens can read the newest issue.
                        Session.NewestIssue = issue;

                        LogUtil.log("info.getEndSecond()", info.getEndSecond());
                        // An empty end second leaves the existing timer and the loading flag
                        // untouched.
                        if (!CommonUtil.isEmpty(info.getEndSecond())) {
                            try {
                                long sec = Long.parseLong(info.getEndSecond());
                                if (sec > 0) {
                                    // The old timer is cancelled and cleared first, so only one
                                    // countdown drives the shared label.
                                    if (CountDownTimerUtil.getTimer() != null) {
                                        CountDownTimerUtil.cancelCountDown();
                                        CountDownTimerUtil.mCountDownTimer = null;
                                    }
                                    CountDownTimerUtil.newCountDownTimer(sec * 1000L,
                                            1000L);

                                } else {
                                    tvCountDownTime.setText("");
                                }
                            } catch (Exception e) {
                                tvCountDownTime.setText("");
                            }
                            // The loading flag is cleared here when an end second came back, which
                            // ends the retry in the failure branch.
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
                    if (Session.isCountDownTimeLoading) {// 计时器仍在加载时重新获取期次
                        Session.isCountDownTimeLoading = false;
                        fatchCurrentdata();
                    }
                }
            } else {
                // A failed request leaves the shared timer as it is and sends no retry; only the
                // labels show that the issue could not be loaded.
                tvCountDownTime.setText("");
                initTitle(getResources().getString(R.string.unable_issue), titleName, mContext);
                ShowDrawNumber.setText(getString(R.string.unable_last_number));
            }
        }
    };

    /**
     * Its switch has only a default branch, so every message it receives is ignored.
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

}
