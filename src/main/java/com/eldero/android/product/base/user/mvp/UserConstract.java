package com.eldero.android.product.base.user.mvp;

/**
 * Callback of UserModel: a login, registration, password change or code request answers with
 * null, a platform sign-in with the UserInfoEntity it read; a failure with the text to show.
 */
public class UserConstract {

    public interface RequestCallback {

        void requestSuccessed(Object object);

        /**
         * msg is shown to the user as it stands.
         */
        void requestFailed(String msg);
    }
}
