/*
 * Sends comment requests over the xUtils HTTP client and reports results through a
 * CommentConstract.RequestDataCallback: one method fetches a comment list by GET, the other posts
 * a new comment by POST. Both calls are asynchronous and end in either requestSuccessed or
 * requestFailed, except a cancelled request, whose handlers are empty, so the callback hears
 * nothing.
 */
package com.eldero.android.product.base.comment.mvp;

import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentModel {
    /**
     * The URL, query values included, is built by BaseRequestUrl; the response body is parsed
     * straight into a CommentEntity and only its info list goes to the callback.
     */
    public void requestCommentList(String titleid,String resourceid,String commentid,String ctype,int type,final CommentConstract.RequestDataCallback callback) {
        String strUrl = BaseRequestUrl.getInstance().getCommentListUrl(titleid,resourceid,commentid,ctype,type);
        final RequestParams params = new RequestParams(strUrl);
        x.http().get(params, new Callback.CommonCallback<CommentEntity>() {
            @Override
            public void onSuccess(CommentEntity result) {
                callback.requestSuccessed(result.getInfolist());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any network or parse error is reported with the localized data_error string
                // instead of the exception text.
                callback.requestFailed(UtilsInit.getContext().getResources().getString(R.string.data_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void requestComment(String titleid, String resourceid, String content,
                               String address, String lgname, String ctype, final CommentConstract.RequestDataCallback callback) {
        String strUrl = BaseRequestUrl.getInstance().getCommentUrl();
        final RequestParams params = new RequestParams(strUrl);
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", "5.3.0");
        params.addBodyParameter("titleid", titleid);
        params.addBodyParameter("resourceid", resourceid);
        params.addBodyParameter("context", content);
        params.addBodyParameter("address", address);
        params.addBodyParameter("lgname", lgname);
        params.addBodyParameter("ctype", ctype);
        // One Date feeds both uniquecode and tokenuuid, so the token is the MD5 of exactly the
        // timestamp sent alongside it, joined with a fixed string and the device UUID.
        Date d = new Date();
        params.addBodyParameter("uniquecode", ""+d.getTime());
        params.addBodyParameter("tokenuuid",MD5.md5(d.getTime()+"TOKEN_SALT_PLACEHOLDER"+BaseConfig.UUID));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // Success needs the result field to be the text "true"; the autoaudit value,
                    // or an empty string if it is absent, is then handed to the callback.
                    if("true".equals(jsonObject.optString("result",""))) {
                        callback.requestSuccessed(jsonObject.optString("autoaudit", ""));
                    } else {
                        // A missing or empty message falls back to the fixed failure text, so the
                        // caller gets something to show.
                        String message = jsonObject.optString("message", "");
                        if(message == null || "".equals(message)) {
                            callback.requestFailed("评论失败");
                        } else {
                            callback.requestFailed(message);
                        }
                    }
                } catch (Exception e) {
                    // A malformed response body is logged and reported to the callback as a
                    // failure.
                    e.printStackTrace();
                    callback.requestFailed("评论失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every transport error maps to the same fixed failure text.
                callback.requestFailed("评论失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
