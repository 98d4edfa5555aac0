// Stand-in for the fenghj utilslibrary (not served by any registry): tells whether a click comes
// within a given time of the last accepted one.
package com.fenghj.android.utilslibrary;

import android.os.SystemClock;

public final class DoubleClickUtils {

    private static final long DEFAULT_INTERVAL = 1000;

    /** Time of the last click that was not a double click; -1 before the first. */
    private static long sLastClickTime = -1;

    private DoubleClickUtils() {
    }

    public static boolean isDoubleClick() {
        return isDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * True when this click comes less than intervalMillis after the last accepted click; otherwise
     * this click becomes the accepted one and false is returned.
     */
    public static synchronized boolean isDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        long delta = now - sLastClickTime;
        if (sLastClickTime >= 0 && delta >= 0 && delta < intervalMillis) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
