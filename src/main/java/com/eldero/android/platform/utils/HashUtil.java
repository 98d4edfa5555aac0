/*
 * Extracts a zip archive into a directory and reads text files back from disk, both synchronously.
 * unzip reports failure only through the optional Handler, never by return value or exception;
 * readFile reports it by returning null.
 */
package com.eldero.android.platform.utils;

import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 离线包的解压和读取
 */
public class HashUtil {

    /** 压缩包不合法、解压中断时发给handler的消息 */
    public static final int MSG_UNZIP_FAILED = 302;

    /**
     * 把zipPath解压到destDir（同步）。压缩包不合法或读写出错时给handler发302。
     */
    public static void unzip(String zipPath, String destDir, Handler handler) {
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        ZipInputStream zis = null;
        try {
            // A trailing separator is added so a sibling such as "dest2" cannot pass the
            // startsWith test for "dest".
            String destCanonical = dest.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                // Canonical paths resolve ".." in entry names before the prefix check.
                File out = new File(dest, entry.getName());
                // 条目名不能跑到目标目录外面
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    // Throwing aborts the whole extraction; files already written stay on disk and
                    // the failure message is sent.
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    // Archives may list files without directory entries, so missing parents are
                    // created here.
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not the archive, so each
                    // file gets only its own bytes; the buffer is shared across entries.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                // A null handler means failures are only printed.
                handler.sendEmptyMessage(MSG_UNZIP_FAILED);
            }
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以UTF-8读出整个文本文件，文件不存在或读不出时返回null
     */
    public static String readFile(String path) {
        File file = new File(path);
        // Directories and missing paths both return null here without opening anything.
        if (!file.isFile()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The whole file is held in memory before decoding, so multi-byte UTF-8 characters are
            // never split across buffer reads.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 同 {@link #readFile(String)} */
    public String readText(String path) {
        return readFile(path);
    }
}
