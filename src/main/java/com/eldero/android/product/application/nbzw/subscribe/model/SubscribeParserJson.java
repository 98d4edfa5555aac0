/*
 * Turns server JSON responses about subscriptions into rows in an xUtils database and reports each
 * outcome to a caller's Handler as a Message whose what code names the result. The classification
 * and catalog parsers first ask FlagBlf whether the response's flag differs from the one stored
 * under id "1" with type "8" or "9". Only a non-empty, changed flag lets them wipe their table and
 * save the newly parsed rows; otherwise they send REQUEST_FAIL. The personal-list parser upserts
 * entries keyed by resource id, and the add parser returns result and message in a Bundle. Any
 * thrown exception ends in REQUEST_FAIL.
 */
package com.eldero.android.product.application.nbzw.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.nbzw.user.FlagBlf;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * Holds the Context and DbManager used by every parse call; the database handle is passed on to
 * each FlagBlf, so flag checks and row writes go through the same manager.
 */
public class SubscribeParserJson {
    private Context context;
    private DbManager db;
    public SubscribeParserJson(Context context,DbManager db){
        this.context=context;
        this.db=db;
    }

    /**
     * Parses the classification list. The messages carry no payload: on SUBCLASSIFY the receiver
     * must read the saved SubscribeClassifyEntity rows back from the database itself.
     */
    public void parserSubClassify(String json,Handler handler){
        FlagBlf flagsData = new FlagBlf(context,db);//首先判断flag，如果还是和在数据库中对应的flag一样，就不去查询数据库
        try{
            JSONObject jsonObject = new JSONObject(json);

            // A present, non-null modecode marks a server-side error, whatever else the body
            // holds; its message, if non-empty, is toasted before REQUEST_FAIL is sent.
            if(!jsonObject.isNull("modecode")){
                String msg=jsonObject.optString("message","");
                if(msg!=null&&!"".equals(msg)){
                    ToastUtils.showShort(msg);
                }
                Message message=new Message();
                message.what= BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }else{
                String newflag=jsonObject.optString("flag","");
                // isSame1 is not a pure check: when the flag is new or changed it already stores
                // the new value, so a second call with the same flag returns true and is skipped.
                if(!"".equals(newflag)&&!flagsData.isSame1("1","8",newflag)){//判断flag，如果已经下载过一次，并且保持一致，便不保存结果，直接弹出结果
                    // Clearing the whole table first makes it hold exactly the classes of this
                    // response; without it, entries dropped by the server would remain beside the
                    // new ones.
                    db.delete(SubscribeClassifyEntity.class);

                    ArrayList<SubscribeClassifyEntity> list = new ArrayList<SubscribeClassifyEntity>();
                    JSONArray jsonArray;
                    jsonArray = jsonObject.optJSONArray("classes");
                    for (int i = 0; i< jsonArray.length(); i++) {
                        // Each array element is re-parsed from its string form; absent fields fall
                        // back to an empty string, or to 0 for orderid.
                        JSONObject jsonObject2 = new JSONObject(jsonArray.get(i).toString());
                        SubscribeClassifyEntity entity=new SubscribeClassifyEntity();
                        entity.setClassid((jsonObject2.optString("classid","")));
                        entity.setClassname(jsonObject2.optString("classname",""));
                        entity.setOrderid(jsonObject2.optInt("orderid",0));
                        entity.setClassbgcolor(jsonObject2.optString("classbgcolor",""));
                        list.add(entity);
                    }
                    // Rows are saved in one call after the loop, so an exception while reading any
                    // element stops before anything is saved and lands in the catch.
                    db.save(list);
                    Message message=new Message();
                    message.what=SubscribeBlf.SUBCLASSIFY;//分类
                    handler.sendMessage(message);
                }else{
                    Message message=new Message();
                    message.what=BaseConfig.REQUEST_FAIL;
                    handler.sendMessage(message);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Message message=new Message();
            message.what=BaseConfig.REQUEST_FAIL;
            handler.sendMessage(message);
        }
    }

    /**
     * 更新订阅栏目列表信息
     */
    public void parserBookCates(String json,Handler handler){
        FlagBlf flagsData = new FlagBlf(context,db);//先申明保存flag的类，首先判断flag，如果还是和在数据库中对应的flag一样，就不去查询数据库

        try{
            JSONObject jsonObject = new JSONObject(json);

            if(!jsonObject.isNull("modecode")){
                String msg=jsonObject.optString("message","");
                if(msg!=null&&!"".equals(msg)){
                    ToastUtils.showShort(msg);
                }
                Message message=new Message();
                message.what=BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }else{
                String newflag=jsonObject.optString("flag","");
                // Same flow as parserSubClassify, but the catalog keeps its own flag slot under
                // type "9" and its rows come from the resource array.
                if(!"".equals(newflag)&&!flagsData.isSame1("1","9",newflag)){//判断flag，如果已经下载过一次，并且保持一致，便不保存结果，直接弹出结果
                    //判断为flag不一致时，首先从数据库中删除已有的表数据
                    db.delete(SubscribeEntity.class);
                    ArrayList<SubscribeEntity> list = new ArrayList<SubscribeEntity>();
                    JSONArray jsonArray;
                    jsonArray = jsonObject.optJSONArray("resource");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = new JSONObject(jsonArray.get(i).toString());
                        SubscribeEntity entity = new SubscribeEntity();
                        entity.setResourceId(jsonObject2.optString("resourceid",""));
                        entity.setResourceName(jsonObject2.optString("resourcename",""));
                        entity.setCommonType(jsonObject2.optString("commontype",""));
                        entity.setHudongType(jsonObject2.optString("hudongtype",""));
                        entity.setHudongUrl(jsonObject2.optString("hudongurl",""));
                        entity.setResourceType(jsonObject2.optString("resourcetype",""));
                        entity.setCateimgUrl(jsonObject2.optString("cateimgurl",""));
                        entity.setIslogin(jsonObject2.optString("islogin",""));
                        entity.setOrderid(jsonObject2.optInt("orderid",0));
                        entity.setWeibotype(jsonObject2.optString("weibotype",""));
                        entity.setParid(jsonObject2.optString("parid",""));
                        // The JSON classid value is stored through setChannelid, not under a field
                        // of the same name.
                        entity.setChannelid(jsonObject2.optString("classid",""));
                        entity.setBannerid(jsonObject2.optString("bannerid",""));
                        entity.setIssearch(jsonObject2.optInt("issearch",0));
                        list.add(entity);
                    }
                    db.save(list);
                    Message message=new Message();
                    message.what=SubscribeBlf.BOOKCATES;
                    handler.sendMessage(message);
                }else{
                    Message message=new Message();
                    message.what=BaseConfig.REQUEST_FAIL;
                    handler.sendMessage(message);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Message message=new Message();
            message.what=BaseConfig.REQUEST_FAIL;
            handler.sendMessage(message);
        }
    }
    
    /**
     * Merges the user's subscribed resources into SubscribeMyEntity rows. A success result sends
     * MYCATES_LIST even when the resource array is missing or empty, and rows for resources absent
     * from the response are not removed.
     */
    public void parserMycateslist(String json,String loginid,Handler handler){
        try {
            JSONObject jsonObject = new JSONObject(json);
            String result=jsonObject.optString("result","");
            // Only the exact string success counts; any other or missing result toasts the server
            // message, if any, and sends REQUEST_FAIL.
            if ("success".equals(result)) {
                JSONArray jsonArray = jsonObject.optJSONArray("resource");
                if(jsonArray!=null&&jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        SubscribeMyEntity mytmp=new SubscribeMyEntity();
                        String resourceid=jsonObject2.optString("resourceid","");
                        String oprtime=jsonObject2.optString("oprtime","");
                        // findById treats resourceid as the primary key, so each resource has at
                        // most one row here.
                        mytmp = db.findById(SubscribeMyEntity.class,resourceid);//查询此id的值
                        if (mytmp!=null) {//如果不为空就修改
                            mytmp.setOprtime(oprtime);
                            // Only the oprtime column is written back, leaving the row's other
                            // stored columns as they were.
                            db.update(mytmp, "oprtime");
                        }else{
                            SubscribeMyEntity entity=new SubscribeMyEntity();
                            entity.setResourceId(resourceid);
                            entity.setOprtime(oprtime);
                            db.save(entity);
                        }
                    }
                }
                Message message=new Message();
                message.what=SubscribeBlf.MYCATES_LIST;//请求成功
                handler.sendMessage(message);
            }else{
                String msg=jsonObject.optString("message","");
                if(msg!=null&&!"".equals(msg)){
                    ToastUtils.showShort(msg);
                }
                Message message=new Message();
                message.what=BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message=new Message();
            message.what=BaseConfig.REQUEST_FAIL;
            handler.sendMessage(message);
        }
    }

    
    /**
     * Reads result and message from an add response into a Bundle. For valid JSON both keys are
     * always present, missing ones as empty strings, so {"result":"success"} gives result success
     * and an empty message; unparseable input returns an empty Bundle.
     */
    public Bundle parserMyaddcates(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String result = jsonObject.optString("result", "");
            bundle.putString("result", result);
            String msg = jsonObject.optString("message", "");
            bundle.putString("message", msg);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bundle;
    }
}
