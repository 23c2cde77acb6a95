/*
 * Holds a progress spinner inflated from the custom_progressbar layout rather than drawing
 * anything itself. The inflated layout is kept apart from this view and only appears once
 * loadProgressBar adds it to a caller's FrameLayout.
 */
package com.gardaro.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gardaro.lottery.R;

public class CustomProgressBar extends View {

	private Context mContext;
	private View layout;
	private LayoutInflater inflater;
	public ProgressBar progressBar;
	
	public CustomProgressBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout =  inflater.inflate(R.layout.custom_progressbar, null);
        loadView();
	}
	
	private void loadView(){
		progressBar = (ProgressBar)layout.findViewById(R.id.CustomprogressBar);
	}
	/**
	 * A fresh layout is inflated with the given context before it is added, so progressBar then
	 * points at the spinner that was just added.
	 */
	public void loadProgressBar(FrameLayout fl,Context context){
		mContext = context;
		init();
		fl.addView(layout);
	}

}
