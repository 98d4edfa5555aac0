/*
 * Small activity helpers: hiding the soft keyboard through InputMethodManager or
 * ScreenOperationUtil, finishing an activity, and a pass-through double-click check.
 */
package com.eldero.android.platform.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldero.android.product.util.ScreenOperationUtil;

/**
 * Activity相关的小工具：关软键盘、关闭界面、防重复点击
 */
public class ActivityHelper {

    /** 关闭view所在窗口的软键盘 */
    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can yield null, in which case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 是否快速重复点击，见 {@link ScreenOperationUtil#isFastDoubleClick()} */
    public static boolean isFastDoubleClick() {
        return ScreenOperationUtil.isFastDoubleClick();
    }

    /** 关闭当前界面的软键盘 */
    public void hideSoftInput(Activity activity) {
        new ScreenOperationUtil().closeSoftInput(activity);
    }

    /** 关闭软键盘并结束activity */
    public void closeActivity(Activity activity) {
        // The keyboard is hidden first, while the activity is still running, then finish() is
        // requested.
        hideSoftInput(activity);
        activity.finish();
    }
}
