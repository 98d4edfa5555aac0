/*
 * Draws two translucent filled sine waves at the bottom of the view and slides each sideways by
 * its own step every frame, so the surface seems to move. onSizeChanged fills one sine table sized
 * to the view width, and it must run before onDraw, which reads those arrays. Each frame,
 * resetPositonY rotates the table by each wave's offset, onDraw fills every pixel column under
 * both curves, advances the offsets and posts the next frame.
 */
package com.eldero.android.product.application.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

public class WaterWaveView extends View {
    //正弦曲线Y轴偏距（大于振幅就是从正半轴开始）
    private static final int OFFSET_Y = 0;
    //每次画布移动像素点距离
    private int mXOneOffset;
    private int mXTwoOffset;
    /**
     * Pixels each wave's offset advances per frame; the two differing steps make the waves drift
     * apart and rejoin.
     */
    private int mXOffsetSpeedOne = 14;
    private int mXOffsetSpeedTwo = 9;
    //第一条波纹的位移
    private static final int TRANSLATE_X_SPEED_ONE = 14;
    //第二条波纹的位移
    private static final int TRANSLATE_X_SPEED_TWO = 9;
    /**
     * Alpha 0x88 makes the paint half-transparent, so the band under both curves is painted twice
     * and looks deeper.
     */
    private static final int WAVE_PAINT_COLOR = 0x88A1E1FF;
    //y = Asin(wx+b)+h ，这里的STRETCH_FACTOR_A即为A
    private static final float STRETCH_FACTOR_A = 15;
    private Paint mWavePaint;
    private DrawFilter mDrawFilter;
    private float mCycleFactorW;
    private float[] mYPositions;
    private float[] mResetOneYPositions;
    private float[] mResetTwoYPositions;
    private int mTotalWidth, mTotalHeight;

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(WAVE_PAINT_COLOR);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        resetPositonY();
        for (int i = 0; i < mTotalWidth; i++) {
            //画第一个波浪（或直线）
            canvas.drawLine(i, mTotalHeight - mResetOneYPositions[i] - 30, i, mTotalHeight, mWavePaint);
            //画第二个波浪
            canvas.drawLine(i, mTotalHeight - mResetTwoYPositions[i] - 30, i, mTotalHeight, mWavePaint);
        }
        //左移或右移
        mXOneOffset += mXOffsetSpeedOne;
        mXTwoOffset += mXOffsetSpeedTwo;
        //往左移动到尽头从新移动
        if (mXOneOffset >= mTotalWidth) {
            mXOneOffset = 0;
        }
        if (mXTwoOffset > mTotalWidth) {
            mXTwoOffset = 0;
        }
        //刷新
        postInvalidate();
    }

    /**
     * 将Y坐标的数据根据偏移量重新排序
     */
    private void resetPositonY() {
        //mXOneOffset代表右移偏移量
        int yOneInterval = mYPositions.length - mXOneOffset;
        //将Y坐标的后半部分的数据移到前半部分
        System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0, yOneInterval);
        //将Y坐标的前半部分的数据补到后半部分
        System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval, mXOneOffset);

        // The result is mResetTwoYPositions[k] = mYPositions[(k + mXTwoOffset) mod width]; with
        // width 100 and offset 14, entries 0–85 take 14–99 and entries 86–99 take 0–13.
        int yTwoInterval = mYPositions.length - mXTwoOffset;
        //将Y坐标的后半部分的数据移到前半部分
        System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0, yTwoInterval);
        //将Y坐标的前半部分的数据补到后半部分
        System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval, mXTwoOffset);

    }

    @Override
    protected void onSizeChanged(int left, int top, int rotationx, int rotationy) {
        super.onSizeChanged(left, top, rotationx, rotationy);
        //获取容器宽度和高度
        // 宽度
        mTotalWidth = left;
        // 高度
        mTotalHeight = top;
        // Offsets restart at zero so they stay within the newly sized arrays.
        mXOneOffset = 0;
        mXTwoOffset = 0;
        // 用于储存我们的y坐标数据
        //这个数组用来装载宽度的坐标的
        mYPositions = new float[mTotalWidth];
        mResetOneYPositions = new float[mTotalWidth];
        mResetTwoYPositions = new float[mTotalWidth];
        // 将周期定为容器的宽度
        mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);
        for (int i = 0; i < mTotalWidth; i++) {
            //y = Asin(wx+b)+h ，周期2*PI/W*1
            mYPositions[i] = (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i) + OFFSET_Y);
        }
    }

}
