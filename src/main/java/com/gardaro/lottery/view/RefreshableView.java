package com.gardaro.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container: a vertical LinearLayout that puts its own hidden header text above
 * the children from the layout. When the first of those children (a list or scroll view) is at
 * its top, dragging down shows the header; releasing past the threshold shows "正在刷新…" and
 * calls the listener once, until finishRefresh() hides the header again.
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private final TextView header;
	private final int touchSlop;
	/** Pull distance in pixels that starts a refresh on release. */
	private final int threshold;
	private RefreshListener listener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		threshold = (int) (60 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends a refresh (or does nothing when none runs) and hides the header; call on the main
	 * thread.
	 */
	public void finishRefresh() {
		refreshing = false;
		pulling = false;
		header.setVisibility(GONE);
	}

	/**
	 * True when the first child below the header cannot scroll further up.
	 */
	private boolean contentAtTop() {
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
				&& ev.getY() - downY > touchSlop && contentAtTop()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && dy > touchSlop && contentAtTop()) {
				pulling = true;
			}
			if (pulling) {
				header.setVisibility(dy > 0 ? VISIBLE : GONE);
				header.setPadding(0, (int) Math.min(dy, 2 * threshold) / 3, 0, 10);
				header.setText(dy > threshold ? "松开立即刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pulling && dy > threshold) {
				refreshing = true;
				header.setPadding(0, 10, 0, 10);
				header.setText("正在刷新…");
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else {
				finishRefresh();
			}
			pulling = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			finishRefresh();
			return true;
		}
		return true;
	}
}
