/*
 * Finds the two eye points inside a known face rectangle of a grayscale image, using a native
 * library. The static initializer tries library names in turn and records in isSoLoaded whether
 * one loaded. THIDEyeLocateEx checks that flag, packs the face rectangle into five floats and
 * calls the native routine. It then unpacks one or two results of five floats each into the
 * caller's array.
 */
package com.dravelin.facedetectv1small;

import com.dravelin.FaceSDK.FaceLiveDetect;

public class EyeLocate {

	public EyeLocate() {
	}

	public static class THIDEyePointF {
		public THIDEyePointF() {
			xleft = 0.f;
			yleft = 0.f;
			xright = 0.f;
			yright = 0.f;
			confidence = 0.f;
		}

		public float xleft;
		public float yleft;
		public float xright;
		public float yright;
		public float confidence;
	}

	private native static int jniTHIDEyeLocateEx(byte[] pbyGrayImage,
			int nImgWidth, int nImgHeight, float[] FaceRect, float[] EyePoint);

	public static int THIDEyeLocateEx(byte[] pbyGrayImage, int nImgWidth,
			int nImgHeight, FaceDetect.THIDFaceRect faceRec,
			THIDEyePointF[] eyePointf) {
		// -8 is also what comes back if the library is not loaded or the native call throws.
		int nRet = -8;

		if (pbyGrayImage == null || nImgWidth <= 0 || nImgHeight <= 0
				|| faceRec == null || eyePointf == null)
			return -99;

		if (!isSoLoaded)
			return -8;

		// A caller array of two or more elements gets room for two results; any elements past the
		// second are left untouched.
		int nTmpLen = 5;
		if (eyePointf.length >= 2) {
			nTmpLen = 10;
		}

		float[] FaceRect = new float[5];
		float[] EyePoint = new float[nTmpLen];
		FaceRect[0] = faceRec.left;
		FaceRect[1] = faceRec.top;
		FaceRect[2] = faceRec.right;
		FaceRect[3] = faceRec.bottom;
		FaceRect[4] = faceRec.confidence;
		try {
			nRet = jniTHIDEyeLocateEx(pbyGrayImage, nImgWidth, nImgHeight,
					FaceRect, EyePoint);
		} catch (Throwable e) {
			return nRet;
		}

		// Elements must already be allocated, and values are copied whatever nRet holds.
		eyePointf[0].xleft = EyePoint[0];
		eyePointf[0].yleft = EyePoint[1];
		eyePointf[0].xright = EyePoint[2];
		eyePointf[0].yright = EyePoint[3];
		eyePointf[0].confidence = EyePoint[4];
		if (eyePointf.length >= 2) {
			eyePointf[1].xleft = EyePoint[5];
			eyePointf[1].yleft = EyePoint[6];
			eyePointf[1].xright = EyePoint[7];
			eyePointf[1].yright = EyePoint[8];
			eyePointf[1].confidence = EyePoint[9];
		}
		return nRet;
	}

	private static boolean isSoLoaded = false;
	static {

		if (FaceLiveDetect.isCpuX86()) {
			if (!isSoLoaded)
				isSoLoaded = FaceLiveDetect.TryLoadso("FaceLiveDetect_x86");
			if (!isSoLoaded)
				isSoLoaded = FaceLiveDetect.TryLoadso("FaceDetect_x86");
		}

		if (!isSoLoaded)
			isSoLoaded = FaceLiveDetect.TryLoadso("FaceLiveDetect");

		if (!isSoLoaded)
			isSoLoaded = FaceLiveDetect.TryLoadso("FaceDetect");
	}
}
