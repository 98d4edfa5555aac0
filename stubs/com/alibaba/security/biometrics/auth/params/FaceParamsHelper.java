// Stand-in for the Alibaba face-liveness SDK's FaceParamsHelper (not served by any registry): the
// liveness parameters as a Bundle of K_/KEY_ settings plus the caller's ids.
package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.Setting;

public class FaceParamsHelper {

    private Bundle params;

    public FaceParamsHelper() {
        params = new Bundle();
    }

    /** Reads the parameters a request carries. */
    public static FaceParamsHelper explain(Bundle request) {
        FaceParamsHelper helper = new FaceParamsHelper();
        if (request != null) {
            helper.params = request;
        }
        return helper;
    }

    /** Fills in the default settings. */
    public void initDefault() {
        params.putInt("K_TIMEOUT", Setting.DEFAULT_TIMEOUT);
        params.putInt("KEY_ACTION_COUNT", 2);
        params.putInt("KEY_MIN_QUALITY", Setting.DEFAULT_QUALITY_THRESHOLD);
        params.putInt("KEY_MINE_THRESHHOLD", Setting.DEFAULT_MINES_THRESHOLD);
        params.putInt("K_RT_THRESHOLD", Setting.DEFAULT_RETRY_TIMES_THRESHOLD);
        params.putInt("KEY_COMPRESS_QUALITY", Setting.DEFAULT_COMRESS_QUALITY);
        params.putInt("K_NF_T", Setting.DEFAULT_NOTFACE_THRESHOLD);
        params.putFloat("K_GUASSIAN_BLUR", Setting.DEFAULT_GUASSIAN_BLUR_THRESHOLD);
        params.putFloat("K_MOTION_BLUR", Setting.DEFAULT_MOTION_BLUR_THRESHOLD);
        params.putFloat("KEY_ACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_ACTIVE_ACTION_THRESHOLD);
        params.putFloat("KEY_NOTACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_NOTACTIVE_ACTION_THRESHOLD);
    }

    public Bundle getParams() {
        return params;
    }

    /** Whether the caller uploads the images itself. */
    public boolean getUploadImages() {
        return params.getBoolean("KEY_UPLOAD_IMAGES", false);
    }

    public String getAppID() {
        return params.getString("K_APP_ID");
    }

    public String getDeviceID() {
        return params.getString("K_DEVICE_ID");
    }

    public String getSceneID() {
        return params.getString("K_SCENE_ID");
    }

    public String getUserID() {
        return params.getString("K_USER_ID");
    }
}
