/*
 * A TextView that shows a chosen ball count with 个 appended, updated when a PopupView reports a
 * change through BallNumChangeWatcher, and read back as an integer by stripping that suffix.
 */
package com.gardaro.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BallNumText extends TextView implements PopupView.BallNumChangeWatcher{

	public BallNumText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BallNumText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public BallNumText(Context context) {
		super(context);
	}

	@Override
	public void onChangeHandle(String old,String select) {
		// Only the new selection is shown and the old value is not used; a null selection is
		// passed to setText without the suffix.
		setText(select!=null ? select + "个":select);
	}
	
	public Integer getNumText(){
		return pickNum(getText().toString());
	}

	private Integer pickNum(String s) {
		// Expects text like "05个": one leading zero and the last character are dropped, giving 5.
		// An empty text gives 0.
		if(s.length()==0){
			return 0;
		}
		if(s.startsWith("0") && s.length()>2){
			s=s.substring(1);
		}
		// For "12个" no zero is trimmed, and the slice before the last character gives 12.
		return Integer.valueOf(s.substring(0, s.length()-1));
	}

}
