/*
 * Shows one lottery's draw results as a three-tab screen: draw detail, trend chart and custom
 * betting. Each tab is its own activity, started from an intent built here. onCreate reads the
 * launching intent's extras, builds the tabs and finds the radio buttons. onResume then checks the
 * current button and attaches the listener that switches tabs. The tag field holds the selected
 * index across these steps and across clicks. When a "key" extra is present, the trend tab is
 * added first and selected.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.control.StringMapping;
import com.gardaro.lottery.utils.CommonUtil;

@SuppressLint("ResourceAsColor")
public class LotteryNumberMain extends TabActivity {
	 
	private TabHost mHost;
	
	private RadioGroup mRadioGroup;
	private RadioButton[]  mRadioButtons;
	
	private TextView windowTitleView;
	String lotteryId;
	String lotteryName;
	LotteryStatusInfo statusInfo=new LotteryStatusInfo();
	private String key=null;
	private String foot_key=null;
	/**
	 * Index into mRadioButtons of the button to check. It is 0 by default, 1 when a key was
	 * passed, and each click rewrites it, so onResume restores the last chosen tab.
	 */
	private int tag=0;
	
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lotterynumbermain) ;
		 mContext = this ; 
		// getData must come first because the tabs need lotteryId, lotteryName and key. init runs
		// after setContentView so the views exist when it looks them up.
		getData();
		initContainer();
		init();
	}
	
	private void getData(){
		// The "info" extra is required, because lotteryId is read from it straight away.
		statusInfo=(LotteryStatusInfo)getIntent().getSerializableExtra("info");
		lotteryId=statusInfo.getLotteryId();
		key=getIntent().getStringExtra("key");
		foot_key=getIntent().getStringExtra("foot_key");
		
		if(key!=null){
			tag=1;
		}
		// Five ids map to fixed short names for the trend tab, for example "33" gives "pl3". Any
		// other id goes through CommonUtil.lotteryId2Name.
		if(lotteryId.equals("05")){
			lotteryName="fc3d";
		}else if(lotteryId.equals("D11")){
			lotteryName="syc";
		}else if(lotteryId.equals("33")){
			lotteryName="pl3";
		}else if(lotteryId.equals("35")){
			lotteryName="pl5";
		}else if(lotteryId.equals("23529")){
			lotteryName="dlt";
		}else{
		 lotteryName=CommonUtil.lotteryId2Name(lotteryId);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 LogUtil.log("onResume()onResume()", "onResume()");
	  
		 initDataForView();
		 
	}


	private void init(){
		
		mRadioGroup=(RadioGroup) findViewById(R.id.main_radio);
		windowTitleView = (TextView) findViewById(R.id.title);
		windowTitleView.setText(StringMapping.getValue(lotteryId));
		// Appends a fixed suffix to the mapped lottery name set on the line above.
		windowTitleView.setText(windowTitleView.getText().toString()+"开奖详情");
	    
	    initRidaos();
		
	}
	
	private void initRidaos(){
		
		// Index i finds the button tagged "radio_buttoni", so array positions must match the tag
		// values the click listener assigns.
		mRadioButtons=new RadioButton[3];
		for(int i=0;i<mRadioButtons.length;i++){
			
			String tag="radio_button"+i;
			mRadioButtons[i]=(RadioButton) mRadioGroup.findViewWithTag(tag);
		}
	}
	
	private void initDataForView() {
		  
		// onResume runs on every return to the screen, so the listener is rebuilt and reattached
		// each time, and this line restores the checked button.
		mRadioButtons[tag].setChecked(true);
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.log("lotteryId======",lotteryId);
				// Tabs are chosen by their spec tag, not their position, so the different tab
				// order used when a key is present does not matter. An unmatched id leaves tag
				// unchanged.
				switch(v.getId()){
				case R.id.raido_button0 :
					tag=0;
					mHost.setCurrentTabByTag("TS_LOTTERY_DETAIL");
					break;
					
				case R.id.raido_button1 :
					tag=1;
					mHost.setCurrentTabByTag("TS_LOTTERY_FORM");
					break;
				case R.id.raido_button2 :
					tag=2;
					mHost.setCurrentTabByTag("TS_LOTTERY_NUMBER");
					break;
			   }
				mRadioButtons[tag].setChecked(true);
		   }
	   
		 };
		
		 for(int i=0;i<mRadioButtons.length;i++){
			   mRadioButtons[i].setOnClickListener(listener);
		   }
	}

	private void initContainer(){
		mHost=getTabHost( );
		// with a key the trend tab is added first and shown on start
		if(key!=null){
			
			   Intent intent=new Intent(mContext, LotteryDiretionActivity.class);
			    intent.putExtra("lotteryName", lotteryName);
			    TabHost.TabSpec ts_1=mHost.newTabSpec("TS_LOTTERY_FORM").setIndicator("TS_LOTTERY_FORM").setContent(intent);
				mHost.addTab(ts_1);
				
				Intent intent2=null;
				// Ids "100" to "103" use the SFC detail activity, and all others use the SSQ one.
				if (lotteryId.equals("100")
						|| lotteryId.equals("101")
						|| lotteryId.equals("102")
						|| lotteryId
								.equals("103")) {
					intent2 = new Intent(mContext, LotteryNumberDetailSFC.class);
				} else
					intent2 = new Intent(mContext, LotteryNumberDetailSSQ.class);
				
				// Forwarded only as a presence flag; whatever value came in is replaced by the
				// fixed string.
				if(getIntent().getStringExtra("getLastIssue")!=null)
					intent2.putExtra("getLastIssue", "getLastIssue");
				
				intent2.putExtra("info", statusInfo);
				intent2.putExtra("lotteryId", lotteryId);
				// Only in this branch does the detail tab receive the key.
				intent2.putExtra("key", key);
				intent2.putExtra("foot_key", foot_key);
				
				   TabHost.TabSpec ts0=mHost.newTabSpec("TS_LOTTERY_DETAIL").setIndicator("TS_LOTTERY_DETAIL").setContent(intent2);
				   mHost.addTab(ts0);
				
		
		}else{
		Intent intent;
		//开奖
		if(lotteryId.equals("100")||lotteryId.equals("101")||lotteryId.equals("102")
		  ||lotteryId.equals("103")){
			intent=new Intent(mContext, LotteryNumberDetailSFC.class);	
		}else
			intent=new Intent(mContext, LotteryNumberDetailSSQ.class);
		 if(getIntent().getStringExtra("getLastIssue")!=null)
			 intent.putExtra("getLastIssue", "getLastIssue");
		 intent.putExtra("foot_key", foot_key);
		 intent.putExtra("info", statusInfo);
		 intent.putExtra("lotteryId", lotteryId);
		   TabHost.TabSpec ts0=mHost.newTabSpec("TS_LOTTERY_DETAIL").setIndicator("TS_LOTTERY_DETAIL").setContent(intent);
		   mHost.addTab(ts0);
		//走势图
		   
		   Intent intent1=new Intent(mContext, LotteryDiretionActivity.class);
		   intent1.putExtra("lotteryName", lotteryName);
		    TabHost.TabSpec ts_1=mHost.newTabSpec("TS_LOTTERY_FORM").setIndicator("TS_LOTTERY_FORM").setContent(intent1);
			mHost.addTab(ts_1);
		}
		//自定义投注
		   Intent intent2=new Intent(mContext, DefLotteryNumberActivity.class);
		   intent2.putExtra("lotteryId", lotteryId);
		   if(key!=null)
			   intent2.putExtra("key", key);
		    TabHost.TabSpec ts2=mHost.newTabSpec("TS_LOTTERY_NUMBER").setIndicator("TS_LOTTERY_NUMBER").setContent(intent2);
			mHost.addTab(ts2);
			
			// Matches tag = 1 set in getData, so the shown tab and the checked button agree.
			if(key!=null)
				mHost.setCurrentTabByTag("TS_LOTTERY_FORM");
	}
}
