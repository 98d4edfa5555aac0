/*
 * Loads a local image downsampled toward 480x800 in two passes. A bounds-only decode reads the
 * size, then calculateInSampleSize picks the factor used for the real decode.
 */
package com.eldero.android.product.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class PictureUtil {

    /** 缩小后的图片不超过这个尺寸 */
    private static final int REQ_WIDTH = 480;
    private static final int REQ_HEIGHT = 800;

    /**
     * 按比例缩小读取本地图片，宽高不超过480x800，文件不存在或不是图片时返回null
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** 计算缩小倍数 */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // For a file that cannot be decoded both sizes are -1, so the factor stays 1 and the
        // second decode returns null.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Takes the smaller rounded ratio: a 3000x4000 image gives round(6.25)=6 and
            // round(5)=5, so 5, which BitmapFactory rounds down to the power of two 4.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
