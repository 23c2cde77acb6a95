/*
 * Runs the betting screen for four football pools, keyed by the lottery ids "103", "100", "102"
 * and "101". Each pool has its own bet handler, which builds the pick view and reports the stake
 * count and money back through StakeContentOnChange. At start and on each pool switch, the screen
 * fetches issue data through the shared FootBallBetInfoBody, and the callback picks an issue and
 * builds the matching handler. A plain purchase then runs a chain of steps: balance query, payment
 * dialog, issue re-check, and finally the bet request, whose callback shows the result. Group-buy
 * mode, set by the "groupbuy" extra, hides pool switching and forwards the filled bet body to
 * another screen instead of sending it.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.gardaro.lottery.activity.UserInfoPerfectActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.adapter.NumericWheelAdapter;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.bean.YZFParameterInfo;
import com.gardaro.lottery.bet.logic.BallBetHandler.StakeContentChangeListener;
import com.gardaro.lottery.bet.logic.JQCBetHandler;
import com.gardaro.lottery.bet.logic.LCBQBetHandler;
import com.gardaro.lottery.bet.logic.RX9BetHandler;
import com.gardaro.lottery.bet.logic.SFCBetHandler;
import com.gardaro.lottery.broadCastReceiver.NetUnableDialogDismissReceiver;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.FootBallBetInfoBody;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.ISelectedItem;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.utils.WindowUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.DialogBetMaksure;
import com.gardaro.lottery.view.InfoDialog;
import com.gardaro.lottery.view.PickWheelView;
import com.mobclick.android.MobclickAgent;

import java.net.URLDecoder;
import java.util.List;

@SuppressLint("ParserError")
public class FootBallBetActivity extends FootBall implements ISelectedItem,
		OnClickListener, StakeContentChangeListener {
	/**
	 * Progress dialog shared by every request in this screen. It is created in initData before
	 * onCreate hands it to the connectivity receiver, and each request path shows or hides it.
	 */
	private CustomProgressDialog dialog;
	PopupWindow pwSelectedItem;
	private TextView issueTV;
	private Context mContext;// 上下文对象
	private Info info;
	Info infoMakesure, infoSucceCallback;

	private RadioGroup mRadioGroup;
	private RadioButton[] mRadioButtons;
	private ScrollView scrollView;
	private String issueName;
	private ImageView resetView;// 重填按钮
	private ImageView compeleteView;// 确认按钮
	private TextView stakeNumView;// 注数UI
	private TextView stakeMoneyView;// 金额UI
	private TextView menu;// 玩法选择
	private InfoDialog infoDialog;
	private Intent i;

	private RX9BetHandler rx9BetHandler;// 任选9场投注处理类
	private SFCBetHandler sfcBetHandler;// 胜负彩投注处理类
	private LCBQBetHandler lcbqBetHandler;// 六场半全场投注处理类
	private JQCBetHandler jqcBetHandler;// 进球彩投注处理类

	private String bet_tag = "1";// 期次标识：1为当前期，2为预售期
	private String lotteryId;// 彩种ID

	private EditText _btTextView;
	private BroadcastReceiver mReceiver;
	/**
	 * Money for one multiple, as last reported by the active handler. The bottom total is always
	 * this value times the multiple, so changing only the multiple does not need the handler.
	 */
	private long money;
	/**
	 * Pay type sent with the bet. It is "0" when the account button confirms and "2" when the
	 * caijin button does. It also picks which balance the success text shows.
	 */
	private String payType = "0";
	private String lottery_name = null;
	// 用来标识是发串还是发起合买，如果发起合买则有值
	private String groupbuy_tag = null;
	private float spendMoney_Football;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybet_foot_ball);
		mContext = this;
		// init must run before fatchInitData, because fatchInitData touches mRadioGroup, the radio
		// buttons and the progress dialog. The receiver is built after init, so it receives a
		// dialog that is not null.
		init();
		fatchInitData();
		mReceiver = new NetUnableDialogDismissReceiver(dialog);
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy, so each activity instance registers
		// exactly once and releases the receiver on destroy.
		registerReceiver(mReceiver, filter);
	}

	// 从上个界面获取传进来的lotteyId
	private void fatchInitData() {
		// A non-null "groupbuy" extra switches on group-buy mode. The pool switcher is hidden, and
		// lottery_name feeds both packageIssue and the group-buy screen.
		Intent intent = getIntent();
		lotteryId = intent.getStringExtra("BET_LOTTEY_ID");
		groupbuy_tag = intent.getStringExtra("groupbuy");
		if (groupbuy_tag != null) {
			lottery_name = intent.getStringExtra("lottery_name");
			mRadioGroup.setVisibility(View.GONE);
		}
		fatchCurrentdata();
	}

	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	// 请求当前彩种的期次数据
	private void fatchCurrentdata() {
		// Checks the radio button for the current id, then points the shared request body at that
		// id. With no network, only the issue label changes and no request is sent. Otherwise the
		// dialog stays up until callback hides it.
		checkDefaultTag();
		body.setLotteryId(lotteryId);
		boolean netState = NetUtil.checkNet(mContext);
		if (!netState) {
			ToastUtil
					.showToast(mContext, R.string.net_unavailable);
			issueTV.setText(R.string.unable_issue);
		} else {
			dialog.show();
			new HttpHandler(body, callback).start();
		}
	}

	private void init() {
		initView();
	}

	protected void setDataAdapter(FootBallTotalFieldInfo tinfo) {
		// For each known id, this clears the scroll view, builds a fresh handler from the issue
		// data, registers this activity for stake updates and adds the handler's view. An unknown
		// id leaves the view unchanged. Any exception while building ends in the stopped-sale
		// toast.
		try {
			if (lotteryId.equals("103")) {
				// 胜负彩
				scrollView.removeAllViews();
				sfcBetHandler = new SFCBetHandler(mContext, tinfo);
				sfcBetHandler.setStakeChangeListener(this);
				LinearLayout ll = sfcBetHandler.initBallFillView();
				scrollView.addView(ll);

			} else if (lotteryId.equals("100")) {// 任选9场
				scrollView.removeAllViews();
				rx9BetHandler = new RX9BetHandler(mContext, tinfo);
				rx9BetHandler.setStakeChangeListener(this);
				LinearLayout ll = rx9BetHandler.initBallFillView();
				scrollView.addView(ll);
			} else if (lotteryId.equals("102")) {// 进球彩
				scrollView.removeAllViews();
				jqcBetHandler = new JQCBetHandler(mContext, tinfo);
				jqcBetHandler.setStakeChangeListener(this);
				LinearLayout ll = jqcBetHandler.initBallFillView();
				scrollView.addView(ll);

			} else if (lotteryId.equals("101")) {// 六场半全场
				scrollView.removeAllViews();
				lcbqBetHandler = new LCBQBetHandler(mContext, tinfo);
				lcbqBetHandler.setStakeChangeListener(this);
				LinearLayout ll = lcbqBetHandler.initBallFillView();
				scrollView.addView(ll);

			}
		} catch (Exception e) {
			ToastUtil.showToast(mContext, "该彩种暂停销售");
		}
	}

	// 初始化对象
	private void initView() {
		issueTV = (TextView) findViewById(R.id.football_issue);
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		_btTextView = (EditText) findViewById(R.id.stake_multiple);
		scrollView = (ScrollView) findViewById(R.id.lotterybet_fill_view);
		resetView = (ImageView) findViewById(R.id.reset_button);
		compeleteView = (ImageView) findViewById(R.id.complete_button);
		stakeNumView = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);
		menu = (TextView) findViewById(R.id.menu);
		// initData needs the views looked up above, and initRidaos inside it searches mRadioGroup
		// by tag, so this call must stay last.
		initData();
	}

	// 初始化数据
	private void initData() {
		// 请求页面数据进度对话框
		if (dialog == null) {
			// Created once and not cancelable, so the back key cannot close it while a request is
			// in flight.
			dialog = new CustomProgressDialog(mContext, "请求中,请等待...");
			dialog.setCancelable(false);
		}
		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		menu.setOnClickListener(this);
		initRidaos();
		setRiadioBtnOnClick();
		// When the field loses focus, an empty or non-positive multiple becomes "1" with a toast,
		// and the totals are then recomputed. For example, "0" becomes "1", and the total then
		// equals money.
		_btTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!CommonUtil.isEmpty(_btTextView)) {
						int n = Integer.parseInt(String.valueOf(_btTextView
								.getText().toString()));
						if (n <= 0) {
							_btTextView.setText("1");
							ToastUtil.showToast(mContext,
									"倍数最小为1");
							_btTextView.setSelection(_btTextView.getText()
									.length());
						}
						
					} else {
						_btTextView.setText("1");
						ToastUtil.showToast(mContext,
								"倍数最小为1");
						_btTextView.setSelection(_btTextView.getText().length());
					}
					refreshBottomView();
				}
			}
		});
		_btTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text that is not numeric or overflows int is reset to "1". Setting "1" here
				// re-enters this watcher once and then stops. On empty text only the hint is set,
				// and the totals are not recomputed.
				try {
					if (!CommonUtil.isEmpty(_btTextView)) {
						int n = Integer.parseInt(String.valueOf(_btTextView
								.getText().toString()));
						if (n <= 0) {
							_btTextView.setText("1");
							ToastUtil.showToast(mContext,
									"倍数最小为1");
							_btTextView.setSelection(_btTextView.getText()
									.length());
						}
						refreshBottomView();
					} else {
						_btTextView.setHint("1");
					}
				} catch (NumberFormatException e) {
					_btTextView.setText("1");
					ToastUtil.showToast(mContext, "倍数输入有误");
					_btTextView.setSelection(_btTextView.getText().length());
				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setRiadioBtnOnClick() {
	}

	// 根据lotteryId改变数据
	protected void changeView(String lotteryId) {
		// Relies on the lotteryId field, already set by the radio listener, because
		// fatchCurrentdata reads the field. The tag goes back to "1" so the current issue, entry
		// 0, is used.
		bet_tag = "1";
		checkDefaultTag();
		fatchCurrentdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			retData();
			break;
		case R.id.complete_button:
			// An empty multiple is first filled with "1" and the totals refreshed, so the later
			// checks read a real amount. Checks then run in this order: network, login, a
			// registration state of "04" (which asks for profile completion), amount under 2, no
			// issue loaded, amount over 20000. A plain bet then goes to the balance query. A group
			// buy needs at least 10 and opens the order dialog.
			boolean netState = NetUtil.checkNet(mContext);
			if (CommonUtil.isEmpty(_btTextView)) {
				_btTextView.setText(String.valueOf(1));
				_btTextView.setSelection(1);
				refreshBottomView();
			}
			if (!netState) {
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			} else if (!Session.IsLogin) {
				i = new Intent(mContext, LoginActivity.class);
				startActivity(i);
			} else if("04".equals(Session.REGISTER)){
				infoPerfectDialog();
			}
			else {
				if(Long.valueOf(stakeMoneyView.getText().toString()) <2){
					ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
				}
				else if(CommonUtil.isEmpty(issueName)){
					ToastUtil.showToast(mContext, "没有获取到当前期次，请查看网络");
				}
				else if(Float.parseFloat(stakeMoneyView.getText().toString())>20000){
					ToastUtil.showToast(mContext, R.string.toast_money_pass_2000);
				}
				else if(groupbuy_tag==null){
					MobclickAgent.onEvent(mContext, "event_makesure_bet");
					getBalance();
				}
				else if(Float.parseFloat(stakeMoneyView.getText().toString())<10){
					ToastUtil.showToast(mContext, "发起合买每次至少10元!");
				}
				else {
					// 展现生成的投注序列
					makeSureStakeBetDialog();
				}
			}
			break;
		case R.id.menu:// 玩法选择按钮
			// The items come from pwItems, and the chosen label comes back through SelectedItem,
			// which also closes this popup.
			pwSelectedItem = WindowUtil.makeSelectedItemWindow(mContext,
					pwItems);
			pwSelectedItem.showAsDropDown(menu, 30, 0);
			break;
		case R.id.stake_multiple:
			showSelector();
			break;
		default:
			break;
		}
	}
	
	/**
	 * First step of a plain purchase. BalanceCallBack dismisses the dialog and builds the payment
	 * dialog from the reply.
	 */
	private void getBalance() {
		dialog.show();
		userBalanceBody.setUserId(Session.USERID);
		new Thread(new HttpHandler(userBalanceBody, BalanceCallBack)).start();
	}

	/**
	 * Tells whether the current lottery id is in a "|"-separated list or equals a single id. For
	 * example, "100|103" with id "103" returns true. "1031" with "103" returns false, because the
	 * single form is compared whole.
	 */
	private boolean checkCanUseCaijin(String lotteryIds) {
		if(lotteryIds.contains("|")){
			String[] ids= lotteryIds.split("\\|");
			for(int i=0;i<ids.length;i++){
				if(ids[i].equals(lotteryId)){
					return true;
				}
			}
			return false;
		}
		else{
			if(lotteryIds.equals(lotteryId)){
				return true;
			}
			else{
				return false;
			}
		}
	}

	/**
	 * Builds the payment dialog. An empty balance or free amount counts as "0". handleStakeContent
	 * runs first so betInfo holds the current picks, and only the part of the bet string before
	 * the first "@" is shown. If the stake exceeds balance plus free, the confirm label becomes
	 * the recharge text. For example, balance 50, free 0 and stake 60 give recharge.
	 */
	private void DialogBalance(String balance,String free) {
		infoMakesure = new Info();
		if(CommonUtil.isEmpty(balance)){
			balance ="0";
		}
		if(CommonUtil.isEmpty(free)){
			free="0";
		}
		float balan = Float.parseFloat(balance);
		float fre =Float.parseFloat(free);
		StringBuilder builder = new StringBuilder();
		handleStakeContent();
		builder.append(betInfo.getBetNum().split("@")[0] + "  \n");
		builder.append("倍数 :" + _btTextView.getText().toString() + "倍 ");
		builder.append("注数 :" + stakeNumView.getText().toString() + "注 ");
		builder.append("金额 :" + stakeMoneyView.getText().toString() + "元");
		infoMakesure
				.setBetMoney("投注内容:" + builder.toString());
			infoMakesure.setResidueMoney(balance);
			infoMakesure.setCancelText("暂不支付");
			infoMakesure.setDialogCallback(makeSureCallback);
			if (Float.parseFloat(stakeMoneyView.getText().toString()) > (balan+fre)) {
				infoMakesure.setConfirmText("立即充值");
			} else {
				infoMakesure.setConfirmText("账户支付");
			}
			infoMakesure.setInfoTitle("支付确认");
			InfoDialogMakesure = new DialogBetMaksure(mContext, infoMakesure);

	}

	/**
	 * Confirm pays from the account with type "0", and the caijin button pays with type "2". Both
	 * go through submit, which either opens recharge or re-checks the issue.
	 */
	IDialogCallback makeSureCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			InfoDialogMakesure.cancel();
			payType = "0";
			submit();
		}

		@Override
		public void onCancel() {
			InfoDialogMakesure.cancel();

		}

		@Override
		public void onCaiJin() {
			InfoDialogMakesure.cancel();
			payType = "2";
			submit();
		}
	};
	DialogBetMaksure InfoDialogMakesure;

	private void submit() {
		// The branch rests on the confirm label set in DialogBalance, so changing that text
		// changes which path runs. A logged-out session goes to login instead of recharge.
		if (infoMakesure.getConfirmText().toString().contains("立即充值")) {
			Intent intent;
			if (!Session.IsLogin) {
				intent = new Intent(mContext,
						LoginActivity.class);
			} else {
				intent = new Intent(
						mContext, UserRechargeActivity.class);
			}
			mContext.startActivity(intent);
		} else {
			checkIssue();
		}

	}

	/**
	 * Refetches issue data with issueCallback instead of callback, so the pick view is not
	 * rebuilt. The answer only decides whether the bet is sent.
	 */
	private void checkIssue() {
		body.setLotteryId(lotteryId);
		dialog.show();
		new HttpHandler(body, issueCallback).start();
	}

	// 确认投注对话框
	public void makeSureStakeBetDialog() {
		handleStakeContent();
		StringBuilder builder = new StringBuilder();
		builder.append("投注 :");
		builder.append(betInfo.getBetNum().split("@")[0] + "\n");
		builder.append("倍数 :");
		builder.append(_btTextView.getText().toString() + "倍 \n");
		builder.append("注数 :");
		builder.append(stakeNumView.getText().toString() + "注 \n");
		builder.append("金额 :");
		builder.append(stakeMoneyView.getText().toString() + "元");

		info = new Info();
		if (groupbuy_tag != null && !groupbuy_tag.equals("")) {
			info.setInfoTitle("合买订单");
			builder.append("left");
			info.setInfoText(builder.toString());
			info.setConfirmText(mContext.getString(R.string.Cancel));
			info.setCancelText("下一步");
		} else {
			info.setInfoTitle(mContext.getString(R.string.info_ft_bet_title));
			info.setInfoText(builder.toString());
			info.setConfirmText(mContext.getString(R.string.info_ft_bet_cancle));
			info.setCancelText(mContext.getString(R.string.info_ft_bet_makesure));
		}
		info.setDialogCallback(betCallback);
		infoDialog = new InfoDialog(mContext, info);
	}

	/**
	 * Shared body from getInstance. Both callback and issueCallback read their results from it, so
	 * the lottery id set on it just before each request decides what comes back.
	 */
	FootBallBetInfoBody body = FootBallBetInfoBody.getInstance();
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.hide();
			// Ret code "99" and any code other than "00" and "01" clear the picks as stopped sale.
			// "01" shows the server message instead. With "00", issueName always comes from the
			// first entry, while bet_tag picks entry 0 or entry 1 for the pick view.
			if (isSucceed) {
				String retCode = body.getRetCode();
				if ("99".equals(retCode)) {
					issueTV.setText("彩种暂停销售");
					scrollView.removeAllViews();
				} else if ("00".equals(retCode)) {
					List<FootBallTotalFieldInfo> tinfos = body.getInfo();
					if (tinfos != null && tinfos.size() > 0) {
						issueName = tinfos.get(0).getIssueName();
						issueTV.setText(packageIssue(issueName));
						if (bet_tag.equals("1")) {
							setDataAdapter(tinfos.get(0));
						} else if (bet_tag.equalsIgnoreCase("2")) {// 预售期
							// Tag "2" needs a second entry. For example, a list with one entry
							// clears the view and shows the no-presale toast.
							if (tinfos.size() < 2) {
								ToastUtil
										.showToast(mContext, "没有预售期");
								scrollView.removeAllViews();
							} else {
								setDataAdapter(tinfos.get(1));
							}
						}
					}
				} else if ("01".equals(retCode)) {
					scrollView.removeAllViews();
					ToastUtil.showToast(mContext,body.getRetMsg());
				}else {
					scrollView.removeAllViews();
					ToastUtil.showToast(mContext, "彩种暂停销售");
				}
			} else {
				issueTV.setText(R.string.unable_issue);
			}
		}
	};

	/**
	 * The parameter receives issueName. For example, "12034" gives "12034期足彩". In group-buy mode
	 * it gives "12034期" followed by lottery_name.
	 */
	private CharSequence packageIssue(String lotteryId) {
		StringBuilder sb = new StringBuilder();
		sb.append(lotteryId);
		if (groupbuy_tag != null) {
			sb.append("期" + lottery_name);
		} else {
			sb.append("期足彩");
		}
		return sb.toString();
	}

	/**
	 * SelectedItem compares the chosen label against these entries by index, so their order sets
	 * each item's action.
	 */
	String[] pwItems = { "上期开奖", "预售期", "玩法说明" };
	UserBalanceBody userBalanceBody = UserBalanceBody.getInstance();
	IProtocolCallback BalanceCallBack = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				if (userBalanceBody.getRetCode().equals("00")) {					
					Session.Balance = userBalanceBody.getPoint();
					Session.Free=userBalanceBody.getFree();
					String free = userBalanceBody.getFree();
					// Session.Free keeps the raw value, but the dialog's free amount drops to "0"
					// in three cases: the value is empty, the handsel list is empty, or the
					// current lottery is not in that list.
					if(CommonUtil.isEmpty(free)||CommonUtil.isEmpty(userBalanceBody.getHandselLottery())||!checkCanUseCaijin(userBalanceBody.getHandselLottery())){
						free="0";
					}
					DialogBalance(userBalanceBody.getPoint(),free);
				} else {
					ToastUtil.showToast(mContext,
							"账户余额获取失败！");
				}
			} else {
				ToastUtil.showToast(mContext,
						R.string.service_error);
			}
		}
	};

	/**
	 * 投注结果确认对话框回调
	 */
	IDialogCallback SucceCallback = new IDialogCallback() {
		@Override
		public void onConfirm() {// 查看投注记录按钮
			InfoDialogSucceCallback.cancel();
			Intent intent;
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("orderType", "1");
			}
			mContext.startActivity(intent);
			finish();
		}

		@Override
		public void onCancel() {// 继续投注按钮
			InfoDialogSucceCallback.cancel();
			finish();
		}

		@Override
		public void onCaiJin() {

		}
	};
	InfoDialog InfoDialogSucceCallback;
	/**
	 * Shared bet body from getInstance. betCallback or issueCallback fills it before sending, and
	 * tradeStake serializes it whole for the group-buy screen.
	 */
	LotteryBetBody betBody = LotteryBetBody.getInstance();
	IProtocolCallback betcallback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				String retCode = betBody.getRetCode();
				// With "00", the bonus is stored only when present before the result dialog opens.
				// With "06", the server message is shown and the user is sent to recharge, or to
				// login. Other codes, or none, are reported as stopped sale.
				if ("00".equals(retCode)) {
					if (!CommonUtil.isEmpty(betBody.getBonus())) {
						Session.Bonus = betBody.getBonus();
						LogUtil.log("Session.Bonus", Session.Bonus);
					}
					showSucceeCallback(betBody.getPoint(),betBody.getFree());
				} else if ("06".equals(retCode)) {
					ToastUtil.showToast(mContext, betBody.getRetMsg());
					Intent intent;
					if (!Session.IsLogin) {
						intent = new Intent(mContext,
								LoginActivity.class);
					} else {
						intent = new Intent(
								mContext, UserRechargeActivity.class);
					}
					mContext.startActivity(intent);
				} else {
					ToastUtil
							.showToast(
									mContext,
									getResources().getString(
											R.string.toast_lottery_stopsell));
				}
			} else {
				ToastUtil.showToast(mContext, getResources()
						.getString(R.string.service_error));
			}
		}
	};

	/**
	 * 确认投注对话框回调
	 */
	IDialogCallback betCallback = new IDialogCallback() {
		@Override
		public void onConfirm() {// 取消按钮
			infoDialog.cancel();
		}

		@Override
		public void onCancel() {// 确定按钮
			// Fills betBody from the current picks, multiple, issue, amount and pay type, then
			// tradeStake either forwards it for the group buy or sends it. No issue re-check runs
			// on this path.
			infoDialog.cancel();
			handleStakeContent();
			String ballcontent = packBallContent(betInfo.getBetNum());
			betBody.setBallContent(ballcontent);
			betBody.setIssueNumber(FootBallBetActivity.this.issueName);
			betBody.setLotteryId(lotteryId);
			betBody.setMoney(stakeMoneyView.getText().toString());
			betBody.setOrderType("1");
			betBody.setPayType(payType);
			betBody.setUserId(Session.USERID);
			betBody.setSource(mContext.getString(R.string.source));
			tradeStake();
		}

		@Override
		public void onCaiJin() {
		}
	};

	IDialogCallback infoPerfectCallback = new IDialogCallback() {

		// Confirm opens profile completion; both buttons close the prompt.
		@Override
		public void onConfirm() {
			infoDialog.cancel();
			Intent intent = new Intent(mContext, UserInfoPerfectActivity.class);
			startActivity(intent);
		}

		@Override
		public void onCancel() {
			infoDialog.cancel();
		}

		@Override
		public void onCaiJin() {
			
		}
	};

	// 提交前校验期次是否仍为当前期，是则发起投注
	IProtocolCallback issueCallback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// The bet is sent only when the first returned issue still equals issueName. A stored
			// issue that differs from the fresh one ends with the issue-over toast and no request.
			// Every outcome other than sending dismisses the progress dialog.
			if (isSucceed) {
				String retCode = body.getRetCode();
				if ("99".equals(retCode)) {
					dialog.dismiss();
					ToastUtil.showToast(mContext,
							R.string.toast_current_ftbet_over);
				} else if ("00".equals(retCode)) {
					List<FootBallTotalFieldInfo> tinfos = body.getInfo();
					if (tinfos != null && tinfos.size() > 0) {
						String newSssueName = tinfos.get(0).getIssueName();
						if (!issueName.equals(newSssueName)) {
							dialog.dismiss();
							ToastUtil.showToast(mContext,
									R.string.toast_current_ftbet_over);
						} else {
							// Keeps the progress dialog up across the bet request, which
							// betcallback dismisses.
							dialog.show();
							String ballcontent = packBallContent(betInfo
									.getBetNum());
							betBody.setBallContent(ballcontent);
							betBody.setIssueNumber(FootBallBetActivity.this.issueName);
							betBody.setLotteryId(lotteryId);
							betBody.setMoney(stakeMoneyView.getText()
									.toString());
							betBody.setOrderType("1");
							betBody.setPayType(payType);
							betBody.setUserId(Session.USERID);
							betBody.setSource(mContext.getString(R.string.source));
							new HttpHandler(betBody, betcallback).start();
						}
					} else {
						dialog.dismiss();
						ToastUtil.showToast(mContext,
								R.string.toast_current_ftbet_over);
					}
				} else {
					dialog.dismiss();
					ToastUtil.showToast(mContext, R.string.service_error);
				}
			} else {
				dialog.dismiss();
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	// 跳转至支付客户端进行支付
	public void JumpYZFPay(YZFParameterInfo yzfParamInfo) {

		// Launches an external payment activity by a fixed component name and waits on request
		// code 123, which onActivityResult handles.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// 支付方法
		ComponentName componentName = new ComponentName(
				"com.chinatelecom.bestpayclient",
				"com.chinatelecom.bestpayclient.PaymentActivity");
		intent.setComponent(componentName);
		// 初始化充值项目名称

		String mGoodsname = yzfParamInfo.getLotteryId();
		if ("01".equals(mGoodsname)) {
			mGoodsname = "双色球";
		}
		if ("02".equals(mGoodsname)) {
			mGoodsname = "时时乐";
		}
		if ("05".equals(mGoodsname)) {
			mGoodsname = "福彩3D";
		}
		if ("23528".equals(mGoodsname)) {
			mGoodsname = "七乐彩";
		}
		if ("10022".equals(mGoodsname)) {
			mGoodsname = "七星彩";
		}
		if ("23529".equals(mGoodsname)) {
			mGoodsname = "大乐透";
		}
		if ("33".equals(mGoodsname)) {
			mGoodsname = "排列三";
		}
		if ("35".equals(mGoodsname)) {
			mGoodsname = "排列五";
		}
		if ("23009".equals(mGoodsname)) {
			mGoodsname = "十一选五";
		}
		if ("D11".equals(mGoodsname)) {
			mGoodsname = "十一运夺金";
		}
		if ("10401".equals(mGoodsname)) {
			mGoodsname = "时时彩";
		}
		if ("100".equals(mGoodsname)) {
			mGoodsname = "足彩胜负彩";
		}
		if ("101".equals(mGoodsname)) {
			mGoodsname = "足彩六场半全";
		}
		if ("102".equals(mGoodsname)) {
			mGoodsname = "足彩进球彩";
		}
		if ("103".equals(mGoodsname)) {
			mGoodsname = "足彩胜负彩";
		}
		Bundle mBundle = new Bundle();
		mBundle.putString("PARTNERID", yzfParamInfo.getPartnerId());
		mBundle.putString("PARTNERNAME",
				URLDecoder.decode(yzfParamInfo.getPartnerName()));
		mBundle.putString("SUPPLYORGCODE1", yzfParamInfo.getPartnerId());
		mBundle.putString("SUPPLYORGCODE2", yzfParamInfo.getPartnerId());
		mBundle.putString("SUPPLYORGCODE3", yzfParamInfo.getPartnerId());
		mBundle.putString("SUPPLYORGCODE4", "");
		mBundle.putString("PRODUCTNO", Session.PRODUCTNO);

		mBundle.putString("PARTNERORDERID", yzfParamInfo.getOrderNo());
		mBundle.putString("ORDERID", yzfParamInfo.getOrderId());
		// The amount is the integer part of the money string times 100, left-padded to 12 digits
		// by Changes. For example, "12.50" gives 1200 and then "000000001200". RATING gets the
		// same value.
		mBundle.putString("TXNAMOUNT", Changes(
				String.valueOf((Integer.parseInt(yzfParamInfo.getMoney().split(
						"\\.")[0])) * 100), 12));
		mBundle.putString("RATING", Changes(
				String.valueOf((Integer.parseInt(yzfParamInfo.getMoney().split(
						"\\.")[0])) * 100), 12));

		mBundle.putString("GOODSNAME", mGoodsname);
		mBundle.putString("GOODSCOUNT", "1");
		mBundle.putString("LOCATION", Session.LOCATION);
		mBundle.putString("SIG", yzfParamInfo.getSig());
		intent.putExtras(mBundle);
		startActivityForResult(intent, 123);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only code 123 from JumpYZFPay is handled. A result code of 0 is reported as a purchase
		// and closes the screen, and any other code is reported as a failure.
		case 123:
			try {
				if (resultCode == 0) {
					ToastUtil.showToast(mContext, "购彩成功");
					finish();
				} else {
					ToastUtil.showToast(mContext, "购彩失败");
				}

			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(mContext, "网络连接 失败,请稍后再试");
			}
			break;
		}
	}

	/**
	 * Left-pads with zeros until the length reaches strLength; a string already that long or
	 * longer comes back unchanged. For example, "1200" with 12 gives eight zeros followed by
	 * "1200".
	 */
	private String Changes(String str, int strLength) {
		int strLen = str.length();
		if (strLen < strLength) {
			while (strLen < strLength) {
				StringBuffer sb = new StringBuffer();
				sb.append("0").append(str);// 左补0
				str = sb.toString();
				strLen = str.length();
			}
		}
		return str;
	}

	/**
	 * Non-empty amounts update Session, and empty ones are printed as "0". Pay type "0" shows the
	 * account balance; any other type shows the free balance.
	 */
	private void showSucceeCallback(String money,String free) {
		MobclickAgent.onEvent(mContext, "event_bet_succeed");
		String content;
		if(!CommonUtil.isEmpty(money)){
			Session.Balance=money;
		}
		else{
			money ="0";
		}
		if(!CommonUtil.isEmpty(free)){
			Session.Free=free;
		}
		else{
			free = "0";
		}

			if (payType.equals("0")) {
				content = "账户余额为："
						+ money + " 元" + "\n\n支付成功,祝您购彩愉快!";

			} else {
				content = "彩金余额为："
						+ free + " 元" + "\n\n支付成功,祝您购彩愉快!";
			}
		
		infoSucceCallback = new Info();
		infoSucceCallback.setCancelText("继续购彩");
		infoSucceCallback.setConfirmText("投注记录");
		infoSucceCallback
				.setInfoText(content);
		infoSucceCallback.setInfoTitle("积分卡彩票提示：");
		infoSucceCallback.setDialogCallback(SucceCallback);
		InfoDialogSucceCallback = new InfoDialog(mContext, infoSucceCallback);
		InfoDialogSucceCallback.setCanceledOnTouchOutside(false);
		// Back and search are consumed, and touches outside do not close the dialog, so the user
		// must pick a button. Each button finishes the activity.
		InfoDialogSucceCallback.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
	}

	// 将投注号码与倍数拼装成投注内容字符串
	protected String packBallContent(String betballStr) {
		StringBuffer sb = new StringBuffer();
		sb.append(CommonUtil.wrapBetBallContent(betballStr, _btTextView
				.getText().toString()));
		sb.append("^");
		return sb.deleteCharAt(sb.length() - 1).toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back with a stake count other than "0" asks for confirmation instead of leaving, and
		// with "0" it closes at once. Either way the back key is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String stakeCount = stakeNumView.getText().toString();
			if (!stakeCount.equals(String.valueOf(0))) {
				alertExit();
			} else {
				if (dialog != null) {
					dialog.dismiss();
				}
				finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// 当退出的时候给出提示框
	public void alertExit() {
		info = new Info();
		info.setInfoTitle("返回提示");
		info.setInfoText("返回后您选的投注号码将不予保存，确定返回吗？");
		info.setConfirmText("确定返回");
		info.setCancelText("取消返回");
		info.setDialogCallback(dialogCallback);
		infoDialog = new InfoDialog(mContext, info);
	}

	IDialogCallback dialogCallback = new IDialogCallback() {
		@Override
		public void onConfirm() {
			// Confirm dismisses the progress dialog before finishing so it does not outlive the
			// screen; cancel only closes the prompt.
			if (dialog != null) {
				dialog.dismiss();
			}
			infoDialog.cancel();
			finish();
		}

		@Override
		public void onCancel() {
			infoDialog.cancel();
		}

		@Override
		public void onCaiJin() {

		}
	};

	private void tradeStake() {
		// A group buy passes the filled betBody, issue and lottery name to
		// GroupBuyInfomationActivity and finishes without sending anything. Otherwise the bet is
		// sent, and betcallback shows the result.
		if (groupbuy_tag != null && !groupbuy_tag.equals("")) {
			Intent intent = new Intent(mContext,
					GroupBuyInfomationActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("betBody", betBody);
			b.putString("issue", issueName);
			b.putString("lotteyName", lottery_name);
			intent.putExtras(b);
			mContext.startActivity(intent);
			finish();
		} else {
			MobclickAgent.onEvent(mContext, "event_make_pay");
			dialog.show();
			new HttpHandler(betBody, betcallback).start();
		}

	}

	private LotteryBetInfo betInfo;

	// 从各个handler处理类里面获取信息
	private void handleStakeContent() {
		// Must run before betInfo is read; it takes picks from the handler for the current id.
		// That handler exists only after setDataAdapter built it. An id that matches none leaves
		// betInfo at its previous value.
		if (lotteryId.equals("103")) {
			betInfo = sfcBetHandler.getStakeContent();
		}
		if (lotteryId.equals("100")) {
			betInfo = rx9BetHandler.getStakeContent();
		}

		if (lotteryId.equals("102")) {
			betInfo = jqcBetHandler.getStakeContent();
		}
		if (lotteryId.equals("101")) {
			betInfo = lcbqBetHandler.getStakeContent();
		}
		LogUtil.log("Football_betinfo", betInfo.getBetNum());
	}

	// 重置小球
	private void retData() {
		// 先判断所对应的彩种有不有数据
		if (!CommonUtil.isEmpty(issueName)) {
			_btTextView.setText(String.valueOf(1));
			if (lotteryId.equals("103")) {
				// 胜负彩
				sfcBetHandler.retBallFill();
			} else if (lotteryId.equals("100")) {// 任选9场
				rx9BetHandler.retBallFill();
			} else if (lotteryId.equals("102")) {// 进球彩
				jqcBetHandler.retBallFill();
			} else if (lotteryId.equals("101")) {// 六场半全场
				lcbqBetHandler.retBallFill();
			}
		}
	}

	private void checkDefaultTag() {
		// Button index maps to id as follows: 0 is "103", 1 is "100", 2 is "102", 3 is "101".
		// initRidaos fills the indexes by layout tag, so the tags must follow this order.
		if ("103".equals(lotteryId)) {
			mRadioButtons[0].setChecked(true);
		} else if ("100".equals(lotteryId)) {
			mRadioButtons[1].setChecked(true);
		} else if ("102".equals(lotteryId)) {
			mRadioButtons[2].setChecked(true);
		} else if ("101".equals(lotteryId)) {
			mRadioButtons[3].setChecked(true);
		}
	}

	OnClickListener radioBtnListenter = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.raido_sfc_button: {
				// Each branch switches only when CommonUtil reports the lottery as on sale. Totals
				// are cleared before the refetch so the old pool's amounts are not carried over.
				if (CommonUtil.isLotteryOnSale(FootBallBetActivity.this,
						"103")) {
					lotteryId = "103";
					cleanAllData();
					changeView(lotteryId);
				}
				else{
					ToastUtil.showToast(FootBallBetActivity.this, "此彩种已停售");
				}
			}
				break;
			case R.id.raido_rxj_button:
				if (CommonUtil.isLotteryOnSale(FootBallBetActivity.this,
						"100")) {
					lotteryId = "100";
					cleanAllData();
					changeView(lotteryId);
				}
				else{
					ToastUtil.showToast(FootBallBetActivity.this, "此彩种已停售");
				}
				break;
			case R.id.raido_jqc_button:
				if (CommonUtil.isLotteryOnSale(FootBallBetActivity.this,
						"102")) {
					lotteryId = "102";
					cleanAllData();
					changeView(lotteryId);
				}
				else{
					ToastUtil.showToast(FootBallBetActivity.this, "此彩种已停售");
				}
				break;
			case R.id.raido_lcbq_button:
				if (CommonUtil.isLotteryOnSale(FootBallBetActivity.this,
						"101")) {
					lotteryId = "101";
					cleanAllData();
					changeView(lotteryId);
				}
				else{
					ToastUtil.showToast(FootBallBetActivity.this, "此彩种已停售");
				}
				break;

			default:
				break;
			}
			LogUtil.log("isLotteryOnSale(id)", lotteryId);
			// Re-checks the button for lotteryId after every click, so a refused switch moves the
			// check back to the pool still shown.
			if (lotteryId.equals("103")) {
				// 胜负彩
				mRadioButtons[0].setChecked(true);

			} else if (lotteryId.equals("100")) {// 任选9场
				mRadioButtons[1].setChecked(true);
			} else if (lotteryId.equals("102")) {// 进球彩
				mRadioButtons[2].setChecked(true);
			} else if (lotteryId.equals("101")) {// 六场半全场
				mRadioButtons[3].setChecked(true);
			}
		}
	};

	private void initRidaos() {
		// Finds the four buttons by the tags "radio_button0" to "radio_button3" and gives each the
		// shared pool listener.
		mRadioButtons = new RadioButton[4];
		for (int i = 0; i < mRadioButtons.length; i++) {
			String tag = "radio_button" + i;
			mRadioButtons[i] = (RadioButton) mRadioGroup
					.findViewWithTag(tag);
			mRadioButtons[i].setOnClickListener(radioBtnListenter);
		}
	}

	// 底部状态栏
	long bt = 0L;

	@Override
	public void StakeContentOnChange(long num, long money) {
		// Called by the active handler when picks change. money is kept for later multiple
		// changes, and the total shown is the multiple times money. For example, 4 stakes, money 8
		// and multiple 3 show "4" and "24".
		this.money = money;
		if (CommonUtil.isEmpty(_btTextView)) {
			bt = 1;
		} else {
			bt = Long.valueOf(_btTextView.getText().toString());
		}
		stakeMoneyView.setText(String.valueOf(bt * money));
		stakeNumView.setText(String.valueOf(num));
	}

	public void refreshBottomView() {
		// Recomputes the total from stored money and the current multiple without asking the
		// handler; the stake count text is written back unchanged.
		String num = stakeNumView.getText().toString();
		if (CommonUtil.isEmpty(_btTextView)) {
			bt = 1;
		} else {
			bt = Long.valueOf(_btTextView.getText().toString());
		}
		stakeMoneyView.setText(String.valueOf(money * bt));
		stakeNumView.setText(String.valueOf(num));
	}

	// 清掉注数、金额并重置倍数
	private void cleanAllData() {
		// money is zeroed first so that the text watcher, fired by setting the multiple to "1",
		// recomputes a total of "0".
		money = 0;
		stakeMoneyView.setText(String.valueOf(0));
		stakeNumView.setText(String.valueOf(0));
		_btTextView.setText(String.valueOf(1));
	}

	/**
	 * 选择框Listener接口回调
	 */
	@Override
	public void SelectedItem(String playStr) {
		// Draw results open with a "foot_key" extra and a status info holding only the lottery id.
		// The presale item only shows a toast.
		if (pwItems[0].equals(playStr)) {
			LotteryStatusInfo statusInfo = new LotteryStatusInfo();
			statusInfo.setLotteryId(lotteryId);
			i = new Intent(mContext, LotteryNumberMain.class);
			i.putExtra("lotteryId", lotteryId);
			i.putExtra("info", statusInfo);
			i.putExtra("foot_key", "foot_key");
			mContext.startActivity(i);

		} else if (pwItems[1].equals(playStr)) {
			ToastUtil.showToast(mContext, "当前足彩没有预售期");
		} else if (pwItems[2].equals(playStr)) {
			i = new Intent(mContext, PlayIntroActivity.class);
			i.putExtra("BET_LOTTEY_ID", lotteryId);
			startActivity(i);
		}
		if (pwSelectedItem.isShowing()) {
			pwSelectedItem.dismiss();
		}
	}

	private void showSelector() {

		// Reached from onClick for the multiple field. Wheel values run from 1 to 99 and wrap
		// around.
		final Dialog dialog = new Dialog(mContext,
				R.style.CustomDialogStyle);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pick_view_bt, null);
		final Button confirmBtn = (Button) view.findViewById(R.id.confirm);
		final Button cancleBtn = (Button) view.findViewById(R.id.cancle);
		final PickWheelView _bspw = (PickWheelView) view
				.findViewById(R.id.wheel_bs);
		_bspw.setAdapter(new NumericWheelAdapter(1, 99));
		_bspw.TEXT_SIZE = (int) mContext.getResources().getDimension(
				R.dimen.wheel_text_size);
		_bspw.setCyclic(true);
		_bspw.setLabel(getString(R.string.bei));
		// The wheel holds 1 to 99, so index = multiple - 1; multiple 5 selects index 4.
		int bs = CommonUtil.isEmpty(_btTextView) ? 1 : Integer.valueOf(_btTextView.getText().toString());
		if (bs > 1) {
			_bspw.setCurrentItem(bs - 1);
		} else {
			_bspw.setCurrentItem(0);
		}
		confirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String bs = _bspw.getCurrentItemValue();
				// A multiple whose total would exceed 20000 is refused with a toast, and the field
				// keeps its old value. For example, money 400 with multiple 60 gives 24000 and is
				// refused.
				if ((money) * Long.valueOf(bs) > 20000) {
					ToastUtil.showToast(mContext, R.string.stake_money_more);
				} else {
					_btTextView.setText(bs);
					refreshBottomView();
				}
				dialog.dismiss();
			}
		});

		cancleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}
	public void infoPerfectDialog(){
		// Shown from onClick when the registration state is "04". Confirm opens profile completion
		// through infoPerfectCallback.
		info = new Info();
		info.setInfoTitle("新用户完善提示");
		info.setInfoText("您需要完善用户信息后才能进行投注");
		info.setConfirmText("完善信息");
		info.setCancelText("暂不完善");
		info.setDialogCallback(infoPerfectCallback);
		infoDialog = new InfoDialog(mContext, info);
	}
}
