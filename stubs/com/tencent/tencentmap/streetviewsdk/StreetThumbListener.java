// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): what the app hears of a thumbnail request.
package com.tencent.tencentmap.streetviewsdk;

import android.graphics.Bitmap;

public interface StreetThumbListener {

    void onGetThumb(Bitmap bitmap);

    void onGetThumbFail();
}
