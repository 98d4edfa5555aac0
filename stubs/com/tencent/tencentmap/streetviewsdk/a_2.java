// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the check of the app's street-view key. The key
// can only be checked by Tencent's key server, which is not reached from this build, so the key
// is never confirmed: the answer (posted to the main thread) is always arg1 = 1, key check failed.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class a_2 {

    private static final int AUTH_FAILED = 1;

    public void a(Context context, String key, final Handler.Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.arg1 = AUTH_FAILED;
                callback.handleMessage(msg);
            }
        });
    }
}
