/*
 * Shows one group-buy plan passed in through the launching Intent and lets a logged-in user join
 * it with a chosen number of shares. onCreate reads the extras, fills the views and wires the
 * listeners; a tap on the number-detail row fetches and lists the plan's bet numbers. Submitting
 * runs a chain of asynchronous requests, each started from the previous one's callback: balance
 * lookup, a payment confirmation dialog, an issue validity check, and then the join request, whose
 * success dialog sends the user on. The progress dialog, the request bodies and the shared Session
 * fields tie these steps together.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.GroupBuyDetailListBean;
import com.gardaro.lottery.protocol.impl.GroupBuyJoin;
import com.gardaro.lottery.protocol.impl.GroupBuyNumberBody;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomArcBar;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.DialogBetMaksure;
import com.gardaro.lottery.view.InfoDialog;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 合买大厅 ： 方案详情
 *
 */
@SuppressLint({ "ParserError", "ParserError", "ParserError" })
public class GroupBuyCaseDetailActivity extends XWindowActivity implements View.OnClickListener{

	//变量声明：
	private TextView tvShare;
	// Remaining share count, parsed in initdata. It caps what the amount field accepts and is
	// filled in by the max button; a value of 0 or less disables buying.
	private int num;
	private EditText mEditText;//合买金额
	private String lottery_name;
	private TextView tvTotalMoney,tvResidueNum,tvCaseState,tvPrizeState,
						tvCommission,tvNumberDetail,tvFaqizhe,tvCasetitle,tvCaseDetail,tvCaseNumber,tvSubmit,tvMaxNumber;
	private String lotteryid;//声明彩种id
	// Both come from Intent extras (keys "pencnet" and "angle") and default to 1 when absent; they
	// are only handed to the arc bar.
	int pencent,angle;//声明百分比和角度
	private CustomArcBar mCustomArcBar;
	private RelativeLayout RLNumberDetail;
	private LinearLayout LayoutNumberDetail;
	private ProgressBar bar;//声明进度圈
	private CustomProgressDialog dialog;
	private Context mContext;
	// Read from the Intent in getData. initdata calls its getters without a null check, so every
	// launch must supply this extra.
	GroupBuyDetailListBean mGroupBuyDetailListBean;
	// Kept for the activity's lifetime. Once its number list is non-empty, expanding the detail
	// row again skips the network call.
	GroupBuyNumberBody mGroupBuyNumberBody = new GroupBuyNumberBody();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuycasedetail);
		Session.refresh_join = true;
		mContext = this;
		// getData has to run before init, because initdata reads every field that getData fills.
		getData();
		init();
	}
	
	/**
	 * 接收点击方案item传递过来的信息
	 */
	private void getData() {
		lottery_name=getIntent().getStringExtra("lottery_name");
		lotteryid=getIntent().getStringExtra("lotteryid");
		pencent=getIntent().getIntExtra("pencnet", 1);
		angle=getIntent().getIntExtra("angle", 1);
		mGroupBuyDetailListBean=(GroupBuyDetailListBean) getIntent().getSerializableExtra("mGroupBuyDetailListBean");
	}

	private void init() {
		initView();
		initTitle("方案详情");
	}

	private void initView() {
		// One progress dialog shared by the submit, issue-check and join steps; each callback
		// dismisses it when its round trip ends.
		dialog = new CustomProgressDialog(mContext, "请求中,请等待...");
		dialog.setCanceledOnTouchOutside(false);
		mCustomArcBar = (CustomArcBar) findViewById(R.id.groupbuycasedetail_progress);//方案圈
		tvShare = (TextView) findViewById(R.id.share_groupbuycase);
		mEditText = (EditText) findViewById(R.id.groupbuycase_EditText);//单笔注金
		tvTotalMoney = (TextView) findViewById(R.id.groupbuycasedetail_TotalMoney);//总金额
		tvResidueNum = (TextView) findViewById(R.id.groupbuycasedetail_ResidueNum);//剩余份数
		tvCaseState = (TextView) findViewById(R.id.groupbuycasedetail_CaseState);//方案状态
		tvPrizeState = (TextView) findViewById(R.id.groupbuycasedetail_PrizeState);//发起者认购预设奖金
		tvCommission = (TextView) findViewById(R.id.groupbuycasedetail_Commission);//方案提成
		tvNumberDetail = (TextView) findViewById(R.id.groupbuycasedetail_NumberDetail);//号码详情
		tvFaqizhe = (TextView) findViewById(R.id.groupbuycasedetail_Faqizhe);//发起者
		tvCasetitle = (TextView) findViewById(R.id.groupbuycasedetail_Casetitle);//方案标题
		tvCaseDetail = (TextView) findViewById(R.id.groupbuycasedetail_CaseDetail);//宣言
		tvCaseNumber = (TextView) findViewById(R.id.groupbuycasedetail_CaseNumber);//方案号码
		tvSubmit = (TextView) findViewById(R.id.groupbuycasedetail_Submit);//提交按钮
		tvMaxNumber = (TextView) findViewById(R.id.groupbuycasedetail_MaxNumber);//最大份数
		RLNumberDetail = (RelativeLayout) findViewById(R.id.groupbuycasedetail_RelativeLayoutNumDetail);//号码详情按钮
		LayoutNumberDetail = (LinearLayout) findViewById(R.id.groupbuycasedetail_LinearLayoutNumber);//号码详情内容布局
		bar = (ProgressBar) findViewById(R.id.groupbuycasedetail_loading_bar);//进度圈
		initdata();
	}

	private void initdata() {
		RLNumberDetail.setOnClickListener(this);
		tvMaxNumber.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		mCustomArcBar.setValue(pencent, angle);//获取方案百分比和角度
		//获取方案总金额
		if (mGroupBuyDetailListBean.getMoney()!=null) {
			tvTotalMoney.setText("￥"+mGroupBuyDetailListBean.getMoney());
		}else {
			tvTotalMoney.setText("￥"+0);
		}
		
		//获取方案剩余份数
		if (!CommonUtil.isEmpty(mGroupBuyDetailListBean.getSurplusNum())) {
			// The remaining count is also shown behind a ￥ sign. The parse further down strips
			// that sign to recover num, so both lines must use the same prefix.
			tvResidueNum.setText("￥"+mGroupBuyDetailListBean.getSurplusNum());
		}else {
			tvResidueNum.setText("￥"+0);
		}
		
		//获取方案状态
		String Status="未满员";
		// Code "1" shows full and "2" withdrawn; "0" or any other code keeps the not-full default;
		// a null status shows in progress instead.
		if (mGroupBuyDetailListBean.getStatus()!=null) {
			if (mGroupBuyDetailListBean.getStatus().equals("1")) {
				Status="已满员";
			}else if(mGroupBuyDetailListBean.getStatus().equals("2")){
				Status="已撤单";
			}else if (mGroupBuyDetailListBean.getStatus().equals("0")) {
				Status="未满员";
			}
			tvCaseState.setText(Status);
		}else {
			tvCaseState.setText("进行中");
		}
		
		//获取发起者认购预设金额
		if (!CommonUtil.isEmpty(mGroupBuyDetailListBean.getDeposit())) {
			tvPrizeState.setText("￥"+mGroupBuyDetailListBean.getDeposit());
		}
		
		//方案提成：
		if (mGroupBuyDetailListBean.getDeductRate()!=null&&!mGroupBuyDetailListBean.getDeductRate().equals("")
				&&!mGroupBuyDetailListBean.getDeductRate().equals("null")) {
			// Null, empty and the literal text "null" all fall back to "0%"; otherwise the rate
			// gets a percent sign, e.g. "5" becomes "5%".
			tvCommission.setText(mGroupBuyDetailListBean.getDeductRate()+"%");
		}else {
			tvCommission.setText("0%");
		}
		
		//发起人
		String name=mGroupBuyDetailListBean.getUserName();
		// Names over 10 characters keep their first 7 plus "***". For example, a 12-character name
		// is shown as 7 characters followed by the three stars.
		if (!CommonUtil.isEmpty(name)) {
			if (name.length()>10) {
				name = name.substring(0,7)+"***";
			}
			tvFaqizhe.setText(name);
		}else {
			tvFaqizhe.setText("");
		}
		
		//方案编号：
		if (mGroupBuyDetailListBean.getOrderId()!=null&&!mGroupBuyDetailListBean.getOrderId().equals("")&&!mGroupBuyDetailListBean.getOrderId().equals("null")) {
			tvCaseNumber.setText(mGroupBuyDetailListBean.getOrderId());
		}else {
			// Placeholder shown when the order id is null, empty or "null".
			tvCaseNumber.setText("000000000");
		}
		
		//是否公开号码：
		String returnStr = mGroupBuyDetailListBean.getIsOpen();
		// The checks use contains and run in order "0", "1", "2", so a value holding a "0" is
		// treated as public. Public leaves the row enabled with a down arrow; "1" and "2" disable
		// the row and show a label; with no value, only the label text is set.
		if (returnStr != null && !returnStr.equals("") && !returnStr.equals("null")){
			if (returnStr.contains("0")) {
				tvNumberDetail.setBackgroundResource(R.drawable.down);
			}else if (returnStr.contains("1")) {
				String s = "跟单可见";
				RLNumberDetail.setEnabled(false);
				tvNumberDetail.setText(s);
			}else if (returnStr.contains("2")) {
				String s = "保密";
				RLNumberDetail.setEnabled(false);
				tvNumberDetail.setText(s);
			}
		}else{
			tvNumberDetail.setText("保密");
		}
		
		//剩余份数：
		if (tvResidueNum.getText()!=null&&!tvResidueNum.getText().equals("")) {
			// Turns e.g. "￥12" back into 12. A count that is not an integer makes parseInt throw
			// NumberFormatException.
			num =Integer.parseInt(tvResidueNum.getText().toString().replace("￥", ""));
		}
		
		//当剩余份数<=0的时候，禁止下注
		if (num<=0) {
			mEditText.setEnabled(false);
			mEditText.setHint("已爆满");
			tvSubmit.setEnabled(false);
		}
		
		//方案标题：
		if (mGroupBuyDetailListBean.getTitle()!=null&&!mGroupBuyDetailListBean.getTitle().equals("")&&!mGroupBuyDetailListBean.getTitle().equals("null")) {
			tvCasetitle.setText(mGroupBuyDetailListBean.getTitle());
		}
		
		//方案描述：
		if (mGroupBuyDetailListBean.getDescription()!=null&&!mGroupBuyDetailListBean.getDescription().equals("")&&!mGroupBuyDetailListBean.getDescription().equals("null")) {
			tvCaseDetail.setText(mGroupBuyDetailListBean.getDescription());
		}
		
		//金额单位数：
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The whole field is re-read on each change rather than using the delta arguments.
				String e_str = mEditText.getText().toString();
				if (e_str != null && !e_str.equals("") && !e_str.equals("0")) {
					// Input beyond int range makes parseInt throw NumberFormatException.
					int e_num = Integer.parseInt(e_str);
					// Clamping example: with num 5, typing 8 shows the toast and resets the text
					// to "5". That reset fires this watcher again with 5, which takes the else
					// branch, and RefreshMoney(5) also runs here.
					if (e_num > num) {
						if (num>0) {
							ToastUtil.showToast(mContext, "您购买的金额不能超过"+ num + "元");
							mEditText.setText(String.valueOf(num));
							mEditText.setSelection(mEditText.getText().length());
							RefreshMoney(num);
						}
					} else {
						RefreshMoney(e_num);
						mEditText.setSelection(e_str.length());
					}
				} else if (e_str.equals("0")) {
					RefreshMoney(0);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}	
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		//分享内容：
		tvShare.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The share text is only built when NetUtil reports a connection; otherwise a
				// toast explains why nothing opened.
				boolean netState = NetUtil.checkNet(mContext);
				if(!netState){
					ToastUtil.showToast(mContext, R.string.net_unavailable);
				}else{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					// The message combines the initiator label as currently displayed, the lottery
					// name from the Intent and Session.download_url.
					String content = "#手机彩票#，我在 @星运站门户  发现了“"+tvFaqizhe.getText().toString()+
							"”发起的"+lottery_name+"，花钱不多，中奖几率更大。快快来参与吧，让我们一起掏空奖池把500万带回家! 客户端下载地址："+
							Session.download_url;
					intent.putExtra(Intent.EXTRA_TEXT, content);
					// Starts the chooser in a new task; the chooser title is the activity title.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));
				}
				// Returning false leaves the touch event unconsumed, so the view's normal touch
				// handling still runs.
				return false;
			}
		});
	}

	/** 
	 * 页面控件点击的监听
	 */
	@Override
	public void onClick(View v) {
		// Connectivity is checked once, before the switch, and reused by every branch.
		boolean  netState = NetUtil.checkNet(mContext);
		switch (v.getId()) {
		//最大份数
		case R.id.groupbuycasedetail_MaxNumber:
			// Setting the text fires the amount watcher, which recomputes the total for the full
			// remaining count.
			mEditText.setText(String.valueOf(num));
			break;
		//提交金额
		case R.id.groupbuycasedetail_Submit:
				// Disabled while the checks run to block double taps; every exit path below turns
				// clicking back on.
				tvSubmit.setClickable(false);
				if(!netState){
					dialog.dismiss();
					tvSubmit.setClickable(true);
					ToastUtil.showToast(mContext, R.string.net_unavailable);
					return;
				}
				// A guest is sent to LoginActivity and must tap submit again after logging in.
				if (!Session.IsLogin) {
					dialog.dismiss();
					Intent i = new Intent(mContext, LoginActivity.class);
					startActivity(i);
					tvSubmit.setClickable(true);
					return;
				}
				int m = 0;
				// An empty field counts as 0 and is rejected below with the minimum-amount toast.
				if (mEditText.getText() != null&& !mEditText.getText().toString().equals("")) {
					m = Integer.valueOf(mEditText.getText().toString());
				}
				// getBalance returns at once and BalanceCallBack continues the flow later. The
				// progress dialog shown here is dismissed by that callback.
				if (m!=0) {
					MobclickAgent.onEvent(mContext, "event_hemai_makesure");
					getBalance();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
					tvSubmit.setClickable(true);	
				}else {
					tvSubmit.setClickable(true);
					ToastUtil.showToast(mContext, "购买金额至少1元");
					return;
				}
			break;
		//查看号码详情
		case R.id.groupbuycasedetail_RelativeLayoutNumDetail:
			// The row toggles the number list, but only for a usable order id; null, empty or
			// "null" gets an error toast instead.
			String NumberDetail = mGroupBuyDetailListBean.getOrderId();
			if (NumberDetail != null && !NumberDetail.equals("") && !NumberDetail.equals("null")){
				// numbersCollapsed true means the number list is collapsed. Expanding requests numbers
				// only while the body holds none, and the reply appends one TextView per number.
				if (numbersCollapsed) {
					//get Number detail
					mGroupBuyNumberBody.setLotteryId(lotteryid);
					mGroupBuyNumberBody.setOrderId(mGroupBuyDetailListBean.getOrderId());
					LayoutNumberDetail.setVisibility(View.VISIBLE);
					numbersCollapsed = false;
					tvNumberDetail.setBackgroundResource(R.drawable.up);
					// A network fetch happens only the first time. Collapsing hides the layout but
					// keeps its child views, so expanding again just shows them.
					if (mGroupBuyNumberBody.getNumberContents().size()<=0) {
						if (!netState) {
							ToastUtil.showToast(mContext, R.string.net_unavailable);
						}else {
							bar.setVisibility(View.VISIBLE);
							new HttpHandler(mGroupBuyNumberBody, Numbercallback).start();
						}
					}
				}else if (!numbersCollapsed) {
					// Hiding the spinner here also covers a request that is still in flight when
					// the user collapses the row.
					tvNumberDetail.setBackgroundResource(R.drawable.down);
					numbersCollapsed = true;
					bar.setVisibility(View.GONE);
					LayoutNumberDetail.setVisibility(View.GONE);
				}
			}else {
				ToastUtil.showToast(mContext, "订单号有误!");
				return;
			}
			break;
		}
	}
	
	/**
	 * 实体类Number的回调函数
	 */
	List<String> NumberContents = new ArrayList<String>();
	boolean numbersCollapsed = true;
	// Handles the reply to the number-detail request started in onClick.
	IProtocolCallback Numbercallback = new IProtocolCallback() {

		@SuppressLint({ "ParserError", "ResourceAsColor", "ResourceAsColor", "ResourceAsColor" })
		@Override
		public void callback(boolean isSucceed) {
			// The spinner is hidden first, whatever the outcome.
			bar.setVisibility(View.GONE);
			if (isSucceed) {
				String bVal = mGroupBuyNumberBody.getRetCode();
				// Return code "00" means success. Each number then becomes a centred TextView
				// appended to the detail layout; an empty list hides the layout instead.
				if (bVal.equals("00")) {
					NumberContents = mGroupBuyNumberBody.getNumberContents();
					if (NumberContents != null && NumberContents.size()>0) {
						for (int i = 0; i < NumberContents.size(); i++) {
							TextView tv = new TextView(mContext);
							tv.setPadding(8, 3, 8, 3);
							tv.setBackgroundResource(R.drawable.zhmx_table_bg);
							tv.setTextColor(getResources().getColor(R.color.border));
							tv.setGravity(Gravity.CENTER);
							tv.setText(NumberContents.get(i));
							LayoutNumberDetail.addView(tv);
						}
					}else {
						LayoutNumberDetail.setVisibility(View.GONE);
					}
				}else {
					ToastUtil.showToast(mContext, "返回信息异常！");
				}
			}else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	
	// total_money is recomputed by RefreshMoney as the share count times per_money.
	float per_money, total_money;
	//获取余额的请求协议类 UserBalanceBody
	UserBalanceBody userBalanceBody = UserBalanceBody.getInstance();
	//获取余额的回调CallBack
	IProtocolCallback BalanceCallBack = new IProtocolCallback() {
		
		@Override
		public void callback(boolean isSucceed) {
			// Dismisses the progress dialog shown by the submit click.
			dialog.dismiss();
			if (isSucceed) {
				if (userBalanceBody.getRetCode().equals("00")) {
					// The fetched balance is stored in Session.Balance and passed on to build the
					// payment confirmation.
					Session.Balance = userBalanceBody.getPoint();
					DialogBalance(userBalanceBody.getPoint());
					
				} else {
					ToastUtil.showToast(mContext, "账户余额获取失败！");
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	
	/**
	 * 开启线程的HHTP，发送请求，获取余额
	 */
	private void getBalance() {
		// The balance request goes out on a new Thread running HttpHandler, with Session.USERID as
		// the user.
		userBalanceBody.setUserId(Session.USERID);
		new Thread(new HttpHandler(userBalanceBody, BalanceCallBack)).start(); // 开启线程的HHTP，发送请求，获取余额
	}
	
	
	Info infoMakesure;
	DialogBetMaksure InfoDialogMakesure;
	/*
	 * 交易确认框
	 */
	private void DialogBalance(String Balance) {
		infoMakesure = new Info();
		// A missing balance is treated as "0.0" so that parseFloat does not fail.
		if (Balance == null || Balance.equals("")) {
			Balance = "0.0";
		}
		float balan = Float.parseFloat(Balance);
		// The submit click has already rejected an empty or zero field before this point.
		float money = Float.parseFloat(mEditText.getText().toString());
		infoMakesure.setBetMoney(String.valueOf(money));
		infoMakesure.setResidueMoney(Balance);
		infoMakesure.setCancelText("暂不提交");
		infoMakesure.setDialogCallback(makeSureCallback);
		// The confirm label decides the next step. For example, with balance "10.0" and amount 12
		// it reads 立即充值 (recharge); with amount 8 it reads 确认提交 (confirm submit).
		if (money > balan) {
			infoMakesure.setConfirmText("立即充值");
		} else {
			infoMakesure.setConfirmText("确认提交");
		}
		infoMakesure.setInfoTitle("支付确认");
		InfoDialogMakesure = new DialogBetMaksure(mContext, infoMakesure);
	}
	
	IDialogCallback makeSureCallback = new IDialogCallback() {
		@Override
		public void onConfirm() {
			InfoDialogMakesure.cancel();
			// This branch keys on the confirm text set in DialogBalance, so those strings must
			// stay identical.
			if (infoMakesure.getConfirmText().toString().contains("确认提交")) {
				dialog.show();
				/*
				 * 用户余额等判断条件之后，发送checkIssue
				 */
				checkIssue();
			} else {
				Intent intent;
				// The recharge path sends a guest to login first; otherwise it opens the recharge
				// screen.
				if (!Session.IsLogin) {
					intent = new Intent(mContext, LoginActivity.class);
				}else {
					intent = new Intent(mContext, UserRechargeActivity.class);
				}
				mContext.startActivity(intent);
			}
		}

		@Override
		public void onCancel() {
			InfoDialogMakesure.cancel();
		}

		@Override
		public void onCaiJin() {
		}
	};
	
	//声明获取彩种信息
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	// Receives the first issue's end seconds; "0" is handled as an expired issue.
	private String endTime = "0";
	
	
	IProtocolCallback issueCallback = new IProtocolCallback() {
		
		@SuppressLint("ParserError")
		@Override
		public void callback(boolean isSucceed) {
			String retCode = "";
			// Connectivity is rechecked because the check runs after the user has confirmed the
			// dialog.
			boolean netState = NetUtil.checkNet(mContext);
			if(!netState){
				dialog.dismiss();
				tvSubmit.setClickable(true);
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			}else{
				if (isSucceed) {
					tvSubmit.setClickable(true);
					retCode = lotteryInfoBody.getRetCode();
					if (retCode.equals("00")) {
						List<LotteryStatusInfo> infos = lotteryInfoBody.getLotteryInfos();
						if(infos!=null&&infos.size()>0){
							LotteryStatusInfo info = infos.get(0);
							info.getIssueName();
							endTime = info.getEndSecond();
							// For an expired issue, the toast shows the text after "|" in the
							// return message, e.g. "a|b" shows "b"; otherwise it shows a default
							// expiry notice.
							if (endTime.equals("0")) {
								dialog.dismiss();
								String msg = lotteryInfoBody.getRetMsg();
								if (msg.contains("|")) {
									String[] m = msg.split("\\|");
									ToastUtil.showToast(mContext, m[1]);					
								} else {
									ToastUtil.showToast(mContext, "当前期次已过期");
								}
							}else {
								//期次有效，提交跟单
								mGroupBuyJoin.setBuyMoney(mEditText.getText().toString());
								mGroupBuyJoin.setBuyNum(mEditText.getText().toString());
								mGroupBuyJoin.setOrderId(mGroupBuyDetailListBean.getOrderId());
								mGroupBuyJoin.setUnitMoney(mGroupBuyDetailListBean.getUnitMoney());
								mGroupBuyJoin.setUserId(Session.USERID);
								mGroupBuyJoin.setLotteryId(lotteryid);
								mGroupBuyJoin.setIsInitiate("0");
								mGroupBuyJoin
										.setSource(mContext.getString(R.string.source));
								
								String s = "lotteryid=" + lotteryid
										+ "\n  unitMoney="
										+ mGroupBuyDetailListBean.getUnitMoney();
								// SubmitsCallback handles the reply and dismisses the progress
								// dialog.
								new HttpHandler(mGroupBuyJoin, SubmitsCallback).start();
								MobclickAgent.onEvent(mContext, "event_hemai_make_bet");
							}
						}else {
							dialog.dismiss();
							ToastUtil.showToast(mContext, "期次校验有误");
						}
					}else if("10".equals(retCode)){
						dialog.dismiss();
						ToastUtil.showToast(mContext, lotteryInfoBody.getRetMsg());
					}else{
						dialog.dismiss();
						ToastUtil.showToast(mContext, "期次校验有误");
					}
				}else {
					dialog.dismiss();
					ToastUtil.showToast(mContext, R.string.service_error);
				}
			}
		}
	};
	GroupBuyJoin mGroupBuyJoin = new GroupBuyJoin();
	private void checkIssue() {
		// lotteryInfoBody is a shared singleton, so its lottery type and the "T" flag are set
		// again before every check.
		lotteryInfoBody.setLotteryType(lotteryid);
		lotteryInfoBody.setIsToghter("T");
		new HttpHandler(lotteryInfoBody, issueCallback).start();
	}
	
	
	private void RefreshMoney(int BuyNumber) {
		// Non-positive counts clear the field and show a warning instead of computing a total.
		if (BuyNumber > 0) {
			total_money = BuyNumber * per_money;
		} else {
			mEditText.setText("");
			ToastUtil.showToast(mContext, "请输入大于0的数！");
		}
	}
	
	@SuppressLint("ParserError")
	public void DialogSub(int money){
		// Builds a confirmation dialog showing the amount; both of its buttons only close it (see
		// dialogCallbackSub).
		info_sub = new Info();
		info_sub.setInfoTitle("提交订单");
		info_sub.setInfoText("您购买的金额为：" + money + " 元");
		info_sub.setConfirmText(mContext.getString(R.string.Ensure));
		info_sub.setCancelText(mContext.getString(R.string.Cancel));
		info_sub.setDialogCallback(dialogCallbackSub);
		infoDialog_sub = new InfoDialog(mContext, info_sub);
	}
	
	private Info info_sub;
	private InfoDialog infoDialog_sub;
	
	IDialogCallback dialogCallbackSub = new IDialogCallback() {
		@Override
		public void onConfirm() {
			infoDialog_sub.cancel();
		}

		@Override
		public void onCancel() {
			infoDialog_sub.cancel();
		}

		@Override
		public void onCaiJin() {
		}
	};
	
	IProtocolCallback SubmitsCallback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// Return code "00" stores any bonus in Session.Bonus and shows the success dialog with
			// the returned points. Codes "06" and "10" show the server message; anything else
			// shows a generic failure.
			dialog.dismiss();
			if (isSucceed) {
				if ("00".equals(mGroupBuyJoin.getRetCode())) {
					if (!CommonUtil.isEmpty(mGroupBuyJoin.getBonus())) {
						Session.Bonus = mGroupBuyJoin.getBonus();
						LogUtil.log("Session.Bonus", Session.Bonus);
					}
					showSucceeCallback(mGroupBuyJoin.getPoint());
				}else if ("06".equals(mGroupBuyJoin.getRetCode())) {
					ToastUtil.showToast(mContext, mGroupBuyJoin.getRetMsg());
				}else if ("10".equals(mGroupBuyJoin.getRetCode())) {
					ToastUtil.showToast(mContext, mGroupBuyJoin.getRetMsg());
				}else {
					ToastUtil.showToast(mContext, "购买失败!");
				}
			}else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	Info infoSucceCallback;
	InfoDialog InfoDialogSucceCallback;
	IDialogCallback SucceCallback = new IDialogCallback() {
		@Override
		public void onConfirm() {
			// Confirm opens the betting records with orderType "3", or login for a guest, then
			// closes this screen.
			InfoDialogSucceCallback.cancel();
			Intent intent;
			if (!Session.IsLogin) {
				// 用户未登陆，则跳转到登陆页面
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				// 已登录，则跳转到个人的投注记录
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("orderType", "3");
			}
			mContext.startActivity(intent);
			finish();//结束当前的界面
		}

		@Override
		public void onCancel() {
			InfoDialogSucceCallback.cancel();
			// Cancel returns result code 1 with extra key "ok" to the caller before finishing.
			Intent intent = new Intent();
			intent.putExtra("key", "ok");
			setResult(1, intent);
			finish();
		}

		@Override
		public void onCaiJin() {
		}
	};
	private void showSucceeCallback(String money) {
		String summary = "";
		// Only a real value updates Session.Balance; null, empty or "null" shows 0 and leaves the
		// stored balance unchanged.
		if (money != null && !money.equals("") && !money.equals("null")) {
			summary = "您的剩余金额为：" + money + " 元\n\n支付成功,祝您购彩愉快!";
			Session.Balance = money;
		} else {
			summary = "您的剩余金额为：0 元\n\n支付成功,祝您购彩愉快!";
		}
		infoSucceCallback = new Info();
		infoSucceCallback.setCancelText("继续购彩");
		infoSucceCallback.setConfirmText("投注记录");
		infoSucceCallback.setInfoText(summary);
		infoSucceCallback.setInfoTitle("星运站提示：");
		infoSucceCallback.setDialogCallback(SucceCallback);
		InfoDialogSucceCallback = new InfoDialog(mContext, infoSucceCallback);
		// Together with the key listener below, this means the dialog closes only through its two
		// buttons.
		InfoDialogSucceCallback.setCanceledOnTouchOutside(false);
		// 屏蔽搜索键和返回键
		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consuming search and back stops the key from dismissing the dialog; other keys
				// pass through.
				if ((keyCode == KeyEvent.KEYCODE_SEARCH)
						|| (keyCode == KeyEvent.KEYCODE_BACK)) {
					return true;
				} else {
					return false;
				}
			}
		};
		InfoDialogSucceCallback.setOnKeyListener(onKeyListener);
	}
}
