package com.eldero.android.product.application.nbzw.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的界面：读取推荐的三方应用（消息 1120）和设置入口（消息 1122），结果以 List&lt;SettingEntity&gt;
 * 放在 msg.obj 里发给 handler。请求失败或数据不完整时不发消息。
 */
public class ProductMineBlf {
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
        String url = BaseRequestUrl.getInstance().getThreeApp();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray json = object.getJSONArray("my");
                    List<SettingEntity> list = new ArrayList<SettingEntity>();
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject obj = new JSONObject(json.getString(i));
                        SettingEntity settingEntity = new SettingEntity();
                        settingEntity.setImage(obj.getString("images"));
                        settingEntity.setName(obj.getString("name"));
                        list.add(settingEntity);
                    }
                    Message message = new Message();
                    message.what = 1120;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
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

    /**
     * 读取设置
     */
    public void reqestSettingsearch() {
        String url = BaseRequestUrl.getInstance().getHSettingsearch();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray json = object.getJSONArray("setting");
                    List<SettingEntity> list = new ArrayList<SettingEntity>();
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject obj = new JSONObject(json.getString(i));
                        SettingEntity settingEntity = new SettingEntity();
                        settingEntity.setImage(obj.getString("images"));
                        settingEntity.setName(obj.getString("name"));
                        settingEntity.setUrl(obj.getString("url"));
                        list.add(settingEntity);
                    }
                    Message message = new Message();
                    message.what = 1122;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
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
