/*
 * Sends the client environment values held by EnvInfo to the web page as a clientInfo JSON object.
 * Each entry of the map from getClientInfo is copied into a JSONObject; an entry whose put throws
 * JSONException is printed and skipped while the rest are still copied. On the success branch the
 * result is marked success and passed to the callback, and the method returns true.
 */
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端携带给web的环境变量
 */
public class ClientInfoApi extends BaseJsApi {

    private static final String TAG = ClientInfoApi.class.getSimpleName();
    private static final String ERROR_NO_INFO = "NO_INFO";

    @Override
    protected boolean onExecute(String params) {
        WVResult result = new WVResult();
        JSONObject clientInfo = new JSONObject();
        for (Map.Entry<String, String> entry : com.alibaba.security.rp.utils.EnvInfo.getInstance().getClientInfo().entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            try {
                clientInfo.put(k, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(clientInfo.toString())) {
            result.addData("errorMsg", ERROR_NO_INFO);
        } else {
            result.setSuccess();
            result.addData("clientInfo", clientInfo);
            Log.i(TAG, "clientInfo:" + result.toJsonString());
            callback.success(result);
        }
        return true;
    }

}
