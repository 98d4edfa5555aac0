/*
 * Lets the web page start photo capture and receive the captured images. onExecute reads the photo
 * types and gesture image URLs from the params JSON. It then launches RPTakePhotoActivity through
 * launchActivity with waitResult set, so the Activity's reply comes back through a local broadcast
 * to onResult. onResult stores each returned image in PhotoCache and reports its id and URL under
 * a callBackPhoto_<type> key. It reports errors when storing fails or when the image count differs
 * from the requested types.
 */
package com.alibaba.security.rp.jsbridge;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.rp.activity.RPTakePhotoActivity;
import com.alibaba.security.rp.utils.ImageItem;
import com.alibaba.security.rp.utils.PhotoCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别拍照
 */
public class TakePhotoApi extends BaseJsApi {

    private static final String ERROR_LOW_MEMORY = "LOW_MEMORY";
    /**
     * PhotoCache id that is treated as a failed store, like null.
     */
    private static final String INVALID_PHOTO_ID = "0";

    private String normalizeUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (url.startsWith("//")) {
                url = "http:" + url;
            } else {
                url = "http://" + url;
            }
        }
        return url;
    }

    @Override
    protected boolean onExecute(String params) {
        String[] urlArray = null;
        int[] typeArray = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            JSONArray typeArrayObj = jsonObject.getJSONArray("takePhotoType");
            JSONArray urlArrayObj = jsonObject.getJSONArray("gestureUrlArray");
            typeArray = new int[typeArrayObj.length()];
            for (int i = 0; i < typeArrayObj.length(); i++) {
                typeArray[i] = typeArrayObj.getInt(i);
                Log.i("typeArray", typeArray[i] + "");
            }
            urlArray = new String[urlArrayObj.length()];
            for (int i = 0; i < urlArrayObj.length(); i++) {
                urlArray[i] = urlArrayObj.getString(i);
                urlArray[i] = normalizeUrl(urlArray[i]);
            }
        } catch (JSONException e) {
            callback.error();
        }

        // 没有拍照类型时不做拍照操作
        if (typeArray == null || typeArray.length <= 0) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(context, RPTakePhotoActivity.class);
        intent.putExtra("urlArray", urlArray);
        intent.putExtra("typeArray", typeArray);
        // waitResult true registers the broadcast receiver, so onResult fires when the capture
        // Activity sends back an Intent with this handler's action.
        launchActivity(intent, true);
        return true;
    }

    @Override
    protected void onResult(Intent data) {
        // A ret extra of -1, or no ret extra at all, continues; any other value sends a bare
        // error.
        int ret = data.getIntExtra("ret", -1);
        if (ret != -1) {
            callback.error();
            return;
        }

        String msg = data.getStringExtra("errorMsg");
        ArrayList<ImageItem> imageList = data.getParcelableArrayListExtra("imageList");
        int[] typeArray = data.getIntArrayExtra("typeArray");
        WVResult result = new WVResult();
        if (typeArray != null) {
            if (imageList != null) {
                PhotoCache memory = PhotoCache.getInstance();
                for (int i = 0; i < imageList.size(); i++) {
                    ImageItem image = imageList.get(i);
                    // put stores the image and returns its id; null or "0" means the image was not
                    // kept, as the branch below handles.
                    String id = memory.put(image.getImage());
                    String url = image.getGestureUrl();
                    JSONObject photoInfo = new JSONObject();
                    try {
                        photoInfo.put("photoType", String.valueOf(image.getPhotoType()));
                        if (!TextUtils.isEmpty(url)) {
                            photoInfo.put("gestureUrl", url);
                        }
                        if (id == null || INVALID_PHOTO_ID.equals(id)) {
                            photoInfo.put("errorMsg", ERROR_LOW_MEMORY);
                            result.addData("callBackPhoto_" + image.getPhotoType(), photoInfo);
                            callback.error(result);
                            // The first failed store ends processing: the page gets an error
                            // carrying this photo's LOW_MEMORY entry plus any entries added before
                            // it.
                            return;
                        }else {
                            photoInfo.put("photoId", id);
                            photoInfo.put("urlPhoto", memory.getUrl(id));
                            result.addData("callBackPhoto_" + image.getPhotoType(), photoInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A count mismatch means capture did not match the request. For example, with types
            // [1,2] and one image, the intent's errorMsg is attached to the first non-negative
            // type, here 1, under callBackPhoto_1.
            if (imageList == null || typeArray.length != imageList.size()) {
                for (int i = 0; i < typeArray.length; i++) {
                    if (typeArray[i] > -1) {
                        Log.i("resultCode", i + "");
                        JSONObject photoInfo = new JSONObject();
                        try {
                            photoInfo.put("photoType", typeArray[i]);
                            photoInfo.put("errorMsg", msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.addData("callBackPhoto_" + typeArray[i], photoInfo);
                        // break limits this to a single error entry.
                        break;
                    }
                }
            }
            // The same size check decides between error and success, so success requires exactly
            // one image per requested type.
            if (imageList == null || typeArray.length != imageList.size()) {
                callback.error(result);
                Log.i("TakePhotoApi.wvResult", "" + result.toJsonString());
            } else {
                callback.success(result);
                Log.i("TakePhotoApi.wvResult", "" + result.toJsonString());
            }
        } else {
            // A reply lacking typeArray gets a bare error with no photo data.
            callback.error();
        }
    }

}
