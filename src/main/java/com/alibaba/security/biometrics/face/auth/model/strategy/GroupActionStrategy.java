/*
 * Replaces the default draw with a two-action sequence: one index from group1 and one from group2,
 * in random order. The inherited getDetectTypes maps these to BLINK or MOUTH and to POS_YAW or
 * POS_PITCH_DOWN.
 */
package com.alibaba.security.biometrics.face.auth.model.strategy;

import com.alibaba.security.biometrics.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 组合策略
 */
public class GroupActionStrategy extends DefaultActionStrategy{

    // 1.可选0眨眼或1张嘴
    int[] group1 = {0,1};

    // 2.可选5摇头或7低头
    int[] group2 = {5,7};

    @Override
    public List<Integer> getRandom(int number) {
        List<Integer> list = new ArrayList<Integer>();
        Random rand = new Random();
        // 选择一组
        int choose1 = group1[rand.nextInt(2)];
        int choose2 = group2[rand.nextInt(2)];
        list.add(choose1);
        list.add(choose2);
        // 排列顺序
        int order = rand.nextInt(2);
        // Every group1 value is below every group2 value, so sorting keeps [group1, group2] and
        // reversing gives [group2, group1]. For example, 1 and 7 with order 1 give [7, 1], which
        // maps to POS_PITCH_DOWN then MOUTH.
        switch (order){
            // 顺序
            case 0:
                Collections.sort(list); // 正序
                break;
            // 逆序
            case 1:
                Collections.reverse(list);
                break;

        }
        LogUtil.i("action list:" + list);
        return list;
    }
}
