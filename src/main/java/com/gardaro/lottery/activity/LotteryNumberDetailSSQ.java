/*
 * Shows the result of one lottery issue: the drawn numbers as coloured ball views, a date-time
 * line, and for most lottery ids a prize table inflated into a scroll view, plus a share action
 * and a button that leads to that lottery's betting screen. onCreate binds the fixed views, then
 * getData reads the LotteryStatusInfo, "tag" and "key" extras and picks a path. For the ids 23009,
 * D11 and 10401 the balls come straight from the status info through initKuaikai. For other ids a
 * detail request fills mLotteryDetailBean, and initBallView renders it. When "key" is present, a
 * list request first stores the latest issue in the shared issue field and then continues down the
 * same two paths.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.lotterybet.C115BetActivity;
import com.gardaro.lottery.activity.lotterybet.D3BetActivity;
import com.gardaro.lottery.activity.lotterybet.DLTBetActivity;
import com.gardaro.lottery.activity.lotterybet.P3BetActivity;
import com.gardaro.lottery.activity.lotterybet.P5BetActivity;
import com.gardaro.lottery.activity.lotterybet.QLCBetActivity;
import com.gardaro.lottery.activity.lotterybet.QXCBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSCBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSLBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.activity.lotterybet.SYDJBetActivity;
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
 * The activity is its own click listener: onClick dispatches on view id for the back, share and
 * go-to-bet views registered in initView.
 */
