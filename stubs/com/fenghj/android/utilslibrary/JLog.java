// Stand-in for the fenghj utilslibrary (not served by any registry): writes verbose lines to the
// Android log.
package com.fenghj.android.utilslibrary;

import android.util.Log;

public final class JLog {

    private static final String TAG = "JLog";

    private JLog() {
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
