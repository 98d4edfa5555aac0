// Stand-in for the Alibaba face-liveness SDK's FaceContext (not served by any registry): the one
// shared record of a liveness run (state, result, best frames and counters). reset() starts a new
// run; the try count and the camera state outlive it.
package com.alibaba.security.biometrics.face.auth;

import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;

public class FaceContext {

    private static final FaceContext INSTANCE = new FaceContext();

    private final FaceState faceState = new FaceState();
    private LivenessResult livenessResult = new LivenessResult();
    private FaceFrame bestFrame;
    private FaceFrame timeoutBestFrame;
    private ImageResult timeoutImageResult;
    private ActionResult currentActionResult;
    private int frameCount;
    private boolean everFaceDetected;
    private int ajustBlinkTimes;
    private int tdFailTimes;
    private int mineTimes;
    private int lastDetectFailedType;
    private int tryTimes;
    private boolean cameraOK;

    public static FaceContext i() {
        return INSTANCE;
    }

    public void reset() {
        livenessResult = new LivenessResult();
        bestFrame = null;
        timeoutBestFrame = null;
        timeoutImageResult = null;
        currentActionResult = null;
        frameCount = 0;
        everFaceDetected = false;
        ajustBlinkTimes = 0;
        tdFailTimes = 0;
        mineTimes = 0;
        lastDetectFailedType = 0;
    }

    public FaceState getFaceState() {
        return faceState;
    }

    public LivenessResult getLivenessResult() {
        return livenessResult;
    }

    public void setLivenessResult(LivenessResult livenessResult) {
        this.livenessResult = livenessResult;
    }

    public FaceFrame getBestFrame() {
        return bestFrame;
    }

    public void setBestFrame(FaceFrame bestFrame) {
        this.bestFrame = bestFrame;
    }

    public FaceFrame getTimeoutBestFrame() {
        return timeoutBestFrame;
    }

    public void setTimeoutBestFrame(FaceFrame timeoutBestFrame) {
        this.timeoutBestFrame = timeoutBestFrame;
    }

    public void setTimeoutImageResult(ImageResult timeoutImageResult) {
        this.timeoutImageResult = timeoutImageResult;
    }

    /**
     * Whether the head is turned little enough for a best frame. The detectors here give no head
     * angle, so no frame is turned away for it.
     */
    public boolean isAngelOK() {
        return true;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public boolean isEverFaceDetected() {
        return everFaceDetected;
    }

    public void setEverFaceDetected(boolean everFaceDetected) {
        this.everFaceDetected = everFaceDetected;
    }

    public int getAjustBlinkTimes() {
        return ajustBlinkTimes;
    }

    public void setAjustBlinkTimes(int ajustBlinkTimes) {
        this.ajustBlinkTimes = ajustBlinkTimes;
    }

    public int getTdFailTimes() {
        return tdFailTimes;
    }

    public void setTdFailTimes(int tdFailTimes) {
        this.tdFailTimes = tdFailTimes;
    }

    public ActionResult getCurrentActionResult() {
        return currentActionResult;
    }

    public void setCurrentActionResult(ActionResult currentActionResult) {
        this.currentActionResult = currentActionResult;
    }

    public int getCurrentActionStep() {
        return faceState.getCurrentActionStep();
    }

    public void increaseMineTimes() {
        mineTimes++;
    }

    public int getMineTimes() {
        return mineTimes;
    }

    public void setMineTimes(int mineTimes) {
        this.mineTimes = mineTimes;
    }

    public void setLastDetectFailedType(int lastDetectFailedType) {
        this.lastDetectFailedType = lastDetectFailedType;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public boolean isCameraOK() {
        return cameraOK;
    }

    public void setCameraOK(boolean cameraOK) {
        this.cameraOK = cameraOK;
    }
}
