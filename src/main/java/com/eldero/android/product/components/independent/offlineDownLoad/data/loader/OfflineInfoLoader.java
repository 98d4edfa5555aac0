/*
 * Reads the offline database for the UI: package rows are returned directly, article pages are
 * posted to the caller's handler, and a full wipe runs on a Timer. load and clearAll report only
 * through Handler messages, so results arrive on the thread the handler is bound to. Each read
 * builds a fresh list, which stays empty rather than null when the query fails or finds nothing.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.data.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 离线数据管理：读取选中（已下载）的离线包、分页读取离线包里的文章列表、清除全部离线数据。
 */
public class OfflineInfoLoader {

	/** 一页文章列表，obj 为 ArrayList&lt;ListItemEntity&gt; */
	public static final int MSG_INFO_LIST = 123;
	/** 清除进度，清除时每个计时周期发一次 */
	public static final int MSG_CLEAR_TICK = 100;

	private Context context;
	private Handler handler;
	private DbManager db;

	public OfflineInfoLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		db = x.getDb(MyApplication.daoConfig);
	}

	/**
	 * 全部选中下载的离线包
	 */
	public ArrayList<OfflineSelectEntity> getAll() {
		ArrayList<OfflineSelectEntity> list = new ArrayList<OfflineSelectEntity>();
		try {
			List<OfflineSelectEntity> all = db.selector(OfflineSelectEntity.class).findAll();
			// The null check keeps the returned list empty rather than null when the query gives
			// no list.
			if (all != null) {
				list.addAll(all);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 资源id为resourceId的离线包
	 */
	public ArrayList<OfflineSelectEntity> getListById(String resourceId) {
		ArrayList<OfflineSelectEntity> list = new ArrayList<OfflineSelectEntity>();
		try {
			// resourceid is the table key, so this list holds at most one entry.
			List<OfflineSelectEntity> found = db.selector(OfflineSelectEntity.class)
					.where("resourceid", "=", resourceId).findAll();
			if (found != null) {
				list.addAll(found);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 已下载完成的离线包
	 */
	public ArrayList<OfflineSelectEntity> loadDownloaded() {
		ArrayList<OfflineSelectEntity> list = new ArrayList<OfflineSelectEntity>();
		for (OfflineSelectEntity entity : getAll()) {
			// Filters getAll in memory: a row counts only with a non-empty download date, and a
			// failed getAll gives an empty result.
			if (!TextUtils.isEmpty(entity.getDownloadDate())) {
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * 离线包cateId的第page页文章（每页pageSize条），以MSG_INFO_LIST发给handler
	 */
	public void load(String cateId, int pageSize, int page) {
		ArrayList<ListItemEntity> list = new ArrayList<ListItemEntity>();
		try {
			// page counts from 1: pageSize 10 and page 2 give offset 10, so rows 11 to 20 in
			// orderid order.
			List<ListItemEntity> found = db.selector(ListItemEntity.class)
					.where("resourceid", "=", cateId).orderBy("orderid")
					.limit(pageSize).offset((page - 1) * pageSize).findAll();
			if (found != null) {
				list.addAll(found);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A failed query still sends the message, with an empty list, so the caller always gets
		// one reply per call.
		Message msg = handler.obtainMessage();
		msg.what = MSG_INFO_LIST;
		msg.obj = list;
		handler.sendMessage(msg);
	}

	/**
	 * 清除全部离线数据（下载的压缩包、解压的文件和数据库记录）。
	 * 清除在timer的线程上进行，之后每个周期给handler发一次MSG_CLEAR_TICK，由调用者数够后取消timer。
	 */
	public void clearAll(Timer timer, Context context, final Handler handler) {
		// Runs at once and then every 20 ms on the timer's thread. The cleared flag limits
		// deletion to the first run, while every run, that one included, sends a tick; e.g. 50
		// ticks are about one second. The caller must cancel the timer itself.
		timer.schedule(new TimerTask() {
			private boolean cleared = false;

			@Override
			public void run() {
				if (!cleared) {
					cleared = true;
					try {
						db.delete(OfflineSelectEntity.class);
						db.delete(ListItemEntity.class);
					} catch (DbException e) {
						e.printStackTrace();
					}
					// The contents of both directories are removed, but the directories themselves
					// stay.
					deleteDir(new File(MyApplication.OFFLINE_FILEDOWNLOAD));
					deleteDir(new File(MyApplication.SYSTEM_ZIP));
				}
				handler.sendEmptyMessage(MSG_CLEAR_TICK);
			}
		}, 0, 20);
	}

	/**
	 * 删除目录下的全部文件和子目录（目录本身保留）
	 */
	private static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a directory or cannot be read, which also
		// stops the recursion at missing folders.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children are emptied before the delete below, since File.delete fails on a
				// directory that still has entries.
				deleteDir(file);
			}
			file.delete();
		}
	}
}
