/*
 * A Cordova plugin that opens a URL in a new native web view activity when JavaScript calls it.
 * The activity is either a variant without a title bar or one with a title and a back option.
 * execute stores the callback context, reads four string arguments and passes them to toNewUrl,
 * which builds and starts the Intent.
 */
package com.eldero.android.product.base.intent;

import android.content.Intent;

import com.eldero.android.product.util.StringUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WebviewUrlPlugin extends CordovaPlugin {

    /**
     * Overwritten on each execute call; nothing here sends a result through it.
     */
    public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // Returning false tells Cordova the action was not handled.
        boolean b = false;
        if ("showOrHiddenNav".endsWith(action)) {
            //判断是否显示title的浏览器
            toNewUrl(args.getString(0), args.getString(1), args.getString(2), args.getString(3));
            b = true;
        }
        return b;
    }

    private void toNewUrl(String type, String url, String title, String isgoback) {
        // An empty url starts no activity, though execute still returns true.
        if (!StringUtil.isEmpty(url)) {
            CordovaInterface cordova = this.cordova;
            // Only type "1" selects NoTitleWebview, which gets just the URL; any other value,
            // including null, opens TitleWebview with the title and back flag as extras.
            if ("1".equals(type)) {
                Intent intent = new Intent(cordova.getActivity(), com.eldero.android.product.base.intent.NoTitleWebview.class);
                intent.putExtra("webviewurl", url);
                cordova.getActivity()
                        .startActivity(intent);
            } else {
                Intent intent = new Intent(cordova.getActivity(), com.eldero.android.product.base.intent.TitleWebview.class);
                intent.putExtra("webviewurl", url);
                intent.putExtra("cordovawebviewtitle", title);
                intent.putExtra("isgoback", isgoback);
                cordova.getActivity()
                        .startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
