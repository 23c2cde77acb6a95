package com.gardaro.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.DefLotteryNumListAdapter;
import com.gardaro.lottery.bean.DefLotteryHisNumInfo;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.DefHisAwadNumBody;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

import java.util.ArrayList;

/**
 * 历史开奖: LotteryNumberMain's third tab, the latest draws of one lottery ("lotteryId" extra).
 * A row opens that draw's detail (DefLotteryNumListAdapter).
 */
public class DefLotteryNumberActivity extends Activity {

	/** Number of past draws fetched. */
	private static final String LIMIT = "20";

	private Context mContext;
	private String lotteryId;
	private ListView listView;
	private CustomProgressDialog dialog;

	/** Shared body; startIssue left null asks for the latest draws. */
	DefHisAwadNumBody hisBody = DefHisAwadNumBody.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.def_lottery_number);
		mContext = this;
		lotteryId = getIntent().getStringExtra("lotteryId");
		listView = (ListView) findViewById(R.id.def_lottery_list);
		if (NetUtil.checkNet(mContext)) {
			fatchHisNum();
		} else {
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}
	}

	private void fatchHisNum() {
		dialog = new CustomProgressDialog(mContext, "数据获取中……");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		hisBody.setStartIssue(null);
		hisBody.setLotteryId(lotteryId);
		hisBody.setLimit(LIMIT);
		hisBody.setIssueNum(LIMIT);
		hisBody.setOffset("1");
		new HttpHandler(hisBody, callback).start();
	}

	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (!isSucceed) {
				ToastUtil.showToast(mContext, R.string.service_error);
			} else if ("00".equals(hisBody.getRetCode()) && !hisBody.getDefLotteryHisNumInfos().isEmpty()) {
				// A copy, so a later request on the shared body does not change the shown rows.
				listView.setAdapter(new DefLotteryNumListAdapter(mContext,
						new ArrayList<DefLotteryHisNumInfo>(hisBody.getDefLotteryHisNumInfos()), lotteryId));
			} else {
				ToastUtil.showToast(mContext, "暂无开奖记录");
			}
		}
	};
}
