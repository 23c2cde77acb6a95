/*
 * Defines a body that advances one step with go(), paints itself on a Canvas and reports whether
 * it has collided; the nested listener receives the colliding body.
 */
package com.gardaro.lottery.additional;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface IBody {
	
	void go();
	
	void draw(Canvas canvas, Paint paint);

	boolean isCollision();
	
	public interface BodyCollisionListener {
		/**
		 * 碰撞回调函数
		 * 
		 * @param body
		 *            碰撞方
		 */
		public void onCollision(IBody body);
	}

}
