/*
 * Provides the subscription data layer, backed by an xUtils database and xUtils HTTP GET requests.
 * Local reads build three lists: the category list, the resources in one category (each marked
 * subscribed when its id has a row in my_subscribelist) and the user's own subscription list.
 * Network methods build URLs through BaseRequestUrl and pass response bodies to
 * SubscribeParserJson together with the handler given at construction. Results and failures reach
 * the caller only as messages on that handler. requestMyaddcates also writes or deletes the local
 * subscription row and updates the row views it was given.
 */
package com.eldero.android.product.application.nbzw.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.application.nbzw.user.FlagBlf;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubscribeBlf {
    /**
     * These are the request and message codes: the first three select the parser in
     * xRequestOnThread, and MY_ADDORCANCLE_CATES is the what of the message sent after a
     * successful add or cancel.
     */
    public static int SUBCLASSIFY = 111;
    public static int BOOKCATES = 222;
    public static int MYCATES_LIST = 333;
    public static int MY_ADDORCANCLE_CATES = 444;
    private Context context;
    /**
     * Receives every result and failure message from this class and from the parsers it calls.
     */
    private Handler handler;

    private DbManager.DaoConfig dbconfig;
    private DbManager db;

    public SubscribeBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        dbconfig = new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6).setAllowTransaction(true);
        // Each instance gets its own DbManager handle from x.getDb using this config.
        db = x.getDb(dbconfig);
    }

    /**
     * 获取关注分类数据
     */
    public List<SubscribeClassifyEntity> getSubClassify() {

        // Never null: the result stays empty when the table has no rows or the query throws. Rows
        // come sorted by orderid ascending.
        List<SubscribeClassifyEntity> classifyList = new ArrayList<>();
        try {
            List<SubscribeClassifyEntity> list = db.selector(SubscribeClassifyEntity.class).orderBy("orderid").findAll();
            if (list != null && list.size() > 0) {
                classifyList = list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return classifyList;
    }

    /**
     * 获取资讯资源列表
     */
    public List<SubscribeEntity> getSubInfo(String classid) {
        List<SubscribeEntity> subscribeList = new ArrayList<>();

        try {
            // Filters on the classid column, which SubscribeEntity maps to its channelid field.
            List<SubscribeEntity> list = db.selector(SubscribeEntity.class)
                    .where("classid", "=", classid)
                    .orderBy("orderid")
                    .findAll();

            if (list != null && list.size() > 0) {

                for (SubscribeEntity entity : list) {
                    // Each resource is marked by a primary-key lookup in my_subscribelist, so a
                    // category of 20 resources costs 1 + 20 queries.
                    entity.setSubscribed(isExist(entity.getResourceId()));
                    subscribeList.add(entity);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return subscribeList;
    }

    /**
     * Looks up my_subscribelist by primary key; both a missing row and a DbException give false.
     */
    public boolean isExist(String resourceid) {
        boolean isExist = false;
        try {
            SubscribeMyEntity entity = db.findById(SubscribeMyEntity.class, resourceid);

            if (entity != null) {
                isExist = true;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    public void updateTopid(String resourceid, int topid) {
        SubscribeMyEntity entity = new SubscribeMyEntity();
        entity.setResourceId(resourceid);
        entity.setTopid(topid);

        try {
            db.selector(SubscribeMyEntity.class)
                    .select("MAX(topid)")
                    .findFirst();
            // Only the topid column is written, on the row matched by the primary key resourceid;
            // oprtime keeps its stored value.
            db.update(entity, "topid");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最大置顶id
     */
    public int getMaxTopid() {
        // Returns 0 when findFirst gives no row or the query throws.
        int topid = 0;
        try {
            DbModel dbModel = db.selector(SubscribeMyEntity.class)
                    .select("MAX(topid) as topid")
                    .findFirst();

            if (dbModel != null) {
                topid = dbModel.getInt("topid");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return topid;
    }

    /**
     * Clears every row of my_subscribelist, leaving the resource and category tables as they are;
     * errors are only printed.
     */
    public void deleteAll() {
        try {
            db.delete(SubscribeMyEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询本地数据库我的关注列表
     */
    public ArrayList<SubscribeEntity> getMycateslist() {

        ArrayList<SubscribeEntity> subscribeList = new ArrayList<>();
        try {
            // Sorts by topid descending, then by oprtime ascending. Because oprtime is stored as a
            // string, it compares as text. For example, a row with topid 3 comes before one with
            // topid 0 whatever their times.
            List<SubscribeMyEntity> list = db.selector(SubscribeMyEntity.class)
                    .orderBy("topid", true)
                    .orderBy("oprtime", false)
                    .findAll();

            if (list != null && list.size() > 0) {
                for (SubscribeMyEntity entity : list) {
                    // Joins each subscription to its resource row by id. Subscriptions whose
                    // resource is not in subscribeinfo are dropped, and the pin order is copied
                    // onto each returned entity.
                    SubscribeEntity subscribeEntity = db.findById(SubscribeEntity.class, entity.getResourceId());
                    if (subscribeEntity != null) {
                        subscribeEntity.setTopid(entity.getTopid());
                        subscribeList.add(subscribeEntity);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return subscribeList;
    }

    /*********************************************************
     * 请求使用Xutils3方式  start
     ********************************************************/

    /**
     * 获取关注分类列表
     */
    public void requestSubClassify() {
        // The flag read through FlagBlf is passed into the request URL.
        String flag = new FlagBlf(context, db).queryFlag("1", "8");
        String requestUrl = BaseRequestUrl.getInstance().getSubClassify(flag);

        xRequestOnThread(requestUrl, SUBCLASSIFY);
    }

    /**
     * 获取关注列表
     */
    public void requestBookcates() {
        String flag = new FlagBlf(context, db).queryFlag("1", "9");
        String requestUrl = BaseRequestUrl.getInstance().getBookcates(flag);

        xRequestOnThread(requestUrl, BOOKCATES);
    }

    /**
     * Holds the login id from the latest requestMyCateslist call. The response callback reads it
     * when the reply arrives, so a second call made before that reply replaces it.
     */
    private String mLoginid = "";

    /**
     * 获取我的关注列表
     */
    public void requestMyCateslist(String loginid) {
        mLoginid = loginid;
        String requestUrl = BaseRequestUrl.getInstance().getMyCateslist(loginid);

        xRequestOnThread(requestUrl, MYCATES_LIST);
    }

    /**
     * 添加、删除关注
     */
    public void requestMyaddcates(final String resourceid, String loginid, final int type, final int position, final ImageView imageview, final ProgressBar progressbar) {
        // Type 1 adds and type 2 cancels. position is only echoed back in arg2, and the two views
        // are the tapped row's button and spinner, which the callback restores.
        String requestUrl = BaseRequestUrl.getInstance().getMyaddcates(resourceid, loginid, type);

        RequestParams params = new RequestParams(requestUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                SubscribeParserJson subscribeParserJson = new SubscribeParserJson(context, db);
                // The spinner is hidden and the button shown again on every success reply, before
                // the result is checked. A rejected request therefore still returns the row to its
                // idle look.
                progressbar.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle = subscribeParserJson.parserMyaddcates(successJson);
                // The change counts as accepted only when the parsed Bundle's result string equals
                // "success". Otherwise its message string is toasted if it is non-empty.
                String result = bundle.getString("result");

                if (imageview != null) {
                    imageview.setVisibility(View.VISIBLE);
                }
                progressbar.setVisibility(View.GONE);
                if ("success".equals(result)) {

                    if (type == 1) {
                        // Type 1 stores a my_subscribelist row stamped with the current time in
                        // milliseconds. Its topid stays at the int default 0, which places it
                        // after rows with a larger topid in getMycateslist.
                        long oprtime = System.currentTimeMillis();
                        SubscribeMyEntity entity = new SubscribeMyEntity();
                        entity.setResourceId(resourceid);
                        entity.setOprtime(String.valueOf(oprtime));
                        try {
                            db.save(entity);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (imageview != null) {
                            imageview.setBackgroundResource(R.drawable.subscribe_cancel);
                        }
                        ToastUtils.showShort(context.getString(R.string.subscribe_success));
                    } else if (type == 2) {
                        try {
                            // Type 2 deletes the row by id. A DbException is only printed, and the
                            // button and toast still change.
                            db.deleteById(SubscribeMyEntity.class, resourceid);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (imageview != null) {
                            imageview.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
                        }
                        ToastUtils.showShort(context.getString(R.string.subscribe_cancle));
                    }
                    // This flag is set on every accepted add or cancel. The message that follows
                    // carries type in arg1 and position in arg2 for the adapter's handler.
                    SubscribeMyListActivity.isNeedRefresh = true;
                    Message message = new Message();
                    message.what = MY_ADDORCANCLE_CATES;
                    message.arg1 = type;
                    message.arg2 = position;
                    handler.sendMessage(message);
                } else {
                    String message = bundle.getString("message");
                    if (message != null && !"".equals(message)) {
                        ToastUtils.showShort(message);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (imageview != null) {
                    imageview.setVisibility(View.VISIBLE);
                }
                progressbar.setVisibility(View.GONE);
                // A network failure restores the row's views but sends only REQUEST_FAIL, with no
                // type or position, and the local table is left as it was.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shared GET path for the three list requests. On success, the parser matching requestCode
     * gets the body and the handler; any other code, including MY_ADDORCANCLE_CATES, does nothing
     * with the body.
     */
    public void xRequestOnThread(String url, final int requestCode) {

        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                SubscribeParserJson subscribeParserJson = new SubscribeParserJson(context, db);
                if (requestCode == SUBCLASSIFY) {
                    subscribeParserJson.parserSubClassify(successJson, handler);
                } else if (requestCode == BOOKCATES) {
                    subscribeParserJson.parserBookCates(successJson, handler);
                } else if (requestCode == MYCATES_LIST) {
                    subscribeParserJson.parserMycateslist(successJson, mLoginid, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure, whatever the requestCode, becomes a bare REQUEST_FAIL message.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
