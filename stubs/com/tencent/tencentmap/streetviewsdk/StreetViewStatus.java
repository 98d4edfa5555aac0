// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the state of the street view on screen.
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewStatus {

    public float yawAngle;
    public float pitchAngle;
    public int latitudeE6;
    public int longitudeE6;
    public String svid;
}
