/*
 * Settings-center screen whose rows open other screens, share a download link, dial a phone
 * number, check for an app update, or log out and close the app. onClick dispatches on the tapped
 * view's id. The exit row builds an InfoDialog whose confirm callback clears the saved login
 * preferences and finishes every activity in Session.ActivityList. The update row starts an
 * HttpHandler thread with the shared CheckUpdateBody; UpdataCallBack, DialogUpdateVersion and the
 * update dialog's callbacks all read the reply from that same object. onCreate sets the content
 * view before init, because init looks the rows up by id and attaches this activity as their
 * listener.
 */
package com.gardaro.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.android.common.update.DownloadNewApkActivity;
import com.gardaro.android.common.update.VersionUpdate;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.CheckUpdateBody;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.InfoDialog;

public class More extends XWindowActivity implements View.OnClickListener {

	private Context mContext;
	private TextView tv_share;
	private TextView tv_tel;
	private TextView tv_exit;
	private TextView tv_cancel;
	private TextView tv_about;
	private TextView tv_set;
	private TextView tv_help;
	private TextView tv_update;
	private TextView tv_huodong;
	private CustomProgressDialog dialog;

	private Info info;
	private InfoDialog infoDialog;
	private SharedPreferences sp;
	/**
	 * Callbacks for the exit dialog built in alertExit: confirm logs out and closes the app,
	 * cancel only dismisses the dialog.
	 */
	IDialogCallback dialogCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			clearSP();
			infoDialog.cancel();
			More.this.finish();
			// Finishes each activity registered in the shared Session list, by index; this
			// activity was already finished just above, and the list itself is not cleared here.
			for(int i=0;i<Session.ActivityList.size();i++){
				LogUtil.log("aSession.finish();", "aSession.finish();");
				Session.ActivityList.get(i).finish();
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
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more); 

