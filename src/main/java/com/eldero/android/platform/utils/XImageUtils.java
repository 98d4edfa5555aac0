/*
 * Wraps xUtils image binding, cache clearing and Drawable-to-Bitmap conversion; the loadImage
 * overloads only delegate to loadNetImage.
 */
package com.eldero.android.platform.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 用xUtils加载网络图片到ImageView。
 */
public class XImageUtils {

    public static void loadNetImage(String url, ImageView imageView) {
        x.image().bind(imageView, url);
    }

    public static void loadNetImage(String url, ImageView imageView, Callback.CommonCallback<Drawable> callback) {
        x.image().bind(imageView, url, callback);
    }

    /** 清除图片的内存和磁盘缓存 */
    public static void clearCache() {
        x.image().clearMemCache();
        // Memory and disk caches are cleared together, so later loads fetch from the network
        // again.
        x.image().clearCacheFiles();
    }

    /** 同 {@link #loadNetImage(String, ImageView)} */
    public static void loadImage(String url, ImageView imageView) {
        loadNetImage(url, imageView);
    }

    /** 同 {@link #loadNetImage(String, ImageView, Callback.CommonCallback)} */
    public static void loadImage(String url, ImageView imageView, Callback.CommonCallback<Drawable> callback) {
        loadNetImage(url, imageView, callback);
    }

    /** Drawable转Bitmap */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, not a copy; changes to it affect the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a fixed size report -1, for example a ColorDrawable, and are clamped
        // to a 1×1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the passed drawable's bounds as a side effect of drawing it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
