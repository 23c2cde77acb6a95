/*
 * Hosts a betting screen whose selection area comes from one of two handlers, chosen by the type
 * field. onCreate binds the views and builds the play-type popup content. ChangeHandler(type) then
 * fills the scroll view from a new JCFootBetHandler (type 0) or JCFootBetHandler1 (any other
 * value) and registers this activity as its stake listener. Picking a popup entry sets tag and
 * type, moves the red highlight, closes the popup and rebuilds the handler. Reset and complete act
 * on the handler that type names, and StakeContentOnChange pushes the count and amount into the
 * footer.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.activity.JCFootEventsSelectActivity;
import com.gardaro.lottery.bean.JcfootDialogInfo;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bet.logic.BallBetHandler;
import com.gardaro.lottery.bet.logic.JCFootBetHandler;
import com.gardaro.lottery.bet.logic.JCFootBetHandler1;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.JCFootDialogCallback;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.utils.WindowUtil;
import com.gardaro.lottery.view.JcfootballDialog;

public class JCFootBallBetActivity extends Activity implements
		View.OnClickListener ,BallBetHandler.StakeContentChangeListener
{

	private Context mContext;
	private TextView issueTV,play_expTV,change_playTV,events_selectTV,
	                 dateTV;
	private ImageView resetView,compeleteView;
	private TextView stakeNumView,stakeMoneyView;
	private LotteryBetInfo betInfo;
	private ScrollView scrollView;
	/**
	 * 0 selects JCFootBetHandler and any other value selects JCFootBetHandler1. Reset and complete
	 * read this field to choose a handler, so it must match the last ChangeHandler call.
	 */
	int type=0;
	private long money;
	JcfootDialogInfo mJcfootDialogInfo;
	JcfootballDialog mJcfootballDialog;
	/**
	 * Confirming only shows the given content as a toast; cancelling has no effect.
	 */
	JCFootDialogCallback mJCFootDialogCallback = new JCFootDialogCallback()
	{
		@Override
		public void onConfirm(String content)
		{
			ToastUtil.showToast(mContext, content);
		}

		@Override
		public void onCancel()
		{
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.jcfootballbetactivity);
		init();
		// Runs after init so scrollView is already bound. With type still 0, the screen opens on
		// JCFootBetHandler.
		ChangeHandler(type);
	}
    
	
	/**
	 * Each call builds a new handler instance, so selections made in the previous one are not
	 * carried over to the new view.
	 */
	private void ChangeHandler(int type)
	{
		// A ScrollView holds a single direct child, so the previous handler's view is removed
		// before the new one is added.
		if(scrollView!=null)scrollView.removeAllViews();
		if(type==0){
			mJCFootBetHandler = new JCFootBetHandler(mContext);
			mJCFootBetHandler.setStakeChangeListener(this);
			LinearLayout ll = mJCFootBetHandler.initBallFillView();
			scrollView.addView(ll);
			
			
		}else{
			mJCFootBetHandler1 = new JCFootBetHandler1(mContext);
			mJCFootBetHandler1.setStakeChangeListener(this);
			LinearLayout ll1 = mJCFootBetHandler1.initBallFillView();
			scrollView.addView(ll1);
		}
		
		

	}


	private void init()
	{
		initView();

	}

	private void initView()
	{
		issueTV      = (TextView) findViewById(R.id.jcfootball_issue);
		play_expTV   = (TextView) findViewById(R.id.jcfootball_play_exp);
		change_playTV= (TextView) findViewById(R.id.jcfootball_change_paly);
		events_selectTV=(TextView) findViewById(R.id.jcfootball_events_select);
		dateTV       =(TextView) findViewById(R.id.jcfootball_date);
		
		resetView    = (ImageView) findViewById(R.id.reset_button);
		compeleteView= (ImageView) findViewById(R.id.complete_button);
		
		stakeNumView  = (TextView) findViewById(R.id.stake_num);
		stakeMoneyView= (TextView) findViewById(R.id.stake_money);
		scrollView    = (ScrollView) findViewById(R.id.jcfootbet_ScrollView);
		
		

		resetView.setOnClickListener(this);
		compeleteView.setOnClickListener(this);
		play_expTV.setOnClickListener(this);
		change_playTV.setOnClickListener(this);
		events_selectTV.setOnClickListener(this);
		dateTV.setOnClickListener(this);
		
		// The popup content is inflated once, with no parent, and the same view is reused each
		// time ChangePlayDialog shows the window.
		mLinearLayout=LayoutInflater.from(mContext).inflate(R.layout.jcfoot_changeplay_item, null);
		
		initPopupView(mLinearLayout);
		
	}

	@Override
	public void onClick(View v)
	{
	
		switch (v.getId())
		{
		case R.id.jcfootball_play_exp:
			ToastUtil.showToast(mContext, "玩法简介");
			break;
		case R.id.jcfootball_change_paly:
			ChangePlayDialog();
			break;
		case R.id.jcfootball_events_select:
			Intent intent =new Intent(mContext,JCFootEventsSelectActivity.class);
			// Sent with request code 100, but onActivityResult looks only at the result code.
			startActivityForResult(intent, 100);
			break;
		case R.id.reset_button:
			retData();
			break;
		case R.id.complete_button:
			// The stake is read from the handler of the type currently shown.
			betInfo = type==0 ? mJCFootBetHandler.getStakeContent() : mJCFootBetHandler1.getStakeContent();
			
			ToastUtil.showToast(mContext, betInfo.getBetNum());
			break;
		default:
			break;
		}
	}
	
	private     JCFootBetHandler mJCFootBetHandler;   
	private     JCFootBetHandler1 mJCFootBetHandler1;

    

	/**
	 * tag indexes chagePlayTextViews (0 to 7) for the chosen play entry. tag_old holds the entry
	 * currently coloured red, so the old highlight can be reset when the choice changes.
	 */
	private int tag=0;
	private int tag_old=0;
	
	private PopupWindow changeTypeWindow;

	View mLinearLayout;
	private TextView[]  chagePlayTextViews;
	
	private void ChangePlayDialog()
	{
		// The window is built on first use and kept afterwards, so later taps reshow the same
		// window with its current highlight.
		if(changeTypeWindow==null){
			changeTypeWindow = WindowUtil.makeJCFootPlayTypeChangeWindow(mContext, mLinearLayout);
		}
		
		// Centred over the activity's root view.
		changeTypeWindow.showAtLocation(change_playTV.getRootView(), Gravity.CENTER, 0, 0);
		
	}

	private void initPopupView(View mLinearLayout)
	{
		
		LinearLayout ll_sfp = (LinearLayout) mLinearLayout.findViewById(R.id.jcfoot_changeplay_sfp);
		LinearLayout ll_bf  = (LinearLayout) mLinearLayout.findViewById(R.id.jcfoot_changeplay_bf);
		LinearLayout ll_jqs = (LinearLayout) mLinearLayout.findViewById(R.id.jcfoot_changeplay_jqs);
		LinearLayout ll_bqc = (LinearLayout) mLinearLayout.findViewById(R.id.jcfoot_changeplay_bqc);
		
		// Eight entries, two per group: indexes 0–1 in sfp, 2–3 in bf, 4–5 in jqs and 6–7 in bqc.
		// Each entry is found by the tag "tv" plus its index; for example, index 5 looks up "tv5"
		// inside ll_jqs.
		chagePlayTextViews = new TextView[8];
		for(int i=0;i<chagePlayTextViews.length;i++){
			String tag_="tv";
			if(i<=1){
				tag_=tag_+i;
				chagePlayTextViews[i]=(TextView) ll_sfp.findViewWithTag(tag_);
			}else if( i==2|| i==3){
				tag_=tag_+i;
				chagePlayTextViews[i]=(TextView) ll_bf.findViewWithTag(tag_);
			}else if(i==4|| i==5){
				tag_=tag_+i;
				chagePlayTextViews[i]=(TextView) ll_jqs.findViewWithTag(tag_);
			}else if(i==6|| i==7){
				tag_=tag_+i;
				chagePlayTextViews[i]=(TextView) ll_bqc.findViewWithTag(tag_);
			}
			
		}
		
		
		// Highlights the starting entry, tag 0, before any selection is made.
		chagePlayTextViews[tag].setTextColor(getResources().getColor(R.color.red));
		for(int i=0;i<chagePlayTextViews.length;i++)
		{
			// All eight entries share one listener body that maps the clicked view's id to tag and
			// type.
			chagePlayTextViews[i].setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					change_playTV.getRootView().setEnabled(true);
					// Switches on the view id, not on the "tvN" tag used to find the view. Only
					// the two sfp entries give type 0, and the other six give type 1. An unlisted
					// id leaves both values unchanged.
					switch (v.getId())
					{
					//改变选中效果
					case R.id.jcfoot_changeplay_pass_sfp:
						
						tag=0;
						type=0;
						break;
					case R.id.jcfoot_changeplay_single_sfp:
					
						tag=1;
						type=0;
						break;
					case R.id.jcfoot_changeplay_pass_bf:
				
						tag=2;
						type=1;
						break;
					case R.id.jcfoot_changeplay_single_bf:
						
						tag=3;
						type=1;
						break;
					case R.id.jcfoot_changeplay_pass_jqs:
					
						tag=4;
						type=1;
						break;
					case R.id.jcfoot_changeplay_single_jqs:
					
						tag=5;
						type=1;
						break;
					case R.id.jcfoot_changeplay_pass_bqc:
						
						tag=6;
						type=1;
						break;
					case R.id.jcfoot_changeplay_single_bqc:

						
						tag=7;
						type=1;
						break;

					default:
						break;
					}
					ToastUtil.showToast(mContext, "tag="+tag+"---- old tag="+tag_old);
					LogUtil.log("tagtagtagtagtag", tag+"   ---- old tag"+tag_old);
					// Example: going from tag 0 to 3 colours entry 0 with the border colour and
					// entry 3 red, then sets tag_old to 3. Choosing the same entry again skips the
					// recolouring.
					if(tag_old!=tag)
					{
						chagePlayTextViews[tag_old].setTextColor(getResources().getColor(R.color.border));
						chagePlayTextViews[tag].setTextColor(getResources().getColor(R.color.red));
						tag_old=tag;
					}
					// The popup closes and the handler is rebuilt on every tap, even when the
					// choice is unchanged, so reselecting the current play also clears the
					// selection area.
					changeTypeWindow.dismiss();
						
					ChangeHandler(type);
				}
			});
		}
		
	}


	private void retData()
	{
		if(!CommonUtil.isEmpty("放   期次")){

			
			// Resets whichever handler type names. ChangeHandler has created that handler for the
			// current type.
			if(type==0){
				mJCFootBetHandler.retBallFill();
			}else{
				mJCFootBetHandler1.retBallFill();
			}
		}
		
	}

	@Override
	public void StakeContentOnChange(long num, long money)
	{
		this.money=money;
		stakeMoneyView.setText(String.valueOf(Long.valueOf("1")*money));
		stakeNumView.setText(String.valueOf(num));
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		LogUtil.log("startActivityForResult()", "startActivityForResultstartActivityForResult");
		// Only result code 20 is handled. Its "events" extra is toasted when present, and data is
		// read only in this branch.
		if(resultCode==20){
			String events=data.getStringExtra("events");
			LogUtil.log("events----events", events+"");
			if(events!=null){
				
				ToastUtil.showToast(mContext, events);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
