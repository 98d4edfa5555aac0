/*
 * Formats a millisecond duration as a clock string.
 */
package com.eldero.android.platform.thirdgit.audio;

import java.util.Locale;

/**
 * 时长格式化
 */
public class DurationFormatter {

    /** 毫秒时长转为 mm:ss（超过一小时为 h:mm:ss） */
    public static String format(int millis) {
        // Milliseconds are truncated to whole seconds: 3725000 gives 1:02:05, 65000 gives 01:05,
        // and anything under 1000 gives 00:00.
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
