/*
 * Draws a filled circle and, once progress is above zero, a full ring plus a clockwise arc from
 * the top showing progress out of 100. Colors and sizes are read once from XML attributes in the
 * constructor, and the paints are built from them. setProgress stores a value and schedules a
 * redraw, which onDraw renders around the view's center.
 */
package com.eldero.android.product.view.roundprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.android.R;

public class RoundTasksCompletedView extends View {
	private int circleColor;            //圆的颜色
	private int ringColor;				//覆盖环的颜色
	private int progressColor;          //进度环的颜色
	private float radius;				//半径
	/**
	 * Radius of the circle that the ring and arc strokes are centred on. It is set to radius plus
	 * half the stroke width, so the strokes sit just outside the filled circle.
	 */
	private float arcRadius;			//圆弧半径
	private float strokeWidth;          //圆环的宽度
	private int centerX;
	private int centerY;
	private float textWidth;
	private float textHeight;
	private int progress;
	private int maxProgress = 100;      //总进度

	private Paint circlePaint;
	private Paint ringPaint;
	private Paint progressPaint;
	private Paint textPaint;

	//构造方法
	public RoundTasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);

		//从style文件中得到相应的值
		readAttributes(context, attrs);
		initPaints();
	}

	//读取自定义的属性的值（按styleable中的下标）
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ReaderTasksCompletedView, 0, 0);
				
		// Indexes 0 to 4 must follow the attribute order of the ReaderTasksCompletedView
		// styleable; the defaults apply when an attribute is absent.
		ringColor = typedArray.getColor(0, Color.RED);
		radius = typedArray.getDimension(1, 80);
		strokeWidth = typedArray.getDimension(2, 10);
		circleColor = typedArray.getColor(3, Color.WHITE);
		progressColor = typedArray.getColor(4, Color.WHITE);
		// With the defaults, radius 80 and stroke 10 give arcRadius 85, so the stroke covers 80 to
		// 90 from the center.
		arcRadius = radius + (strokeWidth / 2);
	}

	//初始化画笔
	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);				//消除锯齿
		circlePaint.setColor(circleColor);
		circlePaint.setStyle(Paint.Style.FILL);     //绘制实心圆
		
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
		textPaint.setARGB(255, 255, 255, 255);
		// Text size is half the radius, for example 40 for the default radius 80; textHeight below
		// depends on it, so it must be set first.
		textPaint.setTextSize(radius / 2);
		
		//计算字体高度
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);
	}

	//绘制进度条
	protected void onDraw(Canvas canvas) {
		// The center is recomputed on every draw so it follows size changes.
		centerX = this.getWidth() / 2;
		centerY = this.getHeight() / 2;

		canvas.drawCircle(centerX, centerY, radius, circlePaint);

		if (progress > 0) {
			RectF oval = new RectF();
			oval.left = (centerX - arcRadius);    //左上角x
			oval.top = (centerY - arcRadius);
			oval.right = (arcRadius * 2) + (centerX - arcRadius);      //右下角x
			oval.bottom = (arcRadius * 2) + (centerY - arcRadius);
			
			//绘制覆盖环
			canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2, ringPaint);
			//绘制进度
			canvas.drawArc(oval, -90, ((float) progress / maxProgress) * 360, false, progressPaint);
			String percent = progress + "%";

			textWidth = textPaint.measureText(percent, 0, percent.length());
			//按百分比文字的宽度定位，实际绘制的是空字符串
            canvas.drawText("", centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
        }
	}

	//设置进度，可在非UI线程调用，使用异步刷新
	public void setProgress(int progress) {
		this.progress = progress;
		//刷新步骤
		postInvalidate();
	}

}
