/*
 * Thin entry points for reading a downsampled local bitmap through PictureUtil and for the app's
 * photo directory taken from AppConfig.FILE_PATH, created on demand.
 */
package com.eldero.android.platform.utils;

import android.graphics.Bitmap;

import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.product.util.PictureUtil;

import java.io.File;

/**
 * 读取本地图片（按比例缩小）和图片的保存目录
 */
public class BitmapLoader {

    /** 按比例缩小读取本地图片，见 {@link PictureUtil#getSmallBitmap(String)} */
    public static Bitmap loadBitmap(String path) {
        return PictureUtil.getSmallBitmap(path);
    }

    /** 拍照、压缩后图片的保存目录，不存在时创建 */
    public static File getSaveDir() {
        File dir = new File(AppConfig.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
