/*
 * Draws a round progress badge: a filled circle of the styled radius and, once progress is above
 * zero, an outline ring just outside it, a clockwise arc from the top sized to progress out of
 * maxProgress, and the centred percentage text. The constructor reads the styled attributes first
 * and then builds the paints from them. setProgress stores the value and posts a redraw, and
 * onDraw recomputes the centre from the current size on every pass.
 */
package com.eldero.android.product.base.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.android.R;

public class ReaderTasksCompletedView extends View {
	// 画笔对象
	private Paint circlePaint, ringPaint, progressPaint, textPaint;
	// 圆形颜色
	private int circleColor;
	// 圆环颜色
	private int ringColor;
	// 圆弧颜色
	private int progressColor;
	private int centerX;

    private int centerY;
	// 半径
	private float radius;
	
	// 圆弧半径
	private float arcRadius;
	// 圆环宽度
    private float strokeWidth;
	// 最大进度
    private int maxProgress = 100;
	// 当前进度
	private int progress;
	// 文字宽高
	private float textWidth;
	private float textHeight;

	public ReaderTasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
		// Must run after initAttributes, because every paint reads the colours, stroke width or
		// radius loaded there.
		initPaints();
	}

	/**
	 * 初始化属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private void initAttributes(Context context, AttributeSet attrs) {

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ReaderTasksCompletedView, 0, 0);

		// Attributes are read by index 0 to 4, so each field depends on the order of attributes in
		// R.styleable.ReaderTasksCompletedView; reordering that declaration swaps the values.
		ringColor = typedArray.getColor(0, 0xFFFF0000);
		radius = typedArray.getDimension(1, 80);
		strokeWidth = typedArray.getDimension(2, 10);
		circleColor = typedArray.getColor(3, 0xFFFFFFFF);
		progressColor = typedArray.getColor(4, 0xFFFFFFFF);
		// Moves the ring's centre line half a stroke outside the filled circle so its inner edge
		// touches it: radius 80 and stroke 10 give 85, a ring from 80 to 90.
		arcRadius = radius + strokeWidth / 2;
	}

	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(circleColor);
		circlePaint.setStyle(Paint.Style.FILL);

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(ringColor);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		// Text size scales with the radius, so radius 80 gives size 40.
		textPaint.setTextSize(radius/2);
		Paint.FontMetrics fm= textPaint.getFontMetrics();
		// Full line height from ascent to descent, rounded up; onDraw uses a quarter of it to drop
		// the baseline so the digits sit roughly centred.
		textHeight = (int)Math.ceil(fm.descent - fm.ascent);
	}

	// 绘制
	@Override
	protected void onDraw(Canvas canvas) {

		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		canvas.drawCircle(centerX, centerY, radius, circlePaint);
		
		if (progress > 0) {
			RectF oval = new RectF();
			oval.left = (centerX - arcRadius);
			oval.top = (centerY - arcRadius); 
			oval.right = (centerX - arcRadius) + arcRadius * 2;
			oval.bottom = (centerY - arcRadius) + arcRadius * 2;
			
			canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2, ringPaint); 
			
			// Starts at -90 degrees (twelve o'clock); the float cast keeps the fraction, e.g.
			// progress 25 sweeps 90 degrees, where integer division would give 0.
			canvas.drawArc(oval, -90, 360 * (progress / (float) maxProgress), false, progressPaint);

			String text = progress + "%";
			textWidth = textPaint.measureText(text, 0, text.length());
	        canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight/4, textPaint);
		}

	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate only queues a redraw, so this can be called from a thread other than the
		// UI thread.
		postInvalidate();
	}

}
