// Stand-in for the Alibaba face-liveness SDK's SensorData (not served by any registry): one sensor
// event kept for a face captcha response.
package com.alibaba.security.biometrics.face.auth.model.captcha;

import java.io.Serializable;

public class SensorData implements Serializable {

    private final long timestamp;
    private final float[] values;
    private final int accuracy;
    private final int type;

    public SensorData(long timestamp, float[] values, int accuracy, int type) {
        this.timestamp = timestamp;
        this.values = values == null ? null : values.clone();
        this.accuracy = accuracy;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public float[] getValues() {
        return values;
    }
}
