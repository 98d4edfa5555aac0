/*
 * Picks liveness actions without repetition from a pool: POS_PITCH_DOWN, POS_YAW and MOUTH by
 * default, or a list passed to the constructor.
 */
package com.alibaba.security.biometrics.face.auth.model.strategy;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 不重复动作
 *
 */
public class UnrepeatActionStrategy implements ActionStrategy {
    protected List<LivenessDetector.DetectType> detectActionList;
    public UnrepeatActionStrategy() {
        detectActionList = Arrays.asList(new LivenessDetector.DetectType[]{
                LivenessDetector.DetectType.POS_PITCH_DOWN,
                LivenessDetector.DetectType.POS_YAW,
                LivenessDetector.DetectType.MOUTH
        });
    }

    /**
     * The list is kept by reference, so later changes to it show up in later draws. null is
     * accepted here and rejected only when getDetectTypes runs.
     */
    public UnrepeatActionStrategy(List<LivenessDetector.DetectType> detectActionList) {
        this.detectActionList = detectActionList;
    }
    @Override
    public List<LivenessDetector.DetectType> getDetectTypes(int num) {
        if(detectActionList == null){
            throw new IllegalArgumentException("No action available");
        }
        // Drawing from a fresh copy leaves detectActionList untouched, so each call starts from
        // the full pool; an entry listed twice in the pool can be returned twice.
        LinkedList<LivenessDetector.DetectType> remainsList = new LinkedList<>(detectActionList);
        ArrayList<LivenessDetector.DetectType> resultList = new ArrayList<>();
        Random random = new Random();
        // Returns min(num, pool size) actions in random order. num 0 or a negative num gives an
        // empty list, and num 5 on the default pool gives all three.
        for (int i = 0; i < num && !remainsList.isEmpty(); i++) {
            // 取出元素并从原集合移除
            int index = random.nextInt(remainsList.size());
            resultList.add(remainsList.remove(index));
        }
        return resultList;
    }
}
