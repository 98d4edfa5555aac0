package com.eldero.android.product.base.column.mvp;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Columns of a channel (chancates.do, stored with channelid) and sub-columns of a category
 * (cates.do, stored with cateid) in the xUtils database. The answers carry a flag; the stored
 * columns are replaced only when it changes.
 */
public class ColumnModel {

    private DbManager mDbManager;

    public ColumnModel() {
        // The database is opened with the app-wide daoConfig, so every model works on the same
        // tables.
        mDbManager = x.getDb(MyApplication.daoConfig);
    }

    /**
     * Columns of a channel ordered by orderid; an empty or null isShow reads them all.
     */
    public void queryAllcol(String channelid, String isShow, ColumnContract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list;
            if (isShow == null || "".equals(isShow)) {
                list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelid).orderBy("orderid").findAll();
            } else {
                list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelid).and("isShow", "=", isShow).orderBy("orderid").findAll();
            }
            // A null or empty result goes to onDataNotAvailable, so onDataLoaded never gets an
            // empty list from this method.
            if (list != null && list.size() > 0) {
                callback.onDataLoaded(list);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (DbException e) {
            // On a failed read neither callback runs.
            e.printStackTrace();
        }
    }

    /**
     * Calls back with success only when the "chancates_" flag changed; the stored columns of the
     * channel are then replaced.
     */
    public void requestAllcol(final String id, final ColumnContract.RequestDataCallback callback) {
        // With no stored flag for this channel the request sends "-1", so any other non-null flag
        // in the answer counts as a change and fills the table.
        final String oldflag = SPUtils.init().getString("chancates_" + id, "-1");
        String url = BaseRequestUrl.getInstance().getAllcolUrl(id, oldflag);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnEntity columnEntity = new InfoListParserJson().parseCol(result, id, true);
                String newflag = columnEntity.getFlag();
                // A null flag or an unchanged one leaves the table and the stored flag as they
                // are, and nothing is called back.
                if (newflag != null && !newflag.equals(oldflag)) {
                    SPUtils.init().put("chancates_" + id, newflag);
                    try {
                        // The channel's rows are deleted before saving, so columns the portal
                        // dropped disappear. Only rows of this channel are touched.
                        mDbManager.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", id));
                        mDbManager.save(columnEntity.getResource());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    callback.requestSuccessed(columnEntity.getResource());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed("获取数据异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sub-columns whose parid is the given id, ordered by orderid; an empty result is passed on
     * too.
     */
    public void queryCates(String parid, ColumnContract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("parid", "=", parid).orderBy("orderid").findAll();
            callback.onDataLoaded(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always calls back with the parsed sub-columns; the stored ones are replaced only when the
     * "cates_" flag changed.
     */
    public void requestCates(final String id, final ColumnContract.RequestDataCallback callback) {
        final String oldflag = SPUtils.init().getString("cates_" + id, "-1");
        String strUrl = BaseRequestUrl.getInstance().getCardColUrl(id, oldflag, "1", "");
        RequestParams params = new RequestParams(strUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnEntity columnEntity = new InfoListParserJson().parseCol(result, id, false);
                String newflag = columnEntity.getFlag();
                if (newflag != null && !newflag.equals(oldflag)) {
                    SPUtils.init().put("cates_" + id, newflag);
                    try {
                        // Only rows stored with this cateid are replaced; other categories keep
                        // theirs.
                        mDbManager.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("cateid", "=", id));
                        mDbManager.save(columnEntity.getResource());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // This runs whether or not the flag changed, so the caller re-reads the table
                // after every answer.
                callback.requestSuccessed(columnEntity.getResource());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed("获取数据异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stored columns whose parent is the given column, ordered by orderid. Never null: a failed
     * read gives an empty list.
     */
    public List<ColumnEntity.ResourceEntity> getFatherColInfo(String parid) {
        List<ColumnEntity.ResourceEntity> list = null;
        try {
            list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("parid", "=", parid).orderBy("orderid").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Writes back the shown flag and the order of columns changed in the column manager.
     */
    public void updateColumns(List<ColumnEntity.ResourceEntity> list) {
        try {
            for (ColumnEntity.ResourceEntity entity : list) {
                // Only isShow and orderid are written; the other fields keep their stored values.
                // A failure stops the loop, and the updates already done stay.
                mDbManager.update(entity, "isShow", "orderid");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
