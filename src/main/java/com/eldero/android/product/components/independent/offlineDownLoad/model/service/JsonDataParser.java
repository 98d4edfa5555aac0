/*
 * Turns one unpacked package's article list into offline_info rows and signals the handler once
 * the package at the last list position has been handled. The signal depends only on index and
 * total, so the call for the last index must come after the others for 999 to mean the whole batch
 * is done.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.service;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 解析离线包的文章列表（解压目录 res资源id/资源id/json.txt）：
 * {"resourceid","infolist":[{"infoid","title","time"}]}，替换该离线包原有的文章记录。
 * 解析完本批最后一个包后给handler发999。
 */
public class JsonDataParser {

	/** 本批离线包全部解析完成 */
	public static final int MSG_ALL_PARSED = 999;

	private DbManager db;

	public JsonDataParser(Context context) {
		db = x.getDb(MyApplication.daoConfig);
	}

	/**
	 * @param index 本包在下载列表中的位置
	 * @param total 下载列表的总数
	 */
	public void parse(String json, Handler handler, int index, int total) {
		try {
			JSONObject object = new JSONObject(json);
			String resourceId = object.optString("resourceid");
			// The package's old rows go first, so a re-parse replaces its articles and resets
			// every read flag; text that is not JSON throws before this and deletes nothing.
			db.delete(ListItemEntity.class, WhereBuilder.b("resourceid", "=", resourceId));
			if (!object.isNull("infolist")) {
				JSONArray array = object.getJSONArray("infolist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					ListItemEntity entity = new ListItemEntity();
					entity.setInfoId(item.optString("infoid"));
					entity.setResourceId(resourceId);
					entity.setTitle(item.optString("title"));
					entity.setTime(item.optString("time"));
					// orderId is the position in infolist, which OfflineInfoLoader.load sorts by.
					entity.setOrderId(i);
					entity.setRead(false);
					db.save(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Sent even when parsing failed, so a bad package cannot stall the batch; e.g. index 2
		// with total 3 sends 999, index 1 with total 3 does not.
		if (index + 1 >= total) {
			handler.sendEmptyMessage(MSG_ALL_PARSED);
		}
	}
}
