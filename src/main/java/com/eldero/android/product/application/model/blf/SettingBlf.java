/*
 * Measures the cache directory on a background thread and deletes the cache directories in an
 * AsyncTask, reporting each result to the Handler. The size arrives with what 1 as a formatted
 * string, and completed clearing arrives with what 789. Both report through the Handler given to
 * the one-argument constructor.
 */
package com.eldero.android.product.application.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.platform.util.CacheCleaner;
import com.eldero.android.platform.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.x;

/**
 * 设置页面
 */
public class SettingBlf {
    private Handler handler;
    public SettingBlf( Handler handler) {
        this.handler = handler;
    }
    public SettingBlf() {
        super();
    }
    /**
     * 初始化缓存大小
     */
    public void initCacheSize() {
        // Runs on a plain thread, so sendMessage is called off the main thread, and the Handler
        // delivers the message on its own looper.
        Thread thread = new Thread() {
            @Override
            public void run() {
                DecimalFormat df = new DecimalFormat("#,##0.00");
                File file = new File(AppConfig.CACHE_ROOT_DIR);
                // Creates the cache root if it is missing, so the size query sees an existing
                // directory.
                if (!file.exists()) {
                    file.mkdirs();
                }
                double cacheSize = FileUtils.getFolderSize(file);
                String sizeString = "";
                // The size is shown as megabytes: 1.5 gives "1.50MB", 0.25 gives 0.25*1024 =
                // "256.00KB", and exactly 0 gives an empty string.
                if(cacheSize >= 1){
                    sizeString = df.format(cacheSize)+"MB";
                }else if(cacheSize != 0){
                    sizeString = df.format(cacheSize*1024)+"KB";
                }
                Message msg = new Message();
                msg.obj = sizeString;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }
    /**
     * 清除缓存任务
     *
     */
    public class ClearCache extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Deletes each cache directory in turn, then clears further caches through
            // CacheCleaner and the xUtils image cache. It returns "success" once all of these
            // calls finish.
            FileUtils.deleteDir(AppConfig.IMAGE_CACHE_DIR);
            FileUtils.deleteDir(AppConfig.FILE_CACHE_DIR);
            FileUtils.deleteDir(AppConfig.LOG_DIR);
            FileUtils.deleteDir(AppConfig.TEMP_DIR);
            //清除数据缓存
            FileUtils.deleteDir(AppConfig.DATA_CACHE_DIR);
            CacheCleaner.clearAll();
            //直接清除image/cache的数据
            x.image().clearCacheFiles();
            return "success";
        }
        @Override
        protected void onPostExecute(String result) {
            // Posts what 789 only after a successful run; onPostExecute runs on the main thread.
            if ("success".equals(result)) {
                    Message msg = new Message();
                    msg.what = 789;
                    handler.sendMessage(msg);
            }
            super.onPostExecute(result);
        }

    }




}
