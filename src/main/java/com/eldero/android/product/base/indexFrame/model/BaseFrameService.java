/*
 * Keeps the last channel answer as raw JSON text in a private preferences file, and both methods
 * share that one entry. loadLocalChannels parses whatever text is stored. requestChannels compares
 * the portal's text with the stored text character by character, so an answer that differs only in
 * spacing or key order still counts as changed. The caller shows the stored channels, then
 * requests, and on CHANNEL_UPDATED loads the stored channels again.
 */
package com.eldero.android.product.base.indexFrame.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The home bottom bar's channels for the older home screens, told to a Handler.
 * loadLocalChannels posts 123 with the stored channels (an empty list when none are stored).
 * requestChannels asks the portal (first.do); when the answer differs from the stored one it is
 * stored and CHANNEL_UPDATED is posted, so the caller loads the stored channels again. A failed
 * request posts AppConstants.LOAD_FAILED.
 */
public class BaseFrameService {

    /**
     * The caller's handler matches this code to reload the stored channels.
     */
    public static final int CHANNEL_UPDATED = 124;

    /**
     * The file name and key together name the store both methods use; renaming either leaves
     * earlier answers unread.
     */
    private static final String PREFS_NAME = "base_frame";
    private static final String CHANNELS_KEY = "channels";

    private Context context;
    private Handler handler;

    public BaseFrameService(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void loadLocalChannels() {
        Message msg = new Message();
        msg.what = 123;
        // The "" default covers a first run, which parserChannels turns into an empty list.
        msg.obj = parserChannels(prefs().getString(CHANNELS_KEY, ""));
        handler.sendMessage(msg);
    }

    public void requestChannels() {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getChannleUrl());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On a first run the stored text is "", so any answer is stored and reported. An
                // answer equal to the stored text posts nothing at all.
                if (!result.equals(prefs().getString(CHANNELS_KEY, ""))) {
                    // commit writes synchronously, so the new text is stored before the handler
                    // reacts to CHANNEL_UPDATED and calls loadLocalChannels.
                    prefs().edit().putString(CHANNELS_KEY, result).commit();
                    handler.sendEmptyMessage(CHANNEL_UPDATED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the code is posted; the error itself is not passed to the handler.
                handler.sendEmptyMessage(AppConstants.LOAD_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** {"channels":[{...}]}; a broken answer gives the channels read before the fault. */
    private List<ChannelEntity> parserChannels(String json) {
        List<ChannelEntity> list = new ArrayList<ChannelEntity>();
        if (json == null || "".equals(json)) {
            return list;
        }
        try {
            // getJSONArray throws when "channels" is missing, which the catch below turns into an
            // empty list.
            JSONArray channels = new JSONObject(json).getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject obj = channels.getJSONObject(i);
                ChannelEntity entity = new ChannelEntity();
                entity.setId(obj.optString("id", ""));
                entity.setName(obj.optString("name", ""));
                entity.setType(obj.optString("type", ""));
                entity.setChanneltype(obj.optString("channeltype", ""));
                entity.setColtype(obj.optString("coltype", ""));
                entity.setCommontype(obj.optString("commontype", ""));
                entity.setInventtype(obj.optString("inventtype", ""));
                // issearch defaults to "0" while the other fields default to "".
                entity.setIssearch(obj.optString("issearch", "0"));
                entity.setBannerid(obj.optString("bannerid", ""));
                entity.setLightappurl(obj.optString("lightappurl", ""));
                // imageurl goes into ChannelEntity's own field, which the base ChannelsBean does
                // not have.
                entity.setImageUrl(obj.optString("imageurl", ""));
                list.add(entity);
            }
        } catch (Exception e) {
            // The fault is only logged. Channels added before it stay, so if the third element is
            // not an object, the first two are returned.
            e.printStackTrace();
        }
        return list;
    }
}
