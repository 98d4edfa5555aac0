// Stand-in for the Alibaba face-liveness SDK's CameraMgr (not served by any registry): the camera
// preview size of the running check. This build has no SDK camera screen that opens the camera,
// so the size stays 0 x 0.
package com.alibaba.security.biometrics.face.auth.camera;

public class CameraMgr {

    private static final CameraMgr INSTANCE = new CameraMgr();

    private int previewWidth;
    private int previewHeight;

    public static CameraMgr getInstance() {
        return INSTANCE;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }
}
