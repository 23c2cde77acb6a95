/*
 * Runs the final confirmation screen for a lottery bet: it shows the chosen bet entries, lets the
 * user add, edit or randomly generate entries, and submits the order. The entries live in
 * listInfo, which is shared with the list adapter, and every change ends in refreshBottomView,
 * which recomputes the totals shown at the bottom. Submitting is a chain of callbacks. A click
 * fetches the balance, BalanceCallBack builds the pay dialog, and makeSureCallback sets payType
 * and calls submit. submit runs checkIssue, issueCallback validates the issue and packs betBody,
 * tradeStake sends it, and callback shows the outcome. The request bodies are singletons from
 * getInstance, and results are also written to static Session fields.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.UserInfoPerfectActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.activity.XWindowActivity;
import com.gardaro.lottery.adapter.LotteryBetNumbersAdapter;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.broadCastReceiver.NetUnableDialogDismissReceiver;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.GenerateRandomBetUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.SharedPreferencesUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.DialogBetMaksure;
import com.gardaro.lottery.view.InfoDialog;
import com.mobclick.android.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class MakeSureBetActivity extends XWindowActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "LILITH";
	private CheckBox mCheckBox;
	private Button handButton;
	private Button randomButton;
	private TextView betSubmitBtn;
	private EditText _btTextView;
	private EditText _qsTextView;
	private ListView betListView;
	private Context mContext;
	DialogBetMaksure InfoDialogMakesure;
	InfoDialog InfoDialogSucceCallback;
	Info infoSucceCallback;
	private CustomProgressDialog dialog;
	private Info info;
	private InfoDialog infoDialog;
	private String issueNumber;
	private String lotteryid;
	private String lotteyName;
	private float spendMoney;
	private String ballContent;
	private String orderType;
	/**
	 * Pay mode sent with the bet. makeSureCallback sets it to "0" on confirm or "2" on the caijin
	 * choice before submit(), and showSucceeCallback reads it to pick which balance to report.
	 */
	private String payType = "0";
	private String issue;
	/**
	 * The same list object is handed to LotteryBetNumbersAdapter in initData, so any add, remove
	 * or replace here must be followed by notifyBetDataChanged for the list view and totals to
	 * match.
	 */
	private List<LotteryBetInfo> listInfo = new LinkedList<LotteryBetInfo>();
	private TextView stakeMoneyText;
	private TextView stakeNumText;
	private String SkipType;
	private int pos;
	private String title;
	private String endTime;
	private String prevNum;
	/**
	 * When true, each entry's stake money is kept at 1.5 times its base value, with the fraction
	 * cut off. It also chooses the DltAdd packing path for lottery id 23529.
	 */
	private boolean dlt_zhuijia = false;

	/**
	 * Parsed from _btTextView and _qsTextView in refreshBottomView, and reset to 1 whenever the
	 * field is empty.
	 */
	int bt = 1;
	int qs = 1;

	/** 更新余额 */
	UserBalanceBody userBalanceBody = UserBalanceBody.getInstance();
	/**
	 * Handles the balance reply started by getBalance. It always dismisses the progress dialog
	 * first, and on "00" stores the raw balance and free values in Session before building the pay
	 * dialog.
	 */
	@SuppressLint("ParserError")
	IProtocolCallback BalanceCallBack = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				String retCode = userBalanceBody.getRetCode();
				if (retCode.equals("00")) {
					Session.Balance = userBalanceBody.getPoint();
					Session.Free = userBalanceBody.getFree();
					String free = userBalanceBody.getFree();
					// The free amount offered for payment drops to "0" when it is empty, when no
					// lottery list comes with it, or when checkCanUseCaijin does not find this
					// lotteryid in that list. Session.Free above still keeps the unfiltered value.
					if (CommonUtil.isEmpty(free) ||
						CommonUtil.isEmpty(userBalanceBody.getHandselLottery()))
						free = "0";
					else if (!checkCanUseCaijin(userBalanceBody.getHandselLottery())) {
						free = "0";
					}
					DialogBalance(userBalanceBody.getPoint(), free);
				} else {
					ToastUtil.showToast(mContext, "账户余额获取失败！");
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	Info infoMakesure;

	/**
	 * Buttons of the pay dialog built in DialogBalance. Both pay choices first set payType and
	 * then call submit, which reads infoMakesure to decide between checking the issue and opening
	 * recharge.
	 */
	IDialogCallback makeSureCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			InfoDialogMakesure.cancel();
			payType = "0";
			submit();
		}

		@Override
		public void onCancel() {
			InfoDialogMakesure.cancel();
		}

		@Override
		public void onCaiJin() {
			InfoDialogMakesure.cancel();
			payType = "2";
			submit();
		}
	};

	/**
	 * Buttons of the dialog from infoPerfectDialog, shown when Session.REGISTER is "04". Confirm
	 * opens UserInfoPerfectActivity, and cancel only closes the dialog.
	 */
	IDialogCallback infoPerfectCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			infoDialog.cancel();
			Intent intent = new Intent(mContext, UserInfoPerfectActivity.class);
			startActivity(intent);
		}

		@Override
		public void onCancel() {
			infoDialog.cancel();
		}

		@Override
		public void onCaiJin() {

		}
	};

	/**
	 * Shared singleton request body. checkIssue fills it in before each request, and issueCallback
	 * reads its reply fields.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	/**
	 * Validates the current issue just before the bet is sent. Bets within 300 seconds of the end
	 * time need the user's consent, and a changed issue is adopted and shown to the user.
	 */
	IProtocolCallback issueCallback = new IProtocolCallback() {

		@Override
		@SuppressLint("ParserError")
		public void callback(boolean isSucceed) {
			// Connectivity is checked first. Without a network, the progress dialog closes and the
			// submit button becomes clickable again, so the user can retry.
			boolean netState = NetUtil.checkNet(mContext);
			if (!netState) {
				dialog.dismiss();
				betSubmitBtn.setClickable(true);
				ToastUtil.showToast(mContext, R.string.net_unavailable);
				return;
			}
			if (isSucceed) {
				betSubmitBtn.setClickable(true);
				String retCode = lotteryInfoBody.getRetCode();
				if (retCode.equals("00")) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						// Only the first returned status entry is used. Its end seconds and last
						// draw content replace endTime and prevNum, which later go to the bet
						// screens.
						LotteryStatusInfo info = infos.get(0);
						String lastissue = info.getIssueName();
						endTime = info.getEndSecond();
						prevNum = info.getLastEncashContent();
						if ((issue).equals(lastissue)) {
							// Example: an endTime of "120" is below 300 and above 0, so
							// isNextDialog asks for confirmation. "0" or a negative value finishes
							// the screen, and "300" or more goes straight to packing and sending.
							if (Long.parseLong(endTime) < 300) {
								dialog.dismiss();
								if (Long.parseLong(endTime) <= 0) {
									ToastUtil.showToast(mContext, "当前期已过期，请重新选号");
									MakeSureBetActivity.this.finish();
								} else {
									isNextDialog(endTime);
								}
							} else {
								// Lottery id 23529 with zhuijia on packs through the DltAdd
								// variant. Every other case uses packDataForTransmission. Packing
								// must come before tradeStake, because tradeStake sends whatever
								// betBody holds.
								if (lotteryid.equals("23529")) {
									if (dlt_zhuijia) {
										packDataForTransmissionforDltAdd();
										tradeStake();
									} else {
										packDataForTransmission();
										tradeStake();
									}
								} else {
									packDataForTransmission();
									tradeStake();
								}
							}
						} else {
							// The issue has moved on. It is stored here and in
							// Session.NewestIssue, the title is rebuilt, and NextDialog asks the
							// user. Confirming goes through isNextCallBack, which sends without
							// checking again.
							dialog.dismiss();
							MakeSureBetActivity.this.issue = lastissue;
							Session.NewestIssue = issue;
							title = wrapXString(lotteyName, issue);
							initTitle2(title);
							NextDialog(lastissue);
						}
					} else {
						ToastUtil.showToast(mContext, "期次校验失败！");
						dialog.dismiss();
					}
				} else {
					ToastUtil.showToast(mContext, "期次校验失败！");
					dialog.dismiss();
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
				dialog.dismiss();
			}
		}
	};

	/**
	 * Confirm handler shared by isNextDialog and NextDialog. It reopens the progress dialog that
	 * issueCallback closed, then packs and sends the bet by the same rules as issueCallback.
	 */
	IDialogCallback isNextCallBack = new IDialogCallback() {

		@Override
		public void onConfirm() {
			infoDialog.cancel();
			dialog.show();
			if (lotteryid.equals("23529")) {
				if (dlt_zhuijia) {
					packDataForTransmissionforDltAdd();
					tradeStake();
				} else {
					packDataForTransmission();
					tradeStake();
				}
			} else {
				packDataForTransmission();
				tradeStake();
			}
		}

		@Override
		public void onCancel() {
			infoDialog.cancel();
		}

		@Override
		public void onCaiJin() {

		}
	};

	/**
	 * Shared singleton bet request. The pack methods fill it in, tradeStake sends it, and
	 * SucceCallback later reads its order type.
	 */
	LotteryBetBody betBody = LotteryBetBody.getInstance();
	/** 投注结果回调 */
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				final String retCode = betBody.getRetCode();
				// A null code is treated like a service error. "00" stores any bonus and shows the
				// success dialog. "06" shows the server message, then opens login or recharge
				// depending on Session.IsLogin. Any other code only shows the server message.
				if (retCode == null) {
					ToastUtil.showToast(mContext, R.string.service_error);
				} else if (retCode.equals("00")) {
					if (!CommonUtil.isEmpty(betBody.getBonus())) {
						Session.Bonus = betBody.getBonus();
						LogUtil.log("Session.Bonus", Session.Bonus);
					}
					showSucceeCallback(betBody.getPoint(), betBody.getFree());
				} else if (retCode.equals("06")) {
					ToastUtil.showToast(mContext, betBody.getRetMsg());

					Intent intent;
					if (!Session.IsLogin) {
						intent = new Intent(mContext, LoginActivity.class);
					} else {
						intent = new Intent(mContext, UserRechargeActivity.class);
					}
					mContext.startActivity(intent);
				} else {
					ToastUtil.showToast(mContext, betBody.getRetMsg());
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log("MakeSureBetActivity  id: ", getTaskId() + "");
		mContext = this;
		setContentView(R.layout.make_sure_bet);
		// getIntentData must run before init, because init and initView read lotteyName, issue and
		// lotteryid, which it sets.
		getIntentData();
		init();
	}

	private BroadcastReceiver mReceiver;

	@Override
	protected void onResume() {
		super.onResume();
		// Any earlier receiver is unregistered before a new one is made, so repeated resumes never
		// leave two registered. The new receiver is given the current progress dialog and submit
		// button, and it listens for the connectivity-change broadcast.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		mReceiver = new NetUnableDialogDismissReceiver(dialog, betSubmitBtn);
		IntentFilter filter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that was registered in the last onResume.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * 获取页面传递的数据
	 */
	private void getIntentData() {
		// Reads the issue, lottery id, name, previous draw and zhuijia flag. Session.NewestIssue
		// is also set here, because the bet screens started from this activity receive that value
		// as their issue.
		Intent i = getIntent();
		issue = i.getStringExtra("BET_ISSUE");
		LogUtil.log("issue", issue);
		Session.NewestIssue = issue;
		lotteryid = i.getStringExtra("BET_LOTTEY_ID");
		lotteyName = i.getStringExtra("BET_LOTTEY_NAME");
		prevNum = i.getStringExtra("BET_LOTTE_PREVNUM");
		SkipType = i.getStringExtra("SkipType");
		dlt_zhuijia = i.getBooleanExtra("zhuijia", false);
		// A non-null SkipType means the extra holds a list of entries, which are copied one by
		// one. Otherwise it holds a single entry.
		if (SkipType != null) {
			List<LotteryBetInfo> listInfos = i
					.getParcelableArrayListExtra("BET_STAKE_CONTENT");
			if (listInfos != null && listInfos.size() > 0) {
				for (int j = 0; j < listInfos.size(); j++) {
					listInfo.add(listInfos.get(j));
				}
			}
		} else {
			LotteryBetInfo bi = i.getParcelableExtra("BET_STAKE_CONTENT");
			listInfo.add(bi);
		}
		// Entries arriving with zhuijia set are scaled here. Example: stake money "2" becomes 2 ×
		// 1.5 = 3.0, which is cut at the dot to "3". A value like 4.5 becomes "4".
		if (dlt_zhuijia) {
			for (int j = 0; j < listInfo.size(); j++) {
				String m = String.valueOf(Float.parseFloat(listInfo.get(j)
						.getStakeMoney()) * 1.5);
				listInfo.get(j).setStakeMoney(m.substring(0, m.indexOf(".")));
			}
		}
	}

	/**
	 * 刷新底部注数、金额
	 */
	public void refreshBottomView() {
		// Sums stake counts and stake money over all entries. The money shown equals bt × sum ×
		// qs. Example: entries of 2 and 4 with bt 3 and qs 2 give (3 × 6.0) × 2 = 36.0, shown as
		// "36.0". Later code parses this text again as the bet amount.
		long totalnum = 0;
		float totalMoney = 0;
		if (listInfo == null || listInfo.size() == 0) {
			totalnum = 0;
			totalMoney = 0;
		} else {
			for (LotteryBetInfo info : listInfo) {
				totalnum += Long.parseLong(info.getStakeNum());
				totalMoney += Float.parseFloat(info.getStakeMoney());
			}
		}
		stakeNumText.setText(String.valueOf(totalnum));
		// An empty field counts as 1 here without writing anything into the field. The text
		// watchers rely on this when they only set a hint.
		if (CommonUtil.isEmpty(_btTextView)) {
			bt = 1;
		} else {
			bt = Integer.parseInt(_btTextView.getText().toString());
		}
		if (CommonUtil.isEmpty(_qsTextView)) {
			qs = 1;
		} else {
			qs = Integer.parseInt(_qsTextView.getText().toString());
		}
		stakeMoneyText.setText(String.valueOf((bt * totalMoney) * qs));
	}

	/**
	 * Any change to listInfo calls this, so the adapter redraws and the totals are recalculated.
	 */
	private void notifyBetDataChanged() {
		LotteryBetNumbersAdapter adapter = (LotteryBetNumbersAdapter) betListView
				.getAdapter();
		adapter.notifyDataSetChanged();
		refreshBottomView();
	}

	private void init() {
		// The progress dialog is created once and reused for the balance, issue and bet requests.
		// Making it non-cancelable keeps the user from dismissing it while a request is in flight.
		if (dialog == null) {
			dialog = new CustomProgressDialog(mContext, mContext.getText(
					R.string.progress_dialog_wait).toString());
			dialog.setCancelable(false);
		}
		title = wrapXString(lotteyName, issue);
		initTitle(title);
		initView();
	}

	/**
	 * Builds the title as name, then issue, then the R.string.qi suffix. Example: name plus issue
	 * "2015001" gives name + "2015001" + suffix. With an empty issue, only the name is used.
	 */
	private String wrapXString(String name, String issue) {
		StringBuilder sb = new StringBuilder();
		sb.append(name);
		if (CommonUtil.isEmpty(issue)) {
			sb.append("");
		} else {
			sb.append(issue);
			sb.append(getString(R.string.qi));
		}
		return sb.toString();
	}

	private void initView() {
		handButton = (Button) findViewById(R.id.addbet_by_hand);
		randomButton = (Button) findViewById(R.id.addbet_by_random);
		betListView = (ListView) findViewById(R.id.bet_numbers_root);
		_btTextView = (EditText) findViewById(R.id.stake_multiple);
		_qsTextView = (EditText) findViewById(R.id.issue_multiple);
		betSubmitBtn = (TextView) findViewById(R.id.lotterybet_submit_button);
		betSubmitBtn.setBackgroundResource(R.drawable.bet_submit_btn);
		stakeMoneyText = (TextView) findViewById(R.id.stakemoney_text);
		stakeNumText = (TextView) findViewById(R.id.stakenum_text);
		mCheckBox = (CheckBox) findViewById(R.id.CheckBox_zhuijia);
		// The zhuijia checkbox is shown only for lottery id 23529. Its state is set here before
		// initData attaches the listener, so the amounts already scaled in getIntentData are not
		// scaled again.
		if (lotteryid.equals("23529")) {
			mCheckBox.setVisibility(View.VISIBLE);
			mCheckBox.setChecked(dlt_zhuijia);
		}
		initData();
	}

	private void initData() {
		// The adapter gets the live listInfo, not a copy, so it sees later adds and replacements.
		betListView.setAdapter(new LotteryBetNumbersAdapter(mContext, listInfo,
				""));
		handButton.setOnClickListener(this);
		randomButton.setOnClickListener(this);
		betSubmitBtn.setOnClickListener(this);
		mCheckBox.setOnCheckedChangeListener(this);
		// Tapping an entry opens the bet screen for this lottery id to edit that entry. Its
		// position goes in the intent, and onActivityResult with code 101 uses it to replace the
		// entry. The ids compared are distinct, so at most one of these separate checks starts an
		// activity.
		betListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LotteryBetInfo info = (LotteryBetInfo) parent.getAdapter()
						.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("BET_ISSUE", Session.NewestIssue);
				intent.putExtra("BET_STAKE_CONTENT", info);
				intent.putExtra("BET_LOTTE_PREVNUM", prevNum);
				intent.putExtra("position", position);
				intent.putExtra("BET_LOTTEY_ID",lotteryid);
				if (lotteryid.equals("01")) {
					intent.setClass(mContext, SSQBetActivity.class);
					intent.setAction("com.gardaro.lottery.ssq.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("23529")) {
					intent.putExtra("zhuijia", dlt_zhuijia);
					intent.setClass(mContext, DLTBetActivity.class);
					intent.setAction("com.gardaro.lottery.dlt.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("10022")) {
					intent.setClass(mContext, QXCBetActivity.class);
					intent.setAction("com.gardaro.lottery.qxc.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("05")) {
					intent.setClass(mContext, D3BetActivity.class);
					intent.setAction("com.gardaro.lottery.d3.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("02")) {
					intent.setClass(mContext, SSLBetActivity.class);
					intent.setAction("com.gardaro.lottery.ssl.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("10401")) {
					intent.setClass(mContext, SSCBetActivity.class);
					intent.setAction("com.gardaro.lottery.ssc.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("33")) {
					intent.setClass(mContext, P3BetActivity.class);
					intent.setAction("com.gardaro.lottery.p3.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("35")) {
					intent.setClass(mContext, P5BetActivity.class);
					intent.setAction("com.gardaro.lottery.p5.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("23009")) {
					intent.setClass(mContext, C115BetActivity.class);
					intent.setAction("com.gardaro.lottery.dlc.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("D11")) {
					intent.setClass(mContext, SYDJBetActivity.class);
					intent.setAction("com.gardaro.lottery.sydj.mod_num");
					startActivityForResult(intent, 101);
				}  if (lotteryid.equals("23528")) {
					intent.setClass(mContext, QLCBetActivity.class);
					intent.setAction("com.gardaro.lottery.qlc.mod_num");
					startActivityForResult(intent, 101);
				}
			}
		});
		// When the field loses focus, an empty or non-positive value becomes "1" with a toast, the
		// cursor moves to the end, and the totals are refreshed.
		_btTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!CommonUtil.isEmpty(_btTextView)) {
						int n = Integer.parseInt(_btTextView.getText()
								.toString());
						if (n <= 0) {
							_btTextView.setText("1");
							ToastUtil.showToast(mContext, "倍数最小为1");
							_btTextView.setSelection(_btTextView.getText()
									.length());
						}
					} else {
						_btTextView.setText("1");
						ToastUtil.showToast(mContext, "倍数最小为1");
						_btTextView.setSelection(_btTextView.getText()
								.length());
					}
					refreshBottomView();
					return;
				}
			}
		});
		_btTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// Runs on every edit. A value of 0 or less is replaced by "1". Setting the
					// text starts this watcher again, but "1" passes the check, so the loop stops.
					if (!CommonUtil.isEmpty(_btTextView)) {
						int n = Integer.parseInt(_btTextView.getText()
								.toString());
						if (n <= 0) {
							_btTextView.setText("1");
							ToastUtil.showToast(mContext, "倍数最小为1");
							_btTextView.setSelection(_btTextView.getText()
									.length());
						}
					} else {
						// An empty field only shows a hint of "1". The text stays empty, and
						// refreshBottomView counts it as 1.
						_btTextView.setHint("1");
					}
					refreshBottomView();
				} catch (NumberFormatException e) {
					_btTextView.setText("1");
					ToastUtil.showToast(mContext, "倍数输入有误");
					_btTextView.setSelection(_btTextView.getText().length());
				} catch (Exception e) {
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// Same focus and edit rules as the field above, applied to _qsTextView with its own
		// toasts.
		_qsTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!CommonUtil.isEmpty(_qsTextView)) {
						int n = Integer.parseInt(_qsTextView.getText()
								.toString());
						if (n <= 0) {
							_qsTextView.setText("1");
							ToastUtil.showToast(mContext, "期数最小为1");
							_qsTextView.setSelection(_qsTextView.getText()
									.length());
						}
					} else {
						_qsTextView.setText("1");
						ToastUtil.showToast(mContext, "期数最小为1");
						_qsTextView.setSelection(_qsTextView.getText()
								.length());
					}
					refreshBottomView();
					return;
				}
			}
		});
		_qsTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (!CommonUtil.isEmpty(_qsTextView)) {
						int n = Integer.parseInt(_qsTextView.getText()
								.toString());
						if (n <= 0) {
							_qsTextView.setText("1");
							ToastUtil.showToast(mContext, "期数最小为1");
							_qsTextView.setSelection(_qsTextView.getText()
									.length());
						}
					} else {
						_qsTextView.setHint("1");
					}
					refreshBottomView();
				} catch (NumberFormatException e) {
					_qsTextView.setText("1");
					ToastUtil.showToast(mContext, "期数输入有误");
					_qsTextView.setSelection(_qsTextView.getText().length());
				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		refreshBottomView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addbet_by_hand:// 手工选号
			startWhichActivity(lotteryid);
			break;
		case R.id.addbet_by_random:// 机选一注
			GenerateRandomBet(lotteryid);
			break;
		case R.id.lotterybet_submit_button:// 提交
			// Every submit attempt first removes the saved selection for this lottery, which
			// alertExit's confirm may have stored.
			SharedPreferencesUtils.removeByKeySharedPrefrences(mContext,
					"lottery_number", lotteryid);
			// Checks run in order: network, login, at least one entry, a known issue, registration
			// state, then an amount limit of 20000 read from the displayed total. Only when all
			// pass does the balance request start.
			boolean netState = NetUtil.checkNet(mContext);
			if (!netState) {
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			} else if (!Session.IsLogin) {
				Intent i = new Intent(mContext, LoginActivity.class);
				startActivity(i);
			} else if (listInfo.size() == 0) {
				ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
			} else if (CommonUtil.isEmpty(issue)) {
				ToastUtil.showToast(mContext, "没有获取到当前期次，请查看网络");
			} else if ("04".equals(Session.REGISTER)) {
				infoPerfectDialog();
			} else if (Float.parseFloat(stakeMoneyText.getText().toString()) > 20000) {
				ToastUtil.showToast(mContext, R.string.toast_money_pass_2000);
			} else {
				// Empty fields are filled with "1" and the totals refreshed, so the amount and the
				// count of issues packed later are never empty text.
				if (CommonUtil.isEmpty(_btTextView)) {
					_btTextView.setText(String.valueOf(1));
					_btTextView.setSelection(1);
					refreshBottomView();
				}
				if (CommonUtil.isEmpty(_qsTextView)) {
					_qsTextView.setText(String.valueOf(1));
					_qsTextView.setSelection(1);
					refreshBottomView();
				}
				dialog.show();
				MobclickAgent.onEvent(mContext, "event_makesure_bet");
				getBalance();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the balance request in the background. BalanceCallBack handles the reply and
	 * dismisses the progress dialog shown by onClick.
	 */
	private void getBalance() {
		userBalanceBody.setUserId(Session.USERID);
		new Thread(new HttpHandler(userBalanceBody, BalanceCallBack)).start();
	}
	
	/**
	 * Checks whether lotteryid appears in a list of ids joined by "|". Example: "01|23529" splits
	 * into "01" and "23529", so id 23529 matches. A value without "|" must equal lotteryid
	 * exactly.
	 */
	private boolean checkCanUseCaijin(String lotteryIds) {
		if (lotteryIds.contains("|")) {
			String[] ids = lotteryIds.split("\\|");
			for (int i = 0; i < ids.length; i++) {
				LogUtil.log("ids[i]", ids[i]);
				if (ids[i].equals(lotteryid)) {
					LogUtil.log("ids[i]", ids[i] + true);
					return true;
				}
			}
		} else {
			if (lotteryIds.equals(lotteryid)) {
				LogUtil.log("lotteryIds", lotteryIds + true);
				return true;
			}
		}
		LogUtil.log("lotteryid", lotteryid + false);
		return false;
	}

	/**
	 * Empty balance or free values are treated as "0". The bet amount is read back from
	 * stakeMoneyText, so refreshBottomView must have run since the last change.
	 */
	private void DialogBalance(String balance, String free) {
		infoMakesure = new Info();
		if (CommonUtil.isEmpty(balance))
			balance = "0";
		if (CommonUtil.isEmpty(free))
			free = "0";
		LogUtil.log("free", free);
		float balan = Float.parseFloat(balance);
		float fre = Float.parseFloat(free);
		float money = Float.parseFloat(stakeMoneyText.getText().toString());
		infoMakesure.setBetMoney(String.valueOf(money));
		infoMakesure.setResidueMoney(balance);
		infoMakesure.setCancelText("暂不支付");
		infoMakesure.setDialogCallback(makeSureCallback);
		// The caijin option is offered only when the free amount is strictly larger than the bet
		// amount.
		if (fre > money) {
			infoMakesure.setCaiijin(free);
		}
		// Example: balance 10, free 5 and a bet of 12 gives 12 ≤ 15, so the confirm text is the
		// account-pay text. A bet of 16 gets the recharge text, which submit() checks for.
		if (money > (balan + fre)) {
			infoMakesure.setConfirmText("立即充值");
		} else {
			infoMakesure.setConfirmText("账户支付");
		}
		infoMakesure.setInfoTitle("支付确认");
		InfoDialogMakesure = new DialogBetMaksure(mContext, infoMakesure);
	}

	private void submit() {
		// The recharge text set in DialogBalance means the funds are too low, so login or recharge
		// opens instead of the issue check.
		if (!infoMakesure.getConfirmText().toString().contains("立即充值")) {
			checkIssue();
		} else {
			Intent intent;
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = new Intent(mContext, UserRechargeActivity.class);
			}
			mContext.startActivity(intent);
		}
	}

	/**
	 * Builds the dialog that asks the user to complete their profile. Its buttons are handled by
	 * infoPerfectCallback.
	 */
	public void infoPerfectDialog() {
		info = new Info();
		info.setInfoTitle(mContext.getString(R.string.info_userperfect_title));
		info.setInfoText(mContext.getString(R.string.info_userperfect_content));
		info.setConfirmText(mContext
				.getString(R.string.info_userperfect_makesure));
		info.setCancelText(mContext
				.getString(R.string.info_userperfect_cancle));
		info.setDialogCallback(infoPerfectCallback);
		infoDialog = new InfoDialog(mContext, info);
	}

	/** 投注时校验期次 */
	private void checkIssue() {
		// Asks for the status of this lottery alone, with the "f" flag. The progress dialog stays
		// visible until issueCallback closes it or sends the bet.
		lotteryInfoBody.setLotteryType(lotteryid);
		lotteryInfoBody.setIsToghter("f");
		dialog.show();
		new HttpHandler(lotteryInfoBody, issueCallback).start();
	}

	/** 为提交的数据进行封装 */
	private void packDataForTransmissionforDltAdd() {
		// Same fields as packDataForTransmission, but the ball content goes through the DltAdd
		// wrapper. The amount is parsed to float and turned back into text.
		String ballcontent = packBallContentForDLTAdd(listInfo);
		betBody.setIssueNumber(_qsTextView.getText().toString());
		betBody.setBallContent(ballcontent);
		betBody.setLotteryId(lotteryid);
		float money = Float.parseFloat(stakeMoneyText.getText().toString());
		betBody.setMoney(String.valueOf(money));
		// More than one issue makes order type "2". Otherwise it is "1", and SucceCallback later
		// reads this to choose which record list to open.
		if (Integer.valueOf(_qsTextView.getText().toString()) > 1) {
			betBody.setOrderType("2");
		} else {
			betBody.setOrderType("1");
		}
		betBody.setPayType(payType);
		betBody.setUserId(Session.USERID);
		betBody.setSource(mContext.getString(R.string.source));
	}

	private void packDataForTransmission() {
		String ballcontent = packBallContent(listInfo);
		betBody.setIssueNumber(_qsTextView.getText().toString());
		betBody.setBallContent(ballcontent);
		betBody.setLotteryId(lotteryid);
		// The amount is sent exactly as displayed, for example "36.0".
		String money = stakeMoneyText.getText().toString();
		betBody.setMoney(money);
		if (Integer.valueOf(_qsTextView.getText().toString()) > 1) {
			betBody.setOrderType("2");
		} else {
			betBody.setOrderType("1");
		}
		betBody.setPayType(payType);
		betBody.setUserId(Session.USERID);
		betBody.setSource(mContext.getString(R.string.source));
	}

	/**
	 * Turns a seconds string into a readable wait. Example: "125" gives 2 minutes and 5 seconds,
	 * written with the 分 and 秒 units. A value of 59 or less, or a value that cannot be parsed,
	 * keeps the plain seconds text.
	 */
	public void isNextDialog(String endTime) {
		String endTime2 = endTime + "秒";
		int sec = 0;
		int sec1 = 0;
		try {
			sec = Integer.parseInt(endTime);
		} catch (Exception e) {
			endTime2 = endTime + "秒";
		}
		if (sec > 59) {
			sec1 = sec / 60;
			sec = sec - sec1 * 60;
			endTime2 = sec1 + "分" + sec + "秒";
		}
		info = new Info();
		info.setInfoTitle(mContext.getString(R.string.info_issue_pass_title));
		info.setInfoText(mContext.getString(R.string.info_issue_pass_content1)
				+ endTime2
				+ mContext.getString(R.string.info_issue_pass_content2));
		info.setConfirmText(mContext
				.getString(R.string.info_issue_pass_makesure));
		info.setCancelText(mContext.getString(R.string.info_issue_pass_cancle));
		info.setDialogCallback(isNextCallBack);
		infoDialog = new InfoDialog(mContext, info);
	}

	/**
	 * Tells the user the issue has changed to the one passed in. Confirming is handled by
	 * isNextCallBack.
	 */
	public void NextDialog(String issue) {
		info = new Info();
		info.setInfoTitle(mContext.getString(R.string.info_issue_pass_title));
		info.setInfoText("当前期已过期，本次投注的期次为：" + issue + "期");
		info.setConfirmText(mContext
				.getString(R.string.info_issue_pass_makesure));
		info.setCancelText(mContext.getString(R.string.info_issue_pass_cancle));
		info.setDialogCallback(isNextCallBack);
		infoDialog = new InfoDialog(mContext, info);
	}

	/** 为投注的号码进行封装 */
	private String packBallContent(List<LotteryBetInfo> listInfo) {
		// Wraps each entry's bet numbers with the _btTextView value and joins the results with
		// "^". Example: entries a, b and c give "a^b^c", because the trailing separator is removed
		// at the end. An empty field is first set to "1".
		StringBuffer sb = new StringBuffer();
		if (CommonUtil.isEmpty(_btTextView)) {
			_btTextView.setText(String.valueOf(1));
			_btTextView.setSelection(1);
		}
		for (LotteryBetInfo lotteryBetInfo : listInfo) {
			sb.append(CommonUtil.wrapBetBallContent(lotteryBetInfo.getBetNum(),
					_btTextView.getText().toString()));
			sb.append("^");
		}
		return sb.deleteCharAt(sb.length() - 1).toString();
	}

	/** 为投注的号码进行封装 */
	private String packBallContentForDLTAdd(List<LotteryBetInfo> listInfo) {
		// Same joining as packBallContent, but each entry is wrapped by the DltAdd variant of the
		// helper.
		StringBuffer sb = new StringBuffer();
		if (CommonUtil.isEmpty(_btTextView)) {
			_btTextView.setText(String.valueOf(1));
			_btTextView.setSelection(1);
		}
		for (LotteryBetInfo lotteryBetInfo : listInfo) {
			sb.append(CommonUtil.wrapBetBallContentForDLTAdd(
					lotteryBetInfo.getBetNum(), _btTextView.getText()
					.toString()));
			sb.append("^");
		}
		return sb.deleteCharAt(sb.length() - 1).toString();
	}

	/**
	 * Opens the bet screen for this lottery id to add a new entry. No position is passed, so
	 * onActivityResult with code 100 receives the default -1 and appends.
	 */
	private void startWhichActivity(String tag) {
		Intent intent = new Intent();
		intent.putExtra("BET_ISSUE", Session.NewestIssue);
		intent.putExtra("BET_LOTTE_PREVNUM", prevNum);
		intent.putExtra("BET_LOTTEY_ID", lotteryid);
		if (tag.equals("01")) {
			intent.setAction("com.gardaro.lottery.ssq.aad_num");
			intent.setClass(mContext, SSQBetActivity.class);

		} else if (tag.equals("23529")) {
			intent.putExtra("zhuijia", dlt_zhuijia);
			intent.setClass(mContext, DLTBetActivity.class);
			intent.setAction("com.gardaro.lottery.dlt.add_num");
		} else if (tag.equals("10022")) {
			intent.setClass(mContext, QXCBetActivity.class);
			intent.setAction("com.gardaro.lottery.qxc.add_num");
		} else if (tag.equals("05")) {
			intent.setClass(mContext, D3BetActivity.class);
			intent.setAction("com.gardaro.lottery.d3.add_num");
		} else if (tag.equals("02")) {
			intent.setClass(mContext, SSLBetActivity.class);
			intent.setAction("com.gardaro.lottery.ssl.add_num");
		} else if (tag.equals("10401")) {
			intent.setClass(mContext, SSCBetActivity.class);
			intent.setAction("com.gardaro.lottery.ssc.add_num");
		}  else if (tag.equals("33")) {
			intent.setClass(mContext, P3BetActivity.class);
			intent.setAction("com.gardaro.lottery.p5.add_num");
		}  else if (tag.equals("35")) {
			intent.setClass(mContext, P5BetActivity.class);
			intent.setAction("com.gardaro.lottery.p5.add_num");
		} else if (tag.equals("23009")) {
			intent.setClass(mContext, C115BetActivity.class);
			intent.setAction("com.gardaro.lottery.dlc.add_num");
		}  else if (tag.equals("D11")) {
			intent.setClass(mContext, SYDJBetActivity.class);
			intent.setAction("com.gardaro.lottery.sydj.add_num");
		} else if (tag.equals("23528")) {
			intent.setClass(mContext, QLCBetActivity.class);
			intent.setAction("com.gardaro.lottery.qlc.add_num");
		}
		// Request code 100 marks this as an add, as opposed to 101, the edit started from a list
		// item.
		startActivityForResult(intent, 100);
	}

	/**
	 * 提交订单
	 */
	private void tradeStake() {
		// Sends the betBody as the pack methods left it. The reply arrives in callback.
		MobclickAgent.onEvent(mContext, "event_make_pay");
		new HttpHandler(betBody, callback).start();
	}

	/**
	 * Updates Session.Balance and Session.Free only when non-empty values are returned, and
	 * otherwise shows 0. The text reports the account balance when payType is "0", and the bonus
	 * balance otherwise.
	 */
	private void showSucceeCallback(String money, String free) {
		String content = "";
		MobclickAgent.onEvent(mContext, "event_bet_succeed");
		if (!CommonUtil.isEmpty(money)) {
			Session.Balance = money;
		} else {
			money = "0";
		}
		if (!CommonUtil.isEmpty(free)) {
			Session.Free = free;
		} else {
			free = "0";
		}
		if (payType.equals("0")) {
			content = "账户余额为：" + money + " 元\n\n支付成功,祝您购彩愉快!";
		} else {
			content = "彩金余额为：" + free + " 元\n\n支付成功,祝您购彩愉快!";
		}
		infoSucceCallback = new Info();
		infoSucceCallback.setCancelText("继续购彩");
		infoSucceCallback.setConfirmText("投注记录");
		infoSucceCallback.setInfoText(content);
		infoSucceCallback.setInfoTitle("提示：");
		infoSucceCallback.setDialogCallback(SucceCallback);
		InfoDialogSucceCallback = new InfoDialog(mContext, infoSucceCallback);
		// Outside touches are ignored, and the back and search keys are consumed, so the dialog
		// can only be closed with its two buttons.
		InfoDialogSucceCallback.setCanceledOnTouchOutside(false);
		InfoDialogSucceCallback.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_SEARCH:

					return true;
				case KeyEvent.KEYCODE_BACK:
					return true;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Buttons of the success dialog. Confirm opens the betting record or login, and cancel returns
	 * to the previous screen. Both finish this activity.
	 */
	IDialogCallback SucceCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			InfoDialogSucceCallback.cancel();
			// A running countdown from CountDownTimerUtil is cancelled and its static reference
			// cleared before leaving.
			if (CountDownTimerUtil.getTimer() != null) {
				CountDownTimerUtil.cancelCountDown();
				CountDownTimerUtil.mCountDownTimer = null;
			}
			Intent intent;
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				// Any order type other than "2", including an empty one, becomes "1" before it is
				// passed to the record screen.
				String orderType = betBody.getOrderType();
				if (CommonUtil.isEmpty(orderType) || !orderType.equals("2")) {
					orderType = "1";
				} else {
					orderType = "2";
				}
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("orderType", orderType);
			}
			mContext.startActivity(intent);
			finish();
		}

		@Override
		public void onCancel() {
			InfoDialogSucceCallback.cancel();
			MakeSureBetActivity.this.finish();

		}

		@Override
		public void onCaiJin() {

		}
	};

	/**
	 * Appends one randomly generated entry for this lottery id. The last entry's play type and
	 * name are passed to the generators that accept them, so a new entry follows the most recent
	 * play type. With no entries, empty strings are passed.
	 */
	private void GenerateRandomBet(String tag) {
		LotteryBetInfo bi = null;
		String playType = "";
		String playName = "";
		if (listInfo != null && listInfo.size() > 0) {
			playType = listInfo.get(listInfo.size() - 1).getBetPlayType();
			playName = listInfo.get(listInfo.size() - 1).getBetPlayTypeName();
		}
		if (tag.equals("01")) {
			bi = GenerateRandomBetUtil.ssqRandomBet();
		} else if (tag.equals("23529")) {
			bi = GenerateRandomBetUtil.dltRandomBet();
			// Random bets for 23529 are scaled by 1.5 when zhuijia is on, matching the entries
			// already in the list.
			if (dlt_zhuijia) {
				String m = String.valueOf(Float.parseFloat(bi.getStakeMoney())
						 * 1.5);
				bi.setStakeMoney(m.substring(0, m.indexOf(".")));
			}
		} else if (tag.equals("10022")) {
			bi = GenerateRandomBetUtil.qxcRandomBet();
		} else if (tag.equals("05")) {
			bi = GenerateRandomBetUtil.d3RandomBet(playType, playName);
		} else if (tag.equals("10401")) {
			bi = GenerateRandomBetUtil.sscRandomBet(playType, playName);
		} else if (tag.equals("02")) {
			bi = GenerateRandomBetUtil.sslRandomBet();
		} else if (tag.equals("33")) {
			bi = GenerateRandomBetUtil.d3RandomBet(playType, playName);
		}  else if (tag.equals("35")) {
			bi = GenerateRandomBetUtil.p5RandomBet();
		} else if (tag.equals("23009")) {
		bi = GenerateRandomBetUtil.dlcRandomBet(playType, playName);
		}  else if (tag.equals("D11")) {
			bi = GenerateRandomBetUtil.dlcRandomBet(playType, playName);
		}  else if (tag.equals("23528")) {
			bi = GenerateRandomBetUtil.qlcRandomBet();
		}
		listInfo.add(bi);
		notifyBetDataChanged();
	}

	IDialogCallback dialogCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			// Confirming the exit prompt saves the packed ball content in SharedPreferences
			// "lottery_number" under lotteryid. Declining removes that key. Both then finish.
			infoDialog.cancel();
			// 保存当前选号，下次进入时恢复
			String ballcontent = packBallContent(listInfo);
			LogUtil.log("ballcontent", ballcontent + "\n lotteryid=" + lotteryid);
			SharedPreferencesUtils.createNewSharedPrefrences(mContext,
					"lottery_number", lotteryid, ballcontent);
			MakeSureBetActivity.this.finish();
		}

		@Override
		public void onCancel() {
			infoDialog.cancel();
			SharedPreferencesUtils.removeByKeySharedPrefrences(mContext,
					"lottery_number", lotteryid);
			MakeSureBetActivity.this.finish();
		}

		@Override
		public void onCaiJin() {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 100 (add) and 101 (edit) share the same handling. Any result code other than 0
		// (RESULT_CANCELED) is taken as a returned entry, the issue and title are refreshed from
		// Session.NewestIssue, and the zhuijia flag is taken from the result.
		switch (requestCode) {
		case 100:
			if (resultCode != 0) {
				issue = Session.NewestIssue;
				title = wrapXString(lotteyName, issue);
				initTitle2(title);
				LotteryBetInfo bi = data
						.getParcelableExtra("BET_STAKE_CONTENT");
				dlt_zhuijia = data.getBooleanExtra("zhuijia", false);
				if (dlt_zhuijia){
					String m = String.valueOf(Float.parseFloat(bi.getStakeMoney())
							* 1.5);
					bi.setStakeMoney(m.substring(0, m.indexOf(".")));
				}
				// A position of -1 appends the entry. Any other position replaces the entry at
				// that index, which keeps the list order.
				pos = data.getIntExtra("position", -1);
				if (pos == -1) {
					listInfo.add(bi);
				} else {
					listInfo.remove(pos);
					listInfo.add(pos, bi);
				}
				notifyBetDataChanged();
			}
			break;
		case 101:
			if (resultCode != 0) {
				issue = Session.NewestIssue;
				title = wrapXString(lotteyName, issue);
				initTitle2(title);
				dlt_zhuijia = data.getBooleanExtra("zhuijia", false);
				LotteryBetInfo b = data
						.getParcelableExtra("BET_STAKE_CONTENT");
				if (dlt_zhuijia) {
					String m = String.valueOf(Float.parseFloat(b.getStakeMoney())
							* 1.5);
					b.setStakeMoney(m.substring(0, m.indexOf(".")));
				}
				pos = data.getIntExtra("position", -1);
				if (pos == -1) {
					listInfo.add(b);
				} else {
					listInfo.remove(pos);
					listInfo.add(pos, b);
				}
				notifyBetDataChanged();
			}
			break;

		// For code 123, a result code of 0 shows the success toast and finishes. Any other result
		// code shows the failure toast.
		case 123:
			try {
				if (resultCode == 0) {
					ToastUtil.showToast(mContext, R.string.bet_secceed);
					finish();
				} else {
					ToastUtil.showToast(mContext, R.string.bet_fail);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(mContext, R.string.net_fail);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here. It finishes right away when there are no entries,
		// and otherwise asks, through alertExit, whether to save the selection.
		boolean isEvent = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (listInfo.size() == 0) {
				finish();
			} else {
				alertExit();
			}
			break;

		default:
			isEvent = super.onKeyDown(keyCode, event);
			break;
		}
		return isEvent;
	}

	/**
	 * Builds the exit prompt. Its buttons are handled by dialogCallback, which saves or clears the
	 * stored selection before finishing.
	 */
	public void alertExit() {
		info = new Info();
		info.setInfoTitle("");
		info.setInfoText(mContext.getString(R.string.info_out_save_content));
		info.setConfirmText("是");
		info.setCancelText("否");
		info.setDialogCallback(dialogCallback);
		infoDialog = new InfoDialog(mContext, info);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking multiplies every entry's stake money by 1.5, and unchecking divides it by 1.5,
		// cutting off the fraction each time. Example: "2" becomes "3" when checked, and "3"
		// returns to "2" when unchecked.
		if (isChecked) {
			dlt_zhuijia = true;
			for (int j = 0; j < listInfo.size(); j++) {
				String m = String.valueOf(Float.parseFloat(listInfo.get(j)
						.getStakeMoney())*1.5);
				listInfo.get(j).setStakeMoney(m.substring(0, m.indexOf(".")));
			}
		} else {
			dlt_zhuijia = false;
			for (int j = 0; j < listInfo.size(); j++) {
				String m = String.valueOf(Float.parseFloat(listInfo.get(j)
						.getStakeMoney())/1.5);
				listInfo.get(j).setStakeMoney(m.substring(0, m.indexOf(".")));
			}
		}
		notifyBetDataChanged();
	}
}
