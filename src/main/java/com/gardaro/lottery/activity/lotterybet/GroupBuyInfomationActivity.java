/*
 * Collects the settings for launching a joint purchase of a bet built on an earlier screen,
 * validates the amounts and submits it. onCreate reads the LotteryBetBody, issue and lottery name
 * from the Intent, wires the form, and registers a connectivity receiver that is given the
 * progress dialog and the submit button. Pressing submit validates the amounts, fills the shared
 * GroupBuyBetBody and requests the balance. Confirming the payment dialog runs an issue check
 * through HallLotteryListBody, and the group-buy body is sent only after that check passes or the
 * user accepts a near-deadline prompt; betCallback reports the outcome. Each request runs on an
 * HttpHandler and answers through an IProtocolCallback field. The submit button is disabled on
 * press and re-enabled when a check rejects the input, the balance request fails, or the payment
 * dialog is answered.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.broadCastReceiver.NetUnableDialogDismissReceiver;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.FootBallBetInfoBody;
import com.gardaro.lottery.protocol.impl.GroupBuyBetBody;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.DialogBetMaksure;
import com.gardaro.lottery.view.InfoDialog;
import com.mobclick.android.MobclickAgent;

import java.util.List;

/**
 * 合买发起 页面
 * 
 **/
@SuppressLint({ "ParserError", "ParserError", "ParserError", "ParserError",
		"ParserError", "ParserError", "ParserError", "ParserError" })
public class GroupBuyInfomationActivity extends Activity implements OnClickListener{

	private TextView tvLotteryName,tvHelp,tvCaseMoney,tvFenshu,tvSubmit;
	private EditText etCaseTitle,etCaseDetail,etBuyFenshu,etBaodiFenshu;
	private RadioGroup mRadioGroup_tzhmbm,mRadioGroup_zjyj0,mRadioGroup_zjyj1,mRadioGroup_mfje;
	private CheckBox mCheckBox;
	private LinearLayout mLinearLayout;
	
	// Replaced in getData by the body passed in the Intent, so this singleton value is never used
	// for the bet data.
	private LotteryBetBody betBody = LotteryBetBody.getInstance();
	private GroupBuyBetBody groupBetBody = GroupBuyBetBody.getInstance();
	private String issue,lotteyName,endTime;
	// String flags copied into the request: isDeposit turns to "1" once a guarantee amount is
	// typed, isOpen holds the secrecy choice (0 to 2), and deductRate holds the commission choice.
	// deductRate_old keeps the last rate while the commission checkbox is off.
	private String isDeposit ="0",isOpen="0",deductRate="1",deductRate_old="1";
	// tag/tag_old, per_Tag/per_OldTag and bm_Tag/bm_OldTag are the selected and previously
	// highlighted indexes of the three button rows. Starting at 0 makes the first button of each
	// row the default, which matches deductRate "1".
	private int buy_fenshu =1 , bd =0,tag=0,tag_old=0,per_Tag=0;
	private int per_OldTag = 0,bm_Tag=0,bm_OldTag=0;
	// leastBuyMoney is the smallest amount the initiator may subscribe, and max_baodi is the plan
	// total minus that amount. Both are set in initData and shown as hints.
	float leastBuyMoney = 1 ,max_baodi;
	// Sum of the subscribed and guaranteed amounts, set on submit. It is the amount compared with
	// the balance in the payment dialog.
	private int totalMoney;
	private BroadcastReceiver mReceiver;
	
	Info infoMakesure,infoSucceCallback;
	DialogBetMaksure InfoDialogMakesure;
	InfoDialog  InfoDialogSucceCallback;
	private InfoDialog infoDialog,infoDialog1;// 信息
	private Info info,info1;
	
