/*
 * Forwards a TOP method call requested by the web page and returns its response. params must hold
 * methodName and a params object whose values are read as strings into a map; any parse failure
 * sends UNKNOWN_ERROR to the callback and returns false. The call runs synchronously through
 * TopHelper on a new background thread. Its result is posted as a message to a Handler created on
 * the calling thread, which invokes the callback there. An empty or null result becomes
 * UNKNOWN_ERROR; otherwise the raw response string is passed to success.
 */
package com.alibaba.security.rp.jsbridge;

import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.rp.utils.TopHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用top接口
 */
public class CallTopApi extends BaseJsApi {

    private final static String API_NAME = "CallTopApi";
    private static final String ERROR_UNKNOWN = "UNKNOWN_ERROR";
    /**
     * Message code that routes the worker thread's result to the handler below.
     */
    private static final int MSG_CALL_TOP_RESULT = 10;
    private static final String TAG = CallTopApi.class.getSimpleName();

    @Override
    protected boolean onExecute(String params) {
        final String methodName;
        final Handler handler;
        final HashMap<String, String> params2;
        HashMap<String, String> arrParams = new HashMap<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            WVResult result = new WVResult();
            result.addData("errorMsg", ERROR_UNKNOWN);
            Log.i(TAG, "call top api: parse params json error;apiName:" + API_NAME);
            callback.error(result);
            return false;
        }

        try {
            methodName = jsonObject.getString("methodName");
            Log.i("callTop", "method:" + methodName);
            JSONObject arrParamsObject = jsonObject.getJSONObject("params");
            Log.i("callTop", "arrParams:" + arrParamsObject);
            Iterator<String> nameItr = arrParamsObject.keys();
            while (nameItr.hasNext()) {
                Log.i("callTop", "nameItr:" + nameItr.hasNext());
                String key = nameItr.next();
                Log.i("callTop", "nameItr:" + key + "{" + arrParamsObject.getString(key) + "}");
                arrParams.put(key, arrParamsObject.getString(key));
            }
        } catch (JSONException e) {
            WVResult result = new WVResult();
            result.addData("errorMsg", ERROR_UNKNOWN);
            Log.i(TAG, "call top api: parse json error;apiName:" + API_NAME);
            callback.error(result);
            return false;
        }

        // The no-argument Handler binds to the Looper of the thread running onExecute, so
        // handleMessage and the callback run there rather than on the worker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                WVResult result = new WVResult();
                switch (msg.what) {
                    case MSG_CALL_TOP_RESULT:
                        String topResult = (String) msg.obj;
                        Log.d("sync_calltop_result.","" + topResult);
                        if (TextUtils.isEmpty(topResult)) {
                            result.addData("errorMsg", ERROR_UNKNOWN);
                            Log.i(TAG, "call top api: result is null;apiName:" + API_NAME);
                            callback.error(result);
                        } else {
                            result.setSuccess();
                            result.addData("response", topResult);
                            callback.success(topResult);
                        }
                        break;
                }
            }
        };

        // The worker gets its own shallow copy of the map; its String keys and values are
        // immutable, so no mutable state is shared across threads.
        params2 = (HashMap<String, String>) arrParams.clone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = TopHelper.callTopSync(methodName, params2);
                Log.i("callTop", "method:" + methodName + " result:" + result);
                Message msg = Message.obtain();
                msg.what = MSG_CALL_TOP_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
        // Returns true as soon as the worker starts; the page learns the outcome only through the
        // callback.
        return true;

    }

}
