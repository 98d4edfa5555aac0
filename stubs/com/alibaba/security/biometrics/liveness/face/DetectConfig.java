// Stand-in for the Alibaba face-liveness SDK's DetectConfig (not served by any registry): the
// detector settings, read from the liveness parameters (the same keys FaceLivenessService reads)
// with the SDK's defaults from Setting.
package com.alibaba.security.biometrics.liveness.face;

import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.Setting;

public class DetectConfig {

    private final Bundle params;

    public DetectConfig(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    /** Smallest face width in pixels. */
    public float getMinFaceSize() {
        return params.getInt("K_MIN_FACE", Setting.DEFAULT_MINFACE);
    }

    /** Time allowed for one action, in milliseconds. */
    public float getTimeout() {
        return params.getInt("K_TIMEOUT", Setting.DEFAULT_TIMEOUT);
    }

    public float getActiveThreshold() {
        return params.getFloat("KEY_ACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_ACTIVE_ACTION_THRESHOLD);
    }

    public float getNotActiveThreshold() {
        return params.getFloat("KEY_NOTACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_NOTACTIVE_ACTION_THRESHOLD);
    }

    /** Frames without a face allowed before the action fails. */
    public int getNotFaceThreshold() {
        return params.getInt("K_NF_T", Setting.DEFAULT_NOTFACE_THRESHOLD);
    }

    public boolean isDebug() {
        return params.getBoolean("K_DEBUG", Setting.DEBUG);
    }

    /** Head pitch needed for a nod, as a fraction (0..1); 0 keeps the detector's own. */
    public float getPitchAngle() {
        return params.getFloat("K_PITCH_ANGLE", 0f);
    }

    /** Head yaw needed for a shake, as a fraction (0..1); 0 keeps the detector's own. */
    public float getYawAngle() {
        return params.getFloat("K_YAW_ANGLE", 0f);
    }

    public int getPhotoCompressQuality() {
        return params.getInt("KEY_COMPRESS_QUALITY", Setting.DEFAULT_COMRESS_QUALITY);
    }
}
