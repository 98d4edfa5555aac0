/*
 * Runs the two comment requests through one CommentModel and turns each callback into a Message
 * for the page's Handler, so the page handles every result in one place by msg.what. The list
 * request passes the model's result object through unchanged. Submitting sends only a success flag
 * and also toasts the reason on failure.
 */
package com.eldero.android.product.base.comment.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.base.comment.mvp.CommentConstract;
import com.eldero.android.product.base.comment.mvp.CommentModel;
import com.eldero.android.product.config.BaseConfig;

/**
 * 评论列表页的请求：经 CommentModel 取评论、发评论，结果发给页面的 handler。
 * MSG_LIST 的 obj 为这一页的评论（ArrayList&lt;CommentEntity&gt;），MSG_SUBMIT 的 obj 为是否发表成功（Boolean），
 * 取列表失败发 BaseConfig.REQUEST_FAIL。
 */
public class CommentPresenter {

    /**
     * The page's handler switches on these two codes, so they must differ from
     * BaseConfig.REQUEST_FAIL.
     */
    public static int MSG_LIST = 0x0201;
    public static int MSG_SUBMIT = 0x0202;

    private Activity activity;
    private Handler handler;
    /**
     * One model serves both requests of this presenter.
     */
    private CommentModel commentModel = new CommentModel();

    public CommentPresenter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 取评论列表
     * @param titleid 信息id
     * @param resourceid 栏目id
     * @param commentid 上一条评论id，刷新时为"0"
     * @param ctype 评论类型
     * @param type 0为刷新，1为加载更多
     */
    public void requestCommentList(String titleid, String resourceid, String commentid, String ctype, int type) {
        commentModel.requestCommentList(titleid, resourceid, commentid, ctype, type, new CommentConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(Object object) {
                Message msg = new Message();
                msg.what = MSG_LIST;
                // The model's object is passed on as it is, so the handler casts it to the list
                // type.
                msg.obj = object;
                handler.sendMessage(msg);
            }

            @Override
            public void requestFailed(String message) {
                Message msg = new Message();
                // A list failure is posted under REQUEST_FAIL rather than MSG_LIST, so the handler
                // tells failure apart by what alone.
                msg.what = BaseConfig.REQUEST_FAIL;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 发表评论；失败时提示原因
     */
    public void submitComment(String titleid, String resourceid, String content, String address, String lgname, String ctype) {
        commentModel.requestComment(titleid, resourceid, content, address, lgname, ctype, new CommentConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(Object object) {
                Message msg = new Message();
                msg.what = MSG_SUBMIT;
                // The server's result object is dropped; the page learns only that the submission
                // succeeded.
                msg.obj = Boolean.TRUE;
                handler.sendMessage(msg);
            }

            @Override
            public void requestFailed(String message) {
                // The toast uses the activity as its context and is shown before the failure
                // message is posted.
                ToastUtils.getInstance().show(message, activity);
                Message msg = new Message();
                msg.what = MSG_SUBMIT;
                msg.obj = Boolean.FALSE;
                handler.sendMessage(msg);
            }
        });
    }
}
