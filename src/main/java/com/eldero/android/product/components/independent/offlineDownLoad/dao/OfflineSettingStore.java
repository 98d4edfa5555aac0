/*
 * Keeps two stores side by side: the server's package list as raw JSON text in shared preferences,
 * parsed again on every getItems, and per-package rows in offline_select keyed by resource id.
 * save, saveEntity and the single-column updates write those rows and deleteAll empties them.
 * parseList is static so the network classes can also read both the list reply and the
 * update-comparison reply with it. Every database failure is printed and swallowed, so callers get
 * no sign that a write did not happen.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 离线下载的存储：
 * 服务器可下载的离线包列表（原样存在 "Weimenhui" 配置里，设置界面从这里列出全部离线包）；
 * 选中下载和已下载的离线包（数据库 offline_select 表）。
 */
public class OfflineSettingStore {

	private static final String KEY_LIST = "offline_list";

	private SharedPreferences preferences;
	private DbManager db;

	public OfflineSettingStore(Context context) {
		preferences = context.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		db = x.getDb(MyApplication.daoConfig);
	}

	/**
	 * 保存服务器返回的离线包列表
	 */
	public void saveItems(String json) {
		// commit writes synchronously before returning, so a getItems right after sees the new
		// text.
		preferences.edit().putString(KEY_LIST, json).commit();
	}

	/**
	 * 服务器可下载的全部离线包：{"resource":[{"resourceid","resourcename","ziptime"}]}
	 */
	public ArrayList<OfflineSelectEntity> getItems() {
		ArrayList<OfflineSelectEntity> items = new ArrayList<OfflineSelectEntity>();
		String json = preferences.getString(KEY_LIST, "");
		// Nothing saved yet gives an empty list, not null.
		if (TextUtils.isEmpty(json)) {
			return items;
		}
		try {
			// A malformed stored text also yields an empty list, because parseList throws before
			// it returns anything.
			items.addAll(parseList(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 解析离线包列表 {"resource":[{"resourceid","resourcename","ziptime","updateflag"}]}
	 */
	public static ArrayList<OfflineSelectEntity> parseList(String json) throws JSONException {
		ArrayList<OfflineSelectEntity> list = new ArrayList<OfflineSelectEntity>();
		JSONObject object = new JSONObject(json);
		// A missing or null "resource" gives an empty list; text that is not a JSON object, or a
		// "resource" that is not an array, throws JSONException.
		if (!object.isNull("resource")) {
			JSONArray array = object.getJSONArray("resource");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				OfflineSelectEntity entity = new OfflineSelectEntity();
				entity.setResourceId(item.optString("resourceid"));
				entity.setResourceName(item.optString("resourcename"));
				entity.setUpdateTime(item.optString("ziptime"));
				// A missing updateflag becomes "0", so only an explicit value from the server
				// marks an update.
				entity.setUpdateFlag(item.optString("updateflag", "0"));
				// Every parsed entry starts as "2", unselected, so a list built from it alone
				// shows every package off.
				entity.setState("2");
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * 保存设置界面选中的离线包：表中只留下这些
	 */
	public void save(List<OfflineSelectEntity> selected) {
		try {
			// The whole table is emptied first, so packages left out of the selection lose their
			// rows, download dates included; a DbException ends the loop with only the rows saved
			// so far.
			db.delete(OfflineSelectEntity.class);
			for (OfflineSelectEntity entity : selected) {
				db.saveOrUpdate(entity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空选中和已下载的记录
	 */
	public void deleteAll() {
		try {
			db.delete(OfflineSelectEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 该离线包是否已下载完成
	 */
	public boolean isDownloaded(String resourceId) {
		try {
			OfflineSelectEntity entity = db.selector(OfflineSelectEntity.class)
					.where("resourceid", "=", resourceId).findFirst();
			// False when no row exists, when its download date is null or empty, and on a database
			// error.
			return entity != null && !TextUtils.isEmpty(entity.getDownloadDate());
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 用列表中的压缩包时间更新已有记录（只改时间，下载日期等不动）
	 */
	public void updateList(List<OfflineSelectEntity> list) {
		try {
			for (OfflineSelectEntity entity : list) {
				// Only rows already in the table change; entries whose id has no row update
				// nothing.
				db.update(OfflineSelectEntity.class, WhereBuilder.b("resourceid", "=", entity.getResourceId()),
						new KeyValue("updatetime", entity.getUpdateTime()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存（或更新）一条离线包记录
	 */
	public void saveEntity(OfflineSelectEntity entity) {
		try {
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记下离线包的下载完成日期
	 */
	public void saveDownloadDate(String resourceId, String date) {
		try {
			db.update(OfflineSelectEntity.class, WhereBuilder.b("resourceid", "=", resourceId),
					new KeyValue("downloaddate", date));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记下服务器比对的更新标记
	 */
	public void saveUpdateFlag(String resourceId, String updateFlag) {
		try {
			db.update(OfflineSelectEntity.class, WhereBuilder.b("resourceid", "=", resourceId),
					new KeyValue("updateflag", updateFlag));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
