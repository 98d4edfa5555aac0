package com.eldero.android.product.application.mvp;

/**
 * Callback of OpinionModel: a submission answers with the server's message text, a list request
 * with the ArrayList of OpinionEntity; a failure with the error text.
 */
class OpinionConstract {

    interface RequestCallback {

        /**
         * object is untyped; the caller casts according to which request it made.
         */
        void requestSuccessed(Object object);

        void requestFailed(String msg);
    }
}
