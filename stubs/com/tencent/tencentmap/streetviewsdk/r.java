// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): decodes image bytes to a Bitmap (null when
// they are no image).
package com.tencent.tencentmap.streetviewsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class r {

    public static Bitmap a(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
