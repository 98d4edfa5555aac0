// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): what the app hears from StreetViewShow.
package com.tencent.tencentmap.streetviewsdk;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public interface StreetViewListener {

    /** The street view to put on screen. */
    void onViewReturn(View view);

    void onNetError();

    void onDataError();

    void onAuthFail();

    /** The app's overlay for the street view, or null. */
    ItemizedOverlay getOverlay();

    void onLoaded();
}
