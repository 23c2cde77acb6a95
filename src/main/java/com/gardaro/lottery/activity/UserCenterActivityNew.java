/*
 * Shows the signed-in user's greeting and balances and sends each tapped entry to the matching
 * screen. The header text is built from the static Session fields. Balance refreshes run the
 * singleton UserBalanceBody on a new thread through HttpHandler, and BalanceCallBack writes the
 * returned amounts back into Session before redrawing. A progress dialog, created lazily and
 * shared by the resume path and the refresh tap, must be shown before getBalance, because the
 * callback dismisses it unconditionally. init must run after setContentView so that onPostResume
 * finds the views already bound.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.additional.ShakeBallTestActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

/*
 * 用户中心
 */
public class UserCenterActivityNew extends BaseActivity implements android.view.View.OnClickListener{
	
	/**
	 * Holds this activity itself; it is used for intents, toasts and the dialog, so
	 * mContext.startActivity and startActivity behave the same here.
	 */
	private Context mContext;
	
	private TextView tv_userName;
	private TextView tv_accountDetail;
	private TextView tv_refresh;
	private TextView tv_Recharge;
	private TextView tv_withDraw;
	private TextView tv_betRecord;
	private TextView tv_zhuihaoRecord;
	private TextView tv_groupbuyRecord;
	private TextView tv_infoDetail;
	private TextView tv_changePw;
	private TextView tv_betNews;
	private TextView tv_taocan;
	private TextView tv_qw;
	private TextView tv_message;
	
	/**
	 * Reused by every click branch, and each branch assigns a new Intent before starting it.
	 */
	private Intent intent;
	/**
	 * Built once on first need and then reused. BalanceCallBack calls dismiss on it, so it must
	 * already exist whenever getBalance runs.
	 */
	private CustomProgressDialog dialog;
	
