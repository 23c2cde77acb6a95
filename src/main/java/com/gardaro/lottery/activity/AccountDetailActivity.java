/*
 * Shows the user's account history as two paged tables, one of recharge records and one of
 * withdrawal records, switched by a pair of radio buttons. Each fetch fills a request body and
 * runs it through HttpHandler on a new thread. Its callback appends the returned page to an
 * in-memory list and rebuilds the whole table from that list inside the scroll view. Recharge
 * records load on creation, and withdrawal records load the first time their tab is picked. The
 * "more" row at the bottom of each table advances the page for whichever tab the Tag field names.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.RechargeRecordBean;
import com.gardaro.lottery.protocol.impl.RechargeRecordBody;
import com.gardaro.lottery.protocol.impl.WithDrawRecordBean;
import com.gardaro.lottery.protocol.impl.WithDrawRecordBody;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivity extends XWindowActivity implements View.OnClickListener{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private RadioGroup mRadioGroup;
	private RadioButton[] mRadioButtons;
	CustomProgressDialog dialog;
	private TextView tvMore;

	private RechargeRecordBody mRechargeRecordBody = new RechargeRecordBody();// 充值记录
	/**
	 * Accumulates every page received so far; tables are always redrawn from the full list, never
	 * from a single page.
	 */
	List<RechargeRecordBean> RechargeRecordBeans = new ArrayList<RechargeRecordBean>();

	private WithDrawRecordBody mWithDrawRecordBody = new WithDrawRecordBody();// 提款记录
	List<WithDrawRecordBean> WithDrawRecordBeans = new ArrayList<WithDrawRecordBean>();

	/**
	 * Recharge paging starts at page 1 because that page is fetched in onCreate; totalPage stays 0
	 * until the first successful response supplies it.
	 */
	private int nowPage = 1;
	private int totalPage = 0;
	//提款
	private int WDnowPage = 0;
	/**
	 * A WDnowPage of 0 means withdrawal records were never requested; the withdraw tab uses this
	 * to fetch page 1 only on its first selection.
	 */
	private int WDtotalPage = 0;
	
	private ScrollView sv;

	/**
	 * Either "recharge" or "withdraw"; it decides which list the "more" row pages through in
	 * onClick.
	 */
	private String Tag = "recharge";

	IProtocolCallback RechargeRecordCallBack = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			// The progress dialog shown by fatchInitData is dismissed on every outcome, success or
			// failure.
			dialog.dismiss();
			if (isSucceed) {
				// Return code "00" is success, and "95" carries a server message that is shown as
				// is. Any other code, or a failed request, shows a generic failure toast.
				if ("00".equals(mRechargeRecordBody.getRetCode())) {
					if (sv != null){
						sv.removeAllViews();
					}
					RechargeRecordBeans.addAll(mRechargeRecordBody.getRechargeRecordBeans());
					// The total page count is read only from the first successful response. A
					// null, empty or "null" value leaves it at 0, which later stops the "more" row
					// from fetching.
					if (totalPage == 0) {
						String pg = mRechargeRecordBody.getTotalPage();
						if (pg != null && !pg.equals("") && !pg.equals("null")) 
							totalPage = Integer.parseInt(pg);
					}
					// A list whose first record has an empty date is treated as empty, so the
					// scroll view stays cleared and only the toast appears.
					if (RechargeRecordBeans != null&& RechargeRecordBeans.size()> 0&& !RechargeRecordBeans.get(0).getOperateDate().equals("")) {
						RechargeRecord();
					}else{
						ToastUtil.showToast(mContext, "没有更多内容");
					}
				} else if ("95".equals(mRechargeRecordBody.getRetCode())) {
					ToastUtil.showToast(mContext, mRechargeRecordBody.getRetMsg());
				} else {
					ToastUtil.showToast(mContext, "充值记录获取失败！");
				}
			} else {
				ToastUtil.showToast(mContext, "充值记录获取失败！");
			}
		}
	};

	IProtocolCallback WithDrawRecordCallBack = new IProtocolCallback() {
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				// Mirrors the recharge callback, using the withdrawal body, list and page fields.
				if ("00".equals(mWithDrawRecordBody.getRetCode())) {
					if (sv != null) sv.removeAllViews();
					WithDrawRecordBeans.addAll(mWithDrawRecordBody.getRechargeRecordBeans());
					if(WDtotalPage == 0) {
						String pd = mWithDrawRecordBody.getTotalPage();
						if (pd != null && !pd.equals("") && !pd.equals("null"))
							WDtotalPage = Integer.parseInt(pd);
					}
					if (WithDrawRecordBeans != null&& WithDrawRecordBeans.size()> 0&& !WithDrawRecordBeans.get(0).getOperationDate().equals("")) {
						WithDrawRecord();
					}else{
						ToastUtil.showToast(mContext, "没有更多内容");
					}
				} else if ("95".equals(mWithDrawRecordBody.getRetCode())) {
					ToastUtil.showToast(mContext, mWithDrawRecordBody.getRetMsg());
				} else {
					ToastUtil.showToast(mContext, "提现记录获取失败！");
				}
			} else {
				ToastUtil.showToast(mContext, "提现记录获取失败！");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdetail);
		mContext = this;
		init();
		// init must run first because it creates the progress dialog that fatchInitData shows.
		fatchInitData(nowPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * tag is 0 when the recharge tab was last picked and 1 for withdraw; the listener's default
	 * branch uses it to choose the button backgrounds.
	 */
	private int tag = 0, tag_old = 0;

	/**
	 * Offset is sent as the page number itself, with a limit of 10 rows per page; for example,
	 * page 2 sends offset "2" and limit "10".
	 */
	private void fatchInitData(int page) {
		dialog.show();
		mRechargeRecordBody.setUserId(Session.USERID);
		mRechargeRecordBody.setPartnerCode("01");
		mRechargeRecordBody.setLimit("10");
		mRechargeRecordBody.setOffset(String.valueOf(page));
		new Thread(new HttpHandler(mRechargeRecordBody, RechargeRecordCallBack)).start();
	}
	private void fatchInitWithDrawData(int page) {
		dialog.show();
		mWithDrawRecordBody.setUserId(Session.USERID);
		mWithDrawRecordBody.setPartnerCode("01");
		mWithDrawRecordBody.setLimit("10");
		mWithDrawRecordBody.setOffset(String.valueOf(page));
		new Thread(new HttpHandler(mWithDrawRecordBody, WithDrawRecordCallBack)).start();
	}
	private void init() {
		initTitle("账户明细");
		mRadioGroup = (RadioGroup) findViewById(R.id.account_list_radio);
		findViewById(R.id.account_back_button).setOnClickListener(this);
		sv = (ScrollView) findViewById(R.id.account_ScrollView);
		mLayoutInflater = LayoutInflater.from(mContext);
		dialog = new CustomProgressDialog(mContext,"数据获取中……");
		dialog.setCanceledOnTouchOutside(false);
		initRadio();
	}
	

	private void initRadio() {
		// The two buttons are looked up by the tags "radio_button0" and "radio_button1" inside the
		// radio group, so the layout needs those tags for the listener setup below.
		mRadioButtons = new RadioButton[2];
		for (int i = 0; i < mRadioButtons.length; i++) {
			String tag = "radio_button";
			tag += i;
			mRadioButtons[i] = (RadioButton) mRadioGroup.findViewWithTag(tag);
		}
		initRadioListener();
	}

	private void initRadioListener() {
		for (int i = 0; i < mRadioButtons.length; i++) {
			mRadioButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each button gets the same logic, which branches on the clicked view's id;
					// the default branch runs only for an id that matches neither case.
					switch (v.getId()) {
					case R.id.raido_rechargeRecord:
						// Switching back to recharge redraws from the cached list without sending
						// a new request.
						if (sv != null) sv.removeAllViews();
						if (RechargeRecordBeans != null&& RechargeRecordBeans.size()> 0&& !RechargeRecordBeans.get(0).getOperateDate().equals("")) {
							RechargeRecord();
						}
						Tag = "recharge";
						tag = 0;
						break;
					case R.id.raido_withDrawRecord:
						// The first visit to the withdraw tab starts the page-1 request. The
						// callback draws the table later, so until then the scroll view is
						// cleared.
						if (WDnowPage == 0) {
							WDnowPage = 1;
							fatchInitWithDrawData(WDnowPage);
						}
						Tag = "withdraw";
						if (WithDrawRecordBeans != null&& WithDrawRecordBeans.size()> 0&& !WithDrawRecordBeans.get(0).getOperationDate().equals("")) {
							WithDrawRecord();
						} else if (sv != null) {
							sv.removeAllViews();
						}
						tag = 1;
						break;
					default:
						if (tag == 1){
							mRadioButtons[1].setBackgroundResource(R.drawable.zhmx_tkjl_btn1);
							mRadioButtons[0].setBackgroundResource(R.drawable.zhmx_czjl_btn0);
						}else{
							mRadioButtons[0].setBackgroundResource(R.drawable.zhmx_czjl_btn1);
							mRadioButtons[1].setBackgroundResource(R.drawable.zhmx_tkjl_btn0);
						}
						break;
					}
				}
			});
		}
	}

	/**
	 * 充值记录表
	 */
	private void RechargeRecord() {
		// Builds one row per cached record and then a final "more" row; the loop runs up to size
		// inclusive, so its last pass adds that row and stops.
		TableLayout mTableLayout = (TableLayout) mLayoutInflater.inflate(R.layout.recharge_record_table, null);
		LayoutInflater Recharge_RowInflater = LayoutInflater.from(mContext);
		TableRow More_TableRow = (TableRow) Recharge_RowInflater.inflate(R.layout.tablerow_textview, null);
		tvMore = (TextView)More_TableRow.findViewById(R.id.tablerow_textview);
		for (int i = 0; i <= RechargeRecordBeans.size(); i++) {
			if (i == RechargeRecordBeans.size()){
				tvMore.setOnClickListener(this);
				mTableLayout.addView(More_TableRow);
				break;
			}
			TableRow Recharge_TableRow = (TableRow) Recharge_RowInflater.inflate(R.layout.recharge_tablerow, null);
			TextView tv1 = (TextView) Recharge_TableRow.findViewById(R.id.recharge_tablerow_date);
			TextView tv2 = (TextView) Recharge_TableRow.findViewById(R.id.recharge_tablerow_oldMoney);
			TextView tv3 = (TextView) Recharge_TableRow.findViewById(R.id.recharge_tablerow_newMoney);
			TextView tv4 = (TextView) Recharge_TableRow.findViewById(R.id.recharge_tablerow_type);
			tv1.setText(RechargeRecordBeans.get(i).getOperateDate());
			tv2.setText(RechargeRecordBeans.get(i).getRechargeAmount());
			tv3.setText(RechargeRecordBeans.get(i).getAccountBalance());

			String wayFrom = RechargeRecordBeans.get(i).getWayFrom();
			if (wayFrom == null || wayFrom.equals("") || wayFrom.equals("null")) 
				wayFrom = "";
			tv4.setText(wayFrom);
			mTableLayout.addView(Recharge_TableRow);
		}
		sv.removeAllViews();
		sv.addView(mTableLayout);
		// The row just before the "more" row (the last record row when records exist) gets the
		// bottom corner backgrounds on its first and fourth cells.
		TableRow TableRowView = (TableRow) mTableLayout.getChildAt(mTableLayout.getChildCount() - 2);
		TableRowView.getChildAt(0).setBackgroundResource(R.drawable.zhxm_table_bottom_left_bg);
		TableRowView.getChildAt(3).setBackgroundResource(R.drawable.zhxm_table_bottom_right_bg);
		// With no records, that row is hidden and the "more" text becomes the no-record message.
		if (RechargeRecordBeans.size() <= 0) {
			TableRowView.setVisibility(View.INVISIBLE);
			tvMore.setText("暂无记录！");
		}
		LogUtil.log("", sv.getRight() + "----" + sv.getHeight());
	}

	/**
	 * 提款记录表
	 */
	private void WithDrawRecord() {
		// Follows the same table pattern as RechargeRecord but with five columns, so the right
		// bottom corner background goes on cell 4 instead of 3.
		TableLayout mTableLayout = (TableLayout) mLayoutInflater.inflate(R.layout.withdraw_record_table, null);
		LayoutInflater Withdraw_RowInflater = LayoutInflater.from(mContext);
		TableRow More_TableRow = (TableRow) Withdraw_RowInflater.inflate(R.layout.tablerow_textview, null);
		tvMore = (TextView)More_TableRow.findViewById(R.id.tablerow_textview);
		for (int i = 0; i <= WithDrawRecordBeans.size(); i++) {
			if (i == WithDrawRecordBeans.size()){
				tvMore.setOnClickListener(this);
				mTableLayout.addView(More_TableRow);
				break;
			}
			TableRow Withdraw_TableRow = (TableRow) Withdraw_RowInflater.inflate(R.layout.withdraw_tablerow, null);
			TextView tv1 = (TextView) Withdraw_TableRow.findViewById(R.id.withdraw_tablerow_date);
			TextView tv2 = (TextView) Withdraw_TableRow.findViewById(R.id.withdraw_tablerow_Money);
			TextView tv3 = (TextView) Withdraw_TableRow.findViewById(R.id.withdraw_tablerow_state);
			TextView tv4 = (TextView) Withdraw_TableRow.findViewById(R.id.withdraw_tablerow_bankName);
			TextView tv5 = (TextView) Withdraw_TableRow.findViewById(R.id.withdraw_tablerow_bankNum);
			tv1.setText(WithDrawRecordBeans.get(i).getOperationDate());
			tv2.setText(WithDrawRecordBeans.get(i).getCashValue());

			String status = WithDrawRecordBeans.get(i).getStatus();// 状态
			if (status != null && !status.equals("") && !status.equals("null")) {
				// Digits are checked in order 0 to 4 with contains, so the first match wins: "10"
				// gets the text for "0". A non-empty value with none of these digits is shown
				// unchanged, and null, empty or "null" shows the same text as status 2.
				if (status.contains("0"))
					status = "余额不足";
				else if (status.contains("1"))
					status = "已申请";
				else if (status.contains("2"))
					status = "处理中";
				else if (status.contains("3"))
					status = "已转账";
				else if (status.contains("4"))
					status = "提现异常";
			}else
				status = "处理中";
			tv3.setText(status);

			String bank_name = WithDrawRecordBeans.get(i).getBankName();
			// A name containing 银行 is cut right after its first occurrence, so a name with 银行 at
			// index 2 keeps its first 4 characters. Other names longer than 5 characters keep
			// their first 5 and get "...".
			if (bank_name != null && !bank_name.equals("")) {
				if (bank_name.contains("银行")){
					int index = bank_name.indexOf("银行");
					bank_name = bank_name.substring(0, index + 2);
				}else if (bank_name.length() > 5){
					bank_name = bank_name.substring(0, 5) + "...";
				}
			}
			tv4.setText(bank_name);
			
			String bankNum = WithDrawRecordBeans.get(i).getAccountingNumber();
			// Numbers of 6 characters or fewer are fully masked, which also guarantees that
			// getBankNum receives at least 7 characters.
			if (bankNum == null || bankNum.equals("null") || bankNum.equals("") || bankNum.length() <= 6) {
				bankNum = "******";
			} else {
				bankNum = getBankNum(bankNum);
			}
			tv5.setText(bankNum);
			
			mTableLayout.addView(Withdraw_TableRow);
		}
		sv.removeAllViews();
		sv.addView(mTableLayout);
		TableRow TableRowView = (TableRow) mTableLayout.getChildAt(mTableLayout.getChildCount() - 2);
		TableRowView.getChildAt(0).setBackgroundResource(R.drawable.zhxm_table_bottom_left_bg);
		TableRowView.getChildAt(4).setBackgroundResource(R.drawable.zhxm_table_bottom_right_bg);
		if (WithDrawRecordBeans.size() <= 0) {
			TableRowView.setVisibility(View.INVISIBLE);
			tvMore.setText("暂无记录！");
		}
	}

	/**
	 * Keeps the first and last three characters with "**" between them; for example,
	 * "6222021234567890" becomes "622**890".
	 */
	private String getBankNum(String num) {
		String tou = num.substring(0, 3);
		String wei = num.substring(num.length() - 3, num.length());
		num = tou + "**" + wei;
		return num;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_back_button:
			finish();
			break;
		// This is the "more" row of either table. It fetches the next page only while pages
		// remain: with totalPage 3 and nowPage 3 it shows the no-more toast, and a total of 0 or 1
		// never fetches further.
		case R.id.tablerow_textview:
			if (Tag == "recharge"){
				if (totalPage > 1 && nowPage < totalPage) {
					nowPage++;
					fatchInitData(nowPage);
				}else{
					ToastUtil.showToast(mContext, "没有更多了");
				}
			}else {
				if (WDtotalPage > 1 && WDnowPage < WDtotalPage) {
					WDnowPage++;
					fatchInitWithDrawData(WDnowPage);
				}else{
					ToastUtil.showToast(mContext, "没有更多了");
				}
			}
			break;
		default:
			break;
		}
	}
}
