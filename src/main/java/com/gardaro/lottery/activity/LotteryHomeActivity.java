/*
 * Lists lotteries by tab, first showing local default entries and then merging per-lottery status
 * fetched from the server. Every resume, tab change and pull-to-refresh calls fatchLotteryInfoData
 * with the current type string, which comes from the config preferences, using the
 * HallLotteryListBody from getInstance(). The callback stops the refresh spinner through the
 * Handler, turns the returned status list into a map keyed by lottery name, and gives it to the
 * current LotteryListAdapter. With no network or a failed request the adapter gets null with
 * false. A refresh is skipped while a request is alive, and a tab change cancels the live request.
 */
package com.gardaro.lottery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.LotteryListAdapter;
import com.gardaro.lottery.bean.DisplayLotteryInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.control.LotteryListHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.SharedPreferencesUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 彩种列表主页面
 */
public class LotteryHomeActivity extends BaseActivity implements
		RefreshableView.RefreshListener, RadioGroup.OnCheckedChangeListener {
	private static final String DEBUG_TAG = "LILITH";

	private List<DisplayLotteryInfo> lotteryInfos;
	private Context mContext;
	private LotteryListHandler mListHandler;
	private RadioGroup mRadioGroup;
	private RefreshableView mRefreshableView;
	private ListView mListView;
	private String type;
	private ProgressDialog dialog;
	private SharedPreferences sp;
	/**
	 * Public and static; holds the default display width in pixels, read in onCreate.
	 */
	public static int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log("LotteryHomeActivity  id: ", getTaskId() + "");
		width=getWindowManager().getDefaultDisplay().getWidth();
		mContext = this;
		setContentView(R.layout.main_lottery_home);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen cancels the global countdown timer and clears its static
		// reference.
		if (CountDownTimerUtil.getTimer() != null) {
			CountDownTimerUtil.cancelCountDown();
			CountDownTimerUtil.mCountDownTimer = null;
		}
		// Runs on every resume, including the first one right after onCreate, so the initial
		// status fetch happens here.
		fatchInitData();
	}

	private void fatchInitData() {
		boolean netState = NetUtil.checkNet(mContext);
		if (netState) {
			fatchLotteryInfoData(type);
		}else{
			((LotteryListAdapter) mListView.getAdapter()).notifyAddData(null,false);
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}
	}

	private void init() {
		sp = getSharedPreferences("gardaro_lottery_configuration", MODE_PRIVATE);
		// The starting type is the "all.lottery.sell" value, matching the default list that
		// initData builds.
		type=SharedPreferencesUtils.getStringValueBySpecifiedKeyInConfigSp(mContext, "all.lottery.sell");
		if (mListHandler == null)
			mListHandler = new LotteryListHandler(mContext);
		if (lotteryInfos == null)
			lotteryInfos = new ArrayList<DisplayLotteryInfo>();
		initView();
	}

	private void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.lottery_list_radio);
		mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		mListView = (ListView) findViewById(R.id.lottery_list);
		initData();
	}

	private void initData() {
		mRadioGroup.setOnCheckedChangeListener(this);
		// Replaces the empty list created in init with the handler's default list before the
		// adapter is built.
		lotteryInfos=mListHandler.getDefLotteryList();
		mListView.setAdapter(new LotteryListAdapter(mContext, lotteryInfos));
		// 0 marks the default list; the four tabs set 1 to 4.
		currentType = 0;
		mRefreshableView.setRefreshListener(this);
	}

	private void fatchLotteryInfoData(String type) {
		listBody.setLotteryType(type);
		listBody.setIsToghter("f");
		// Kept in a field so onRefresh and onCheckedChanged can check whether it is still alive.
		http = new HttpHandler(listBody, callback);
		http.start();
	}
	IProtocolCallback callback= new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			// Sent before the result is examined, so the refresh spinner stops on success and
			// failure alike, with finishRefresh run by the Handler.
			handler.sendEmptyMessage(1);
			if (isSucceed) {
				String retCode=listBody.getRetCode();
				List<LotteryStatusInfo> lotteryStatusInfos = new ArrayList<LotteryStatusInfo>();
				// Any code other than "00", including "96", leaves the list empty. dispose then
				// passes an empty map with true.
				if (!retCode.equals("96")) {
					if(retCode.equals("00")){
						lotteryStatusInfos=listBody.getLotteryInfos();
					}
				}
				dispose(lotteryStatusInfos);
				
				
			} else {
				boolean netState = NetUtil.checkNet(mContext);
				if (netState) {
					// Both branches give the adapter null with false; they differ only in the
					// toast text.
					ToastUtil.showToast(mContext, R.string.service_error);
					((LotteryListAdapter) mListView.getAdapter()).notifyAddData(null,false);
				} else {
					((LotteryListAdapter) mListView.getAdapter()).notifyAddData(null,false);
					ToastUtil.showToast(mContext, R.string.net_unavailable);
				}
			}
		}
	};
	HallLotteryListBody listBody=HallLotteryListBody.getInstance();
	HttpHandler http=null;
	/**
	 * Messages 1 and 2 both end the pull-to-refresh; the callback sends 1.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mRefreshableView.finishRefresh();
				break;
			case 2:
				mRefreshableView.finishRefresh();
				break;
			}
		}
	};
	
	/**
	 * Each status is stored under the name from lotteryId2Name, so two ids that map to the same
	 * name keep only the later entry. For example, statuses A then B with the same name leave just
	 * B.
	 */
	protected void dispose(List<LotteryStatusInfo> Infos) {
		Map<String, LotteryStatusInfo> map = new HashMap<String, LotteryStatusInfo>();
		for (LotteryStatusInfo lotteryStatusInfo : Infos) {
			String key = lotteryStatusInfo.getLotteryId();
			map.put(CommonUtil.lotteryId2Name(key), lotteryStatusInfo);
		}
		((LotteryListAdapter) mListView.getAdapter()).notifyAddData(map,true);
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// The running request's callback also stops the pull-to-refresh spinner.
		if (http != null && http.isAlive()) {
			return;
		}
		fatchLotteryInfoData(type);
	}
	
	private int currentType;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// A live request for the previously selected tab is cancelled before the new type is
		// chosen.
		if(http != null && http.isAlive())http.cancelRequst();
		switch (checkedId) {
		case R.id.raido_fc_button:
			type=SharedPreferencesUtils.getStringValueBySpecifiedKeyInConfigSp(mContext, "fc.lottery.sell");
			lotteryInfos = mListHandler.getFcLotteryList();
			currentType=1;
			break;
		case R.id.raido_tc_button:
			type= SharedPreferencesUtils.getStringValueBySpecifiedKeyInConfigSp(mContext, "tc.lottery.sell");	
			lotteryInfos = mListHandler.getTcLotteryList();
			currentType=2;
			break;
		case R.id.raido_kk_button:
			type= SharedPreferencesUtils.getStringValueBySpecifiedKeyInConfigSp(mContext, "kk.lottery.sell");
			lotteryInfos = mListHandler.getKkLotteryList();
			currentType=3;
			break;
		case R.id.raido_jj_button:
			type= SharedPreferencesUtils.getStringValueBySpecifiedKeyInConfigSp(mContext, "jj.lottery.sell");
			lotteryInfos = mListHandler.getJjLotteryList();
			currentType=4;
			break;
		// An unknown id keeps the previous type and list but still rebuilds the adapter and
		// fetches again.
		default:
			break;
		}
		// A fresh adapter per tab drops the status data shown for the old tab before the new fetch
		// returns.
		mListView.setAdapter(new LotteryListAdapter(mContext, lotteryInfos));
		boolean netState = NetUtil.checkNet(mContext);
		if (netState) {
			fatchLotteryInfoData(type);
		}else{
			((LotteryListAdapter) mListView.getAdapter()).notifyAddData(null,false);
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}	
		
	}
	
}
