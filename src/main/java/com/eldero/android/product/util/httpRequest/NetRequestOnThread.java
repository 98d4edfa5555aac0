/*
 * Sends asynchronous GET, form POST and JSON POST requests through the loopj AsyncHttpClient and
 * turns each outcome into a call on a NetRequestListener. Every handler puts a single string under
 * Constant.JSON_BACK in a Bundle: the body text on success, or Constant.SERVER_ERROR or
 * Constant.BAD_NetWork on failure, and passes the caller's requestCode so one listener can tell
 * requests apart. The GET and JSON POST share the lazily created static client, which
 * cancleRequest cancels; the form POST goes through its own client.
 */
package com.eldero.android.product.util.httpRequest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.eldero.android.product.config.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

/**
 * @desc  AsyncHttp网络请求库,异步请求,不用手动开一个线程
 */

public class NetRequestOnThread {


    /**
     * Created on first use by a request method and then reused; until then it is null and
     * cancleRequest does nothing.
     */
    private static AsyncHttpClient client;


    /**
     *
     * @param requestUrl   请求地址
     * @param requestCode 请求接口的标记
     * @param netRequestListener 请求的接口
     */
    public static void  getRequestOnThread(String requestUrl, final int requestCode, final NetRequestListener netRequestListener) {
        if (client==null){
            client = new AsyncHttpClient();
        }
        // The call returns at once; the handler is built on the calling thread, and when that
        // thread has a Looper, such as the UI thread, loopj delivers the callbacks there.
        client.get(requestUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // A null or empty body, even with a 2xx status, is reported through onFail with
                // SERVER_ERROR, so onSuccess always receives non-empty text; the bytes are decoded
                // with the platform default charset.
                String jsonBack = bytes == null ? "" : new String(bytes);

                Bundle bundle = new Bundle();
                if (TextUtils.isEmpty(jsonBack)) {
                    bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                    netRequestListener.onFail(bundle, requestCode);
                } else {
                    bundle.putString(Constant.JSON_BACK, jsonBack);
                    netRequestListener.onSuccess(bundle, requestCode);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                Bundle bundle = new Bundle();
                // Status code, body and throwable are dropped; the listener only learns whether
                // NetworkUtils.isConnected() returned false at callback time (BAD_NetWork) or not
                // (SERVER_ERROR).
                if (!NetworkUtils.isConnected()) {
                    bundle.putString(Constant.JSON_BACK, Constant.BAD_NetWork);
                    netRequestListener.onFail(bundle, requestCode);
                }else{
                    bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                    netRequestListener.onFail(bundle, requestCode);
                }
            }


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });


    }


    /**
     *
     * @param requestUrl   请求地址
     * @param rawParams 请求参数
     * @param requestCode 请求接口的标记
     * @param netRequestListener 请求的接口
     */
    public static void postRequestOnThread(String requestUrl, Map<String, String> rawParams, final int requestCode,  final NetRequestListener netRequestListener) {

            if (client==null){
                client = new AsyncHttpClient();
            }
            // The map's entries become the form fields of the POST body.
            RequestParams params = new RequestParams(rawParams);
            // 此请求使用单独创建的客户端，cancleRequest 不会取消它
            new AsyncHttpClient().post(requestUrl, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                            String jsonBack = bytes == null ? "" : new String(bytes);

                            Bundle bundle = new Bundle();
                            if (TextUtils.isEmpty(jsonBack)) {
                                bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                                netRequestListener.onFail(bundle, requestCode);
                            } else {
                                bundle.putString(Constant.JSON_BACK, jsonBack);
                                netRequestListener.onSuccess(bundle, requestCode);
                            }
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                                              Throwable throwable) {

                            Bundle bundle = new Bundle();
                            if (!NetworkUtils.isConnected()) {
                                bundle.putString(Constant.JSON_BACK, Constant.BAD_NetWork);
                                netRequestListener.onFail(bundle, requestCode);
                            } else {
                                bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                                netRequestListener.onFail(bundle, requestCode);

                            }

                        }


                        // Start, cancel, finish and retry are only logged here and never reach the
                        // listener.
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("FLJ", "request onStart");
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            Log.i("FLJ", "request onCancel");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            Log.i("FLJ", "request onFinish");
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            super.onRetry(retryNo);
                            Log.i("FLJ", "request onRetry-->" + retryNo);
                        }
                    }

            );

    }


    /**
     * Passing true also interrupts requests already running, but only those on the shared client,
     * that is GET and JSON POST calls.
     */
    public static void cancleRequest() {
        if (client != null) {
            client.cancelAllRequests(true);
        }


    }

    /**
     * @param requestUrl   请求地址
     * @param jsonStr   jsonStr请求参数
     * @param requestCode 请求接口的标记
     * @param netRequestListener 请求的接口
     */
    public static void  postRequestOnThread(Context context, String requestUrl, String jsonStr, final int requestCode, final NetRequestListener netRequestListener)  {
        if (client==null){
            client = new AsyncHttpClient();
        }
        // UTF-8 is a charset every Java platform must support, so the catch is not reached in
        // practice; a null jsonStr throws NullPointerException to the caller before any request
        // starts.
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The body goes out as raw bytes with Content-Type application/json; the context ties the
        // request to the caller so loopj can cancel it per context, and cancleRequest cancels it
        // as well.
        client.post(context, requestUrl, entity, "application/json", new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                        // Same mapping as the other handlers: a body such as {"ok":1} goes to
                        // onSuccess, an empty body to onFail with SERVER_ERROR.
                        String jsonBack = bytes == null ? "" : new String(bytes);

                        Bundle bundle = new Bundle();
                        if (TextUtils.isEmpty(jsonBack)) {
                            bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                            netRequestListener.onFail(bundle, requestCode);
                        } else {
                            bundle.putString(Constant.JSON_BACK, jsonBack);
                            netRequestListener.onSuccess(bundle, requestCode);
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                                          Throwable throwable) {

                        Bundle bundle = new Bundle();
                        // Failure mapping matches the GET handler's.
                        if (!NetworkUtils.isConnected()) {
                            bundle.putString(Constant.JSON_BACK, Constant.BAD_NetWork);
                            netRequestListener.onFail(bundle, requestCode);
                        } else {
                            bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                            netRequestListener.onFail(bundle, requestCode);

                        }

                    }

                }

        );
    }


}
