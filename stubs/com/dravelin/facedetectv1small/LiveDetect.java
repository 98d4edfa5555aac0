// Stand-in for the Dravelin native live detector's types (LiveDetect, a JNI library not served by
// any registry): the movement asked for, the states a check can end in, the per-face track data
// and the busy flag of the 3D check (never busy here, as no 3D check runs).
package com.dravelin.facedetectv1small;

public class LiveDetect {

    public enum THIDMovementType {
        Idle, BlinkEye, OpenMouth, ShakeHead, NodHead, LeftShakeHead, RightShakeHead, KeepStill, Movement3D
    }

    public enum THIDMovementLiveState {
        NoError, IsLive, NotLive, BadContinuity, Bad3DStructure, BadColor, NotSingleFace
    }

    public static class THIDFaceTrackData {
    }

    public static class Face3DDetectThread {
        public static volatile boolean m_isBusy = false;
    }
}
