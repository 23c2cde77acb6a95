/*
 * Runs the two-colour-ball package purchase screen. The user either picks balls in an
 * SSQZXBallBetHandler panel or gets one machine-picked ticket, then chooses a package of 1, 3, 6
 * or 12 months and sets a multiple. The total is multiple × per-issue money × the package's issue
 * count; it is kept in stakeNumView and stakeMoneyView, which the later checks read back.
 * Submitting runs network calls and dialogs in a fixed order: balance lookup, payment
 * confirmation, issue recheck, order confirmation, bet request, then a success dialog. The failure
 * paths re-enable the complete button and call Register() to undo the unRegister() done when
 * submitting began.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.lotterybet.LotteryBet;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.bet.logic.BallBetHandler;
import com.gardaro.lottery.bet.logic.BetViewFactory;
import com.gardaro.lottery.bet.logic.SSQZXBallBetHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.AutoGenerator;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.DialogBetMaksure;
import com.gardaro.lottery.view.InfoDialog;

import java.util.List;

/**
 * 双色球套餐
 *
 */
@SuppressLint("ParserError") public class TaoCanSSQ extends LotteryBet implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,BallBetHandler.StakeContentChangeListener {
	/**
	 * Set to this activity in onCreate and used for every dialog, toast and intent below.
	 */
	private Context mContext;
	private static final long VIBRATOR_TIME = 200L;

	private ScrollView scrollView;
	private ImageView resetView, compeleteView;
	
	private TextView stakeNumView, stakeMoneyView;
	private RadioGroup mRadioGroup;	//玩法切换

	private Vibrator mVibrator;

	private RadioButton[] mRadioButtons;

	// 选择包年 包半 包季 包月
	private RadioGroup mRadioGroupType;
	private TextView tvMonth, tvQishu, tvRandomRed, tvRandomBlue;
	
	
	/**
	 * Built in fillBallView; onShakeBit, retData and getBallContent all use it, so they rely on
	 * fillBallView having run.
	 */
	private SSQZXBallBetHandler 	zx_betHandler;

	/**
	 * view is the package selector layout; view1 (the self-pick ball panel) and view2 (the
	 * machine-pick number display) are added inside it, and onCheckedChanged swaps which one is
	 * visible.
	 */
	private View view = null, view1 = null, view2 = null;
	/**
	 * One progress dialog is reused for every network wait, and each network callback dismisses
	 * it.
	 */
	private CustomProgressDialog dialog;
	String issue;// 当前期次号
	/**
	 * month, Qishu and taocan_type describe the chosen package; these defaults match the monthly
	 * case in onCheckedChanged. Qishu is parsed as an int for totals and is sent as the order's
	 * issue number.
	 */
	String month = "1";
	String Qishu = "14";
	String taocan_type = "包月套餐";
	/* 判断是否自选 自选为true 机选为false */
	boolean selfPick = true;
	
	private EditText _btTextView;

	// 机选红球和蓝球的随机号码生成器
	private AutoGenerator red_autoGenerator, blue_autoGenerator;
	
	// 随机生成蓝色球和红色球
	private String[] redNumbers, blueNumbers;
	/**
	 * "0" pays from the account balance and "2" pays with caijin. makeSureCallback sets it before
	 * submit, and packDataForTransmission and showSucceeCallback read it.
	 */
	private String payType = "0";

	/* 获取当前期次信息 */
	HallLotteryListBody lotteryInfoBody1 = HallLotteryListBody.getInstance();

