/*
 * Records and lists browsing history in the shared xUtils database. insertHistory stamps the
 * entity and saves it. getHistoryReadList reads InfoEntity rows newest-first on a worker thread
 * and posts them to the Handler as code 123.
 */
package com.eldero.android.product.application.model.blf;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.model.entity.HistoryReadEntity;
import com.eldero.android.product.components.base.info.model.InfoEntity;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 历史浏览
 */
public class HistoryRead {
	private Handler handler;
	private DbManager db;
	private DaoConfig dbconfig;
	
	public HistoryRead(Handler handler){
		this.handler = handler;
		dbconfig = new DaoConfig().setDbName(AppConstants.DB_NAME).setDbVersion(3).setAllowTransaction(true).setDbUpgradeListener(null);
		db = x.getDb(dbconfig);
	}
	/** 保存浏览记录
	 */
	public void insertHistory(HistoryReadEntity object){
		// The time is stored as epoch milliseconds in string form, so saving the same entity again
		// refreshes its time.
		object.setCollectionTime(System.currentTimeMillis()+"");
		object.setIsread("1");
		try {
			db.saveOrUpdate(object);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/** 获取历史浏览
	 */
	public void getHistoryReadList(){
		Thread thread = new Thread(){
			public void run() {
				super.run();
				List<InfoEntity> list = new ArrayList<InfoEntity>();
				try {
					// Passing true sorts by collectiontime in descending order. If the query
					// fails, an empty list is still posted.
					List<InfoEntity> historyReadEntityList = db.selector(InfoEntity.class).orderBy("collectiontime", true).findAll();
					if(historyReadEntityList !=null && historyReadEntityList.size() >0){
						list = historyReadEntityList;
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 123;
				msg.obj = list;
				handler.sendMessage(msg);
			};
		};
		thread.start();
	}
	
	
}