	/**
	 * Shared request body: getBalance writes the user id into it, and the callback reads point and
	 * free back out of the same instance.
	 */
	UserBalanceBody userBalanceBody=UserBalanceBody.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenteractivitynew);
	      mContext = this;
	      init();
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		/*判断是否登录**/
		checkLogin();
		/**刷新余额*/
		if(Session.refresh_money){
			// The flag is cleared before anything else, so one request to refresh money causes
			// exactly one attempt, even if the user is sent to login instead.
			Session.refresh_money=false;
			if(!Session.IsLogin){//未登录
			    intent=new Intent(mContext,LoginActivity.class);
			    mContext.startActivity(intent);
			}else{
				// The same flow as the refresh tap: create the dialog if needed, show it, then
				// start the request.
				if(dialog==null){
		    	  dialog=new CustomProgressDialog(mContext,"请求中,请等待...");
			      dialog.setCanceledOnTouchOutside(false);
			      dialog.setCancelable(true);
				}
			    dialog.show();
			    getBalance();
			}
		}
	}
	
	/**
	 * When logged out, the refresh link is hidden so it cannot be tapped without a session; when
	 * logged in, the full header is drawn.
	 */
	private void checkLogin(){
		if(!Session.IsLogin){
			tv_userName.setText(getResources().getString(R.string.NoLogin));
			tv_refresh.setVisibility(View.INVISIBLE);
		}else{
			initBalance();
		}
	}

	/**
	 * Builds a three-line header. For example, USERNAME "abc", Balance "12.5" and an empty Free
	 * give "您好:abc", then "账户余额：12.5元", then "彩金余额：0元". An empty username leaves only "您好:" on the
	 * first line.
	 */
	private void initBalance(){
		tv_refresh.setVisibility(View.VISIBLE);
		String acount="您好:";
		if(!CommonUtil.isEmpty(Session.USERNAME))
			acount+=Session.USERNAME;
		if(!CommonUtil.isEmpty(Session.Balance)){
			acount+="\n账户余额："+Session.Balance+"元";
		}
		else acount+="\n账户余额：0元  ";
		if(!CommonUtil.isEmpty(Session.Free)){
			acount+="\n彩金余额："+Session.Free+"元";
		}
		else acount+="\n彩金余额：0元";
		tv_userName.setText(acount);
	}
	
	/**
	 * Binds every view and then registers the listeners; the view fields stay null until this runs
	 * from onCreate.
	 */
	private void init(){
		tv_userName=(TextView)findViewById(R.id.usercentnew_TextViewUserName);
		tv_accountDetail=(TextView)findViewById(R.id.usercentnew_TextViewAccountDetail);
		tv_refresh=(TextView)findViewById(R.id.usercentnew_TextViewRefresh);
		tv_Recharge=(TextView)findViewById(R.id.usercentnew_TextViewRecharge);
		tv_withDraw=(TextView)findViewById(R.id.usercentnew_TextViewWithDraw);
		tv_betRecord=(TextView)findViewById(R.id.usercentnew_TextViewBetRecord);
		tv_zhuihaoRecord=(TextView)findViewById(R.id.usercentnew_TextViewZhuiHaoRecord);
		tv_groupbuyRecord=(TextView)findViewById(R.id.usercentnew_TextViewGroupBuyRecord);
		tv_infoDetail=(TextView)findViewById(R.id.usercentnew_TextViewInfoDetail);
		tv_changePw=(TextView)findViewById(R.id.usercentnew_TextViewChangePW);
		tv_betNews=(TextView)findViewById(R.id.usercentnew_TextViewBetNews);
		tv_taocan=(TextView) findViewById(R.id.usercentnew_TextViewTaocan);
		tv_message=(TextView) findViewById(R.id.usercentnew_TextViewPrivate_message);
		tv_qw=(TextView) findViewById(R.id.usercentnew_TextViewQW);
		initdata();
	}
	
	/**
	 * Every view routes to onClick. An id without its own case, such as the user-name view,
	 * reaches default and does nothing.
	 */
	private void initdata(){
		tv_taocan.setOnClickListener(this);
		tv_qw.setOnClickListener(this);
		tv_userName.setOnClickListener(this);
		tv_refresh.setOnClickListener(this);
		tv_accountDetail.setOnClickListener(this);
		tv_Recharge.setOnClickListener(this);
		tv_withDraw.setOnClickListener(this);
		tv_betRecord.setOnClickListener(this);
		tv_zhuihaoRecord.setOnClickListener(this);
		tv_groupbuyRecord.setOnClickListener(this);
		tv_infoDetail.setOnClickListener(this);
		tv_changePw.setOnClickListener(this);
		tv_betNews.setOnClickListener(this);
		tv_message.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		 // Network state is read once per tap, before dispatch, even for the shake and news
		 // entries, which ignore it.
		 boolean netstate=NetUtil.checkNet(mContext);
		 switch(v.getId()){
		 // Each network-gated entry first shows the unavailable toast and stops. Logged-out users
		 // then get the login screen instead of the target.
		 case R.id.usercentnew_TextViewRefresh:  //刷新
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
				    mContext.startActivity(intent);
				    break;
			  }
			  if(dialog==null){
		    	  dialog=new CustomProgressDialog(mContext,"请求中,请等待...");
			      dialog.setCanceledOnTouchOutside(false);
			      dialog.setCancelable(true);
			  }
			  dialog.show();
			  getBalance();
			  break;
		 case R.id.usercentnew_TextViewRecharge:  //充值
			 if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			  }else
				    intent=new Intent(mContext,UserRechargeActivity.class);
			  mContext.startActivity(intent);
			  break;
		 case R.id.usercentnew_TextViewWithDraw: //提现
			   if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			    if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			     }else
				    intent=new Intent(mContext,TransferAccountsActivity.class);
				  mContext.startActivity(intent);
			  break;
		 case R.id.usercentnew_TextViewAccountDetail:  //账户明细
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			     }else
				    intent=new Intent(mContext,AccountDetailActivity.class);
			  mContext.startActivity(intent);
			  break;
		 // The three record entries open the same record activity and differ only in the orderType
		 // extra: "1" here, "2" and "3" below.
		 case R.id.usercentnew_TextViewBetRecord: //投注记录
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			  }else{
				    intent=new Intent(mContext,UserBettingRecordActivity.class);
				    intent.putExtra("orderType", "1");
			  }
			  mContext.startActivity(intent); 
			  break;
		 case R.id.usercentnew_TextViewZhuiHaoRecord: //追号记录
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			  }else{
				    intent=new Intent(mContext,UserBettingRecordActivity.class);			    
				    intent.putExtra("orderType", "2");
			  }
			  mContext.startActivity(intent); 
			  break;
		 case R.id.usercentnew_TextViewGroupBuyRecord://合买记录
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			  }else{
				    intent=new Intent(mContext,UserBettingRecordActivity.class);
				    intent.putExtra("orderType", "3");
			  }
			  mContext.startActivity(intent); 
			  break;
		 case R.id.usercentnew_TextViewInfoDetail: //个人信息
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			     }else
				    intent=new Intent(mContext,UserMessageActivity.class);
			  mContext.startActivity(intent);
			  break;
		 case R.id.usercentnew_TextViewChangePW: //修改密码
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			     }else
				    intent=new Intent(mContext,UserChangePasswordActivity.class);
			  mContext.startActivity(intent);
			  break;
		  // Same checks as the other entries; when logged in, the message screen is opened with a
		  // BET_LOTTEY_ID extra.
		  case R.id.usercentnew_TextViewPrivate_message: 
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
			  if(!Session.IsLogin){//未登录
				    intent=new Intent(mContext,LoginActivity.class);
			     }else{
			     intent=new Intent(mContext,SystemMassageActivity.class);
				 intent.putExtra("BET_LOTTEY_ID", "01");
			     }
			  startActivity(intent);
			  break;
		 // This entry needs the network but does not check login.
		 case R.id.usercentnew_TextViewTaocan: 
			  if(!netstate){
	        	   ToastUtil.showToast(mContext,R.string.net_unavailable);
	        	   break;
	           }
		     intent=new Intent(mContext,TaoCanSSQ.class);
			 intent.putExtra("BET_LOTTEY_ID", "01");
			 startActivity(intent);
			 break;
		 // No network or login check; the shake screen receives empty lottery name and issue
		 // extras.
		 case R.id.usercentnew_TextViewQW: //摇一摇
		 {
			 Intent i =new Intent(mContext,ShakeBallTestActivity.class);
			 i.putExtra("lotteryname", "");
			 i.putExtra("lotteryissue", "");
			 startActivity(i);
			 break;
		 }
		 // Opens More with no network or login check.
		 case R.id.usercentnew_TextViewBetNews: //投注资讯  
			  intent=new Intent(mContext,More.class);		
			  mContext.startActivity(intent);
			  break;
		 default:
			  break;
		}
	}
	
	/**
	 * The user id is taken from Session at call time, and the request runs off the main thread;
	 * its result arrives only through BalanceCallBack.
	 */
	private void getBalance(){
		userBalanceBody.setUserId(Session.USERID);
		new Thread(new HttpHandler(userBalanceBody,BalanceCallBack)).start();
	}
	
	/**
	 * The dialog is dismissed first on both outcomes. On success, the new point and free values
	 * replace Session.Balance and Session.Free and the header is rebuilt; on failure, Session
	 * keeps its old amounts.
	 */
	IProtocolCallback BalanceCallBack=new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if(isSucceed){
				Session.Balance=userBalanceBody.getPoint();
				Session.Free=userBalanceBody.getFree();
				initBalance();
				ToastUtil.showToast(mContext,"账户余额刷新成功！");
			}else{
				ToastUtil.showToast(mContext, "账户余额刷新失败！");
			}
		}
	};
	
}
