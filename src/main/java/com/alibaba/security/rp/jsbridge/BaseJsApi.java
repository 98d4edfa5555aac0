/*
 * Base for the JS bridge handlers. execute stores the caller's context, web view and callback in
 * fields and only then hands the raw params string to the subclass's onExecute, so those fields
 * are set before any subclass logic runs. Handlers that open an Activity use launchActivity, which
 * tags the intent with a per-instance action name. It can also listen for a local broadcast with
 * that action and hand the received Intent to onResult.
 */
package com.alibaba.security.rp.jsbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

/**
 * JsBridge接口基类
 */
public abstract class BaseJsApi {
    protected WVCallBackContext callback;
    protected Context context;
    protected IWVWebView webView;

    public boolean execute(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        this.callback = callback;
        this.context = context;
        this.webView = webView;
        return onExecute(params);
    }

    protected abstract boolean onExecute(String params);

    protected void onResult(Intent data) {

    }

    /**
     * 用于匹配BroadcastReceiver的Action类型
     */
    protected String getFilterName() {
        // Object's default toString combines class name and hash code, so each handler instance
        // typically listens on its own action.
        return this.toString();
    }

    /**
     * 包装startActivity，并能通过本地广播接收跳转后的结果
     * @param intent 原始的intent，需要Activity类
     * @param waitResult 是否需要等待结果
     */
    public void launchActivity(final Intent intent, boolean waitResult) {
        intent.putExtra("FilterName", getFilterName());
        // Required because context may not be an Activity, and starting an Activity from another
        // kind of context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        if (waitResult) {
            registerResultReceiver();
        }
    }

    private void registerResultReceiver() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);

        final String filterName = getFilterName();

        IntentFilter filter = new IntentFilter();
        filter.addAction(filterName);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (filterName.equals(intent.getAction())) {
                    BaseJsApi.this.onResult(intent);
                    // The receiver removes itself after the first matching broadcast, so onResult
                    // runs at most once per registration.
                    manager.unregisterReceiver(this);
                }
            }
        }, filter);
    }

}
