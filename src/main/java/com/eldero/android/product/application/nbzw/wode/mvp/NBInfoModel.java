/*
 * Supplies the mine page with data through NBInfoConstract.RequestDataCallback. The two list
 * requests fetch JSON with xUtils, build SettingEntity lists and report through requestSuccessed
 * or requestFailed when the response arrives, while getUser reads synchronously from the local
 * database. Nothing is cached, so each call makes a fresh request. getTicketInfo reuses the same
 * callback type and signals success with an empty list, so callers tell outcomes apart by which
 * request they made, not by the list content.
 */
package com.eldero.android.product.application.nbzw.wode.mvp;

import android.text.TextUtils;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.util.AESUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的页面的数据：推荐应用和设置入口走网络，用户从本地数据库读。
 */
class NBInfoModel {

    /**
     * One DbManager for the app's database config, taken when the model is created and used by
     * getUser.
     */
    private DbManager mDbManager = x.getDb(MyApplication.daoConfig);

    //推荐的三方应用
    void reqestThreeApp(final NBInfoConstract.RequestDataCallback callback) {
        // Items in the "my" array carry only images and name, so url stays "" in these entries.
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getThreeApp());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // getJSONArray, getJSONObject and getString throw if a key is missing, so one
                    // bad item fails the whole list and the catch reports the exception message
                    // instead of a partial list.
                    JSONArray json = new JSONObject(result).getJSONArray("my");
                    List<SettingEntity> list = new ArrayList<>();
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject obj = json.getJSONObject(i);
                        SettingEntity settingEntity = new SettingEntity();
                        settingEntity.setImage(obj.getString("images"));
                        settingEntity.setName(obj.getString("name"));
                        list.add(settingEntity);
                    }
                    // An empty "my" array still reaches requestSuccessed, with an empty list.
                    callback.requestSuccessed(list);
                } catch (Exception e) {
                    callback.requestFailed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ex.getMessage() may be null, so the callback can receive a null reason.
                callback.requestFailed(ex.getMessage());
            }

            // Cancellation calls neither callback method, so a cancelled request gives the caller
            // no result at all.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //设置入口
    void reqestSettingsearch(final NBInfoConstract.RequestDataCallback callback) {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getHSettingsearch());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The same parsing as reqestThreeApp, but from the "setting" array, and each
                    // item must also carry "url" or the whole list fails.
                    JSONArray json = new JSONObject(result).getJSONArray("setting");
                    List<SettingEntity> list = new ArrayList<>();
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject obj = json.getJSONObject(i);
                        SettingEntity settingEntity = new SettingEntity();
                        settingEntity.setImage(obj.getString("images"));
                        settingEntity.setName(obj.getString("name"));
                        settingEntity.setUrl(obj.getString("url"));
                        list.add(settingEntity);
                    }
                    callback.requestSuccessed(list);
                } catch (Exception e) {
                    callback.requestFailed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //本地保存的登录用户，没有时为 null
    UserEntity getUser() {
        UserEntity userEntity = null;
        // findFirst gives the first stored row, or null on an empty table; any database exception
        // is printed and swallowed, so null can also mean the read failed.
        try {
            userEntity = mDbManager.selector(UserEntity.class).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userEntity;
    }

    //获取用户票据，用户名和密码加密后放进地址
    void getTicketInfo(String loginname, String password, final NBInfoConstract.RequestDataCallback callback) {
        // These stay empty if encryption or encoding throws, and the request is then still sent
        // with the empty values.
        String strName = "";
        String strPass = "";
        try {
            // Each value is AES-encrypted with BaseConfig.KEY and then URL-encoded so the
            // encrypted text can sit in the request address.
            strName = URLEncoder.encode(AESUtil.Encrypt(loginname, BaseConfig.KEY), "UTF-8");
            strPass = URLEncoder.encode(AESUtil.Encrypt(password, BaseConfig.KEY), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getTicketInfo(strName, strPass));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body counts as no ticket found, before any JSON parsing.
                if (TextUtils.isEmpty(result)) {
                    callback.requestFailed("未检索到该用户的票据信息");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // errmsg must equal the literal success text after trimming spaces; any other
                    // message, including the server's own wording, goes to requestFailed as is.
                    if ("成功".equals(jsonObject.getString("errmsg").trim())) {
                        // No list data comes with a ticket, so success is signalled with an empty
                        // list.
                        callback.requestSuccessed(new ArrayList<SettingEntity>());
                    } else {
                        callback.requestFailed(jsonObject.getString("errmsg"));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing errmsg key lands here and reports the same
                    // not-found message as an empty body.
                    callback.requestFailed("未检索到该用户的票据信息");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors use the same fixed message, so the caller cannot tell a failed
                // request from a missing ticket.
                callback.requestFailed("未检索到该用户的票据信息");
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
