package com.gardaro.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off slide switch: a background image for each state and a knob at the right end when on,
 * at the left end when off. A tap toggles it; a slide sets the side the knob is released on. A
 * change of state redraws it and tells the listener.
 */
public class MySlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private Bitmap onBg;
	private Bitmap offBg;
	private Bitmap slipBtn;
	private boolean switchOn = true;
	private OnSwitchListener listener;
	private float downX;

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param onBg
	 *            drawable shown when on
	 * @param offBg
	 *            drawable shown when off
	 * @param slipBtn
	 *            drawable of the knob
	 */
	public void setImageResource(int onBg, int offBg, int slipBtn) {
		this.onBg = BitmapFactory.decodeResource(getResources(), onBg);
		this.offBg = BitmapFactory.decodeResource(getResources(), offBg);
		this.slipBtn = BitmapFactory.decodeResource(getResources(), slipBtn);
		requestLayout();
		invalidate();
	}

	/**
	 * Sets the state without telling the listener.
	 */
	public void setSwitchState(boolean on) {
		switchOn = on;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = onBg == null ? 0 : onBg.getWidth();
		int h = onBg == null ? 0 : onBg.getHeight();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bg = switchOn ? onBg : offBg;
		if (bg != null) {
			canvas.drawBitmap(bg, 0, 0, null);
		}
		if (slipBtn != null) {
			float x = switchOn ? getWidth() - slipBtn.getWidth() : 0;
			canvas.drawBitmap(slipBtn, x, (getHeight() - slipBtn.getHeight()) / 2f, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			if (Math.abs(event.getX() - downX) < getWidth() / 4f) {
				performClick();
			} else {
				switchTo(event.getX() > downX);
			}
		}
		return true;
	}

	/**
	 * A tap toggles the switch.
	 */
	@Override
	public boolean performClick() {
		super.performClick();
		switchTo(!switchOn);
		return true;
	}

	private void switchTo(boolean on) {
		if (on != switchOn) {
			switchOn = on;
			invalidate();
			if (listener != null) {
				listener.onSwitched(on);
			}
		}
	}
}
