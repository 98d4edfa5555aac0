// Stand-in for the fenghj utilslibrary (not served by any registry): gives the app's cache and
// files folders, on external storage when it is mounted, else in internal storage.
package com.fenghj.android.utilslibrary;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's cache folder followed by dir, ending with a separator when dir is empty
     * (e.g. ".../cache/").
     */
    public static String getCachePath(String dir) {
        Context context = UtilsInit.getContext();
        File base = isMounted() ? context.getExternalCacheDir() : null;
        if (base == null) {
            base = context.getCacheDir();
        }
        return base.getAbsolutePath() + File.separator + dir;
    }

    /**
     * The app's files folder of the given type (e.g. Environment.DIRECTORY_PICTURES), made if
     * missing; null when it can't be had.
     */
    public static File getCacheDirectory(String type) {
        Context context = UtilsInit.getContext();
        File dir = isMounted() ? context.getExternalFilesDir(type) : null;
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
