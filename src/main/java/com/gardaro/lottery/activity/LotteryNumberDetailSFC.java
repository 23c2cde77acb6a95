/*
 * Shows the draw details of a football pool lottery, whose id is "100" to "103", for one issue.
 * Launch extras pick the issue: with "foot_key" set, the lottery list request first gets the
 * latest issue and then chains the detail request; otherwise the detail request goes straight out
 * for the issue in "info". Both requests share one progress dialog, which each end of the chain
 * dismisses. The detail callback draws the result row and the prize statistics. Clicks either
 * share a text summary or open the betting screen.
 */
package com.gardaro.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.control.StringMapping;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.protocol.impl.LotteryDetailBean;
import com.gardaro.lottery.protocol.impl.LotteryDetailBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

import java.util.List;

/**
 * 足彩开奖数据详情
 */
public class LotteryNumberDetailSFC extends Activity implements
		View.OnClickListener {

	// 顶部布局
	public RelativeLayout mRelativeLayout;
	// 期号
	private TextView tvIssueMore, tvIssueName;
	// 时间
	private TextView tvTime;
	// 当前销量_SFC;胜负彩
	private TextView tvCurrentSell_sfc;
	// 当前销量_RXJ ;任选
	private TextView tvCurrentSell_rxj;
	// 当前奖池
	private TextView tvCurrentPrize;
	// 中奖主注数   一等奖   二等奖
	private TextView tvWinStakeNum1, tvWinStakeNum2;
	// 每注奖金
	private TextView tvPerStakeMoney1, tvPerStakeMoney2;
	// 任选九 中奖注数、每注奖金
	private TextView tvWinStakeNum_rxj, tvPerStakeMoney_rxj;

	// 彩种名称
	private TextView tvLotteryName;

	/**
	 * Bet button; initBallView sets its label for each lottery, and onClick opens the betting
	 * screen if the lottery is still on sale.
	 */
	private TextView tvLottery_go;

	// 分享
	private TextView tvShare;
	/**
	 * One LayoutParams instance shared by every ball view; onCreate sets weight 1 and center
	 * gravity, so the balls split the row width evenly.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

	// 开奖号码
	private LinearLayout ballView;

	private ScrollView mScrollView;

	// 头
	private ImageView lotteryImg;
	/**
	 * Created in fetchData and dismissed by whichever callback ends the request chain, by the
	 * no-network path or by onDestroy.
	 */
	private CustomProgressDialog dialog;
	private Context mContext;
	/**
	 * Read from the "info" extra; getData dereferences it straight away, so the launching intent
	 * must carry it.
	 */
	private LotteryStatusInfo statusInfo = null;

	/**
	 * Non-null "tag" extra makes initView show the top bar with the issue title.
	 */
	private String tag = null;
	/**
	 * 不为空时先通过彩种列表接口取最新期号，再获取开奖详情
	 */
	private String foot_key = null;
	/**
	 * 开奖详情实体类
	 */
	private LotteryDetailBean mLotteryDetailBean;
	/**
	 * Copied from statusInfo in getData; initView and initBallView compare it to the string ids
	 * "101"/"102" and "100" to "103".
	 */
	private String lotteryId;
	// 足彩开奖接口
	private LotteryDetailBody mLotteryDetailBody = new LotteryDetailBody();

	// 回调
	IProtocolCallback callback = new IProtocolCallback() {
		// Ends the detail request: the dialog is dismissed first on every outcome. On success the
		// bean is taken from the request body, and a null bean leaves the screen unchanged; on
		// failure only a service error toast shows.
		@Override
		public void callback(boolean isSucceed) {

			dialog.dismiss();
			if (isSucceed) {
				mLotteryDetailBean = new LotteryDetailBean();
				mLotteryDetailBean = mLotteryDetailBody.getmLotteryDetailBean();
				if (mLotteryDetailBean != null) {
					initBallView();
				}

			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	// 当期销量数据回调
	HallLotteryListBody lotteryInfoBody1 = HallLotteryListBody.getInstance();
	/**
	 * Ends the lottery list request used when foot_key is set. The last issue of the first listed
	 * entry becomes the shown issue and the request issue, and the detail request is then chained.
	 * An empty list, an empty issue or a failed request shows a toast and closes the dialog,
	 * because no second request will close it.
	 */
	IProtocolCallback callback1 = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {

				final List<LotteryStatusInfo> infos = lotteryInfoBody1.getLotteryInfos();
				if (infos != null && infos.size() > 0) {
					LotteryStatusInfo info = infos.get(0);

					String issue = info.getLastIssue();
					LogUtil.log(" info.getLastIssue()", info.getLastIssue());
					LogUtil.log("issue", issue);
					if (!CommonUtil.isEmpty(issue)) {

						// Overwrites the issue text initView set from statusInfo, so the screen
						// shows the issue actually requested.
						tvIssueName.setText(issue);
						mLotteryDetailBody.setIssueName(issue);
						mLotteryDetailBody.setLotteryId(statusInfo
								.getLotteryId());
						new HttpHandler(mLotteryDetailBody, callback).start();

					} else {
						ToastUtil.showToast(mContext, "暂无信息返回");
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

				} else {
					ToastUtil.showToast(mContext, "暂无信息返回");
					if (dialog.isShowing()) {
						dialog.dismiss();
					}

				}

			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}

		}
	};

	/**
	 * getData runs before init, so a request is started before the views are bound, and the
	 * callbacks write to those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lotterynumberdetailsfc);
		mContext = this;
		// Must run before any ball is made, since makeRedBall applies the shared lp.
		lp.weight = 1.0f;
		lp.gravity = Gravity.CENTER;
		getData();
		init();

	}

	/**
	 * Any extra other than "info" may be absent; a missing "foot_key" selects the direct detail
	 * path.
	 */
	private void getData() {
		statusInfo = (LotteryStatusInfo) getIntent().getSerializableExtra("info");
		tag = getIntent().getStringExtra("tag");
		lotteryId = statusInfo.getLotteryId();
		foot_key = getIntent().getStringExtra("foot_key");
		fetchData();
	}

	private void fetchData() {
		dialog = new CustomProgressDialog(mContext, "数据获取中……");
		dialog.setCanceledOnTouchOutside(false);
		// The dialog stays up until a callback or the no-network path dismisses it.
		dialog.show();

		if (foot_key != null) {
			fatchCurrentdata();

		} else {
			// 按传入的期号获取开奖详情
			String issue;
			// Only the presence of "getLastIssue" matters, not its value. Present means the last
			// issue is requested, absent means the issue name in "info".
			if (getIntent().getStringExtra("getLastIssue") != null) {
				issue = statusInfo.getLastIssue();
			} else {
				issue = statusInfo.getIssueName();
			}
			LogUtil.log("issue", issue);

			mLotteryDetailBody.setIssueName(issue);
			mLotteryDetailBody.setLotteryId(statusInfo.getLotteryId());
			new HttpHandler(mLotteryDetailBody, callback).start();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvIssueMore = (TextView) findViewById(R.id.lotterynumberdetailsfc_issueMore);
		tvIssueName = (TextView) findViewById(R.id.lotterynumberdetailsfc_issueName);
		tvTime = (TextView) findViewById(R.id.lotterynumberdetailsfc_time);
		tvCurrentSell_sfc = (TextView) findViewById(R.id.lotterynumberdetailsfc_CurrentSell);
		tvCurrentSell_rxj = (TextView) findViewById(R.id.lotterynumberdetailrxj_CurrentSell);
		tvCurrentPrize = (TextView) findViewById(R.id.lotterynumberdetailsfc_CurrentPrize);
		tvWinStakeNum1 = (TextView) findViewById(R.id.lotterynumberdetailsfc_WinStakeNum1);
		tvWinStakeNum2 = (TextView) findViewById(R.id.lotterynumberdetailsfc_WinStakeNum2);
		tvPerStakeMoney1 = (TextView) findViewById(R.id.lotterynumberdetailsfc_PerStakeMoney1);
		tvPerStakeMoney2 = (TextView) findViewById(R.id.lotterynumberdetailsfc_PerStakeMoney2);
		tvLotteryName = (TextView) findViewById(R.id.lotterynumberdetailsfc_lotteryName);
		tvLottery_go = (TextView) findViewById(R.id.lotterynumberdetailsfc_lottery_go);
		ballView = (LinearLayout) findViewById(R.id.lotterynumberdetailsfc_ballview);
		mScrollView = (ScrollView) findViewById(R.id.lotterynumberdetailsfc_ScrollView);

		lotteryImg = (ImageView) findViewById(R.id.lotterynumberdetailsfc_lotteryImage);
		tvShare = (TextView) findViewById(R.id.share_groupbuycase);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.lotterynumberdetailsfc_RelativeLayout_top);
		tvWinStakeNum_rxj = (TextView) findViewById(R.id.lotterynumberdetailsfc_WinStakeNumrxj);
		tvPerStakeMoney_rxj = (TextView) findViewById(R.id.lotterynumberdetailsfc_PerStakeMoneyrxj);

		// Click listeners are registered here, once the views exist.
		initData();

		// 101、102 时隐藏四组布局
		if (!CommonUtil.isEmpty(lotteryId)) {
			// Lotteries "101" and "102" hide four layout groups; "100" and "103" keep them.
			if (lotteryId.equals("101") || lotteryId.equals("102")) {
				LinearLayout l1 = (LinearLayout) findViewById(R.id.lotterynumberdetailsfc_LinearLayout1);
				LinearLayout l2 = (LinearLayout) findViewById(R.id.lotterynumberdetailsfc_LinearLayout2);
				LinearLayout l3 = (LinearLayout) findViewById(R.id.lotterynumberdetailsfc_LinearLayout3);
				LinearLayout l4 = (LinearLayout) findViewById(R.id.lotterynumberdetailsfc_LinearLayout4);
				l4.setVisibility(View.GONE);
				l1.setVisibility(View.GONE);
				l2.setVisibility(View.GONE);
				l3.setVisibility(View.GONE);
			}
		}

		// 期号
		String shownIssue = (foot_key == null && getIntent().getStringExtra("getLastIssue") == null)
				? statusInfo.getIssueName() : statusInfo.getLastIssue();
		// Follows the same choice as fetchData. Example: foot_key null and no "getLastIssue" shows
		// getIssueName(); otherwise getLastIssue() shows, and callback1 may replace it later.
		if (!CommonUtil.isEmpty(shownIssue)) {
			// 与请求一致的期号
			tvIssueName.setText(shownIssue);

		}
		// 本页面做为主页第一分页是不显示 上一期信息和更换期号按钮的
		if (tag != null) {
			mRelativeLayout.setVisibility(View.VISIBLE);
			// StringMapping turns the lottery id into a string resource, whose text the next line
			// suffixes with a fixed phrase.
			tvIssueMore.setText(StringMapping.getValue(statusInfo.getLotteryId()).intValue());
			tvIssueMore.setText(tvIssueMore.getText().toString() + "开奖详情");

		}

	}

	/**
	 * 获取当期的销量数据
	 */
	private void fatchCurrentdata() {
		// Without a network the request is skipped, so the dialog is closed here.
		if (NetUtil.checkNet(mContext)) {
			// HallLotteryListBody comes from getInstance(), so the type and flag set here sit on
			// an instance that other screens may also use.
			lotteryInfoBody1.setLotteryType(statusInfo.getLotteryId());
			lotteryInfoBody1.setIsToghter("f");
			new HttpHandler(lotteryInfoBody1, callback1).start();
		} else {

			ToastUtil.showToast(mContext, "请检查您的网络");
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * 设置球信息
	 */
	private void initBallView() {
		// The draw result is read from the detail bean; nothing is set beforehand, so the empty
		// check always passes on entry.
		String lastEncashContent = null;
		if (CommonUtil.isEmpty(lastEncashContent)) {
			if (mLotteryDetailBean != null) {
				lastEncashContent = mLotteryDetailBean.getIssueResult();
			}
		}
		LogUtil.log("lastEncashContent", lastEncashContent);
		// 生成彩球
		if (lotteryId.equals("100")) {
			tvLotteryName.setText(R.string.zrx9);
			lotteryImg.setBackgroundResource(R.drawable.his_lottery_rx9);
			tvLottery_go.setText("去" + getResources().getString(R.string.zrx9)
					+ "投注");
			// This not-drawn text is later replaced, since the final check below runs on the same
			// empty result.
			if (CommonUtil.isEmpty(lastEncashContent)) {
				tvTime.setText(getResources().getString(R.string.wei_kj));
			} else {
				ballView.setVisibility(View.VISIBLE);
				String[] ball;
				ball = lastEncashContent.split("\\|");
				LogUtil.log("ball[0]", ball[0]);
				String[] rebNums = ball[0].split(" ");
				LogUtil.log("rebNums", rebNums[0].length() + "");

				for (int i = 0; i < rebNums.length; i++) {
					ballView.addView(makeRedBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						ballView.addView(tv);
					}
				}

			}

		} else if (lotteryId.equals("101")) {

			tvLotteryName.setText(R.string.lcb);
			lotteryImg.setBackgroundResource(R.drawable.his_lottery_6cbq);
			tvLottery_go.setText("去" + getResources().getString(R.string.lcb)
					+ "投注");
			if (CommonUtil.isEmpty(lastEncashContent)) {
				tvTime.setText(getResources().getString(R.string.wei_kj));
			} else {
				ballView.setVisibility(View.VISIBLE);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(" ");
				for (int i = 0; i < rebNums.length; i++) {
					ballView.addView(makeRedBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						ballView.addView(tv);
					}
				}
			}

		} else if (lotteryId.equals("102")) {
			tvLotteryName.setText(R.string.jqc);
			tvLottery_go.setText("去" + getResources().getString(R.string.jqc)
					+ "投注");
			lotteryImg.setBackgroundResource(R.drawable.his_lottery_4cjq);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				tvTime.setText(getResources().getString(R.string.wei_kj));
			} else {
				ballView.setVisibility(View.VISIBLE);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(" ");
				for (int i = 0; i < rebNums.length; i++) {
					ballView.addView(makeRedBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						ballView.addView(tv);
					}
				}
			}

		} else if (lotteryId.equals("103")) {
			tvLotteryName.setText(R.string.sfc);
			tvLottery_go.setText("去" + getResources().getString(R.string.sfc)
					+ "投注");
			lotteryImg.setBackgroundResource(R.drawable.his_lottery_zcsf);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				tvTime.setText(getResources().getString(R.string.wei_kj));
			} else {
				ballView.setVisibility(View.VISIBLE);
				String[] ball = lastEncashContent.split("\\|");
				String[] rebNums = ball[0].split(" ");
				for (int i = 0; i < rebNums.length; i++) {
					ballView.addView(makeRedBall(rebNums[i]));
					if (i != rebNums.length - 1) {
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.lottery_line);
						ballView.addView(tv);
					}
				}
			}

		}
		// This checks for empty as well as null, so an empty result keeps the not-drawn text
		// instead of the draw time line.
		if (!CommonUtil.isEmpty(mLotteryDetailBean.getIssueResult())) {

			// 时间
			String time;
			// An empty draw time still prints the label, followed by nothing.
			if (!CommonUtil.isEmpty(mLotteryDetailBean.getDateTime())) {
				time = mLotteryDetailBean.getDateTime();
			} else {
				time = "";
			}
			tvTime.setText("开奖时间：" + time);
			// 销量
			tvCurrentSell_rxj
					.setText(!CommonUtil.isEmpty(mLotteryDetailBean
							.getLevelNineSale()) ? mLotteryDetailBean
							.getLevelNineSale() : "");
			tvCurrentSell_sfc
					.setText(!CommonUtil.isEmpty(mLotteryDetailBean
							.getLevelOneSale()) ? mLotteryDetailBean
							.getLevelOneSale() : "");
			// 奖金
			tvCurrentPrize.setText(!CommonUtil.isEmpty(mLotteryDetailBean
					.getPoolMoney()) ? mLotteryDetailBean.getPoolMoney() : "");
			// 中奖注数
			tvWinStakeNum1.setText(!CommonUtil.isEmpty(mLotteryDetailBean
					.getLevelOneCount()) ? mLotteryDetailBean
					.getLevelOneCount() : "");
			tvWinStakeNum2.setText(!CommonUtil.isEmpty(mLotteryDetailBean
					.getLevelTwoCount()) ? mLotteryDetailBean
					.getLevelTwoCount() : "");
			tvWinStakeNum_rxj
					.setText(!CommonUtil.isEmpty(mLotteryDetailBean
							.getLevelNineCount()) ? mLotteryDetailBean
							.getLevelNineCount() : "");

			// 每注奖金
			tvPerStakeMoney1.setText(!CommonUtil.isEmpty(mLotteryDetailBean
					.getLevelOneMoney()) ? mLotteryDetailBean
					.getLevelOneMoney() : "");
			tvPerStakeMoney2.setText(!CommonUtil.isEmpty(mLotteryDetailBean
					.getLevelTwoMoney()) ? mLotteryDetailBean
					.getLevelTwoMoney() : "");
			tvPerStakeMoney_rxj
					.setText(!CommonUtil.isEmpty(mLotteryDetailBean
							.getLevelNineMoney()) ? mLotteryDetailBean
							.getLevelNineMoney() : "");

		} else {
			// Reached whenever the bean has no result, and replaces any not-drawn text set above.
			tvTime.setText("本期未开奖");
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing keeps its window from outliving the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		tvIssueMore.setOnClickListener(this);
		tvLottery_go.setOnClickListener(this);
		tvShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the share and bet views are handled; the issue-more view is registered but falls to
		// default.
		switch (v.getId()) {
		// 分享
		case R.id.share_groupbuycase:

			String number;
			// Uses the real draw numbers when the bean has them, else a fixed not-drawn
			// invitation.
			if (mLotteryDetailBean != null && !CommonUtil.isEmpty(mLotteryDetailBean.getIssueResult())) {
				number = mLotteryDetailBean.getIssueResult();
			} else {
				number = "本期未开奖(马上去投注吧，下一个500万就是你的!)";
			}
			// Sales come from the view text rather than the bean, so an empty view, as before the
			// detail arrives, gives the "counting" placeholder.
			String salse = tvCurrentSell_sfc.getText().toString();
			if (salse == null || salse.equals("")) {
				salse = "正在统计中…";
			}
			// "***" is the fallback issue, used only if the view text is null.
			String issu = "***";
			if (tvIssueName.getText() != null) {
				issu = tvIssueName.getText().toString();
			}

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					"分享");
			intent.putExtra(Intent.EXTRA_TEXT,
					"#手机彩票#" + tvLotteryName.getText() + "第" + issu + "期，" + tvTime.getText() + "，开奖号码："
							+ number + "，本期销量：" + salse
							+ "。在  @积分卡彩票门户  购彩，下一个500万就是你的！客户端下载地址："
							+ Session.download_url);
			// NEW_TASK lets the chooser start as its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
			break;
		case R.id.lotterynumberdetailsfc_lottery_go:
			LogUtil.log("isLotteryOnSale(id)", statusInfo.getLotteryId());
			// Lotteries no longer on sale only get a toast instead of the betting screen.
			if (CommonUtil.isLotteryOnSale(this, statusInfo.getLotteryId())) {

				Intent i = new Intent(mContext, FootBallBetActivity.class);
				i.putExtra("BET_LOTTEY_ID", statusInfo.getLotteryId());
				mContext.startActivity(i);
			} else {
				ToastUtil.showToast(this, "此彩种已停售");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 红色球
	 */
	private TextView makeRedBall(String s) {
		// Builds one result cell as white, centered, 14sp text using the shared weighted lp, so
		// every ball takes an equal share of the row.
		TextView tv = new TextView(mContext);
		tv.setLayoutParams(lp);
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		tv.setTextColor(getResources().getColor(R.color.white));
		return tv;
	}
}
