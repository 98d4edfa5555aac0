// Stand-in for the fenghj utilslibrary (not served by any registry): tells MIUI and Flyme
// systems apart from the system properties and build display name.
package com.fenghj.android.utilslibrary;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class OsUtils {

    private OsUtils() {
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** android.os.SystemProperties is hidden from the SDK, so it is reached by reflection. */
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
