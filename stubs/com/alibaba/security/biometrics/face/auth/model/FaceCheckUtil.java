// Stand-in for the Alibaba face-liveness SDK's FaceCheckUtil (not served by any registry): the
// region rule for a best frame: the face box lies wholly inside the middle of the frame (a tenth
// of the frame kept free at each edge).
package com.alibaba.security.biometrics.face.auth.model;

import android.graphics.RectF;

import com.alibaba.security.biometrics.liveness.face.FaceFrame;

public class FaceCheckUtil {

    private static final float MARGIN = 0.1f;

    public static boolean checkFaceRegion(FaceFrame frame) {
        if (frame == null || frame.getDetectInfo() == null) {
            return false;
        }
        RectF pos = frame.getDetectInfo().getPosition();
        return pos != null && pos.left >= MARGIN && pos.top >= MARGIN && pos.right <= 1 - MARGIN
                && pos.bottom <= 1 - MARGIN;
    }
}
