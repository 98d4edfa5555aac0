// Stand-in for the Alibaba face-liveness SDK's IFaceAuthContext (not served by any registry): what
// the liveness service asks of the screen that runs it.
package com.alibaba.security.biometrics.face.auth;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;

public interface IFaceAuthContext {

    FaceParamsHelper getFaceParams();
}
