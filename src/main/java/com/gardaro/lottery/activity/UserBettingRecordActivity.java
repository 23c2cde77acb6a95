/*
 * Shows a paged list of betting records under three order-type tabs ("1", "2", "3") and a checkbox
 * filter. fatchLotteryInfoData fills one of two request bodies (the group-buy body for "3", the
 * invest body otherwise) and runs it through HttpHandler on a new thread. The callback reads the
 * total and the records back from the same body, and setAdapter appends them to the
 * ScrollController and rebinds the list. A tab change or checkbox toggle resets the controller and
 * refetches, while a tap on the footer asks the controller for the next page through
 * scrollCallback. When the "betUI" extra is present, a horizontal fling of over 200 px closes the
 * screen.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.adapter.BetRecordListAdapter;
import com.gardaro.lottery.bean.InvestRecordsInfo;
import com.gardaro.lottery.control.ScrollController;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.GroupbuyListRecodBody;
import com.gardaro.lottery.protocol.impl.LotteryInvestRecodBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：投注记录
 */
public class UserBettingRecordActivity extends XWindowActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		AbsListView.OnScrollListener, CompoundButton.OnCheckedChangeListener,
		GestureDetector.OnGestureListener, View.OnTouchListener{
	/**
	 * Page size, used both by the ScrollController and as the limit on every request.
	 */
	private static final int SIZE = 10;
	/**
	 * Parsed from getTotalPage of whichever body answered; it keeps its old value when the
	 * response carries an empty total.
	 */
	private long totalSize = 0;
	/**
	 * Sent as the request type: "1" while the checkbox is checked, "0" otherwise.
	 */
	private String currentType = "0";
	/**
	 * "3" selects the group-buy body, and any other value selects the invest body; it is also
	 * passed to each adapter.
	 */
	private String orderType = "1";
	private Context mContext;
	private List<InvestRecordsInfo> investRecordsInfos = new ArrayList<InvestRecordsInfo>();
	private ListView listView;
	private LinearLayout layout;
	private BetRecordListAdapter adapter;
	private TextView no_recordView;
	private ProgressBar bar;
	private RadioGroup mRadioGroup;
	private ImageView backBtn;
	private ImageView betHelpBtn;
	private CheckBox mCheckBox;
	private ScrollController<InvestRecordsInfo> mController;
	/**
	 * The flag of the tab preselected from the intent is set false, because fatchInitData already
	 * fetches right after getIntentData, and fetching in onCheckedChanged too would send two
	 * requests.
	 */
	private boolean fetchOnPutongTab = true;
	private boolean fetchOnZhuihaoTab = true;
	private boolean fetchOnHemaiTab = true;
	/**
	 * Lottery id sent with each request: "all" unless the intent carries a non-empty lotteryId.
	 */
	private String type = "all";
	GestureDetector mGestureDetector;
	private String betUI = null;
	/**
	 * The callback reads the response from the same object the request filled.
	 */
	LotteryInvestRecodBody listBody = LotteryInvestRecodBody.getInstance();
	GroupbuyListRecodBody mGroupbuyListRecodBody = GroupbuyListRecodBody.getInstance();
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			bar.setVisibility(View.GONE);
			if (isSucceed) {
				// Picks the body by the same orderType test as fatchLotteryInfoData, so orderType
				// must match the one in force when the request was sent.
				if (!orderType.equals("3")){
					if(!CommonUtil.isEmpty(listBody.getTotalPage())){
						totalSize = Long.valueOf(listBody.getTotalPage());}
					investRecordsInfos = listBody.getRecordsInfos();
				} else {
					LogUtil.log("mGroupbuyListRecodBody.getTotalPage()", mGroupbuyListRecodBody.getTotalPage());
					if(!CommonUtil.isEmpty(mGroupbuyListRecodBody.getTotalPage())){
						totalSize = Long.valueOf(mGroupbuyListRecodBody.getTotalPage());}
					investRecordsInfos = mGroupbuyListRecodBody.getRecordsInfos();
				}
				
				LogUtil.log("investRecordsInfos.size()",investRecordsInfos.size()+"");
				
				// A non-empty page goes to setAdapter; an empty one shows the no-record text and a
				// toast and leaves the accumulated list unchanged.
				if (investRecordsInfos != null && investRecordsInfos.size() > 0) {
					setAdapter();
				} else {
					no_recordView.setVisibility(View.VISIBLE);
					ToastUtil.showToast(mContext, R.string.toast_no_data);
				}
			} else {
				ToastUtil.showToast(mContext, "网络连接失败，请检查您的网络");
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_betting_record);
		init();
		// init runs first because getIntentData uses listView, mCheckBox and mRadioGroup;
		// fatchInitData runs last so that orderType and type from the intent are already set.
		getIntentData();
		fatchInitData();
	}

	private void getIntentData() {
		betUI = getIntent().getStringExtra("betUI");
		if(betUI != null){
			// The activity serves as its own gesture listener; touches on the list and on the root
			// view reach onTouch.
			mGestureDetector = new GestureDetector(this);
			listView.setOnTouchListener(this);
			listView.setLongClickable(true);
			mCheckBox.getRootView().setOnTouchListener(this);
			mCheckBox.getRootView().setLongClickable(true);
		}
		
		// "2" checks the zhuihao tab, "3" the hemai tab, and any other non-null value the putong
		// tab. A null value falls back to "1" without touching the radio group.
		orderType = getIntent().getStringExtra("orderType");
		if (orderType!=null) {
			LogUtil.log("orderType---=",orderType);
			if (orderType.equals("2")) {
				RadioButton rb = (RadioButton) mRadioGroup.findViewWithTag("radio_button1");
				fetchOnZhuihaoTab = false;
				rb.setChecked(true);
			} else if (orderType.equals("3")) {
				RadioButton rb = (RadioButton) mRadioGroup.findViewWithTag("radio_button2");
				fetchOnHemaiTab = false;
				rb.setChecked(true);
			} else {
				RadioButton rb = (RadioButton) mRadioGroup.findViewWithTag("radio_button0");
				fetchOnPutongTab = false;
				rb.setChecked(true);
			}
		} else {
			orderType = "1";
		}
		
		String id = getIntent().getStringExtra("lotteryId");
		if (id != null && !id.equals("")) {
			type = id;
		} 
	}

	private void init() {
		initTitle(getString(R.string.bet_record));
		// The controller tracks the paging start and the accumulated records across pages.
		mController = new ScrollController<InvestRecordsInfo>(SIZE);
		initView();
	}

	private void initView() {
		bar = (ProgressBar) findViewById(R.id.loading_bar);
		listView = (ListView) findViewById(R.id.bet_record_list);
		no_recordView = (TextView) findViewById(R.id.no_record);
		// The footer stays hidden until onScroll finds more rows than fit on screen; tapping it
		// loads the next page.
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.load_more, null);
		final TextView view = (TextView) layout.findViewById(R.id.load_more_btn);
		layout.setVisibility(View.GONE);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击事件
				mController.onClickMore(listView, scrollCallback);
			}
		});
		listView.addFooterView(layout);
		backBtn = (ImageView)findViewById(R.id.back_button);
		betHelpBtn = (ImageView)findViewById(R.id.betHelp_button);
		mRadioGroup = (RadioGroup)findViewById(R.id.lottery_list_radio);
		mCheckBox = (CheckBox)findViewById(R.id.CheckBox_shot);
		initData();
	}
	
	private void initData() {
		// Gives the list an empty adapter before the first response; orderType here still holds
		// its default "1".
		listView.setAdapter(new BetRecordListAdapter(mContext,
				investRecordsInfos, orderType));
		mRadioGroup.setOnCheckedChangeListener(this);
		backBtn.setOnClickListener(this);
		betHelpBtn.setOnClickListener(this);
		mCheckBox.setOnCheckedChangeListener(this);
	}

	private void fatchInitData() {
		boolean netState = NetUtil.checkNet(mContext);
		if (netState) {
			// The offset is the controller start plus one, so start 0 sends offset "1" with limit
			// "10".
			fatchLotteryInfoData(mController.getStart() + 1, SIZE);
		} else {
			bar.setVisibility(View.GONE);
			ToastUtil.showToast(mContext, R.string.net_unavailable);
		}
	}

	private void fatchLotteryInfoData(int start, int len) {
		no_recordView.setVisibility(View.GONE);
		
		// Both bodies get lottery id, limit, offset, type and user id; only the invest body gets
		// orderType, and only the group-buy body gets an empty mobile.
		if(!orderType.equals("3")){
			listBody.setLotteryId(type);
			listBody.setLimit(String.valueOf(len));
			listBody.setOffset(String.valueOf(start));
			listBody.setType(currentType);
			listBody.setOrderType(orderType);
			listBody.setUserId(Session.USERID);
			bar.setVisibility(View.VISIBLE);
			new Thread(new HttpHandler(listBody, callback)).start();
		} else{
			mGroupbuyListRecodBody.setLimit(String.valueOf(len));
			mGroupbuyListRecodBody.setLotteryId(type);
			mGroupbuyListRecodBody.setMobile("");
			mGroupbuyListRecodBody.setOffset(String.valueOf(start));
			mGroupbuyListRecodBody.setType(currentType);
			mGroupbuyListRecodBody.setUserId(Session.USERID);
			bar.setVisibility(View.VISIBLE);
			new Thread(new HttpHandler(mGroupbuyListRecodBody, callback)).start();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Resets paging so the new tab starts from the first page instead of appending to the
		// previous tab's records.
		mController.cleanup();
		switch (checkedId) {
		case (R.id.raido_putong_button):
			orderType = "1";
			// A false flag means this tab was just preselected from the intent, so the fetch is
			// skipped once and the flag reset.
			if (fetchOnPutongTab) {
				layout.setVisibility(View.GONE);
				fatchLotteryInfoData(mController.getStart() + 1, SIZE);
			}
			if (!fetchOnPutongTab) {
				fetchOnPutongTab = true;
			}
			fetchOnZhuihaoTab = true;
			fetchOnHemaiTab = true;
			break;
		case (R.id.raido_zhuihao_button):
			orderType = "2";
			if (fetchOnZhuihaoTab) {
				layout.setVisibility(View.GONE);
				fatchLotteryInfoData(mController.getStart() + 1, SIZE);
			}
			if (!fetchOnZhuihaoTab) {
				fetchOnZhuihaoTab = true;
			}
			fetchOnPutongTab = true;
			fetchOnHemaiTab = true;
			break;
		case (R.id.raido_hemai_button):
			orderType = "3";
			if (fetchOnHemaiTab) {
				layout.setVisibility(View.GONE);
				fatchLotteryInfoData(mController.getStart() + 1, SIZE);
			}
			if (!fetchOnHemaiTab) {
				fetchOnHemaiTab = true;
			}
			fetchOnZhuihaoTab = true;
			fetchOnPutongTab = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.back_button):
			finish();
			break;
		default:
			break;
		}
	}

	protected void setAdapter() {
		LogUtil.log("setAdapter","setAdapter   setAdapter  setAdapter");
		// Each page is appended to the controller's list, and a new adapter is built over the
		// whole list. The selection is then moved to getFirst so the view does not jump back to
		// the top.
		mController.append(investRecordsInfos);
		List<InvestRecordsInfo> list = mController.getList();
		if (!list.isEmpty()) {
			adapter = new BetRecordListAdapter(mContext, list,orderType);
			listView.setAdapter(adapter);
			if (mController.getFirst() > 0) {
				listView.setSelection(mController.getFirst());
			}
		}
		listView.setSmoothScrollbarEnabled(true);
		adapter.notifyDataSetChanged();

		// Registered only after data arrives, so the footer can first appear once records exist.
		listView.setOnScrollListener(this);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Shows the footer but never hides it; hiding happens on a tab change or checkbox toggle.
		if (totalItemCount > visibleItemCount) {
			layout.setVisibility(View.VISIBLE);
		} 
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggling the filter resets paging and refetches within the current tab.
		mController.cleanup();
		if (isChecked) {
			currentType = "1";
		} else {
			currentType = "0";
		}
		layout.setVisibility(View.GONE);
		fatchLotteryInfoData(mController.getStart() + 1, SIZE);
	}
	
	ScrollController.IOnScrollCallback scrollCallback = new ScrollController.IOnScrollCallback() {
		@Override
		public void callback(int start, int len) {
			// Fetches only while totalSize exceeds start-1: with totalSize 3, start 3 fetches (3 >
			// 2), while start 4 shows the no-more-data toast (3 > 3 is false).
			if (totalSize > start-1) {
				fatchLotteryInfoData(start, len);
			} else {
				ToastUtil.showToast(mContext,
						R.string.toast_no_more_data);
			}
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(e1 !=null && e2 != null) {
			// A drag of more than 200 px in either direction closes the screen; any non-zero
			// horizontal velocity is enough.
			if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 0) {
				finish();
			} else if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 0) {
				finish();
			}
		}
		// Returns false in every case, so the gesture is not reported as consumed.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touch events reach the detector only when betUI was given; otherwise returning false
		// leaves normal list handling untouched.
		return betUI != null ? mGestureDetector.onTouchEvent(event) : false;
	}
}
