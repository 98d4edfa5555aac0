/*
 * Static click throttle that all callers share through one timestamp, plus closing the soft
 * keyboard for an activity.
 */
package com.eldero.android.product.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面操作工具：防止快速重复点击，关闭软键盘。
 */
public class ScreenOperationUtil {

    /** 两次点击间隔小于此值（毫秒）算作重复点击 */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = 0;

    /**
     * 是否快速重复点击：距上次点击不到500毫秒返回true；否则记下这次点击时间并返回false
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A rejected click keeps the old timestamp. Clicks at 1000, 1300 and 1600 ms give false,
        // true, false, because 1600 is compared with 1000. A negative interval, from a clock set
        // back, counts as a new click.
        if (0 <= interval && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** 同 {@link #isFastDoubleClick()} */
    public static boolean isDoubleClick() {
        return isFastDoubleClick();
    }

    /**
     * 关闭当前界面的软键盘
     */
    public void closeSoftInput(Activity activity) {
        // Nothing is hidden when no view has focus, because the window token comes from the
        // focused view.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /** 同 {@link #closeSoftInput(Activity)} */
    public void hideKeyboard(Activity activity) {
        closeSoftInput(activity);
    }
}
