// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the kind of network the device is on, as sent
// with the SDK's requests ("wifi", "mobile", ... or "none").
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class bb {

    public static String a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase();
    }
}
