/*
 * Formats millisecond timestamps in the device's default time zone; a new SimpleDateFormat per
 * call means no formatter is shared between threads.
 */
package com.eldero.android.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    /** 毫秒时间转为 yyyy-MM-dd HH:mm */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** 毫秒时间转为 yyyyMMddHHmmss（接口签名用的时间戳） */
    public static String format(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(time));
    }
}
