/*
 * Shows a paged list of group-buy entries for one lottery, sorted by progress, by total shares, or
 * by time or amount. onCreate reads the intent extras and builds the views, then asks for the
 * current issue. callback00 stores that issue and the closing-time text and triggers the first
 * list request. fatchData loads the shared GroupBuyDetailListBody and starts an HttpHandler, and
 * Datacallback files each page into the list that matches the current `type` and rebuilds the
 * adapter. Tab clicks, the "more" footer, pull-to-refresh and the Session flags checked in
 * onResume all reset or advance a page counter and call fatchData.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.lotterybet.D3BetActivity;
import com.gardaro.lottery.activity.lotterybet.DLTBetActivity;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.activity.lotterybet.P3BetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.adapter.GroupBuyDetailListAadpter;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.FootBallBetInfoBody;
import com.gardaro.lottery.protocol.impl.GroupBuyDetailListBean;
import com.gardaro.lottery.protocol.impl.GroupBuyDetailListBody;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.InfoDialog;
import com.gardaro.lottery.view.RefreshableView;
import com.gardaro.lottery.view.RefreshableView.RefreshListener;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GroupBuyDetailListActivity
 * @Description: 合买列表
 * 
 */
@SuppressLint("ParserError")
public class GroupBuyDetailListActivity extends Activity implements
		OnClickListener, RefreshListener {
	private TextView tvGroupbuy, tvBetName;
	/* 悬浮显示在最上面的合买截至时间 */
	TextView jingxi, tvHelp;
	private EditText et;
	private Context mContext;
	private LinearLayout layout;
	private LinearLayout mLinearLayout;
	private ListView listView;
	private RefreshableView mRefreshableView;
	private boolean tag_state, tag_gains, tag_totalNum;
	/**
	 * Overwritten by every successful list response, whichever tab made the request. The footer
	 * therefore compares the current tab's page with the page count from the last response.
	 * Because it is static, it outlives this activity instance.
	 */
	private static int totalpage = 0;// 总页数
	private GroupBuyDetailListAadpter mAdapter;
	private String lottery_name, lottery_id;
	private String lotteryid = "";
	/**
	 * Last page loaded for each tab: jd is progress, ze is total shares, sj is time, which the
	 * amount sort shares. Pages are 1-based and are sent to the server as the offset.
	 */
	private int jd_page = 1, ze_page = 1, sj_page = 1;
	private GroupBuyDetailListBody mGroupBuyDetailListBody = GroupBuyDetailListBody
			.getInstance();
	/**
	 * Each list collects every page loaded so far for one tab. Datacallback appends to the list
	 * chosen by `type` and wraps it in a new adapter.
	 */
	private List<GroupBuyDetailListBean> mGroupBuyDetailListBodys_jd = new ArrayList<GroupBuyDetailListBean>();
	private List<GroupBuyDetailListBean> mGroupBuyDetailListBodys_ze = new ArrayList<GroupBuyDetailListBean>();
	private List<GroupBuyDetailListBean> mGroupBuyDetailListBodys_sj = new ArrayList<GroupBuyDetailListBean>();
	TextView footView;
	/**
	 * Selects which list, page counter and sort mode a request and its response use: "jd", "ze",
	 * "sj" or "zj". Anything other than "jd" or "ze" falls through to the sj list.
	 */
	private String type = "jd";
	/**
	 * Sort-mode strings passed to setSortMode. tpye_sj switches between "3_jx" and "1_jx"
	 * depending on the tab clicked.
	 */
	private String tpye_jd = "0_jx";
	private String tpye_ze = "2_jx";
	private String tpye_sj = "3_jx";
	// 合买截止时间或状态提示
	private static String endTimeT = null;
	// 刷新
	boolean pullRefreshPending = false;
	// 请求进度框
	private CustomProgressDialog dialog;
	// 通信相关....
	HttpHandler httpHandler;
	// 当前期号
	String issue = "";
	/**
	 * One-shot flag. When it is set, fatchData shows the progress dialog and then clears it, so
	 * only user-started loads show the dialog.
	 */
	boolean isShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getData must run before init, because initData reads lottery_name. init must run before
		// fatchCurrentdata, because that method shows the dialog created in initData.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.groupbuydetaillist);
		mContext = this;
		getData();
		init();
		fatchCurrentdata();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.log("onRestart()", "onRestart()  onRestart()");
	}
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log("onResume()", "onResume() onResume()");
		MobclickAgent.onEvent(mContext, "event_hemai_listview");
		// endTimeT is static and is set by callback00, so the closing-time or status text
		// reappears whenever the screen resumes.
		if(endTimeT!=null){
			jingxi.setText(endTimeT);
		}
		
		boolean netState = NetUtil.checkNet(mContext);
		if (!netState) {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		} else {
			// Session.refresh moves the screen to the time tab (index 3) and reloads its first
			// page. Both flags are cleared first, so the reload happens once per flag set.
			if (Session.refresh) {
				LogUtil.log("Session.refresh()",
						"Session.refresh  Session.refresh");
				Session.refresh = false;
				Session.refresh_join = false;
				mGroupBuyDetailListBodys_sj.clear();
				// Deselects the tab that was highlighted before moving the selection to index 3.
				// Tag and oldTag are then kept equal so the next tab click deselects correctly.
				mTextViews[Tag].setSelected(false);
				mTextViews[3].setSelected(true);
				Tag = 3;
				oldTag = Tag;
				type = "sj";
				TagTime = 0;
				sj_page = 1;
				tpye_sj = "3_jx";
				isShow = true;
				fatchData(tpye_sj, sj_page);
			} else if (Session.refresh_join) {
				Session.refresh_join = false;
				// 重新加载当前排序的列表
				if (type.equals("jd")) {
					mGroupBuyDetailListBodys_jd.clear();
					jd_page = 1;
					isShow = true;
					fatchData(tpye_jd, jd_page);
				} else if (type.equals("ze")) {
					mGroupBuyDetailListBodys_ze.clear();
					ze_page = 1;
					isShow = true;
					fatchData(tpye_ze, ze_page);
				} else {
					mGroupBuyDetailListBodys_sj.clear();
					sj_page = 1;
					isShow = true;
					fatchData(tpye_sj, sj_page);
				}
			}
		}
	}
	/*
	 * 获取上页传递的数据
	 */
	private void getData() {
		lottery_name = getIntent().getStringExtra("lottery_name");
		lottery_id = getIntent().getStringExtra("lottery_id");
	}

	private void init() {
		initView();
	}

	private void initView() {
		mLinearLayout = (LinearLayout) findViewById(R.id.groupbuydetaillist_LinearLayout);
		tvGroupbuy = (TextView) findViewById(R.id.groupbuydetaillist_title_groupbuy);
		tvBetName = (TextView) findViewById(R.id.groupbuydetaillist_title_name);
		jingxi = (TextView) findViewById(R.id.groupdetaillist_textview);
		mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		listView = (ListView) findViewById(R.id.groupdetaillist_listview);
		tvHelp = (TextView) findViewById(R.id.groupbuyinfomation_title_help);
		tvHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", "groupbuy_hlep");
				startActivity(intent);
			}
		});
		// Footer row under the list. It stays GONE until a response reports more than one page.
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.load_more, null);
		footView = (TextView) layout.findViewById(R.id.load_more_btn);
		layout.setVisibility(View.GONE);
		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				boolean netState = NetUtil.checkNet(mContext);
				if (!netState) {
					ToastUtil.showToast(mContext, R.string.net_unavailable);
				} else {
					// Loads the next page only while the counter is below totalpage. For example,
					// with jd_page 1 and totalpage 3, page 2 is requested and jd_page becomes 2.
					// At 3 of 3 a "all loaded" toast is shown instead.
					if (type.equals("jd")) {
						LogUtil.log("totalpage_jd", totalpage + "");
						if (jd_page < totalpage) {
							jd_page = jd_page + 1;
							isShow = true;
							fatchData(tpye_jd, jd_page);
						} else {
							ToastUtil.showToast(mContext, "数据已全部加载完!");
						}
					} else if (type.equals("ze")) {
						LogUtil.log("totalpage_ze", totalpage + "");
						if (ze_page < totalpage) {
							ze_page = ze_page + 1;
							isShow = true;
							fatchData(tpye_ze, ze_page);
						} else {
							ToastUtil.showToast(mContext, "数据已全部加载完!");
						}
					} else {
						LogUtil.log("totalpage_sj", totalpage + "");
						if (sj_page < totalpage) {
							sj_page = sj_page + 1;
							isShow = true;
							fatchData(tpye_sj, sj_page);
						} else {
							ToastUtil.showToast(mContext, "数据已全部加载完!");
						}
					}
				}
			}
		});
		listView.addFooterView(layout);
		initData();
		initTextViews();
	}

	/* 初始化黑色条 TextViews */
	private void initTextViews() {
		// Finds the four tab views by the tags "tag0" to "tag3". The click listener uses Tag
		// values 0–3 as indices into this array, so the view tagged tagN must be the tab whose id
		// sets Tag to N.
		mTextViews = new TextView[4];
		for (int i = 0; i < 4; i++) {
			String tag = "tag" + i;
			LogUtil.log("tag==", tag);
			mTextViews[i] = (TextView) mLinearLayout.findViewWithTag(tag);
		}
		// The progress tab (index 0) starts selected, which matches the initial type "jd" and Tag
		// 0.
		mTextViews[0].setSelected(true);
		initTextViewsListener();

	}

	private void fatchCurrentdata() {
		// 检验网络状态查询当前信息
		boolean netState = NetUtil.checkNet(mContext);
		if (!netState) {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}

		// The dialog stays up across both requests. callback00 either dismisses it on an error
		// path or leaves it for Datacallback to dismiss after the first list page.
		dialog.show();
		// Asks for the current issue of this lottery. The "T" flag is passed as the group-buy
		// marker to HallLotteryListBody.
		lotteryInfoBody1.setLotteryType(getLotteryId(lottery_id));
		lotteryInfoBody1.setIsToghter("T");
		new HttpHandler(lotteryInfoBody1, callback00).start();

	}

	/*
	 * 这个接口有点混乱，retcode=00 表示请求有结数据，否则就说要不已经停售了，要不就是停用了...
	 */
	IProtocolCallback callback00 = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			if (isSucceed) {

				List<LotteryStatusInfo> infos = lotteryInfoBody1
						.getLotteryInfos();
				if ("00".equals(lotteryInfoBody1.getRetCode())) {
					if (infos != null && infos.size() > 0) {
						// Only the first status entry is used. Its issue name becomes the issue
						// filter for every later list request.
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();
						LogUtil.log("issue-----------", issue);
						endTimeT = info.getEndTimeT();
						if (endTimeT != null) {
							{
								// 保存这个信息
								Session.endTimeGroupBuy = endTimeT;
								endTimeT = "合买截止时间：" + endTimeT;
							}
						}
						// The first list request is started here rather than in onCreate because
						// it needs the issue obtained above. jd_page is still 1 at this point.
						fatchData(tpye_jd, jd_page);
					} else {
						dialog.dismiss();
						ToastUtil.showToast(mContext, "当前期没有合买");
						endTimeT = "当前期没有合买";

					}
				} else if ("10".equals(lotteryInfoBody1.getRetCode())) {
					dialog.dismiss();
					endTimeT = lotteryInfoBody1.getRetMsg();
					// 升级界面
					DialogMakesure();

				} else {
					dialog.dismiss();
					ToastUtil.showToast(mContext, "该彩种暂时停售");
					endTimeT = "该彩种暂时停售";
				}
			} else {
				dialog.dismiss();
				ToastUtil.showToast(mContext, "网络连接失败");
				endTimeT = "网络连接失败";

			}
			// Reached on every path, so the header always shows either the closing time or the
			// status message set in the branch taken.
			jingxi.setText(endTimeT);
		}
	};
	InfoDialog InfoDialogMakesure;
	Info infoMakesure;
	/**
	 * Both dialog buttons cancel the dialog and then close this screen.
	 */
	IDialogCallback makeSureCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			InfoDialogMakesure.cancel();
			finish();
		}

		@Override
		public void onCancel() {
			InfoDialogMakesure.cancel();
			finish();

		}

		@Override
		public void onCaiJin() {
		}

	};

	/**
	 * 系统升级 ,请稍等!!!
	 */
	private void DialogMakesure() {
		infoMakesure = new Info();
		infoMakesure.setInfoText("该彩种合买系统正在升级");
		infoMakesure.setDialogCallback(makeSureCallback);
		infoMakesure.setConfirmText("yc");
		infoMakesure.setCancelText("退  出");
		infoMakesure.setInfoTitle("系统提示");
		InfoDialogMakesure = new InfoDialog(mContext, infoMakesure);
		InfoDialogMakesure.setCanceledOnTouchOutside(false);// 禁止屏幕外
		InfoDialogMakesure.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes the back and search keys, which leaves the dialog buttons as the way to
				// close it.
				if (keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_BACK)// 禁止搜索按钮和返回按钮(硬件)
				{
					return true;
				}
				return false;

			}
		});
	}

	/**
	 * 黑色条的TextView 数组
	 */
	private TextView[] mTextViews;

	/* 黑色条的按钮监听事件 view中分配ID 为了抓取点击 */
	private void initTextViewsListener() {
		LogUtil.log("mTextViews.length",mTextViews.length+"");
		for (int i = 0; i < mTextViews.length; i++) {
			mTextViews[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Cancels a list request that is still running. Datacallback files results by
					// the current type, so a response started for the previous tab would otherwise
					// be added to the newly selected list.
					if (httpHandler != null && httpHandler.isAlive()) {
						httpHandler.cancelRequst();
					}
					switch (v.getId()) {
					// 进度
					case R.id.groupbuydetaillist_state:
						Tag = 0;
						type = "jd";
						break;
					// 总金额
					case R.id.groupbuydetaillist_gains:
						// "zj" shares the time-sort list and page; tpye_sj holds its sort mode.
						Tag = 1;
						type = "zj";
						tpye_sj = "1_jx";
						break;
					// 总份数
					case R.id.groupbuydetaillist_totalNum:
						Tag = 2;
						type = "ze";
						break;
					// 时间
					case R.id.groupbuydetaillist_time:
						Tag = 3;
						type = "sj";
						tpye_sj = "3_jx";
						break;
					default:
						break;
					}
					// The new tab is selected before the fetch. The old tab is deselected
					// afterward, and only when the index actually changed.
					mTextViews[Tag].setSelected(true);
					// 发送通信咯。。。。
					if (type.equals("jd")) {
						jd_page = 1;
						mGroupBuyDetailListBodys_jd.clear();
						isShow = true;
						fatchData(tpye_jd, 1);
					} else if (type.equals("ze")) {
						ze_page = 1;
						mGroupBuyDetailListBodys_ze.clear();
						isShow = true;
						fatchData(tpye_ze, 1);
					} else {
						sj_page = 1;
						mGroupBuyDetailListBodys_sj.clear();
						isShow = true;
						fatchData(tpye_sj, 1);
					}
					if (Tag != oldTag) {
						mTextViews[oldTag].setSelected(false);
						mTextViews[Tag].setSelected(true);
						oldTag = Tag;
					}
					LogUtil.log("Tag  ==", Tag + "  oldTag=" + oldTag
							+ "   type=" + type + "   tpye_jd=" + tpye_jd);
				}
			});
		}
	}

	/**
	 * 记录当前点击的条目
	 */
	private int Tag = 0, oldTag = 0;
	private int TagState = 0, TagGains = 0, TagTotal = 0, TagTime = 0;

	/**
	 * Creates the progress dialog with a 12000 ms argument. The adapter starts with the empty jd
	 * list, and Datacallback later replaces it.
	 */
	private void initData() {
		dialog = new CustomProgressDialog(mContext, "请求中,请等待...",
				12000L);
		dialog.setCanceledOnTouchOutside(false);
		mAdapter = new GroupBuyDetailListAadpter(mContext,
				mGroupBuyDetailListBodys_jd, lotteryid, lottery_name);
		listView.setAdapter(mAdapter);
		mRefreshableView.setRefreshListener(this);

		tvBetName.setText(lottery_name);
		tvGroupbuy.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupbuydetaillist_title_groupbuy:
			IntentGroupBuy();
			break;
		}
	}

	String lottery_type;

	/*
	 * 用来进入合买大厅
	 */
	private void IntentGroupBuy() {
		boolean netState = NetUtil.checkNet(mContext);
		if (!netState) {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		} else {
			// Lottery ids "groupbuy_sfc" and "groupbuy_rxj" first check the current football issue
			// through fatchCurrentdata(String). The other four open their bet screen directly. Any
			// other id does nothing. lottery_id must be non-null, because equals is called on it.
			if (lottery_id.equals("groupbuy_sfc")) {
				fatchCurrentdata("103");
			} else if (lottery_id.equals("groupbuy_rxj")) {
				fatchCurrentdata("100");
			} else if (lottery_id.equals("groupbuy_ssq")) {
				fatchLotteryInfoData("01");
			} else if (lottery_id.equals("groupbuy_dlt")) {
				fatchLotteryInfoData("23529");
			} else if (lottery_id.equals("groupbuy_3d")) {
				fatchLotteryInfoData("05");
			} else if (lottery_id.equals("groupbuy_pl3")) {
				fatchLotteryInfoData("33");
			}
		}
	}

	/*
	 * 用来查询各个彩种，是否有可用期数的
	 */
	HallLotteryListBody lotteryInfoBody1 = HallLotteryListBody.getInstance();
	HallLotteryListBody lotteryBody = HallLotteryListBody.getInstance();
	List<LotteryStatusInfo> lotteryStatusInfos =null;
	/**
	 * Reads its result from lotteryBody and picks the bet screen by the lottery_type stored in
	 * fatchLotteryInfoData. It reacts only to retcode "00", and retcode "96" takes no action.
	 */
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				String retCode = lotteryBody.getRetCode();
				lotteryStatusInfos = new ArrayList<LotteryStatusInfo>();
				if (retCode.equals("96")) // 这种情况是没有当前可出售期,说明该期已经中奖结束
				{
				} else if (retCode.equals("00")) {// 进入投注界面
					lotteryStatusInfos = lotteryBody.getLotteryInfos();
					LogUtil.log("lotteryStatusInfos.size()---- ",
							lotteryStatusInfos.size() + "");
					LogUtil.log("lotteryStatusInfos.get(0).getEndTime()()---- ",
							lotteryStatusInfos.get(0).getEndTime() + "");

					if (lotteryStatusInfos != null) {
						if (lottery_type.equals("01")) {
							Intent i = new Intent(mContext, SSQBetActivity.class);
							i.putExtra("groupbuy", "groupbuy");
							mContext.startActivity(i);
						} else if (lottery_type.equals("23529")) {
							Intent i = new Intent(mContext, DLTBetActivity.class);
							i.putExtra("groupbuy", "groupbuy");
							mContext.startActivity(i);
						} else if (lottery_type.equals("05")) {
							Intent i = new Intent(mContext, D3BetActivity.class);
							i.putExtra("groupbuy", "groupbuy");
							mContext.startActivity(i);
						} else if (lottery_type.equals("33")) {
							Intent i = new Intent(mContext, P3BetActivity.class);
							i.putExtra("groupbuy", "groupbuy");
							mContext.startActivity(i);
						}
					}
				}
			}
		}
	};

	/*
	 * 点击各个彩种发起合买进入相应界面
	 */
	private void fatchLotteryInfoData(String type) {
		lottery_type = type;
		// Set before the bet screen opens, so onResume reloads the current list when the user
		// returns.
		Session.refresh_join = true;
		if (lottery_type.equals("01")) {
			Intent i = new Intent(mContext, SSQBetActivity.class);
			i.putExtra("groupbuy", "groupbuy");
			mContext.startActivity(i);
		} else if (lottery_type.equals("23529")) {
			Intent i = new Intent(mContext, DLTBetActivity.class);
			i.putExtra("groupbuy", "groupbuy");
			mContext.startActivity(i);
		} else if (lottery_type.equals("05")) {
			Intent i = new Intent(mContext, D3BetActivity.class);
			i.putExtra("groupbuy", "groupbuy");
			mContext.startActivity(i);
		} else if (lottery_type.equals("33")) {
			Intent i = new Intent(mContext, P3BetActivity.class);
			i.putExtra("groupbuy", "groupbuy");
			mContext.startActivity(i);
		}
		MobclickAgent.onEvent(mContext, "event_hemai_pre_initiate");
	}

	FootBallBetInfoBody body = FootBallBetInfoBody.getInstance();
	String football_lotteryId;

	/*
	 * 发起胜负彩、任九合买前查询当前期
	 */
	private void fatchCurrentdata(String lotteryId) {
		dialog.show();
		football_lotteryId = lotteryId;
		body.setLotteryId(lotteryId);
		new HttpHandler(body, callback1).start();
	}

	List<FootBallTotalFieldInfo> tinfos = null;
	IProtocolCallback callback1 = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				String retCode = body.getRetCode();
				// Every outcome except "00" with a non-empty info list shows the same stop-sale
				// toast. A "00" reply with no info opens nothing and shows nothing.
				if ("99".equals(retCode)) { // 彩种暂停销售
					ToastUtil.showToast(mContext, "彩种暂停销售");
				} else if ("00".equals(retCode)) {
					// 100是任九，103是胜负彩，ok,进入投注
					tinfos = body.getInfo();
					if (tinfos != null && tinfos.size() > 0) {
						LogUtil.log("tinfos.size()()---- ", tinfos.size() + "");
						// Set only when the bet screen is actually opened. Returning from it makes
						// onResume reload the active list.
						Session.refresh_join = true;
						Intent i = new Intent(mContext, FootBallBetActivity.class);
						i.setAction("com.gardaro.lottery.pt.fbbet");
						i.putExtra("BET_LOTTEY_ID", football_lotteryId);
						i.putExtra("groupbuy", "groupbuy");
						i.putExtra("lottery_name", lottery_name+"选号");
						mContext.startActivity(i);
					}
				} else if ("01".equals(retCode)) {
					ToastUtil.showToast(mContext, "彩种暂停销售");
				} else {
					ToastUtil.showToast(mContext, "彩种暂停销售");
				}
			} else {
				ToastUtil.showToast(mContext, "彩种暂停销售");
			}
		}
	};

	/*
	 * 页面列表信息查询
	 */
	private void fatchData(String sortMode, int page) {
		// The dialog is shown before the network check. If there is no network it is dismissed
		// again, so no dialog is left open without a request.
		if (isShow) {
			dialog.show();
			isShow = false;
		}
		boolean netState = NetUtil.checkNet(mContext);
		if (!netState) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		} else {
			// Fills the singleton request body, with 10 rows per page and the page number as
			// offset. For example, page 2 sends offset "2". Because the body is shared, only one
			// list request should be in flight at a time.
			mGroupBuyDetailListBody.setIssueName(issue);
			mGroupBuyDetailListBody.setLimit("10");
			// The result is stored in the field as well, because the adapters built in
			// Datacallback take lotteryid.
			lotteryid = getLotteryId(lottery_id);
			mGroupBuyDetailListBody.setLotteryId(lotteryid);
			mGroupBuyDetailListBody.setOffset("" + page);
			mGroupBuyDetailListBody.setSortMode(sortMode);
			httpHandler = new HttpHandler(mGroupBuyDetailListBody, Datacallback);
			httpHandler.start();
		}
	}

	/*页面数据请求成功后的回调*/
	IProtocolCallback Datacallback = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				footView.setText("更多");
				// A page is accepted only when retcode is "00" and totalpage parses to a positive
				// number. Otherwise the else branch keeps any rows already loaded and shows the
				// empty-list marker only if the list has no rows.
				if (mGroupBuyDetailListBody.getRetCode().equals("00")
						&& !CommonUtil.isEmpty(mGroupBuyDetailListBody
								.getTotalpage())
						&& Integer.parseInt(mGroupBuyDetailListBody
								.getTotalpage()) > 0) {
					int index = 0;
					if (mGroupBuyDetailListBody.getList() != null
							&& mGroupBuyDetailListBody.getList().size() > 0) {
						if (type.equals("jd")) {
							// A pending pull-refresh clears the list just before the new rows go
							// in, so the refreshed first page replaces the old rows instead of
							// being appended to them. The message ends the refresh animation.
							if (pullRefreshPending) {
								handler.sendEmptyMessage(1);
								pullRefreshPending = false;
								mGroupBuyDetailListBodys_jd.clear();
							}
							// index is the list size before appending, which is the position of
							// the first new row. For example, with 20 rows already loaded, index
							// is 20 and the new rows fill positions 20–29.
							index = mGroupBuyDetailListBodys_jd.size();
							mGroupBuyDetailListBodys_jd
									.addAll(mGroupBuyDetailListBody.getList());
						} else if (type.equals("ze")) {
							if (pullRefreshPending) {
								handler.sendEmptyMessage(1);
								pullRefreshPending = false;
								mGroupBuyDetailListBodys_ze.clear();
							}
							index = mGroupBuyDetailListBodys_ze.size();
							mGroupBuyDetailListBodys_ze
									.addAll(mGroupBuyDetailListBody.getList());
						} else {
							if (pullRefreshPending) {
								handler.sendEmptyMessage(1);
								pullRefreshPending = false;
								mGroupBuyDetailListBodys_sj.clear();
							}
							index = mGroupBuyDetailListBodys_sj.size();
							mGroupBuyDetailListBodys_sj
									.addAll(mGroupBuyDetailListBody.getList());
						}
					}
					String page = mGroupBuyDetailListBody.getTotalpage();
					if (page == null || page.equals("") || page.equals("null")) {
						footView.setText("暂无记录!");
					} else {
						totalpage = Integer.parseInt(page);
						// The footer becomes visible once there is a second page. It is never
						// hidden again here, and the click handler checks the page count itself.
						if (totalpage > 1) {
							layout.setVisibility(View.VISIBLE);
						}
					}
					// A new adapter is built around the active list each time. Setting it moves
					// the view back to the top, which the setSelection below then corrects.
					if (type.equals("jd")) {
						mAdapter = new GroupBuyDetailListAadpter(mContext,
								mGroupBuyDetailListBodys_jd, lotteryid,lottery_name);
					} else if (type.equals("ze")) {
						mAdapter = new GroupBuyDetailListAadpter(mContext,
								mGroupBuyDetailListBodys_ze, lotteryid,lottery_name);
					} else {
						mAdapter = new GroupBuyDetailListAadpter(mContext,
								mGroupBuyDetailListBodys_sj, lotteryid,lottery_name);
					}
					listView.setAdapter(mAdapter);
					// 如果超过10条记录，facthData时，则切换TextView时不会跳到列表头部，
					// 采用此方法跳转到列表指定位置，index为指定位置
					if (index > 10) {
						listView.setSelection(index);
					}
				} else {
					if (type.equals("jd")) {
						if (mGroupBuyDetailListBodys_jd.size() <= 0) {
							footView.setText("暂无记录!");
						}
						mAdapter = new GroupBuyDetailListAadpter(mContext,
								mGroupBuyDetailListBodys_jd, lotteryid,lottery_name);
					} else if (type.equals("ze")) {
						if (mGroupBuyDetailListBodys_ze.size() <= 0) {
							footView.setText("暂无记录!");
						}
						mAdapter = new GroupBuyDetailListAadpter(mContext,
								mGroupBuyDetailListBodys_ze, lotteryid,lottery_name);
					} else {
						if (mGroupBuyDetailListBodys_sj.size() <= 0) {
							footView.setText("暂无记录!");
						}
						mAdapter = new GroupBuyDetailListAadpter(mContext,
								mGroupBuyDetailListBodys_sj, lotteryid,lottery_name);
					}
					listView.setAdapter(mAdapter);
					ToastUtil.showToast(mContext, "暂无记录!");
				}
			} else {
				ToastUtil.showToast(mContext, "获取记录失败，请稍后重试!");
			}
			// Covers the paths that never reached the clearing branch above, such as an error, an
			// empty page or a failed request. This way the pull-refresh indicator is always
			// finished.
			if (pullRefreshPending) {
				pullRefreshPending = false;
				handler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * 根据不同的彩种赋予其自己的项目编号
	 * @param lottery_id 合买彩种标识
	 * @return 彩种编号
	 */
	private String getLotteryId(String lottery_id) {
		// Maps the intent's group-buy id to the server lottery id. For example, "groupbuy_dlt"
		// gives "23529". An unknown id leaves the field unchanged and returns its previous value,
		// which is "" before any match.
		if (lottery_id.equals("groupbuy_sfc")) {
			lotteryid = "103";
		} else if (lottery_id.equals("groupbuy_rxj")) {
			lotteryid = "100";
		} else if (lottery_id.equals("groupbuy_ssq")) {
			lotteryid = "01";
		} else if (lottery_id.equals("groupbuy_dlt")) {
			lotteryid = "23529";
		}else if (lottery_id.equals("groupbuy_3d")) {
			lotteryid = "05";
		}else if (lottery_id.equals("groupbuy_pl3")) {
			lotteryid = "33";
		}
		return lotteryid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created when the activity is constructed, so its messages are handled on that thread. Any
	 * message ends the pull-refresh animation, and only what=1 is sent.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
		}
	};

	// 下拉刷新操作：
	@Override
	public void onRefresh(RefreshableView view) {
		boolean netState = NetUtil.checkNet(mContext);
		if (!netState) {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		} else {
			if (type.equals("jd")) {
				// The list is not cleared here, so the old rows stay visible until Datacallback
				// replaces them with the refreshed first page.
				pullRefreshPending = true;
				jd_page = 1;
				isShow = true;
				fatchData(tpye_jd, jd_page);
			} else if (type.equals("ze")) {
				pullRefreshPending = true;
				ze_page = 1;
				isShow = true;
				fatchData(tpye_ze, ze_page);
			} else {
				pullRefreshPending = true;
				sj_page = 1;
				isShow = true;
				fatchData(tpye_sj, sj_page);
			}
		}
	}
}
