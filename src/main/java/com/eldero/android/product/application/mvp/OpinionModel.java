/*
 * Posts user feedback to the server and fetches the feedback list using xUtils POST requests, and
 * reports each outcome through an OpinionConstract.RequestCallback. Both requests send the same
 * fixed site, client and version fields, the device UUID and the stored user's login name. Each
 * also sends a millisecond timestamp and an MD5 token made from that timestamp, a fixed string and
 * the UUID. A network error always reports the server_error string resource. A list reply always
 * reports success, even when the list it yields is empty.
 */
package com.eldero.android.product.application.mvp;

import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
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

class OpinionModel {

    //提交意见反馈
    void requestUploadfeed(String content, String contact,final OpinionConstract.RequestCallback callback) {
        String loginname = "";
        UserInfoEntity userInfoEntity = new UserModel().getUserInfo();
        // With no stored user, an empty login name is sent.
        if (userInfoEntity != null) loginname = userInfoEntity.getName();

        BaseRequestUrl requestUrl = BaseRequestUrl.getInstance();
        RequestParams params = new RequestParams(requestUrl.responseOpinion());
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", "5.3.0");
        params.addBodyParameter("loginname", loginname);
        params.addBodyParameter("content", content);
        params.addBodyParameter("contact", contact);
        //安全校验
        Date date = new Date();
        params.addBodyParameter("uniquecode",date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                try {
                    JSONObject jsonObject = new JSONObject(successJson);
                    // message defaults to "" when it is absent. result is required, and success
                    // needs the exact string "true". Any other value, such as "false", goes to
                    // requestFailed.
                    String message = jsonObject.optString("message","");
                    String result = jsonObject.getString("result");
                    if ("true".equals(result)){
                        callback.requestSuccessed(message);
                    }else {
                        callback.requestFailed(message);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or one without result, reaches neither callback,
                    // so the caller is never told the outcome.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed(UtilsInit.getContext().getString(R.string.server_error));
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }


    //获取意见列表
    void requestList(String sendtime, int type, final OpinionConstract.RequestCallback callback) {
        String loginname = "";
        UserInfoEntity userInfoEntity = new UserModel().getUserInfo();
        if (userInfoEntity != null){
            loginname = userInfoEntity.getName();
        }
        BaseRequestUrl requestUrl = BaseRequestUrl.getInstance();
        // sendtime, type and the login name go into the URL as well as the body.
        RequestParams params = new RequestParams(requestUrl.responseOpinionlist(sendtime,type,loginname));
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", "5.3.0");
        params.addBodyParameter("loginname", loginname);
        params.addBodyParameter("sendtime", sendtime);
        params.addBodyParameter("type", type + "");
        // The "page" field carries the list size BaseConfig.LIST_COUNT, not a page index.
        params.addBodyParameter("page", BaseConfig.LIST_COUNT + "");
        //安全校验
        Date date = new Date();
        params.addBodyParameter("uniquecode",date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                // Parse errors are not reported here. The callback gets whatever entries were read
                // before the error.
                ArrayList<OpinionEntity> list = parserList(successJson);
                callback.requestSuccessed(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed(UtilsInit.getContext().getString(R.string.server_error));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }

    private ArrayList<OpinionEntity> parserList(String jsonBack) {

        ArrayList<OpinionEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject1 = new JSONObject(jsonBack);
            JSONArray jsonArray = jsonObject1.optJSONArray("infolist");
            // A reply without an "infolist" array yields an empty list.
            if (jsonArray == null) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                OpinionEntity opinionEntity = new OpinionEntity();
                JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                // Each of the six fields is required. If one is missing, getString throws and the
                // loop stops. For example, if the third entry lacks "contact", the list returned
                // holds only the first two entries.
                opinionEntity.setIid(jsonObject2.getString("iid"));
                opinionEntity.setSiteid(jsonObject2.getString("siteid"));
                opinionEntity.setContent(jsonObject2.getString("content"));
                opinionEntity.setContact(jsonObject2.getString("contact"));
                opinionEntity.setCreatetime(jsonObject2.getString("createtime"));
                opinionEntity.setLoginname(jsonObject2.getString("loginname"));

                list.add(opinionEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
