/*
 * Turns the portal's channel text into an IndexFrameEntity whose list is never null, so callers
 * such as IndexFrameModel can call size() on it directly.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the channel answer into channels. Returns the channels parsed before a failure, so an
 * empty or broken answer gives an empty list.
 */
public class IndexFrameParserJson {

    public IndexFrameEntity parserChannels(String result) {
        IndexFrameEntity entity = new IndexFrameEntity();
        List<IndexFrameEntity.ChannelsBean> list = new ArrayList<>();
        // The list is attached before parsing starts, so an early return or a caught failure still
        // returns the entity with every bean already added to this same list.
        entity.setChannels(list);
        if (result == null || "".equals(result)) {
            return entity;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing "channels" key gives null here instead of throwing, which leaves the list
            // empty.
            JSONArray channels = json.optJSONArray("channels");
            if (channels != null) {
                for (int i = 0; i < channels.length(); i++) {
                    // An element that is not an object throws. The catch below keeps the beans
                    // added before it, so [{…},{…},5] gives two channels.
                    JSONObject object = channels.getJSONObject(i);
                    IndexFrameEntity.ChannelsBean bean = new IndexFrameEntity.ChannelsBean();
                    bean.setId(object.optString("id", ""));
                    bean.setName(object.optString("name", ""));
                    bean.setType(object.optString("type", ""));
                    bean.setChanneltype(object.optString("channeltype", ""));
                    bean.setColtype(object.optString("coltype", ""));
                    bean.setCommontype(object.optString("commontype", ""));
                    bean.setInventtype(object.optString("inventtype", ""));
                    // Defaults to "0" when missing, unlike the other fields, which default to "".
                    bean.setIssearch(object.optString("issearch", "0"));
                    bean.setBannerid(object.optString("bannerid", ""));
                    bean.setLightappurl(object.optString("lightappurl", ""));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
