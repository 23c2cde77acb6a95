/*
 * Shows the details of one betting order whose summary arrives in Intent extras, then rebuilds its
 * bets so the user can place them again on the current issue. onCreate fills the header from the
 * extras. Group orders (orderType "3") go to a detail request handled by groupbuyCallback, which
 * draws one row through setGroupbuyData. Other orders go to a record request: callback groups the
 * records by issue into infoMap, then featchHisNum asks for draw numbers, and callback2 hands them
 * to fillFinalData, which draws one row per issue. While drawing rows, packageBetNum and
 * packageType turn each bet into a LotteryBetInfo in betInfo_list. The continue button sends that
 * list to MakeSureBetActivity once callback3 has fetched the current issue.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.lotterybet.MakeSureBetActivity;
import com.gardaro.lottery.bean.DefLotteryHisNumInfo;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.bean.TypeAndNumBean;
import com.gardaro.lottery.bet.logic.BetStakeNumComputer;
import com.gardaro.lottery.bet.logic.D3Z3FSBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z3HZBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z6FSBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z6HZBallBetHandler;
import com.gardaro.lottery.bet.logic.D3ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.D3ZXHZBallBetHandler;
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
import com.gardaro.lottery.bet.logic.DLTDTBallBetHandler;
import com.gardaro.lottery.bet.logic.DLTZXBallBetHandler;
import com.gardaro.lottery.bet.logic.P5ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.QLCZXBallBetHandler;
import com.gardaro.lottery.bet.logic.QXCZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCDXDSBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCFiveStarTXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCFiveStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCOneStarBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCThreeStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarHZBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarZuXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSQDTBallBetHandler;
import com.gardaro.lottery.bet.logic.SSQZXBallBetHandler;
import com.gardaro.lottery.control.StringMapping;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.DefHisAwadNumBody;
import com.gardaro.lottery.protocol.impl.DetailedBettingRecordBean;
import com.gardaro.lottery.protocol.impl.DetailedBettingRecordBody;
import com.gardaro.lottery.protocol.impl.GroupbuyDetailRecordBody;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.BetUtils;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * @ClassName: UserDetailedBettingRecordsActivity
 * @Description: 投注记录详情页
 */
