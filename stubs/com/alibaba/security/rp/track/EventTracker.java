// Stand-in for the Alibaba RP SDK's EventTracker (not served by any registry): tracking events. No
// tracking server is reached here, so an event is written to the log.
package com.alibaba.security.rp.track;

import android.util.Log;

import java.util.Map;

public class EventTracker {

    public static void trackEvent(String category, String action, String label, String type, String detail,
                                  Map<String, String> extra) {
        Log.i("RPEventTracker", category + "/" + action + ": " + label + " " + type + " " + detail
                + (extra == null ? "" : " " + extra));
    }
}
