// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the viewing angles of the street view: b/c set
// the yaw and pitch, e/f read them, in degrees.
package com.tencent.tencentmap.streetviewsdk;

public class g {

    private static final g INSTANCE = new g();

    private float yaw;
    private float pitch;

    public static g a() {
        return INSTANCE;
    }

    public synchronized void b(float yawAngle) {
        yaw = yawAngle;
    }

    public synchronized void c(float pitchAngle) {
        pitch = pitchAngle;
    }

    public synchronized float e() {
        return yaw;
    }

    public synchronized float f() {
        return pitch;
    }
}
