/*
 * Wraps a PopupWindow used to pick a ball count from a grid and report the choice to a
 * BallNumText. Built from a Context, it creates an empty full-width, wrap-height, focusable window
 * that closes on outside touches. Built from a View, the window wraps that view.
 * setBallNumChangeListener must be called before setAdapterFillView, because the adapter receives
 * the watcher at that moment. The show methods do nothing until a content view is set, and
 * onTouch, installed as the touch interceptor, dismisses the window on outside touches.
 */
package com.gardaro.lottery.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gardaro.lottery.R;
import com.gardaro.lottery.adapter.PopupItemAdapter;

public class PopupView implements View.OnTouchListener {
	protected View anchor;
	private WindowManager mWindowManager;
	/**
	 * Set by setBallNumChangeListener and handed to the adapter in setAdapterFillView; changing it
	 * later does not reach an adapter that was already filled.
	 */
	private BallNumText watcher;
	/** 自定义的PopupWindow **/
	protected PopupWindow mPopupWindow;
	private Animation mAnimation;
	private Context mContext;
	/**
	 * Non-null only after a view has been given, either to the View constructor or to
	 * setContentView; both show methods check it first.
	 */
	private View contentView;
	public PopupView(Context context) {
		mContext = context;
		createPopupWindow(context, null);
	}

	public PopupView(View anchor) {
		contentView = anchor;
		mContext = anchor.getContext();
		createPopupWindow(mContext, anchor);
	}

	/**
	 * 创建PopupWindow
	 * @param context
	 * @param view
	 * @return
	 */
	
	private PopupWindow createPopupWindow(Context context, View view) {
		if (view != null) {
			mPopupWindow = new PopupWindow(view);
		} else {

			mPopupWindow = new PopupWindow(mContext);
			mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);// 获得焦点
			mPopupWindow.setOutsideTouchable(true);// 点击外部消失
			mPopupWindow.setTouchable(true); // 可触摸
			BitmapDrawable bmp = new BitmapDrawable();
			mPopupWindow.setBackgroundDrawable(bmp);// 点击外面取消窗口
			mPopupWindow.setAnimationStyle(R.anim.popup_anim);

		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mPopupWindow.setTouchInterceptor(this);// 添加触摸监听
		return mPopupWindow;
	}
	
	/**设置popup的高度*/
	public void setHeight(int height){
		if (mPopupWindow != null) {
			mPopupWindow.setHeight(height);
		}
		
	}
	/**设置popup的宽度*/
	public void setWidth( int width){
		if (mPopupWindow != null) {
			mPopupWindow.setWidth(width);
		}

	}
	/**
	 * 设置popup的内容视图
	 * @param v 内容视图，为null时忽略
	 */
	public final void setContentView(View v) {
		if(v!=null){
			contentView = v;
			mPopupWindow.setContentView(contentView);
		}
		
	}

	public void setAdapterFillView(PopupItemAdapter m) {
		GridView mGridView=(GridView)LayoutInflater.from(mContext).inflate(R.layout.popup_gridview, null);
		// Passes the current watcher and this popup to the adapter, so a watcher set after this
		// call is never seen. A null watcher is passed on unchanged.
		m.setChangeWatcher(watcher, this);
		mGridView.setAdapter(m);
		setContentView(mGridView);
	
	}
	public PopupWindow getPopupWindow() {
		return (mPopupWindow != null ? mPopupWindow : null);
	}

	/**
	 * 在指定位置显示
	 * @param parent
	 * @param gravity 位置
	 * @param x,y 坐标
	 */
	
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if(contentView!=null){
			mPopupWindow.showAtLocation(parent, gravity, x, y);
		}
	}
	/**
	 * 在锚点视图下方显示popup
	 * @param parent
	 * @param x,y 偏移
	 */
	
	public void showAsDropDown(View parent, int x, int y) {
		if(contentView!=null){
			mPopupWindow.showAsDropDown(parent, x, y);
		}
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	
	/**
	 * 设置球数变化的监听
	 * @param ballNumText 显示球数的控件
	 */
	public void setBallNumChangeListener(BallNumText ballNumText){
		watcher=ballNumText;
	}


	public interface BallNumChangeWatcher{
		/**
		 * 球数变化回调
		 * @param old 原始值
		 * @param select 选择值
		 */
		void onChangeHandle(String old,String select);
	}
	
	/**
	 * Installed by createPopupWindow as the touch interceptor for both kinds of window.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean defaultBack = false;
		// 如果触摸位置在窗口外面则销毁
		
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			mPopupWindow.dismiss();
			defaultBack = true;
		}
		
		return defaultBack;
	}

}
