/*
 * Caches and serves article lists for the UI. It reads article rows, read markers and a capped
 * reading history from a local xUtils database, and it fetches fresh lists or details over HTTP.
 * Results reach the Handler given to the constructor as a Message whose what code names the kind
 * of result: 123 for local article lists, 456 for local banners, the request code for parsed
 * network responses, and BaseConfig.REQUEST_FAIL for network errors. Database reads and history
 * writes run on new plain threads that share the single DbManager opened in initDB, while network
 * requests hand their callback to xUtils.
 */
package com.eldero.android.product.base.article.mvc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.nbzw.user.FlagBlf;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.base.infolist.mvp.InfoReadEntity;
import com.eldero.android.product.base.infolist.mvp.ReadInfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoListBlf {

    /**
     * Message codes for network results. xRequestOnThread copies the code it is given into
     * Message.what, so each value must differ from the others and from the 123 and 456 used for
     * local results.
     */
    public static int INFO_LIST = 0;
    public static int INFO_DETAIL = 111;
    public static int BANNER_LIST = 222;
    public static int COLUMNWITHLIST = 333;
    public static int CARDWITHLIST = 444;


    /**
     * Holds the last type passed to requestInfoList or requestColumnWithInfoList, and each call
     * overwrites it.
     */
    private int type ;
    /**
     * One database handle shared by the calling thread and every worker thread started below.
     * initDB sets it from both constructors, so it is ready before any other method runs.
     */
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    private Context context;
    /**
     * Receives all posted results. Only the two-argument constructor sets it, so an instance built
     * with the context alone can use isRead, updateRead and deleteHistoryRead but none of the
     * methods that post a Message.
     */
    private Handler handler;


    public InfoListBlf(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        initDB();
    }

    public InfoListBlf(Context context){
        this.context = context;
        initDB();
    }

    /**
     * Opens the database through xUtils with schema version 6, transactions allowed and no upgrade
     * listener set. x.getDb returns the manager for this config, and every query in the class goes
     * through that manager.
     */
    public void initDB(){
        // 数据库设置
        dbconfig = new DbManager.DaoConfig()
                .setDbName("ningbo.db")
                .setDbVersion(6)
                .setAllowTransaction(true)
                .setDbUpgradeListener(null);

        db = x.getDb(dbconfig);
    }

    /**
     * 阅读过的文章标记
     */
    public void isRead(String infoid) {
        // Runs on the calling thread, unlike the other database methods. getInfoList(resourceid)
        // and getFatherInfo later look the marker up with findById on the same infoId to set each
        // article's read flag.
        try {
            InfoReadEntity entity = new InfoReadEntity();
            entity.setInfoid(infoid);
            entity.setRead(true);
            db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //更新开始阅读文章记录(20条 20条之后删除)

    public void updateRead(final InfoListEntity.InfoEntity entity) {

        // Works on a new thread so the lookup, write and trim stay off the caller's thread. A
        // failure is only printed, and nothing is posted either way.
        new Thread() {
            public void run() {
                super.run();
                try {
                    // A full copy of the article is built up front but stored only when no history
                    // row has this infoid. The fixed empty and zero values are stored exactly as
                    // written.
                    ReadInfoListEntity readInfoListEntity = new ReadInfoListEntity();
                    readInfoListEntity.setAddress(entity.getAddress());
                    readInfoListEntity.setCommentcount(entity.getCommentcount());
                    readInfoListEntity.setContentUrl(entity.getContentUrl());
                    readInfoListEntity.setDownUrl(entity.getDownUrl());
                    readInfoListEntity.setImageurl(entity.getImageurl());
                    readInfoListEntity.setInfoType(entity.getInfoType());
                    readInfoListEntity.setInfoId(entity.getInfoId());
                    readInfoListEntity.setInfotitle(entity.getInfotitle());
                    readInfoListEntity.setIscomment(entity.getIscomment());
                    readInfoListEntity.setIsread1("1");
                    readInfoListEntity.setReadtime(String.valueOf(System.currentTimeMillis()));
                    readInfoListEntity.setListType(entity.getListType());
                    readInfoListEntity.setMack(entity.getMark());
                    readInfoListEntity.setOrderId(entity.getOrderId());
                    readInfoListEntity.setResName(entity.getResName());
                    readInfoListEntity.setResourceId(entity.getResourceId());
                    readInfoListEntity.setSource(entity.getSource());
                    readInfoListEntity.setSubTilte(entity.getSubTilte());
                    readInfoListEntity.setTime(entity.getTime());
                    readInfoListEntity.setTitleSubtext(entity.getTitleSubtext());
                    readInfoListEntity.setTagid("");
                    readInfoListEntity.setTopId(0);
                    readInfoListEntity.setUrl("");
                    readInfoListEntity.setZname("");
                    readInfoListEntity.setZtid("0");
                    readInfoListEntity.setSendtime("");
                    readInfoListEntity.setPoiLocation("");
                    // An existing row keeps its stored fields. Only isread1 and readtime are
                    // rewritten, which moves the article to the front of the newest-first history.
                    ReadInfoListEntity entity1 = db.selector(ReadInfoListEntity.class).where("infoid", "=", entity.getInfoId()).findFirst();
                    if (entity1 != null) {//如果存在
                        entity1.setReadtime(String.valueOf(System.currentTimeMillis()));
                        entity1.setIsread1("1");
                        db.update(entity1, "isread1", "readtime");
                    } else {//如果不存在
                        db.save(readInfoListEntity);
                    }
                    // orderBy with true sorts readtime descending, newest first, so every index
                    // from 20 up is deleted. For example, with 23 read rows, indices 20, 21 and 22
                    // (the three oldest) are removed and 20 remain.
                    List<ReadInfoListEntity> list = db.selector(ReadInfoListEntity.class).where("isread1", "=", "1").orderBy("readtime", true).findAll();
                    for (int i = 0; i < list.size(); i++) {
                        if (i >= 20) {
                            db.delete(list.get(i));
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }

            ;
        }.start();
    }

    /**
     * Deletes every reading-history row on a worker thread, whatever its isread1 value. Read
     * markers saved by isRead belong to a separate entity and stay. No message is posted.
     */
    public void deleteHistoryRead() {
        new Thread() {
            public void run() {
                super.run();
                try {
                    db.delete(ReadInfoListEntity.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }

            ;
        }.start();
    }

    //获取本地最新的20条阅读记录
    public void getInfoList() {
        new Thread() {
            public void run() {
                // The list starts empty and is posted even when the query fails, so the handler
                // then receives an empty list rather than no message.
                List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
                try {

                    // Uses the same newest-first order that updateRead trims by, so the 20 rows
                    // returned match the rows it keeps.
                    List<ReadInfoListEntity> list = db.selector(ReadInfoListEntity.class)
                            .where("isread1", "=", "1")
                            .orderBy("readtime", true)
                            .limit(20).findAll();

                    if (list != null && list.size() > 0) {
                        for (ReadInfoListEntity entity : list) {
                            // Converts each history row back to the list entity, with getMack
                            // feeding setMark. Most fields that updateRead fills with fixed values
                            // are filled with the same fixed values here.
                            InfoListEntity.InfoEntity infoListEntity = new InfoListEntity.InfoEntity();
                            infoListEntity.setAddress(entity.getAddress());
                            infoListEntity.setCommentcount(entity.getCommentcount());
                            infoListEntity.setContentUrl(entity.getContentUrl());
                            infoListEntity.setDownUrl(entity.getDownUrl());
                            infoListEntity.setImageurl(entity.getImageurl());
                            infoListEntity.setInfoType(entity.getInfoType());
                            infoListEntity.setInfoId(entity.getInfoId());
                            infoListEntity.setInfotitle(entity.getInfotitle());
                            infoListEntity.setIscomment(entity.getIscomment());
                            infoListEntity.setListType(entity.getListType());
                            infoListEntity.setMark(entity.getMack());
                            infoListEntity.setOrderId(entity.getOrderId());
                            infoListEntity.setResName(entity.getResName());
                            infoListEntity.setResourceId(entity.getResourceId());
                            infoListEntity.setSource(entity.getSource());
                            infoListEntity.setSubTilte(entity.getSubTilte());
                            infoListEntity.setTime(entity.getTime());
                            infoListEntity.setTitleSubtext(entity.getTitleSubtext());
                            infoListEntity.setTagid("");
                            infoListEntity.setTopId(0);
                            infoListEntity.setUrl("");
                            infoListEntity.setZname("");
                            infoListEntity.setZtid("0");
                            infoListEntity.setPoiLocation("");
                            infoList.add(infoListEntity);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Code 123 is shared with getInfoList(resourceid) and getFatherInfo, so the
                // handler cannot tell history from a column list by the code alone.
                Message message = new Message();
                message.what = 123;
                message.obj = infoList;
                handler.sendMessage(message);

            }
        }.start();

    }


    public void getInfoList(final String resourceid) {
        new Thread() {
            public void run() {
                List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
                try {
                    List<InfoListEntity.InfoEntity> list = new ArrayList<>();
                    // Selects only rows with mark c for this resource. Higher topid comes first,
                    // ties are broken by ascending orderid, and the result is capped at
                    // BaseConfig.LIST_COUNT.
                    list = db.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", resourceid)
                            .and("mark", "=", "c").orderBy("topid", true).orderBy("orderid", false).limit(BaseConfig.LIST_COUNT).findAll();
                    if (list != null && list.size() > 0) {
                        for (InfoListEntity.InfoEntity entity : list) {
                            // Read state comes from the separate marker entity. A marker whose id
                            // equals the infoId sets read to true and no marker sets it to false,
                            // so whatever flag the cached row held is replaced.
                            InfoReadEntity isread = db.findById(InfoReadEntity.class, entity.getInfoId());
                            if (isread != null) {
                                entity.setRead(true);
                            } else {
                                entity.setRead(false);
                            }
                            infoList.add(entity);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 123;
                message.obj = infoList;
                handler.sendMessage(message);

            }
        }.start();
    }

    public void getFatherInfo(String resourceidarray) {
        // Splits the ids on commas before the thread starts. Input without commas gives one id,
        // and each piece is used as it stands, spaces included.
        final String[] p = resourceidarray.split(",");
        final List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
        new Thread() {
            public void run() {
                try {
                    // Queries each id in turn with the column cap and appends results in input
                    // order. For example, ids a,b with COLUMNWITH_LIST_COUNT of 3 give at most six
                    // entries, a's first, and one message is posted after every id is done.
                    for (int i = 0; i < p.length; i++) {
                        List<InfoListEntity.InfoEntity> list = new ArrayList<>();
                        list = db.selector(InfoListEntity.InfoEntity.class)
                                .where("resourceid", "=", p[i])
                                .and("mark", "=", "c")
                                .orderBy("topid", true)
                                .orderBy("orderid", false)
                                .limit(BaseConfig.COLUMNWITH_LIST_COUNT).findAll();
                        if (list != null && list.size() > 0) {
                            for (InfoListEntity.InfoEntity entity : list) {
                                InfoReadEntity isread = db.findById(InfoReadEntity.class, entity.getInfoId());
                                if (isread != null) {
                                    entity.setRead(true);
                                } else {
                                    entity.setRead(false);
                                }
                                infoList.add(entity);
                            }
                        }
                    }
                    Message message = new Message();
                    message.what = 123;
                    message.obj = infoList;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    //获取轮播图数据
    public void getBannerInfoList(final String bannerid){

        new Thread() {
            @Override
            public void run() {
                List<InfoListEntity> bannerList = new ArrayList<>();
                try {
                    List<InfoListEntity> list = new ArrayList<>();

                    // Banner rows are read as InfoListEntity rather than InfoEntity. They are
                    // capped at BaseConfig.BANNER_LIST_COUNT and use the same topid and orderid
                    // ordering as the article lists.
                    list = db.selector(InfoListEntity.class).where("resourceid", "=", bannerid)
                            .and("mack", "=", "c").orderBy("topid", true).orderBy("orderid", false).limit(BaseConfig.BANNER_LIST_COUNT).findAll();

                    // An empty result leaves the fresh empty list in place, so the handler gets a
                    // non-null list under code 456.
                    if (list != null && list.size() > 0) {
                        bannerList = list;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 456;
                message.obj = bannerList;
                handler.sendMessage(message);



            }
        }.start();
    }

    /**
     * Fetches one page from the server. The flag comes from FlagBlf for this resource with the
     * argument 4. isBanner picks both the item count written into the URL and the code the result
     * is posted under, BANNER_LIST or INFO_LIST.
     */
    public void requestInfoList(String resourceid, String topId, String orderId, String time,  int type, boolean isBanner) {
        this.type = type;
        String flag = new FlagBlf(context, db).queryFlag(resourceid, "4");
        if(isBanner){
            String url = BaseRequestUrl.getInstance().getUrlInfo(resourceid, topId, orderId, time,flag, type, BaseConfig.BANNER_LIST_COUNT);
            xRequestOnThread(url, BANNER_LIST);
        }else{
            String url = BaseRequestUrl.getInstance().getUrlInfo(resourceid, topId, orderId, time,flag, type, BaseConfig.LIST_COUNT);
            xRequestOnThread(url, INFO_LIST);
        }
    }

    /**
     * Detail requests pass no flag or count. The response is posted under INFO_DETAIL as a single
     * parsed entity.
     */
    public void requestInfodetail(String titleid, String resourceid) {
        String rquestUrl = BaseRequestUrl.getInstance().getInfoDetailUrl(titleid, resourceid);
        xRequestOnThread(rquestUrl, INFO_DETAIL);
    }

    public void requestColumnWithInfoList(String resourceid, String topId, String orderId, String time, int type, boolean isBanner) {
        this.type = type;
        String flag = new FlagBlf(context, db).queryFlag(resourceid, "4");
        String url = BaseRequestUrl.getInstance().getIndexColumnUrlInfo(resourceid, topId, orderId, time,flag, type, BaseConfig.COLUMNWITH_LIST_COUNT);
        // The URL is built for any type, but only type 1 (COLUMNWITHLIST) or type 2 (CARDWITHLIST)
        // sends it. Any other type sends no request and posts nothing.
        if(type == 1){
            xRequestOnThread(url, COLUMNWITHLIST);
        }else if(type == 2){
            xRequestOnThread(url, CARDWITHLIST);
        }
    }

    /**
     * The get call returns at once while xUtils runs the request and then calls one of the
     * callbacks below. requestCode decides how the body is parsed and which code the handler sees.
     */
    public void xRequestOnThread(String url, final int requestCode) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                InfoListParserJson infoListParserJson = new InfoListParserJson();
                // On success, an INFO_DETAIL response is posted as one entity, and every other
                // request code as the parsed list, under its own code.
                if (requestCode == InfoListBlf.INFO_DETAIL) {
                    InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
                    infoEntity = infoListParserJson.parserInfodetail(successJson);
                    Message message = new Message();
                    message.what = InfoListBlf.INFO_DETAIL;
                    message.obj = infoEntity;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = requestCode;
                    message.obj = infoListParserJson.parserInfo(successJson);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors post BaseConfig.REQUEST_FAIL with no obj and without the request code, so
                // the handler cannot tell from the message which request failed.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            // A cancelled request posts nothing, and onFinished adds no message after either
            // success or error.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
