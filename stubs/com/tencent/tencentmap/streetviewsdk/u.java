// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the downloader. c fetches the thumbnail of a
// street view from Tencent's server, which is not reached from this build, so it always fails.
package com.tencent.tencentmap.streetviewsdk;

import java.io.IOException;

public class u {

    private static final u INSTANCE = new u();

    public static u a() {
        return INSTANCE;
    }

    public void c(String svid, t callback) {
        callback.a(new IOException("street-view server not reachable"));
    }
}
