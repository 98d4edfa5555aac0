// Stand-in for the fenghj utilslibrary (not served by any registry): converts dp to pixels with
// the screen density.
package com.fenghj.android.utilslibrary;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        float density = UtilsInit.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
