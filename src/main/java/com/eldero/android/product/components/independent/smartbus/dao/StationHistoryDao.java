/*
 * Reads and writes the station search history table through an xUtils DbManager built from
 * MyApplication.daoConfig. query returns rows sorted by name or by time, update rewrites the time
 * of rows with a given name, and insert adds a row. Database errors are printed and swallowed, so
 * callers never receive an exception.
 */
package com.eldero.android.product.components.independent.smartbus.dao;

import android.content.Context;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.model.entity.StationItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 站点查询历史
 */
public class StationHistoryDao {

	/** 按名称排序 */
	public static final int ORDER_BY_NAME = 1;
	/** 按时间排序，最近的在前 */
	public static final int ORDER_BY_TIME = 2;

	private DbManager db;

	public StationHistoryDao(Context context) {
		db = x.getDb(MyApplication.daoConfig);
	}

	/**
	 * 全部历史记录
	 *
	 * @param order ORDER_BY_NAME 或 ORDER_BY_TIME
	 */
	public List<StationItem> query(int order) {
		// Always returns a list, which is empty when the table is empty or the query fails.
		List<StationItem> list = new ArrayList<StationItem>();
		try {
			List<StationItem> found;
			if (order == ORDER_BY_TIME) {
				// time is a String column, so the rows are ordered by comparing the stored text,
				// descending.
				found = db.selector(StationItem.class).orderBy("time", true).findAll();
			} else {
				// Any order value other than ORDER_BY_TIME sorts by name, ascending.
				found = db.selector(StationItem.class).orderBy("name").findAll();
			}
			if (found != null) {
				list.addAll(found);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 更新同名站点的查询时间
	 */
	public void update(StationItem item) {
		try {
			// Changes every row whose name matches and adds none, so a station that is not stored
			// yet needs insert instead.
			db.update(StationItem.class, WhereBuilder.b("name", "=", item.getName()),
					new KeyValue("time", item.getTime()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void insert(StationItem item) {
		try {
			// Has no duplicate check: saving a name that already exists adds another row with a
			// new generated id.
			db.save(item);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
