// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the street now loaded in the street view. No
// street can be loaded in this build, so there is none (null).
package com.tencent.tencentmap.streetviewsdk;

import com.tencent.tencentmap.streetviewsdk.data.StreetInfo;

public class ac {

    private static final ac INSTANCE = new ac();

    public static ac a() {
        return INSTANCE;
    }

    public StreetInfo f() {
        return null;
    }
}
