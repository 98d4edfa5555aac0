/*
 * Converts between dp and px using the display density and reads the screen width in pixels; the
 * short-named methods delegate to the full ones.
 */
package com.eldero.android.platform.util;

import android.content.Context;

/**
 * 尺寸换算和屏幕宽度
 */
public class DensityUtil {

    /** dp转px，四舍五入 */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for non-negative values: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** px转dp，四舍五入 */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** 同 {@link #px2dp(Context, float)} */
    public static int px2dip(Context context, float pxValue) {
        return px2dp(context, pxValue);
    }

    /** 屏幕宽度，px */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 同 {@link #getScreenWidth(Context)} */
    public static int getScreenW(Context context) {
        return getScreenWidth(context);
    }
}
