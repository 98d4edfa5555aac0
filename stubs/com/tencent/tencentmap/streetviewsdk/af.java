// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the view that shows a street view. The street
// pictures come from Tencent's server, which is not reached from this build, so the view stays
// empty and, once on screen, reports a network failure to its listener.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.view.View;

public class af extends View {

    private static String currentSvid;

    private final ad listener;

    public af(Context context, String svid, ad listener) {
        super(context);
        this.listener = listener;
        currentSvid = svid;
    }

    /** The id of the street view shown last. */
    public static String e() {
        return currentSvid;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onNetException();
    }
}
