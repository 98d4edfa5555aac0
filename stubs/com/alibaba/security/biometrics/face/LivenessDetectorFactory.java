// Stand-in for the Alibaba face-liveness SDK's LivenessDetectorFactory (not served by any
// registry): makes the liveness detector (the Dravelin one, set from the parameters) and the
// action strategy (random distinct actions).
package com.alibaba.security.biometrics.face;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.model.strategy.ActionStrategy;
import com.alibaba.security.biometrics.face.auth.model.strategy.DefaultActionStrategy;
import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.dravelin.FaceSDK.DravelinLivenessDetector;

public class LivenessDetectorFactory {

    public static LivenessDetector create(FaceParamsHelper params) {
        return new DravelinLivenessDetector(new DetectConfig(params == null ? null : params.getParams()));
    }

    public static ActionStrategy createStrategy(FaceParamsHelper params) {
        return new DefaultActionStrategy();
    }
}
