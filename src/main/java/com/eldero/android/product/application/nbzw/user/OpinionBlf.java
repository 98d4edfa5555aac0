/*
 * Sends user feedback to the server and fetches the feedback list over xUtils HTTP, and reports
 * every outcome to the caller's Handler as a Message instead of a return value. Both requests
 * route replies into doOnSuccess, tagged with OPINION_UPLOAD or OPINION_LIST, and route transport
 * errors into onFail. doOnSuccess parses the upload reply itself and hands list replies to
 * parserList. The context is used only for Toasts.
 */
package com.eldero.android.product.application.nbzw.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OpinionBlf {
    /**
     * These values are both the request tags passed to doOnSuccess and the what codes the handler
     * receives; they are public and non-final, so reassigning one changes both at once.
     */
    public static int OPINION_UPLOAD=111;
    public static int OPINION_LIST=222;
    private Context context;
    private Handler handler;

    public OpinionBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Posts feedback as form fields; the reply reaches doOnSuccess as OPINION_UPLOAD, and a
     * transport error reaches onFail(2).
     */
    public void requestUploadfeed(String vc_feedback, String contact,String vc_userloginname) {
        String jsonUrl = BaseRequestUrl.getInstance().responseOpinion();
        RequestParams params = new RequestParams(jsonUrl);
        params.addBodyParameter("siteid", BaseConfig.SITEID);
        params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
        params.addBodyParameter("version", BaseConfig.VERSION);
        params.addBodyParameter("loginname", vc_userloginname);
        params.addBodyParameter("content", vc_feedback);
        params.addBodyParameter("contact", contact);
        // One Date feeds both uniquecode and tokenuuid, so the token is built from the same
        // millisecond value that is sent; for a time of 1000 the body carries uniquecode "1000"
        // and a tokenuuid that is the MD5 of "1000", the fixed string and BaseConfig.UUID joined
        // in that order.
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "YOUR_TOKEN_SALT"+ BaseConfig.UUID));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                doOnSuccess(s,OPINION_UPLOAD);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only errors with b false are forwarded; when b is true the handler receives
                // nothing.
                if (!b){
                    onFail(2);
                }
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
            }         });
    }

    /**
     * BaseRequestUrl builds the whole query from the session id, index and login name; errors go
     * to onFail(1), so the handler sees 444 here rather than REQUEST_FAIL.
     */
    public void requestList(String sessionId, int index,String vc_userloginname) {
        String jsonUrl = BaseRequestUrl.getInstance().responseOpinionlist(sessionId, index, vc_userloginname);
        RequestParams params = new RequestParams(jsonUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                doOnSuccess(s,OPINION_LIST);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                if (!b){
                    onFail(1);
                }
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
            }
        });    }
    /**
     * A requestCode that matches neither constant does nothing. For uploads, a non-empty errormsg
     * is toasted whether or not result is "true"; any result other than the exact string "true", a
     * missing result, or unparsable JSON all end in onFail(2).
     */
    public void doOnSuccess(String jsonBack,int requestCode) {
        if(requestCode==OPINION_UPLOAD){
            try {
                JSONObject jsonObject = new JSONObject(jsonBack);
                String errormsg="";
                Message message=new Message();
                if(!jsonObject.isNull("errormsg")){
                    errormsg=jsonObject.getString("errormsg");
                }
                if(!jsonObject.isNull("result")) {
                    String result = jsonObject.getString("result");
                    if ("true".equals(result)) {
                        if(!"".equals(errormsg)){
                            Toast.makeText(context, errormsg, Toast.LENGTH_SHORT).show();
                        }
                        message.what=OPINION_UPLOAD;
                        handler.sendMessage(message);
                    }else{
                        if(!"".equals(errormsg)){
                            Toast.makeText(context, errormsg, Toast.LENGTH_SHORT).show();
                        }
                        onFail(2);
                    }
                }else{
                    onFail(2);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                onFail(2);
            }
        }else if(requestCode==OPINION_LIST){
            ArrayList<OpinionEntity> opinionEntityArrayList=new ArrayList<>();
            opinionEntityArrayList=parserList(jsonBack);
            Message message=new Message();
            message.what=OPINION_LIST;
            message.obj=opinionEntityArrayList;
            handler.sendMessage(message);
        }

    }
    /**
     * Type 1, used by the list request, sends 444; any other value, including the 2 used by
     * uploads, sends BaseConfig.REQUEST_FAIL. No obj is attached in either case.
     */
    public void onFail(int type) {
        if (type==1){
            Message message=new Message();
            message.what=444;
            handler.sendMessage(message);
        }else{
            Message message=new Message();
            message.what=BaseConfig.REQUEST_FAIL;
            handler.sendMessage(message);
        }
    }

    /**
     * Builds one entity per infolist element and leaves a field null when its key is missing or
     * null; a missing infolist gives an empty list. Entries are added as they are parsed, so if
     * the second of three elements is not an object, the JSONException returns a list holding only
     * the first.
     */
    private ArrayList<OpinionEntity> parserList(String jsonBack) {
        ArrayList<OpinionEntity> opinionEntityArrayList=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonBack);
            if(!jsonObject.isNull("infolist")){
                JSONArray infos=jsonObject.getJSONArray("infolist");
                for(int i=0;i<infos.length();i++){
                    OpinionEntity opinionEntity = new OpinionEntity();
                    JSONObject jsonObject1=infos.getJSONObject(i);
                    if(!jsonObject1.isNull("iid")){
                        opinionEntity.setI_id(jsonObject1.getString("iid"));
                    }
                    if(!jsonObject1.isNull("siteid")){
                        opinionEntity.setI_siteid(jsonObject1.getString("siteid"));
                    }
                    if(!jsonObject1.isNull("content")){
                        opinionEntity.setVc_feedback(jsonObject1.getString("content"));
                    }
                    if(!jsonObject1.isNull("contact")){
                        opinionEntity.setC_contact(jsonObject1.getString("contact"));
                    }
                    if(!jsonObject1.isNull("createtime")){
                        opinionEntity.setVc_createtime(jsonObject1.getString("createtime"));
                    }
                    if(!jsonObject1.isNull("loginname")){
                        opinionEntity.setVc_userloginname(jsonObject1.getString("loginname"));
                    }
                    opinionEntityArrayList.add(opinionEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return opinionEntityArrayList;
    }
}
