/*
 * A dialog with a waiting message and spinner from custom_progressbar, centred with no background
 * dim. Only the constructor that takes a time arms a timeout. For that dialog, show posts a
 * delayed task that cancels it and shows a network toast if it is still armed. cancel and dismiss
 * both clear the timeoutArmed flag, which the delayed task checks before acting.
 */
package com.gardaro.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.utils.ToastUtil;

public class CustomProgressDialog extends Dialog {

	private TextView tv;
	public LayoutInflater inflater;
	public View layout;
	public Context mContext;
	private String textInfo;
	public WindowManager.LayoutParams layoutParams;
	private boolean timeoutArmed = true;
	/**
	 * Delay in milliseconds before the timeout fires, 10 seconds by default; it is only used when
	 * timeoutArmed is true.
	 */
	private long time = 10*1000;
	public CustomProgressDialog(Context context,String s){
		super(context, R.style.NoTitleDialog);
		textInfo = s;
		mContext = context;
		init();

		setContentView(layout);

		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0;
		layoutParams.alpha = 1f;
		getWindow().setAttributes(layoutParams);
		timeoutArmed = false;
	}
	
	public CustomProgressDialog(Context context,String s,long time) {
		super(context, R.style.NoTitleDialog);
		textInfo = s;
		mContext = context;
		init();
		setContentView(layout);
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0;
		layoutParams.alpha = 1f;
		getWindow().setAttributes(layoutParams);
		timeoutArmed = true;
		this.time = time;
		LogUtil.log("CustomProgressDialog(Context context,String s,long time)", "show()");
	}


	public CustomProgressDialog(Context context) {
		// A null message keeps the 请耐心等待 text set in init, because show only replaces it when
		// textInfo is non-null.
		this(context, null);
	}

	public CustomProgressDialog(Context context, int rscId) {
		this(context, context.getResources().getString(rscId));
	}

	/**
	 * Takes effect at the next show, which copies textInfo into the text view.
	 */
	public void setTextInfo(String tinfo) {
		textInfo = tinfo;
	}

	private void init() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.custom_progressbar, null);
		tv = (TextView) layout.findViewById(R.id.textInfo);
		tv.setText("请耐心等待");

	}

	@Override
	public void show() {
		if (textInfo != null) {
			tv.setText(textInfo);

		}
		super.show();
		if (timeoutArmed) {
			// 超时后仍在显示则关闭并提示
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The flag is re-checked when the task runs. If cancel or dismiss ran in the
					// meantime, the flag is false and no toast appears.
					if (timeoutArmed) {
						cancel();
						ToastUtil.showToast(mContext, "网速太不给力了，请检查您的网络");
					}

				}
			}, time);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		timeoutArmed = false;
		LogUtil.log("CustomProgressDialog  cancel() ()", "cancel() ()");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		timeoutArmed = false;
		LogUtil.log("CustomProgressDialog  dismiss()", "dismiss()");
	}

}
