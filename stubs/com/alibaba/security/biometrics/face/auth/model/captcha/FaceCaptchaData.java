// Stand-in for the Alibaba face-liveness SDK's FaceCaptchaData (not served by any registry): the
// request settings of a face captcha and the response it fills.
package com.alibaba.security.biometrics.face.auth.model.captcha;

import android.os.Bundle;

public class FaceCaptchaData {

    private final Bundle request = new Bundle();
    private final Bundle response = new Bundle();

    public Bundle getReqeust() {
        return request;
    }

    public Bundle getResponse() {
        return response;
    }
}
