/*
 * Writes bitmaps as PNG files named dir/name.png, either from a Bitmap in memory or after
 * downloading one over HTTP. Every public method ends in saveBitmapToSDCard. The URL variants
 * first call getBitmapFromUrl, whose null result on failure makes the save a silent no-op. I/O
 * errors are only logged, so callers cannot tell whether a file was written.
 */
package com.eldero.android.product.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片保存：把Bitmap或网络图片存成 dir/name.png。
 * 下载的方法会访问网络，要在子线程里调用。
 */
public class BitmapUtil {

    /**
     * 把bitmap以PNG格式保存为 dir/name.png，目录不存在时先创建
     */
    public static void saveBitmapToSDCard(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it.
        File file = new File(folder, name + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when compress or flush fails.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 同 {@link #saveBitmapToSDCard(Bitmap, String, String)} */
    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        saveBitmapToSDCard(bitmap, dir, name);
    }

    /**
     * 下载网络图片并保存为 dir/name.png（在子线程中调用）
     */
    public static void savePicByBitmap(String url, String dir, String name) {
        saveBitmapToSDCard(getBitmapFromUrl(url), dir, name);
    }

    /** 同 {@link #savePicByBitmap(String, String, String)} */
    public static void downloadImage(String url, String dir, String name) {
        savePicByBitmap(url, dir, name);
    }

    /** 同 {@link #savePicByBitmap(String, String, String)} */
    public static void downloadBitmap(String url, String dir, String name) {
        savePicByBitmap(url, dir, name);
    }

    /** 同 {@link #savePicByBitmap(String, String, String)} */
    public static void saveBitmapFromUrl(String url, String dir, String name) {
        savePicByBitmap(url, dir, name);
    }

    /**
     * 下载图片，失败返回null
     */
    private static Bitmap getBitmapFromUrl(String url) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 15000 ms, so an unresponsive server is given up on after about 15
            // seconds to connect and again to read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.connect();
            // Any status other than 200 returns null, so nothing is saved.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            is = conn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream and the connection are released on every path, including the early return
            // above.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
