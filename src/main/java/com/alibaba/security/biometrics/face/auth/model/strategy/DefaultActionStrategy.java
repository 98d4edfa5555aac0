/*
 * Chooses which liveness actions to request. getRandom draws distinct indices from 0 to 4 in
 * random order, and getDetectTypes turns each index into a LivenessDetector.DetectType through
 * getDetectType. Subclasses can override getRandom to return other indices, which is why
 * getDetectType also maps 5 to 7.
 */
package com.alibaba.security.biometrics.face.auth.model.strategy;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 默认检测行为策略
 */
public class DefaultActionStrategy implements ActionStrategy {

    /**
     * Builds a random permutation of 0 to 4 by redrawing until an unused value comes up, and stops
     * once number values are collected. For example, number 3 might give [4, 0, 2], number 0 gives
     * an empty list, and number 5 or more, or a negative number, gives all five.
     */
    public List<Integer> getRandom(int number) {
        List<Integer> list = new ArrayList<Integer>();
        int MAX = 5;
        Random rand = new Random();
        boolean[] bool = new boolean[MAX];

        int randNum;
        for (int i = 0; i < MAX; i++) {
            do {
                randNum = rand.nextInt(MAX);
            } while (bool[randNum]);
            bool[randNum] = true;
            // The size check runs after a draw, so when the list is already full that last draw is
            // simply discarded before the break.
            if (list.size() == number) {
                break;
            }
            list.add(randNum);
        }

        LogUtil.i("action list:" + list);
        return list;
    }

    @Override
    public List<LivenessDetector.DetectType> getDetectTypes(int num) {
        List<Integer> list = getRandom(num);
        // Iterators over a CopyOnWriteArrayList work on a snapshot and never throw
        // ConcurrentModificationException.
        List<LivenessDetector.DetectType> typelist = new CopyOnWriteArrayList<LivenessDetector.DetectType>();
        for (Integer item : list) {
            LivenessDetector.DetectType type = getDetectType(item);
            typelist.add(type);
        }
        return typelist;
    }

    /**
     * 动作类型映射
     */
    protected LivenessDetector.DetectType getDetectType(int index) {
        // Indices 5 to 7 never come from the getRandom above but do come from subclasses such as
        // GroupActionStrategy. Any index outside 0 to 7 maps to DONE.
        LivenessDetector.DetectType type = LivenessDetector.DetectType.DONE;
        switch (index) {
            case 0:
                type = LivenessDetector.DetectType.BLINK;
                break;
            case 1:
                type = LivenessDetector.DetectType.MOUTH;
                break;
            case 2:
                type = LivenessDetector.DetectType.POS_PITCH;
                break;
            case 3:
                type = LivenessDetector.DetectType.POS_YAW_LEFT;
                break;
            case 4:
                type = LivenessDetector.DetectType.POS_YAW_RIGHT;
                break;
            case 5:
                type = LivenessDetector.DetectType.POS_YAW;
                break;
            case 6:
                type = LivenessDetector.DetectType.POS_PITCH_UP;
                break;
            case 7:
                type = LivenessDetector.DetectType.POS_PITCH_DOWN;
                break;
            default:
                break;
        }
        return type;
    }
}
