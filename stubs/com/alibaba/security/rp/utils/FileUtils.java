// Stand-in for the Alibaba RP SDK's FileUtils (not served by any registry): the folder where the
// SDK keeps its photos ("rpsdk" in the temporary folder, which on Android is the app's cache), and
// deleting a file or folder with all it holds.
package com.alibaba.security.rp.utils;

import java.io.File;

public class FileUtils {

    public static String getCachePath() {
        String tmp = System.getProperty("java.io.tmpdir");
        return tmp == null ? null : new File(tmp, "rpsdk").getPath();
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
