// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the result of a street search: the id a of the
// street view found.
package com.tencent.tencentmap.streetviewsdk;

public class aq {

    public String a;
}
