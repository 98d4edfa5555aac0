/*
 * Static helpers for file work on Android: copying files and streams, reading and writing whole
 * text files, appending timestamped lines to a log file, extracting a zip archive, deleting and
 * measuring directory trees, and picking storage, temp and cache locations. The two-argument
 * copyFile overloads pass through copyOrMoveFile, which makes the parent directory with
 * createOrExistsDir and then streams bytes with writeFileFromIS. writeLogFile works through
 * readTxtFile and saveTxtFile, rewriting the whole log on each call. The only shared state is the
 * lock on Constant.context, which keeps concurrent log writes from interleaving their read and
 * rewrite steps.
 */
package com.eldero.android.product.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenghj.android.utilslibrary.TimeUtils;
import com.eldero.android.product.config.Constant;
import com.eldero.android.utils.GetPathFromUri4kitkat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xutils.common.util.IOUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class FileUtil {
    /**
     * Returns at once; the work runs on a new thread, so log lines reach the file later and in
     * whatever order the threads take the lock.
     */
    public static void writeLogFile(final String newLogStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holding the lock across read, append and save stops two threads from each
                // reading the old log and one overwriting the other's line.
                synchronized (Constant.context) {
                    File path = new File(Constant.LOG_PATH);
                    String str = "log.txt";
                    String logs = readTxtFile(Constant.LOG_PATH + str);
                    Date d = new Date();
                    String currentTime = TimeUtils.formatDate4(d.getTime());
                    // Each entry is a timestamp line followed by the message line, appended after
                    // the full existing log text.
                    logs = logs + currentTime + "\n" + newLogStr + "\n";
                    saveTxtFile(logs, path.toString(), str);
                }
            }
        }).start();
    }

    /**
     * Returns -1 both for a missing file and for a directory, so callers cannot tell those two
     * cases apart from the result.
     */
    public static long getFileLength(final File file) {
        return isFileExists(file) && file.isFile() ? file.length() : -1;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static File changeTheUri2File(Activity act, Uri uri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads only the MediaStore DATA column and uses the first row of the result.
        Cursor actualimagecursor = act.managedQuery(uri, proj, null, null,
                null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String result_path = actualimagecursor
                .getString(actual_image_column_index);
        // Replaces every "/." with "/", so "/sdcard/.thumbs/a.jpg" becomes "/sdcard/thumbs/a.jpg".
        result_path = result_path.replace("/.", "/");

        File file = new File(result_path);
        return file;
    }

    public static File changeTheUri2FileKITKAT(Activity act, Uri uri) {

        String res = GetPathFromUri4kitkat.getPath(act, uri);
        File file = new File(res);
        return file;
    }

    public static File getFileByPath(final String filePath) {
        // Returns null for a path that StringUtil.isSpace rejects, and the copy chain below then
        // returns false because of the null check.
        return StringUtil.isSpace(filePath) ? null : new File(filePath);
    }

    public static boolean copyFile(final String srcFilePath, final String destFilePath) {
        return copyFile(getFileByPath(srcFilePath), getFileByPath(destFilePath));
    }

    public static boolean copyFile(final File srcFile, final File destFile) {
        return copyOrMoveFile(srcFile, destFile);
    }

    /**
     * Writes only when the source is an existing regular file, the destination is not already a
     * regular file, and its parent directory exists or can be made. An existing destination file
     * is left untouched and the result is false. The source stream is opened here and closed by
     * writeFileFromIS.
     */
    private static boolean copyOrMoveFile(File srcFile, File destFile) {
        boolean ret = false;
        if (srcFile != null && destFile != null && srcFile.exists()
                && srcFile.isFile() && (!destFile.exists() || !destFile.isFile())
                && createOrExistsDir(destFile.getParentFile())) {
            try {
                ret = writeFileFromIS(destFile, new FileInputStream(srcFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Takes ownership of the stream: it is closed in every case once it is non-null. The target
     * file is created or truncated. Closing the buffered stream flushes the last partial 8 KB
     * chunk.
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        if (is == null) return false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[8192];
            int len;
            while ((len = is.read(data, 0, 8192)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (os != null) os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean createOrExistsDir(final File file) {
        // True when the directory already exists or mkdirs makes it. False for null, or when a
        // regular file already holds that path.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Always appends ".png" and joins filePath and fileName with no separator, so filePath needs a
     * trailing separator: "/a/b/" with "x" gives "/a/b/x.png". Overwrites any existing target. Any
     * exception leaves the result false.
     */
    public static boolean copyFile(File sourceFile, String filePath, String fileName) {
        boolean result = false;
        BufferedInputStream bis = null;
        BufferedOutputStream buff = null;
        try {
            fileName = fileName + ".png";
            File path = new File(filePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            File targeFile = new File(filePath + fileName);

            bis = new BufferedInputStream(new FileInputStream(sourceFile));
            buff = new BufferedOutputStream(new FileOutputStream(targeFile));
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = bis.read(b)) != -1) {
                buff.write(b, 0, len);
            }
            buff.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null)
                    bis.close();
                if (buff != null)
                    buff.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns "" for a missing file. Every line, the last one included, comes back ending in "\n",
     * whatever line endings the file used.
     */
    public static String readTxtFile(String textFile) {
        File f = new File(textFile);
        if (!f.exists()) return "";
        String str = "";
        try {
            Scanner scanner = new Scanner(f);
            StringBuilder s = new StringBuilder();
            while (scanner.hasNextLine()) {
                s.append(scanner.nextLine() + "\n");
            }
            scanner.close();
            str = s.toString();
        } catch (FileNotFoundException e) {
            str = "";
            e.printStackTrace();
        }
        return str;
    }

    public static File saveTxtFile(String txt, String savePath, String fileName)
    {
        File f = null;
        // Nothing is written and null is returned for null or empty text.
        if (TextUtils.isEmpty(txt)) return f;
        File path = new File(savePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        f = new File(path, fileName);
        try {
            // PrintStream truncates an existing file, and println adds a line separator after the
            // text.
            PrintStream ps = new PrintStream(f);
            ps.println(txt);
            ps.flush();
            ps.close();
        } catch (FileNotFoundException e) {
            f = null;
            e.printStackTrace();
        }
        // Null also means the file could not be opened for writing.
        return f;
    }

    /**
     * Extracts every entry under outPathString and reports to the handler: what 301 once all
     * entries are written, what 302 on any IOException. The zip file itself is deleted in finally
     * whether extraction succeeded or failed.
     */
    public static void upzipFile(String zipFileString, String outPathString, final Handler handler) {
        ZipFile zipFile = null;
        Message message;
        // The trailing separator is needed because entry names are joined by plain concatenation
        // below.
        if (!outPathString.endsWith(File.separator)) {
            outPathString = outPathString + File.separator;
        }
        try {
            zipFile = new ZipFile(zipFileString);
            byte[] buffer = new byte[4096];
            String outCanonicalPath = new File(outPathString).getCanonicalPath();

            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                String filePath = outPathString + entryName;
                String entryCanonicalPath = new File(filePath).getCanonicalPath();
                // Each entry's canonical path must equal the output directory or lie inside it. A
                // name such as "../x" resolves outside it, throws, and ends the whole extraction
                // with code 302.
                if (!entryCanonicalPath.equals(outCanonicalPath)
                        && !entryCanonicalPath.startsWith(outCanonicalPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entryName);
                }

                if (entry.isDirectory()) {
                    File file = new File(filePath);
                    file.mkdirs();
                } else {
                    // Parent directories are made here because zips may hold file entries without
                    // separate directory entries.
                    File file = new File(filePath).getParentFile();
                    file.mkdirs();

                    file = new File(filePath);
                    // Existing files are overwritten. On a failed read or write these streams are
                    // not closed here, since only zipFile is closed in finally.
                    FileOutputStream out = new FileOutputStream(file);

                    InputStream in = zipFile.getInputStream(entry);

                    while (true) {
                        int count = in.read(buffer);
                        if (count == -1) break;
                        out.write(buffer, 0, count);
                    }
                    out.close();
                    in.close();
                }
            }
            message = handler.obtainMessage();
            message.what = 301;
            handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            message = handler.obtainMessage();
            message.what = 302;
            handler.sendMessage(message);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            File fileZip = new File(zipFileString);
            if (fileZip.exists()) {
                //删除解压前的zip包
                fileZip.delete();
            }
        }
    }

    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. A missing path returns quietly.
     */
    public static void delFile(String path) {
        File _file = new File(path);
        if (!_file.exists()) return;
        if (_file.isFile()) {
            _file.delete();
        } else if (_file.isDirectory()) {
            File temp;
            File[] files = _file.listFiles();
            // listFiles gives null on an I/O error or when the path is not readable; the directory
            // delete is then attempted directly.
            if (files == null || files.length == 0) {
                _file.delete();
                return;
            }
            for (File file : files) {
                temp = file;
                delFile(temp.getAbsolutePath());
            }
            _file.delete();
        }
    }

    /**
     * Result is in megabytes as a double: bytes / 1024 / 1024, so three 512 KB files sum to 1.5. A
     * missing path counts as 0.
     */
    public static double getDirSize(File file) {
        if (!file.exists()) return 0;
        if (!file.isDirectory()) return (double) file.length() / 1024 / 1024;
        double size = 0;
        File[] children = file.listFiles();

        if (children != null)
            for (File child : children)
                size += getDirSize(child);
        return size;
    }
    /**
     * 网络图片url转成path
     *
     * @param picUrl
     * @return
     */
    public static String changeUrltoPath(String picUrl) {
        try {
            final MessageDigest md5Algorithm = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same URL could map to different
            // names under different defaults.
            final byte[] defaultBytes = picUrl.getBytes();
            md5Algorithm.update(defaultBytes);
            final byte[] messageDigest = md5Algorithm.digest();
            return getString(messageDigest);
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Appends each byte as its signed decimal value with no padding or separator: bytes {-1, 16,
     * 5} become "-1165". Output length therefore varies from digest to digest.
     */
    private static String getString(final byte[] bb) {
        final StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < bb.length; i++) {
            stringbuffer.append(bb[i]);
        }
        return stringbuffer.toString();
    }

    /**
     * 创建用于照片的本地文件
     */
    public static File createTmpFile(Context context) {

        // 判断是否存在sd卡
        boolean sdExist = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState());

        // Only the directory on external storage is created; the returned .jpg file itself is not.
        // Names carry one-second precision, so two calls within the same second return the same
        // path.
        File tmpFile = null;
        if (sdExist) {
            // 如果有sd卡，在sd卡中创建一个tmp文件
            tmpFile = new File(android.os.Environment.getExternalStorageDirectory() + java.io.File.separator +
                    android.os.Environment.DIRECTORY_PICTURES + java.io.File.separator + Constant.JSSDKNAME);
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            }
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String filename = timeStampFormat.format(new Date());
            String PATH = "" + filename;
            tmpFile = new File(tmpFile, PATH + ".jpg");
        } else {
            // Without mounted external storage the name goes in the app's internal cache directory
            // instead.
            File cacheDir = context.getCacheDir();
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String filename = timeStampFormat.format(new Date());
            String PATH = "" + filename;
            tmpFile = new File(cacheDir, PATH + ".jpg");
        }

        return tmpFile;

    }

    /**
     * 获取磁盘缓存文件根目录
     *
     * @param dirName
     * @return
     */
    public static File getCacheDir(String dirName) {
        File cacheDir = null;

        if (isExistsSdcard()) {
            cacheDir = x.app().getExternalCacheDir();
            // getExternalCacheDir can return null even when storage reports mounted; the fallback
            // builds a path under a hidden ".android/<package>" folder on external storage.
            if (cacheDir == null) {
                cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), ".android/" + x.app().getPackageName() + "/" + dirName);
            } else {
                cacheDir = new File(cacheDir, dirName);
            }
        } else {
            cacheDir = new File(x.app().getFilesDir(), dirName);
        }

        if (!cacheDir.exists()) {
            // Returns null when the directory is missing and cannot be made, so callers must
            // check.
            if (!cacheDir.mkdirs()) cacheDir = null;
        }

        return cacheDir;
    }

    /**
     * 检测磁盘缓存是否可用
     *
     * @return
     */
    public static boolean isDiskAvailable() {
        long size = getDiskAvailableSize();

        // The bound is strict: exactly 10,485,760 free bytes counts as unavailable.
        return size > 10 * 1024 * 1024; // Check for 10M space at least.
    }

    /**
     * 获取磁盘缓存根目录的可用空间
     *
     * @return
     */
    public static long getDiskAvailableSize() {
        long size = 0;

        // Returns 0 when external storage is not mounted, which isDiskAvailable reads as
        // unavailable.
        if (!isExistsSdcard()) {
            return size;
        }

        File path = android.os.Environment.getExternalStorageDirectory();

        StatFs stat = new StatFs(path.getPath());

        long blockSize;
        long availableBlocks;
        //noinspection deprecation
        blockSize = stat.getBlockSize();
        //noinspection deprecation
        availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int: 4096-byte blocks times
        // 2,621,440 free blocks is 10,737,418,240 bytes.
        size = availableBlocks * blockSize;

        return size;
    }

    /**
     * 判断是否安装了SD卡
     *
     * @return
     */
    public static Boolean isExistsSdcard() {
        // True only for MEDIA_MOUNTED; read-only or other states count as absent. Returns a boxed
        // Boolean.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取文件或者文件夹大小，单位:b，需要转成kb、M的自行转换
     *
     * @param file
     * @return
     */
    public static long getFileOrDirSize(File file) {
        // Result is in bytes, unlike getDirSize; a missing path counts as 0.
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }

        long length = 0;
        File[] list = file.listFiles();
        if (list != null) { // 可能搜索一个空文件夹，返回空
            for (File item : list) {
                length += getFileOrDirSize(item);
            }
        }

        return length;
    }

    /**
     * 文件复制
     *
     * @param fromPath
     * @param toPath
     * @return
     */
    public static boolean copy(String fromPath, String toPath) {
        boolean result = false;

        File fromFile = new File(fromPath);
        if (!fromFile.exists()) {
            return result;
        }
        File toFile = new File(toPath);
        // Any existing destination, file or directory tree, is deleted first, so this copy always
        // replaces it.
        IOUtil.deleteFileOrDir(toFile);
        toFile.getParentFile().mkdirs(); // 创建父目录

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            // Any Throwable, not just IOException, is logged and turned into a false result; both
            // streams are closed quietly either way.
            IOUtil.copy(in, out);
            result = true;
        } catch (Throwable e) {
            LogUtil.d(e.getMessage(), e);
        } finally {
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(out);
        }

        return result;
    }
    /**
     * Returns 0 both after a copy and when the source is missing, so 0 does not prove a copy
     * happened; -1 means an exception.
     */
    public static int CopySdcardFile(String fromFile, String toFile) {
        int result = 0;
        try {
            // The upload folder is created whether or not toFile lies inside it; the target's own
            // parent is not created.
            String folderStr = Constant.JSSDK_UPLOADFOLDER;
            File folder = new File(folderStr);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File oldfile = new File(fromFile);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(fromFile); // 读入原文件
                OutputStream fs = new FileOutputStream(toFile);
                byte[] buffer = new byte[1024];
                int length;
                // The loop ends on the first read that returns 0 or -1.
                while ((length = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, length);
                }
                // These closes run only on success; if the copy throws, the streams are left open.
                inStream.close();
                fs.close();
            }

        } catch (Exception e) {
            result = -1;
        }

        return result;
    }
}
