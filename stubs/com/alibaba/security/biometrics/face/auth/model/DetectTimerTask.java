// Stand-in for the Alibaba face-liveness SDK's DetectTimerTask (not served by any registry): the
// time limit of a liveness run. start() begins the count; once a second the listener gets the
// seconds left (on the timer's thread); isTimeOut() tells when the limit has passed.
package com.alibaba.security.biometrics.face.auth.model;

import java.util.Timer;
import java.util.TimerTask;

public class DetectTimerTask {

    public interface TimerListener {
        void countdown(int lefttime);
    }

    private final int timeoutMillis;
    private TimerListener listener;
    private Timer timer;
    private long startTime;

    public DetectTimerTask(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setTimerTaskListener(TimerListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        stop();
        startTime = System.currentTimeMillis();
        timer = new Timer("DetectTimerTask", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int left = getLeftTime();
                if (listener != null) {
                    listener.countdown(left);
                }
                if (left <= 0) {
                    cancel();
                }
            }
        }, 0, 1000);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void reset() {
        stop();
        startTime = 0;
    }

    public synchronized boolean isTimeOut() {
        return startTime > 0 && System.currentTimeMillis() - startTime >= timeoutMillis;
    }

    /** Whole seconds left, 0 once the time is up (the full time before start). */
    public synchronized int getLeftTime() {
        long elapsed = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
        long left = timeoutMillis - elapsed;
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }
}
