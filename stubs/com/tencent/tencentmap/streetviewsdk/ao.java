// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the parameters of a street search: the point
// h and, in n, the search range e in metres.
package com.tencent.tencentmap.streetviewsdk;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

public class ao {

    public static class Range {
        public int e;
    }

    public GeoPoint h;
    public final Range n = new Range();
}
