// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): what the street view reports back while it
// loads and shows a street.
package com.tencent.tencentmap.streetviewsdk;

import com.tencent.tencentmap.streetviewsdk.overlay.f;

public interface ad {

    boolean onNetException();

    boolean onParserException();

    /** The view is ready for the app's overlay; the container takes it. */
    void onLoadOverlay(f container);

    void onStreetLoaded();
}
