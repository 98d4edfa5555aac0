/*
 * Fetches a count for one item over HTTP with xUtils and passes it to the caller's Handler as a
 * message. BaseRequestUrl builds the URL from the item id, column id and count type, and the
 * "count" field of the JSON reply is copied into a CommentCountResult. A message goes out after
 * every successful HTTP reply, even one whose body does not parse. Errors and cancellations send
 * nothing.
 */
package com.eldero.android.product.base.praise;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.BaseRequestUrl;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 数量接口：取一条信息的评论数，结果以 COMMENT_COUNT 发给 handler，obj 为 CommentCountResult。
 */
public class PariseService {

    /**
     * The what code that receivers compare msg.what against to recognise a count reply.
     */
    public static int COMMENT_COUNT = 666;

    private Handler handler;

    public PariseService(Activity activity, Handler handler) {
        this.handler = handler;
    }

    /**
     * 请求评论数
     * @param titleid 信息id
     * @param resourceid 栏目id
     * @param type 数量类型，1为评论数
     */
    public void requestCommentCount(String titleid, String resourceid, int type) {
        String url = BaseRequestUrl.getInstance().getNumUrl(titleid, resourceid, type);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CommentCountResult countResult = new CommentCountResult();
                // If the body is not JSON, the exception is printed and swallowed. countResult
                // keeps its empty count, so the handler still receives a message, with count "".
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    countResult.setCount(jsonObject.optString("count", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = COMMENT_COUNT;
                msg.obj = countResult;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 取不到评论数时不发消息，评论数不显示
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
