// Stand-in for the Dravelin native face detector (FaceDetect, a JNI library not served by any
// registry): without the native library no face can be found, so every detection reports no face
// and a face quality cannot be measured (error -8, "library not loaded", as EyeLocate answers).
// The grey conversion is done plainly.
package com.dravelin.facedetectv1small;

import android.content.Context;
import android.graphics.Rect;

public class FaceDetect {

    /** Returned where the native library would have had to do the work. */
    public static final int ERR_NO_LIBRARY = -8;

    public static class THIDFaceRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public float confidence;
    }

    public static class THIDFaceQualityScore {
        public float finalQualityScore;
        public float brightMean;
        public float sharpness;
        public float blur;
    }

    private static FaceDetect instance;

    public static synchronized FaceDetect getInstance(Context context) {
        if (instance == null) {
            instance = new FaceDetect();
        }
        return instance;
    }

    /** The detector's version; 0.0.0.0 for this stand-in. */
    public static void THIDGetFaceDetectSDKVersion(long[] version) {
        for (int i = 0; i < version.length; i++) {
            version[i] = 0;
        }
    }

    public int THIDInitFaceDetect() {
        return 0;
    }

    public int THIDUninitFaceDetect() {
        return 0;
    }

    /** Finds no face: faceNum[0] becomes 0. */
    public int THIDFaceDetectVer(int version, byte[] image, int width, int height, Rect roi, int minFaceSize,
                                 int maxFaceSize, THIDFaceRect[] faceRects, int[] faceNum) {
        faceNum[0] = 0;
        return 0;
    }

    public int THIDGetFaceQuality(byte[] nv21, int[] faceRect, THIDFaceQualityScore score, int width, int height) {
        return ERR_NO_LIBRARY;
    }

    public int THIDGetFaceQualityFast(byte[] nv21, int[] faceRect, THIDFaceQualityScore score, int width,
                                      int height) {
        return ERR_NO_LIBRARY;
    }

    /** RGBA bytes (4 per pixel) to one grey byte per pixel. */
    public int ARGBtoGray(byte[] rgba, byte[] gray, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int r = rgba[i * 4] & 0xff, g = rgba[i * 4 + 1] & 0xff, b = rgba[i * 4 + 2] & 0xff;
            gray[i] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
        }
        return 0;
    }
}
