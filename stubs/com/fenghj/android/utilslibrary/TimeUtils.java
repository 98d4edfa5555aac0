// Stand-in for the fenghj utilslibrary (not served by any registry): formats epoch milliseconds
// as local dates (list day, article time, log time stamp).
package com.fenghj.android.utilslibrary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** "yyyy-MM-dd", e.g. 2020-03-15. */
    public static String formatDate1(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm", e.g. 2020-03-15 08:30. */
    public static String formatDate2(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss", e.g. 2020-03-15 08:30:05. */
    public static String formatDate4(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
