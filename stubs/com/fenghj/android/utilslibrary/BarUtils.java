// Stand-in for the fenghj utilslibrary (not served by any registry): makes the status bar
// transparent and switches its icons to dark, the platform way (API 23) or the MIUI / Flyme way.
package com.fenghj.android.utilslibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class BarUtils {

    private BarUtils() {
    }

    /** Lets the content draw under a transparent status bar (API 19 and up). */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Dark (true) or light status bar icons through the platform flag; false below API 23. */
    public static boolean setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    /**
     * MIUI's own dark-icon switch (Window.setExtraFlags); MIUI 9 and later on API 23 also need the
     * platform flag, so that is set too. False where the MIUI call is not there.
     */
    public static boolean setStatusBarModeByMIUI(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        boolean done = false;
        try {
            Class<?> lpClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkFlag = lpClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(lpClass);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkFlag : 0, darkFlag);
            done = true;
        } catch (Exception e) {
            // not MIUI
        }
        if (done) {
            setStatusBarMode(activity, dark);
        }
        return done;
    }

    /** Flyme's own dark-icon switch (meizuFlags in the window attributes); false elsewhere. */
    public static boolean setStatusBarModeByFlyme(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
