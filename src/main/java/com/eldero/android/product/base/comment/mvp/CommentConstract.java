package com.eldero.android.product.base.comment.mvp;

/**
 * Callback of CommentModel: the list request answers with the ArrayList of comments, posting a
 * comment with the server's autoaudit value; a failure with the text to show.
 */
public class CommentConstract {

    public interface RequestDataCallback {

        void requestSuccessed(Object object);

        /**
         * msg is text for the user.
         */
        void requestFailed(String msg);
    }
}
