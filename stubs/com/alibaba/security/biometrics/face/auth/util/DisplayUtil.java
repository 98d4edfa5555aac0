// Stand-in for the Alibaba face-liveness SDK's DisplayUtil (not served by any registry): the angle
// by which the front camera's frames must be turned to stand upright (0 without a front camera).
package com.alibaba.security.biometrics.face.auth.util;

import android.hardware.Camera;

public class DisplayUtil {

    public static int getRotationAngle() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return info.orientation;
            }
        }
        return 0;
    }
}
