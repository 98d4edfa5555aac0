/*
 * Marks one offline article as read by updating its row in the offline article table through the
 * shared xUtils database.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.dao;

import android.content.Context;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 离线文章列表的本地记录
 */
public class OfflineFileHelper {

	private DbManager db;

	public OfflineFileHelper(Context context) {
		db = x.getDb(MyApplication.daoConfig);
	}

	/**
	 * 清除文章的未读标记：读过的文章记为已读，下次列出时按已读显示
	 */
	public void clearCache(String infoId) {
		try {
			// Every row whose infoid matches is updated; no match changes nothing, and a database
			// error is only printed.
			db.update(ListItemEntity.class, WhereBuilder.b("infoid", "=", infoId),
					new KeyValue("isread", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
