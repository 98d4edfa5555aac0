// Stand-in for the Alibaba face-liveness SDK's Mine (not served by any registry): one failed try
// of an action, its failure type and time.
package com.alibaba.security.biometrics.face.auth.result;

public class Mine {

    private final int type;
    private final long time;

    public Mine(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
