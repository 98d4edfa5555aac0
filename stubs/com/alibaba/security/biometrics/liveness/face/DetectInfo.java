// Stand-in for the Alibaba face-liveness SDK's DetectInfo (not served by any registry): what a
// detector measured on one frame (face box, normalised position, quality, brightness, blur, 3D
// check and mouth ratio).
package com.alibaba.security.biometrics.liveness.face;

import android.graphics.Rect;
import android.graphics.RectF;

public class DetectInfo {

    private Rect faceSize;
    private RectF position;
    private float faceQuality;
    private float brightness;
    private float gaussianBlur;
    private float motionBlur;
    private boolean pitch3d;
    private float mouthHWRatio;

    public Rect getFaceSize() {
        return faceSize;
    }

    public void setFaceSize(Rect faceSize) {
        this.faceSize = faceSize;
    }

    public RectF getPosition() {
        return position;
    }

    public void setPosition(RectF position) {
        this.position = position;
    }

    public float getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(float faceQuality) {
        this.faceQuality = faceQuality;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getGaussianBlur() {
        return gaussianBlur;
    }

    public void setGaussianBlur(float gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    public float getMotionBlur() {
        return motionBlur;
    }

    public void setMotionBlur(float motionBlur) {
        this.motionBlur = motionBlur;
    }

    public boolean isPitch3d() {
        return pitch3d;
    }

    public void setPitch3d(boolean pitch3d) {
        this.pitch3d = pitch3d;
    }

    public void setMouthHWRatio(float mouthHWRatio) {
        this.mouthHWRatio = mouthHWRatio;
    }
}
