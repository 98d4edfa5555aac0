/*
 * Finds a view by id under a root view and returns it as the caller's type, or null after logging
 * if the lookup throws.
 */
package com.alibaba.security.biometrics.face.auth.util;

import android.view.View;

import com.alibaba.security.biometrics.util.LogUtil;

public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T> T findView(View rootView, int id, Class<T> viewClazz) {
        T result = null;
        try {
            // Type erasure leaves this cast unchecked, so a wrong view type fails at the caller's
            // assignment, outside this try.
            result = (T) rootView.findViewById(id);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return result;
    }
}
