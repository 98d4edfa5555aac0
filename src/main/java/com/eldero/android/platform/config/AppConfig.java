package com.eldero.android.platform.config;

import android.os.Environment;

/**
 * 平台的存储目录和网页基础地址
 */
public class AppConfig {

    /** 应用在存储卡上的根目录 */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eldero/";

    /** 保存的图片等（如分享用的图片） */
    public static final String SAVE_DIR = APP_PATH + "save/";

    /** 正文图片等文件的保存目录 */
    public static final String FILE_SAVE_PATH = APP_PATH + "file/";

    /** JSSDK上传、下载文件的目录 */
    public static final String FILE_PATH = APP_PATH + "jssdk/";

    /** WebView加载本地拼接的html时的基础地址，html里的相对路径从assets里找 */
    public static final String WEBVIEW_BASE_URL = "file:///android_asset/";
}
