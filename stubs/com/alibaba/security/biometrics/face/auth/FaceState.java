// Stand-in for the Alibaba face-liveness SDK's state of one liveness run (not served by any
// registry): whether it runs, its phase (0 start, 1 face seen, 3 action running, 4 action done,
// 5 finished), and the queue of actions the user is asked to do.
package com.alibaba.security.biometrics.face.auth;

import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;

import java.util.ArrayList;
import java.util.List;

public class FaceState {

    private boolean running;
    private int currentPhase;
    private List<DetectType> actions = new ArrayList<>();
    /** How many actions have been taken from the queue. */
    private int step;
    private DetectType currentAction = DetectType.NONE;
    private DetectType preAction = DetectType.NONE;

    public void start() {
        running = true;
        currentPhase = 0;
        step = 0;
        currentAction = DetectType.NONE;
        preAction = DetectType.NONE;
    }

    public void stop() {
        running = false;
    }

    public void destroy() {
        running = false;
        actions = new ArrayList<>();
        step = 0;
    }

    public boolean isRunning() {
        return running;
    }

    public int getCurrentPhase() {
        return currentPhase;
    }

    public void setCurrentPhase(int currentPhase) {
        this.currentPhase = currentPhase;
    }

    public void setActions(List<DetectType> actions) {
        this.actions = new ArrayList<>(actions);
        step = 0;
    }

    public List<DetectType> getActions() {
        return actions;
    }

    public int getActionCount() {
        return actions.size();
    }

    /** Moves to the next action of the queue; DONE when none is left. */
    public DetectType offerAction() {
        preAction = currentAction;
        currentAction = step < actions.size() ? actions.get(step) : DetectType.DONE;
        step++;
        return currentAction;
    }

    public DetectType getCurrentAction() {
        return currentAction;
    }

    public DetectType getPreAction() {
        return preAction;
    }

    /** 1 for the first action. */
    public int getCurrentActionStep() {
        return step;
    }

    /** 0 for the first action. */
    public int getCurrentActionIndex() {
        return step > 0 ? step - 1 : 0;
    }

    public int getRotationAngle() {
        return DisplayUtil.getRotationAngle();
    }
}
