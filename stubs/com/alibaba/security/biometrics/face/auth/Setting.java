// Stand-in for the Alibaba face-liveness SDK's Setting (not served by any registry): the default
// thresholds of the liveness check. Times are in milliseconds, quality on the 0..100 scale the
// detectors report, brightness on the 0..255 scale of a grey level, blur on 0..1.
package com.alibaba.security.biometrics.face.auth;

public class Setting {

    public static final boolean DEBUG = false;

    /** Time allowed for the whole check and for one action. */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int DEFAULT_COMRESS_QUALITY = 80;
    public static final int DEFAULT_QUALITY_THRESHOLD = 30;
    public static final float DEFAULT_BRIGHTNESS_THRESHOLD = 40f;
    public static final float DEFAULT_GUASSIAN_BLUR_THRESHOLD = 0.7f;
    public static final float DEFAULT_MOTION_BLUR_THRESHOLD = 1.0f;
    /** Failed actions allowed before the check stops. */
    public static final int DEFAULT_MINES_THRESHOLD = 3;
    /** Restarts allowed. */
    public static final int DEFAULT_RETRY_TIMES_THRESHOLD = 3;
    /** A face wider than this share of the frame is too close, narrower than the next too far. */
    public static final float TOO_CLOSE_THRESHOLD = 0.7f;
    public static final float TOO_FAR_THRESHOLD = 0.2f;
    public static final float DEFAULT_ACTIVE_ACTION_THRESHOLD = 1.2f;
    public static final float DEFAULT_NOTACTIVE_ACTION_THRESHOLD = 1.4f;
    /** Smallest face width in pixels. */
    public static final int DEFAULT_MINFACE = 120;
    /** Frames without a face allowed before an action fails. */
    public static final int DEFAULT_NOTFACE_THRESHOLD = 10;
}
