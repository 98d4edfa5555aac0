/*
 * Keeps the splash-screen images on disk in two numbered folders and switches between them, so a
 * new set downloads into the folder not currently shown. getsplashImages lists the files in the
 * folder chosen by the stored "index" preference. downloadImages reads the cached SplashEntity
 * rows, fetches splash JSON when the device is online and passes it to SplashParser. It then picks
 * one of three outcomes: download new pictures into the other folder, download the cached pictures
 * into the current folder, or send message 456. downloadpic saves the first entry on a background
 * thread and then sends message 123 to the caller's Handler.
 */
package com.eldero.android.product.base.splash.old;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.nbzw.user.FlagBlf;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.config.Constant;
import com.eldero.android.product.util.BitmapUtil;
import com.eldero.android.product.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashBlf {
	private String json = "";
	private Context context;
	private DbManager.DaoConfig dbconfig;
	private DbManager db;

	public SplashBlf(Context context) {
		this.context = context;
		// Uses the xUtils database "ningbo.db" at version 6; SplashParser and FlagBlf get this
		// same DbManager, so all three read and write one store.
		dbconfig = new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6).setAllowTransaction(true);
		db = x.getDb(dbconfig);
	}
	/**
	 * 获取启动页的图片集合
	 */
	public List<String> getsplashImages() {
		// Index 1 or 2 names the folder to read; it defaults to 1 before anything has been stored.
		int index=(Integer) SPUtils.init().get("index",1);
		List<String> al_splash = new ArrayList<String>();
		File file = new File(Constant.SYSTEM_SPLASHPATH+index+"/");
		if (!file.exists()) {
			// A missing folder is created and the list returned empty, so the caller gets no
			// images on the first run.
			file.mkdirs();
		} else {
			// File.list() returns null on an I/O error, which the following check treats as no
			// files.
			String[] categary = file.list();
			if ((categary != null) && (categary.length > 0)) {
				for (int i = 0; i < categary.length; i++) {
					al_splash.add(Constant.SYSTEM_SPLASHPATH+index+"/" + categary[i]);
				}
			}
		}
		return al_splash;
	}

	public List<SplashEntity> queryList() {
		// On a DbException the empty list made here is returned instead of query results.
		List<SplashEntity> picArrayList = new ArrayList<>();
		try {
			picArrayList = db.selector(SplashEntity.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return picArrayList;
	}
	/**
	 * Only entry 0 is saved, always under the name "splash0", whatever the list size; 123 is sent
	 * after the save call returns.
	 */
	public  void downloadpic(final Handler handler, final List<SplashEntity> picArrayList,final int index) {
		new Thread() {
			public void run() {
				BitmapUtil.savePicByBitmap(picArrayList.get(0).getInfoImg(), Constant.SYSTEM_SPLASHPATH+index+"/", "splash0");
				Message message1 = new Message();
				message1.what = 123;
				handler.sendMessage(message1);
			}
		}.start();
	}
	public void downloadImages(final Handler handler) {
		final List<SplashEntity> splashList=queryList();
		FlagBlf flagsData = new FlagBlf(context,db);
		final String flags = flagsData.queryFlag("1", "5");
		String strurl = BaseRequestUrl.getInstance().getUrlSplash(flags);
		if (NetworkUtils.isConnected()) {
			RequestParams params = new RequestParams(strurl);
			x.http().get(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String arg0) {
					json = arg0;
					// The index is read again at response time, because the folder to use is
					// decided only after parsing.
					int index = (int) SPUtils.init().get("index", 1);
					String splashnames[] = {};
					File filesplash = new File(Constant.SYSTEM_SPLASHPATH + index + "/");
					if (!filesplash.exists()) {
						filesplash.mkdirs();
					} else {
						splashnames = filesplash.list();
					}
					List<SplashEntity> picArrayList = new ArrayList<>();
					SplashParser parserSplash = new SplashParser(context, db);
					picArrayList = parserSplash.parserSplash(json);
					if (picArrayList.size()!=0&&picArrayList != null) {
						// Flips the folder: 1 becomes 2 and any other value becomes 1. Example:
						// index 1 → new pictures go to folder 2 and 2 is stored, so folder 1 stays
						// untouched until the download completes.
						if (index == 1) {
							index = 2;
						} else {
							index = 1;
						}
						SPUtils.init().put("index", index);
						// Empties the target folder so that only the fresh download remains in it.
						FileUtil.delFile(Constant.SYSTEM_SPLASHPATH + index + "/");
						downloadpic(handler, picArrayList,index);
					}else if (splashList!=null&&splashList.size()>0
							&&(splashnames== null||(splashnames.length!=splashList.size()))){
						// No new pictures, but the folder's file count differs from the cached row
						// count. Example: 3 rows, freshly created folder with 0 files →
						// re-download into the current folder.
						downloadpic(handler, splashList,index);
					} else {
						// 456 means no download was started; it is also sent on error and cancel.
						// When offline, no request is made and no message is sent.
						Message message1 = new Message();
						message1.what = 456;
						handler.sendMessage(message1);
					}
				}
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					Message message1 = new Message();
					message1.what = 456;
					handler.sendMessage(message1);
				}
				@Override
				public void onCancelled(CancelledException arg0) {
					Message message1 = new Message();
					message1.what = 456;
					handler.sendMessage(message1);
				}
				@Override
				public void onFinished() {
				}
			});
		}
	}

}
