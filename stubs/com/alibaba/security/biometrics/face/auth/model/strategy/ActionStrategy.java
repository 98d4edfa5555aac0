// Stand-in for the Alibaba face-liveness SDK's ActionStrategy (not served by any registry): picks
// the actions a liveness run asks for.
package com.alibaba.security.biometrics.face.auth.model.strategy;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

import java.util.List;

public interface ActionStrategy {

    List<LivenessDetector.DetectType> getDetectTypes(int num);
}
