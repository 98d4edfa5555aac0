/*
 * Helpers for the settings screen. initCacheSize measures the cache directory on a new thread and
 * posts a formatted size string to the handler with what 1. The ClearCache task deletes the cache
 * directories and image caches in the background, then posts what 789. Both post through the
 * handler, which is set only by the one-argument constructor.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.config.Constant;
import com.eldero.android.product.util.FileUtil;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.x;

/**
 * 我的 设置相关逻辑
 */
public class SettingBlf {
	private Handler handler;

	public SettingBlf(Handler setActivity) {
		this.handler = setActivity;
	}

	public SettingBlf() {

	}

	/**
	 * 计算缓存大小
	 */
	public void initCacheSize() {
		new Thread() {
			@Override
			public void run() {

				DecimalFormat df = new DecimalFormat("#,##0.00");
				Constant.initCachePath();
				File cacheFile = new File(Constant.SYSTEM_SDCARDPATH);
				// Creates the directory when it is absent, so a fresh directory measures as zero.
				if (!cacheFile.exists()){
					cacheFile.mkdirs();
				}
				String totalStr = "";
				double cacheTotal = FileUtil.getDirSize(cacheFile);
				// The code treats the size as megabytes: 2.5 gives "2.50MB", 0.5 is scaled by 1024
				// to "512.00KB", and exactly 0 gives an empty string.
				if (cacheTotal >= 1) {
					totalStr = df.format(cacheTotal) + "MB";
				} else if (cacheTotal != 0) {
					totalStr = df.format(cacheTotal * 1024) + "KB";
				} else {
					totalStr = "";
				}
				Message msg = new Message();
				msg.obj = totalStr;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 清除缓存
	 *
	 */
	public class ClearCache extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// Deletes the five directories first, then clears both image caches, and always
			// returns "success" unless an exception is thrown.
			FileUtil.delFile(Constant.SYSTEM_SPLASHPATH);
			FileUtil.delFile(Constant.SYSTEM_INFOPICPATH);
			FileUtil.delFile(Constant.SYSTEM_DOWNLOADPATH);
			FileUtil.delFile(Constant.SYSTEM_ARTICLEPATH);
			FileUtil.delFile(Constant.APP_UPDATEPATH);
			XImageUtils.clearCache();
			x.image().clearCacheFiles();
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground finishes; it posts only when the result
			// is the success string.
			if ("success".equals(result)) {
				Message message = new Message();
				message.what = 789;
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}
	}

}
