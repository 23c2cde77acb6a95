/*
 * Base activity that turns the back key and an exit menu item into an exit confirmation dialog,
 * and adds a four-item options menu that opens the news, about and help screens. Confirming exit
 * resets the unread message count, clears the stored login preferences and finishes the activity.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.view.InfoDialog;

@SuppressLint("ParserError") public class BaseActivity extends Activity {
	
	private Context mContext;
	private InfoDialog infoDialog;
	private Info info;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * <p> Title: 捕获点击物理按钮事件 </p>
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){  
		// For the back key the method returns true, which marks the event as handled so the
		// default back behavior does not close the activity; other keys go to the superclass.
		boolean continueToDefault=true;
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			alertExit();
			continueToDefault=true;
			break;
		default:
			continueToDefault = super.onKeyDown(keyCode, event);
		break;
		}
		return continueToDefault;
	}
	
	/**
	 * <p> Title: dialogCallback </p>
	 * <p> Description: 公用弹出框回调 </p>
	 */
	IDialogCallback dialogCallback = new IDialogCallback() {
		public void onCancel() {
			// infoDialog is assigned in alertExit, which builds the dialog whose buttons call this
			// callback, so it is set before these methods run.
			infoDialog.cancel();
		}
		public void onConfirm() {
			Session.NotReadMessage = "0";
			// Clearing the preferences before finish means the stored login data is gone once the
			// activity exits through this path.
			clearSP();
			infoDialog.cancel();
			finish();
		}
		@Override
		public void onCaiJin() {
			
		}
		
	};
	
	/**
	 * 退出提示
	 */
	public void alertExit(){
		// Each call builds a fresh Info and InfoDialog and wires in dialogCallback for the confirm
		// and cancel buttons.
		info = new Info();
		info.setInfoTitle(mContext.getString(R.string.info_exit_title));
		info.setInfoText(mContext.getString(R.string.info_exit_content));
		info.setConfirmText(mContext.getString(R.string.info_makesure_exit));
		info.setCancelText(mContext.getString(R.string.info_cancle_exit));
		info.setDialogCallback(dialogCallback);
		infoDialog = new InfoDialog(mContext, info);
	}
	
	/**
	 * Removes every key in "gardaro_login_info"; commit writes the change synchronously before
	 * returning.
	 */
	protected void clearSP() {
		sp = mContext.getSharedPreferences("gardaro_login_info", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}


	/**
	 * <blockquote><pre>
	 * 初始化菜单项数据
	 * 
	 * add(a, b, c, d).setIcon("图片")  
	 * 
	 * a-菜单项的组别号
	 * b-菜单项的标识  最终控制onOptionsItemSelected中的菜单的执行
	 * c-菜单项的顺序号
	 * d-菜单项的显示名称
	 * </pre></blockquote>
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 4 are the values that onOptionsItemSelected switches on; groups 1 and 2
		// only split the items into two sets.
		menu.add(1, 1, 1, mContext.getString(R.string.menu_newsinfo)).setIcon(R.drawable.menu_button_ment);
		menu.add(1, 2, 2, mContext.getString(R.string.menu_about)).setIcon(R.drawable.menu_button_about);
		menu.add(2, 3, 3, mContext.getString(R.string.menu_hlep)).setIcon(R.drawable.menu_button_help);
		menu.add(2, 4, 4, mContext.getString(R.string.menu_exit)).setIcon(R.drawable.menu_button_quit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 4 reuses the back-key exit prompt, and any other id falls through to the superclass
		// result.
		switch (item.getItemId()) {
		case 1:
			Intent newsIntent = new Intent(mContext, UserNewsInfoActivity.class);
			startActivity(newsIntent);
			break;
		case 2:
			Intent aboutIntent = new Intent(mContext, AboutUsActivity.class);
			startActivity(aboutIntent);
			break;
		case 3:
			Intent helpIntent = new Intent(mContext, HelpActivity.class);
			startActivity(helpIntent);
			break;
		case 4:
			alertExit();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
