// Stand-in for the Alibaba face-liveness SDK's FaceFrame (not served by any registry): one camera
// frame as a detector saw it; detectors subclass it and fill detectInfo.
package com.alibaba.security.biometrics.liveness.face;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class FaceFrame {

    protected DetectInfo detectInfo;

    public DetectInfo getDetectInfo() {
        return detectInfo;
    }

    /** The frame as NV21 bytes. */
    public abstract byte[] getImageData();

    /** The face box normalised to 0..1 of the image size. */
    public abstract RectF getFacePos();

    /** The face box in pixels. */
    public abstract Rect getFaceSize();

    public abstract int facesDetected();

    public abstract float getFaceQuality();

    /** The face cut out of the frame as JPEG bytes. */
    public abstract byte[] getCroppedFaceImageData();

    public abstract byte[] getCroppedFaceImageData(int maxSize);

    public abstract byte[] getCroppedFaceImageData(Rect outRect);

    public abstract byte[] getCroppedFaceImageData(int maxSize, Rect outRect);

    public abstract int getImageWidth();

    public abstract int getImageHeight();
}
