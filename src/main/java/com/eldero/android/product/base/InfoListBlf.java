/*
 * Reads and writes the app's local article cache and reading history through an xUtils database
 * opened by each constructor. isRead writes a read mark on the calling thread; every other public
 * method starts a new thread, and the list readers post their result to the handler as a Message,
 * what 123 for article lists and 456 for banners. Read marks from isRead set the read flag on
 * cached list items, while updateRead keeps a separate history table of at most 20 recent entries,
 * which getInfoList() returns. The list readers need the handler from the two-argument
 * constructor, since the other leaves it null.
 */
package com.eldero.android.product.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;
import com.eldero.android.product.base.infolist.mvp.InfoReadEntity;
import com.eldero.android.product.base.infolist.mvp.ReadInfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class InfoListBlf {

    private Context context;
    private Handler handler;
    public static int INFO_LIST = 0;//普通列表
    public static int INFO_DETAIL = 111;//详情
    public static int BANNER_LIST = 222;//广告列表
    public static int COLUMNWITHLIST = 333;//列表资讯详情
    public static int CARDWITHLIST = 444;//卡片列表详情

    private DbManager db;
    private DbManager. DaoConfig dbconfig;
    private int type;

    public InfoListBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        initDB();
    }

    public InfoListBlf(Context context) {
        this.context = context;
        initDB();
    }
    /**
     * 初始化db阅读
     */
    public void initDB(){
        // Both constructors call this, so every instance asks x.getDb for a DbManager for
        // ningbo.db at version 6.
        dbconfig = new DbManager. DaoConfig().setDbName( "ningbo.db" )
                .setDbVersion(6) .setAllowTransaction( true)
                .setDbUpgradeListener( null);
        db = x.getDb( dbconfig);
    }

    /**
     * 添加阅读标记
     * @param infoid
     */
    public void isRead(String infoid) {
        // Runs on the caller's thread. The mark is keyed by info id: getInfoList(String) and
        // getFatherInfo look it up with findById and flag the item as read when it exists. A
        // DbException is printed and dropped, so the caller cannot tell the write failed.
        try {
            InfoReadEntity entity = new InfoReadEntity();
            entity.setInfoid(infoid);
            entity.setRead(true);
            db.saveOrUpdate(entity);

        } catch (DbException e) {
           e.printStackTrace();
        }

    }
    /**
     * Works on a new thread and returns nothing; the caller gets no notice when it ends or fails.
     */
    public void updateRead(final InfoEntity entity){
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    //所有参数都是保存在ReadInfoListEntity阅读表中的
                    ReadInfoListEntity infoListEntity = new ReadInfoListEntity();
                    infoListEntity.setAddress(entity.getAddress());
                    infoListEntity.setCommentcount(entity.getCommentcount());
                    infoListEntity.setContentUrl(entity.getContentUrl());
                    infoListEntity.setDownUrl(entity.getDownUrl());
                    infoListEntity.setImageurl(entity.getImageurl());
                    infoListEntity.setInfoId(entity.getInfoId());
                    infoListEntity.setInfotitle(entity.getInfotitle());
                    infoListEntity.setIscomment(entity.getIscomment());
                    infoListEntity.setIsread1("1");//1已经阅读
                    infoListEntity.setReadtime(System.currentTimeMillis()+"");//阅读时间
                    infoListEntity.setListType(entity.getListType());
                    infoListEntity.setMack(entity.getMark());//栏目列表为c
                    infoListEntity.setOrderId(entity.getOrderId());//用于排序
                    infoListEntity.setResName(entity.getResName());
                    infoListEntity.setResourceId(entity.getResourceId());
                    infoListEntity.setSource(entity.getSource());
                    infoListEntity.setSubTilte(entity.getSubTilte());
                    infoListEntity.setTime(entity.getTime());
                    infoListEntity.setTitleSubtext(entity.getTitleSubtext());
                    // These remaining fields are not copied from the entity but set to fixed empty
                    // strings, "0" or 0.
                    infoListEntity.setTagid("");
                    infoListEntity.setTopId(0);
                    infoListEntity.setUrl("");
                    infoListEntity.setZname("");
                    infoListEntity.setZtid("0");
                    infoListEntity.setSendtime("");
                    infoListEntity.setPoiLocation("");
                    //根据InfoId的唯一性id来判断数据的重复性
                    ReadInfoListEntity findInfo= db.selector(ReadInfoListEntity.class)
                            .where("infoid","=",entity.getInfoId())
                            .findFirst();
                    //判断是否添加过,更新数据
                    if (findInfo!=null){
                        // An existing row only gets its read flag and read time refreshed; update
                        // writes just those two columns, so its other fields keep the values from
                        // the first save. The fresh copy built above is saved only when no row
                        // matches the info id.
                        findInfo.setReadtime(System.currentTimeMillis() + "");
                        findInfo.setIsread1("1");
                        db.update(findInfo,"isread1","readtime");
                    }else{
                        db.save(infoListEntity);
                    }
                    //list集合里面存放已经阅读过的数据
                    List<ReadInfoListEntity> list = db.selector(ReadInfoListEntity.class)
                            .where("isread1", "=", "1")
                            .orderBy("readtime", true).
                                    findAll();
                    //只保留最近阅读的20条，其余删除
                    for (int i=0;i<list.size();i++){
                        // The list was sorted by readtime descending (true), newest first, so this
                        // keeps indices 0 to 19; with 23 read rows, the three oldest at indices
                        // 20, 21 and 22 are deleted.
                        if (i>= 20){
                            db.delete(list.get(i));

                        }
                    }


                } catch (DbException e) {
                    e.printStackTrace();
                }



            }
        }.start();

    }
    /**
     * Clears the whole history table on a new thread without telling the handler; read marks from
     * isRead sit in a different table and stay.
     */
    public void deleteHistoryRead(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    //删除所有
                    db.delete(ReadInfoListEntity.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    //获取已阅读列表
    public void getInfoList(){
        // Returns the history: at most 20 rows with isread1 "1", newest first, converted back to
        // InfoEntity.
        new Thread(){
            @Override
            public void run() {
                List<InfoEntity > infoList = new ArrayList<InfoEntity>();
                try {
                    List<ReadInfoListEntity>  list = db.selector(ReadInfoListEntity.class)
                            .where("isread1","=", "1")
                            .orderBy("readtime", true).
                                    limit(20).
                                    findAll();
                    // A null or empty result skips the loop, and an empty list is sent.
                    if(list!=null&&list.size()>0) {
                        for (ReadInfoListEntity entity : list) {
                            InfoEntity infoEntity = new InfoEntity();
                            infoEntity.setAddress(entity.getAddress());
                            infoEntity.setCommentcount(entity.getCommentcount());
                            infoEntity.setContentUrl(entity.getContentUrl());
                            infoEntity.setDownUrl(entity.getDownUrl());
                            infoEntity.setImageurl(entity.getImageurl());
                            infoEntity.setInfoId(entity.getInfoId());
                            infoEntity.setInfotitle(entity.getInfotitle());
                            infoEntity.setIscomment(entity.getIscomment());
                            infoEntity.setListType(entity.getListType());
                            infoEntity.setMark(entity.getMack());
                            infoEntity.setOrderId(entity.getOrderId());
                            infoEntity.setResName(entity.getResName());
                            infoEntity.setResourceId(entity.getResourceId());
                            infoEntity.setSource(entity.getSource());
                            infoEntity.setSubTilte(entity.getSubTilte());
                            infoEntity.setTime(entity.getTime());
                            infoEntity.setTitleSubtext(entity.getTitleSubtext());
                            infoEntity.setTagid("");
                            infoEntity.setTopId(0);
                            infoEntity.setUrl("");
                            infoEntity.setZname("");
                            infoEntity.setZtid("0");
                            infoEntity.setPoiLocation("");
                            infoList.add(infoEntity);
                        }
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Sent even after a DbException, so the handler always gets a list, possibly
                // empty; the handler must not be null.
                Message message = new Message();
                message.what = 123;
                message.obj = infoList;
                handler.sendMessage(message);

            }
        }.start();
    }
    //获取列表数据
    public void getInfoList(final String resourceid) {
        // Cached items of one resource with mack "c", sorted by topid descending then orderid
        // ascending, capped at BaseConfig.LIST_COUNT.
        new Thread(){
            @Override
            public void run() {
                //存放列表数据的集合
                List<InfoEntity> infoList = new ArrayList<InfoEntity>();
                try {
                    //列表数据的集合
                    List<InfoEntity> list = new ArrayList<InfoEntity>();
                    //根据resourceid从数据库获取列表数据
                    list = db.selector(InfoEntity.class)
                            .where("resourceid", "=", resourceid)
                            .and("mack", "=", "c")
                            .orderBy("topid",true)
                            .orderBy("orderid", false)//true 降序 false 升序排列
                            //分页加载
                            .limit(BaseConfig.LIST_COUNT)
                            .findAll();
                    //列表页获取阅读数据
                    if(list!=null&&list.size()>0){
                        for(InfoEntity entity:list){
                            //查询出是否有阅读的列表数据
                            InfoReadEntity isread = db.findById(InfoReadEntity.class, entity.getInfoId());
                            // An item counts as read exactly when a read mark with its info id
                            // exists.
                            if(isread!=null){
                                entity.setRead(true);
                            }else{
                                entity.setRead(false);
                            }
                            infoList.add(entity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even when a query or lookup threw, so the handler gets the items
                // gathered before the failure, possibly none.
                Message message = new Message();
                message.what = 123;//返回标识
                message.obj = infoList;
                //传入handler处理数据
                handler.sendMessage(message);
            }
        }.start();
    }
    /**
     * 多个父级栏目的数据
     * @param resourceidarray 逗号分隔的栏目id
     */
    public void getFatherInfo(String resourceidarray){
  // Splitting runs on the caller's thread, so a null argument throws before any thread starts. For
  // "a,b" the two resources are queried in that order and their items appended one after the
  // other, each capped at BaseConfig.COLUMNWITH_LIST_COUNT.
  final String[] resourceIds = resourceidarray.split(",");
        //存放父级栏目的列表数据
        List<InfoEntity> infoList = new ArrayList<InfoEntity>();
        new Thread(){
            @Override
            public void run() {
                try {
                    for (int i = 0;i<resourceIds.length;i++){
                        List<InfoEntity> list = new ArrayList<InfoEntity>();
                        //根据resourceid从数据库获取列表数据
                        list = db.selector(InfoEntity.class)
                                .where("resourceid", "=", resourceIds[i])
                                .and("mack", "=", "c")
                                .orderBy("topid",true)
                                .orderBy("orderid", false)//true 降序 false 升序排列
                                //分页加载
                                .limit(BaseConfig.COLUMNWITH_LIST_COUNT)
                                .findAll();
                        //列表每条列表获取阅读数据
                        if(list!=null&&list.size()>0){
                            for(InfoEntity entity:list){
                                //查询出是否有阅读的列表数据
                                InfoReadEntity isread = db.findById(InfoReadEntity.class, entity.getInfoId());
                                if(isread!=null){
                                    entity.setRead(true);
                                }else{
                                    entity.setRead(false);
                                }
                                infoList.add(entity);
                            }
                        }

                    }
                    // The message is sent inside the try, so if any query throws, the handler gets
                    // no message at all, unlike getInfoList.
                    Message message = new Message();
                    message.what = 123;
                    message.obj = infoList;
                    handler.sendMessage(message);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();
    }
    /**
     * 获得广告的数据
     * @param bannerid
     */
    public void getBannerInfoList(final String bannerid) {
        // Banners are cached items whose resourceid equals the banner id, read with the same
        // filter and sort, capped at BaseConfig.BANNER_LIST_COUNT; no read flags are set.
        new Thread(){
            @Override
            public void run() {

                List<InfoEntity> bannerList = new ArrayList<InfoEntity>();
                try {

                    List<InfoEntity> list = new ArrayList<InfoEntity>();

                    list = db.selector(InfoEntity.class)
                            .where("resourceid", "=", bannerid)
                            .and("mack", "=", "c")
                            .orderBy("topid",true)
                            .orderBy("orderid", false)//true 降序 false 升序排列
                            //分页加载
                            .limit(BaseConfig.BANNER_LIST_COUNT)
                            .findAll();
                    if(list!=null&&list.size()>0){
                        bannerList = list;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Banner results use what 456, so one handler can tell them from the 123 article
                // lists; the message is sent even when the query fails.
                Message message = new Message();
                message.what = 456;
                message.obj = bannerList;
                handler.sendMessage(message);

            }
        }.start();

    }

}
