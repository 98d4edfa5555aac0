/*
 * File helpers: derives stable cache file names from URLs, creates directories, reports sizes in
 * megabytes and resolves content or file URIs to File objects. Several methods are aliases that
 * only delegate.
 */
package com.eldero.android.platform.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldero.android.utils.GetPathFromUri4kitkat;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 由网址得到一个可作文件名的名字（网址的MD5），同一网址总得到同一名字
     */
    public static String toFileName(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so -1 prints as "ff"; 16
                // digest bytes give a 32-character lowercase hex name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the decimal hashCode, which can start with a minus sign and can
            // be the same for different URLs.
            return String.valueOf(url.hashCode());
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /** 同 {@link #toFileName(String)} */
    public static String getFileName(String url) {
        return toFileName(url);
    }

    /** 同 {@link #toFileName(String)} */
    public static String urlToFileName(String url) {
        return toFileName(url);
    }

    /** 目录不存在时创建 */
    public static void makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** 文件大小，MB */
    public static double getFileSize(File file) {
        // Example: 1,572,864 bytes / 1024 / 1024 = 1.5; File.length() is 0 for a missing file, so
        // that yields 0.0.
        return file.length() / 1024.0 / 1024.0;
    }

    /** 同 {@link #getFileSize(File)} */
    public static double getFileSizeMB(File file) {
        return getFileSize(file);
    }

    /**
     * 由媒体库或file类型的Uri得到文件，取不到路径时返回null
     */
    public static File getFileFromUri(Context context, Uri uri) {
        // file URIs need no query; the scheme test ignores case.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Only the DATA column is requested; it holds the filesystem path for media-store
            // rows.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
                // column; a null cursor or no rows leaves path null.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path == null ? null : new File(path);
    }

    /**
     * 同 {@link #getFileFromUri(Context, Uri)}，也能处理Android 4.4起的文档Uri
     */
    public static File getFileFromUriKitKat(Context context, Uri uri) {
        String path = GetPathFromUri4kitkat.getPath(context, uri);
        return path == null ? null : new File(path);
    }
}
