/*
 * Handles XG push callbacks and opens the article behind a tapped notification. Every path first
 * reads "issetting_pushopen" from the "config_info" preferences and acts only when it is true. A
 * click reads an "id" from the notification's custom JSON and asks ArticleInfoService for that
 * article. The reply arrives on the handler field, which opens the article through
 * ListIntentMethod using the stored mContext. mContext is written before the request starts, and
 * the handler reads it later, which ties the two steps together. Unregister results are forwarded
 * on RxBus.
 */
package com.eldero.android.product.application.control.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.rxutils.RxBus;
import com.eldero.android.product.base.info.model.ArticleInfoService;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.config.AppConstants;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送服务接收类
 *
 */

@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {
    private SharedPreferences sharedPreferences;// 存放配置信息的参数
    private Boolean ispushopen;
    /**
     * Overwritten by each MSG_ARTICLE_INFO reply before the article is opened.
     */
    InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
    private String titleid;
    Context mContext;

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        sharedPreferences = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        // Defaults to false, so clicks do nothing until the preference has been written as true.
        ispushopen = sharedPreferences.getBoolean("issetting_pushopen", false);
        if (ispushopen) {
            this.mContext = context;
            // Only action type 0 is handled; clicks with any other action type are ignored.
            if (message.getActionType() == 0) {
                String customContent = message.getCustomContent();
                try {
                    JSONObject jsonObject = new JSONObject(customContent);
                    // isNull is true both when "id" is absent and when it is JSON null, so neither
                    // case sends a request; malformed JSON falls into the catch.
                    if (jsonObject.isNull("id")) {
                        return;
                    }
                    titleid = jsonObject.getString("id");
                    // The service is given the handler below, and its reply is read there as
                    // MSG_ARTICLE_INFO.
                    ArticleInfoService articleInfoService = new ArticleInfoService(mContext, handler);
                    articleInfoService.requestArticleInfo(titleid, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        // Shown callbacks only store the context when push is enabled and do nothing else.
        sharedPreferences = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        ispushopen = sharedPreferences.getBoolean("issetting_pushopen", false);
        if (ispushopen) {
            this.mContext = context;
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the receiver;
     * messages with other what values are ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == ArticleInfoService.MSG_ARTICLE_INFO) {
                infoEntity = (InfoListEntity.InfoEntity) msg.obj;
                // Opened as "push", which adds NEW_TASK: the context is a receiver context, not an
                // activity.
                ListIntentMethod.intentActivity(mContext, infoEntity, "push");
            }
        }
    };

    @Override
    public void onUnregisterResult(Context arg0, int arg1) {
        // Posts on the "push" tag, turning the result code into a boolean: 0 gives true and any
        // other code, such as 1, gives false.
        RxBus.getInstace().post("push", arg1 == 0);
    }

    @Override
    public void onSetTagResult(Context arg0, int arg1, String arg2) {

    }

    @Override
    public void onDeleteTagResult(Context arg0, int arg1, String arg2) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage arg1) {
        sharedPreferences = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        // Like the shown callback, a text message only stores the context when push is enabled.
        ispushopen = sharedPreferences.getBoolean("issetting_pushopen", false);
        if (ispushopen) {
            this.mContext = context;
        }
    }


    @Override
    public void onRegisterResult(Context arg0, int arg1,
                                 XGPushRegisterResult arg2) {

    }

}
