/*
 * Wraps the xUtils database opened with the application's shared DaoConfig, and saves and looks up
 * ShelfEntity rows by resource id. Database errors are printed and swallowed: update then does
 * nothing, and find returns null, the same as for a missing record.
 */
package com.eldero.android.product.base.reader.dao;

import android.content.Context;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.reader.model.entity.ShelfEntity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 书架图书的本地记录（主要是下载状态）
 */
public class ShelfDao {

	private DbManager db;

	public ShelfDao(Context context) {
		db = x.getDb(MyApplication.daoConfig);
	}

	/**
	 * 保存图书记录，已有则更新
	 */
	public void update(ShelfEntity entity) {
		try {
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按资源id取本地记录，没有时返回null
	 */
	public ShelfEntity find(String id) {
		try {
			return db.findById(ShelfEntity.class, id);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}
}
