// Stand-in for the Alibaba face-liveness SDK's LogUtil (the SDK is not served by any registry):
// writes the SDK's log lines to android.util.Log under one tag.
package com.alibaba.security.biometrics.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "FaceLiveness";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
