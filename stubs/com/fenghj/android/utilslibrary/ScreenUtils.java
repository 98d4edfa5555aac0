// Stand-in for the fenghj utilslibrary (not served by any registry): gives the screen width in
// pixels.
package com.fenghj.android.utilslibrary;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return UtilsInit.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
