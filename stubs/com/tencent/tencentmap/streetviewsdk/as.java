// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the street search. It asks Tencent's street-view
// server for the street view nearest the point; that server is not reached from this build, so
// every search ends with result code 1 (network error), posted to the main thread.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class as {

    public interface a_2 {
        void onStreetViewSearchResult(int resultCode, aq result);
    }

    private static final int DATA_NET_ERROR = 1;
    private static final as INSTANCE = new as();

    public static as b() {
        return INSTANCE;
    }

    public void a(Context context, ao params, final a_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStreetViewSearchResult(DATA_NET_ERROR, null);
            }
        });
    }
}
