/*
 * Sends feedback uploads and feedback-list queries through the xUtils HTTP client and reports each
 * outcome to the caller's Handler as a Message. Each request's callback sends a successful body to
 * doOnSuccess with a type tag (OPINION_UPLOAD or OPINION_LIST), and sends a failed request to
 * onFail with a flag saying which request failed. An upload counts as saved only when the
 * response's "result" field is "true". A list response is parsed into OpinionEntity objects and
 * handed over as the message's obj. The Context is used only to toast the server's errormsg.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.config.ApiUrls;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.entity.OpinionEntity;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈相关的blf
 */
public class OpinionBlf {
    private Context context;
    private Handler handler;
    /**
     * Serves as the type tag passed to doOnSuccess and as the what code of the message sent when
     * an upload is confirmed.
     */
    public static  int OPINION_UPLOAD = 111;//上传意见反馈
    /**
     * Type tag for list responses and the what code of the message that carries the parsed list.
     * doOnSuccess branches on it, so it must differ from OPINION_UPLOAD.
     */
    public static   int OPINION_LIST = 222;//意见反馈列表
    public OpinionBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 上传意见反馈
     */
    public void requestUploadfeed(String content,String contact,String userId){
        // Builds a form-encoded POST with the fixed site, client-type and version fields from
        // AppConstants, then the user's login name, the feedback text and the contact.
        String url = ApiUrls.getInstance().getOpinionUploadUrl();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("siteid",AppConstants.SITE_ID);
        params.addBodyParameter("clienttype",AppConstants.CLIENT_TYPE);
        params.addBodyParameter("version",AppConstants.APP_VERSION);
        params.addBodyParameter("loginname",userId);
        params.addBodyParameter("content",content);
        params.addBodyParameter("contact",contact);
        // One timestamp is taken so that uniquecode and the input to the tokenuuid hash use the
        // same millisecond value.
        Date date = new Date();
        params.addBodyParameter("uniquecode",date.getTime() + "");
        // tokenuuid is the MD5 of that timestamp followed by a fixed string and
        // AppConstants.TOKEN_SALT, so it changes with every request.
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "" + "YOUR_TOKEN_SECRET"+ AppConstants.TOKEN_SALT));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                doOnSuccess(result,OPINION_UPLOAD);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors thrown from inside the callback itself (isOnCallback true) are ignored.
                // Only request failures post a message, and flag 2 selects AppConstants.MSG_FAIL.
                if(!isOnCallback){
                    onFail(2);
                }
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
     * 意见反馈列表
     */
    public void requestList(String userid,int pageindex,String _id){
        // The list query is a GET whose parameters (user id, page index and id) are all placed in
        // the URL by ApiUrls.
        String url = ApiUrls.getInstance().getOpinionListUrl(userid,pageindex,_id);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                doOnSuccess(result,OPINION_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(!isOnCallback){
                    // Flag 1 makes onFail post what 444, which lets the caller tell a list failure
                    // from an upload failure.
                    onFail(1);
                }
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
     * Handles a response body according to its type tag. A type that matches neither constant is
     * ignored without sending any message.
     */
    public void doOnSuccess(String result,int type){
        if(type == OPINION_UPLOAD){
            try {
                JSONObject obj = new JSONObject(result);
                Message message=new Message();
                String errormsg = "";
                // errormsg stays empty when the field is absent or JSON null, and in that case no
                // toast is shown.
                if(!obj.isNull("errormsg")){
                    errormsg = obj.getString("errormsg");
                }
                // When "result" is missing, nothing is posted to the handler, so the caller gets
                // neither a success nor a failure message for that body.
                if(!obj.isNull("result")){
                    String is = obj.getString("result");
                    if("true".equals(is)){
                        //只有当result返回字段为true的时候，服务器端才算是真的保存上去了；否则保存失败
                        if(!"".equals(errormsg)){
                            Toast.makeText(context,errormsg,Toast.LENGTH_SHORT).show();
                        }
                        // The success message carries no obj; the caller only learns that the
                        // upload was stored.
                        message.what=OPINION_UPLOAD;
                        handler.sendMessage(message);
                    }else{
                        // Any result other than "true" only toasts the server's message. Nothing
                        // is posted, so the handler receives no failure code on this path.
                        if(!"".equals(errormsg)){
                            Toast.makeText(context,errormsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } catch (JSONException e) {
                // Malformed JSON is only logged, and no message is sent.
                e.printStackTrace();
            }
        }else if(type == OPINION_LIST){
            // parserList returns a list even when infolist is absent or the JSON is bad, so the
            // handler always receives a non-null, possibly empty list for this type.
            ArrayList<OpinionEntity> olist = new ArrayList<>();
            olist.addAll(parserList(result));
            Message message=new Message();
            message.what=OPINION_LIST;
            message.obj = olist;
            handler.sendMessage(message);
        }
    }

    /**
     * 请求失败得出错误提示
     */
    public void onFail(int isList){
        // requestList passes 1 and requestUploadfeed passes 2. Any value other than 1 falls
        // through to MSG_FAIL.
        if(isList == 1){
            Message message=new Message();
            message.what=444;
            handler.sendMessage(message);
        }else{
            Message message=new Message();
            message.what=AppConstants.MSG_FAIL;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析意见反馈列表
     */
    private ArrayList<OpinionEntity> parserList(String result) {
        ArrayList<OpinionEntity> olist = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            // An absent or null infolist gives an empty list.
            if(!obj.isNull("infolist")){
                JSONArray infolist = obj.getJSONArray("infolist");
                // Each array element becomes one OpinionEntity. A field that is missing or JSON
                // null in an element is left unset on that entity instead of failing the element.
                for (int i = 0; i < infolist.length(); i++) {
                    OpinionEntity opinionentity = new OpinionEntity();
                    JSONObject josn = infolist.getJSONObject(i);
                    if(!josn.isNull("iid")){
                        opinionentity.setI_id(josn.getString("iid"));
                    }
                    if(!josn.isNull("siteid")){
                        opinionentity.setI_siteid(josn.getString("siteid"));
                    }
                    if(!josn.isNull("content")){
                        opinionentity.setVc_feedback(josn.getString("content"));
                    }
                    if(!josn.isNull("contact")){
                        opinionentity.setC_contact(josn.getString("contact"));
                    }
                    if(!josn.isNull("createtime")){
                        opinionentity.setVc_createtime(josn.getString("createtime"));
                    }
                    if(!josn.isNull("loginname")){
                        opinionentity.setVc_userloginname(josn.getString("loginname"));
                    }
                    olist.add(opinionentity);
                }
            }
        } catch (JSONException e) {
            // A JSONException thrown partway through, for example by an element that is not an
            // object, ends the loop, but the entities added before it are still returned.
            e.printStackTrace();
        }
        return olist;
    }
}
