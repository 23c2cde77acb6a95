/*
 * Paged list of notices of one selectable type. ScrollController keeps the accumulated items and
 * the paging position. fetchData puts the type, limit and offset into the shared
 * PublicNoticeListBody and runs HttpHandler on a new thread. callBack records the server's total
 * and hands the returned page to setAdapter, which appends it to the controller and rebinds the
 * list. Changing the radio type clears the controller and loads a first page. The "load more"
 * footer asks the controller for the next page, and scrollCallback fetches it only while the total
 * says more items exist.
 */
package com.gardaro.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.NewsInfoListAdapter;
import com.gardaro.lottery.bean.NewsInfo;
import com.gardaro.lottery.control.ScrollController;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.PublicNoticeListBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class UserNewsInfoActivity extends Activity implements AbsListView.OnScrollListener {

	/**
	 * Page size, used both to build the controller and as the request limit.
	 */
	private static final int SIZE = 15;
	private RadioGroup mRadioGroup;
	private Context mContext;
	private ListView mListView;
	CustomProgressDialog dialog;
	private NewsInfoListAdapter adapter;
	private List<NewsInfo> newsInfos = new ArrayList<NewsInfo>();
	private LinearLayout layout;
	private ImageView backBtn;

	/**需要传递给服务器的消息类型**/
	private String currentType = "phone_znhd_GARDARO";
	
	private ScrollController<NewsInfo> mController;
	
	/**
	 * Server-reported item count. It stays 0 until a response carries a non-empty total, and it
	 * gates scrollCallback.
	 */
	private long totalSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_news_info);
		init();
	}

	private void init() {
		// One dialog is reused for every fetch. It is hidden after each response and cancelled in
		// onDestroy.
		dialog = new CustomProgressDialog(mContext, "请求中，请等待...");
		mController = new ScrollController<>(SIZE);
		initView();
	}

	private void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.news_info_type_radio);
		mListView = (ListView) findViewById(R.id.news_info_fill_view);
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.load_more, null);
		TextView view = (TextView) layout.findViewById(R.id.load_more_btn);
		// The footer stays hidden until onScroll sees more rows than fit on screen.
		layout.setVisibility(View.GONE);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mController.onClickMore(mListView, scrollCallback);
			}
		});
		// The footer is added before setAdapter first sets an adapter.
		mListView.addFooterView(layout);
		backBtn = (ImageView) findViewById(R.id.back_button);
		initData();
	}

	private void initData() {
		mRadioGroup.setOnCheckedChangeListener(typeChangeListener);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//加载默认类型数据
		fetchData(mController.getStart() + 1, SIZE);
	}

	/**
	 * 抓取数据
	 */
	private void fetchData(int start, int len) {
		if (dialog == null) {
			dialog = new CustomProgressDialog(mContext, "数据加载中...");
		}
		// start becomes the offset and len the limit, both as strings. currentType is read at call
		// time, so a radio change must update it first.
		noticeListBody.setType(currentType);
		noticeListBody.setLimit(String.valueOf(len));
		noticeListBody.setOffset(String.valueOf(start));
		dialog.show();
		Thread thread = new Thread(new HttpHandler(noticeListBody, callBack));
		thread.start();
	}
	
	/**
	 * Although it is declared after fetchData, this field is set during instance initialisation,
	 * before onCreate runs.
	 */
	PublicNoticeListBody noticeListBody = PublicNoticeListBody.getInstance();

	IProtocolCallback callBack = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.hide();
			if (isSucceed) {
				if(!CommonUtil.isEmpty(noticeListBody.getTotal())){
					// An empty total leaves the previous totalSize unchanged.
					totalSize = Long.valueOf(noticeListBody.getTotal());
				}
				// newsInfos holds only the latest page. setAdapter appends it to the controller's
				// full list.
				newsInfos  = noticeListBody.getNewsInfo();
				// An empty or null page shows a toast and leaves the displayed list as it was.
				if(newsInfos!=null  && newsInfos.size()>0){
					setAdapter();
				}else{
					ToastUtil.showToast(mContext, "没有更多记录");
				}
				
				
			} else {
				Toast.makeText(mContext, R.string.service_error, 1000).show();
			}
		}
	};
	
	RadioGroup.OnCheckedChangeListener typeChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			//清除信息
			mController.cleanup();
			switch (checkedId) {
			case R.id.raido_znhd_button:
				currentType = "phone_znhd_GARDARO";
				break;
			case R.id.raido_hyzx_button:
				currentType = "phone_ct_hyzx";
				break;
			case R.id.raido_jjfx_button:
				currentType = "phone_ct_jjcfx";
				break;
			case R.id.raido_szfx_button:
				currentType = "phone_ct_szcfx";
				break;
			}
			fetchData(mController.getStart()+1, SIZE);
		}
	};

	
	/**
	 * 更新Adapter
	 */
	protected void setAdapter() {
		
		// Each page builds a new adapter over the whole accumulated list rather than updating the
		// old one.
		mController.append(newsInfos);
		
		List<NewsInfo> list = mController.getList();
		
		if (!list.isEmpty()) {
			adapter = new NewsInfoListAdapter(mContext, list);
			mListView.setAdapter(adapter);
			// A positive first index scrolls back to where the user was, so a loaded page does not
			// jump the list to the top.
			if (mController.getFirst() > 0) {
				mListView.setSelection(mController.getFirst());
			}
		}
		mListView.setSmoothScrollbarEnabled(true);
		adapter.notifyDataSetChanged();
		mListView.setOnScrollListener(this);
	}
	
	ScrollController.IOnScrollCallback scrollCallback = new ScrollController.IOnScrollCallback() {
		
		@Override
		public void callback(int start, int len) {
			// The check is total > (start-1)*len. For example, with total 40 and len 15, start 3
			// gives 30 < 40 and fetches, while start 4 gives 45 and shows the no-more-records
			// toast.
			if(totalSize > ((start-1) * len)){
				fetchData(start, len);
			}else{
				ToastUtil.showToast(mContext, "没有更多记录");
			}
			
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The footer is only worth showing when the list is longer than the visible rows.
		if (totalItemCount > visibleItemCount) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is cancelled here so it does not outlive the activity.
		if (dialog != null) {
			dialog.cancel();
		}
	}

	
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

}
