// Stand-in for the Tencent XG push SDK's Logger (not served by any registry): writes a line to
// android.util.Log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
