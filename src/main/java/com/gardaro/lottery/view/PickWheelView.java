package com.gardaro.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Wheel picker: the current item large in the middle between two lines, two neighbours above and
 * below, and the label to its right. Dragging moves the items with the finger; a fling moves on
 * by as many items as its speed gives. A cyclic wheel wraps around at both ends.
 */
public class PickWheelView extends View {

	public interface WheelAdapter {
		int getItemsCount();

		String getItem(int index);

		int getMaximumLength();
	}

	/** Text size of the current item in pixels; its neighbours are drawn smaller. */
	public int TEXT_SIZE = 24;

	/** Items shown above and below the current one. */
	private static final int SIDE_ITEMS = 2;

	private WheelAdapter adapter;
	private boolean cyclic;
	private String label;
	private int current;
	/** Drag offset of the items in pixels, within half an item height either way. */
	private float offset;
	private float lastY;
	private long lastTime;
	/** Speed of the last drag move in pixels per millisecond. */
	private float speed;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PickWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		current = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	/**
	 * Selects the item at index; an index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
			current = index;
			offset = 0;
			invalidate();
		}
	}

	/**
	 * Text of the selected item, or null without items.
	 */
	public String getCurrentItemValue() {
		return adapter == null || adapter.getItemsCount() == 0 ? null : adapter.getItem(current);
	}

	private int itemHeight() {
		return TEXT_SIZE * 2;
	}

	/**
	 * Index of the item delta places from the current one, or -1 past the end of a non-cyclic
	 * wheel.
	 */
	private int indexAt(int delta) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		int index = current + delta;
		if (count == 0 || !cyclic && (index < 0 || index >= count)) {
			return -1;
		}
		return (index % count + count) % count;
	}

	/**
	 * Moves the selection by delta items; a non-cyclic wheel stops at its ends.
	 */
	private void move(int delta) {
		int index = indexAt(delta);
		if (index < 0) {
			int count = adapter == null ? 0 : adapter.getItemsCount();
			index = delta < 0 ? 0 : Math.max(0, count - 1);
			offset = 0;
		}
		current = index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		int chars = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		float width = paint.measureText("8") * chars * 2
				+ (label == null ? 0 : paint.measureText(label) * 2);
		setMeasuredDimension(resolveSize((int) width, widthMeasureSpec),
				resolveSize(itemHeight() * (SIDE_ITEMS * 2 + 1), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
		canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
		for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1; i++) {
			int index = indexAt(i);
			String text = index < 0 ? null : adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = cy + i * h + offset;
			boolean middle = Math.abs(y - cy) < h / 2f;
			paint.setTextSize(middle ? TEXT_SIZE : TEXT_SIZE * 0.8f);
			paint.setColor(middle ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, cx, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
		if (label != null) {
			paint.setTextSize(TEXT_SIZE * 0.8f);
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.LEFT);
			String text = getCurrentItemValue();
			float x = cx + (text == null ? 0 : paint.measureText(text) * 1.25f / 2) + TEXT_SIZE / 2f;
			canvas.drawText(label, x, cy - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		int h = itemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			lastY = event.getY();
			lastTime = event.getEventTime();
			speed = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			speed = (event.getY() - lastY) / Math.max(1, event.getEventTime() - lastTime);
			lastY = event.getY();
			lastTime = event.getEventTime();
			// Dragging down brings the items above into the middle.
			while (offset > h / 2f) {
				offset -= h;
				move(-1);
			}
			while (offset < -h / 2f) {
				offset += h;
				move(1);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A fling goes on for about a fifth of a second at the last speed, in whole items.
			move(-(int) (speed * 200 / h));
			offset = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			break;
		}
		invalidate();
		return true;
	}
}
