// Stand-in for the Tencent street-view SDK (not served by any registry; its internal classes carry
// the short names StreetViewShow calls them by): a text made fit for a URL query (UTF-8 URL
// encoding).
package com.tencent.tencentmap.streetviewsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class bd {

    public static String b(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
