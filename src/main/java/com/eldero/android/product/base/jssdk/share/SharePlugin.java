/*
 * Shares a title, a link, some text and an image through the OnekeyShare panel when the page calls
 * onMenuShare. execute copies the four fields from the first argument object, using "" for any
 * missing key. onMenuShare then builds the share panel from those fields and shows it on the
 * Cordova activity.
 */
package com.eldero.android.product.base.jssdk.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//分享
public class SharePlugin extends CordovaPlugin {

    private String titleStr = "";
    private String shareUrlStr = "";
    private String contentStr = "";
    private String imageStr = "";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if ("onMenuShare".equals(action)) {
            JSONObject jsonObject = args.optJSONObject(0);
            titleStr = jsonObject.optString("titleStr", "");
            shareUrlStr = jsonObject.optString("shareUrlStr", "");
            contentStr = jsonObject.optString("contentStr", "");
            imageStr = jsonObject.optString("imageStr", "");
            onMenuShare();
        }

        // True is returned for every action, and no result is ever sent to the callback.
        return true;
    }

    private void onMenuShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(titleStr);
        //标题的链接
        oks.setTitleUrl(shareUrlStr);
        //分享内容
        oks.setText(contentStr + shareUrlStr);
        //分享的图片网络地址
        oks.setImageUrl(imageStr);
        //分享链接
        oks.setUrl(shareUrlStr);
        //是否没有分享成功的提示
        oks.setSilent(false);
        oks.show(cordova.getActivity());
    }


}
