/*
 * Runs movement-based face liveness checks on camera frames, combining a native liveness engine
 * (liveDetProc) with a face detector and quality scorer (faceDetectProc). Each NV21 frame passed
 * to doDetect is mirrored or flipped according to its rotation and analysed by liveDetecting. The
 * result is wrapped in a MyFaceFrame that carries the face box and quality, and outcomes go to the
 * DetectListener as success, failure or per-frame callbacks. The methodIdx array is state shared
 * with the native engine and is resent on init, reset and every method change; slot 0 holds the
 * current movement ordinal. init must succeed before doDetect, reset or release, because all three
 * use liveDetProc.
 */
package com.dravelin.FaceSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import com.GALDETOR.SDKUtilty.SDKUtilty;
import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.DetectInfo;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.dravelin.FaceSDK.LiveDetectSmallWrapper.LiveDetectParamStruct;
import com.dravelin.FaceSDK.LiveDetectSmallWrapper.RetValueFromAlgo;
import com.dravelin.facedetectv1small.EyeLocate.THIDEyePointF;
import com.dravelin.facedetectv1small.FaceDetect;
import com.dravelin.facedetectv1small.FaceDetect.THIDFaceQualityScore;
import com.dravelin.facedetectv1small.FaceDetect.THIDFaceRect;
import com.dravelin.facedetectv1small.LiveDetect.THIDMovementLiveState;
import com.dravelin.facedetectv1small.LiveDetect.THIDMovementType;
import com.dravelin.matching.UvcInputAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class DravelinLivenessDetector extends LivenessDetector
{
	private final String TAG = "FaceLiveDetectSDK";
	private LiveDetectSmallWrapper liveDetProc = null;
	private int MAX_FACE = 10;
	/**
	 * Holds the engine's face boxes; doDetect reads only slot 0. The slots are allocated in init,
	 * so none exist before init succeeds.
	 */
	private THIDFaceRect []faceDetcRect = new THIDFaceRect[MAX_FACE];
	private THIDEyePointF []eyePointF = new THIDEyePointF[2];
	LiveDetectParamStruct paramData = new LiveDetectParamStruct();
	private FaceDetect faceDetectProc = null;
	int m_ProcessedCount = 0;
	/**
	 * Defaults to 40. The constructor replaces it with the configured timeout converted to a frame
	 * budget at 15 frames per second.
	 */
	int m_ProcessMaxFrames = 40;
	/**
	 * Timeout in milliseconds, compared with the time elapsed since m_currentSystemTime was last
	 * restarted by reset or changeDetectType.
	 */
	float m_ProcessMaxTime=4000;
	DetectType m_CurrentDetectType = DetectType.AIMLESS;
	DetectListener m_detectListener;
	Context per_context = null;
	/**
	 * Countdown of frames during which the engine is forced to Idle before the requested movement
	 * is applied again.
	 */
	int m_AIMLESSWaitCount=0;
	/**
	 * Limit shared by two counters: consecutive no-face frames and consecutive multi-face frames.
	 */
	int m_MaxNoFaceCount=10;
	int m_NoFaceWaitCount=0;
	int nMulitFaceCnt = 0;
	DetectConfig curConfig = null;
	long m_currentSystemTime;
	private THIDMovementLiveState statusSign3D = THIDMovementLiveState.NoError;
	/**
	 * reset does not clear this flag, so each frame's 3D status keeps the last 3D verdict until a
	 * new one arrives.
	 */
	private boolean is3D = false;
	private float thresholdActive = 1.2f;
	private float thresholdNotActive = 1.4f;
	private int photoCompressQuality = 80;

	/**
	 * Parameter vector for the native engine. Slot 0 is the movement ordinal, 1 the frame budget,
	 * 3 and 4 the thresholds times 100, 5 the no-face limit, 6 the debug flag, and 7 and 8 the
	 * pitch and yaw angles times 100. The earlier field initialisers run first, so at construction
	 * slot 1 is 40 and slots 3 and 4 are 120 and 140.
	 */
	int[] methodIdx = new int[] {
		6,
		m_ProcessMaxFrames,
		80,
		(int)(thresholdActive*100),
		(int)(thresholdNotActive*100),
		m_MaxNoFaceCount,
		0,
		10,
		10
	};

	/**
	 * Keeps at most the two highest-quality frames since the last reset or success.
	 */
	ArrayList<FaceFrame> m_FrameList = new ArrayList<FaceFrame>();
	public DravelinLivenessDetector(DetectConfig cfg) {
		super(cfg);
		// Portrait defaults. doDetect compares each incoming frame size against these values and
		// reinitialises the engine when they differ.
		paramData.imageWidth = 432;
		paramData.imageHeight = 768;
		if(cfg == null) {
		} else {
			curConfig = cfg;
			m_ProcessMaxTime = curConfig.getTimeout();
			m_currentSystemTime = System.currentTimeMillis();
			// The cast truncates the result; for example, a timeout of 4000 ms gives 4000*15/1000
			// = 60 frames.
			m_ProcessMaxFrames = (int)(curConfig.getTimeout()*15/1000);

			paramData.ProcessMaxFrames = m_ProcessMaxFrames;
			methodIdx[1] = m_ProcessMaxFrames;
			paramData.MaxEyeDis = (int)curConfig.getMinFaceSize();
			thresholdActive = curConfig.getActiveThreshold();
			thresholdNotActive = curConfig.getNotActiveThreshold();

			// Caps both thresholds at 2.0, so slots 3 and 4 never exceed 200. No lower bound is
			// applied.
			if (thresholdActive > 2.0f) {
				thresholdActive = 2.0f;
			}
			if (thresholdNotActive > 2.0f) {
				thresholdNotActive = 2.0f;
			}

			methodIdx[3] = (int)(thresholdActive*100);
			methodIdx[4] = (int)(thresholdNotActive*100);

			m_MaxNoFaceCount = curConfig.getNotFaceThreshold();
			// Out-of-range values leave slot 5 at its default of 10, but m_MaxNoFaceCount keeps
			// the out-of-range value, and doDetect still uses that value for its counters.
			if (m_MaxNoFaceCount < 0 || m_MaxNoFaceCount > 100) {
			} else {
				methodIdx[5] = m_MaxNoFaceCount;
			}
			if (cfg.isDebug()) {
				methodIdx[6] = 1;
				Log.i(TAG, "Debug On， Version Build@20151222_1");
			}
			float tmpAngle = curConfig.getPitchAngle();
			// Only angles strictly between 0 and 1 are accepted; for example, 0.25 becomes 25. Any
			// other value leaves the default of 10.
			if (0.0f < tmpAngle && 1.0f > tmpAngle) {
				methodIdx[7] = (int)(tmpAngle*100);
			}
			tmpAngle = curConfig.getYawAngle();
			if (0.0f < tmpAngle && 1.0f > tmpAngle) {
				methodIdx[8] = (int)(tmpAngle*100);
			}

			int tmpPhotoCompressQuality = curConfig.getPhotoCompressQuality();
			// Accepts JPEG quality values from 1 to 100; anything else keeps 80.
			if (tmpPhotoCompressQuality > 0 && tmpPhotoCompressQuality <= 100) {
				photoCompressQuality = tmpPhotoCompressQuality;
			}
		}

	}

	@Override
	public String getVersion() {
		long[] version = new long[4];
		FaceDetect.THIDGetFaceDetectSDKVersion(version);
		StringBuilder builder = new StringBuilder();
		String retVer = builder.append(version[0]).append(".").append(version[1]).append(".").append(version[2]).append(".").append(version[3]).toString();
		return retVer;
	}


	@Override
	public String getLog() {
		return "CurrentDetectType=" + getCurrentDetectType().name();
	}

	/**
	 * Copies an asset to dstFileName only when the existing file's length differs from the
	 * stream's available() count, or when the file is absent and that count is nonzero. Returns
	 * true only when a copy ran and reported success. Returns false when the lengths match or an
	 * IOException occurs.
	 */
	public Boolean CopyCheckAssetsFiles(Context ctx, String dstFileName, String fileName)
	{
		InputStream in = null;
		long oldFileLen = 0;
		long newFileLen = 0;
		Boolean ret = false;
		try {
			in = ctx.getAssets().open(fileName);
			in.available();

			newFileLen = in.available();
			if(SDKUtilty.fileIsExists(dstFileName))
				oldFileLen = (new File(dstFileName)).length();

			if (oldFileLen != newFileLen)
			{
				ret = SDKUtilty.copyInputStream(in,dstFileName);
				Log.d(TAG, "CopyAssetsFiles：" + fileName + " oldFileLen=" + oldFileLen + " newFileLen" + newFileLen+ "ret=" +ret);
			}
			in.close();
			in = null;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "CopyAssetsFiles ：" + dstFileName + " IOException!");
			ret = false;
		}
		return ret;
	}


	/**
	 * Mirrors every entry of the "sdkdata" asset folder into dataPath, one CopyCheckAssetsFiles
	 * call per file. Stops early when the folder is empty or SDKUtilty.dirIsExists reports false.
	 */
	private void CheckFaceSDKFiles(Context ctx,String dataPath)
	{
		String dstFileName;
		String [] fileNames=null;
		try {
			fileNames= ctx.getAssets().list("sdkdata");
			Log.d(TAG, "getAssets ："+fileNames.length);
		} catch (IOException e) {
		}

		if(fileNames.length == 0)
			return ;

		if(!SDKUtilty.dirIsExists(dataPath,true))
			return ;
		Log.d(TAG, "Destination dir Is Exists ："+dataPath);

		for(String fileName:fileNames)
		{
			dstFileName=dataPath+"/"+fileName;
			CopyCheckAssetsFiles(ctx, dstFileName, "sdkdata/"+fileName);
		}
	}

	@Override
	public boolean init(Context context, HashMap<String, String> hashMap) {
		if( null != curConfig) {
			if( curConfig.isDebug() ) {
				LiveDetectSmallWrapper.isDebug= true;
			}
		}
		liveDetProc = new LiveDetectSmallWrapper();

		int nRet = 0;

		nRet = liveDetProc.liveDetectInit(context, paramData,methodIdx);
		if(nRet != 0) {
			if( null != curConfig) {
				if( curConfig.isDebug() ) {
					Log.e(TAG, "liveDetectInit Error nRet = " + nRet);
				}
			}
		} else {

			faceDetectProc = FaceDetect.getInstance(context);
			if(null == faceDetectProc){
				if( null != curConfig) {
					if( curConfig.isDebug() ) {
						Log.e(TAG, "faceDetectProc = null");
					}
				}
				return false;
			}
			for(int i = 0; i < MAX_FACE; i++){
				faceDetcRect[i] = new THIDFaceRect();
			}
			for(int i = 0;i < eyePointF.length; i++){
				eyePointF[i] = new THIDEyePointF();
			}
			per_context = context;


			// Asset copies go to a fixed directory, not to dataPath chosen by the caller.
			CheckFaceSDKFiles(per_context,"/sdcard/");

			// Must come after liveDetProc is created, because reset sends methodIdx to it.
			reset();

			if( null != curConfig) {
				if( curConfig.isDebug() ) {
					Log.e(TAG, "liveDetectInit" + " Width=" + paramData.imageWidth + " Height=" + paramData.imageHeight);
					Log.i(TAG, "NativeHeapSizeTotal:" + Debug.getNativeHeapSize() + "bytes");
					Log.i(TAG, "NativeAllocatedHeapSize:" + Debug.getNativeHeapAllocatedSize() + "bytes");
					Log.i(TAG, "NativeAllocatedFree:" + Debug.getNativeHeapFreeSize() + "bytes");

				}
			}

			return (nRet == 0);
		}
		return false;
	}

	@Override
	public void release() {
		// Clears local state and sends Idle before the engine is uninitialised. doDetect relies on
		// this pairing when the frame size changes.
		reset();
		liveDetProc.liveDetectUninit();
	}

	@Override
	public void reset() {
		m_FrameList.clear();
		m_ProcessedCount = 0;
		m_currentSystemTime = System.currentTimeMillis();
		m_AIMLESSWaitCount = 0;
		m_NoFaceWaitCount = 0;
		nMulitFaceCnt = 0;
		statusSign3D = THIDMovementLiveState.NoError;
		methodIdx[0]= THIDMovementType.Idle.ordinal();
		liveDetProc.liveDetectResetMethod(methodIdx);
	}

	@Override
	public void setDetectListener(DetectListener detectListener) {
		m_detectListener = detectListener;
	}

	@Override
	public void changeDetectType(DetectType paramDetectType) {
		m_ProcessedCount = 0;
		m_currentSystemTime = System.currentTimeMillis();
		m_CurrentDetectType = paramDetectType;
		int nLastMethod = methodIdx[0];
		switch(paramDetectType){
			case NONE:
			case DONE:
			case AIMLESS:
				methodIdx[0 ]= THIDMovementType.Idle.ordinal();
				break;
			case BLINK:
				methodIdx[0]= THIDMovementType.BlinkEye.ordinal();
				break;
			case MOUTH:
				methodIdx[0]= THIDMovementType.OpenMouth.ordinal();
				break;
			case POS_YAW:
				methodIdx[0] = THIDMovementType.ShakeHead.ordinal();
				break;
			case POS_PITCH:
			case POS_PITCH_UP:
			case POS_PITCH_DOWN:
				methodIdx[0]= THIDMovementType.NodHead.ordinal();
				break;
			case POS_YAW_LEFT:
				methodIdx[0]= THIDMovementType.LeftShakeHead.ordinal();
				break;
			case POS_YAW_RIGHT:
				methodIdx[0]= THIDMovementType.RightShakeHead.ordinal();
				break;
			case KEEP_STILL:
				methodIdx[0]= THIDMovementType.KeepStill.ordinal();
				break;

			default:
				methodIdx[0]= THIDMovementType.Idle.ordinal();
				break;
		}

		// Sets 10 wait frames when switching to a different head or still movement, provided the
		// previous movement was neither KeepStill nor Idle and the type is not NONE; for example,
		// ShakeHead to NodHead. Sets 5 frames when the movement is unchanged. Otherwise, for
		// example Idle to NodHead, the countdown keeps its current value.
		if (nLastMethod != methodIdx[0]
				&& methodIdx[0] != THIDMovementType.OpenMouth.ordinal()
				&& methodIdx[0] != THIDMovementType.BlinkEye.ordinal()
				&& methodIdx[0] != THIDMovementType.Idle.ordinal()
				&& nLastMethod != THIDMovementType.KeepStill.ordinal()
				&& nLastMethod != THIDMovementType.Idle.ordinal()
				&& paramDetectType != DetectType.NONE) {
			m_AIMLESSWaitCount = 10;
		}
		else if (nLastMethod == methodIdx[0]) {
			m_AIMLESSWaitCount = 5;
		}

		// Sends the updated vector to the engine. The returned status is not checked here.
		liveDetProc.liveDetectSetMethod(methodIdx);
	}

	@Override
	public DetectType getCurrentDetectType() {
		return m_CurrentDetectType;
	}

	@Override
	public boolean doDetect(byte[] yuvDataNV21, int width, int height, int rotation)
	{
		int nRet = 0;
		float fMouthHWRatio = 1000f;
		float fMoveTmp = 1000f;
		long nNeedProcessTimes;
		long l;
		boolean NeedReInit = false;
		if( null != curConfig) {
			if( curConfig.isDebug() ) {
				Log.e(TAG, "doDetect Enter...");
			}
		}

		// An NV21 frame needs width*height*3/2 bytes; for example, 640x480 needs 460800 bytes.
		if (yuvDataNV21 == null || yuvDataNV21.length < width*height*3/2)
		{
			return false;
		}


		// At 90 or 270 degrees the engine works on the transposed size. For example, a 768x432
		// frame at 90 degrees becomes 432x768, which matches the defaults, so no reinitialisation
		// happens.
		if(rotation == 270 || rotation == 90)
		{
			if(width != paramData.imageHeight || height != paramData.imageWidth)
			{
				NeedReInit = true;
				paramData.imageWidth  = height;
				paramData.imageHeight = width;
			}
		}
		else
		{
			if(width != paramData.imageWidth || height != paramData.imageHeight)
			{
				NeedReInit = true;
				paramData.imageWidth  = width;
				paramData.imageHeight = height;
			}
		}

		// Reinitialises at the new size. reset forces Idle, so changeDetectType then reapplies the
		// current movement. A failed init returns false for this frame.
		if(NeedReInit)
		{
			release();

			nRet = liveDetProc.liveDetectInit(per_context, paramData,methodIdx);
			if(nRet != 0)
				return false;
			reset();
			changeDetectType(m_CurrentDetectType);

			if( null != curConfig) {
				if( curConfig.isDebug() ) {
					Log.e(TAG, "liveDetectInit ChangeV" + " Width=" + paramData.imageWidth + " Height=" + paramData.imageHeight);
				}
			}

		}


		Log.d(TAG, "Befor UVCYuvSPMirror");


		if(rotation == 270 || rotation == 90)
		{
			// Frames at 90 degrees get both the mirror and the flip call, 270 only the mirror, 180
			// only the flip, and 0 neither. A nonzero status from either call aborts the frame.
			nRet = UvcInputAPI.UVCYuvSPMirror_Safe(width,height,yuvDataNV21,90,1);
			if(nRet != 0)
				return false;
		}

		if(rotation == 90 || rotation == 180)
		{
			nRet = UvcInputAPI.UVCYuvFlip_Safe(width,height,yuvDataNV21);
			if(nRet != 0)
				return false;
		}


		Log.d(TAG, "After UVCYuvSPMirror");

		// While the count is above 1, each frame runs as Idle. At 1, changeDetectType restores the
		// movement; because slot 0 then holds Idle, a type that maps to Idle sets the count back
		// to 5.
		if(m_AIMLESSWaitCount > 1)
		{
			m_AIMLESSWaitCount--;
			methodIdx[0] = THIDMovementType.Idle.ordinal();
			nRet = liveDetProc.liveDetectSetMethod(methodIdx);
		}
		else if (m_AIMLESSWaitCount==1)
		{
			m_AIMLESSWaitCount = 0;
			changeDetectType(m_CurrentDetectType);
			nRet = liveDetProc.liveDetectSetMethod(methodIdx);
		}

		if (nRet != 0){
			return false;
		}

		RetValueFromAlgo result = new RetValueFromAlgo();
		// Fills result and faceDetcRect for this frame.
		liveDetProc.liveDetecting(yuvDataNV21, result, faceDetcRect,null);

		MyFaceFrame curFrame = new MyFaceFrame();
		// Uses the oriented size from paramData, not the raw width and height arguments.
		curFrame.setYUVData(yuvDataNV21, paramData.imageWidth, paramData.imageHeight);

		if (result.faceNum > 0) {

			m_NoFaceWaitCount = 0;
			// Counts consecutive multi-face frames. Once the count reaches m_MaxNoFaceCount,
			// statusSign 6 is forced on every such frame.
			if (THIDMovementLiveState.NotSingleFace == result.movementLiveState) {
				nMulitFaceCnt++;
				if (nMulitFaceCnt >= m_MaxNoFaceCount) {
					result.statusSign = 6;
				}
			} else {
				nMulitFaceCnt = 0;
			}

			if( null != curConfig) {
				if( curConfig.isDebug() ) {
					Log.i(TAG, "faceDetcRect[0].confidence=" + faceDetcRect[0].confidence);
				}
			}

			// faceNum stays 0 when confidence is 0.1 or less, so facesDetected reports 0 even
			// though a box is still set.
			if (faceDetcRect[0].confidence > 0.1) {
				curFrame.faceNum = result.faceNum;
			}

            curFrame.setFacePos(new RectF(
                    faceDetcRect[0].left,
                    faceDetcRect[0].top,
                    faceDetcRect[0].right,
                    faceDetcRect[0].bottom));
		} else {
			if( null != curConfig) {
				if( curConfig.isDebug() ) {
					Log.i(TAG, "m_NoFaceWaitCount=" + m_NoFaceWaitCount);
				}
			}

			// With a limit of 10, no-face frames 1 to 10 raise the counter to 10, and from the
			// 11th onward statusSign 5 is forced. A face frame resets the counter.
			if (m_NoFaceWaitCount < m_MaxNoFaceCount) {
				m_NoFaceWaitCount++;
			} else {
				result.statusSign = 5;
			}

			// no face found: use a centered square a third of the image width
			float nRectSize = paramData.imageWidth/3f;

            // For a 432x768 image, the side is 144 and the box is (144, 312, 288, 456).
            curFrame.setFacePos(new RectF(
                    (paramData.imageWidth-nRectSize)/2f,
                    (paramData.imageHeight-nRectSize)/2f,
                    (paramData.imageWidth+nRectSize)/2f,
                    (paramData.imageHeight+nRectSize)/2f));
		}

		l = ((m_ProcessMaxFrames - m_ProcessedCount)/15) + 1;
		// Time since the last reset or type change, passed to onFrameDetected.
		nNeedProcessTimes = System.currentTimeMillis() - m_currentSystemTime;
		if (result.faceNum > 0 ) {
			DetectInfo curInfo = curFrame.getDetectInfo();
			// In OpenMouth mode, fConfidence[0] is used when it is above 0.01; otherwise
			// fConfidence[2] is used.
			if (methodIdx[0] == THIDMovementType.OpenMouth.ordinal() && result.fConfidence[0] > 0.01f) {
				fMouthHWRatio = result.fConfidence[0];
			} else {
				fMouthHWRatio = result.fConfidence[2];
			}

			float oldFQ = curInfo.getFaceQuality();
			float newFQ = oldFQ - (oldFQ * fMouthHWRatio * 0);
			if (newFQ < 0) {
				newFQ = 0;
			}
			// Motion is the length of the move vector; for example, (3, 4) gives 5. This replaces
			// the motion-blur value set by innerFaceQuality.
			fMoveTmp=(float)Math.sqrt(result.fMoveXTmp*result.fMoveXTmp+result.fMoveYTmp*result.fMoveYTmp);
			curInfo.setMotionBlur(fMoveTmp);
			curInfo.setMouthHWRatio(fMouthHWRatio);
			curInfo.setFaceQuality(newFQ);

			if( null != curConfig) {
				if( curConfig.isDebug() ) {
					Log.i(TAG, "fMouthHWRatio=" + fMouthHWRatio + "fMoveTmp=" + fMoveTmp);
				}
			}

		}


		// The engine's own 3D verdict takes priority. Otherwise, when a shake or nod completes,
		// the same frame is analysed again with Movement3D. Slot 0 then stays Movement3D until the
		// next changeDetectType.
		if (THIDMovementLiveState.IsLive.ordinal() == result.statusSign3D) {
			statusSign3D = THIDMovementLiveState.IsLive;
			is3D = true;
		} else if (THIDMovementLiveState.Bad3DStructure.ordinal() == result.statusSign3D) {
			statusSign3D = THIDMovementLiveState.Bad3DStructure;
			is3D = false;
		} else if (THIDMovementLiveState.IsLive == result.movementLiveState
				&& (methodIdx[0] == THIDMovementType.ShakeHead.ordinal()
				|| methodIdx[0] == THIDMovementType.NodHead.ordinal())) {
			methodIdx[0] = THIDMovementType.Movement3D.ordinal();
			liveDetProc.liveDetectSetMethod(methodIdx);
			liveDetProc.liveDetecting(yuvDataNV21, result, faceDetcRect, null);
			if (THIDMovementLiveState.IsLive.ordinal() == result.statusSign3D) {
				statusSign3D = THIDMovementLiveState.IsLive;
				is3D = true;
				// The movement still counts as live either way. A failed 3D check is marked only
				// through statusSign 7 and is3D being false.
				result.movementLiveState = THIDMovementLiveState.IsLive;
			} else {
				statusSign3D = THIDMovementLiveState.Bad3DStructure;
				is3D = false;
				result.movementLiveState = THIDMovementLiveState.IsLive;
				result.statusSign = 7;
			}

			if( null != curConfig) {
				if( curConfig.isDebug() ) {
					Log.i(TAG, "动作完成之后取的3D结果：" + is3D);
				}
			}
		}

		curFrame.set3DStatus(is3D);
		THIDMovementLiveState state = THIDMovementLiveState.BadContinuity;
		state = result.movementLiveState;

		if (m_detectListener != null) {
			// The first two frames are appended. After that, the lower-quality entry is replaced
			// only by a better frame; for example, with stored qualities 40 and 70, a new frame of
			// 55 replaces 40.
			if (m_FrameList.size() < 2) {
				m_FrameList.add(curFrame);
			} else {
				int nMinIdx = 0;
				float nMiniFQ = m_FrameList.get(0).getFaceQuality();

				if (nMiniFQ > m_FrameList.get(1).getFaceQuality()) {
					nMiniFQ = m_FrameList.get(1).getFaceQuality();
					nMinIdx = 1;
				}

				if (nMiniFQ < curFrame.getFaceQuality()) {
					m_FrameList.set(nMinIdx, curFrame);
				}

			}

			// Checks run in priority order. Statuses 6 and 7 have no branch of their own and fall
			// through to the movement-state checks, so a status of 7 with IsLive still reports
			// success. On success the listener returns the next type, which is applied at once.
			if (m_CurrentDetectType != DetectType.NONE &&
					m_CurrentDetectType != DetectType.DONE ) {
				if (4 == result.statusSign) {
					if (THIDMovementLiveState.BadContinuity == result.movementLiveState) {
						m_detectListener.onDetectFailed(DetectFailedType.NOTVIDEO);
					} else if (THIDMovementLiveState.Bad3DStructure == result.movementLiveState) {
						m_detectListener.onDetectFailed(DetectFailedType.BAD3D);
					} else if (THIDMovementLiveState.BadColor == result.movementLiveState) {
						m_detectListener.onDetectFailed(DetectFailedType.BADCOLOR);
					} else {
						m_detectListener.onDetectFailed(DetectFailedType.ACTIONBLEND);
					}
				} else if (5 == result.statusSign) {
					if (m_NoFaceWaitCount >= m_MaxNoFaceCount) {
						m_detectListener.onDetectFailed(DetectFailedType.NOTVIDEO);
					}
				} else if (THIDMovementLiveState.IsLive == result.movementLiveState) {
					DetectType nextType = m_detectListener.onDetectSuccess(curFrame, m_CurrentDetectType);
					changeDetectType(nextType);
					m_FrameList.clear();
				} else if (state == THIDMovementLiveState.NotLive) {
					m_detectListener.onDetectFailed(DetectFailedType.TIMEOUT);
				} else if (m_ProcessMaxTime < System.currentTimeMillis() - m_currentSystemTime) {
					m_detectListener.onDetectFailed(DetectFailedType.TIMEOUT);
				}
			}
			// Called on every frame while a listener is set, including frames with type NONE or
			// DONE.
			m_detectListener.onFrameDetected(nNeedProcessTimes, curFrame);
		}


		if( null != curConfig) {
			if( curConfig.isDebug() ) {
				Log.e(TAG, "doDetect Exit...");
			}
		}
		// nRet here is either 0 or the status of a set-method call that already passed the check
		// above, so this always returns true.
		return nRet == 0;
	}

	@Override
	public ArrayList<FaceFrame> getValidFrame() {
		return m_FrameList;
	}

	/**
	 * Converts the NV21 data to 4-byte pixels, builds an ARGB bitmap, crops around the face, and
	 * encodes the crop as JPEG at photoCompressQuality. Returns null when the buffer is null or
	 * the height is 0.
	 */
	private byte[] getCroppedImageData(byte[] curYUVData, Rect rect, int m_imageWidth, int m_imageHeight, int maxSize, Rect outRect)
	{
		if (curYUVData == null || (rect == null && m_imageWidth == 0) || m_imageHeight == 0) {
			return null;
		}

		int width = m_imageWidth;
		int heigth = m_imageHeight;
		int x = width*3%4;
		// Row bytes are width*4 plus padding from width*3 mod 4. For example, width 432 gives 1296
		// mod 4 = 0, so 1728 bytes; width 431 gives 1, so 1724+3 = 1727 bytes.
		int widthRGB = width*4+((x==1)?3:((x==2)?2:((x==3)?1:0)));
		byte[] _raw = new byte[widthRGB*heigth];
		UvcInputAPI.UVCYuvtoRgb(m_imageWidth, m_imageHeight, curYUVData, _raw);

		ByteBuffer buffer = ByteBuffer.wrap(_raw);
		Bitmap bitmap = Bitmap.createBitmap(m_imageWidth, m_imageHeight, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(buffer);

		Bitmap   newBitmap = getFaceCutImageBitmap(bitmap, m_imageWidth, m_imageHeight, rect, maxSize, outRect);
		if( null != curConfig) {
			if( curConfig.isDebug() ) {
				Log.i(TAG, "裁剪后的width：" + newBitmap.getWidth()+ "--裁剪后的height：" + newBitmap.getHeight());
			}
		}

		ByteArrayOutputStream bos = null;
		byte[] datas = null;
		try {
			bos = new ByteArrayOutputStream();
			newBitmap.compress(Bitmap.CompressFormat.JPEG, photoCompressQuality,bos);

			datas = bos.toByteArray();
		}finally{
			if(bos != null){
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Both bitmaps are recycled only after the JPEG bytes have been copied out.
		bitmap.recycle();
		newBitmap.recycle();
		return datas;
	}

	/**
	 * Widens the face box to 1.32 times its width and 1.76 times its height, with 60 percent of
	 * the added height above and 40 percent below. For example, face (100,200,200,300) becomes
	 * left 84, top 154, right 216, bottom 330.
	 */
	private Bitmap getFaceCutImageBitmap(Bitmap mBitmap, int m_imageWidth, int m_imageHeight, Rect faceRect, int maxSize, Rect outRect) {

		if(mBitmap == null || faceRect == null)
			return null;

		Bitmap newbitmap;
		int t = faceRect.top ;
		int b = faceRect.bottom ;

		int l = faceRect.left ;
		int r = faceRect.right ;

		int nFaceWidth = r-l;
		int nFaceHeight = b-t;

		int enlargeWidth = (int) (nFaceWidth * 1.32);
		int enlargeHeight = (int) (nFaceHeight * 1.76);
		int enlargeTop = (int) (t - (enlargeHeight - nFaceHeight) * 0.6);
		int enlargeBottom = (int) (b + (enlargeHeight - nFaceHeight) * 0.4);
		int enlargeLeft = l - (enlargeWidth - nFaceWidth) / 2;
		int enlargeRight = r + (enlargeWidth - nFaceWidth) / 2;

		// Each edge that overflows shifts the box back inside the image while keeping its size.
		// The box is clipped at 0 only when it is larger than the image.
		if (enlargeTop < 0) {
			enlargeTop = 0;
			enlargeBottom = enlargeHeight;
		}

		if (enlargeBottom > m_imageHeight) {
			enlargeBottom = m_imageHeight;
			enlargeTop = enlargeBottom - enlargeHeight;
			if (enlargeTop < 0) {
				enlargeTop = 0;
			}
		}

		if (enlargeLeft < 0) {
			enlargeLeft = 0;
			enlargeRight = enlargeWidth;
		}

		if (enlargeRight > m_imageWidth) {
			enlargeRight = m_imageWidth;
			enlargeLeft = enlargeRight - enlargeWidth;
			if (enlargeLeft < 0) {
				enlargeLeft = 0;
			}
		}

		newbitmap = Bitmap.createBitmap(mBitmap, enlargeLeft, enlargeTop, enlargeRight - enlargeLeft,enlargeBottom - enlargeTop);

		float scale = 1f;
		// Scales the crop so its longer side equals maxSize; for example, a 300x400 crop with
		// maxSize 200 gives a scale of 0.5.
		if (maxSize > 0) {
			int width = newbitmap.getWidth();
			int height = newbitmap.getHeight();
			if (width > maxSize || height > maxSize) {
				if (width >= height) {
					scale = (float) maxSize / width;
				} else {
					scale = (float) maxSize / height;
				}

				Bitmap resizedbitmap = resizeImage(newbitmap, scale);
				// The original is recycled only when resizeImage returned a different object.
				if (resizedbitmap.hashCode() != newbitmap.hashCode()) {
					newbitmap.recycle();
					newbitmap = resizedbitmap;
				}
			}
		}

		// Reports the face box relative to the crop, multiplied by the same scale.
		if (outRect != null) {
			outRect.left = (int)((l - enlargeLeft) * scale);
			outRect.top = (int)((t - enlargeTop) * scale);
			outRect.right = (int)((r - enlargeLeft) * scale);
			outRect.bottom = (int)((b - enlargeTop) * scale);
		}
		return newbitmap;
	}

	/**
	 * Uniform scaling through a Matrix with filtering enabled.
	 */
	public Bitmap resizeImage(Bitmap bitmap, float scale) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,width, height, matrix, true);

		return resizedBitmap;
	}

	/**
	 * Converts the bitmap to gray and searches the whole image for up to 20 faces, with sizes
	 * between 80 and the image width. Returns only the first slot, which is preallocated, so the
	 * result is never null.
	 */
	private THIDFaceRect checkFaceQuality(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
		bitmap.copyPixelsToBuffer(buffer);

		byte [] rgbByte = buffer.array();
		byte[]  byGrayImage = new byte[width*height];

		faceDetectProc.ARGBtoGray(rgbByte,byGrayImage,width,height);
		Rect rect = new Rect();
		rect.left   = 0;
		rect.top    = 0;
		rect.right  = width;
		rect.bottom = height;
		int nMinFaceSize = 80;
		int nMaxFaceSize = width;

		int []faceNum = new int[1];
		int MaxFaceNum = 20;
		faceNum[0] = MaxFaceNum;
		THIDFaceRect[] FaceRectdecte = new THIDFaceRect[MaxFaceNum];

		for(int i = 0; i < FaceRectdecte.length; i++){
			FaceRectdecte[i] = new THIDFaceRect();
		}
		faceDetectProc.THIDFaceDetectVer(
				1,
				byGrayImage,
				width ,
				height,
				rect,
				nMinFaceSize,
				nMaxFaceSize,
				FaceRectdecte,
				faceNum);

		return FaceRectdecte[0];

	}

	@Override
	public boolean doDetect(byte[] yuvDataNV21, int width, int height, int rotation, Bundle bundle) {
		return doDetect(yuvDataNV21,width,height,rotation);
	}

	/**
	 * Holds a reference to the frame buffer, its size and the face box. detectInfo is created by
	 * setYUVData, so setYUVData must precede setFacePos, set3DStatus and the getters, which is the
	 * order doDetect uses.
	 */
	public class MyFaceFrame extends FaceFrame
	{
		byte[]  curYUVData = null;
		int m_imageWidth = 0;
		int m_imageHeight = 0;
		RectF faceSmallSize = new RectF();
		Rect faceSize = new Rect();
		int faceNum = 0;
		THIDFaceQualityScore szQualityScore = null;
		boolean isNotVideo = false;
		boolean is3D = false;

		public MyFaceFrame() {
		}

		public int setYUVData(byte[] YUVData, int imageWidthTemp, int imageHeightTemp)
		{
            int nRet = 0;
            do{
                if(YUVData == null || imageWidthTemp <= 0 || imageHeightTemp <= 0)
                {
                    nRet = -99;
                    break;
                }

                curYUVData = YUVData;
                m_imageWidth  = imageWidthTemp;
                m_imageHeight = imageHeightTemp;
				// Each frame gets a fresh DetectInfo. Invalid input returns -99 without creating
				// one.
				detectInfo = new DetectInfo();
            }while (false);
            return nRet;
        }
		@Override
        public byte[] getImageData()
        {
            return curYUVData;
        }
        public int setFacePos(RectF inface )
        {
            int nRet = 0;
            do
            {
                if(inface == null)
                {
                    nRet = -99;
                    break;
                }
                faceSize.left   = (int)inface.left;
                faceSize.top    = (int)inface.top;
                faceSize.right  = (int)inface.right;
                faceSize.bottom = (int)inface.bottom;
				detectInfo.setFaceSize(faceSize);
				// The frame's is3D field is still false here; doDetect later sets the real value
				// through set3DStatus.
				detectInfo.setPitch3d(is3D);

				RectF facePos = new RectF();
                // Stores the position as fractions of the image size; for example, left 144 in a
                // 432-wide image becomes 0.333.
                if(m_imageWidth > 0 && m_imageHeight > 0){
					facePos.left = inface.left / m_imageWidth;
					facePos.right = inface.right / m_imageWidth;
					facePos.top = inface.top / m_imageHeight;
					facePos.bottom = inface.bottom  /m_imageHeight;
					detectInfo.setPosition(facePos);
				}

                // Shrinks the box by 10 percent on each side for quality scoring; for example, a
                // box 144 wide is inset 14.4 on the left and right.
                float avgDX = (inface.right - inface.left)/10.f;
                float avgDY = (inface.bottom - inface.top)/10.f;

                faceSmallSize.left = inface.left + avgDX;
                faceSmallSize.right = inface.right - avgDX;
                faceSmallSize.top = inface.top  + avgDY;
                faceSmallSize.bottom = inface.bottom - avgDY;

				// The quality is written into detectInfo; the return value is ignored.
				innerFaceQuality(true);
            }while (false);
            return nRet;
        }

		public void set3DStatus(boolean statues3D){
			detectInfo.setPitch3d(statues3D);
		}
		public boolean get3DStatus(){
			return detectInfo.isPitch3d();
		}
        @Override
        public RectF getFacePos()
        {
			return detectInfo.getPosition();
        }
        @Override
        public Rect getFaceSize()
        {
            return detectInfo.getFaceSize();
        }

        @Override
        public int facesDetected()
        {
            return faceNum;
        }

        private float innerFaceQuality(boolean isFast)
        {

            float fGaussianBlur = 0.0f;
            float fQuality = -1.0f;
            int nRet = 0;

            if(curYUVData == null)
            {
                return fQuality;
            }
            do{
            // Rejects boxes whose right or bottom edge is near zero or lies beyond the image.
            // detectInfo then keeps no quality value from this call.
            if((faceSmallSize.right <= 0.1 || faceSmallSize.bottom <= 0.1)
                    || (faceSmallSize.right > m_imageWidth  ||  faceSmallSize.bottom > m_imageHeight))
            {
                fQuality = -1.0f;
                break;
            }
            int[]facePos = new int[4];

            // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel.
            facePos[0] = (int) (faceSmallSize.left + 0.5);
            facePos[1] = (int)(faceSmallSize.top + 0.5);
            facePos[2] = (int)(faceSmallSize.right + 0.5);
            facePos[3] = (int)(faceSmallSize.bottom + 0.5);

            if(szQualityScore == null)
            {
                szQualityScore = new  THIDFaceQualityScore();
            }
            if(isFast)
                nRet = faceDetectProc.THIDGetFaceQualityFast(curYUVData,facePos,szQualityScore,m_imageWidth,m_imageHeight);
            else
                nRet = faceDetectProc.THIDGetFaceQuality(curYUVData,facePos,szQualityScore,m_imageWidth,m_imageHeight);
            if(nRet != 0)
            {
                fQuality = -1.0f;
                break;
            }

            // Blur is 1 minus sharpness, clamped at 0. Quality is the final score times 100; for
            // example, 0.85 becomes 85.
            fGaussianBlur = 1.0f - szQualityScore.sharpness;
            if (fGaussianBlur < 0.0f) {
                fGaussianBlur = 0.0f;
            }
            fQuality = szQualityScore.finalQualityScore * 100.0f;

            detectInfo.setFaceQuality(fQuality);
            detectInfo.setBrightness(szQualityScore.brightMean);
            detectInfo.setGaussianBlur(fGaussianBlur);
            detectInfo.setMotionBlur(1.0f - szQualityScore.blur);


            }while (false);
            return fQuality;
        }

        @Override
        public float getFaceQuality()
        {
			return detectInfo.getFaceQuality();

        }


        @Override
        public byte[] getCroppedFaceImageData()
        {
            // Passing the longer image side as maxSize means no downscaling, because a crop never
            // exceeds the image in either dimension.
            int maxSize = m_imageWidth > m_imageHeight ? m_imageWidth : m_imageHeight;
            byte[] buildPgpArr = getCroppedImageData(curYUVData,faceSize,m_imageWidth,m_imageHeight,maxSize,null);
            return buildPgpArr;
        }

        @Override
        public byte[] getCroppedFaceImageData(int maxSize)
        {
            byte[] buildPgpArr = getCroppedImageData(curYUVData,faceSize,m_imageWidth,m_imageHeight, maxSize,null);
            return buildPgpArr;
        }

        @Override
        public byte[] getCroppedFaceImageData(Rect outRect)
        {
            int maxSize = m_imageWidth > m_imageHeight ? m_imageWidth : m_imageHeight;
            byte[] buildPgpArr = getCroppedImageData(curYUVData,faceSize,m_imageWidth,m_imageHeight, maxSize, outRect);
            return buildPgpArr;
        }

        @Override
        public byte[] getCroppedFaceImageData(int maxSize, Rect outRect)
        {
            byte[] buildPgpArr = getCroppedImageData(curYUVData,faceSize,m_imageWidth,m_imageHeight, maxSize, outRect);
            return buildPgpArr;
        }

        @Override
        public int getImageWidth()
        {
            return m_imageWidth;
        }

        @Override
        public int getImageHeight()
        {
            return m_imageHeight;
        }
    }
}
