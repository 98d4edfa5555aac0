// Stand-in for the Tencent XG push SDK (not served by any registry): no push service is reached
// here, so registering and unregistering just succeed (no device token: data is null); the
// callback runs on the main thread after the call returns, as the real asynchronous call answers.
// unregisterPush(context), which takes no callback, reports its result (error code 0) to the
// app's push receiver by a FEEDBACK broadcast to the app's own package.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void registerPush(Context context, XGIOperateCallback callback) {
        succeed(callback);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        succeed(callback);
    }

    public static void unregisterPush(Context context) {
        Intent report = new Intent(XGPushBaseReceiver.FEEDBACK).setPackage(context.getPackageName());
        report.putExtra(XGPushBaseReceiver.OPERATION, XGPushBaseReceiver.UNREGISTER);
        report.putExtra(XGPushBaseReceiver.ERROR_CODE, 0);
        context.sendBroadcast(report);
    }

    private static void succeed(final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null, 0);
            }
        });
    }
}
