/*
 * Opens a QR scanning screen when the web page calls getQRCode, then returns the scanned text to
 * the page. execute keeps the callback in a field, and getQRCode starts QRCodeActivity for a
 * result with request code 1. onActivityResult later reads the "result" extra and passes it to
 * that stored callback.
 */
package com.eldero.android.product.base.jssdk.qrcode;

import android.content.Intent;

import com.eldero.android.product.application.nbzw.googleQRCode.QRCodeActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

//获取二维码
public class QRCodePlugin extends CordovaPlugin {
    public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // This matches when action is a trailing part of "getQRCode", such as the full name.
        // Whatever the action, true is returned.
        if ("getQRCode".endsWith(action)) {
            getQRCode();
        }
        return true;
    }

    public void getQRCode() {
        CordovaInterface cordova = this.cordova;
        Intent intent = new Intent(cordova.getActivity(), QRCodeActivity.class);
        cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. On cancel or any other result code, the callback is never
        // answered.
        if (resultCode == -1) {
            String result_qrcode = data.getStringExtra("result");
            callbackContext.success(result_qrcode);
        }
    }
}