public class LotteryNumberDetailSSQ extends Activity implements OnClickListener{
	private Context mContext;
	private RadioGroup mRadioGroup;
	/** 双色球 **/
	private TextView tvIssueMore,tvIssueName,tvTime, tvLotteryName,tvLottery_go,tvShare;
	private ImageView lotteryImg;
	private ScrollView mScrollView ;
	  /**
	   * One LayoutParams instance is reused by every ball from makeRedBall and makeBlueBall, so
	   * changing it changes all balls; onCreate sets its 2-pixel margins before any ball can be
	   * built.
	   */
	  LayoutParams lp=new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private ImageView backBtn;
	private LinearLayout ballView;
	/**
	 * Prefix labels placed before the red and blue numbers in the share text; only the 01 and
	 * 23529 branches of initBallView set them, so for other ids they stay null and the share text
	 * carries no labels.
	 */
	private String ball_tag1;
	private String ball_tag2;
	/**
	 * These fields are rebound each time a prize table is inflated, so they point into whichever
	 * table was filled last; tvCurrentSell stays null when no table was filled, and the share
	 * action checks for that.
	 */
	private TextView tvCurrentSell, tvWinStakeNum1, tvWinStakeNum2,
	tvWinStakeNum3, tvPerStakeMoney1, tvPerStakeMoney2,
	tvPerStakeMoney3;
    private TextView tvCurrentPrize,tvPerStakeMoney4, tvWinStakeNum4,tvPerStakeMoney5, tvWinStakeNum5,tvPerStakeMoney6, tvWinStakeNum6;
    /**
     * Passed in as the serializable "info" extra and dereferenced in getData without a null check,
     * so callers must supply it; callback1 also writes the latest draw content into it.
     */
    private LotteryStatusInfo statusInfo=null;
	/**
	 * Created only for lottery ids outside 23009, D11 and 10401, so it stays null on the quick
	 * path, and code reachable from that path checks for null before dismissing it.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Betting screen intent chosen by lottery id in initKuaikai or initBallView; onClick starts it
	 * only when no "key" extra was given and one was chosen.
	 */
	private Intent intent_go=null;
	/**
	 * Top bar that getData makes visible only when a "tag" extra is present.
	 */
	public RelativeLayout mRelativeLayout;
	/**
	 * When non-null, getData shows the back button and top bar and hides the go-to-bet button.
	 */
	private String tag = null;
	/**
	 * When non-null, the current issue is fetched before anything is rendered, and the go-to-bet
	 * button finishes this activity instead of opening a betting screen.
	 */
	private String key=null;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; Android rejects feature
		// requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.lotterynumberdetailssq);
		mContext=this;
		// Set here so the shared ball LayoutParams already carry their margins when getData builds
		// the first ball.
		lp.setMargins(2, 2, 2, 2);
		// Has to run before getData, because getData and every method it reaches write into the
		// views bound by init.
		init();
		getData();
	}
	
	@SuppressLint("ParserError") private void getData() {
		statusInfo=(LotteryStatusInfo) getIntent().getSerializableExtra("info");
		tag=getIntent().getStringExtra("tag");
		key=getIntent().getStringExtra("key");
		// The ids 23009, D11 and 10401 render without a progress dialog, straight from the status
		// info, unless a "key" asks for the current issue first.
		if (!CommonUtil.isEmpty(statusInfo.getLotteryId())&&(statusInfo.getLotteryId().equals("23009")||statusInfo.getLotteryId().equals("D11")||statusInfo.getLotteryId().equals("10401"))) {
			if (key!=null) {
				fatchCurrentdata();
			}else {
				initKuaikai();
			}
		}else {
			// All other ids block the screen with a dialog; callback dismisses it when the detail
			// request returns, and fetchData or callback1 dismiss it when a request cannot start
			// or returns no data.
			dialog = new CustomProgressDialog(mContext, "数据获取中……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			if (key!=null) {
				fatchCurrentdata();
			}else {
				// Without a key, the issue to request is taken from the status info inside
				// fetchData.
				fetchData();
			}
		}
		
		// With a "tag" extra the screen uses its own back button and title bar, and the go-to-bet
		// button is hidden.
		if (tag!=null) {
			backBtn.setVisibility(View.VISIBLE);
			mRelativeLayout.setVisibility(View.VISIBLE);
			tvLottery_go.setVisibility(View.GONE);
			// StringMapping turns the lottery id into a string resource id, so the title is set
			// from that resource first and then read back so that a fixed suffix can be appended
			// on the next line.
			tvIssueMore.setText(StringMapping.getValue(statusInfo.getLotteryId()).intValue());
			tvIssueMore.setText(tvIssueMore.getText().toString()+"开奖详情");
		}
	}
	/**
	 * Shared between the request and render steps: callback1 stores the latest issue here,
	 * fetchData sends it with the detail request, and both render methods show it. fetchData
	 * overwrites it only when no "key" is given, so with a key the value from callback1 is kept.
	 */
	String issue="";
	/**
	 * Renders ids 23009, D11 and 10401 from statusInfo alone, with no detail request. It picks the
	 * title, betting intent, icon and prize table, then adds one red ball per drawn number. Any
	 * other id leaves only the issue shown and an empty time line.
	 */
	private void initKuaikai() {
		String lotteryId=statusInfo.getLotteryId();
		String lastEncashContent=statusInfo.getLastEncashContent();
		
		// The time line is cleared first and refilled only with the wei_kj string when there is no
		// draw content; this path never shows a date-time.
		tvTime.setText("");
		
		// issue is non-empty only after callback1 stored the latest issue, and in that case it
		// takes precedence over statusInfo's last issue.
		if (!CommonUtil.isEmpty(issue)) {
			tvIssueName.setText(issue);
		}else if (!CommonUtil.isEmpty(statusInfo.getLastIssue())) {
			tvIssueName.setText(statusInfo.getLastIssue());
		}
		if(lotteryId.equals("23009")){
			tvLotteryName.setText(R.string.dlc);
			initSy(lotteryId);
			intent_go=new Intent(mContext, C115BetActivity.class);
			lotteryImg.setBackgroundResource(R.drawable.his_lottery_syw);
			tvLottery_go.setText("去"+getResources().getString(R.string.dlc)+"投注");
			if (CommonUtil.isEmpty(lastEncashContent)) {
				tvTime.setText(getResources().getString(R.string.wei_kj));
			}else  {
				String[] rebNums;
				// Only the part before the first "|" holds the numbers: for example "01,05,09|x"
				// gives the balls 01, 05 and 09, while content without "|" is split on commas as a
				// whole. The two branches below follow the same rule.
				if (lastEncashContent.contains("|")) {
					rebNums = lastEncashContent.split("\\|")[0].split(",");
				}else {
					rebNums = lastEncashContent.split(",");
				}
				for (int i = 0; i < rebNums.length; i++) {
					ballView.addView(makeRedBall(rebNums[i]));
				}
			}
		}else if(lotteryId.equals("D11")){
			tvLotteryName.setText(R.string.syydj);
			intent_go=new Intent(mContext, SYDJBetActivity.class);
			lotteryImg.setBackgroundResource(R.drawable.his_lottery_syy);
			tvLottery_go.setText("去"+getResources().getString(R.string.syydj)+"投注");
			initSy(lotteryId);
			if (CommonUtil.isEmpty(lastEncashContent)) {
				tvTime.setText(getResources().getString(R.string.wei_kj));
			} else {
				String[] rebNums ;
				if (lastEncashContent.contains("|")) {
					rebNums = lastEncashContent.split("\\|")[0].split(",");
				}else {
					rebNums = lastEncashContent.split(",");
				}
				for (int i = 0; i < rebNums.length; i++) {
					ballView.addView(makeRedBall(rebNums[i]));
				}
			}
		}else if(lotteryId.equals("10401")){
			tvLotteryName.setText(R.string.ssc);
			intent_go=new Intent(mContext, SSCBetActivity.class);
			lotteryImg.setBackgroundResource(R.drawable.his_lottery_ssc);
			tvLottery_go.setText("去"+getResources().getString(R.string.ssc)+"投注");
			// initSsc only inflates its table; no prize figures are filled in on this path.
			initSsc();
			if (CommonUtil.isEmpty(lastEncashContent)) {
				tvTime.setText(getResources().getString(R.string.wei_kj));
			} else {
				String[] rebNums ;
				if (lastEncashContent.contains("|")) {
					rebNums = lastEncashContent.split("\\|")[0].split(",");
				}else {
					rebNums = lastEncashContent.split(",");
				}
				for (int i = 0; i < rebNums.length; i++) {
					ballView.addView(makeRedBall(rebNums[i]));
				}
			}
		}
	
	
	}
	
	/**
	 * Requests the current state of this one lottery through lotteryInfoBody1, and callback1
	 * continues from there. Without a network connection it only shows a toast, so nothing is
	 * rendered.
	 */
	private void fatchCurrentdata() {
		if (NetUtil.checkNet(mContext)) {
				lotteryInfoBody1.setLotteryType(statusInfo.getLotteryId());
				lotteryInfoBody1.setIsToghter("f");
			new HttpHandler(lotteryInfoBody1, callback1).start();
		} else {
			ToastUtil.showToast(mContext, "请检查您的网络");
			// the progress dialog is not created for the quick-draw lotteries
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Requests the full draw details for issue and statusInfo's lottery id, and callback renders
	 * the result. It is reached from getData or callback1 only for ids outside 23009, D11 and
	 * 10401, so the dialog already exists when it is dismissed here.
	 */
	private void fetchData() {
		if (NetUtil.checkNet(mContext)) {			
			
			if (key==null) {
				// A "getLastIssue" extra selects the status info's last issue instead of its
				// current issue name.
				if (getIntent().getStringExtra("getLastIssue")!=null) {
					issue=statusInfo.getLastIssue();
				}else {
					issue=statusInfo.getIssueName();
				}
			}
			LogUtil.log("issue", issue);
				mLotteryDetailBody.setIssueName(issue);
				mLotteryDetailBody.setLotteryId(statusInfo.getLotteryId());
			new HttpHandler(mLotteryDetailBody, callback).start();
		} else {
			ToastUtil.showToast(mContext, "请检查您的网络");
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	/**
	 * Only delegates to initView.
	 */
	private void init() {
		initView();
	}
	
	/**
	 * Binds the fixed views of the layout and registers this activity for the three clickable
	 * ones; prize table views are bound later, once per inflated table.
	 */
	private void initView() {
		tvIssueMore = (TextView) findViewById(R.id.lotterynumberdetailssq_issueMore);
		tvIssueName = (TextView) findViewById(R.id.lotterynumberdetailssq_issueName);
		tvLotteryName = (TextView) findViewById(R.id.lotterynumberdetailssq_lotteryName);
		tvLottery_go = (TextView) findViewById(R.id.lotterynumberdetailssq_lottery_go);
		tvTime=(TextView) findViewById(R.id.lotterynumberdetailssq_time);
		lotteryImg= (ImageView) findViewById(R.id.lotterynumberdetailssq_lotteryImage);
		backBtn = (ImageView) findViewById(R.id.back_button);
		ballView= (LinearLayout) findViewById(R.id.lotterynumberdetailssq_ballview);
		mScrollView= (ScrollView) findViewById(R.id.lotterynumberdetailssq_ScrollView);
		tvShare = (TextView) findViewById(R.id.share_groupbuycase);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.lotterynumberdetailssq_RelativeLayout_top);
		tvLottery_go.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}
	
	
	
	
	/**
	 * Renders the detail result. It chooses title, betting intent, icon and prize table by lottery
	 * id, then adds red and blue balls parsed from the draw content. With a null bean
	 * lastEncashContent stays null, so the table shows without figures and the time line shows the
	 * wei_kj string. Any exception, for example a null blue field in the 01 or 23529 branch, keeps
	 * the balls added so far and clears the time line.
	 */
	private void initBallView() {		
		try {
			String lotteryId=statusInfo.getLotteryId();
			// Defaults to the bean's red field; several branches replace it with
			// getEncashRedContent, so which field a lottery reads is decided per branch.
			String lastEncashContent=null;
			if (mLotteryDetailBean!=null) {
				lastEncashContent=mLotteryDetailBean.getRed();
				LogUtil.log("  ","开奖时间："+mLotteryDetailBean.getDateTime());
				// Set before the branches, so branches with empty content overwrite it with the
				// wei_kj string.
				tvTime.setText("开奖时间："+mLotteryDetailBean.getDateTime());
			}
			tvIssueName.setText(issue);
			// For 01, red and blue come from separate space-separated fields: red "03 11 19 22 27
			// 30" and blue "08" give six red balls followed by one blue ball.
			if(lotteryId.equals("01")){
				tvLotteryName.setText(R.string.ssq);
				ball_tag1="红球：";
				ball_tag2="篮球：";
				intent_go=new Intent(mContext, SSQBetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_ssq);
				tvLottery_go.setText("去"+getResources().getString(R.string.ssq)+"投注");
				initSsqView();
				if (!CommonUtil.isEmpty(lastEncashContent)) {
					// The blue field is read only when red content is present; an exception here
					// is caught at the end of the method.
					String[] rebNums =lastEncashContent.split(" ");
					String[]  blueNums =mLotteryDetailBean.getBlue().split(" ");
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
					for (int i = 0; i < blueNums.length; i++) {
						ballView.addView(makeBlueBall(blueNums[i]));
					}
				}else {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				}
			}else if(lotteryId.equals("02")){
				tvLotteryName.setText(R.string.ssl);
				intent_go=new Intent(mContext, SSLBetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_ssl);
				tvLottery_go.setText("去"+getResources().getString(R.string.ssl)+"投注");
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				} else {
					// For 02 the red field is cut at the first "|" and split on spaces, so "1 2
					// 3|x" gives the balls 1, 2 and 3.
					String[] rebNums =lastEncashContent.split("\\|")[0].split(" ");
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
				}
			}else if(lotteryId.equals("05")){
				tvLotteryName.setText(R.string.d3);
				intent_go=new Intent(mContext, D3BetActivity.class);
				if (mLotteryDetailBean!=null) {
					lastEncashContent=mLotteryDetailBean.getEncashRedContent();
				}
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_fc3d);
				tvLottery_go.setText("去"+getResources().getString(R.string.d3)+"投注");
				// The ids 05, 33 and 35 all use the table from init3DView, which trims it for 35.
				init3DView();
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				} else {
					String[] rebNums =lastEncashContent.split(" ");
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
				}
			}else if(lotteryId.equals("23528")){
				tvLotteryName.setText(R.string.qlc);
				intent_go=new Intent(mContext, QLCBetActivity.class);
				if (mLotteryDetailBean!=null) {
					lastEncashContent=mLotteryDetailBean.getEncashRedContent();
				}
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_qlc);
				tvLottery_go.setText("去"+getResources().getString(R.string.qlc)+"投注");
				initQlcView();
				if (!CommonUtil.isEmpty(lastEncashContent)) {
					// For 23528 a "+" sets off the last number. Replacing it with a space lets one
					// split yield every number, and the last token is drawn blue: "01 05 09 12 20
					// 25 28+16" gives seven red balls and a blue 16.
					if (lastEncashContent.contains("+"))
						lastEncashContent=lastEncashContent.replace("+", " ");
					String[] rebNums =lastEncashContent.split(" ");
						for (int i = 0; i < rebNums.length-1; i++) {
							ballView.addView(makeRedBall(rebNums[i]));
						}
					ballView.addView(makeBlueBall(rebNums[rebNums.length-1]));
				}else {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				}
			}else if(lotteryId.equals("33")){
				if (mLotteryDetailBean!=null) {
					lastEncashContent=mLotteryDetailBean.getEncashRedContent();
				}
				tvLotteryName.setText(R.string.p3);
				intent_go=new Intent(mContext, P3BetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_pl3);
				tvLottery_go.setText("去"+getResources().getString(R.string.p3)+"投注");
				init3DView();
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				} else {
					String[] rebNums ;
					// For 33 and 35, content with a "|" is cut there and split on commas;
					// otherwise it is split on spaces.
					if (lastEncashContent.contains("|")) {
						rebNums = lastEncashContent.split("\\|")[0].split(",");
					}else {
						rebNums = lastEncashContent.split(" ");
					}
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
				}
			}else if(lotteryId.equals("35")){
				if (mLotteryDetailBean!=null) {
					lastEncashContent=mLotteryDetailBean.getEncashRedContent();
				}
				tvLotteryName.setText(R.string.p5);
				intent_go=new Intent(mContext, P5BetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_pl5);
				tvLottery_go.setText("去"+getResources().getString(R.string.p5)+"投注");
				init3DView();
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				} else {
					String[] rebNums ;
					if (lastEncashContent.contains("|")) {
						rebNums = lastEncashContent.split("\\|")[0].split(",");
					}else {
						rebNums = lastEncashContent.split(" ");
					}
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
				}
				
			}else if(lotteryId.equals("10022")){
				if (mLotteryDetailBean!=null) {
					lastEncashContent=mLotteryDetailBean.getEncashRedContent();
				}
				tvLotteryName.setText(R.string.qxc);
				intent_go=new Intent(mContext, QXCBetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_qxc);
				tvLottery_go.setText("去"+getResources().getString(R.string.qxc)+"投注");
				initSsqView();
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				} else {
					// For 10022 each character becomes a ball: spaces are removed and every
					// remaining character is drawn, so "1 2 3 4 5 6 7" gives seven balls and any
					// multi-digit token would appear as separate digits.
					lastEncashContent= lastEncashContent.replaceAll(" ", "");
					for (int i = 0; i < lastEncashContent.length(); i++) {
						ballView.addView(makeRedBall(lastEncashContent.substring(i, i+1)));
					}
				}
			}else if(lotteryId.equals("23529")){
				if (mLotteryDetailBean!=null) {
					lastEncashContent=mLotteryDetailBean.getRed();
				}
				tvLotteryName.setText(R.string.dlt);
				// 23529 uses the same two-field layout as 01 and also sets its own share labels.
				ball_tag1="前区：";
				ball_tag2="后区：";
				intent_go=new Intent(mContext, DLTBetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_dlt);
				tvLottery_go.setText("去"+getResources().getString(R.string.dlt)+"投注");
				initDltView();
				if (!CommonUtil.isEmpty(lastEncashContent)) {
					String[] rebNums =lastEncashContent.split(" ");
					String[]  blueNums =mLotteryDetailBean.getBlue().split(" ");
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
					for (int i = 0; i < blueNums.length; i++) {
						ballView.addView(makeBlueBall(blueNums[i]));
					}
				}else {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				}
			}else if(lotteryId.equals("23009")){
				tvLotteryName.setText(R.string.dlc);
				initSy(lotteryId);
				intent_go=new Intent(mContext, C115BetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_syw);
				tvLottery_go.setText("去"+getResources().getString(R.string.dlc)+"投注");
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				}else  {
					String[] rebNums = lastEncashContent.split("\\|")[0].split(",");
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
				}
			}else if(lotteryId.equals("D11")){
				tvLotteryName.setText(R.string.syydj);
				intent_go=new Intent(mContext, SYDJBetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_syy);
				tvLottery_go.setText("去"+getResources().getString(R.string.syydj)+"投注");
				initSy(lotteryId);
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				} else {
					String[] rebNums = lastEncashContent.split("\\|")[0].split(",");
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
				}
			}else if(lotteryId.equals("10401")){
				tvLotteryName.setText(R.string.ssc);
				intent_go=new Intent(mContext, SSCBetActivity.class);
				lotteryImg.setBackgroundResource(R.drawable.his_lottery_ssc);
				tvLottery_go.setText("去"+getResources().getString(R.string.ssc)+"投注");
				initSsc();
				if (CommonUtil.isEmpty(lastEncashContent)) {
					tvTime.setText(getResources().getString(R.string.wei_kj));
				} else {
					String[] rebNums = lastEncashContent.split("\\|")[0].split(",");
					for (int i = 0; i < rebNums.length; i++) {
						ballView.addView(makeRedBall(rebNums[i]));
					}
				}
			}
		} catch (Exception e) {
			// Clears the time line so a failed render does not show a date-time next to an
			// incomplete row of balls; balls added before the exception stay.
			tvTime.setText("");
		}
	}
	/**
	 * Inflates the prize table used by 23009 and D11 and sets only its title: id 23009 gets
	 * syxw_prize and any other id gets syydj_prize.
	 */
	private void initSy(String id) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.lotterynumber_syydjtable, null);
		TextView tv=(TextView) v.findViewById(R.id.TextView_top_title);
		if (id.equals("23009")) {
			tv.setText(R.string.syxw_prize);
		}else {
			tv.setText(R.string.syydj_prize);
		}
		mScrollView.addView(v);
	}
	private void initSsc() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.lotterynumber_ssctable, null);
		mScrollView.addView(v);
	}
	/**
	 * Table for 23529, filled only when the bean has a sales figure: eight tiers plus a second set
	 * of views with the _zj suffix. All lookups share one try block, so an exception stops at the
	 * failing field and shows a toast, and the partly filled table is still added.
	 */
	private void initDltView() {
		View v =LayoutInflater.from(mContext).inflate(R.layout.lotterynumber_dlttable, null);
		if (mLotteryDetailBean!=null&&mLotteryDetailBean.getSaleMoney()!=null) {
			try {
				tvCurrentSell = (TextView) v.findViewById(R.id.lotterynumberdetailssq_CurrentSell);
				tvCurrentSell.setText(mLotteryDetailBean.getSaleMoney());
				tvCurrentPrize = (TextView) v.findViewById(R.id.lotterynumberdetailssq_CurrentPrize);
				tvCurrentPrize.setText(mLotteryDetailBean.getPoolMoney());
				
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum1)).setText(mLotteryDetailBean.getOneSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum2)).setText(mLotteryDetailBean.getTwoSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum3)).setText(mLotteryDetailBean.getThreeSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum4)).setText(mLotteryDetailBean.getFourSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum5)).setText(mLotteryDetailBean.getFiveSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum6)).setText(mLotteryDetailBean.getSixSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney1)).setText(mLotteryDetailBean.getOneMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney2)).setText(mLotteryDetailBean.getTwoMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney3)).setText(mLotteryDetailBean.getThreeMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney4)).setText(mLotteryDetailBean.getFourMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney5)).setText(mLotteryDetailBean.getFiveMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney6)).setText(mLotteryDetailBean.getSixMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney7)).setText(mLotteryDetailBean.getSevenMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum7)).setText(mLotteryDetailBean.getSevenSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney8)).setText(mLotteryDetailBean.getEightMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum8)).setText(mLotteryDetailBean.getEightSum());
				
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum1_zj)).setText(mLotteryDetailBean.getZjOneSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum2_zj)).setText(mLotteryDetailBean.getZjTwoSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum3_zj)).setText(mLotteryDetailBean.getZjThreeSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum4_zj)).setText(mLotteryDetailBean.getZjFourSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum5_zj)).setText(mLotteryDetailBean.getZjFiveSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum6_zj)).setText(mLotteryDetailBean.getZjSixSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney1_zj)).setText(mLotteryDetailBean.getZjOneMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney2_zj)).setText(mLotteryDetailBean.getZjTwoMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney3_zj)).setText(mLotteryDetailBean.getZjThreeMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney4_zj)).setText(mLotteryDetailBean.getZjFourMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney5_zj)).setText(mLotteryDetailBean.getZjFiveMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney6_zj)).setText(mLotteryDetailBean.getZjSixMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney7_zj)).setText(mLotteryDetailBean.getZjSevenMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum7_zj)).setText(mLotteryDetailBean.getZjSevenSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney8_zj)).setText(mLotteryDetailBean.getZjEightMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum8_zj)).setText(mLotteryDetailBean.getZjEightSum());
			} catch (Exception e) {
				ToastUtil.showToast(mContext, "数据有异常！");
			}
			
		}
		// Clearing first keeps the scroll view at one child, since a ScrollView accepts only one
		// direct child.
		if (mScrollView!=null) {
			mScrollView.removeAllViews();
		}
		mScrollView.addView(v);
	}
	/**
	 * Table shared by 05, 33 and 35, showing sales and three tiers. Unlike the other tables it is
	 * filled whenever the bean exists, without requiring a sales figure.
	 */
	private void init3DView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.lotterynumber_3dtable, null);
		if (mLotteryDetailBean!=null) {
			try {
				tvCurrentSell = (TextView) v.findViewById(R.id.lotterynumberdetailssq_CurrentSell);
				tvWinStakeNum1 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum1);
				tvWinStakeNum2 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum2);
				tvWinStakeNum3 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum3);
				tvPerStakeMoney1 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney1);
				tvPerStakeMoney2 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney2);
				tvPerStakeMoney3 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney3);
				// For 35 only the first tier is used: rows two and three are hidden, and row one
				// gets the lottery_bot_left_bg and lottery_bot_right_bg backgrounds in their
				// place.
				if ("35".equals(statusInfo.getLotteryId())) {
					TextView tvWin1left=(TextView) v.findViewById(R.id.lotterynumberdetailssq_Win1left);
					TextView tvWin2left=(TextView) v.findViewById(R.id.lotterynumberdetailssq_Win2left);
					TextView tvWin3left=(TextView) v.findViewById(R.id.lotterynumberdetailssq_Win3left);
					tvPerStakeMoney2.setVisibility(View.GONE);
					tvPerStakeMoney3.setVisibility(View.GONE);
					tvWinStakeNum2.setVisibility(View.GONE);
					tvWinStakeNum3.setVisibility(View.GONE);
					tvWin2left.setVisibility(View.GONE);
					tvWin3left.setVisibility(View.GONE);
					tvWin1left.setBackgroundResource(R.drawable.lottery_bot_left_bg);
					tvPerStakeMoney1.setBackgroundResource(R.drawable.lottery_bot_right_bg);
				}
				tvCurrentSell.setText(mLotteryDetailBean.getSaleMoney());
				tvWinStakeNum1.setText(mLotteryDetailBean.getOneSum());
				tvWinStakeNum2.setText(mLotteryDetailBean.getTwoSum());
				tvWinStakeNum3.setText(mLotteryDetailBean.getThreeSum());
				tvPerStakeMoney1.setText(mLotteryDetailBean.getOneMoney());
				tvPerStakeMoney2.setText(mLotteryDetailBean.getTwoMoney());
				tvPerStakeMoney3.setText(mLotteryDetailBean.getThreeMoney());
			} catch (Exception e) {
				ToastUtil.showToast(mContext, "数据有异常！");
			}
		}
		if (mScrollView!=null) {
			mScrollView.removeAllViews();
		}
		mScrollView.addView(v);
	}
	/**
	 * Table for 23528 with sales, pool and seven tiers, filled only when the bean has a sales
	 * figure; an exception shows a toast and keeps the partly filled table.
	 */
	private void initQlcView() {
		View v =LayoutInflater.from(mContext).inflate(R.layout.lotterynumber_qlctable, null);
		if (mLotteryDetailBean!=null&&mLotteryDetailBean.getSaleMoney()!=null) {
			try {
				tvCurrentSell = (TextView) v.findViewById(R.id.lotterynumberdetailssq_CurrentSell);
				tvCurrentSell.setText(mLotteryDetailBean.getSaleMoney());
				tvCurrentPrize = (TextView) v.findViewById(R.id.lotterynumberdetailssq_CurrentPrize);
				tvCurrentPrize.setText(mLotteryDetailBean.getPoolMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum1)).setText(mLotteryDetailBean.getOneSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum2)).setText(mLotteryDetailBean.getTwoSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum3)).setText(mLotteryDetailBean.getThreeSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum4)).setText(mLotteryDetailBean.getFourSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum5)).setText(mLotteryDetailBean.getFiveSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum6)).setText(mLotteryDetailBean.getSixSum());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney1)).setText(mLotteryDetailBean.getOneMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney2)).setText(mLotteryDetailBean.getTwoMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney3)).setText(mLotteryDetailBean.getThreeMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney4)).setText(mLotteryDetailBean.getFourMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney5)).setText(mLotteryDetailBean.getFiveMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney6)).setText(mLotteryDetailBean.getSixMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney7)).setText(mLotteryDetailBean.getSevenMoney());
				((TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum7)).setText(mLotteryDetailBean.getSevenSum());

			} catch (Exception e) {
				ToastUtil.showToast(mContext, "数据有异常！");
			}
		}
		if (mScrollView!=null) {
			mScrollView.removeAllViews();
		}
		mScrollView.addView(v);
	}

	/**
	 * Table for 01 and 10022 with six tiers. It binds the fields first and only then lets initData
	 * copy the values, because initData writes through these fields.
	 */
	private void initSsqView() {
		View v =LayoutInflater.from(mContext).inflate(R.layout.lotterynumber_ssqtable, null);
		if (mLotteryDetailBean!=null&&mLotteryDetailBean.getSaleMoney()!=null) {
			try {
				
				tvCurrentSell = (TextView) v.findViewById(R.id.lotterynumberdetailssq_CurrentSell);
				tvCurrentPrize = (TextView) v.findViewById(R.id.lotterynumberdetailssq_CurrentPrize);
				tvWinStakeNum1 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum1);
				tvWinStakeNum2 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum2);
				tvWinStakeNum3 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum3);
				tvWinStakeNum4 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum4);
				tvWinStakeNum5 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum5);
				tvWinStakeNum6 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_WinStakeNum6);
				tvPerStakeMoney1 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney1);
				tvPerStakeMoney2 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney2);
				tvPerStakeMoney3 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney3);
				tvPerStakeMoney4 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney4);
				tvPerStakeMoney5 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney5);
				tvPerStakeMoney6 = (TextView) v.findViewById(R.id.lotterynumberdetailssq_PerStakeMoney6);
				initData();

			} catch (Exception e) {
				ToastUtil.showToast(mContext, "数据有异常！");
			}
		}
		if (mScrollView!=null) {
			mScrollView.removeAllViews();
		}
		mScrollView.addView(v);
	}

	/**
	 * Copies bean values into the fields bound by initSsqView and repeats that method's guard, so
	 * with no bean or no sales figure it changes nothing.
	 */
	private void initData() {
		if (mLotteryDetailBean!=null&&mLotteryDetailBean.getSaleMoney()!=null) {
			tvCurrentSell.setText(mLotteryDetailBean.getSaleMoney());
			tvCurrentPrize.setText(mLotteryDetailBean.getPoolMoney());
			tvWinStakeNum1.setText(mLotteryDetailBean.getOneSum());
			tvWinStakeNum2.setText(mLotteryDetailBean.getTwoSum());
			tvWinStakeNum3.setText(mLotteryDetailBean.getThreeSum());
			tvWinStakeNum4.setText(mLotteryDetailBean.getFourSum());
			tvWinStakeNum5.setText(mLotteryDetailBean.getFiveSum());
			tvWinStakeNum6.setText(mLotteryDetailBean.getSixSum());
			tvPerStakeMoney1.setText(mLotteryDetailBean.getOneMoney());
			tvPerStakeMoney2.setText(mLotteryDetailBean.getTwoMoney());
			tvPerStakeMoney3.setText(mLotteryDetailBean.getThreeMoney());
			tvPerStakeMoney4.setText(mLotteryDetailBean.getFourMoney());
			tvPerStakeMoney5.setText(mLotteryDetailBean.getFiveMoney());
			tvPerStakeMoney6.setText(mLotteryDetailBean.getSixMoney());
		}
	}

	/**
	 * Dismissing before super.onDestroy keeps a visible dialog from remaining attached to the
	 * window of a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Filled by callback from the detail response and null until then; read by initBallView, the
	 * table methods and the share action.
	 */
	private LotteryDetailBean mLotteryDetailBean;
	private LotteryDetailBody mLotteryDetailBody = new LotteryDetailBody();
	/**
	 * Result of fetchData. The dialog is dismissed first in every case. With return code "00" the
	 * bean is taken from the body and rendered if present; if the body holds no bean, nothing is
	 * rendered. For any other code or a failed request, initBallView still runs with the current
	 * bean, so the title, icon and betting intent appear, and a toast follows.
	 */
	IProtocolCallback callback = new IProtocolCallback(){
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if(isSucceed){
				if (mLotteryDetailBody.getRetCode().equals("00")) {
					mLotteryDetailBean = new LotteryDetailBean();
					mLotteryDetailBean = mLotteryDetailBody.getmLotteryDetailBean();
					if (mLotteryDetailBean != null) {
						LogUtil.log("mLotteryDetailBean.getEncashRedContent()", mLotteryDetailBean.getEncashRedContent()+"    ==="+mLotteryDetailBean.getFourMoney());
						initBallView();
					}
				}else {
					initBallView();
					ToastUtil.showToast(mContext, "暂无开奖详情");
				}
			}else {
				initBallView();
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	/**
	 * Request body for fatchCurrentdata, obtained from getInstance; its fields are set before each
	 * request and callback1 reads its list.
	 */
	HallLotteryListBody lotteryInfoBody1 = HallLotteryListBody.getInstance();
	/**
	 * Result of fatchCurrentdata. Only the first returned status is used: its last issue goes into
	 * issue. Ids 23009, D11 and 10401 then copy its draw content into statusInfo and render with
	 * initKuaikai, while other ids continue with fetchData. An empty list or a failed request only
	 * dismisses a dialog if one exists, with no message.
	 */
	IProtocolCallback callback1=new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			if(isSucceed){
				List<LotteryStatusInfo> infos=lotteryInfoBody1.getLotteryInfos();
						if(infos!=null&&infos.size()>0){
							LotteryStatusInfo info=infos.get(0);
							issue=info.getLastIssue();
							LogUtil.log(" info.getLastIssue()",info.getLastIssue());
							if (!CommonUtil.isEmpty(statusInfo.getLotteryId())&&(statusInfo.getLotteryId().equals("23009")||statusInfo.getLotteryId().equals("D11")||statusInfo.getLotteryId().equals("10401"))) {
								statusInfo.setLastEncashContent(info.getLastEncashContent());
								initKuaikai();
							}else {
								fetchData();
							}
							
						}else if (dialog != null) {
							dialog.dismiss();
						}
			}else if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		// Builds plain share text from the drawn numbers, lottery name, issue, time line and
		// sales, then opens a chooser; any exception along the way shows a toast instead.
		case R.id.share_groupbuycase:
			try {
				String number ="";
				// The numbers come from the first source that is present: the bean's red field
				// (plus blue), the bean's encash content (plus blue), statusInfo's last draw
				// content, or else a fixed text. With red "01 02", blue "03" and both labels set,
				// the result is ball_tag1 + "01 02" + ball_tag2 + "03".
				if (mLotteryDetailBean!=null&&!CommonUtil.isEmpty(mLotteryDetailBean.getRed())) {
					if (ball_tag1!=null) {
						number=ball_tag1;
					}
					number=number+mLotteryDetailBean.getRed();
					if (!CommonUtil.isEmpty(mLotteryDetailBean.getBlue())) {
						if (ball_tag2!=null)
							number=number+ball_tag2;
						number=number+mLotteryDetailBean.getBlue();
					}
				}else if (mLotteryDetailBean!=null&&!CommonUtil.isEmpty(mLotteryDetailBean.getEncashRedContent())) {
					if (ball_tag1!=null) {
						number=ball_tag1;
					}
					number=number+mLotteryDetailBean.getEncashRedContent();
					if (!CommonUtil.isEmpty(mLotteryDetailBean.getBlue())) {
						if (ball_tag2!=null)
							number=number+ball_tag2;
						number=number+mLotteryDetailBean.getBlue();
					}
				}else if (!CommonUtil.isEmpty(statusInfo.getLastEncashContent())) {
					if (ball_tag1!=null) {
						number=ball_tag1;
					}
					number=number+statusInfo.getLastEncashContent();
				}else {
					number="本期未开奖";
				}
				String salse = "";
				// Sales stays empty when no table filled tvCurrentSell.
				if (tvCurrentSell != null && tvCurrentSell.getText() != null && !CommonUtil.isEmpty(tvCurrentSell.getText().toString())) {
					salse = tvCurrentSell.getText().toString();
				}
				String name = "***";
				if (tvLotteryName != null && tvLotteryName.getText() != null) {
					name = tvLotteryName.getText().toString();
				}
				String issu = "***";
				if (tvIssueName != null && tvIssueName.getText() != null) {
					issu = tvIssueName.getText().toString();
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT,
						"#手机彩票#" + name  + "第" + issu + "期，" +tvTime.getText()+
						"，开奖号码：" + number
								+ "，本期销量：" + salse + "。在  @示例彩站  购彩，下一个500万就是你的！客户端下载地址："+Session.download_url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(Intent.createChooser(intent, getTitle()));
			} catch (Exception e) {
				
				ToastUtil.showToast(mContext, "分享内容不全，暂不支持");
			}
			break;
			
		case R.id.lotterynumberdetailssq_lottery_go:
			// With a "key" this button returns to the caller by finishing; without one it opens
			// the betting screen chosen for this lottery, if one was chosen.
			if (key==null) {
				if (intent_go!=null) {
					mContext.startActivity(intent_go);
				}
			}else {
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one red ball: a centred white 14sp number on the histroy_red_ball drawable, laid out
	 * with the shared lp.
	 */
	private TextView makeRedBall(String s) {
		TextView tv = new TextView(mContext);
		tv.setLayoutParams(lp);
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14f);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setBackgroundResource(R.drawable.histroy_red_ball);

		return tv;
	}

	/**
	 * Same as makeRedBall except that it uses the histroy_blue_ball drawable.
	 */
	private TextView makeBlueBall(String s) {
		TextView tv = new TextView(mContext);
		tv.setLayoutParams(lp);
		tv.setText(s);
		tv.setTextSize(14f);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setBackgroundResource(R.drawable.histroy_blue_ball);

		return tv;
	}


}
