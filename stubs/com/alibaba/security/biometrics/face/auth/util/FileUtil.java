// Stand-in for the Alibaba face-liveness SDK's FileUtil (not served by any registry): writes bytes
// to a file, making its folder; false when there is nothing to write or the write fails.
package com.alibaba.security.biometrics.face.auth.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static boolean save(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
