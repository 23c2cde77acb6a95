package com.gardaro.lottery.additional;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The ball of the shake game. Each step moves it by its direction vector; on reaching a wall it
 * stops there and mirrors that axis, so a steady vector keeps it bouncing between the walls. A
 * zero vector leaves it where it is.
 */
public class Ball implements IBody {
	private final Bitmap bitmap;
	private float x;
	private float y;
	private float dx;
	private float dy;
	/** 1 or -1 per axis; flipped on each wall hit. */
	private int signX = 1;
	private int signY = 1;
	/** Whether the last step ran into a wall. */
	private boolean hit;
	private Area area;

	/**
	 * @param x
	 *            centre x in pixels
	 * @param y
	 *            centre y in pixels
	 */
	public Ball(int x, int y, Bitmap bitmap) {
		this.bitmap = bitmap;
		this.x = x - bitmap.getWidth() / 2f;
		this.y = y - bitmap.getHeight() / 2f;
	}

	public void setActivityArea(Area area) {
		this.area = area;
	}

	/**
	 * Takes the vector's values; later changes to the vector do not move the ball. An axis whose
	 * value changes starts again in the vector's own direction.
	 */
	public void setDirectionVector(NonoVector v) {
		if (v.x != dx) {
			dx = v.x;
			signX = 1;
		}
		if (v.y != dy) {
			dy = v.y;
			signY = 1;
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	@Override
	public void go() {
		if (area != null) {
			go(area.left, area.top, area.right, area.bottom);
		}
	}

	/**
	 * Moves one step inside the given rectangle.
	 */
	public void go(int left, int top, int right, int bottom) {
		float sx = dx * signX;
		float sy = dy * signY;
		x += sx;
		y += sy;
		hit = false;
		if (sx < 0 && x <= left || sx > 0 && x + bitmap.getWidth() >= right) {
			x = sx < 0 ? left : right - bitmap.getWidth();
			signX = -signX;
			hit = true;
		}
		if (sy < 0 && y <= top || sy > 0 && y + bitmap.getHeight() >= bottom) {
			y = sy < 0 ? top : bottom - bitmap.getHeight();
			signY = -signY;
			hit = true;
		}
	}

	@Override
	public boolean isCollision() {
		return area != null && isCollision(area.left, area.top, area.right, area.bottom);
	}

	/**
	 * True when the last step ran into a wall of the given rectangle and the ball still touches
	 * it; a ball at rest against a wall does not count again.
	 */
	public boolean isCollision(int left, int top, int right, int bottom) {
		return hit && (x <= left || y <= top || x + bitmap.getWidth() >= right
				|| y + bitmap.getHeight() >= bottom);
	}
}
