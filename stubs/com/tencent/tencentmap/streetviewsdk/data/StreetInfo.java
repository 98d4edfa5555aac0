// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): a loaded street; orix/oriy is its map position
// in spherical Mercator metres.
package com.tencent.tencentmap.streetviewsdk.data;

public class StreetInfo {

    public double orix;
    public double oriy;
}
