// Stand-in for the Alibaba face-liveness SDK's ShakeOperator (not served by any registry): tells
// whether the phone is being shaken, from accelerometer events: a jump of the acceleration's
// strength by more than 3 m/s^2 counts as shaking for the next second.
package com.alibaba.security.biometrics.face.auth.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class ShakeOperator {

    private static final float SHAKE_DELTA = 3f;
    private static final long SHAKE_HOLD_MILLIS = 1000;

    private float lastStrength = -1f;
    private long lastShakeTime;

    public ShakeOperator(Context context) {
    }

    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER
                || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float strength = (float) Math.sqrt(x * x + y * y + z * z);
        if (lastStrength >= 0 && Math.abs(strength - lastStrength) > SHAKE_DELTA) {
            lastShakeTime = System.currentTimeMillis();
        }
        lastStrength = strength;
    }

    public boolean isShaking() {
        return lastShakeTime > 0 && System.currentTimeMillis() - lastShakeTime < SHAKE_HOLD_MILLIS;
    }
}
