/*
 * A Dialog that stores the content string, LinearLayout and JcfootDialogInfo given to its
 * four-argument constructor. It sets no content view of its own, and init only calls loadView,
 * whose body is empty.
 */
package com.gardaro.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.lottery.bean.JcfootDialogInfo;

/**竞彩足球的dialog*/
public class JcfootballDialog extends Dialog {

	private LinearLayout mLinearLayout;
	private TextView mTextView;
	JcfootDialogInfo mJcfootDialogInfo;
	private String content;

	public JcfootballDialog(Context context) {
		super(context);
	}

	public JcfootballDialog(Context context, String content,
			LinearLayout mLinearLayout, JcfootDialogInfo mJcfootDialogInfo) {
		super(context);
		this.content = content;
		this.mLinearLayout = mLinearLayout;
		this.mJcfootDialogInfo = mJcfootDialogInfo;
	}

	
	private void init(){
		loadView();
	}
	
	private void loadView(){
		
	}
	

}
