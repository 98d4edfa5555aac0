// Stand-in for the Alibaba face-liveness SDK's CameraSurfaceView (not served by any registry):
// only its listener interface, through which the camera view hands over its surface events and
// preview frames, is used here.
package com.alibaba.security.biometrics.face.auth.widget;

import android.hardware.Camera;

public class CameraSurfaceView {

    public interface Listener {
        void surfaceCreated();

        void surfaceChanged();

        void surfaceDestroyed();

        void onStartPreviewed();

        void onPreviewFrame(byte[] yuv, Camera camera);

        void onSurfaceError(int error);
    }
}
