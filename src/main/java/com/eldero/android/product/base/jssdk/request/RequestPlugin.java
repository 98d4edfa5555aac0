/*
 * Sends an HTTP request for the web page through Retrofit and passes the reply back. execute
 * copies the URL, the body JSON and the header JSON into fields. postRequest turns both JSON
 * strings into string maps, picks the form of RequestService.postRequest with or without headers,
 * and queues the call. The asynchronous callback hands the body to the page as a JSON array, a
 * JSON object or plain text.
 */
package com.eldero.android.product.base.jssdk.request;

import android.support.annotation.NonNull;

import com.eldero.android.product.base.jssdk.utils.RequestService;
import com.eldero.android.product.base.jssdk.utils.RetrofitWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//网络请求
public class RequestPlugin extends CordovaPlugin {

    private String url;
    private String data;
    private String header;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        boolean isvalid = true;
        if ("request".endsWith(action)) {
            // The arguments come in the order URL, body JSON, header JSON. A missing index makes
            // getString throw JSONException out of execute.
            url = args.getString(0).trim();
            data = args.getString(1).trim();
            header = args.getString(2).trim();
            postRequest(callbackContext);
        } else {
            isvalid = false;
        }
        return isvalid;
    }

    private void postRequest(final CallbackContext callbackContext) {

        Map<String, String> param = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        try {
            if (data != null && !"".equals(data)) {
                param = jsonObject2Map(new JSONObject(data));
            }
            // this.header is the raw string field; the plain name refers to the local map declared
            // above.
            if (this.header != null && !"".equals(this.header)) {
                header = jsonObject2Map(new JSONObject(this.header));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        RequestService service = RetrofitWrapper.intance.cerate(RequestService.class);
        Call<String> call = null;
        // An empty header map, including one left empty by a parse failure, selects the overload
        // without headers.
        if (header != null && header.size() > 0) {
            call = service.postRequest(header, url, param);
        } else {
            call = service.postRequest(url, param);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    if (result == null) {
                        // A null body and a transport failure both reach the page through success,
                        // so the page has to read the text to tell them apart.
                        callbackContext.success("获取数据失败");
                    } else if (result.trim().startsWith("[")) {
                        callbackContext.success(new JSONArray(result));
                    } else if (result.trim().startsWith("{")) {
                        callbackContext.success(new JSONObject(result));
                    } else {
                        callbackContext.success(result);
                    }
                } catch (Exception e) {
                    // A body that starts with a bracket but does not parse ends up here, and the
                    // callback is never answered.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callbackContext.success("获取数据失败" + t);
            }
        });

    }

    private Map<String, String> jsonObject2Map(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> jsonKeys = json.keys();
        while (jsonKeys.hasNext()) {
            try {
                String jsonKey = jsonKeys.next();
                // Values are flattened with String.valueOf, so {"p":2,"f":{"a":1}} gives "p"->"2"
                // and "f"->"{\"a\":1}".
                String jsonValue = String.valueOf(json.get(jsonKey));
                map.put(jsonKey, jsonValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
