/*
 * Keeps one lazily created Toast in a process-wide singleton, so repeated messages replace the
 * visible text instead of queueing new toasts.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具：只用一个Toast，连续提示时替换文字而不排队。
 */
public class ToastUtils {

    private static ToastUtils instance;
    private Toast toast;

    private ToastUtils() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    /** 短时间显示提示 */
    public void show(CharSequence message, Context context) {
        if (toast == null) {
            // Built from the application context, so the shared Toast does not hold on to the
            // first caller's activity.
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /** 同 {@link #show(CharSequence, Context)} */
    public void showToast(CharSequence message, Context context) {
        show(message, context);
    }
}
