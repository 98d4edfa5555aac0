package com.eldero.android.product.config;

/**
 * App-wide constants the screens share.
 */
public class AppConstants {

    /** The home activity, opened when a screen started from a push is closed. */
    public static final String MAIN_ACTIVITY_CLASS = BaseConfig.HOME_PACKAGE_URL;
    /**
     * Same value as MAIN_ACTIVITY_CLASS; both come from BaseConfig.HOME_PACKAGE_URL.
     */
    public static final String MAIN_ACTIVITY_NAME = BaseConfig.HOME_PACKAGE_URL;

    /** Offline packages: the downloaded zips ("res" + resource id + ".zip") go in OFFLINE_ZIP_PATH. */
    public static final String OFFLINE_ZIP_PATH = BaseConfig.OFFLINE_FILEDOWNLOAD;
    /** Offline packages: each zip is unzipped to "res" + resource id under this folder; the lists and articles are read from there. */
    public static final String OFFLINE_RES_PATH = BaseConfig.SYSTEM_ZIP;
    /**
     * resourcePath and OFFLINE_DIR are the same folder as OFFLINE_RES_PATH. All three come from
     * BaseConfig.SYSTEM_ZIP, so change it there.
     */
    public static final String resourcePath = BaseConfig.SYSTEM_ZIP;
    public static final String OFFLINE_DIR = BaseConfig.SYSTEM_ZIP;
    /** E-book reader: downloaded books ("book_source" + id + ".pdf") are kept here, with the other office files. */
    public static final String storageDir = BaseConfig.SYSTEM_OFFICE_SDCARDPATH;

    /** The app's local database (xUtils). */
    public static final String DB_NAME = BaseConfig.DB_NAME;
    /** A request failed; the same code the built Blf classes send (BaseConfig.REQUEST_FAIL). */
    public static final int MSG_FAIL = 500;
    /** Loading failed (older home screen); the same code as MSG_FAIL. */
    public static final int LOAD_FAILED = 500;
    /** Key of the AES encryption of posted user fields (BaseConfig.KEY). */
    public static final String ENCRYPT_KEY = BaseConfig.KEY;
    /** Home bottom bar: text size in sp and icon size in dp, as in custom_home_tab. */
    public static final int TABBAR_TEXT_SIZE = 12;
    /**
     * Both sizes match custom_home_tab; change them together.
     */
    public static final int TABBAR_IMAGE_SIZE = 24;
    /** A request failed (older article screens); the same code as MSG_FAIL. */
    public static final int REQUEST_FAIL = 500;
    /**
     * Same 500 as MSG_FAIL, LOAD_FAILED and REQUEST_FAIL, so a handler cannot tell these apart by
     * what.
     */
    public static final int LOAD_FAIL = 500;
    /** Comment and share buttons on the older article screens (BaseConfig.OPEN_COMMENT, OPEN_SHARE). */
    public static final boolean COMMENT_ENABLED = BaseConfig.OPEN_COMMENT;
    /**
     * IS_COMMENT_OPEN and IS_SHARE_OPEN are aliases of COMMENT_ENABLED and SHARE_ENABLED.
     */
    public static final boolean IS_COMMENT_OPEN = BaseConfig.OPEN_COMMENT;
    public static final boolean SHARE_ENABLED = BaseConfig.OPEN_SHARE;
    public static final boolean IS_SHARE_OPEN = BaseConfig.OPEN_SHARE;
    /** Article body text sizes the font dialog offers; the page is built with FONT_SIZE_MEDIUM. */
    public static final String FONT_SIZE_LARGEST = "22px";
    /**
     * FONT_SIZE_LARGEST is fixed here, while these three come from BaseConfig. Keep the same px
     * unit.
     */
    public static final String FONT_SIZE_LARGE = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
    public static final String FONT_SIZE_MEDIUM = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
    public static final String FONT_SIZE_SMALL = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
}
