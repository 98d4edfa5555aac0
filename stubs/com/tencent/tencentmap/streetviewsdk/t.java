// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the callback of a download: the data as a
// stream or as bytes (true when taken), or the failure.
package com.tencent.tencentmap.streetviewsdk;

import java.io.InputStream;

public interface t {

    boolean a(InputStream stream);

    void a(Exception e);

    boolean a(byte[] data);
}
