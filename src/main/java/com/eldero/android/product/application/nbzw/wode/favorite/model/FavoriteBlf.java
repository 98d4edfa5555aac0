/*
 * Stores favorites in the local xUtils SQLite database "ningbo.db" as InfoEntity rows tagged with
 * mark "f". getInfoList reads them on a new thread and delivers the result as message 123 to the
 * handler passed to the constructor. Insert, delete and the isCollection check run synchronously
 * on the caller's thread. Database errors are printed and otherwise swallowed.
 */
package com.eldero.android.product.application.nbzw.wode.favorite.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 收藏数据库操作类
 */
public class FavoriteBlf {
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    private Handler handler;

    public FavoriteBlf(Activity activity, Handler handler) {
        this.handler = handler;
        dbconfig=  new DbManager.DaoConfig()
                .setDbName("ningbo.db")
                .setDbVersion(6)
                .setAllowTransaction(true);
        db= x.getDb(dbconfig);
    }

    /**
     * 取收藏数据
     */
    public void getInfoList() {
        new Thread() {
            public void run() {
                // The list starts empty, so the handler always gets a non-null list, even when no
                // rows match or the query throws.
                List<InfoListEntity.InfoEntity> list = new ArrayList<>();
                try {
                    List<InfoListEntity.InfoEntity> infoList = db.selector(InfoListEntity.InfoEntity.class)
                            .where("mark", "=","f")
                            .orderBy("collectiontime", true)  // 倒序
                            .findAll();

                    if (infoList != null && infoList.size() > 0) {
                        list=infoList;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The message is sent from the worker thread and handled on the handler's own
                // looper.
                Message message = new Message();
                message.what = 123;
                message.obj = list;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 收藏
     * @param infoEntity
     */
    public void  insertCollection(InfoListEntity.InfoEntity  infoEntity){
        // The time and the mark "f" are set on the caller's entity before saving; getInfoList
        // filters by that mark and sorts by that time.
        infoEntity.setCollectionTime(String.valueOf(System.currentTimeMillis()));
        infoEntity.setMark("f");
        try {
            db.save(infoEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除收藏
     * @param infoid
     */
    public void deleteCollection(String infoid){
        try {
            // Only rows with both this infoid and mark "f" are removed, so rows sharing the infoid
            // under another mark stay.
            db.delete(InfoListEntity.InfoEntity.class,
                    WhereBuilder.b("infoid", "=", infoid).and("mark", "=", "f"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断是否收藏
     * @param infoid
     */
    public boolean isCollection(String infoid){
        // The method returns false when no row matches and also when the query throws.
        boolean isCollection=false;
        try {
            InfoListEntity.InfoEntity infoList=db.selector(InfoListEntity.InfoEntity.class)
                    .where("infoid","=",infoid).and("mark","=","f").findFirst();
            if(infoList!=null) {
                isCollection=true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isCollection;
    }
}