	/**
	 * Handles the first issue fetch: the first entry's issue name becomes issue and the title. On
	 * failure issue stays unset, so the complete button stops at its empty-issue check.
	 */
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				List<LotteryStatusInfo> infos = lotteryInfoBody1.getLotteryInfos();
				if (infos != null && infos.size() > 0) {
					LotteryStatusInfo info = infos.get(0);
					issue = info.getIssueName();
					LogUtil.log("ssq  issue", issue);
					initTitle(issue,"双色球套餐","");
				}
			} else {
				initTitle(getResources().getString(R.string.unable_issue),"双色球套餐","");
			}
		}
	};

	UserBalanceBody userBalanceBody = UserBalanceBody.getInstance();
	IProtocolCallback BalanceCallBack = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// Dismisses the progress dialog that onClick showed before getBalance.
			dialog.dismiss();
			if (isSucceed) {
				if (userBalanceBody.getRetCode().equals("00")) {
					/* 保存用户积分信息 和彩金余额*/
					Session.Balance = userBalanceBody.getPoint();
					Session.Free = userBalanceBody.getFree();
					String free = userBalanceBody.getFree();
					// Caijin counts only when both the free amount and its lottery list are
					// present and the list includes "01", the lottery id this screen uses.
					// Otherwise the payment dialog is told it is zero.
					if(CommonUtil.isEmpty(free)||CommonUtil.isEmpty(userBalanceBody.getHandselLottery())){
						free = "0";
					}else if(!checkCanUseCaijin(userBalanceBody.getHandselLottery())){
						free = "0";
					}
					DialogBalance(userBalanceBody.getPoint(),free);
				} else {
					Register();
					compeleteView.setClickable(true);
					ToastUtil.showToast(mContext, "账户余额获取失败！");
				}
			} else {
				Register();
				compeleteView.setClickable(true);
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	
	/**
	 * Example: "03|01" splits into "03" and "01" and returns true; "01" alone returns true; "03"
	 * returns false.
	 */
	private boolean checkCanUseCaijin(String lotteryIds){
		if(lotteryIds.contains("|")){
			String[] ids = lotteryIds.split("\\|");
			for(int i=0;i<ids.length;i++){
				if(ids[i].equals("01")){
					return true;
				}
			}
		}else if(lotteryIds.equals("01")){
			return true;
		}
		return false;
	}

	Info infoMakesure;
	DialogBetMaksure InfoDialogMakesure;
	/**
	 * Both pay buttons set payType and go through submit, which decides from the dialog's confirm
	 * text whether to go on or send the user to recharge.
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
			Register();
			InfoDialogMakesure.cancel();
			compeleteView.setClickable(true);
		}

		@Override
		public void onCaiJin() {
			InfoDialogMakesure.cancel();
			payType = "2";
			submit();
		}
	};

	Info infoCallback;
	InfoDialog InfoDialogCallback;
	IProtocolCallback issueCallback = new IProtocolCallback() {
		@SuppressLint("ParserError") @Override
		public void callback(boolean isSucceed) {
			// The network is checked again here because the user may have waited on the payment
			// dialog.
			boolean netState = NetUtil.checkNet(mContext);
			if (!netState) {
				dialog.dismiss();
				Register();
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			} else {
				if (isSucceed) {
					dialog.dismiss();
					if (lotteryInfoBody1.getRetCode().equals("00")) {// 正常
						List<LotteryStatusInfo> infos = lotteryInfoBody1.getLotteryInfos();
						if (infos != null && infos.size() > 0) {
							LotteryStatusInfo info = infos.get(0);
							String lastissue = info.getIssueName();
							endTime = info.getEndSecond();
							// If the current issue moved on since the page loaded, issue is
							// updated and the user is told the package starts next issue. For
							// example, a page loaded on one issue and submitted after its sale
							// closed gets the next issue's name.
							if (!issue.equals(lastissue)) {
								issue = lastissue;
								showCallback("套餐将从下期开始投注");
							}else{
								showCallback("套餐将从当前期开始投注");
							}
						} else {
							ToastUtil.showToast(mContext, "期次校验失败！");
							Register();
						}
					} else {
						ToastUtil.showToast(mContext, "期次校验失败！");
						Register();
					}
				} else {
					dialog.dismiss();
					Register();
					ToastUtil.showToast(mContext, R.string.service_error);
				}
			}
		}
	};

	Info infoSucceCallback;
	InfoDialog InfoDialogSucceCallback;
	/**
	 * Drives the order-confirm dialog from showCallback. Confirm fills betBody and only then sends
	 * it. InfoDialogSucceCallback is reused by showCallback and showSucceeCallback, so cancel acts
	 * on whichever dialog was built last.
	 */
	IDialogCallback Callback = new IDialogCallback() {
		@Override
		public void onConfirm() {
			InfoDialogSucceCallback.cancel();
			packDataForTransmission();
			tradeStake();
		}

		@Override
		public void onCancel() {
			InfoDialogSucceCallback.cancel();
			Register();
		}

		@Override
		public void onCaiJin() {
			
		}
	};

	IDialogCallback SucceCallback = new IDialogCallback() {
		@Override
		public void onConfirm() {
			// Confirm opens the betting records filtered by orderType "2", the same order type
			// packDataForTransmission sends, or login if the session has ended. Both buttons close
			// this screen.
			Intent intent;
			InfoDialogSucceCallback.cancel();
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("orderType", "2");
			}
			mContext.startActivity(intent);
			finish();
		}

		@Override
		public void onCancel() {
			InfoDialogSucceCallback.cancel();
			finish();
		}

		@Override
		public void onCaiJin() {
		}
	};

	/**
	 * zhushu is the last stake count and money is the per-issue amount at multiple 1. The ball
	 * handler reports them, or machine pick fixes them at 1 and 2; refreshMoney reuses them
	 * whenever the package or multiple changes.
	 */
	long zhushu = 0;
	long money = 0;

	private String endTime;
	LotteryBetBody betBody = LotteryBetBody.getInstance();
	IProtocolCallback callback1 = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// Register and the dialog dismissal run first, so every outcome below leaves the
			// screen usable.
			Register();
			dialog.dismiss();
			if (isSucceed) {
				String retCode = betBody.getRetCode();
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
						intent = new Intent(mContext, LoginActivity.class);
					} else {
						intent = new Intent(mContext, UserRechargeActivity.class);
					}
					mContext.startActivity(intent);
				} else {
					ToastUtil.showToast(mContext, betBody.getRetMsg());
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taocan_ssq);
		mContext = this;
		init();
		fatchCurrentdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While machine pick is active, unRegister is applied again on return to this screen,
		// matching the unRegister done when machine pick was chosen.
		if (!selfPick) {
			unRegister();
			LogUtil.log("taocan  unRegister", "taocan  onResume");
		}
	}

	private void init() {
		initTitleView();
		initView();
	}

	private void initView() {
		dialog = new CustomProgressDialog(mContext, "正在获取数据……");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		_btTextView = (EditText)findViewById(R.id.stake_multiple);
		mRadioGroup = (RadioGroup) findViewById(R.id.lotterybet_playlist_radio);
		scrollView = (ScrollView) findViewById(R.id.lotterybet_fill_view);
		resetView = (ImageView) findViewById(R.id.reset_button);
		compeleteView = (ImageView) findViewById(R.id.complete_button);
		stakeNumView = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView = (TextView) findViewById(R.id.stake_money);

		// initRidaos looks up buttons inside mRadioGroup, so it must run after mRadioGroup is
		// found above.
		initRidaos();
		initData();
	}

	private void initData() {

		mRadioGroup.setOnCheckedChangeListener(this);

		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		
		_btTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {	
				// When focus leaves the field, an empty value or one of zero or less is reset to
				// the minimum multiple of 1, with the cursor moved to the end. A value too large to
				// parse never gets here: the text watcher below resets it as it is typed.
				if(!hasFocus){
					if(!CommonUtil.isEmpty(_btTextView)){
					    int n = Integer.parseInt(_btTextView.getText().toString());
						if(n <= 0){
							_btTextView.setText("1");
							ToastUtil.showToast(mContext,"倍数最小为1");
							_btTextView.setSelection(_btTextView.getText().length());	
						}
					}else{
						_btTextView.setText("1");
						ToastUtil.showToast(mContext,"倍数最小为1");
						_btTextView.setSelection(_btTextView.getText().length());	
					}
				}
			}
		});
		
		// Calling setText inside onTextChanged fires this watcher again, but the second pass sees
		// 1 and stops. Input parseInt refuses (too large) is reset to 1 with a notice.
		_btTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				if(!CommonUtil.isEmpty(_btTextView)){
					int n = Integer.parseInt(_btTextView.getText().toString());
					if(n <= 0){
						_btTextView.setText("1");
						ToastUtil.showToast(mContext,"倍数最小为1");
						_btTextView.setSelection(_btTextView.getText().length());	
					}
				}
				// Recomputes the total on every edit of the multiple, using the last stored stake
				// count and money.
				refreshMoney(zhushu, money);
			} catch (NumberFormatException e) {
				_btTextView.setText("1");
				ToastUtil.showToast(mContext,"倍数输入有误");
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

		fillBallView();
	}

	@SuppressLint("ParserError") private void fillBallView() {
		LayoutInflater lf = LayoutInflater.from(mContext);
		// 套餐切换
		view = lf.inflate(R.layout.taocan_view, null);
		// The self-pick ball panel comes from the factory under the "ssqzx" key and is driven by
		// zx_betHandler below.
		view1 = BetViewFactory.getInstance().makeBetView("ssqzx", mContext);
		view2 = lf.inflate(R.layout.taocan_number_layout, null);

		tvRandomBlue = (TextView) view2.findViewById(R.id.taocan_num_blue);
		tvRandomRed = (TextView) view2.findViewById(R.id.taocan_num_red);

		mRadioGroupType = (RadioGroup) view.findViewById(R.id.taocan_RadioGroup_selectType);

		tvMonth = (TextView) view.findViewById(R.id.taocan_view_month);
		tvQishu = (TextView) view.findViewById(R.id.taocan_view_qishu);

		// Shares one listener with mRadioGroup, so onCheckedChanged switches on ids from both
		// groups.
		mRadioGroupType.setOnCheckedChangeListener(this);

		if (view != null && view1 != null) {
			scrollView.removeAllViews();
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.taocan_view_linearlayout);
			ll.addView(view1);
			ll.addView(view2);
			scrollView.addView(view);
			
			// Self-pick is the starting mode (selfPick is true), so the machine-pick panel starts
			// hidden.
			view2.setVisibility(View.GONE);

			zx_betHandler = new SSQZXBallBetHandler(mContext,view1,"");
			zx_betHandler.setStakeChangeListener(this);
			zx_betHandler.initBallFill();
		}

	}

	private void initRidaos() {
		mRadioButtons = new RadioButton[4];

		for (int i = 0; i < mRadioButtons.length; i++) {
			// Buttons are found by the tags radio_button0 to radio_button3 rather than by id.
			String tag = "radio_button" + i;
			mRadioButtons[i] = (RadioButton) mRadioGroup.findViewWithTag(tag);
		}
	}

	private void fatchCurrentdata() {
		// lotteryInfoBody1 is a shared instance; checkIssue sets the same parameters again before
		// reusing it.
		lotteryInfoBody1.setLotteryType("01");
		lotteryInfoBody1.setIsToghter("f");
		new HttpHandler(lotteryInfoBody1, callback).start();
	}

	@Override
	protected void onShakeBit() {
		// Vibrates for VIBRATOR_TIME (200 ms) and then lets the ball handler react to the shake.
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mVibrator.vibrate(VIBRATOR_TIME);
			zx_betHandler.handleShakeBit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			retData();
			break;
		case R.id.complete_button:
			// The button stays unclickable until a later step or failure path re-enables it, which
			// prevents a second submission while requests are pending.
			unRegister();
			compeleteView.setClickable(false);
			boolean netState = NetUtil.checkNet(mContext);
			if (!netState) {
				Register();
				ToastUtil.showToast(mContext, R.string.net_unavailable);
				compeleteView.setClickable(true);
				break;
			}
			
			if (!Session.IsLogin){
				Register();
				compeleteView.setClickable(true);	
				Intent i = new Intent(mContext,LoginActivity.class);
				startActivity(i);
				break;
			}
			// The checks run in order: a stake is present, a multiple is entered, an issue is
			// known, and the total is at most 20000. The first one that fails ends the click.
			if (Float.parseFloat(stakeNumView.getText().toString()) <= 0) {
				Register();
				ToastUtil.showToast(mContext, "至少选着一注");
				compeleteView.setClickable(true);
				break;
			} else if(CommonUtil.isEmpty(_btTextView)) {
				Register();
				ToastUtil.showToast(mContext, "倍数至少1倍");
				_btTextView.requestFocus();
				compeleteView.setClickable(true);
				break;
			}else if(CommonUtil.isEmpty(issue)){
				ToastUtil.showToast(mContext, "没有获取到当前期次，请查看网络");
				Register();
				compeleteView.setClickable(true);
				break;
			}else if ( Float.parseFloat(stakeMoneyView.getText().toString()) > 20000) {
				compeleteView.setClickable(true);
				Register();
				ToastUtil.showToast(mContext, R.string.toast_money_pass_2000);
				break;
			}
			
			dialog.show();
			getBalance();
			break;
		default:
			break;
		}

	}

	private void getBalance() {
		userBalanceBody.setUserId(Session.USERID);
		Thread t = new Thread(new HttpHandler(userBalanceBody, BalanceCallBack));
		t.start();
	}

	private void DialogBalance(String balance,String free) {
		infoMakesure = new Info();
		// Empty balance or free values count as zero, so parseFloat only sees numbers from here
		// on.
		if(CommonUtil.isEmpty(balance)){
			balance = "0";
		}
		if(CommonUtil.isEmpty(free)){
			free = "0";
		}
		float balan = Float.parseFloat(balance);
		float fre = Float.parseFloat(free);
		float money = Float.parseFloat(stakeMoneyView.getText().toString());
		infoMakesure.setBetMoney(String.valueOf(money));
		infoMakesure.setResidueMoney(balance);
		infoMakesure.setCancelText("暂不支付");
		infoMakesure.setDialogCallback(makeSureCallback);
		// Caijin is offered only when it strictly exceeds the total. For example, with free 84 and
		// total 84 it is not offered.
		if(fre>money){
			infoMakesure.setCaiijin(free);
		}
		
		// Example: balance 10, free 0 and total 28 gives 28 > 10, so the confirm button reads
		// recharge instead of next step.
		if(money > (balan+fre)){
			infoMakesure.setConfirmText("立即充值");
		}else
			infoMakesure.setConfirmText("下一步");
		infoMakesure.setInfoTitle("支付确认");
		InfoDialogMakesure = new DialogBetMaksure(mContext, infoMakesure);
		InfoDialogMakesure.setCanceledOnTouchOutside(false);
		InfoDialogMakesure.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back and key code 84 are consumed, so the dialog closes only through its
				// buttons.
				if(keyCode==84||keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		
	}

	private void submit() {
		// The button is re-enabled here; the issue check and bet steps that follow do not
		// re-enable it themselves.
		compeleteView.setClickable(true);
		// The recharge label set in DialogBalance is what routes the user away from paying.
		if (!infoMakesure.getConfirmText().toString().contains("立即充值")) {
				checkIssue();
		} else {
			Register();
			Intent intent ;
			if(!Session.IsLogin){
				intent = new Intent(mContext,LoginActivity.class);
			}else{
				intent = new Intent(mContext,UserRechargeActivity.class);
			}
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Rechecks the current issue just before ordering; issueCallback then opens the order-confirm
	 * dialog.
	 */
	private void checkIssue() {
		lotteryInfoBody1.setLotteryType("01");
		lotteryInfoBody1.setIsToghter("f");
		dialog.show();
		new HttpHandler(lotteryInfoBody1, issueCallback).start();
	}

	private void showCallback(String chaseString) {
		String str = "您订购的是：" + taocan_type + "@" + stakeMoneyView.getText() + "@注数："
				+ stakeNumView.getText() + "\t\t\t\t倍数：" + _btTextView.getText()+"@"+chaseString+"\n注：订单以彩票系统成功下单时间为准";
		infoCallback = new Info();
		infoCallback.setCancelText("暂不提交");
		infoCallback.setConfirmText("确认提交");
		infoCallback.setInfoText(str);
		infoCallback.setInfoTitle("手机彩票提示：");
		infoCallback.setDialogCallback(Callback);
		InfoDialogSucceCallback = new InfoDialog(mContext, infoCallback, "");
		InfoDialogSucceCallback.setCanceledOnTouchOutside(false);
		InfoDialogSucceCallback.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==84||keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
	}

	private void showSucceeCallback(String money,String free) {
		// Session balances are updated only when the server returned a value; an empty value is
		// shown as 0 and leaves Session unchanged.
		if(!CommonUtil.isEmpty(money)){
			Session.Balance = money;
		}else{
			money = "0";
		}
		if(!CommonUtil.isEmpty(free)){
			Session.Free = free;
		}else{
			free = "0";
		}
		String content ;
		if (payType.equals("0")) {
			content = "账户余额为：" + money + " 元\n\n"
					+ "支付成功,祝您购彩愉快!";
		} else {
			content = "彩金余额为：" + free + " 元\n\n"
					+ "支付成功,祝您购彩愉快!";
		}
		infoSucceCallback = new Info();
		infoSucceCallback.setCancelText("继续购彩");
		infoSucceCallback.setConfirmText("投注记录");
		infoSucceCallback.setInfoText(content);
		infoSucceCallback.setInfoTitle("积分卡彩票提示：");
		infoSucceCallback.setDialogCallback(SucceCallback);
		InfoDialogSucceCallback = new InfoDialog(mContext, infoSucceCallback);
		InfoDialogSucceCallback.setCanceledOnTouchOutside(false);
		InfoDialogSucceCallback.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==84||keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * betBody must already be filled; Callback.onConfirm calls packDataForTransmission just before
	 * this.
	 */
	private void tradeStake() {
		dialog.setCancelable(false);
		dialog.show();
		new HttpHandler(betBody, callback1).start();
	}

	private void retData() {
		zx_betHandler.retBallFill();
	}

	@SuppressLint({"ParserError", "ParserError"}) @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		
		// Each package case changes only the issue count and labels, then recomputes the total
		// with the same stake and multiple.
		case R.id.raido_taocan_by:
			month = "1";
			Qishu = "14";
			taocan_type = "包月套餐";
			tvMonth.setText(month);
			tvQishu.setText(Qishu);
			refreshMoney(zhushu, money);
			break;
		case R.id.raido_taocan_jd:
			month = "3";
			Qishu = "40";
			taocan_type = "季度套餐";
			tvMonth.setText(month);
			tvQishu.setText(Qishu);
			refreshMoney(zhushu, money);
			break;
		case R.id.raido_taocan_bn:
			month = "6";
			Qishu = "79";
			taocan_type = "半年套餐";
			tvMonth.setText(month);
			tvQishu.setText(Qishu);
			refreshMoney(zhushu, money);
			break;
		case R.id.raido_taocan_pn:
			month = "12";
			Qishu = "154";
			taocan_type = "包年套餐";
			tvMonth.setText(month);
			tvQishu.setText(Qishu);
			refreshMoney(zhushu, money);
			break;
		// 自选
		case R.id.taocan_RadioButton_selectZiXuan:
			// Switching back to self-pick shows the ball panel and clears its selection through
			// retData.
			Register();
			selfPick = true;
			if (view1 != null) {
				view1.setVisibility(View.VISIBLE);
				retData();
			}
			
			if (view2 != null) {
				view2.setVisibility(View.GONE);
			}
			resetView.setVisibility(View.VISIBLE);
			break;
		// 机选
		case R.id.taocan_RadioButton_selectJiXuan:
			unRegister();
			selfPick = false;
			// Machine pick is always one ticket at 2 per issue. For example, the monthly package
			// at multiple 3 totals 2 × 3 × 14 = 84.
			money = 2;
			zhushu = 1;
			if (view1 != null) {
				view1.setVisibility(View.GONE);
				resetView.setVisibility(View.INVISIBLE);
			}
			if (view2 != null) {
				view2.setVisibility(View.VISIBLE);
				/* 初始化 */
				red_autoGenerator = new AutoGenerator(33, 6);
				redNumbers = red_autoGenerator.autoNumbers();

				blue_autoGenerator = new AutoGenerator(16, 1);
				blueNumbers = blue_autoGenerator.autoNumbers();

				tvRandomRed.setText(shuzu2str(redNumbers));
				tvRandomBlue.setText(" " + shuzu2str(blueNumbers));

			}
			refreshMoney(zhushu, money);
			break;
		default:
			break;
		}

	}

	/**
	 * Joins the numbers with single spaces for display; any entry that parses to zero or less is
	 * shown as "8".
	 */
	private String shuzu2str(String[] Numbers) {
		StringBuffer bf = new StringBuffer();
		if (Numbers != null) {
			for (int i = 0; i < Numbers.length; i++) {
				String n = Numbers[i];
				if (Integer.parseInt(n) <= 0) {
					n = "8";
				}
				bf.append(n);
				bf.append(" ");
			}
		}
		// 删除最后一个空格
		return bf.deleteCharAt(bf.length() - 1).toString();
	}

	/**
	 * Stores the stake, then shows multiple × per-issue money × package issues. For example,
	 * multiple 2, money 4 and the quarterly 40 issues gives 320. The product is a long because
	 * money is a long.
	 */
	public void refreshMoney(long num, long money) {
		this.money = money;
		this.zhushu = num;
		int qishu = Integer.parseInt(Qishu);
		int bt = 1;
		
		if(!CommonUtil.isEmpty(_btTextView)){
			bt = Integer.parseInt(_btTextView.getText().toString());
		}
		
		stakeMoneyView.setText(String.valueOf(bt * money * qishu));
		stakeNumView.setText(String.valueOf(num));
		
	}

	private void packDataForTransmission() {
		// The package's issue count, not the current issue name, is sent as the issue number.
		betBody.setIssueNumber(Qishu);
		betBody.setBallContent(getBallContent());
		betBody.setLotteryId("01");
		// The amount sent is the displayed total for the whole package.
		betBody.setMoney(stakeMoneyView.getText().toString());
		betBody.setOrderType("2");// 2、套餐订单
		betBody.setPayType(payType);
		betBody.setUserId(Session.USERID);
		betBody.setSource(mContext.getString(R.string.source));
	}

	/**
	 * 拼接投注内容，格式为：号码@1@1@倍数@金额
	 */
	private String getBallContent() {
		// Example in machine pick: red {"1","2","3","4","5","6"}, blue {"7"} and multiple 3 build
		// "1,2,3,4,5,6|7@1@1@3@6".
		StringBuffer bf = new StringBuffer();
		String dingdan_money = "2";
		String number ;
		if (!selfPick) {
			StringBuffer bf_num = new StringBuffer();
			for (int i = 0; i < redNumbers.length; i++) {
				bf_num.append(redNumbers[i]);
				if (i != redNumbers.length - 1) {
					bf_num.append(",");
				}
			}
			bf_num.append("|");
			bf_num.append(blueNumbers[0]);
			number = bf_num.toString();
		}else{
			LotteryBetInfo lb = zx_betHandler.getStakeContent();
			// In self-pick only the part of the handler's bet string before the first "@" is kept,
			// and the handler's stake money replaces the default of 2.
			number = lb.getBetNum().split("@")[0];
			dingdan_money = lb.getStakeMoney();
		}
		String bt = _btTextView.getText().toString();
		if(bt == null || bt.trim().equals("")){
			bt = "1";
		}
		if(dingdan_money == null || dingdan_money.equals("")){
			dingdan_money = "2";
		}
		// This is the amount for a single issue (multiple × per-issue money), not the package
		// total sent by setMoney.
		int dingdan_m = Integer.parseInt(bt)*Integer.parseInt(dingdan_money);
		bf.append(number);
		bf.append("@");
		bf.append(1);
		bf.append("@");
		bf.append(1);
		bf.append("@");
		bf.append(bt);
		bf.append("@");
		bf.append(dingdan_m);
		return bf.toString();
	}

	@SuppressLint("ParserError") @Override
	public void StakeContentOnChange(long stakeNum, long stakeMoney) {
		// The stake is stored in both modes so the next refreshMoney uses it; the totals are
		// refreshed only while self-pick is active.
		this.money = stakeMoney;
		this.zhushu = stakeNum;
		int qishu = Integer.parseInt(Qishu);
		int bt = 1;
		
		if(!CommonUtil.isEmpty(_btTextView)){
			bt = Integer.parseInt(_btTextView.getText().toString());
		}
		//当且仅当自选，其他情况 ，选着切换时刷新两个TextView的值，这里当选着机选时因只能获取为1，与系统不同，故不设置
		if (selfPick) {
			stakeMoneyView.setText(String.valueOf(bt * money * qishu));
			stakeNumView.setText(String.valueOf(stakeNum));
		}
		
	}
	
}
