/*
 * Supplies the home screen's articles and columns from two sources: an xUtils SQLite cache and
 * HTTP GET requests. Each network method loads a version flag saved in SPUtils under a per-id key
 * and puts it in the URL. On success it stores the returned flag, replaces the cached rows for
 * that id and passes the results to the callback. The query methods read only the cache and report
 * through return values or callbacks. The presenter calls the network methods to fill the cache
 * and the query methods to display it.
 */
package com.eldero.android.product.application.nbzw.shouye.mvp;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CXInfoListModel {

    /**
     * One DbManager built from MyApplication.daoConfig, shared by every query and by every cache
     * rewrite in this model.
     */
    private DbManager mDbManager = x.getDb(MyApplication.daoConfig);

    /**
     * 查询本地数据
     * @param resourceid 栏目id
     * @param limit 查询数据条数
     */
    public List<InfoListEntity.InfoEntity> queryInfoList(String resourceid, int limit) {
        // Stays null if the query throws, and findAll may itself return null, so callers must test
        // for both null and empty.
        List<InfoListEntity.InfoEntity> infoList = null;
        try {
            // Selects only rows with mark "c" for the column. They are sorted by topid descending,
            // so pinned articles come first, then by orderid ascending, and capped at limit rows.
            infoList = mDbManager.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", resourceid).and("mark", "=", "c").orderBy("topid", true).orderBy("orderid", false).limit(limit).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * Splits a comma-separated id list and runs the same cached query for each id, capped at
     * COLUMNWITH_LIST_COUNT rows each, appending the results in id order. For example, "12,34"
     * gives up to twice that count. An id whose query fails or finds nothing is skipped, and the
     * returned list is never null.
     */
    public List<InfoListEntity.InfoEntity> queryInfoListbyids(String resourceids) {
        String[] resourceid = resourceids.split(",");
        List<InfoListEntity.InfoEntity> list = new ArrayList<>();
        for (String resid:resourceid) {
            try {
                List<InfoListEntity.InfoEntity> infoList = mDbManager.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", resid).and("mark", "=", "c").orderBy("topid", true).orderBy("orderid", false).limit(BaseConfig.COLUMNWITH_LIST_COUNT).findAll();
                if (infoList != null && infoList.size()>0) {
                    list.addAll(infoList);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 请求网络数据
     * @param resourceid 栏目id
     * @param topid 文章置顶顺序
     * @param orderid 文章顺序
     * @param time 文章时间
     * @param type 1:下拉刷新,2:上拉加载
     * @param callback 回调接口
     */
    public void requestInfoList(final String resourceid, final String topid, final String orderid, final String time, final int type, final int page, final InfoListConstract.RequestDataCallback callback) {
        // "-1" is sent when no flag has been stored yet for this column.
        String oldflag = SPUtils.init().getString("infolist_" + resourceid, "-1");
        String url = BaseRequestUrl.getInstance().getUrlInfo(resourceid, topid, orderid, time, oldflag, type, page);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // If parsing yields null or an empty list, neither requestSuccessed nor
                // requestFailed is called.
                List<InfoListEntity> list = new InfoListParserJson().parserInfo(result);
                if (list != null && list.size() > 0) {
                    // The flag of the first parsed entity becomes the stored version for the next
                    // request.
                    SPUtils.init().put("infolist_"+resourceid,list.get(0).getFlag());
                    // The new-article count is computed only when the response parses to exactly
                    // one entity.
                    if (list.size() == 1) {
                        InfoListEntity infoListEntity = list.get(0);
                        int oldInfonum = SPUtils.init().getInt("infolist_num_" + resourceid, 0);
                        String infonum = infoListEntity.getInfonum();
                        if (!(infonum == null || "".equals(infonum))) {
                            int newInfonum = Integer.parseInt(infonum);
                            SPUtils.init().put("infolist_num_" + resourceid, newInfonum);
                            // The difference between the stored and new infonum drives the badge.
                            // For example, old 20 and new 25 gives "5", and new 40 gives "10+". An
                            // old value of 0, as on the first load, or a difference of zero or
                            // less only stores the new number.
                            if (oldInfonum != 0 && (newInfonum - oldInfonum) > 0 && (newInfonum - oldInfonum) <= 10) {
                                callback.getNewsNum((newInfonum - oldInfonum) + "");
                            } else if (oldInfonum != 0 && (newInfonum - oldInfonum) > 10) {
                                callback.getNewsNum("10+");
                            }
                        }
                    }
                    List<InfoListEntity.InfoEntity> newList = new ArrayList<>();
                    for (InfoListEntity entity:list) {
                        List<InfoListEntity.InfoEntity> infoList = entity.getInfo();
                        // Only a refresh (type 1) replaces the cache. It deletes the column's "c"
                        // rows, keyed by the first item's resource id, then saves the fresh items.
                        // A load-more (type 2) leaves the cache untouched.
                        if (infoList.size()>0 && type==1) {
                            try {
                                mDbManager.delete(InfoListEntity.InfoEntity.class, WhereBuilder.b().and("resourceid", "=", infoList.get(0).getResourceId()).and("mark", "=", "c"));
                                mDbManager.save(infoList);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        newList.addAll(infoList);
                    }
                    // Articles from every parsed entity are merged, in order, into one list.
                    callback.requestSuccessed(newList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The presenters replace this message with their own error views. onCancelled and
                // onFinished are empty, so a cancelled request reports nothing.
                callback.requestFailed("服务器异常,请求失败！");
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
     * 请求网络数据
     * @param resourceid 栏目id
     * @param infoid 文章id
     * @param callback 回调接口
     */
    public void requestInfoDetail(String resourceid, String infoid, final InfoListConstract.RequestDataCallback callback) {
        // The detail is neither cached nor checked. Whatever the parser returns is passed straight
        // to requestDetailSuccess.
        String url = BaseRequestUrl.getInstance().getInfoDetailUrl(infoid, resourceid);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                InfoListEntity.InfoEntity infoEntity = new InfoListParserJson().parserInfodetail(result);
                callback.requestDetailSuccess(infoEntity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed("服务器异常，请求失败！");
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
     * 请求栏目
     * @param id 频道id
     * @param requestDataCallback 回调接口
     */
    public void requestCates(final String id, final CXInfoListConstract.RequestDataCallback requestDataCallback) {
        // Category versions are stored under "cates_" plus the channel id, separately from the
        // article flags.
        final String oldflag = SPUtils.init().getString("cates_" + id, "-1");
        String strUrl = BaseRequestUrl.getInstance().getCardColUrl(id, oldflag, "1", "");
        RequestParams params = new RequestParams(strUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // isAllcol is false, so every item gets cateid = id and isShow "0".
                ColumnEntity columnEntity = new CXHomeParser().parseCol(result, id, false);
                String newflag = columnEntity.getFlag();
                // The cached categories are deleted by cateid and resaved only when the server
                // sends a flag different from the stored one.
                if (newflag != null && !newflag.equals(oldflag)) {
                    SPUtils.init().put("cates_" + id, newflag);
                    try {
                        mDbManager.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("cateid", "=", id));
                        mDbManager.save(columnEntity.getResource());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // The callback fires even when the flag was unchanged and the cache was left
                // alone.
                requestDataCallback.requestSuccessedcolum(columnEntity.getResource());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                requestDataCallback.requestFailed("获取数据异常");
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
     * 查询所有栏目
     * @param channelid 频道id
     * @param isShow 是否显示
     * @param callback 回调接口
     */
    public void queryAllcol(String channelid, String isShow, ColumnContract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list;
            // An empty or null isShow means no filter, so all of the channel's columns are
            // returned. Otherwise only rows with that isShow value are returned, for example "1"
            // for the leading columns marked by CXHomeParser.
            if (isShow == null||"".equals(isShow)) {
                list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelid).orderBy("orderid").findAll();
            } else {
                list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelid).and("isShow", "=" ,isShow).orderBy("orderid").findAll();
            }
            // A null or empty result calls onDataNotAvailable. A thrown exception calls neither
            // callback.
            if (list != null && list.size() > 0) {
                callback.onDataLoaded(list);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有栏目
     * @param channelid 频道id
     * @param isShow 是否显示
     * @param callback 回调接口
     */
    public void queryAllcol2(String channelid, String isShow, CXInfoListConstract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list;
            // Matches cached columns by parid, treating channelid as the parent id, ordered by
            // orderid.
            list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("parid", "=",channelid).orderBy("orderid").findAll();
            if (list != null && list.size() > 0) {
                callback.onpaircol(list);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询栏目
     * @param parid 频道id
     * @param callback 回调接口
     */
    public void queryCates(String parid, ColumnContract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("parid", "=", parid).orderBy("orderid").findAll();
            // Unlike queryAllcol, this passes a null or empty list straight to onDataLoaded and
            // never calls onDataNotAvailable.
            callback.onDataLoaded(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求所有栏目
     * @param id 频道id
     * @param callback 回调接口
     */
    public void requestAllcol(final String id, final ColumnContract.RequestDataCallback callback) {
        // All-column versions use the "chancates_" key, so they never clash with the per-category
        // "cates_" flags.
        final String oldflag = SPUtils.init().getString("chancates_" + id, "-1");
        String url = BaseRequestUrl.getInstance().getAllcolUrl(id, oldflag);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // isAllcol is true, so items get channelid = id and the first SHOWCOLUMNNUM are
                // marked shown.
                ColumnEntity columnEntity = new CXHomeParser().parseCol(result, id, true);
                String newflag = columnEntity.getFlag();
                if (newflag != null && !newflag.equals(oldflag)) {
                    SPUtils.init().put("chancates_" + id, newflag);
                    try {
                        mDbManager.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", id));
                        mDbManager.save(columnEntity.getResource());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Called only inside the changed-flag branch. An unchanged flag produces no
                    // callback, so the presenter does not re-read the cache.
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

}
