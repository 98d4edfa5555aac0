// Stand-in for the fenghj utilslibrary (not served by any registry): turns a path into a File.
package com.fenghj.android.utilslibrary;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Null for a null or blank path. */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().length() == 0 ? null : new File(filePath);
    }
}
