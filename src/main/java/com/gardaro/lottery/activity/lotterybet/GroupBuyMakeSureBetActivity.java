/*
 * Shows the confirmation screen for a group-buy lottery order. It loads one or more bets from the
 * launching intent into listInfo, lists them, and lets the user add bets by hand or at random,
 * edit a bet, and set a multiplier. Adding or editing starts a per-lottery bet screen chosen by
 * lotteryid, and onActivityResult appends or replaces the returned bet before the list and totals
 * refresh. refreshBottomView derives the stake count and the multiplied money, which the submit
 * path reads back for its limit checks. On submit the bets are packed into betBody, which is
 * handed to the group-buy information screen before this one finishes.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.UserInfoPerfectActivity;
import com.gardaro.lottery.activity.XWindowActivity;
import com.gardaro.lottery.adapter.LotteryBetNumbersAdapter;
import com.gardaro.lottery.adapter.NumericWheelAdapter;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.GenerateRandomBetUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.InfoDialog;
import com.gardaro.lottery.view.PickWheelView;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("ParserError")
public class GroupBuyMakeSureBetActivity extends XWindowActivity implements View.OnClickListener {
    private static final String TAG = "GroupBuyBet";
    private Context mContext;
    private CustomProgressDialog dialog;

    private Button handButton, randomButton;
    private TextView stakeMoneyText, stakeNumText;
    /**
     * Bet metadata taken from the launching intent. lotteryid selects which bet screen and which
     * random generator the rest of the class uses, and issue must be non-empty before submitting.
     */
    private String lotteyName, prevNum, ballContent, issue, issueNumber, lotteryid, title,SkipType;
 
    /**
     * Multiplier input field; an empty field counts as 1 wherever it is read.
     */
    private EditText _btTextView ;
    private TextView _qsTextView, _qsTextView_title,_qsTextView_qi;
    private TextView betSubmitBtn;
    private ListView betListView;
    private String endTime;
    /**
     * Position carried by the last bet-screen result; -1 means the returned bet is appended rather
     * than replacing one.
     */
    private int pos;
    @SuppressWarnings("unused")
    private float spendMoney;
    /**
     * Bets of the order. The list adapter, the totals, the random-bet play type lookup and the
     * packed ball content all read this list.
     */
    private List<LotteryBetInfo> listInfo = new LinkedList<LotteryBetInfo>();
    /**
     * Current multiplier, starting at 1 and rewritten by refreshBottomView from the input field.
     */
    int bt = 1;
    private String orderType;
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("MakeSureBetActivity  id: ", getTaskId() + "");
        mContext = this;
        setContentView(R.layout.make_sure_bet);
        // Intent data must be read before init, because the title is built from the lottery name
        // and issue, and the adapter needs the filled listInfo.
        getIntentData();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void getIntentData() {
        Intent i = getIntent();
        issue = i.getStringExtra("BET_ISSUE");
        LogUtil.log("issue", issue);
        lotteryid = i.getStringExtra("BET_LOTTEY_ID");
        lotteyName = i.getStringExtra("BET_LOTTEY_NAME");
        prevNum = i.getStringExtra("BET_LOTTE_PREVNUM");
        SkipType = i.getStringExtra("SkipType");
        if(SkipType != null) {
        List<LotteryBetInfo> listInfos = i.getParcelableArrayListExtra("BET_STAKE_CONTENT");
        if (listInfos != null && listInfos.size() > 0) {
            for (int j = 0 ; j < listInfos.size() ;j++) {
            	listInfo.add(listInfos.get(j));
            }
        }
        }else{
        	LotteryBetInfo bi = i.getParcelableExtra("BET_STAKE_CONTENT");
            listInfo.add(bi);
        }
    }

    /**
     * Sums the stake counts and stake money over every bet, then multiplies only the money by the
     * multiplier, which is 1 when the field is empty. Example: bets with counts "2" and "3" and
     * money "4" and "6" at multiplier 3 give count 5 and money 30.0. The money is written with
     * String.valueOf of a float, so it reads like "30.0", and the submit path parses that text
     * back.
     */
    public void refreshBottomView() {
        long totalnum = 0;
        float totalMoney = 0.f;
        if (listInfo != null && listInfo.size() > 0) {
            for (LotteryBetInfo info : listInfo) {
                // Stake count and money are stored as strings on each bet and parsed here.
                totalnum += Long.parseLong(info.getStakeNum());
                totalMoney += Float.parseFloat(info.getStakeMoney());
            }
        }
        else
        {
            totalnum = 0;
            totalMoney =0;
        }

            if(CommonUtil.isEmpty(_btTextView)) {
                bt=1;
            }else {

                bt = Integer.parseInt(_btTextView.getText().toString());
            }

        String momey=String.valueOf(bt*totalMoney);
        stakeMoneyText.setText(momey);
        stakeNumText.setText(String.valueOf(totalnum));
    }

    /**
     * Called after every change to listInfo so that the rows and the totals stay in step.
     */
    private void notifyBetDataChanged() {
        ((LotteryBetNumbersAdapter) betListView.getAdapter()).notifyDataSetChanged();
        refreshBottomView();
    }

    private void init() {
        // Built only once, and it can't be dismissed by touch or by the back key.
        if (dialog == null) {
            dialog = new CustomProgressDialog(mContext, mContext.getText(R.string.progress_dialog_wait).toString());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        title = wrapXString(lotteyName, issue);
        initTitle(title);
        initView();
    }

    /**
     * Joins the lottery name with the issue and the period suffix string; an empty issue yields
     * the name alone. Example: name "A" and issue "125" give "A125" followed by the suffix.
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
        _qsTextView = (TextView) findViewById(R.id.issue_multiple);
        // The issue-count field and its suffix are hidden, and the title line is reused for the
        // red minimum-amount notice.
        _qsTextView.setVisibility(View.GONE);
        _qsTextView_title= (TextView) findViewById(R.id.issue_multiple_title);
        _qsTextView_title.setTextColor(getResources().getColor(R.color.red));
        _qsTextView_title.setText("注：方案最少金额为10元");
        _qsTextView_qi = (TextView) findViewById(R.id.issue_multiple_qi);
        _qsTextView_qi.setVisibility(View.GONE);
        betSubmitBtn = (TextView) findViewById(R.id.lotterybet_submit_button);
        betSubmitBtn.setBackgroundResource(R.drawable.lotterybet_next_btn);
        stakeMoneyText = (TextView) findViewById(R.id.stakemoney_text);
        stakeNumText = (TextView) findViewById(R.id.stakenum_text);
        initData();
    }

    private void initData() {
        // The adapter is given listInfo and a "groupbuy" tag; notifyBetDataChanged casts
        // getAdapter back to this adapter type.
        betListView.setAdapter(new LotteryBetNumbersAdapter(mContext, listInfo,"groupbuy"));
        handButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        betSubmitBtn.setOnClickListener(this);
        // Tapping the multiplier field opens the wheel picker from showSelector.
        _btTextView.setOnClickListener(this);
        betListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LotteryBetInfo info = (LotteryBetInfo) ((Adapter) parent.getAdapter()).getItem(position);
                Intent intent = new Intent();
                intent.putExtra("BET_ISSUE", issue);
                intent.putExtra("BET_STAKE_CONTENT", info);
                intent.putExtra("BET_LOTTE_PREVNUM", prevNum);
                intent.putExtra("position", position);
                intent.putExtra("BET_LOTTEY_ID", lotteryid );
                // The same "groupbuy" marker is also sent by startWhichActivity on the add path.
                intent.putExtra("groupbuy", "groupbuy");
                if (lotteryid.equals("01")) {// 双色球
                    intent.setClass(mContext, SSQBetActivity.class);
                    intent.setAction("com.gardaro.lottery.ssq.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("23529")) {// 大乐透
                    intent.setClass(mContext, DLTBetActivity.class);
                    intent.setAction("com.gardaro.lottery.dlt.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("10022")) {// 七星彩
                    intent.setClass(mContext, QXCBetActivity.class);
                    intent.setAction("com.gardaro.lottery.qxc.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("05")) {// 3D
                    intent.setClass(mContext, D3BetActivity.class);
                    intent.setAction("com.gardaro.lottery.d3.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("02")){
                    intent.setClass(mContext, SSLBetActivity.class);
                    intent.setAction("com.gardaro.lottery.ssl.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("10401")){//时时彩
                    intent.setClass(mContext, SSCBetActivity.class);
                    intent.setAction("com.gardaro.lottery.ssc.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("33")){//p3
                    intent.setClass(mContext, P3BetActivity.class);
                    intent.setAction("com.gardaro.lottery.p3.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("35")){//p5
                    intent.setClass(mContext, P5BetActivity.class);
                    intent.setAction("com.gardaro.lottery.p5.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("23009")){//115
                    intent.setClass(mContext, C115BetActivity.class);
                    intent.setAction("com.gardaro.lottery.dlc.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("D11")){
                    intent.setClass(mContext, SYDJBetActivity.class);
                    intent.setAction("com.gardaro.lottery.sydj.mod_num");
                    startActivityForResult(intent, 101);
                }
                if(lotteryid.equals("23528")){
                    intent.setClass(mContext, QLCBetActivity.class);
                    intent.setAction("com.gardaro.lottery.qlc.mod_num");
                    startActivityForResult(intent, 101);
                }

            }
        });
        _btTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(!hasFocus) {
					
					if(!CommonUtil.isEmpty(_btTextView)) {
						
						int n = Integer.parseInt(_btTextView.getText().toString());
						
						if(n <= 0) {
							
							_btTextView.setText("1");
							ToastUtil.showToast(mContext, "倍数最小为1");
							_btTextView.setSelection(_btTextView.getText().length());
							
						}
						
					}else {
						
						_btTextView.setText("1");
						ToastUtil.showToast(mContext, "倍数最小为1");
						_btTextView.setSelection(_btTextView.getText().length());
						
					}

                    refreshBottomView();
					
				}
				
			}
		});

		_btTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				try {
				if(!CommonUtil.isEmpty(_btTextView)) {
				
				int n = Integer.parseInt(_btTextView.getText().toString());
				
				if(n <= 0) {
					
					_btTextView.setText("1");
					ToastUtil.showToast(mContext, "倍数最小为1");
					_btTextView.setSelection(_btTextView.getText().length());
					
				}
			}else {
				// The totals still refresh below, and refreshBottomView treats the empty field as
				// multiplier 1.
				_btTextView.setHint("1");
			}

            refreshBottomView();
			} catch (NumberFormatException e) {
				_btTextView.setText("1");
				ToastUtil.showToast(mContext, "倍数输入有误");
				_btTextView.setSelection(_btTextView.getText().length());
			} catch (Exception e) {}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});

        // Initial totals for the bets loaded from the intent.
        refreshBottomView();

	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stake_multiple://倍数

                showSelector();
                break;
            case R.id.addbet_by_hand://手动添加
                // Uses request code 100; the new bet comes back through onActivityResult.
                startWhichActivity(lotteryid);//跳到其中一个玩法
                break;
            case R.id.addbet_by_random://机选
                    GenerateRandomBet(lotteryid);

                break;
            case R.id.issue_multiple://期数

                showSelector();
                break;
            case R.id.lotterybet_submit_button://发起合买
                // The submit checks run in order, and each one stops with a toast or a redirect.
                // They cover the network, the login, at least one bet, a known issue, the account
                // state, and finally the money range.
                boolean netState = NetUtil.checkNet(mContext);
                if (!netState) {
                    ToastUtil.showToast(mContext, R.string.net_unavailable);
                    break;
                } else {
                    // A user who is not logged in is sent to the login screen, and nothing is
                    // submitted.
                    if (!Session.IsLogin) {
                        Intent i = new Intent(mContext, LoginActivity.class);
                        startActivity(i);
                        break;
                    }
                    if (listInfo.size() == 0) {
                        ToastUtil.showToast(mContext, R.string.at_least_one_stakenum);
                        break;
                    }
                    if (CommonUtil.isEmpty(issue)) {
                        ToastUtil.showToast(mContext, "没有获取到当前期次，请查看网络");
                        break;
                    }

                    // When Session.REGISTER is "04", the user-info dialog is built instead of
                    // submitting.
                    if ("04".equals(Session.REGISTER)) {
                        infoPerfectDialog();
                        break;
                    } else {
                        // The limits read the displayed money, which already includes the
                        // multiplier, and anything above 20000 or below 10 stops here. Example:
                        // one bet of 2 at multiplier 4 shows "8.0" and is refused.
                        if (Float.parseFloat(stakeMoneyText.getText().toString())>20000) {
                            ToastUtil.showToast(mContext, R.string.toast_money_pass_2000);
                            break;
                        }
                        if (Float.parseFloat(stakeMoneyText.getText().toString())<10) {
                            ToastUtil.showToast(mContext, "发起合买每次至少10元!");
                            break;
                        }

                        // An empty multiplier is written back as "1" so that the packed ball
                        // content and the totals use the same value.
                        if (CommonUtil.isEmpty(_btTextView)) {
                            _btTextView.setText(String.valueOf(1));
                            _btTextView.setSelection(1);
                            refreshBottomView();
                        }
                        // betBody must be filled before tradeStake puts it into the bundle.
                        packDataForTransmission();
                        tradeStake();// 跳到发起合买界面
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Confirm closes the dialog and opens the user-info screen; cancel only closes it.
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
    private Info info;
    private InfoDialog infoDialog;
    /**
     * Request body that packDataForTransmission fills and tradeStake passes whole to the next
     * screen.
     */
    LotteryBetBody betBody = LotteryBetBody.getInstance();

    /**
     * Builds an InfoDialog from the user-info strings, wired to infoPerfectCallback. infoDialog is
     * kept in a field so that the callback can cancel it.
     */
    public void infoPerfectDialog() {
        info = new Info();
        info.setInfoTitle(mContext.getString(R.string.info_userperfect_title));
        info.setInfoText(mContext.getString(R.string.info_userperfect_content));
        info.setConfirmText(mContext.getString(R.string.info_userperfect_makesure));
        info.setCancelText(mContext.getString(R.string.info_userperfect_cancle));
        info.setDialogCallback(infoPerfectCallback);
        infoDialog = new InfoDialog(mContext, info);
    }

    /**
     * 把下单参数放入实体
     */
    private void packDataForTransmission() {
        // The money is taken from the displayed text, so it matches the amount the limits were
        // checked on. The pay type is fixed to "0".
        String ballcontent = packBallContent(listInfo);
        betBody.setBallContent(ballcontent);
        betBody.setLotteryId(lotteryid);
        betBody.setMoney(stakeMoneyText.getText().toString());
        betBody.setPayType("0");
        betBody.setUserId(Session.USERID);
    }

    /**
     * 打包下单的投注串
     */
    private String packBallContent(List<LotteryBetInfo> listInfo) {
        // Wraps each bet number with the multiplier text and joins the results with "^", then
        // drops the trailing separator. Example: bets a and b give wrap(a)^wrap(b). The submit
        // path checks that listInfo is non-empty first, so there is always a separator to drop.
        StringBuffer sb = new StringBuffer();
        if (CommonUtil.isEmpty(_btTextView)) {
            _btTextView.setText(String.valueOf(1));
            _btTextView.setSelection(1);
       }
        for (LotteryBetInfo lotteryBetInfo : listInfo) {
            sb.append(CommonUtil.wrapBetBallContent(lotteryBetInfo.getBetNum(), _btTextView.getText().toString()));
            sb.append("^");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    /**
     * 大乐透拆分
     */
    private String packBallContentForDLTAdd(List<LotteryBetInfo> listInfo) {
        // Joins bets the same way as packBallContent, but each one goes through
        // wrapBetBallContentForDLTAdd. The totals are refreshed after an empty multiplier is
        // filled.
        StringBuffer sb = new StringBuffer();
        if (CommonUtil.isEmpty(_btTextView)) {
            _btTextView.setText(String.valueOf(1));
            _btTextView.setSelection(1);
            refreshBottomView();
        }
        for (LotteryBetInfo lotteryBetInfo : listInfo) {
            sb.append(CommonUtil.wrapBetBallContentForDLTAdd(lotteryBetInfo.getBetNum(), _btTextView.getText()
                    .toString()));
            sb.append("^");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }


    /**
     * 手动添加的时候跳到其中一个投注界面
     */
    private void startWhichActivity(String tag) {
        // Opens the bet screen for the lottery tag in add mode. Unlike the edit path, no position
        // is passed.
        Intent intent = new Intent();
        intent.putExtra("BET_ISSUE", issue);
        intent.putExtra("BET_LOTTE_PREVNUM", prevNum);
        intent.putExtra("BET_LOTTEY_ID", lotteryid);
        if (tag.equals("01")) {
            intent.setAction("com.gardaro.lottery.ssq.aad_num");
            intent.setClass(mContext, SSQBetActivity.class);
        } else if (tag.equals("23529")) {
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
        } else if (tag.equals("33")) {
            intent.setClass(mContext, P3BetActivity.class);
            intent.setAction("com.gardaro.lottery.p5.add_num");
        } else if (tag.equals("35")) {
            intent.setClass(mContext, P5BetActivity.class);
            intent.setAction("com.gardaro.lottery.p5.add_num");
        } else if (tag.equals("23009")) {
            intent.setClass(mContext, C115BetActivity.class);
            intent.setAction("com.gardaro.lottery.dlc.add_num");
        } else if (tag.equals("D11")) {
            intent.setClass(mContext, SYDJBetActivity.class);
            intent.setAction("com.gardaro.lottery.sydj.add_num");
        } else if (tag.equals("23528")) {
            intent.setClass(mContext, QLCBetActivity.class);
            intent.setAction("com.gardaro.lottery.qlc.add_num");
        }
        intent.putExtra("groupbuy", "groupbuy");
        startActivityForResult(intent, 100);
    }

    private void tradeStake() {
        // Bundles betBody with the issue, lottery name and previous number for the information
        // screen.
        Intent intent = new Intent(mContext, GroupBuyInfomationActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("betBody", betBody);
        b.putString("issue", issue);
        b.putString("lotteyName", lotteyName);
        b.putString("prevNum", prevNum);
        intent.putExtras(b);
        mContext.startActivity(intent);
        // finish removes this screen from the back stack after the next one starts.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 100 and 101 are handled alike. Any result other than RESULT_CANCELED (0) carries a
        // bet, which is appended when its position is -1 and otherwise replaces the bet at that
        // position. Example: position 2 removes index 2 and inserts the edited bet there, so the
        // order is kept.
        switch (requestCode) {
            case 100:
                if (resultCode != 0) {
                    LotteryBetInfo bi = data.getParcelableExtra("BET_STAKE_CONTENT");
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
                    LotteryBetInfo b = data.getParcelableExtra("BET_STAKE_CONTENT");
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
            case 123:
                try {
                    // For code 123, a resultCode of 0 shows the success toast and finishes; any
                    // other code shows the failure toast.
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

			default:
				break;
		}
		
		
	}

	@SuppressWarnings("unused")
	private String Changes(String str,int strLength) {
		int strLen = str.length();
	     if(strLen < strLength) {
	     while(strLen < strLength) {
	    	 StringBuffer sb = new StringBuffer();
	    	 sb.append("0").append(str);
	    	 str = sb.toString();
	    	 strLen = str.length();
	     }
	     }
	     
			return str;
		
	}
	
	@SuppressLint("ParserError")
	private void GenerateRandomBet(String tag) {
		LotteryBetInfo bi = null;
        String playType = "";
        String playName = "";
        if(listInfo != null && listInfo.size() > 0) {
            playType =  listInfo.get(listInfo.size() - 1).getBetPlayType();
            playName =    listInfo.get(listInfo.size() - 1).getBetPlayTypeName();
        }
		if(tag.equals("01")) {
			bi = GenerateRandomBetUtil.ssqRandomBet();
		}else if(tag.equals("23529")) {
			bi = GenerateRandomBetUtil.dltRandomBet();
		}else if(tag.equals("10022")) {
			bi = GenerateRandomBetUtil.qxcRandomBet();
		}else if(tag.equals("05")) {
            bi = GenerateRandomBetUtil.d3RandomBet(playType, playName);
		}else if(tag.equals("10401")) {
            bi = GenerateRandomBetUtil.sscRandomBet(playType, playName);
		}else if(tag.equals("02")) {
			bi = GenerateRandomBetUtil.sslRandomBet();
		}else if(tag.equals("33")) {
            bi = GenerateRandomBetUtil.d3RandomBet(playType, playName);
		}else if(tag.equals("35")) {
			bi = GenerateRandomBetUtil.p5RandomBet();
		}else if(tag.equals("23009")) {
            bi = GenerateRandomBetUtil.dlcRandomBet(playType, playName);
		}else if(tag.equals("D11")) {
            bi = GenerateRandomBetUtil.dlcRandomBet(playType, playName);
        }else if(tag.equals("23528")) {
			bi = GenerateRandomBetUtil.qlcRandomBet();
		}

                listInfo.add(bi);
		notifyBetDataChanged();
	}
	

	
	/**
	 * Shows a wheel picker over multipliers 1 to 99, cyclic. The wheel index is the multiplier
	 * minus one, so a field holding 5 starts at index 4, and an empty field or 1 starts at index
	 * 0.
	 */
	private void showSelector() {
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyle);
		
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.pick_view_bt, null);
			
			Button confirmBtn = (Button) view.findViewById(R.id.confirm);
			Button cancleBtn = (Button) view.findViewById(R.id.cancle);
			
			final PickWheelView _bspw = (PickWheelView) view.findViewById(R.id.wheel_bs);
			_bspw.setAdapter(new NumericWheelAdapter(1, 99));// 设置显示数据
			_bspw.TEXT_SIZE = (int) mContext.getResources().getDimension(R.dimen.wheel_text_size);
			_bspw.setCyclic(true);// 可循环滚动
			_bspw.setLabel(getString(R.string.bei));// 添加文字
			
			// Reads the current multiplier the same way refreshBottomView does, with an empty
			// field meaning 1.
			int bs = CommonUtil.isEmpty(_btTextView) ? 1 : Integer.valueOf(_btTextView.getText().toString());

			if (bs > 1) {
				_bspw.setCurrentItem(bs - 1);// 初始化时显示的数据
			} else {
				_bspw.setCurrentItem(0);
			}

			confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writing the chosen value into the field also runs the text watcher's checks.
					String bs = _bspw.getCurrentItemValue();

					_btTextView.setText(bs);
                    refreshBottomView();
					dialog.dismiss();
				}
			});

		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with no bets leaves at once; with bets it builds the discard confirmation instead.
        // Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listInfo.size() ==0) {
                finish();
            } else {
                alertExit();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Confirm discards the order by finishing; cancel only closes the dialog.
     */
    IDialogCallback dialogCallback = new IDialogCallback() {
        @Override
        public void onConfirm() {
            infoDialog.cancel();
            finish();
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
     * Shares the info and infoDialog fields with infoPerfectDialog, so the dialog built last is
     * the one the callbacks cancel.
     */
    public void alertExit() {
        info = new Info();
        info.setInfoTitle(mContext.getString(R.string.info_mk_bet_title));
        info.setInfoText(mContext.getString(R.string.info_mk_bet_content));
        info.setConfirmText(mContext.getString(R.string.info_mk_bet_makesure));
        info.setCancelText(mContext.getString(R.string.info_mk_bet_cancle));
        info.setDialogCallback(dialogCallback);
        infoDialog = new InfoDialog(mContext, info);
    }
}