		mContext = this;
		init();
	
		

		
		
	}
	private void init() {

		initTitle("设置中心");
		
		tv_cancel = (TextView) findViewById(R.id.more_cancel);
		tv_about = (TextView) findViewById(R.id.more_about);
		tv_set = (TextView) findViewById(R.id.more_set);
		tv_share = (TextView) findViewById(R.id.more_share);
		tv_help = (TextView) findViewById(R.id.more_help);
		tv_update = (TextView) findViewById(R.id.more_update);
		tv_huodong = (TextView) findViewById(R.id.more_huodong);
		tv_tel = (TextView) findViewById(R.id.more_tel);
		tv_exit = (TextView) findViewById(R.id.more_exit);
		

		initData();
	}

	private void initData() {
		tv_cancel.setOnClickListener(this);
		tv_about.setOnClickListener(this);
		tv_set.setOnClickListener(this);
		tv_help.setOnClickListener(this);
		tv_update.setOnClickListener(this);
		tv_huodong.setOnClickListener(this);
		tv_tel.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Only a logged-in user reaches the cancel screen; the static flag on MainActivity is set
		// before that screen starts.
		case R.id.more_cancel:
			if (!Session.IsLogin) {
				ToastUtil.showToast(mContext, "您的账号还没登录！");
			} else {
				MainActivity.showUserCenterOnResume = true;
				Intent intent = new Intent(mContext, CancelActivity.class);
				mContext.startActivity(intent);
			}

			break;
		case R.id.more_about:
			Intent aboutIntent = new Intent(mContext, AboutUsActivity.class);
					
			startActivity(aboutIntent);

			break;
			
		case R.id.more_share:

			// Plain-text share intent with Session.download_url appended to the message; the
			// chooser is titled with this activity's title, and NEW_TASK is set on the inner
			// intent.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, "#手机彩票客户端# 我现在正在使用手机购彩软件购买彩票超方便的。软件操作简单明了，易上手。客户端下载地址："+Session.download_url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent,getTitle()));
			break;

		case R.id.more_set:
			 Intent set = new Intent(mContext, MoreSettingActivity.class);
			 startActivity(set);
			

			break;
		case R.id.more_help:
			 Intent i = new Intent(mContext, HelpActivity.class);
			 startActivity(i);

			break;
		case R.id.more_update:
			// The update check runs only when NetUtil reports a connection; otherwise a toast
			// shows, and no request or progress dialog starts.
			boolean netState = NetUtil.checkNet(mContext);
			if (netState) {
				checkVersionUpdate();
			} else {
				ToastUtil.showToast(mContext, R.string.net_unavailable);
			}

			break;
		case R.id.more_huodong:
			Intent intent1 = new Intent(mContext,
					UserNewsInfoActivity.class);
			mContext.startActivity(intent1);
			
			
			
			break;
		case R.id.more_tel:
			Intent intent2 = new  Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			mContext.startActivity(intent2);

			break;
		case R.id.more_exit:
			alertExit();
			break;
		}

	}
	/**
	 * Fills an Info with the exit texts from string resources and dialogCallback, then builds a
	 * new InfoDialog from it; infoDialog is replaced on each call, so the callbacks cancel
	 * whichever dialog was built last.
	 */
	public void alertExit(){
		info = new Info();
		info.setInfoTitle(mContext.getString(R.string.info_exit_title));
		info.setInfoText(mContext.getString(R.string.info_exit_content));
		info.setConfirmText(mContext.getString(R.string.info_makesure_exit));
		info.setCancelText(mContext.getString(R.string.info_cancle_exit));
		info.setDialogCallback(dialogCallback);
		infoDialog = new InfoDialog(mContext, info);
	}

	/**
	 * Empties every key in the private gardaro_login_info preferences file; commit writes
	 * synchronously, before onConfirm finishes the activities.
	 */
	protected void clearSP() {
		sp = mContext.getSharedPreferences("gardaro_login_info",
				MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/**
	 * Shared request and response object: checkVersionUpdate sets its system flag before sending,
	 * and the callbacks below read the server's version, url, strict flag and introduction from
	 * it.
	 */
	CheckUpdateBody checkUpdateBody = CheckUpdateBody.getInstance();
	/**
	 * Called by HttpHandler when the update request ends; the progress dialog is dismissed in both
	 * outcomes, and a failed request shows nothing further.
	 */
	IProtocolCallback UpdataCallBack = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				LogUtil.log("checkUpdateBody.getVersion()",
						checkUpdateBody.getVersion());
				LogUtil.log("checkUpdateBody.getUrl()", checkUpdateBody.getUrl());
				LogUtil.log("checkUpdateBody.getStrict()",
						checkUpdateBody.getStrict());
				LogUtil.log("checkUpdateBody.getIntroduction(",
						checkUpdateBody.getIntroduction());

				VersionUpdate mVersionUpdate = new VersionUpdate("com.gardaro.lottery", mContext);
				String newVersion = checkUpdateBody.getVersion();

				// An empty, null or literal "null" version counts as no update. Any other value
				// that differs from the installed version name prompts, so an installed 1.2
				// against a server 1.1 still opens the update dialog.
				if (newVersion != null && !newVersion.equals("")
						&& !newVersion.equals("null")) {

					if (!mVersionUpdate.getVerName().equals(newVersion)) {

						DialogUpdateVersion();

					}else{
					ToastUtil.showToast(mContext, "您的软件已是最新版本！");
				}
				}else{
				ToastUtil.showToast(mContext, "您的软件已是最新版本！");
			}

			}
		}
	};


	private Info info_VersionUpdate;
	private InfoDialog infoDialog_VersionUpdate;
	/**
	 * Update dialog callbacks: confirm passes the server url to DownloadNewApkActivity under the
	 * key download_url and closes this screen.
	 */
	IDialogCallback dialogCallbackVersionUpdate = new IDialogCallback() {

		@Override
		public void onConfirm() {

			infoDialog_VersionUpdate.cancel();
			Intent intentUp = new Intent(More.this,
					DownloadNewApkActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("download_url", checkUpdateBody.getUrl());
			intentUp.putExtras(bundle);
			startActivity(intentUp);
			finish();
		}

		@Override
		public void onCancel() {
			// A strict value of "0" marks an optional update, so cancel just closes the dialog;
			// any other value also finishes this activity.
			if (checkUpdateBody.getStrict().equals("0")) {
				infoDialog_VersionUpdate.cancel();

			} else {
				infoDialog_VersionUpdate.cancel();
				finish();
			}
		}

		@Override
		public void onCaiJin() {
			
		}
	};

	public void DialogUpdateVersion() {
		info_VersionUpdate = new Info();
		info_VersionUpdate
				.setInfoTitle(mContext.getString(R.string.info_version_title));
		info_VersionUpdate.setInfoText("最新版本："
				+ checkUpdateBody.getVersion() + "\n"
				+ checkUpdateBody.getIntroduction());

		info_VersionUpdate.setConfirmText(mContext
				.getString(R.string.info_version_makesure));
		// The cancel text is set only for optional updates (strict "0"); for any other value it is
		// left unset on the Info.
		if (checkUpdateBody.getStrict().equals("0")) {
			info_VersionUpdate.setCancelText(mContext
					.getString(R.string.info_version_cancle));
		}
		info_VersionUpdate.setDialogCallback(dialogCallbackVersionUpdate);
		infoDialog_VersionUpdate = new InfoDialog(mContext, info_VersionUpdate);

	}
	/**
	 * The progress dialog is created on the first check and reused afterwards; the request then
	 * runs on a new thread, and UpdataCallBack receives its result.
	 */
	private void checkVersionUpdate() {
		if (null == dialog) {
			dialog = new CustomProgressDialog(mContext, "正在获取数据...");
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
		checkUpdateBody.setSystemFlag("android");
		new Thread(new HttpHandler(checkUpdateBody, UpdataCallBack)).start();

	}
}
