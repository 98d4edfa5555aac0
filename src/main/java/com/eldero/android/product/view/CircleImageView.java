/*
 * ImageView that replaces normal image drawing by painting its drawable as a circle centered in
 * the padded content area. The image is scaled to cover the whole circle. Drawables that are not
 * bitmaps are first rendered into a bitmap at their intrinsic size.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（如头像）：图片居中裁剪后画成内切圆。
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so nothing at all is drawn when no bitmap can be obtained.
        Bitmap bitmap = getBitmapFromDrawable(getDrawable());
        if (bitmap == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The diameter is the shorter side of the content area, and the circle is centered along
        // the longer one: a 200x100 view without padding gives diameter 100 at left 50, top 0.
        float diameter = Math.min(width, height);
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;

        // 居中裁剪：短边缩放到直径
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, a 400x300 bitmap gets scale 100/300 and becomes about 133x100.
        // dx = 50 + (100 - 133.3) / 2, about 33.3, so the bitmap's middle fills the circle.
        float dx = left + (diameter - bitmap.getWidth() * scale) / 2f;
        float dy = top + (diameter - bitmap.getHeight() * scale) / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);
        // A new shader is built on every draw, so a changed drawable shows on the next redraw.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);

        float radius = diameter / 2f;
        canvas.drawCircle(left + radius, top + radius, radius, bitmapPaint);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable has no intrinsic size, so a 2x2 bitmap is used to carry its single
        // color.
        int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        // Other drawables without an intrinsic size yield null, and the view then draws nothing.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap size so the drawable fills it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
