/*
 * Answers connectivity questions from the active NetworkInfo; the three availability methods are
 * aliases, and getNetworkType reuses DeviceUtil with the xUtils application context instead of a
 * caller's Context.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldero.android.platform.util.DeviceUtil;

import org.xutils.x;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 是否连着网络 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** 同 {@link #isNetworkAvailable(Context)} */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** 同 {@link #isNetworkAvailable(Context)} */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** 当前是否用的WiFi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Requires both connected and WiFi, so a WiFi network still connecting returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 当前网络类型，见 {@link DeviceUtil#getNetworkType(Context)} */
    public static String getNetworkType() {
        // Needs xUtils initialised, since x.app() supplies the context.
        return DeviceUtil.getNetworkType(x.app());
    }
}
