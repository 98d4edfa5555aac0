// Stand-in for the iFlytek usage statistics (not served by any registry): there is no statistics
// service here, so an event is only written to the Android log.
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
        Log.d("FlowerCollector", "event " + eventId);
    }
}
