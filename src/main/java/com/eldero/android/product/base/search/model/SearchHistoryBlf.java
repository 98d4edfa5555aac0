/*
 * Stores search history in the local "searchhistory" table through its own xUtils DaoConfig and
 * reports to the caller's Handler. getInfoList reads on a new thread and always sends a non-null
 * list, which is empty on error. insertCollection keeps a term at most once by deleting same-name
 * rows before saving. deleteall clears the table. The historyposition counter is only held for the
 * caller to read, set and increment; insertCollection takes its position as a separate argument.
 */
package com.eldero.android.product.base.search.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.search.entity.HotsearchEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 搜索历史数据库操作类
 */
public class SearchHistoryBlf {
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    private Handler handler;
    // 下一条历史记录的序号
    private int historyposition = 0;

    public SearchHistoryBlf(Context context, Handler handler) {
        this.handler = handler;
        dbconfig = new DbManager.DaoConfig()
                .setDbName("ningbo.db")
                .setDbVersion(6)
                .setAllowTransaction(true);
        db = x.getDb(dbconfig);
    }

    public int getHistoryposition() {
        return historyposition;
    }

    public void setHistoryposition(int historyposition) {
        this.historyposition = historyposition;
    }

    public void addHistoryposition() {
        historyposition++;
    }

    /**
     * 取搜索历史，最新的在前，结果以what=333发给handler
     */
    public void getInfoList() {
        // A fresh thread per call keeps the query off the UI thread; the handler delivers the
        // result on its own looper.
        new Thread() {
            public void run() {
                List<HotsearchEntity> list = new ArrayList<>();
                try {
                    // Ordered by historyid, descending. A re-searched term is deleted and saved
                    // again with a new generated id, so the latest search comes first.
                    List<HotsearchEntity> historyList = db.selector(HotsearchEntity.class)
                            .orderBy("historyid", true)
                            .findAll();
                    // A null or empty result leaves the new empty list in place.
                    if (historyList != null && historyList.size() > 0) {
                        list = historyList;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 333;
                message.obj = list;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 保存一条搜索词，同名的旧记录先删掉，使它排到最前
     * @param entity 搜索词
     * @param position 序号
     */
    public void insertCollection(HotsearchEntity entity, String position) {
        entity.setPosition(position);
        try {
            // Deleting by name before saving means repeating a search moves the term rather than
            // duplicating it.
            db.delete(HotsearchEntity.class, WhereBuilder.b("name", "=", entity.getName()));
            db.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条搜索历史
     * @param historyid 历史记录的id
     */
    public void deleteCollection(int historyid) {
        try {
            // Removes only the row with that generated id; an id with no row deletes nothing.
            db.deleteById(HotsearchEntity.class, historyid);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空搜索历史，之后以what=444通知handler
     */
    public void deleteall() throws DbException {
        // Unlike the other methods, a DbException here is thrown to the caller, and then no 444
        // message is sent.
        db.delete(HotsearchEntity.class);
        handler.sendEmptyMessage(444);
    }
}
