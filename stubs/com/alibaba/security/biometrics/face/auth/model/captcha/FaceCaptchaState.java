// Stand-in for the Alibaba face-liveness SDK's FaceCaptchaState (not served by any registry): the
// live state of a face captcha run.
package com.alibaba.security.biometrics.face.auth.model.captcha;

public class FaceCaptchaState {

    public static final int PHASE_INIT = 0;
    public static final int PHASE_FINISH = 5;

    private boolean running;
    private long beginTime;
    private int currentPhase;
    private boolean liveDetected;
    private boolean sensorDataOK;
    private boolean firstFaceDetected;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getCurrentPhase() {
        return currentPhase;
    }

    public void setCurrentPhase(int currentPhase) {
        this.currentPhase = currentPhase;
    }

    public boolean isLiveDetected() {
        return liveDetected;
    }

    public void setLiveDetected(boolean liveDetected) {
        this.liveDetected = liveDetected;
    }

    public boolean isSensorDataOK() {
        return sensorDataOK;
    }

    public void setSensorDataOK(boolean sensorDataOK) {
        this.sensorDataOK = sensorDataOK;
    }

    public boolean isFirstFaceDetected() {
        return firstFaceDetected;
    }

    public void setFirstFaceDetected(boolean firstFaceDetected) {
        this.firstFaceDetected = firstFaceDetected;
    }
}
