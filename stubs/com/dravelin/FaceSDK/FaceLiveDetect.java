// Stand-in for the Dravelin native live detector (FaceLiveDetect, a JNI library not served by any
// registry): without the native library no face can be found, so every processed frame reports no
// face (status 5, "无人脸") and no movement. Loading a native library by name is done for real.
package com.dravelin.FaceSDK;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

public class FaceLiveDetect {

    /** Status sign for "no face" (noteInfos_CN[5]). */
    private static final int STATUS_NO_FACE = 5;

    private static FaceLiveDetect instance;

    public static synchronized FaceLiveDetect getInstance(Context context) {
        if (instance == null) {
            instance = new FaceLiveDetect();
        }
        return instance;
    }

    public static boolean isCpuX86() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("x86");
    }

    /** Loads a native library by name; false when it is not there. */
    public static boolean TryLoadso(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public int THIDInitLiveDetect(int mode, int maxEyeDistance, int[] initParam) {
        return 0;
    }

    public int THIDInitLiveDetectChannel(int channel, int[] initParam) {
        return 0;
    }

    public int THIDSetMethod(int channel, int[] methodIdx, int length) {
        return 0;
    }

    public int THIDUninitLiveDetect() {
        return 0;
    }

    /**
     * result[0] holds the process type on the way in. Face detection (type 1) answers 0 faces;
     * the live check (type 2) answers status 5 with every state NoError.
     */
    public int THIDLiveDetectProcess(byte[] image, int[] result) {
        int procType = result[0];
        Arrays.fill(result, 0);
        if (procType == 0 || procType == 2) {
            result[0] = STATUS_NO_FACE;
        }
        return 0;
    }
}
