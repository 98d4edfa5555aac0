// Stand-in for the Alibaba face-liveness SDK's LivenessDetector (not served by any registry): the
// detector interface that the Dravelin detectors implement, its action and failure types, and the
// listener the detectors report to.
package com.alibaba.security.biometrics.liveness.face;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class LivenessDetector {

    /** The action the user is asked to do; the value is what results and records carry. */
    public enum DetectType {
        NONE(0), DONE(1), AIMLESS(2), BLINK(3), MOUTH(4), POS_PITCH(5), POS_YAW_LEFT(6), POS_YAW_RIGHT(7),
        POS_YAW(8), POS_PITCH_UP(9), POS_PITCH_DOWN(10), KEEP_STILL(11);

        private final int value;

        DetectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Why an action failed. */
    public enum DetectFailedType {
        TIMEOUT(1), NOTVIDEO(2), ACTIONBLEND(3), BAD3D(4), BADCOLOR(5);

        private final int value;

        DetectFailedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface DetectListener {
        /** Every frame the detector has processed. */
        void onFrameDetected(long time, FaceFrame frame);

        /** The current action was done; returns the action to detect next. */
        DetectType onDetectSuccess(FaceFrame frame, DetectType type);

        void onDetectFailed(DetectFailedType type);
    }

    protected final DetectConfig config;

    public LivenessDetector(DetectConfig config) {
        this.config = config;
    }

    public abstract String getVersion();

    public abstract String getLog();

    public abstract boolean init(Context context, HashMap<String, String> params);

    public abstract void release();

    public abstract void reset();

    public abstract void setDetectListener(DetectListener listener);

    public abstract void changeDetectType(DetectType type);

    public abstract DetectType getCurrentDetectType();

    public abstract boolean doDetect(byte[] yuvDataNV21, int width, int height, int rotation);

    public abstract boolean doDetect(byte[] yuvDataNV21, int width, int height, int rotation, Bundle bundle);

    /** The best frames of the action just done. */
    public abstract ArrayList<FaceFrame> getValidFrame();
}
