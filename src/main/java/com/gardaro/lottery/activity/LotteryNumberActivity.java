/*
 * Shows a list of lottery history numbers and refreshes each lottery's status from the network. On
 * create, history entries from LotteryListHandler fill the list adapter. Each resume or
 * pull-to-refresh sends one request for every type in LOTTERY_TYPE on a new thread, using the
 * shared HallLotteryListBody. The callback stops the refresh animation, then either passes the
 * returned statuses, keyed by lottery id, to the adapter or clears it on failure, and finally
 * clears mLoading so a later request can start.
 */
package com.gardaro.lottery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.HistoryNumListAdapter;
import com.gardaro.lottery.bean.HistoryNumInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.control.LotteryListHandler;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.RefreshableView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryNumberActivity extends BaseActivity implements RefreshableView.RefreshListener{

	private static final String DEBUG_TAG = "LILITH";
	/**
	 * Pipe-separated lottery ids sent as the lottery type on every fetch.
	 */
	private static final String LOTTERY_TYPE = "01|02|05|23528|10022|23529|33|35|23009|D11|10401|100|101|102|103";
	private LotteryListHandler mListHandler;
	private Context mContext;
	private ListView historyListView;
	private RefreshableView mRefreshableView;
	private List<HistoryNumInfo> historyNumInfos;
	private ProgressDialog dialog;
	/**
	 * Receives the empty message sent by the request callback, and any message ends the
	 * pull-to-refresh state.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
		};
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log("LotteryHomeActivity  id: ", String.valueOf(getTaskId()));
		mContext=this;
		setContentView(R.layout.main_lottery_number);
		// init must run after setContentView, because initView looks up the list and refresh views
		// in this layout.
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//获取数据
		fatchInitData();
		
	}
	
	/**
	 * 根据网络状况加载主页数据
	 */
	private void fatchInitData(){
		// This runs on every resume, so returning to the screen reloads data. Without a network,
		// only a toast is shown and the list keeps its current data.
		boolean isAcess = NetUtil.checkNet(mContext);
		if(isAcess){
			fatchLotteryInfoData(LOTTERY_TYPE);
		}else{
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}
	}
	
	private void init(){
		if(mListHandler==null){
			mListHandler = new LotteryListHandler(mContext);
		}
		initView();
	}

	private void initView(){
		historyListView = (ListView)this.findViewById(R.id.lottery_his_nums_list);
		mRefreshableView=(RefreshableView)findViewById(R.id.refresh_root);
		// initData needs both views found above, because it sets the adapter and the refresh
		// listener on them.
		initData();
	}
	
	private void initData() {
		//获取记录
		historyNumInfos=mListHandler.getLotteryHisNumList();
		//适配器
		historyListView.setAdapter(new HistoryNumListAdapter(mContext, historyNumInfos));
		mRefreshableView.setRefreshListener(LotteryNumberActivity.this);
	}


	
	/**
	 * 拉取彩种信息
	 * @param type 类型值 用“|”分割
	 */
	private void fatchLotteryInfoData(String type) {
		// The running request's callback also stops the pull-to-refresh spinner.
		if (mLoading) {
			return;
		}
		// Set before the thread starts, so a second call from resume or refresh returns at once.
		mLoading = true;
		listBody.setLotteryType(type);
		listBody.setIsToghter("f");
		// HttpHandler runs the request on its own thread and reports the result through callback.
		new Thread(new HttpHandler(listBody, callback)).start();
	}


	HallLotteryListBody listBody =HallLotteryListBody.getInstance();

	/**
	 * True while a request on listBody is running, so only one uses it at a time.
	 */
	private volatile boolean mLoading = false;
	
	IProtocolCallback callback = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			// Sent first, so the spinner stops whether the request succeeds or fails.
			handler.sendEmptyMessage(1);
			if(isSucceed){
				//初始化彩种信息数据
				List<LotteryStatusInfo> lotteryStatusInfos = listBody.getLotteryInfos();
				if (lotteryStatusInfos != null) {
					// 进行数据处理
					dispose(lotteryStatusInfos);
				}
			}else{
				ToastUtil.showToast(mContext,R.string.net_unavailable);
				//清空
				((HistoryNumListAdapter)historyListView.getAdapter()).notifyAddData(null, false);
			}
			// Reset only after the results have been read from listBody.
			mLoading = false;
		}
	};
	
	
	/**
	 * 代用adapter的 增加数据方法进行数据更新
	 * 
	 * @param Infos
	 */
	protected void dispose(List<LotteryStatusInfo> Infos) {
		// 按彩种ID建立映射
		Map<String, LotteryStatusInfo> map = new HashMap<String, LotteryStatusInfo>();
		// If two entries share a lottery id, such as "01", the later one replaces the earlier one
		// in the map.
		for (LotteryStatusInfo Info : Infos) {
			String key = Info.getLotteryId();
			map.put(key, Info);
		}
		// 更新
		((HistoryNumListAdapter) historyListView.getAdapter()).notifyAddData(map, true);
	}

	/**
	 * A pull while a request is running starts no new request, and the running request's callback
	 * ends the refresh.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		//刷新方法
		fatchLotteryInfoData(LOTTERY_TYPE);
	}

}
