/*
 * Gives the web page a small key-value store backed by PrefsUtil on the Cordova activity. execute
 * keeps the latest callback in a field and dispatches setItem, getItem or removeItem by action.
 * Only getItem sends a reply to the page.
 */
package com.eldero.android.product.base.jssdk.storage;

import com.eldero.android.platform.utils.PrefsUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

//本地存储
public class StoragePlugin extends CordovaPlugin {
    private CallbackContext callbackContext;

    @Override

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;

        if ("setItem".endsWith(action)) {
            // The value is stored as whatever type args.get(1) yields, but getItem casts what it
            // reads back to String.
            setItem(args.getString(0), args.get(1));
        } else if ("getItem".endsWith(action)) {
            getItem(args.getString(0));
        } else if ("removeItem".endsWith(action)) {
            removeItem(args.getString(0));
        }
        return true;
    }

    private void setItem(String key, Object value) {
        PrefsUtil.put(cordova.getActivity(), key, value);
    }
    private void getItem(String key) {
        // A key that is missing yields "", because that is the default passed in.
        String value = (String) PrefsUtil.get(cordova.getActivity(), key, "");
        callbackContext.success(value);
    }
    private void removeItem(String key) {
        PrefsUtil.remove(cordova.getActivity(), key);
    }
}
