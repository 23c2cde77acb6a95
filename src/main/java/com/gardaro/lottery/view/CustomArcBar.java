/*
 * Draws a circular progress indicator: a full grey background ring, a blue arc of a caller-given
 * sweep starting at the top, and a percentage label. The paints are built once in initData from
 * the constructors. onSizeChanged sets the arc bounds and text position from the view size.
 * setValue stores the value and angle, then invalidates so onDraw repaints. The percentage text
 * and the arc angle are set separately, and nothing derives one from the other.
 */
package com.gardaro.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;

/**一个弧形进度条*/
public class CustomArcBar extends View {
	private RectF mRectF; // 定义的圆弧的形状和大小的界限
	private float centerX;
	private float centerY;
	/**
	 * The defaults of textX and textY are replaced in onSizeChanged as soon as the view gets a
	 * size.
	 */
	private int textX=15;
	private int textY=25;
	private int startAngle;
	private int sweepAngle;
	private Paint text_paint;
	private Paint value_paint; // 画圆弧的画笔
	private Paint bg_paint;
	private float maxValue; // 最大值
	private int currentValue; // 当前值
	

	public CustomArcBar(Context context) {
		super(context);
		initData();
	}
	
	public CustomArcBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public CustomArcBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	public void initData() {
		float mDensity = getResources().getDisplayMetrics().density;
		LogUtil.log(" this.getResources().getDisplayMetrics().density",mDensity+"");
		
		// 绘制进度圆弧的画笔
		value_paint=new  Paint(Paint.ANTI_ALIAS_FLAG);  
		value_paint.setStyle(Paint.Style.STROKE); 
		value_paint.setColor(0xff3780b0);
		value_paint.setStrokeWidth(getResources().getDimension(R.dimen.groupbuydetail_progress_value_StrokeWidth));
		
		// 绘制背景圆弧的画笔，抗锯齿
		bg_paint=new  Paint(Paint.ANTI_ALIAS_FLAG);
		bg_paint.setStyle(Paint.Style.STROKE); 
		bg_paint.setColor(0xffcacdd2);
		bg_paint.setStrokeWidth(getResources().getDimension(R.dimen.groupbuydetail_progress_bg_StrokeWidth));
		
		text_paint=new Paint();
		text_paint.setStyle(Paint.Style.STROKE); 
		text_paint.setColor(0xff113755);
		text_paint.setTextSize(getResources().getDimension(R.dimen.groupbuydetail_progress_textsize));
	}

	/**
	 * The value is only drawn as text. sweepAngle is in degrees clockwise from the top, so 180
	 * fills half the ring and 360 closes it.
	 */
	public void setValue( int value,int sweepAngle) {
		this.currentValue = value;
		this.sweepAngle=sweepAngle;
		invalidate(); // 更新视图，在更新视图中会调用onDraw()方法
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) { 
		super.onSizeChanged(w, h, oldw, oldh);
		LogUtil.log("onSizeChanged----",w+"--h="+h);
		// The text starts a third of the way across, with its baseline just below the middle; a
		// 300x300 view puts it at (100, 153).
		textX=w/3;
		textY=h/2+3;
		float margin = getResources().getDimension(R.dimen.groupbuydetail_progress_layout_margin);
		LogUtil.log("marginmarginmarginmargin--margin=",""+margin);
		// The rectangle is inset by margin on each side; the stroke is centred on this outline, so
		// half its width lies outside the rectangle.
		mRectF = new RectF(margin, margin, w-margin, h-margin); // 绘制圆弧的边界范围  
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawValue(canvas);

		Log.i("LILITH", "onDraw");
	}

	private void drawValue(Canvas canvas) {
		// This relies on onSizeChanged having set mRectF. The ring is drawn first so the value arc
		// sits on top of it. Canvas angles grow clockwise from the right, so 270 is the top of the
		// circle.
		canvas.drawArc(mRectF, 0, 360, false, bg_paint);
		canvas.drawArc(mRectF, 270, sweepAngle, false, value_paint);
		LogUtil.log("textX---",textX+"---"+textY);
		canvas.drawText(currentValue+"%", textX, textY, text_paint);
	}
}
