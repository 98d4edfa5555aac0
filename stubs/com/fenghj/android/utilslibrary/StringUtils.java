// Stand-in for the fenghj utilslibrary (not served by any registry): null-or-empty test for text.
package com.fenghj.android.utilslibrary;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