	private RadioButton[] mRadioButtons,mRadioButtonsPerMoney,mRadioButtonsBaomi;
	private CustomProgressDialog dialog;
	Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.groupbuyinfomation);
		this.mContext=this;
		getData();
		init();
		// Must come after init(), because the receiver is handed the progress dialog and the
		// submit button, which are only created there.
		mReceiver = new NetUnableDialogDismissReceiver(dialog,tvSubmit);
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mContext, "event_hemai_initiateview");
	}

	private void getData() {
		// The "betBody" extra must be present, since getLotteryId is called on it right away and
		// its money and content feed every later step.
		betBody = (LotteryBetBody)getIntent().getSerializableExtra("betBody");
		issue=getIntent().getStringExtra("issue");
		lotteyName=getIntent().getStringExtra("lotteyName");
		LogUtil.log("betBody.getLotteryId()", betBody.getLotteryId());
	}

	private void init() {
		// The progress dialog is created once and is not cancelable. It stays up across the
		// balance, issue-check and submit requests until a callback dismisses it.
		if(dialog ==null){
			dialog = new CustomProgressDialog(this,R.string.progress_dialog_wait);
		    dialog.setCancelable(false);
		}
		initView();
	}
	
	private void initView() {
		tvLotteryName = (TextView)findViewById(R.id.groupbuyinfomation_title_lotteryName);
		tvHelp = (TextView)findViewById(R.id.groupbuyinfomation_title_help);
		
		
		tvCaseMoney=(TextView)findViewById(R.id.groupbuyinfomation_caseMoney);
		tvFenshu=(TextView)findViewById(R.id.groupbuyinfomation_caseFenshu);
		
		tvSubmit=(TextView)findViewById(R.id.groupbuyinfomation_submit);
		tvSubmit.setOnClickListener(this);
		
		etCaseTitle=(EditText)findViewById(R.id.groupbuyinfomation_EditText_caseTitle);
		etCaseDetail=(EditText)findViewById(R.id.groupbuyinfomation_EditText_caseDetail);
		etBuyFenshu=(EditText)findViewById(R.id.groupbuyinfomation_EditText_buyFenShu);
		etBaodiFenshu=(EditText)findViewById(R.id.groupbuyinfomation_EditText_baoFenShu);
		
		mRadioGroup_tzhmbm=(RadioGroup)findViewById(R.id.groupbuyinfomation_RadioGroup_tzhmbm);
		mRadioGroup_zjyj0=(RadioGroup)findViewById(R.id.groupbuyinfomation_RadioGroup_zjyj0);
		mRadioGroup_zjyj1=(RadioGroup)findViewById(R.id.groupbuyinfomation_RadioGroup_zjyj1);
		mRadioGroup_mfje=(RadioGroup)findViewById(R.id.groupbuyinfomation_RadioGroup_mfje);
		
		mCheckBox=(CheckBox)findViewById(R.id.groupbuyinfomation_CheckBox_yongjin);
		mLinearLayout=(LinearLayout)findViewById(R.id.groupbuyinfomation_LinearLayout_yongjin);
	
		initData();
		initRadio();
	}
	
	@SuppressLint("ParserError")
	private void initData() {
		// getMoney is the plan total as text. initData, onClick and initGroupBuyBetBody parse it
		// as a float or cut it at the decimal point.
		tvCaseMoney.setText(betBody.getMoney());
		tvLotteryName.setText(wrapXString(lotteyName, issue));
		tvHelp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 常见问题
				Intent intent = new Intent(mContext, PlayIntroActivity.class);
				intent.putExtra("BET_LOTTEY_ID", "groupbuy_hlep");
				startActivity(intent);
			}
		});
		
		//输入标题
		etCaseTitle.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LogUtil.log("s", s+"   start="+start+"   before="+before+"  count="+count);
				try {
					if(etCaseTitle.getText() !=null){
						String str = etCaseTitle.getText().toString();
						// Every space is removed and the caret moves to the end. Calling setText
						// inside onTextChanged fires this watcher again, but the second pass finds
						// no space and stops.
						if(str.contains(" ")){
							ToastUtil.showToast(mContext, "\u6807\u9898\u4e0d\u80fd\u542b\u7a7a\u683c");
							str =str.replace(" ", "");
							etCaseTitle.setText(str);
							etCaseTitle.setSelection(str.length());
						}else if(str !=null && !str.equals("") &&!CommonUtil.hasNoSpecialChars(str)){
							// For a disallowed character, the character just before the caret is
							// dropped, on the assumption that it was just typed there. Example:
							// "ab#" with the caret at 3 gives end "" and tt "ab". Any exception
							// from the substring indexes is caught below and clears the whole
							// field.
							String end="";
							if(etCaseTitle.getSelectionEnd() < str.length()){
								end = str.trim().substring(etCaseTitle.getSelectionEnd());
							}
							
							String tt = str.trim().substring(0, etCaseTitle.getSelectionEnd()-1)+end;
							etCaseTitle.setText(tt);
							
							etCaseTitle.setSelection(tt.length());
							ToastUtil.showToast(mContext, "\u4e0d\u652f\u6301\u7279\u6b8a\u7b26\u53f7");
						}
					}
				} catch (Exception e) {
					ToastUtil.showToast(mContext, "\u8f93\u5165\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
					etCaseTitle.setText("");
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				LogUtil.log("s", s+"   start="+start+"   after="+after+"  count="+count);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		etCaseDetail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				try {
					if(etCaseDetail.getText() !=null){
						String str = etCaseDetail.getText().toString();
						
						// Same space and special-character filtering as the title watcher, applied
						// to the plan description.
						if(str.contains(" ")){
							ToastUtil.showToast(mContext, "\u5185\u5bb9\u4e0d\u80fd\u542b\u7a7a\u683c");
							str =str.replace(" ", "");
							etCaseDetail.setText(str);
							etCaseDetail.setSelection(str.length());
						}else if(str !=null && !str.equals("") &&!CommonUtil.hasNoSpecialChars(str)){
							String end="";
							if(etCaseDetail.getSelectionEnd() < str.length()){
								end = str.trim().substring(etCaseDetail.getSelectionEnd());
							}
							String tt = str.trim().substring(0, etCaseDetail.getSelectionEnd()-1)+end;
							etCaseDetail.setText(tt);
							etCaseDetail.setSelection(tt.length());
							ToastUtil.showToast(mContext, "\u4e0d\u652f\u6301\u7279\u6b8a\u7b26\u53f7");
						}
					}
				} catch (Exception e) {
					ToastUtil.showToast(mContext, "\u8f93\u5165\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
					etCaseDetail.setText("");
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		//发起人至少认购5%
		leastBuyMoney = Float.parseFloat(betBody.getMoney())* 0.05F;
		// The minimum is 5% of the plan total, never below 1, and rounded up to a whole unit.
		// Example: total 10 gives 0.5, which is raised to 1; total 30 gives 1.5, whose fraction
		// "5" is above 0, so it becomes 1+1=2; total 100 gives 5.0 and stays 5.
		if(leastBuyMoney < 1){  // 最少为1元
			leastBuyMoney =1;
		}else{
			// Rounding up reads the digits after the decimal point in the float's string form and
			// adds one to the integer part when they are nonzero.
			if(String.valueOf(leastBuyMoney).contains(".")){
				String gw = String.valueOf(leastBuyMoney).substring(String.valueOf(leastBuyMoney).indexOf(".")+1);
				if(Integer.valueOf(gw) >0){
					leastBuyMoney = Integer.valueOf(String.valueOf(leastBuyMoney).substring(0, String.valueOf(leastBuyMoney).indexOf(".")))+1;
				}
			}
		}
		LogUtil.log("leastBuyMoney  leastBuyMoney ", leastBuyMoney+"");
		etBuyFenshu.setHint("\u81f3\u5c11\u8ba4\u8d2d"+ leastBuyMoney +"\u5143");
		
		//可保底金额
		max_baodi=Float.parseFloat(betBody.getMoney())-leastBuyMoney;
		// Example: total 30 and minimum 2 give a hint of 28.0 as the largest guarantee.
		etBaodiFenshu.setHint("\u6700\u591a\u53ef\u4fdd\u5e95"+ max_baodi +"\u5143");
		
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking saves the current rate in deductRate_old and sends "0"; checking
				// again restores the saved rate. Example: rate "4", uncheck gives "0", recheck
				// gives "4" again.
				if(isChecked)
				{//选中
					mLinearLayout.setVisibility(View.VISIBLE);
					deductRate = deductRate_old;
					mCheckBox.setTextColor(getResources().getColor(R.color.border));
				}
				else
				{//取消
					ToastUtil.showToast(mContext, "\u518d\u6b21\u70b9\u51fb\u5373\u53ef\u53d6\u6d88");
					mLinearLayout.setVisibility(View.GONE);
					deductRate_old = deductRate;
					deductRate="0";
					mCheckBox.setTextColor(getResources().getColor(R.color.white));
				}
				LogUtil.log("deductRate", deductRate+"    deductRate_old="+deductRate_old);
			}
		});
	}
	
	// Builds the title from the lottery name, followed by the issue and the R.string.qi suffix
	// only when an issue was passed.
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
	
	// Looks buttons up by view tag inside their groups: commission buttons 0 to 4 sit in
	// mRadioGroup_zjyj0 and 5 to 9 in mRadioGroup_zjyj1. The layout must supply every tag, because
	// initRadioListener uses each array slot without a null check.
	private void initRadio(){
		mRadioButtons = new RadioButton[10];
		for(int i=0;i<=9;i++){
			String tag="groupbuyinfomation_RadioButton";
			// Indexes 0 to 4 are searched in the first commission row and 5 to 9 in the second.
			if(i <=4){
				tag = tag+i;
				mRadioButtons[i] = (RadioButton) mRadioGroup_zjyj0.findViewWithTag(tag);
			}else{
				tag = tag+i;
				mRadioButtons[i] =(RadioButton)mRadioGroup_zjyj1.findViewWithTag(tag);
			}
		}
		
		//每份金额
		mRadioButtonsPerMoney=new RadioButton[4];
		for(int i=0;i<=3;i++){
			String tag="groupbuyinfomation_Radio_per";
			tag = tag+i;
			mRadioButtonsPerMoney[i] =(RadioButton)mRadioGroup_mfje.findViewWithTag(tag);
		}
		
		//投注号码保密
		mRadioButtonsBaomi=new RadioButton[3];
		for(int i=0;i<=2;i++){
			String tag="groupbuyinfomation_Radio_baomi";
			tag = tag+i;
			mRadioButtonsBaomi[i] =(RadioButton)mRadioGroup_tzhmbm.findViewWithTag(tag);
		}
		initRadioListener();
	}
	
	// Highlights the default button of each row, then installs click listeners that map a view id
	// to an index, restyle the old and new buttons, and update the matching request field.
	private void initRadioListener(){
		//佣金比例
		LogUtil.log(mRadioButtons.length+"", mRadioButtons.length+"");
		// tag is 0 at this point, so the first commission button starts highlighted.
		mRadioButtons[tag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg1);
		mRadioButtons[tag].setTextColor(getResources().getColor(R.color.white));
		  for (int i = 0; i < mRadioButtons.length; i++) {
			   mRadioButtons[i].setOnClickListener(new OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	switch (v.getId()) {
					case R.id.groupbuyinfomation_RadioButton0:
						tag=0;
						break;
					case R.id.groupbuyinfomation_RadioButton1:
						tag=1;
						break;
					case R.id.groupbuyinfomation_RadioButton2:
						tag=2;
						break;
					case R.id.groupbuyinfomation_RadioButton3:
						tag=3;
						break;
					case R.id.groupbuyinfomation_RadioButton4:
						tag=4;
						break;
					case R.id.groupbuyinfomation_RadioButton5:
						tag=5;
						break;
					case R.id.groupbuyinfomation_RadioButton6:
						tag=6;
						break;
					case R.id.groupbuyinfomation_RadioButton7:
						tag=7;
						break;
					case R.id.groupbuyinfomation_RadioButton8:
						tag=8;
						break;
					case R.id.groupbuyinfomation_RadioButton9:
						tag=9;
						break;
					default:
						break;
					}
			    	LogUtil.log("tagtagtagtagtag", tag+"   ---- old tag"+tag_old);
			        // Nothing changes when the already selected button is clicked again, so the
			        // styling and the rate stay as they are.
			        if(tag_old != tag){
			        	int number =	tag+1;
			        	// The rate is the button index plus one. Example: button 0 sends "1" and
			        	// button 9 sends "10".
			        	deductRate =String.valueOf(number);
			        	LogUtil.log("deductRate", deductRate);
			        	mRadioButtons[tag_old].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg0);
			        	mRadioButtons[tag_old].setTextColor(getResources().getColor(R.color.border));
			        	mRadioButtons[tag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg1);
			        	mRadioButtons[tag].setTextColor(getResources().getColor(R.color.white));
			        	tag_old=tag;
			        }
			    }
			   });
		  }
		  
		//每份金额
		  mRadioButtonsPerMoney[per_Tag].setTextColor(getResources().getColor(R.color.white));
		  mRadioButtonsPerMoney[per_Tag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg1);
		for (int i = 0; i < mRadioButtonsPerMoney.length; i++) {
			mRadioButtonsPerMoney[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					switch (v.getId()) {
					case R.id.groupbuyinfomation_Radio_per0:
						per_Tag = 0;
						break;
					case R.id.groupbuyinfomation_Radio_per1:
						per_Tag = 1;
						break;
					case R.id.groupbuyinfomation_Radio_per2:
						per_Tag = 2;
						break;
					case R.id.groupbuyinfomation_Radio_per3:
						per_Tag = 3;
						break;
					default:
						break;
					}
					// The per-share row only moves the highlight between buttons; no request field
					// is set here.
					if(per_Tag != per_OldTag){
						mRadioButtonsPerMoney[per_OldTag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg0);
						mRadioButtonsPerMoney[per_OldTag].setTextColor(getResources().getColor(R.color.border));
						
						mRadioButtonsPerMoney[per_Tag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg1);
						mRadioButtonsPerMoney[per_Tag].setTextColor(getResources().getColor(R.color.white));
						
						per_OldTag = per_Tag;
					}

				}
			});
		}
		
		//投注号码保密
		mRadioButtonsBaomi[bm_Tag].setTextColor(getResources().getColor(R.color.white));
		mRadioButtonsBaomi[bm_Tag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg1);
		for (int i = 0; i < mRadioButtonsBaomi.length; i++) {
			mRadioButtonsBaomi[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					switch (v.getId()) {
					case R.id.groupbuyinfomation_Radio_wqgk:
						bm_Tag = 0;
						break;
					case R.id.groupbuyinfomation_Radio_gdkj:
						bm_Tag = 1;
						break;
					case R.id.groupbuyinfomation_Radio_bm:
						bm_Tag = 2;
						break;
					default:
						break;
					}
					if(bm_Tag != bm_OldTag){
						// isOpen becomes the index of the secrecy choice: the wqgk button gives
						// "0", gdkj gives "1" and bm gives "2".
						isOpen =String.valueOf(bm_Tag);
						LogUtil.log("isOpen", isOpen);
						  
						mRadioButtonsBaomi[bm_OldTag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg0);
						mRadioButtonsBaomi[bm_OldTag].setTextColor(getResources().getColor(R.color.border));
						
						mRadioButtonsBaomi[bm_Tag].setBackgroundResource(R.drawable.tobuy_mmsz_select_bg1);
						mRadioButtonsBaomi[bm_Tag].setTextColor(getResources().getColor(R.color.white));
						
						bm_OldTag = bm_Tag;
					}

				}
			});
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupbuyinfomation_submit:	// 发起方案
			// Blocks repeated presses while a check or request is pending. Every early return
			// below clicks it back on.
			tvSubmit.setClickable(false);
			// An empty title or description is filled with a default text and the press ends
			// there, so the user has to press submit again to go on.
			if(CommonUtil.isEmpty(etCaseTitle)){
				ToastUtil.showToast(mContext, "\u60a8\u5c06\u4f7f\u7528\u7cfb\u7edf\u9ed8\u8ba4\u7684\u65b9\u6848\u6807\u9898");
				etCaseTitle.setText("\u6211\u8981\u4e2d\u5927\u5956");
				tvSubmit.setClickable(true);
			}else if(CommonUtil.isEmpty(etCaseDetail)){
				ToastUtil.showToast(mContext, "\u60a8\u5c06\u4f7f\u7528\u7cfb\u7edf\u9ed8\u8ba4\u7684\u65b9\u6848\u5185\u5bb9");
				tvSubmit.setClickable(true);
				etCaseDetail.setText("\u8fd9\u5bb6\u4f19\u5f88\u61d2\u53ea\u60f3\u4e2d\u5927\u5956");
			}else if(CommonUtil.isEmpty(etBuyFenshu)){
				ToastUtil.showToast(mContext, "\u53d1\u8d77\u4eba\u81f3\u5c11\u8ba4\u8d2d5%\uff0c\u4e14\u4e0d\u80fd\u5c0f\u4e8e1\u5143");
				tvSubmit.setClickable(true);
			}else{
				// Integer.valueOf accepts whole numbers only, so amounts are whole units.
				if(!CommonUtil.isEmpty(etBuyFenshu)){
					buy_fenshu =Integer.valueOf(etBuyFenshu.getText().toString().trim());
				}else{
					buy_fenshu =0;
				}
				// A guarantee amount is optional: an empty field sends 0 and sets isDeposit to
				// "0".
				if(!CommonUtil.isEmpty(etBaodiFenshu)){
					bd =Integer.valueOf(etBaodiFenshu.getText().toString().trim());
					isDeposit="1";
				}else{
					bd=0;
					isDeposit="0";
				}
				// Example: subscribe 2 and guarantee 28 give totalMoney 30.
				totalMoney=buy_fenshu+bd;// 总价格
				// The request body is filled before the checks below, so a rejected press still
				// overwrites it. The next accepted press fills it again.
				initGroupBuyBetBody(totalMoney,buy_fenshu,bd);
				boolean netState = NetUtil.checkNet(mContext);
				if (!netState) {
					// 查看网络
					ToastUtil.showToast(mContext, R.string.net_unavailable);
					tvSubmit.setClickable(true);
				}else{
					if(CommonUtil.isEmpty(issue)){
						tvSubmit.setClickable(true);
						ToastUtil.showToast(mContext, "\u6ca1\u6709\u83b7\u53d6\u5230\u5f53\u524d\u671f\u6b21\uff0c\u8bf7\u67e5\u770b\u7f51\u7edc");
					}else{
						// Subscriptions above 20000 are refused before any comparison with the
						// plan total.
						if(buy_fenshu >20000){
							tvSubmit.setClickable(true);
							// 认购金额太高，终止！
							ToastUtil.showToast(mContext,R.string.toast_money_pass_2000);
						}else if(buy_fenshu >= Float.parseFloat(betBody.getMoney())){
							// The subscription must be strictly below the plan total. Example:
							// total 30 rejects a subscription of 30.
							tvSubmit.setClickable(true);
							ToastUtil.showToast(mContext, "\u8ba4\u8d2d\u91d1\u989d\u5fc5\u987b\u5c0f\u4e8e\u65b9\u6848\u603b\u91d1\u989d");
						}else if(buy_fenshu+bd >Float.parseFloat(betBody.getMoney())){
							//认购金额加保底金额不能大于方案总金额
							tvSubmit.setClickable(true);
							ToastUtil.showToast(mContext, "\u8ba4\u8d2d\u91d1\u989d\u52a0\u4fdd\u5e95\u91d1\u989d\u4e0d\u80fd\u5927\u4e8e\u65b9\u6848\u603b\u91d1\u989d");
						}else if(buy_fenshu < leastBuyMoney){
							// Example: total 30 and minimum 2 accept a subscription of 2 with a
							// guarantee of 28, but reject a guarantee of 29 (31 > 30) or a
							// subscription of 1.
							tvSubmit.setClickable(true);
							ToastUtil.showToast(mContext, "\u81f3\u5c11\u8ba4\u8d2d" +leastBuyMoney +"\u5143");
						}else{
							// Only input that passes every check reaches the balance request,
							// which then leads to the payment dialog.
							getBalance();
							MobclickAgent.onEvent(mContext, "event_hemai_initiate_makeue");
						}
					
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	UserBalanceBody userBalanceBody = UserBalanceBody.getInstance();
	// Shows the progress dialog and queries the balance of Session.USERID on a background thread.
	// BalanceCallBack dismisses the dialog.
	private void getBalance(){
		dialog.show();
		// 查询余额
		userBalanceBody.setUserId(Session.USERID);
		new Thread(new HttpHandler(userBalanceBody, BalanceCallBack)).start();
	}
	
	// On return code "00" the balance is stored in Session and the payment dialog is built. Any
	// other code, or a failed request, re-enables submit and shows an error toast.
	IProtocolCallback BalanceCallBack = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				if (userBalanceBody.getRetCode().equals("00")) {
					// 保存
					Session.Balance = userBalanceBody.getPoint();
					// The balance is passed as text; DialogBalance treats an empty value as zero.
					DialogBalance(userBalanceBody.getPoint(),userBalanceBody.getFree());
				} else {
					tvSubmit.setClickable(true);
					ToastUtil.showToast(mContext, "\u8d26\u6237\u4f59\u989d\u83b7\u53d6\u5931\u8d25\uff01");
				}
			} else {
				tvSubmit.setClickable(true);
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	

	
	// Builds the payment dialog, comparing totalMoney with the balance to choose the confirm
	// label. That label is the only thing makeSureCallback later uses to tell a submit from a
	// recharge.
	private void DialogBalance(String balance,String free){
		infoMakesure = new Info();
		// An empty balance becomes "0.0" so that parseFloat does not fail.
		if(CommonUtil.isEmpty(balance)){
			balance="0.0";
		}
		if(CommonUtil.isEmpty(free)){
			
		}
		float balan=Float.parseFloat(balance);
		infoMakesure.setBetMoney(String.valueOf(totalMoney));
		infoMakesure.setResidueMoney(balance);
		infoMakesure.setCancelText("\u6682\u4e0d\u63d0\u4ea4");
		infoMakesure.setDialogCallback(makeSureCallback);
		
		// Example: totalMoney 30 and balance 25.5 choose the recharge label; a balance of 30 or
		// more chooses the submit label.
		if(totalMoney > balan){
			infoMakesure.setConfirmText("\u7acb\u5373\u5145\u503c");
		}else{
			infoMakesure.setConfirmText("\u786e\u8ba4\u63d0\u4ea4");
		}
		
		infoMakesure.setInfoTitle("\u652f\u4ed8\u786e\u8ba4");
		
		InfoDialogMakesure=new DialogBetMaksure(mContext, infoMakesure);
		InfoDialogMakesure.setCancelable(false);
		InfoDialogMakesure.setCanceledOnTouchOutside(false);
	}
	
	// Both buttons close the payment dialog and re-enable submit before acting.
	IDialogCallback makeSureCallback = new IDialogCallback() {// 提交确认或者立即充值

		@Override
		public void onConfirm() {
			InfoDialogMakesure.cancel();
			tvSubmit.setClickable(true);
			// Matches the same text set as the confirm label in DialogBalance when the balance is
			// enough. Only that case goes on to the issue check; any other label leads to
			// recharge.
			if (infoMakesure.getConfirmText().toString().contains("\u786e\u8ba4\u63d0\u4ea4")) {
				dialog.show();
				// 判断是否期次过期
				checkIssue();
			}else{// 去充值
			  Intent intent=null;
				// A user who is not logged in is sent to login instead of recharge.
				if (!Session.IsLogin) {
					intent = new Intent(mContext, LoginActivity.class);
				} else {
					intent = new Intent(mContext, UserRechargeActivity.class);
				}
				mContext.startActivity(intent);
			}
		}
		@Override
		public void onCancel() {
			tvSubmit.setClickable(true);
			InfoDialogMakesure.cancel();
		}

		@Override
		public void onCaiJin() {
		}
	};
	
	// Copies the plan from betBody and the form choices into the shared GroupBuyBetBody. Order
	// type "3" marks a joint purchase, and the same code is passed to the betting record screen
	// after success.
	private void initGroupBuyBetBody(int total ,int per,int bao){
		groupBetBody.setBallContent(betBody.getBallContent());
		// The amount and the share count are the same number, because the unit money is set to "1"
		// below.
		groupBetBody.setBuyMoney(String.valueOf(per));
		groupBetBody.setBuyNum(String.valueOf(per));
		groupBetBody.setDeductRate(deductRate);
		groupBetBody.setDepositeMoney(String.valueOf(bao));
		groupBetBody.setDepositeNum(String.valueOf(bao));
		groupBetBody.setDescription(etCaseDetail.getText().toString());
		
		groupBetBody.setIsDeposit(isDeposit);
		groupBetBody.setIsInitiate("1");
		groupBetBody.setIsOpen(isOpen);
		groupBetBody.setLotteryId(betBody.getLotteryId());
		groupBetBody.setMoney(betBody.getMoney());
		groupBetBody.setOrderType("3");
		groupBetBody.setPayType("0");
		groupBetBody.setSource(mContext.getString(R.string.source));
		groupBetBody.setTitle(etCaseTitle.getText().toString());
		groupBetBody.setUnitMoney("1");
		// Lottery ids "100" and "103" send the issue from the Intent; every other lottery sends
		// "1" as the issue number.
		if(betBody.getLotteryId().equals("100") || betBody.getLotteryId().equals("103")){// 标识足球代购投注
			groupBetBody.setIssueNumber(getIntent().getStringExtra("issue"));
		}else{
			groupBetBody.setIssueNumber("1");
		}
		// The unit count is the plan total cut at the decimal point. Example: "30.00" becomes
		// "30".
		String num =betBody.getMoney();
		if(num.contains(".")){
			num = num.substring(0, num.indexOf("."));
		}
		groupBetBody.setUnitNum(num);
		groupBetBody.setUserId(Session.USERID);
	}
	
	FootBallBetInfoBody body = FootBallBetInfoBody.getInstance();
	// Handles the check that the current football issue is still open. Code "99" or a latest issue
	// name that differs from issue closes the screen; a match submits the group buy, provided the
	// network is still up.
	IProtocolCallback issueCallbackfootball = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			if (isSucceed) {
				String retCode = body.getRetCode();
				if ("99".equals(retCode)) {
					// 当前期期次已关闭，请刷新后进行投注
					dialog.dismiss();
					ToastUtil.showToast(mContext,
							R.string.toast_current_ftbet_over);
					finish();
				} else if ("00".equals(retCode)) {
					List<FootBallTotalFieldInfo> tinfos = body.getInfo();
					if (tinfos != null && tinfos.size() > 0) {
						FootBallTotalFieldInfo tinfo = tinfos.get(0);
						String newSssueName = tinfo.getIssueName();// 最新期数
						// Only the first entry returned is compared, since it carries the latest
						// issue name.
						if (!issue.equals(newSssueName)) {
							dialog.dismiss(); // 进度条消失
							ToastUtil.showToast(mContext,
									R.string.toast_current_ftbet_over);
							// 当前期期次已关闭，终止
							finish();
						}else{
							boolean netState = NetUtil.checkNet(mContext);
							if (!netState) {
								// 查看网络
								dialog.dismiss();
								tvSubmit.setClickable(true);
								ToastUtil.showToast(mContext, R.string.net_unavailable);
							}else{
								// 提交合买方案
								new HttpHandler(groupBetBody, betCallback).start();
							}
						}
					} else {
						dialog.dismiss();
						ToastUtil.showToast(mContext, "\u671f\u6b21\u6821\u9a8c\u6709\u8bef");
					}
				} else {
					dialog.dismiss();
					ToastUtil.showToast(mContext, R.string.service_error);
				}
			} else {
				dialog.dismiss();
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}

	};
	
	// Uses the shared FootBallBetInfoBody singleton, so issueCallbackfootball reads its result
	// from the same body object.
	private void checkIssuefootball() {
		body.setLotteryId(betBody.getLotteryId());
		new HttpHandler(body, issueCallbackfootball).start();
	}
	
	
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();
	// Handles the issue check that runs after the payment confirmation. Connectivity is checked
	// again first, even when the request itself succeeded.
	IProtocolCallback issueCallback = new IProtocolCallback() {

		@SuppressLint("ParserError")
		@Override
		public void callback(boolean isSucceed) {
		    boolean netState = NetUtil.checkNet(mContext);
				if (!netState) {
					// 查看网络
					dialog.dismiss();
					tvSubmit.setClickable(true);
					ToastUtil.showToast(mContext, R.string.net_unavailable);
			}else if (isSucceed) {
				tvSubmit.setClickable(true);
				String retCode = lotteryInfoBody.getRetCode();
				if (retCode.equals("00")) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
					    info.getIssueName();
						endTime = info.getEndSecond();
						// endSecond is the number of seconds left in the current issue. Below 300,
						// that is five minutes, the bet is not sent directly.
						if(Long.parseLong(endTime) < 300 ){
							//小于五分钟
							dialog.dismiss();
							// "0" means the issue has ended. The toast shows the text after "|" in
							// the server message when there is one. Otherwise a fixed
							// expired-issue text is shown.
							if("0".equals(endTime)){
								String msg =  lotteryInfoBody.getRetMsg();
								if(msg.contains("|")){
									   // The pipe is escaped because split takes a regular
									   // expression. Example: "a|b" shows "b".
									   String []m = msg.split("\\|");
									   ToastUtil.showToast(mContext, m[1]);
								}else{
									   ToastUtil.showToast(mContext, "\u5f53\u524d\u671f\u6b21\u5df2\u8fc7\u671f");
								}
							}else{
								isNextDialog(endTime);
							}
						}else{
							// With five minutes or more left, the group buy is sent at once and
							// the progress dialog stays up until betCallback.
							new HttpHandler(groupBetBody,betCallback).start();
							MobclickAgent.onEvent(mContext, "event_hemai_initiate_make_bet");
						}
					}else{
						dialog.dismiss();
						ToastUtil.showToast(mContext, "\u671f\u6b21\u6821\u9a8c\u6709\u8bef");
					}
				} else if("10".equals(retCode)){
					dialog.dismiss();
					ToastUtil.showToast(mContext, lotteryInfoBody.getRetMsg());
				}else{
					dialog.dismiss();
					ToastUtil.showToast(mContext, "\u671f\u6b21\u6821\u9a8c\u6709\u8bef");
				}
			} else {
				dialog.dismiss();
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	// Asks for the status of this lottery with the "T" flag. issueCallback reads the answer from
	// the same shared body.
	private void checkIssue() {
		lotteryInfoBody.setLotteryType(betBody.getLotteryId());
		lotteryInfoBody.setIsToghter("T");
		new HttpHandler(lotteryInfoBody, issueCallback).start();
	}
	
	//提示下一期，是否购买！
	@SuppressLint("ParserError")
	public void isNextDialog(String endTime){
		// Formats the remaining time for the prompt. Example: "185" becomes 3 minutes and 5
		// seconds; values up to 59 keep the seconds form, and text that does not parse is shown as
		// it is.
		String endTime2 =endTime+"\u79d2";
		int sec =0 ;
		int sec1 =0 ;
		try {
			sec=Integer.parseInt(endTime);
		} catch (Exception e) {
			endTime2=endTime+"\u79d2";
			sec=0;
		}
		// sec1 is the whole minutes and sec2 the seconds left over.
		if(sec > 59){
			sec1 = sec/60;
			int sec2=sec-sec1*60;
			endTime2=sec1+"\u5206"+sec2+"\u79d2";
		}
		info = new Info();
		info.setInfoTitle(mContext.getString(R.string.info_issue_pass_title));//信息提示
		info.setInfoText(mContext.getString(R.string.info_issue_pass_group_content1)

					+endTime2+mContext.getString(R.string.info_issue_pass_group_content2)
				);
		info.setConfirmText(mContext.getString(R.string.info_issue_pass_makesure));
		info.setCancelText(mContext.getString(R.string.info_issue_pass_cancle));
		info.setDialogCallback(isNextCallBack);
		infoDialog=new InfoDialog(mContext, info);
	}
	
	IDialogCallback isNextCallBack = new IDialogCallback() {
		
		// Confirming sends the group buy despite the short time left, and the progress dialog
		// covers the request. Cancel only closes the prompt.
		@Override
		public void onConfirm() {
			infoDialog.cancel();
			dialog.show();
			MobclickAgent.onEvent(mContext, "event_hemai_initiate_makesure");
			new HttpHandler(groupBetBody,betCallback).start();
		}
		@Override
		public void onCancel() {
			infoDialog.cancel();
		}

		@Override
		public void onCaiJin() {
			infoDialog.cancel();
		}
	};
	
	// Dismisses the progress dialog first on every path. Code "00" clears the title and
	// description, stores any bonus, sets Session.refresh and shows the success dialog. Codes "10"
	// and "06" show the server message, and any other code a generic failure toast.
	@SuppressLint("ParserError")
	IProtocolCallback betCallback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				if ("00".equals(groupBetBody.getRetCode())) {
					etCaseTitle.setText("");
					etCaseDetail.setText("");
					if(!CommonUtil.isEmpty(groupBetBody.getBonus())){
						Session.Bonus = groupBetBody.getBonus();
						LogUtil.log("Session.Bonus", Session.Bonus);
					}
					// Marks the session data for refresh after a successful order.
					Session.refresh=true;
					
					//发起合买成功
					showSucceeCallback(groupBetBody.getPoint(),groupBetBody.getFree());
					
				}else if("10".equals(groupBetBody.getRetCode())){
					ToastUtil.showToast(mContext, groupBetBody.getRetMsg());
				}else if("06".equals(groupBetBody.getRetCode())){
					ToastUtil.showToast(mContext, groupBetBody.getRetMsg());
				}else{
					ToastUtil.showToast(mContext, "\u6570\u636e\u6709\u5f02\u5e38\uff0c\u8d2d\u5f69\u5931\u8d25!");
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};
	
		// Builds the success dialog with the new balance. An empty balance is shown as "0" and
		// leaves Session.Balance unchanged; a non-empty free value is stored in Session.
		private void showSucceeCallback(String money, String free){
			infoSucceCallback = new Info();
			if(!CommonUtil.isEmpty(money)){
				Session.Balance = money;
			}else{
				money="0";
			}
			if(!CommonUtil.isEmpty(free)){
				Session.Free = free;
			}
			String content = "\u8d26\u6237\u4f59\u989d\u4e3a\uff1a" + money + " \u5143"
					+ "\n\n\u652f\u4ed8\u6210\u529f,\u795d\u60a8\u8d2d\u5f69\u6109\u5feb!";
			infoSucceCallback.setCancelText("\u7ee7\u7eed\u8d2d\u5f69");
			infoSucceCallback.setConfirmText("\u6295\u6ce8\u8bb0\u5f55");
			infoSucceCallback.setInfoText(content);
			infoSucceCallback.setInfoTitle("\u79ef\u5206\u5361\u5f69\u7968\u63d0\u793a\uff1a");
			infoSucceCallback.setDialogCallback(SucceCallback);
			InfoDialogSucceCallback = new InfoDialog(mContext, infoSucceCallback);
			InfoDialogSucceCallback.setCanceledOnTouchOutside(false);
			// Back and search keys are consumed, and outside touches are ignored, so the dialog
			// closes only through its two buttons.
			InfoDialogSucceCallback.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
		                return true;
		            }else{
		            	return false;
		            }
					
				}
			});
		}

		// Both buttons finish this screen. Confirm first opens the betting record filtered to
		// order type "3", or login when the session is logged out.
		IDialogCallback SucceCallback = new IDialogCallback() {// 投注记录 / 继续购彩

			@Override
			public void onConfirm() {
				InfoDialogSucceCallback.cancel();
				// 投注记录
				Intent intent = null;
				if (!Session.IsLogin) {
					intent = new Intent(mContext, LoginActivity.class);
				} else {
					intent = new Intent(mContext,
							UserBettingRecordActivity.class);
					intent.putExtra("orderType", "3");
				}
				mContext.startActivity(intent);
				finish();
			}
			@Override
			public void onCancel() {
				InfoDialogSucceCallback.cancel();
				finish();
			}

			@Override
			public void onCaiJin() {
			}
		};
		
	// Back is routed through a confirmation, because leaving drops the plan settings entered on
	// this screen.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// Builds the exit prompt. dialogCallback1 finishes the screen on confirm and only closes the
	// prompt on cancel.
	public void alertExit() {
		info1 = new Info();

		info1.setInfoTitle(mContext.getString(R.string.info_mk_bet_title));// 信息提示
		info1.setInfoText("\u8fd4\u56de\u540e\u60a8\u7684\u5408\u4e70\u4fe1\u606f\u5c06\u4e0d\u4e88\u4fdd\u5b58\uff0c\u786e\u5b9a\u8981\u8fd4\u56de\u5417\uff1f");
		info1.setConfirmText(mContext.getString(R.string.info_mk_bet_makesure));
		info1.setCancelText(mContext.getString(R.string.info_mk_bet_cancle));// 取消
		info1.setDialogCallback(dialogCallback1);
		infoDialog1 = new InfoDialog(mContext, info1);
	}
	
	// Confirm closes the prompt and finishes the activity; cancel just closes the prompt and keeps
	// the form as it was.
	IDialogCallback dialogCallback1 = new IDialogCallback() {

		@Override
		public void onConfirm() {// 退出合买页面
			infoDialog1.cancel();
			finish();
		}
		@Override
		public void onCancel() {// 留在合买页面
			infoDialog1.cancel();
		}

		@Override
		public void onCaiJin() {
		}
	};
	
}
