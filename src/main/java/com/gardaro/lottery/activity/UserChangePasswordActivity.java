/*
 * Lets a logged-in user change their password by checking the three fields locally and then
 * sending the old and new values to the server. validateInputText stores the trimmed inputs in
 * fields, and prepareRequest copies them, along with Session.USERID, into the singleton
 * ChangePassWordBean. requestWithDraw shows a progress dialog and starts an HttpHandler thread,
 * and the callback dismisses that dialog and acts on the bean's return code, so the callback
 * depends on the dialog having been created first.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.ChangePassWordBean;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

/**
 * 修改用户密码界面。
 */

public class UserChangePasswordActivity extends XWindowActivity implements android.view.View.OnClickListener {
	private EditText oldPW;    //旧密码输入框
	private EditText newPW;    //新密码输入框
	private EditText makesureNewPW;   //确认密码输入框
	private ImageView backImageView;
	private ImageView registerImageView;
	//修改密码请求消息体。
    ChangePassWordBean changePW =ChangePassWordBean.getInstance();
    
    /**
     * A new dialog is created on each submit, and the callback dismisses whichever one is current.
     */
    CustomProgressDialog dialog;
	
	private Context mContext;
	//用户输入的旧密码
	private String oldPWStr;
	//用户输入的新密码
	private String newPWStr;
	//用户输入的确认密码
	private String makesureNewPWStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.user_change_password);
		init();
	}
	
	/**
	 * Sets the title before binding views and listeners.
	 */
	private void init(){
		initTitle(getString(R.string.change_password));
		initView();//初始化视图组件
	}
	
	private void initView(){
		oldPW=(EditText)findViewById(R.id.old_password);
		newPW=(EditText)findViewById(R.id.new_password);
		makesureNewPW=(EditText)findViewById(R.id.makesure_new_password);
		backImageView=(ImageView)findViewById(R.id.back_button);
		registerImageView=(ImageView)findViewById(R.id.register_submit_botton);
		initData();
	}
	
	private void initData(){
		
		backImageView.setOnClickListener(this);  //回退按钮
		registerImageView.setOnClickListener(this);  //提交修改密码
	}
	
	/**
	 * Handles the change-password result. "00" marks the session logged in and closes the screen.
	 * "01" shows the server message and keeps the input. "02" clears all three fields and puts
	 * focus back on the old password. Any other code only dismisses the dialog; an unreadable
	 * reply also shows the service error.
	 */
	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(final boolean isSucceed) {
		      // Dismissed before any branch, so every outcome closes the dialog.
		      dialog.dismiss();
		      if(isSucceed){              
		          // Reads the code and message that the request left on the same singleton bean.
		          String retCode=changePW.getRetCode();
		          String retMsg=changePW.getRetMsg();
		           
		          if(retCode==null){
		        	  Toast.makeText(mContext,R.string.service_error, 1000).show();
		          }else if(retCode.equals("00")){// 修改成功
		        	  Toast.makeText(mContext,R.string.change_success, 1000).show();
		        	  // Session is marked logged in before the screen closes.
		        	  Session.IsLogin = true;
		        	  UserChangePasswordActivity.this.finish();
		          }else if(retCode.equals("01")){
		        	    Toast.makeText(mContext,retMsg, 1000).show();
		          }else if(retCode.equals("02")){
		        	    oldPW.setText("");
				    	newPW.setText("");
				    	makesureNewPW.setText("");
				    	oldPW.requestFocus();
				    	Toast.makeText(mContext,retMsg, 1000).show(); 
		          }
		      }else{	// 请求失败		
		          Toast.makeText(mContext,R.string.service_error, 1000).show();
		      }	   
		  }
   };
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		    case R.id.back_button:
			    this.finish();
			    break;
		    case R.id.register_submit_botton:
		    	// Only submitting needs the network; the back button still closes the screen
		    	// offline.
		    	boolean netstate=NetUtil.checkNet(this);
			    if(netstate){
			    	prepareRequest();
			    }else
			    	Toast.makeText(mContext,"请检查您的网络连接",1000).show();
			break;
		}
	}
	
	 /**
	  * Any non-zero result focuses the offending field and sends nothing. A zero result sends only
	  * the old and new password; the confirmation is never sent.
	  */
	 private void prepareRequest(){
    	  //校验用户输入
		  int validateResult=validateInputText();
		  switch(validateResult){
		    case 0://经过校验，没有问题
		    	changePW.setUserId(Session.USERID);
		    	changePW.setPassWord(oldPWStr);//用户的旧密码
		    	changePW.setNewPwd(newPWStr);
			    requestWithDraw();//修改密码的请求。
			    break;
		    case 1://旧密码长度不符。
		    	Toast.makeText(mContext,R.string.oldPW_err, 1000).show(); 
		    	oldPW.requestFocus();
			    break;
		    case 2://新密码长度不符。
		    	Toast.makeText(mContext,R.string.newPw_err, 1000).show(); 
		    	newPW.requestFocus();
			    break;
		    case 3://确认密码不一致。
		    	Toast.makeText(mContext,R.string.makesurePW_err, 1000).show(); 
		    	makesureNewPW.requestFocus();
			    break;
		  }
      }
	  
	  //请求修改密码
	  private void requestWithDraw(){
		//显示提交中对话框。  
		  dialog=new CustomProgressDialog(mContext,getString(R.string.change_wait));
		  dialog.setCanceledOnTouchOutside(false);
		  // The dialog is shown before the thread starts, so it exists by the time the callback
		  // runs.
		  dialog.show();
		  Thread  requestThread = new HttpHandler(changePW, callback);
		  requestThread.start();
	  }
	  
	  
	  //校验输入的密码
	  private int validateInputText(){
		 // All three inputs are trimmed, and the first failing check decides the result. For
		 // example, old "abc12" (5 characters) returns 1 whatever the others hold. Old "abcdef",
		 // new "1234567" and confirm "1234568" return 3. Surrounding spaces do not count toward
		 // the 6 to 15 character range.
		 int errorNum=0;
		 oldPWStr=oldPW.getText().toString().trim();
		 newPWStr=newPW.getText().toString().trim();
		 makesureNewPWStr=makesureNewPW.getText().toString().trim();
		 if(oldPWStr==null || oldPWStr.length()<6||oldPWStr.length()>15){
		    errorNum=1;//旧密码长度须为6到15位
		    return errorNum;
		  }	 
		 if(newPWStr==null  || newPWStr.length()<6||newPWStr.length()>15){
			errorNum=2;//新密码长度须为6到15位
			return errorNum;
		  }
		 if(!newPWStr.equals(makesureNewPWStr)){
			errorNum=3;//确认密码不一致
			return errorNum;
		 }
		return errorNum;
	  } 
}