public class UserDetailedBettingRecordsActivity extends XWindowActivity
		implements View.OnClickListener {
	/**
	 * Holds the activity itself. It is used as the context for the progress dialog, toasts, view
	 * inflation and the intents this screen starts.
	 */
	private Context mContext;
	/**
	 * Header fields that fatchLotteryInfoData fills from the Intent extras. lotterName and
	 * jackpotSmount are read back when the share text is built, and lotterName again when the
	 * continue intent is built.
	 */
	private TextView lotterName, starIssueNum, qiNum, startBetTime,
			orderBetMoney, jackpotSmount, tvShare;
	/**
	 * Replaced by the list in listBody when the record request succeeds. Only its contents matter,
	 * since fillDataDetailbet copies them into infoMap.
	 */
	private List<DetailedBettingRecordBean> detailedBettingRecords = new ArrayList<DetailedBettingRecordBean>();
	/**
	 * Replaced by the draw-number list from hisBody in callback2 before fillFinalData reads it.
	 */
	private List<DefLotteryHisNumInfo> defLotteryHisNumInfos = new ArrayList<DefLotteryHisNumInfo>();
	private ImageView backBtn, continueBtn;
	/**
	 * The double-colour handlers for lottery "01" are built once and reused on every call. Most
	 * other handlers are built anew inside each packageType branch.
	 */
	private SSQZXBallBetHandler zx_betHandler = new SSQZXBallBetHandler();
	private SSQDTBallBetHandler dt_betHandler = new SSQDTBallBetHandler();
	// 大乐透
	private DLTZXBallBetHandler zx_betHandler_DLT = new DLTZXBallBetHandler();
	private DLTDTBallBetHandler dt_betHandler_DLT = new DLTDTBallBetHandler();
	/**
	 * The bet that the latest packageType call or zx/hz/zsfs/zshz/zlhz/zlfs call produced.
	 * packageType sets it to null first, so a branch that builds nothing leaves null and nothing
	 * is appended to betInfo_list.
	 */
	private LotteryBetInfo betInfo = new LotteryBetInfo();
	/**
	 * The bets rebuilt from the rows just drawn. packageBetNum clears it for each row, packageType
	 * appends to it, and callback3 sends it to the confirm screen.
	 */
	private List<LotteryBetInfo> betInfo_list = new ArrayList<LotteryBetInfo>();
	/**
	 * Keeps the raw "money" extra as shown in the header. The stake-money values in packageType
	 * are separate local variables that shadow it.
	 */
	private String stakeMoney;
	/**
	 * Copied from the "lotteryId" extra in fatchLotteryInfoData. Every branch in packageType and
	 * fillDataDetailbet compares against it, so it must be set before any response is handled. The
	 * code calls equals on it, so a missing extra throws there.
	 */
	private String lotteryId;
	/**
	 * The handlers from here to the SSC ones are assigned a new instance just before use in
	 * packageType or the helper methods. Until then they stay null.
	 */
	private D3ZXBallBetHandler d3_zx_betHandler;
	private D3ZXHZBallBetHandler d3_zxhz_betHandler;
	private D3Z3FSBallBetHandler d3_z3fs_betHandler;
	private D3Z3HZBallBetHandler d3_z3hz_betHandler;
	private D3Z6HZBallBetHandler d3_z6hz_betHandler;
	private D3Z6FSBallBetHandler d3_z6fs_betHandler;
	private P5ZXBallBetHandler p5_zx_betHandler;
	private QLCZXBallBetHandler qlc_zx_betHandler;
	private QXCZXBallBetHandler qxc_zx_betHandler;
	/**
	 * Each pair serves the same play in two lotteries: the dj11_ handler is used under lottery id
	 * "D11" and the c115_ handler under "23009".
	 */
	private DLCQYZXBallBetHandler dj11_qyzx_betHandler, c115_qyzx_betHandler;
	private DLCRX2ZXBallBetHandler dj11_rx2_betHandler, c115_rx2_betHandler;
	private DLCRX3ZXBallBetHandler dj11_rx3_betHandler, c115_rx3_betHandler;
	private DLCRX4ZXBallBetHandler dj11_rx4_betHandler, c115_rx4_betHandler;
	private DLCRX5ZXBallBetHandler dj11_x5_betHandler, c115_rx5_betHandler;
	private DLCRX6ZXBallBetHandler dj11_rx6_betHandler, c115_rx6_betHandler;
	private DLCRX7ZXBallBetHandler dj11_rx7_betHandler, c115_rx7_betHandler;
	private DLCRX8ZXBallBetHandler dj11_rx8_betHandler, c115_rx8_betHandler;
	private DLCQEZUXBallBetHandler dj11_qezux_betHandler,
			c115_qezux_betHandler;
	private DLCQEXBallBetHandler dj11_qezx_betHandler, c115_qezx_betHandler;
	private DLCQSZUXBallBetHandler dj11_qszux_betHandler,
			c115_qszux_betHandler;
	private DLCQSZXBallBetHandler dj11_qszx_betHandler, c115_qszx_betHandler;
	private SSCDXDSBallBetHandler ssc_dxds_betHandler;
	private SSCOneStarBallBetHandler ssc_onestar_betHandler;
	private SSCTwoStarZuXBallBetHandler ssc_twozux_betHandler;
	private SSCTwoStarZXBallBetHandler ssc_twozx_betHandler;
	private SSCTwoStarHZBallBetHandler ssc_twohz_betHandler;
	private SSCThreeStarZXBallBetHandler ssc_threezx_betHandler;
	private SSCFiveStarTXBallBetHandler ssc_fivetx_betHandler;
	private SSCFiveStarZXBallBetHandler ssc_fivezx_betHandler;
	/**
	 * One object serves as both the request and the response of the group-order detail call.
	 * fatchLotteryInfoData sets its fields and groupbuyCallback reads the result back from it.
	 */
	GroupbuyDetailRecordBody mGroupbuyDetailRecordBody = new GroupbuyDetailRecordBody();// 合买
	/**
	 * Created in initData. fatchLotteryInfoData and fatchCurrentdata show it, and the callbacks
	 * dismiss it.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Container for the rows. setGroupbuyData and fillFinalData only append to it, so each
	 * completed load adds rows below any that are already there.
	 */
	private LinearLayout root;
	/**
	 * The first issue of the order and the issue count. The non-group path stores them so that
	 * featchHisNum can ask for draw numbers covering the same range.
	 */
	private String issue;
	private String totals;
	private String scales;
	private String encashContent;

	/**
	 * These views exist only for the group-order layout. fatchLotteryInfoData hides gong and qi,
	 * swaps the text of startIssu, and fills isInitiate and caseStatus when orderType is "3".
	 */
	private TextView gong;
	private TextView qi;
	private TextView startIssu;
	// 参与
	private TextView totalMoney;
	private TextView isInitiate;
	private TextView caseStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps run in order: layout, then views and listeners, then data.
		// fatchLotteryInfoData shows the dialog and writes to the views, so it cannot run before
		// init.
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_detailed_betting_records);
		init();
		fatchInitData();
	}

	public void init() {
		// Sets the screen title from a string resource before the views are looked up.
		initTitle(getString(R.string.bet_record));
		initView();
	}

	private void initView() {
		lotterName = (TextView) findViewById(R.id.lotter_Name);
		starIssueNum = (TextView) findViewById(R.id.starIssueNum);
		qiNum = (TextView) findViewById(R.id.qiNum);
		startBetTime = (TextView) findViewById(R.id.start_bet_time);
		orderBetMoney = (TextView) findViewById(R.id.order_betMoney);
		jackpotSmount = (TextView) findViewById(R.id.jackpot_amount);
		tvShare = (TextView) findViewById(R.id.share_groupbuycase);

		totalMoney = (TextView) findViewById(R.id.CaseTotalMoney);
		isInitiate = (TextView) findViewById(R.id.isInitiate);
		caseStatus = (TextView) findViewById(R.id.CaseStatus);
		startIssu = (TextView) findViewById(R.id.starIssueName);
		gong = (TextView) findViewById(R.id.gong);
		qi = (TextView) findViewById(R.id.qi);

		root = (LinearLayout) findViewById(R.id.root);
		backBtn = (ImageView) findViewById(R.id.back_button);
		continueBtn = (ImageView) findViewById(R.id.continue_button);
		// Requires an "orderType" extra, because toString is called on it directly. Group orders
		// ("3") lose the continue button here. packageType keeps it hidden later when bets are
		// rebuilt.
		if (getIntent().getStringExtra("orderType").toString().equals("3")) {
			continueBtn.setVisibility(View.GONE);
		}
		// Runs after every findViewById above, because it attaches listeners to backBtn,
		// continueBtn and tvShare.
		initData();
	}

	private void initData() {
		// Touches outside the dialog do not close it. The only way it goes away in the shown code
		// is a dismiss call in one of the callbacks.
		dialog = new CustomProgressDialog(mContext, "请求中，请等待...");
		dialog.setCanceledOnTouchOutside(false);
		backBtn.setOnClickListener(this);
		continueBtn.setOnClickListener(this);
		tvShare.setOnClickListener(this);
	}

	/**
	 * @Title: fatchInitData @Description: 拓取网络数据 @param @return void
	 *         返回类型 @throws
	 */
	private void fatchInitData() {
		// Without a network connection only a toast appears. The header stays empty too, because
		// filling it from the extras also happens inside fatchLotteryInfoData.
		boolean netState = NetUtil.checkNet(mContext);
		if (netState) {
			fatchLotteryInfoData("0");
		} else {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}
	}

	/**
	 * @Title: fatchLotteryInfoData @Description: 拓取通用数据 @return void
	 *         返回类型
	 */
	private void fatchLotteryInfoData(String count) {
		// Everything shown in the header comes from extras set by the screen that opened this one.
		// The first response arrives only after the request below completes.
		Intent intent = getIntent();
		String orderId = intent.getStringExtra("orderId");
		// Looks these views up again even though initView already found the same ids, so the
		// fields end up pointing at the same views.
		lotterName = (TextView) findViewById(R.id.lotter_Name);
		starIssueNum = (TextView) findViewById(R.id.starIssueNum);
		qiNum = (TextView) findViewById(R.id.qiNum);
		startBetTime = (TextView) findViewById(R.id.start_bet_time);
		orderBetMoney = (TextView) findViewById(R.id.order_betMoney);
		jackpotSmount = (TextView) findViewById(R.id.jackpot_amount);
		lotteryId = intent.getStringExtra("lotteryId");
		// Lottery id "100" gets a fixed name. Any other id is passed to StringMapping, and its int
		// result is used as a string resource id by TextView.setText(int).
		if (intent.getStringExtra("lotteryId").equals("100")) {
			lotterName.setText("胜负彩/任选九");
		} else {
			lotterName.setText(StringMapping.getValue(
					intent.getStringExtra("lotteryId")).intValue());
		}
		starIssueNum.setText(intent.getStringExtra("issue"));
		// totalIssue is the issue count of the order. In the non-group branch it also becomes the
		// draw-number request size.
		qiNum.setText(intent.getStringExtra("totalIssue"));
		startBetTime.setText(CommonUtil.lotteryTimeFormat(intent
				.getStringExtra("buyTime")));
		stakeMoney = intent.getStringExtra("money");
		orderBetMoney.setText(stakeMoney);
		// A null, empty or literal "null" amount shows "0" and hides the share link. Any other
		// value is parsed as a float: "0.00" hides the link and "12.5" keeps it. A value that is
		// not a number makes parseFloat throw NumberFormatException.
		String Smount = intent.getStringExtra("encashMoney");
		if (Smount != null && !Smount.equals("") && !Smount.equals("null")) {
			jackpotSmount.setText(Smount);
			if (Float.parseFloat(Smount) <= 0) {
				tvShare.setVisibility(View.INVISIBLE);
			}
		} else {
			jackpotSmount.setText("0");
			tvShare.setVisibility(View.INVISIBLE);
		}
		// Group orders show an issue-code label in place of the issue-count text and reveal three
		// rows that only this order type uses.
		if (getIntent().getStringExtra("orderType").toString().equals("3")) {
			startIssu.setText(R.string.order_detailed_issueCode);
			qi.setVisibility(View.GONE);
			gong.setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.LinearLayout_IsInitiate))
					.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.LinearLayout_CaseTotalMoney))
					.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.LinearLayout_CaseStatus))
					.setVisibility(View.VISIBLE);
			// 是否是发起者
			String Initiate = intent.getStringExtra("isInitiate");
			// "1" means the user started the group order. Any other value, or a value
			// CommonUtil.isEmpty reports as empty, shows the participant label.
			if (!CommonUtil.isEmpty(Initiate)) {
				if (Initiate.equals("1")) {
					Initiate = "发起者";
				} else {
					Initiate = "参与者";
				}
				isInitiate.setText(Initiate);
			} else {
				Initiate = "参与者";
				isInitiate.setText(Initiate);
			}
			// 合买状态
			String Status = intent.getStringExtra("status");
			// Status "0" shows in progress and "1" shows completed. Any other value, including an
			// empty one, shows the cancelled label.
			if (!CommonUtil.isEmpty(Status)) {
				if (Status.equals("0")) {
					Status = "进行中";
				} else if (Status.equals("1")) {
					Status = "已完成";
				} else {
					Status = "已撤单";
				}
				caseStatus.setText(Status);
			} else {
				Status = "已撤单";
				caseStatus.setText(Status);
			}
			// 设置合买请求信息
			mGroupbuyDetailRecordBody.setLotteryId(intent
					.getStringExtra("lotteryId"));
			mGroupbuyDetailRecordBody.setMobile("");
			mGroupbuyDetailRecordBody.setOrderId(orderId);
			mGroupbuyDetailRecordBody.setIssueNum(intent
					.getStringExtra("issue"));
			// Shown before the request starts. groupbuyCallback dismisses it on every outcome.
			dialog.show();
			new HttpHandler(mGroupbuyDetailRecordBody, groupbuyCallback)
					.start();

		} else {

			// 设置请求信息
			issue = intent.getStringExtra("issue");
			totals = intent.getStringExtra("totalIssue");
			listBody.setOrderId(orderId);
			listBody.setLotteryId(intent.getStringExtra("lotteryId"));
			listBody.setUserId(Session.USERID);
			// A limit of 10000 starting at offset 1 asks for every record of the order in one
			// page. That is needed because infoMap is built from this single response.
			listBody.setLimit("10000");
			listBody.setOffset("1");
			dialog.show();
			// callback does not dismiss the dialog on success. It keeps it open through the
			// draw-number request that follows.
			new Thread(new HttpHandler(listBody, callback)).start();
		}
	}

	/**
	 * Dismisses the dialog first, so every outcome closes it. Only a response code of "00" draws
	 * the row. Any other code, or a failed request, ends with a toast and no row.
	 */
	IProtocolCallback groupbuyCallback = new IProtocolCallback() {

		@SuppressLint({ "ParserError", "ParserError" })
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				if (mGroupbuyDetailRecordBody.getRetCode().equals("00")) {// 正确返回
					setGroupbuyData(mGroupbuyDetailRecordBody);
				} else {// 后台返回其他异常
					ToastUtil.showToast(mContext, "返回数据异常,请重试!");
				}

			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	/**
	 * 获填充合买后续信息
	 */
	private void setGroupbuyData(GroupbuyDetailRecordBody gdrb) {
		// Builds the single row that a group order shows, inflated from the same layout as the
		// per-issue rows with the issue-code part hidden. The bet list goes through packageBetNum,
		// which also fills betInfo_list, but packageType keeps the continue button hidden for this
		// order type.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.detailed_record_list_item, null);
		TextView view = (TextView) ll.findViewById(R.id.issueName);
		TextView scale = (TextView) ll.findViewById(R.id.scale);
		TextView hisNumber = (TextView) ll.findViewById(R.id.lottery_his_num);
		TextView betNumber = (TextView) ll.findViewById(R.id.lottery_bet_num);
		LinearLayout layoutIssueCode = (LinearLayout) ll
				.findViewById(R.id.LinearLayout_issueCode);
		// 合买需要隐藏掉的布局
		layoutIssueCode.setVisibility(View.GONE);
		// An empty total is shown as "0", so the field never stays blank after a successful
		// response.
		if (!CommonUtil.isEmpty(gdrb.getTotalMoney())) {
			totalMoney.setText(gdrb.getTotalMoney());
		} else {
			totalMoney.setText("0");
		}

		String hisNum = gdrb.getEncashContent();
		if (CommonUtil.isEmpty(hisNum)) {
			// An empty draw content shows the not-yet-drawn text through packageNum. A real draw
			// gets a leading space, the same as the per-issue rows in fillFinalData.
			hisNumber.setText(packageNum("本期还未开奖"));
		} else {
			hisNumber.setText(" " + packageNum(hisNum));
		}
		// The multiple is shown with a suffix character, for example "5" becomes "5倍".
		scale.setText(gdrb.getScales() + "倍");
		betNumber.setText(packageBetNum(gdrb.getTypeList()));
		root.addView(ll);
	}

	/** 处理投注内容 */
	private String packageGroupbuyBetNum(List<String> s) {
		// Puts each string on its own line. An empty list gives the secret label, and a null list
		// throws on size().
		StringBuffer str = new StringBuffer();
		if (s.size() > 0) {
			for (int i = 0; i < s.size(); i++) {
				str.append(s.get(i));
				str.append("\n");
			}
		} else {
			str.append("保密");
		}
		return str.toString();
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen, the share link sends the win as text, and the
		// continue button starts the current-issue lookup.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.share_groupbuycase:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			// The shared text is built from what the header TextViews show right now, so it
			// carries the lottery name and the prize amount as displayed, followed by
			// Session.download_url.
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"#手机彩票# 我用手机彩票客户端购买的“" + lotterName.getText() + "”中了"
							+ jackpotSmount.getText()
							+ "元。马上下载  @示例账号  安卓手机客户端，让我们一起把500万带回家！下载地址："
							+ Session.download_url);
			// Adds the new-task flag to the share intent, then wraps it in a chooser titled with
			// the activity title.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
			break;
		case R.id.continue_button:
			// Disabled until callback3 runs, so repeated taps cannot start overlapping lookups.
			// callback3 turns it back on in every outcome.
			continueBtn.setEnabled(false);
			fatchCurrentdata();
			break;
		default:
			break;

		}
	}

	/**
	 * 
	 * @Title: fatchCurrentdata
	 * @Description: 拓取是否是当期数据
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void fatchCurrentdata() {
		// Asks for the sale status of lotteryId with isToghter set to "f". callback3 reads the
		// first result as the issue to place the repeated bets on.
		dialog.show();
		lotteryInfoBody.setLotteryType(lotteryId);
		lotteryInfoBody.setIsToghter("f");
		new HttpHandler(lotteryInfoBody, callback3).start();
	}

	/**
	 * Draws one row per issue in infoMap. A null argument, which callback2 passes for response
	 * code "02", marks every issue as not drawn. Otherwise the draw contents are first indexed by
	 * issue name in hisMap. Because infoMap is a TreeMap, the rows follow string order of the
	 * issue keys: "099" comes before "100", but "99" would come after "100".
	 */
	protected void fillFinalData(List<DefLotteryHisNumInfo> infos) {
		Set<String> set = infoMap.keySet();

		if (infos == null) {
			for (Iterator<String> it = set.iterator(); it.hasNext();) {

				String s = it.next();
				List<TypeAndNumBean> tb = infoMap.get(s);
				LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.detailed_record_list_item, null);
				TextView issueName = (TextView) ll.findViewById(R.id.issueName);
				TextView hisNumber = (TextView) ll
						.findViewById(R.id.lottery_his_num);
				TextView betNumber = (TextView) ll
						.findViewById(R.id.lottery_bet_num);
				issueName.setText(packageIssue(s));
				TextView scale = (TextView) ll.findViewById(R.id.scale);
				hisNumber.setText(packageNum("本期还未开奖"));
				// Every list in infoMap holds at least one bean, because fillDataDetailbet creates
				// a list only to add to it. The first bean's multiple labels the whole row.
				scale.setText(tb.get(0).getScale() + "倍");
				// packageBetNum clears betInfo_list for each row. After the loop, the list holds
				// only the bets of the last issue drawn, which are the ones the continue button
				// resubmits.
				betNumber.setText(packageBetNum(tb));
				root.addView(ll);
			}
		} else {
			for (DefLotteryHisNumInfo info : infos) {
				String issue = info.getIssueName();

				// If two infos share an issue name, the later one wins. hisMap is a field and is
				// not cleared here, so entries from earlier calls stay in it.
				hisMap.put(issue, info.getHisAwardInfo());
				LogUtil.log("key --- issue", issue);
				LogUtil.log("info.getHisAwardInfo()", info.getHisAwardInfo());
			}

			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				String s = it.next();

				LogUtil.log("issue", s);
				List<TypeAndNumBean> tb = infoMap.get(s);
				LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.detailed_record_list_item, null);
				TextView issueName = (TextView) ll.findViewById(R.id.issueName);
				TextView scale = (TextView) ll.findViewById(R.id.scale);
				TextView hisNumber = (TextView) ll
						.findViewById(R.id.lottery_his_num);
				TextView betNumber = (TextView) ll
						.findViewById(R.id.lottery_bet_num);
				issueName.setText(packageIssue(s));
				// An issue missing from hisMap, or one whose content is empty, shows the
				// not-yet-drawn text.
				String hisNum = hisMap.get(s);
				if (CommonUtil.isEmpty(hisNum)) {
					hisNumber.setText(packageNum("本期还未开奖"));
				} else {
					hisNumber.setText(" " + packageNum(hisNum));
				}
				scale.setText(tb.get(0).getScale() + "倍");
				betNumber.setText(packageBetNum(tb));
				root.addView(ll);
			}

		}
	}

	/**
	 * 处理投注内容
	 * 
	 */

	private CharSequence packageBetNum(List<TypeAndNumBean> betList) {
		// Each bean gives one line: the play label from packageType, then the raw ball string.
		// packageType also collects the rebuildable bet, so rendering the list is what fills
		// betInfo_list. Each issue of an order holds the same bets, so the list starts anew per
		// issue and holds them once.
		betInfo_list.clear();
		// Each line is the play label plus its separator, then the ball string as stored. Example:
		// label "任选三" and num "01,02,03,04" give the line "任选三 : 01,02,03,04".
		StringBuilder sb = new StringBuilder();
		for (TypeAndNumBean bean : betList) {
			String tp = bean.getType();
			String num = bean.getNum();
			String st = bean.getSaleType();
			sb.append(packageType(tp, st, num));
			sb.append(num);
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Returns the play label for one bet and, as a side effect, rebuilds it as a LotteryBetInfo.
	 * The lottery id picks the branch, then the play type tp and in some lotteries the sale type
	 * st. Each branch that builds a bet works out the stake count with BetStakeNumComputer,
	 * charges 2 per stake, and calls its handler only when the money is above 0. A combination
	 * that no branch matches returns a single space and leaves betInfo null.
	 */
	private String packageType(String tp, String st, String num) {
		String ts = "";
		// Cleared first so a bet from the previous call cannot be appended again when this call
		// builds nothing.
		betInfo = null;

		LogUtil.log("lotteryid", lotteryId);
		LogUtil.log("num", num);
		LogUtil.log("tp-", tp + "   st=" + st);
		if (lotteryId.equals("10401")) {

			if (tp.equals("9900")) {
				ts = "大小单双";
				// For 9900 the content was already translated by packageSSCDXDS in
				// fillDataDetailbet. BetUtils.str2Int converts each of the first two comma parts,
				// and the lengths of the converted parts give the stake count. The converted
				// parts, joined by a comma, go to the handler.
				if (num != null && num.contains(",")) {
					String[] balls = num.split(",");
					String sw = BetUtils.str2Int(balls[0].trim());
					String gw = BetUtils.str2Int(balls[1].trim());
					long stakeNum = BetStakeNumComputer.sscdxdsStakeNum(
							sw.length(), gw.length());

					// Each stake costs 2, so a count of 3 gives money 6. A count of 0 gives 0, and
					// then no bet is built.
					long stakeMoney = stakeNum * 2;
					ssc_dxds_betHandler = new SSCDXDSBallBetHandler();
					String ballNum = sw + "," + gw;
					LogUtil.log("ballNum ", ballNum);
					if (stakeMoney > 0) {
						betInfo = ssc_dxds_betHandler.getStakeContent(ballNum,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}

			} else if (tp.equals("9910")) {
				ts = "一星";
				// Needs both "-" and ",". Only the length of the last comma part counts, so a last
				// part of "357" passes 3.
				if (num.contains("-") && num.contains(",")) {
					String[] balls = num.split(",");
					long stakeNum = BetStakeNumComputer
							.sscOneStarStakeNum(balls[balls.length - 1].trim()
									.length());
					long stakeMoney = stakeNum * 2;
					ssc_onestar_betHandler = new SSCOneStarBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = ssc_onestar_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("9921")) {
				ts = "二星组选";
				if (num != null && num.contains(",")) {
					String[] balls = num.split(",");
					// The count of comma parts is passed, so "1,2,3" passes 3. Unlike the 9910
					// branch, no "-" is required here.
					long stakeNum = BetStakeNumComputer
							.sscTwoStarZuXStakeNum(balls.length);
					long stakeMoney = stakeNum * 2;
					ssc_twozux_betHandler = new SSCTwoStarZuXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = ssc_twozux_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}

			} else if (tp.equals("9920")) {
				ts = "二星直选";
				if (num != null && num.contains("-") && num.contains(",")) {
					String[] balls = num.split(",");
					// Uses the lengths of the last two comma parts. Parts "12" and "345" pass 2
					// and 3. The content needs at least two comma parts and a "-".
					long stakeNum = BetStakeNumComputer
							.sslQheStakeNum(
									balls[balls.length - 2].trim().length(),
									balls[balls.length - 1].trim().length());
					long stakeMoney = stakeNum * 2;
					ssc_twozx_betHandler = new SSCTwoStarZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = ssc_twozx_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("9922")) {
				ts = "二星和值";
				if (num != null && num.contains(",")) {
					String[] balls = num.split(",");
					// Adds up the stake count of each comma part on its own. Two parts worth 2 and
					// 4 stakes give 6 stakes and money 12.
					long stakeNum = 0;
					for (String ball : balls) {
						stakeNum += BetStakeNumComputer
								.sscTwoStarHzStakeNume(ball.trim());
					}
					long stakeMoney = stakeNum * 2;
					ssc_twohz_betHandler = new SSCTwoStarHZBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = ssc_twohz_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("9930")) {
				ts = "三星直选";
				if (num != null && num.contains("-") && num.contains(",")) {
					String[] balls = num.split(",");
					// Uses the lengths of the last three comma parts, one per position, so leading
					// parts such as "-" are skipped.
					long stakeNum = BetStakeNumComputer
							.d3ZxStakeNum(
									balls[balls.length - 3].trim().length(),
									balls[balls.length - 2].trim().length(),
									balls[balls.length - 1].trim().length());
					long stakeMoney = stakeNum * 2;
					ssc_threezx_betHandler = new SSCThreeStarZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = ssc_threezx_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("9950")) {
				ts = "五星直选";
				if (num != null && num.contains(",")) {
					String[] balls = num.split(",");
					// Reads the first five comma parts. Content with fewer than five parts throws
					// ArrayIndexOutOfBoundsException.
					long stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(
							balls[0].trim().length(),
							balls[1].trim().length(),
							balls[2].trim().length(),
							balls[3].trim().length(),
							balls[4].trim().length());
					long stakeMoney = stakeNum * 2;
					ssc_fivezx_betHandler = new SSCFiveStarZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = ssc_fivezx_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("9951")) {
				// Counts stakes with the same computer method as 9950 but uses its own handler.
				// The label carries a trailing space, so the line shows two spaces before the
				// colon.
				ts = "五星通选 ";
				if (num != null && num.contains(",")) {
					String[] balls = num.split(",");
					long stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(
							balls[0].trim().length(),
							balls[1].trim().length(),
							balls[2].trim().length(),
							balls[3].trim().length(),
							balls[4].trim().length());
					long stakeMoney = stakeNum * 2;
					ssc_fivetx_betHandler = new SSCFiveStarTXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = ssc_fivetx_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}

			}

		} else if (lotteryId.equals("D11")) {
			// Play type 1 needs no comma: one number forms one part, "03,07" forms two, and the
			// part count is passed to the computer. Every D11 play hands the full content to its
			// handler.
			if (tp.equals("1")) {
				ts = "前一直选";
				if (num != null) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcQyZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					dj11_qyzx_betHandler = new DLCQYZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_qyzx_betHandler.getStakeContent(num,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("2")) {
				// Play types 2 to 8 pass the count of comma parts to the computer for that pick
				// size, and the trimmed content goes to the handler.
				ts = "任选二";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx2ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_rx2_betHandler = new DLCRX2ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_rx2_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("3")) {
				ts = "任选三";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx3ZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_rx3_betHandler = new DLCRX3ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_rx3_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("4")) {
				ts = "任选四";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx4ZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_rx4_betHandler = new DLCRX4ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_rx4_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("5")) {
				ts = "任选五 ";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx5ZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_x5_betHandler = new DLCRX5ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_x5_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("6")) {
				ts = "任选六";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx6ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_rx6_betHandler = new DLCRX6ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_rx6_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("7")) {
				ts = "任选七";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx7ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_rx7_betHandler = new DLCRX7ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_rx7_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("8")) {
				ts = "任选八";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx8ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_rx8_betHandler = new DLCRX8ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_rx8_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("9")) {
				// Play types 9 and 10 fix the count at 1 and the money at 2, however many numbers
				// the content holds.
				ts = "前二直选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = 1;
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_qezx_betHandler = new DLCQEXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_qezx_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(1), ts);
					}
				}
			} else if (tp.equals("10")) {
				// 前三直选
				ts = "前三直选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = 1;
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_qszx_betHandler = new DLCQSZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_qszx_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(1), ts);
					}
				}
			} else if (tp.equals("11")) {
				// Play types 11 and 12 count the comma parts, so "01,02,03" passes 3 to the
				// group-pick computer.
				ts = "前二组选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcQeZuxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_qezux_betHandler = new DLCQEZUXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_qezux_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("12")) {
				ts = "前三组选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");

					long stakeNum = BetStakeNumComputer
							.dlcQsZuxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					dj11_qszux_betHandler = new DLCQSZUXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = dj11_qszux_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			}
		} else if (lotteryId.equals("23009")) {// 传统11选
			// Lottery "23009" repeats the D11 branch with the same play-type codes and the same
			// computer methods, using the c115_ handlers.
			if (tp.equals("1")) {
				ts = "前一直选";
				if (num != null) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcQyZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					c115_qyzx_betHandler = new DLCQYZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_qyzx_betHandler.getStakeContent(num,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("2")) {
				ts = "任选二";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx2ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_rx2_betHandler = new DLCRX2ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_rx2_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("3")) {
				ts = "任选三";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx3ZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_rx3_betHandler = new DLCRX3ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_rx3_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("4")) {
				ts = "任选四";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx4ZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_rx4_betHandler = new DLCRX4ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_rx4_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("5")) {
				ts = "任选五";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx5ZxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_rx5_betHandler = new DLCRX5ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_rx5_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("6")) {
				ts = "任选六";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx6ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_rx6_betHandler = new DLCRX6ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_rx6_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("7")) {
				ts = "任选七";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx7ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_rx7_betHandler = new DLCRX7ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_rx7_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("8")) {
				ts = "任选八";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = BetStakeNumComputer
							.dlcRx8ZxStakeNum(ball_Num.length);
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_rx8_betHandler = new DLCRX8ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_rx8_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("9")) {
				ts = "前二直选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = 1;
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_qezx_betHandler = new DLCQEXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_qezx_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(1), ts);
					}
				}
			} else if (tp.equals("10")) {
				// 前三直选
				ts = "前三直选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");
					long stakeNum = 1;
					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_qszx_betHandler = new DLCQSZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_qszx_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(1), ts);
					}
				}
			} else if (tp.equals("11")) {
				ts = "前二组选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");

					long stakeNum = BetStakeNumComputer
							.dlcQeZuxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_qezux_betHandler = new DLCQEZUXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_qezux_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			} else if (tp.equals("12")) {
				ts = "前三组选";
				if (num != null && num.contains(",")) {
					String[] ball_Num = num.trim().split(",");

					long stakeNum = BetStakeNumComputer
							.dlcQsZuxStakeNum(ball_Num.length);

					long stakeMoney = stakeNum * 2;
					String s = num.trim();
					c115_qszux_betHandler = new DLCQSZUXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = c115_qszux_betHandler.getStakeContent(s,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			}
		}

		else if (lotteryId.equals("01")) {
			// Sale types 1 and 2 are handled the same way. The content splits at "|" into a red
			// part and a blue part, each separated by commas. "01,02,03,04,05,06|07" passes 6 and
			// 1. Content without "|" throws ArrayIndexOutOfBoundsException.
			if (tp.equals("1") && st.equals("1")) {
				ts = "普通投注";
				String[] ballNums = num.split("\\|");
				String[] redNums = ballNums[0].split(",");
				String[] blueNums = ballNums[1].split(",");
				long stakeNum = BetStakeNumComputer.ssqZXStakeNum(
						redNums.length, blueNums.length);
				long stakeMoney = stakeNum * 2;
				if (stakeMoney > 0) {
					betInfo = zx_betHandler.getStakeContent(num,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}
			} else if (tp.equals("1") && st.equals("2")) {
				ts = "普通投注";
				String[] ballNums = num.split("\\|");
				String[] redNums = ballNums[0].split(",");
				String[] blueNums = ballNums[1].split(",");
				LogUtil.log("num  ", num);
				long stakeNum = BetStakeNumComputer.ssqZXStakeNum(
						redNums.length, blueNums.length);
				long stakeMoney = stakeNum * 2;
				if (stakeMoney > 0) {
					betInfo = zx_betHandler.getStakeContent(num,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}

			} else if (tp.equals("1") && st.equals("5")) {
				ts = "胆拖投注";
				String[] ballNums = null;
				if (num.contains("@")) {
					// Anything from "@" on is dropped before splitting.
					String secBetNum = num.substring(0, num.indexOf("@"));
					ballNums = secBetNum.split("\\|");
				} else {
					ballNums = num.split("\\|");
				}
				// The red part splits at "$" into two groups. "01,02$03,04,05,06,07|08" passes 2,
				// 5 and 1 to ssqDTStakeNum. The handler still gets the full content, including any
				// "@" suffix.
				String[] redNums = ballNums[0].split("\\$");
				String[] dm_redNums = redNums[0].split(",");
				String[] tm_redNums = redNums[1].split(",");
				String[] blueNums = ballNums[1].split(",");
				long stakeNum = BetStakeNumComputer.ssqDTStakeNum(
						dm_redNums.length, tm_redNums.length, blueNums.length);
				long stakeMoney = stakeNum * 2;
				if (stakeMoney > 0) {
					betInfo = dt_betHandler.getStakeContent(num,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}
			}
		} else if (lotteryId.equals("35")) {
			// Five comma parts, one per position, and each part's length is its digit count.
			// "1,23,4,5,6" passes 1, 2, 1, 1, 1.
			if (tp.equals("1")) {
				ts = "直选投注";
				if (num != null && num.contains(",")) {
					String[] balls = num.split(",");
					long stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(
							balls[0].trim().length(),
							balls[1].trim().length(),
							balls[2].trim().length(),
							balls[3].trim().length(),
							balls[4].trim().length());
					long stakeMoney = stakeNum * 2;
					p5_zx_betHandler = new P5ZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = p5_zx_betHandler.getStakeContent(num.trim(),
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			}
		} else if (lotteryId.equals("33")) {
			// Each pair of play type and sale type maps to one helper that builds and returns the
			// bet. Play type 1 with sale type 2 is checked last, and it goes through the same zx
			// helper as sale type 1.
			if (tp.equals("1") && st.equals("1")) {
				ts = "直选投注";
				betInfo = zx(num, ts);
			} else if (tp.equals("1") && st.equals("4")) {
				ts = "直选和值";
				betInfo = hz(num, ts);
			} else if (tp.equals("2") && st.equals("4")) {
				ts = "组三和值";
				betInfo = zshz(num, ts);
			} else if (tp.equals("2") && st.equals("3")) {
				ts = "组三复式";
				betInfo = zsfs(num, ts);
			} else if (tp.equals("3") && st.equals("4")) {
				ts = "组六和值";
				betInfo = zlhz(num, ts);
			} else if (tp.equals("3") && st.equals("3")) {
				ts = "组六复式";
				betInfo = zlfs(num, ts);
			} else if (tp.equals("1") && st.equals("2")) {
				ts = "直选投注";
				betInfo = zx(num, ts);
			}
		} else if (lotteryId.equals("10022")) {
			// Reads seven comma parts, one per position. Content with fewer than seven parts
			// throws ArrayIndexOutOfBoundsException.
			if (tp.equals("1")) {
				ts = "直选投注";
				if (num != null && num.contains(",")) {
					String[] balls = num.split(",");
					long stakeNum = BetStakeNumComputer.qxcZXStakeNum(
							balls[0].trim().length(),
							balls[1].trim().length(),
							balls[2].trim().length(),
							balls[3].trim().length(),
							balls[4].trim().length(),
							balls[5].trim().length(),
							balls[6].trim().length());
					long stakeMoney = stakeNum * 2;
					qxc_zx_betHandler = new QXCZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = qxc_zx_betHandler.getStakeContent(
								num.trim(), String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}
			}
		} else if (lotteryId.equals("100")) {
			// Lottery "100" gets only a label. No bet is built, so these records add nothing to
			// betInfo_list.
			if (tp.equals("1")) {
				ts = "任选九";
			} else if (tp.equals("2")) {
				ts = "胜负彩";
			}
		} else if (lotteryId.equals("02")) {
			// Lottery "02" also gets labels only, so the continue button stays as it was for its
			// records.
			if (tp.equals("1") && st.equals("1")) {
				ts = "直选投注";
			} else if (tp.equals("1") && st.equals("4")) {
				ts = "直选和值";
			} else if (tp.equals("2") && st.equals("4")) {
				ts = "组三和值";
			} else if (tp.equals("2") && st.equals("3")) {
				ts = "组三复式";
			} else if (tp.equals("3") && st.equals("4")) {
				ts = "组六和值";
			} else if (tp.equals("3") && st.equals("3")) {
				ts = "组六复式";
			} else if (tp.equals("4") && (st.equals("1") || st.equals("2"))) {
				ts = "前二";
			} else if (tp.equals("5") && (st.equals("1") || st.equals("2"))) {
				ts = "后二";
			} else if (tp.equals("6") && (st.equals("1") || st.equals("2"))) {
				ts = "前一";
			} else if (tp.equals("7") && (st.equals("1") || st.equals("2"))) {
				ts = "后一";
			}
		} else if (lotteryId.equals("05")) {
			if (tp.equals("1") && st.equals("1")) {
				ts = "直选投注";
				betInfo = zx(num, ts);
			} else if (tp.equals("1") && st.equals("4")) {
				ts = "直选和值";
				betInfo = hz(num, ts);
			} else if (tp.equals("2") && st.equals("4")) {
				ts = "组三和值";
				betInfo = zshz(num, ts);
			} else if (tp.equals("2") && st.equals("3")) {
				ts = "组三复式";
				betInfo = zsfs(num, ts);
			} else if (tp.equals("3") && st.equals("4")) {
				ts = "组六和值";
				betInfo = zlhz(num, ts);
			} else if (tp.equals("3") && st.equals("3")) {
				ts = "组六复式";
				betInfo = zlfs(num, ts);
			} else if (tp.equals("1") && st.equals("2")) {
				ts = "直选投注";
				betInfo = zx(num, ts);
			}
		} else if (lotteryId.equals("23529")) {
			// Numbers here are separated by spaces, and "-" divides the front from the back. "01
			// 02 03 04 05-06 07" passes 5 and 2. Before the handler gets the content, spaces
			// become commas and "-" becomes "|", giving "01,02,03,04,05|06,07".
			if ((tp.equals("1") || tp.equals("2"))
					&& (st.equals("1") || st.equals("2"))) {
				ts = "普通投注";
				String[] ballNums = num.split("-");
				String[] redNums = ballNums[0].split(" ");
				String[] blueNums = ballNums[1].split(" ");
				LogUtil.log(" redNums.length ", redNums.length + "");
				LogUtil.log(" blueNums.length ", blueNums.length + "");
				long stakeNum = BetStakeNumComputer.dltZXStakeNum(
						redNums.length, blueNums.length);
				long stakeMoney = stakeNum * 2;
				String s = num.trim().replace(" ", ",").replace("-", "|");
				if (stakeMoney > 0) {
					betInfo = zx_betHandler_DLT.getStakeContent(s,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}
			} else if (tp.equals("2") && st.equals("5")) {
				// Each half splits at "$" into dan and tuo. "01$02 03 04 05-$06 07" gives front
				// dan 1 and tuo 4. The back dan part is empty, so it counts 0, and the back tuo
				// counts 2. A non-blank back dan part counts as 1, whatever it holds.
				ts = "胆拖投注";
				String[] ballNums = num.split("-");
				String[] redNums = ballNums[0].split("\\$");
				String[] dm_redNums = redNums[0].split(" ");
				String[] tm_redNums = redNums[1].split(" ");

				String[] blueNums = ballNums[1].split("\\$");
				String[] tm_blueNums = blueNums[1].split(" ");
				int dm_redNums_length = 0;
				if (dm_redNums != null && dm_redNums.length > 0) {
					dm_redNums_length = dm_redNums.length;
				}
				int dm_blueNums_length = 0;
				if (blueNums != null && blueNums[0].toString() != null
						&& !blueNums[0].toString().trim().equals("")) {
					dm_blueNums_length = 1;
				}
				long stakeNum = BetStakeNumComputer.dltDTStakeNum(
						dm_redNums_length, tm_redNums.length,
						dm_blueNums_length, tm_blueNums.length);
				long stakeMoney = stakeNum * 2;
				LogUtil.log("胆拖投注 stakeNum", stakeNum + "   dm_redNums_length="
						+ dm_redNums_length + "   tm_redNums.length="
						+ tm_redNums.length + "  dm_blueNums_length="
						+ dm_blueNums_length + "   tm_blueNums.length="
						+ tm_blueNums.length + "   stakeMoney" + stakeMoney);
				String s = num.trim().replace(" ", ",").replace("-", "|");
				// Stricter than the other branches: the bet is built only when the money exceeds
				// 2, so a count of 1 leaves betInfo null.
				if (stakeMoney > 2) {
					betInfo = dt_betHandler_DLT.getStakeContent(s,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}

			} else if (tp.equals("3") && (st.equals("1") || st.equals("2"))) {
				ts = "普通投注";
				String[] ballNums = num.split("-");
				String[] redNums = ballNums[0].split(" ");
				String[] blueNums = ballNums[1].split(" ");
				LogUtil.log(" redNums.length ", redNums.length + "");
				LogUtil.log(" blueNums.length ", blueNums.length + "");
				long stakeNum = BetStakeNumComputer.dltZXStakeNum(
						redNums.length, blueNums.length);
				long stakeMoney = stakeNum * 2;
				String s = num.trim().replace(" ", ",").replace("-", "|");
				if (stakeMoney > 0) {
					betInfo = zx_betHandler_DLT.getStakeContent(s,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}
			} else if (tp.equals("3") && st.equals("5")) {
				ts = "胆拖投注";
				String[] ballNums = num.split("-");
				String[] redNums = ballNums[0].split("\\$");
				String[] dm_redNums = redNums[0].split(" ");
				String[] tm_redNums = redNums[1].split(" ");

				String[] blueNums = ballNums[1].split("\\$");
				String[] tm_blueNums = blueNums[1].split(" ");
				int dm_redNums_length = 0;
				if (dm_redNums != null && dm_redNums.length > 0) {
					dm_redNums_length = dm_redNums.length;
				}
				int dm_blueNums_length = 0;
				if (blueNums != null && blueNums[0].toString() != null
						&& !blueNums[0].toString().trim().equals("")) {
					dm_blueNums_length = 1;
				}
				long stakeNum = BetStakeNumComputer.dltDTStakeNum(
						dm_redNums_length, tm_redNums.length,
						dm_blueNums_length, tm_blueNums.length);
				long stakeMoney = stakeNum * 2;
				LogUtil.log("胆拖投注 stakeNum", stakeNum + "   dm_redNums_length="
						+ dm_redNums_length + "   tm_redNums.length="
						+ tm_redNums.length + "  dm_blueNums_length="
						+ dm_blueNums_length + "   tm_blueNums.length="
						+ tm_blueNums.length + "   stakeMoney" + stakeMoney);
				String s = num.trim().replace(" ", ",").replace("-", "|");
				if (stakeMoney > 2) {
					betInfo = dt_betHandler_DLT.getStakeContent(s,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}

			} else if (tp.equals("1") && st.equals("5")) {
				ts = "胆拖投注";
				String[] ballNums = num.split("-");
				String[] redNums = ballNums[0].split("\\$");
				String[] dm_redNums = redNums[0].split(" ");
				String[] tm_redNums = redNums[1].split(" ");

				String[] blueNums = ballNums[1].split("\\$");
				String[] tm_blueNums = blueNums[1].split(" ");
				int dm_redNums_length = 0;
				if (dm_redNums != null && dm_redNums.length > 0) {
					dm_redNums_length = dm_redNums.length;
				}
				int dm_blueNums_length = 0;
				if (blueNums != null && blueNums[0].toString() != null
						&& !blueNums[0].toString().trim().equals("")) {
					dm_blueNums_length = 1;
				}
				long stakeNum = BetStakeNumComputer.dltDTStakeNum(
						dm_redNums_length, tm_redNums.length,
						dm_blueNums_length, tm_blueNums.length);
				long stakeMoney = stakeNum * 2;
				LogUtil.log("胆拖投注 stakeNum", stakeNum + "   dm_redNums_length="
						+ dm_redNums_length + "   tm_redNums.length="
						+ tm_redNums.length + "  dm_blueNums_length="
						+ dm_blueNums_length + "   tm_blueNums.length="
						+ tm_blueNums.length + "   stakeMoney" + stakeMoney);
				String s = num.trim().replace(" ", ",").replace("-", "|");
				if (stakeMoney > 2) {
					betInfo = dt_betHandler_DLT.getStakeContent(s,
							String.valueOf(stakeMoney),
							String.valueOf(stakeNum), ts);
				}

			}

		} else if (lotteryId.equals("23528")) {// 七乐彩
			// Counts the space-separated numbers. Content with no space builds no bet, even though
			// a label is still returned.
			if (tp.equals("1")) {
				ts = "直选投注";
				if (num.contains(" ")) {
					String[] balls = num.split(" ");
					long stakeNum = BetStakeNumComputer
							.qlcZXStakeNum(balls.length);
					long stakeMoney = stakeNum * 2;

					qlc_zx_betHandler = new QLCZXBallBetHandler();
					if (stakeMoney > 0) {
						betInfo = qlc_zx_betHandler.getStakeContent(num,
								String.valueOf(stakeMoney),
								String.valueOf(stakeNum), ts);
					}
				}

			}

		}

		// An empty label becomes one space, and any other label gets " : " appended, so "任选二"
		// returns "任选二 : ".
		ts = ts.equals("") ? " " : ts + " : ";
		LogUtil.log("ts", ts);

		// Every call that yields a bet appends one entry to betInfo_list, the list the continue
		// button resubmits.
		if (betInfo != null) {
			// Inside packageBetNum each bean is appended in list order, so the confirm screen
			// receives the bets in the order the records arrived.
			betInfo_list.add(betInfo);
			LogUtil.log("betInfo_list.size()=", betInfo_list.size() + "");
		}
		// The button appears as soon as one bet exists, except for group orders. An empty list
		// leaves its visibility unchanged.
		if (betInfo_list != null && betInfo_list.size() > 0) {
			if (getIntent().getStringExtra("orderType").toString().equals("3")) {
				continueBtn.setVisibility(View.GONE);
			} else {
				continueBtn.setVisibility(View.VISIBLE);
			}
		}
		return ts;
	}

	/**
	 * Runs after the bet-record request. It only groups the records and starts the draw-number
	 * request; rows are drawn in callback2. On success the progress dialog stays up until then.
	 */
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				// The response sits in listBody's fields, which are read once the request has
				// returned. A null list ends the load with the dialog dismissed and a toast.
				detailedBettingRecords = listBody.getDetailedBettings();
				if (detailedBettingRecords != null) {
					fillDataDetailbet(detailedBettingRecords);
					// Runs after the records are grouped, because fillFinalData walks infoMap once
					// the draw numbers arrive.
					featchHisNum();
				} else {
					dialog.dismiss();
					ToastUtil.showToast(mContext, "返回数据异常,请重试!");
				}
			} else {
				dialog.dismiss();
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}

	};

	/**
	 * Obtained from getInstance rather than constructed here. fatchCurrentdata sets its fields
	 * just before each request, and callback3 reads the result back from it.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	IProtocolCallback callback3 = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			// Re-enables the button and closes the dialog before checking the result, so a failure
			// cannot leave the button dead. On success only the first LotteryStatusInfo is used:
			// its issue becomes the target issue and its last draw content is passed along. An
			// empty result list does nothing at all, with no toast.
			continueBtn.setEnabled(true);
			dialog.dismiss();
			if (isSucceed) {
				{// 当期则跳过去
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					if (infos != null && infos.size() > 0) {

						LotteryStatusInfo info = infos.get(0);
						String current_issue = info.getIssueName();
						String prevNumStr = info.getLastEncashContent();

						Intent intent = new Intent(mContext,
								MakeSureBetActivity.class);
						// The cast passes betInfo_list as a parcelable ArrayList, so
						// LotteryBetInfo must be Parcelable for this extra. The confirm screen
						// opens only when the list is not empty. Otherwise a toast sends the user
						// to the number-picking screen.
						intent.putParcelableArrayListExtra("BET_STAKE_CONTENT",
								(ArrayList) betInfo_list);
						intent.putExtra("BET_ISSUE", current_issue);
						intent.putExtra("BET_LOTTEY_ID", lotteryId);
						intent.putExtra("BET_LOTTEY_NAME",
								lotterName.getText().toString());
						intent.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
						intent.putExtra("SkipType", "UserDetailedBetting");
						if (betInfo_list.size() > 0) {
							startActivity(intent);
						} else {
							ToastUtil.showToast(mContext,
									"数据获取失败，请您到选号界面进行投注！");
						}

					}
				}

			} else {
				ToastUtil.showToast(mContext, "当前期期次获取失败或已暂停销售！");
			}
		}
	};

	/**
	 * The record request body, also obtained from getInstance. fatchLotteryInfoData fills it and
	 * callback reads the records back from it.
	 */
	DetailedBettingRecordBody listBody = DetailedBettingRecordBody
			.getInstance();

	DefHisAwadNumBody hisBody = DefHisAwadNumBody.getInstance();

	/**
	 * Asks for draw numbers starting at the order's first issue, with both the limit and the issue
	 * count set to the number of issues, from offset 1. Issue "100" with totals "3" asks for 3
	 * records from "100". Both values come from the non-group branch of fatchLotteryInfoData.
	 */
	protected void featchHisNum() {
		hisBody.setStartIssue(issue);
		hisBody.setLotteryId(lotteryId);
		hisBody.setLimit(totals);
		hisBody.setIssueNum(totals);
		hisBody.setOffset("1");

		new Thread(new HttpHandler(hisBody, callback2)).start();
	}

	IProtocolCallback callback2 = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			// This dismiss closes the dialog opened before the record request. Code "00" with a
			// list draws rows using the draw numbers. Code "02" draws them all as not drawn. Any
			// other code, or a failed request, draws no rows and shows no message.
			dialog.dismiss();
			if (isSucceed) {
				String retCode = hisBody.getRetCode();
				if ("00".equals(retCode)) {
					defLotteryHisNumInfos = hisBody.getDefLotteryHisNumInfos();
					if (defLotteryHisNumInfos != null) {
						fillFinalData(defLotteryHisNumInfos);
					}
				} else if ("02".equals(retCode)) {
					fillFinalData(null);
				}
			}
		}
	};

	/**
	 * Groups the order's bets by issue. A TreeMap keeps the issue keys in string order for
	 * fillFinalData. Nothing in the shown code clears it.
	 */
	private Map<String, List<TypeAndNumBean>> infoMap = new TreeMap<String, List<TypeAndNumBean>>();
	private List<TypeAndNumBean> contents;

	/**
	 * Turns each record into one TypeAndNumBean and appends it under its issue. Records ("101",
	 * A), ("102", B), ("101", C) give {"101": [A, C], "102": [B]}. Putting the list back after the
	 * add is what stores a newly created list. For an existing list it only writes the same list
	 * again.
	 */
	protected void fillDataDetailbet(List<DetailedBettingRecordBean> dbs) {
		for (DetailedBettingRecordBean db : dbs) {
			String issue = db.getIssue();
			List<TypeAndNumBean> betList = infoMap.get(issue);
			if (betList == null) {
				betList = new ArrayList<TypeAndNumBean>();

			}
			TypeAndNumBean tn = new TypeAndNumBean();

			tn.setNum(db.getBallContent());
			tn.setType(db.getPlayType());
			String scale = db.getScales();
			tn.setSaleType(db.getSaleType());
			tn.setScale(db.getScales());

			// Only play type 9900 of lottery "10401" has its content translated here. packageType
			// expects that translated form and turns it back with BetUtils.str2Int.
			if (lotteryId.equals("10401")) {
				if (db.getPlayType().equals("9900")) {
					tn = packageSSCDXDS(tn);
				}
			}
			betList.add(tn);
			infoMap.put(issue, betList);
		}

	}

	/**
	 * Replaces the digits 2, 1, 5 and 4 with fixed non-digit characters. The order of the replace
	 * calls cannot matter, because no replacement puts a digit back. The bean is changed in place,
	 * and the same object is returned.
	 */
	private TypeAndNumBean packageSSCDXDS(TypeAndNumBean bean) {
		String betNum = bean.getNum();
		betNum = betNum.replace("2", "\u5927").replace("1", "\u5c0f")
				.replace("5", "\u5355").replace("4", "\u53cc");
		bean.setNum(betNum);
		return bean;
	}

	private Spanned packageNum(String numStr) {
		StringBuilder sb = new StringBuilder();
		try {
			// Turns "+" and "-" into "|", so "01,02+07" is shown as "01,02|07". A null argument
			// makes replace throw, and the catch then appends the text "null".
			numStr = numStr.replace("+", "|");
			numStr = numStr.replace("-", "|");
			LogUtil.log("packageNum lotteryId", lotteryId+ "   numStr=" + numStr);
			sb.append(numStr);

		} catch (Exception e) {
			sb.append(numStr);
		}
		// Html.fromHtml makes any markup in the draw content render as styled text instead of
		// appearing literally.
		Spanned spanned = Html.fromHtml(sb.toString());
		return spanned;
	}

	/**
	 * Appends the issue suffix from string resources, so "101" is shown as "101" followed by that
	 * suffix.
	 */
	private String packageIssue(String issue) {
		StringBuffer sb = new StringBuffer();
		sb.append(issue);
		sb.append(mContext.getResources().getString(R.string.qi));
		return sb.toString();
	}

	/**
	 * Maps an issue name to its draw content for fillFinalData. A LinkedHashMap keeps insertion
	 * order, but lookups go by key only.
	 */
	Map<String, String> hisMap = new LinkedHashMap<String, String>();

	/**
	 * Each of the first three comma parts is one position, and its length is its digit count, so
	 * "12,3,45" passes 2, 1 and 2. Sets the betInfo field as well as returning it. Null or empty
	 * input, or a stake count of 0, returns null.
	 */
	public LotteryBetInfo zx(String num, String ts) {
		if (num != null && !num.equals("")) {
			// Content with fewer than three comma parts throws ArrayIndexOutOfBoundsException at
			// the next line.
			String[] nums = num.split(",");
			long stakeNum = BetStakeNumComputer.d3ZxStakeNum(
					nums[0].length(),
					nums[1].length(), nums[2].length());
			long stakeMoney = stakeNum * 2;
			d3_zx_betHandler = new D3ZXBallBetHandler();
			betInfo = stakeMoney > 0 ? d3_zx_betHandler.getStakeContent(num,
					String.valueOf(stakeMoney),
					String.valueOf(stakeNum), ts) : null;
			return betInfo;
		}
		return null;
	}

	/**
	 * The whole trimmed string is the sum selection given to the computer, so no comma is needed.
	 * Null or empty input, or a stake count of 0, returns null.
	 */
	public LotteryBetInfo hz(String num, String ts) {
		if (num != null && !num.equals("")) {
			long stakeNum = BetStakeNumComputer.d3zxhzStakeNum(num.trim());
			long stakeMoney = stakeNum * 2;
			d3_zxhz_betHandler = new D3ZXHZBallBetHandler();
			// Unlike zshz and zlhz, this passes num to the handler untrimmed, though the count was
			// worked out from the trimmed string.
			betInfo = stakeMoney > 0 ? d3_zxhz_betHandler.getStakeContent(num,
					String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
			return betInfo;
		}
		return null;

	}

	/**
	 * Needs at least one comma. The count of comma parts is the group-three stake input, so
	 * "1,3,5" passes 3. The handler gets the trimmed content, and the result is stored in betInfo
	 * as well as returned. No comma, or a stake count of 0, gives null.
	 */
	public LotteryBetInfo zsfs(String num, String ts) {
		if (num != null && !num.equals("") && num.contains(",")) {
			String[] balls = num.split(",");
			long stakeNum = BetStakeNumComputer
					.d3z3fsStakeNum(balls.length);
			long stakeMoney = stakeNum * 2;
			d3_z3fs_betHandler = new D3Z3FSBallBetHandler();
			betInfo = stakeMoney > 0 ? d3_z3fs_betHandler.getStakeContent(num.trim(),
					String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
			return betInfo;
		}
		return null;

	}

	/**
	 * The trimmed string goes to the computer as one sum selection. Null or empty input, or a stake
	 * count of 0, returns null.
	 */
	public LotteryBetInfo zshz(String num, String ts) {
		if (num != null && !num.equals("")) {
			long stakeNum = BetStakeNumComputer.d3z3hzStakeNum(num.trim());
			long stakeMoney = stakeNum * 2;
			d3_z3hz_betHandler = new D3Z3HZBallBetHandler();
			betInfo = stakeMoney > 0 ? d3_z3hz_betHandler.getStakeContent(num.trim(),
					String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
			return betInfo;
		}
		return null;

	}

	/**
	 * The trimmed string goes to the computer as one sum selection. Null or empty input, or a stake
	 * count of 0, returns null.
	 */
	public LotteryBetInfo zlhz(String num, String ts) {
		if (num != null && !num.equals("")) {
			long stakeNum = BetStakeNumComputer.d3z6hzStakeNum(num.trim());
			long stakeMoney = stakeNum * 2;
			d3_z6hz_betHandler = new D3Z6HZBallBetHandler();
			betInfo = stakeMoney > 0 ? d3_z6hz_betHandler.getStakeContent(num.trim(),
					String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
			return betInfo;
		}
		return null;

	}

	/**
	 * Same shape as zsfs but counts for group six, so "1,2,3,4" passes 4 to d3z6fsStakeNum. No
	 * comma, or a stake count of 0, gives null and leaves no bet for betInfo_list.
	 */
	public LotteryBetInfo zlfs(String num, String ts) {
		if (num != null && !num.equals("") && num.contains(",")) {
			String[] balls = num.split(",");
			long stakeNum = BetStakeNumComputer
					.d3z6fsStakeNum(balls.length);
			long stakeMoney = stakeNum * 2;
			d3_z6fs_betHandler = new D3Z6FSBallBetHandler();
			betInfo = stakeMoney > 0 ? d3_z6fs_betHandler.getStakeContent(num.trim(),
					String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
			return betInfo;
		}
		return null;

	}

}
