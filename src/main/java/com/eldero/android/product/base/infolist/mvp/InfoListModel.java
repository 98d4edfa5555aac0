/*
 * Fetches info lists, info details and column lists over HTTP with xUtils, and mirrors list and
 * column data in the local database through one shared DbManager. The list and column requests
 * read a flag saved in SPUtils under a per-id key and store the flag carried by each response. The
 * column requests rewrite their cached rows only when that flag has changed. Results reach callers
 * through the callback passed in, except for the two synchronous info-list queries, which return
 * their rows.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.nbzw.shouye.mvp.CXInfoListConstract;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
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

public class InfoListModel {


    /**
     * Opened once per model from MyApplication.daoConfig. Every query, delete and save below goes
     * through this one manager.
     */
    private DbManager mDbManager;
    public InfoListModel(){
        mDbManager= x.getDb(MyApplication.daoConfig);
    }


    /**
     * Returns up to number cached rows for resourceId that have mark "c", sorted pinned-first by
     * topid and then ascending by orderid. If the query throws, the exception is printed and null
     * is returned.
     */
    public List<InfoListEntity.InfoEntity> queryInfoList(String resourceId, int number){
        List<InfoListEntity.InfoEntity> dbList= null;
        try {
            dbList = mDbManager.selector(InfoListEntity.InfoEntity.class)
                    .where("resourceid", "=", resourceId).and("mark", "=", "c")
                    .orderBy("topid", true).orderBy("orderid", false).limit(number)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dbList;
    }

    //获取首页数据库  多接口的
    public List<InfoListEntity.InfoEntity> queryInfoListbyids(String resourceIds){
        // Splits a comma-separated id list, so "12,34" runs two queries in that order. Each query
        // is capped at BaseConfig.COLUMNWITH_LIST_COUNT rows, and the results are concatenated.
        String ids[]=resourceIds.split(",");
        List<InfoListEntity.InfoEntity> infosList=new ArrayList<>();
        for(int i=0;i<ids.length;i++){
            String resourceId=ids[i];
            try {
                List<InfoListEntity.InfoEntity> dbList =
                        mDbManager.selector(InfoListEntity.InfoEntity.class)
                                .where("resourceid", "=", resourceId).and("mark", "=", "c")
                                .orderBy("topid", true).orderBy("orderid", false)
                                .limit(BaseConfig.COLUMNWITH_LIST_COUNT)
                                .findAll();
                // An id whose query is empty, or whose query throws, adds nothing. The loop still
                // goes on to the remaining ids, so the result may be empty but is never null.
                if(dbList!=null&&dbList.size()>0) {
                    infosList.addAll(dbList);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return infosList;
    }


    /**
     * Requests one page of a resource's list. The flag saved from the last response is put in the
     * URL, and "-1" is used when none has been saved yet.
     */
    public void requestInfoList(final String resourceId, String topid, String orderid,String time,int type, int moren, final InfoListConstract.RequestDataCallback callback){
        final String oldFlag = SPUtils.init().getString("infolist_" + resourceId, "-1");
        String url= BaseRequestUrl.getInstance().getUrlInfo(resourceId,topid,orderid,time, oldFlag, type, moren);
        RequestParams params=new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<InfoListEntity> list=new InfoListParserJson().parserInfo(result);
                if(list!=null&&list.size()>0){
                    // Only the first parsed entity's flag is kept. It is sent with the next
                    // request for this resourceId.
                    SPUtils.init().put("infolist_" + resourceId, list.get(0).getFlag());
                    //顺便获取未读条数
                    if(list.size()==1){
                        InfoListEntity entity=list.get(0);
                        // A saved count of 0 means there is no earlier count. The new count is
                        // stored, but no badge is reported on that first load.
                        int oldnum = SPUtils.init().getInt("infolist_num_"+resourceId , 0);
                        String str=entity.getInfonum();
                        if((str!=null)&&(!"".equals(str))){
                            int num=Integer.parseInt(str);
                            SPUtils.init().put("infolist_num_"+resourceId,num);
                            //暂定10条为分割点
                            if(oldnum!=0&&num-oldnum>0&&num-oldnum<=10){
                                callback.getNewsNum((num-oldnum)+"");
                            }else if(oldnum!=0&&num-oldnum>10){
                                callback.getNewsNum("10+");
                            }
                        }
                    }
                    //更新数据库
                    List<InfoListEntity.InfoEntity> showlist=new ArrayList<InfoListEntity.InfoEntity>();
                    // Every entity's items are appended to showlist in parse order, whether or not
                    // they are written to the database.
                    for(InfoListEntity entity:list){
                        List<InfoListEntity.InfoEntity> dblist=entity.getInfo();
                        if(dblist.size()>0){
                            // Only type 1 replaces the cache. Rows with mark "c" for the first
                            // item's resourceid are deleted before the new items are saved, so old
                            // and new rows never mix. A failure at either step is only printed.
                            if(type==1){
                                try {
                                    mDbManager.delete(InfoListEntity.InfoEntity.class,WhereBuilder.b("resourceid", "=",
                                            dblist.get(0).getResourceId()).and("mark", "=", "c"));
                                    mDbManager.save(dblist);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        showlist.addAll(dblist);
                    }
                    // Runs only when parsing produced at least one entity. An empty or unparsable
                    // response calls neither requestSuccessed nor requestFailed.
                    callback.requestSuccessed(showlist);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any HTTP error is reported with a fixed message. Cancellation and completion do
                // nothing.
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
     * Fetches one item's detail and passes whatever parserInfodetail returns straight to
     * requestDetailSuccess. Nothing is cached or flagged.
     */
    public void requestInfoDetail(String resourceid,String titleid, final InfoListConstract.RequestDataCallback callback){
        String url= BaseRequestUrl.getInstance().getInfoDetailUrl(titleid,resourceid);
        RequestParams params=new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                InfoListEntity.InfoEntity infoEntity=new InfoListParserJson().parserInfodetail(result);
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
     * Flags are kept under "chancates_" plus the channel id. Only when the response flag is
     * non-null and differs from the saved one does this store the flag, replace all of that
     * channel's column rows and call requestSuccessed. An unchanged flag produces no callback.
     */
    public void requestAllcol(final String id, final ColumnContract.RequestDataCallback callback) {
        final String oldflag=SPUtils.init().getString("chancates_"+id,"-1");
        String url= BaseRequestUrl.getInstance().getAllcolUrl(id,oldflag);
        RequestParams params=new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnEntity columnEntity=new InfoListParserJson().parseCol(result,id,true);
                String newflag=columnEntity.getFlag();
                if(newflag!=null&&!newflag.equals(oldflag)){
                    SPUtils.init().put("chancates_"+id,newflag);
                    try {
                        mDbManager.delete(ColumnEntity.ResourceEntity.class,WhereBuilder.b("channelid","=",id));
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
     * Uses its own "cates_" key and replaces rows by cateid instead of channelid. Unlike
     * requestAllcol, it calls requestSuccessedcolum with the parsed resources even when the flag
     * is unchanged and the database is left alone.
     */
    public void requestCates(final String id, final CXInfoListConstract.RequestDataCallback callback) {
        final String oldflag=SPUtils.init().getString("cates_"+id,"-1");
        String strUrl= BaseRequestUrl.getInstance().getCardColUrl(id, oldflag, "1", "");
        RequestParams params=new RequestParams(strUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnEntity columnEntity=new InfoListParserJson().parseCol(result,id,false);
                String newflag=columnEntity.getFlag();
                if(newflag!=null&&!newflag.equals(oldflag)){
                    SPUtils.init().put("cates_"+id,newflag);
                    try {
                        mDbManager.delete(ColumnEntity.ResourceEntity.class,WhereBuilder.b("cateid","=",id));
                        mDbManager.save(columnEntity.getResource());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                callback.requestSuccessedcolum(columnEntity.getResource());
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
     * Reads a channel's cached columns sorted by orderid, filtered by isShow only when isShow is
     * non-empty. An empty result goes to onDataNotAvailable. A thrown exception is printed and
     * neither callback runs.
     */
    public void queryAllcol(String channelid, String isShow, ColumnContract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list=null;
            if(isShow!= null&&!"".equals(isShow)){
                list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelid)
                        .and("isShow","=",isShow).orderBy("orderid").findAll();
            }else{
                list = mDbManager.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelid).orderBy("orderid").findAll();
            }
            if(list!=null&&list.size()>0){
                callback.onDataLoaded(list);
            }else{
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares the "chancates_" key with requestAllcol, so a flag saved by either request makes the
     * other see it as unchanged. The saved flag is not put in this URL, and the parsed resources
     * are passed to requestSuccessed in every successful case.
     */
    public void requestShouYe(final String id, final ColumnContract.RequestDataCallback callback) {
        final String oldflag=SPUtils.init().getString("chancates_"+id,"-1");
        String strUrl= BaseRequestUrl.getInstance().getNewColUrl(id,"");
        RequestParams params=new RequestParams(strUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnEntity columnEntity=new InfoListParserJson().parseCol(result,id,true);
                String newflag=columnEntity.getFlag();
                if(newflag!=null&&!newflag.equals(oldflag)){
                    SPUtils.init().put("chancates_"+id,newflag);
                    try {
                        mDbManager.delete(ColumnEntity.ResourceEntity.class,WhereBuilder.b("channelid","=",id));
                        mDbManager.save(columnEntity.getResource());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                callback.requestSuccessed(columnEntity.getResource());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * Runs on a new background thread, waits 500 ms, then reads the channel's columns with isShow
     * "1" in orderid order. onSuccess is called on that same thread only when rows exist; an empty
     * result or an exception calls nothing.
     */
    public void getAllcolInfo(final String channelid, final Callback.CommonCallback callback){
        new Thread(){
            @Override
            public void run() {
                List<ColumnEntity.ResourceEntity> list=new ArrayList<>();
                try {
                    Thread.sleep(500);
                    list=mDbManager.selector(ColumnEntity.ResourceEntity.class)
                            .where("channelid","=",channelid)
                            .and("isShow","=","1").orderBy("orderid").findAll();
                    if(list!=null&&list.size()>0) {
                        List<ColumnEntity.ResourceEntity> list3 = list;
                        callback.onSuccess(list3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();



    }

}
