/*
 * Glide transformation that center-crops the image to the requested size, then draws it into a
 * rounded rectangle with the given corner radius. equals, hashCode and updateDiskCacheKey all
 * depend on the radius. This keeps cached results of different radii apart in Glide's caches and
 * lets results of equal radii be reused.
 */
package com.eldero.android.product.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide变换：先居中裁剪到目标大小，再切成圆角。
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.eldero.android.product.util.CenterCropRoundCornerTransform";
    /**
     * Fixed bytes fed to the disk cache key, computed once rather than on each request.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    /**
     * @param radius 圆角半径，像素
     */
    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 400x300 image for a 100x100 target is scaled to about 133x100, and its middle
        // 100x100 is kept.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pooled bitmap is marked as having alpha so the corners outside the rounded shape
        // stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Detaches the result from the canvas before it is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform
                && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as four big-endian bytes, ByteBuffer's default order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
