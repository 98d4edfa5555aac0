/*
 * Fetches two lists for the user's own page, recommended third-party apps and settings entries,
 * with xUtils GET requests. Each JSON array is parsed into SettingEntity objects and the list is
 * posted to the Handler. App entries arrive with what 1120 and carry an image and a name; settings
 * arrive with what 1122 and also carry a URL. Errors, cancellations and parse failures send
 * nothing, so the handler only ever hears of success.
 */
package com.eldero.android.product.application.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的界面
 */
public class ProductMineBlf {
    public static  int INFO_LIST = 111;
    private Activity activity;
    private Handler handler;
    public ProductMineBlf(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }



    /**
     * 读取推荐的三方应用
     */
    public void reqestThreeApp() {
        // The app list is read from the "my" array of the response; a missing array throws and
        // nothing is posted.
        String url = BaseRequestUrl.getInstance().getThreeApp();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            // A Message is created for each callback object, that is, for each request, and
            // onSuccess sends it at most once.
            Message message=new Message();
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray json = object.getJSONArray("my");
                    List<SettingEntity> list=new ArrayList<SettingEntity>();
                    for(int i=0;i<json.length();i++){
                        // Each array element is read as a string and parsed again into an object.
                        // An element without images or name throws, which discards the whole list
                        // and sends nothing.
                        JSONObject obj=new JSONObject(json.getString(i));
                        SettingEntity settingEntity=new SettingEntity();
                        settingEntity.setImage(obj.getString("images"));
                        settingEntity.setName(obj.getString("name"));
                        list.add(settingEntity);
                    }
                    message.what=1120;
                    message.obj=list;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }

            // Failures are silent, and no message reaches the handler for them.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * 读取设置
     */
    public void reqestSettingsearch() {
        // Same flow as reqestThreeApp, but against the settings endpoint.
        String url = BaseRequestUrl.getInstance().getHSettingsearch();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            Message message=new Message();
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Settings come from the "setting" array. Unlike the app list, each entry must
                    // also have a url, or the whole parse fails.
                    JSONArray json = object.getJSONArray("setting");
                    List<SettingEntity> list=new ArrayList<SettingEntity>();
                    for(int i=0;i<json.length();i++){
                        JSONObject obj=new JSONObject(json.getString(i));
                        SettingEntity settingEntity=new SettingEntity();
                        settingEntity.setImage(obj.getString("images"));
                        settingEntity.setName(obj.getString("name"));
                        settingEntity.setUrl(obj.getString("url"));
                        list.add(settingEntity);
                    }
                    // 1122 separates settings from the 1120 app list when both are posted to the
                    // same handler.
                    message.what=1122;
                    message.obj=list;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
