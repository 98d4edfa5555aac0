/*
 * Sets the navigation title of the hosting RPH5Activity from the navTitle field of the params
 * JSON. Unparsable params or a missing navTitle report an error and return false. A context that
 * is null or not an RPH5Activity reports an error but still returns true, and only a successful
 * title change calls success.
 */
package com.alibaba.security.rp.jsbridge;

import com.alibaba.security.rp.activity.RPH5Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改导航标题
 */
public class NavTitleApi extends BaseJsApi {

    @Override
    protected boolean onExecute(String params) {
        String navTitle = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            navTitle = jsonObject.getString("navTitle");
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error();
            return false;
        }
        if (context != null) {
            if (context instanceof RPH5Activity) {
                ((RPH5Activity) context).setNavTitle(navTitle);
                callback.success();
                return true;
            }
        }
        callback.error();
        return true;
    }

}
