// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): the street view's container of overlays.
package com.tencent.tencentmap.streetviewsdk.overlay;

import java.util.ArrayList;
import java.util.List;

public class f {

    private final List<ItemizedOverlay> overlays = new ArrayList<>();

    public void a(ItemizedOverlay overlay) {
        overlays.add(overlay);
    }
}
