package com.eldero.android.product.application;

import android.app.Application;
import android.os.Environment;

import com.fenghj.android.utilslibrary.UtilsInit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.eldero.android.product.base.reader.control.fragment.ReaderFragment;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.Constant;

import java.util.HashMap;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The application: initialises xUtils, the utils library, the cache paths and the image loader before any screen
 * runs, and holds the shared database config and the values screens hand to each other.
 */
public class MyApplication extends Application {

    /**
     * Static, so the database config exists before onCreate and every screen shares the same name,
     * version and transaction setting.
     */
    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(BaseConfig.DB_NAME).setDbVersion(BaseConfig.DB_VERSION).setAllowTransaction(true);

    /**
     * Evaluated once at class load; the paths below are built from this directory.
     */
    private static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String SYSTEM_OFFICE_SDCARDPATH = SDCARD + "/eldero/office/";//sd卡办公文件 路径
    public static String OFFLINE_FILEDOWNLOAD = SDCARD + "/eldero/offline/download/";//离线包下载路径
    public static String SYSTEM_ZIP = SDCARD + "/eldero/offline/zip/";//离线包解压文件夹路径

    /** Values one screen leaves for another, e.g. the bus city ("city") and position ("latlng"). */
    public HashMap<String, Object> dataMap = new HashMap<String, Object>();

    /** The e-book shelf's handler: the book detail screen reports download progress and results to it. */
    private ReaderFragment.FragmentHandler readerHandler;

    /**
     * Created lazily and then reused, so the book detail screen and the shelf share one handler
     * instance.
     */
    public ReaderFragment.FragmentHandler getHandler() {
        if (readerHandler == null) {
            readerHandler = new ReaderFragment.FragmentHandler();
        }
        return readerHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen starts, so xUtils, the utils library, the platform constants and
        // ImageLoader are all ready when the first page uses them.
        x.Ext.init(this);
        UtilsInit.init(this);
        Constant.initBasePlatform(getPackageName(), this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
