/*
 * Runs liveness checks on fixed-size camera frames through a native engine obtained from
 * FaceLiveDetect. liveDetectInit sizes two frame buffers, initialises the engine and its channel
 * 0, and picks the movement method. liveDetecting then copies each frame into the two buffers by
 * turns and starts up to two FaceDetectThread workers. One worker reads face boxes from the newest
 * frame and the other reads the liveness status from the frame before it. The workers write
 * status, confidence and face fields of the wrapper, which liveDetecting copies into a
 * RetValueFromAlgo after joining them; liveDetectResetMethod switches the method and clears
 * progress, and liveDetectUninit releases engine and buffers.
 */
package com.dravelin.FaceSDK;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import com.dravelin.facedetectv1small.FaceDetect;
import com.dravelin.facedetectv1small.LiveDetect;
import com.dravelin.facedetectv1small.LiveDetect.THIDMovementLiveState;
import com.dravelin.facedetectv1small.LiveDetect.THIDMovementType;

import java.nio.ByteBuffer;

public class LiveDetectSmallWrapper {
	private final String TAG = "FaceLiveDetectSDK";
	// 日志输出开关 	
	public static boolean isDebug = false;

	Context per_context;
	FaceLiveDetect faceLiveDetect;

	/**
	 * Sizes handed to the engine at init; the frame buffer length is derived from width and
	 * height, so incoming frames must have exactly this size.
	 */
	public static class LiveDetectParamStruct{
		public int imageWidth = 640;  //图像宽,暂时固定
		public int imageHeight = 480; //图像高,暂时固定
		public int MaxEyeDis = 80; //允许的最大眼间距像素
		public int ProcessMaxFrames = 100; //缓存最大帧数

	};
	/**
	 * Snapshot filled by liveDetecting: statusSign indexes noteInfos_CN, movementLiveState and
	 * statusSign3D are THIDMovementLiveState ordinals, and fConfidence holds the liveness, match
	 * and quality scores in that order.
	 */
	public static class RetValueFromAlgo{
        public boolean isLiveCheckPassed;
        public int statusSign;
        public LiveDetect.THIDMovementLiveState movementLiveState;
        public int faceNum;
        public int statusSign3D;
        public int statusSkinColor;
        public float[] fConfidence;
        public float fMoveXTmp;
        public float fMoveYTmp;
	};
	/**
	 * Indexed by the status sign the engine reports, so status 2 reads "检测通过" and status 4 reads
	 * "检测异常".
	 */
	public static final String[] noteInfos_CN = {
		 /*不可动结果*/
		 "请靠近",  //0
		 "请远离",
		 "检测通过",
		 "检测未通过",
		 "检测异常", //4		 
		 "无人脸",
		 "无眼睛",
		 "请点头",   /* 7 */
		 "多人脸",
		 "请摇头",  /* 9 */
		 "请凝视屏幕",  /* 10 */
		 "3D检测通过", /* 11 */
		 "3D检测异常",  /* 立体结构校验未通过 or 感光度不够 or 位姿不对 */
	};

	private int prevLastWidth_ = 0;
	private int prevLastHeight_ = 0;

	/*灰度数据*/
	private byte[] grayBuff_1 = null;
	private byte[] grayBuff_2 = null;
	private int bufflen_ = 0;
	/**
	 * Set when liveDetecting starts workers and cleared at the end of a worker's run; while it is
	 * set, a call copies no frame and only waits.
	 */
	boolean isThreadWorking_ = false;
	private FaceDetectThread[] detectThread_ = new FaceDetectThread[2];
	/**
	 * Count of frames handed to workers; its parity picks the buffer to fill, and while it is 0
	 * only the first worker starts.
	 */
	private int ndetectCount = 0;

	//活检模块，用它代表的索引值
	LiveDetect.THIDFaceTrackData[] faceTrackData = new LiveDetect.THIDFaceTrackData[20];
	
	/**
	 * How many worker slots waitThreadDone scans.
	 */
	int nThreadNum = 0;
	int nFaceNum = 0;
    
	//各模块结果数据
	float [] fConfidence = {0.0f,0.0f,0.0f}; //分别是活检先关度、匹配相关度等置信度
	LiveDetect.THIDMovementType movementType = LiveDetect.THIDMovementType.KeepStill;
	LiveDetect.THIDMovementLiveState[] HIDMovementliveState = new LiveDetect.THIDMovementLiveState[2];
	/**
	 * One-element array so the worker can write the detected face count back through its
	 * parameter.
	 */
	private int[] nRealfaceNum = new int[1];
    float lastGazeSign = -1.0f;
    int lastStatus = 0;
    int nFlashToGazeObject = 0;

    int nStatusColor = 0;
    int nStatusMoveMent = 0;
    int nStatusSign = 0;
    private THIDMovementLiveState szStatusSign3D = THIDMovementLiveState.NoError;
    /*点头或摇头检测通过的累计次数，用于触发3D检测*/
    private int nNeed3DPreperCnt = 0;
    // 活体检测是否通过标志
    private boolean mIsLiveCheckPassed = false;

    /*晃动手机提示用的*/
    private int eyeMoveHint = 0;
        
	/**
	 * Returns 0 on success; otherwise it returns the first nonzero engine code, or 8 when a native
	 * call throws, and leaves the progress state untouched.
	 */
	public int liveDetectInit(Context context, LiveDetectParamStruct param, int[] methodIdx){

		if(isDebug) {
			Log.i(TAG,"liveDetectInit methodIdx[0]="+methodIdx[0]);
		}

		per_context = context;

		// 保存图片尺寸
		prevLastWidth_ = param.imageWidth;
		prevLastHeight_= param.imageHeight;
		
		// A YUV420sp frame is a full-size luma plane plus a half-size chroma plane, so 640x480
		// gives 460800 bytes; the four spare bytes hold the frame tag written after the image.
		bufflen_= prevLastWidth_ * prevLastHeight_ * 3/2;
		grayBuff_1 = new byte[bufflen_+4];
		grayBuff_2 = new byte[bufflen_+4];
		
		int channel = 0;
		int nRes = 0;
		// Order expected by the engine: width, height, max eye distance, max cached frames.
		int[] initParam = {640, 480, 80, 100};
		initParam[0] = param.imageWidth;
		initParam[1] = param.imageHeight;
		initParam[2] = param.MaxEyeDis;
		initParam[3] = param.ProcessMaxFrames;

		//内存申请
		for(int i=0;i<faceTrackData.length;i++)
		{
			faceTrackData[i] = new LiveDetect.THIDFaceTrackData();
		}

		/*构建活检SDK对象*/
		faceLiveDetect = FaceLiveDetect.getInstance(context);
		// On a nonzero result the method returns it at once, without channel setup or method
		// selection.
		nRes = faceLiveDetect.THIDInitLiveDetect(1, 80, initParam); /*初始化人脸跟踪*/

		int changeCount = 0;
		if(0 == nRes){
			/**
			 * 为0 不进入如下循环
			 * */
			for(int i = 0; i < changeCount; i++) {
				liveDetectUninit();
				faceLiveDetect.THIDInitLiveDetect(1, 80, initParam); /*初始化人脸跟踪*/

				if (isDebug) {
					Log.e(TAG,"liveDetectInit Change" +i +" Width="+param.imageWidth+" Height="+param.imageHeight);

					Log.i(TAG, "NativeHeapSizeTotal:" + android.os.Debug.getNativeHeapSize() + "bytes");
					Log.i(TAG, "NativeAllocatedHeapSize:" + android.os.Debug.getNativeHeapAllocatedSize() + "bytes");
					Log.i(TAG, "NativeAllocatedFree:" + android.os.Debug.getNativeHeapFreeSize() + "bytes");
				}
			}

			// Preset so that a throw from the native call returns 8.
			nRes = 8;
			try{
				nRes = faceLiveDetect.THIDInitLiveDetectChannel(channel, initParam); 	//live detect initialize
			}catch(Throwable e) {
				return nRes;
			}
			if(nRes != 0){
				return nRes;
			}

			/*设置活检方式*/
			{
				// methodIdx[0] must be a valid THIDMovementType ordinal, or values() indexing
				// throws before the engine sees the method.
				movementType = LiveDetect.THIDMovementType.values()[methodIdx[0]];
				
				nRes = 8;
				try{
					nRes = faceLiveDetect.THIDSetMethod(channel, methodIdx, methodIdx.length);
				}catch(Throwable e) {
					return nRes;
				}
			}
			
			ndetectCount=0;
			mIsLiveCheckPassed = false;
		    nNeed3DPreperCnt = 0;
			// Progress restarts at status 7, the "请点头" entry, with no pass and no 3D count.
			nStatusSign = 7;
			nStatusColor = 0;
			nStatusMoveMent = 0;
			szStatusSign3D =  THIDMovementLiveState.NoError;
			fConfidence[0] = 0.0f;
						
			return nRes;
		}
		else
			return nRes;		
	}

	/**
	 * Only changes the movementType that workers send with each frame; unlike
	 * liveDetectResetMethod it neither calls THIDSetMethod nor clears progress.
	 */
	public int liveDetectSetMethod(int[] methodIdx){

		if(isDebug) {
			Log.i(TAG,"liveDetectSetMethod methodIdx[0]="+methodIdx[0]);
		}

		int nRes = 0;
		/*设置活检方式*/
		{
			movementType = LiveDetect.THIDMovementType.values()[methodIdx[0]];
		}
		return nRes;
	}

	public int liveDetectResetMethod(int[] methodIdx){

		if(isDebug) {
			Log.i(TAG, "liveDetectResetMethod methodIdx[0]=" + methodIdx[0]);
		}

		int nRes = 8;
		int channel = 0;
		/*设置活检方式*/
		{
			try {
				// If this throws, the method returns 8 with movementType and progress unchanged.
				nRes = faceLiveDetect.THIDSetMethod(channel, methodIdx, methodIdx.length);
			}catch(Throwable e) {
				return nRes;
			}

			movementType = LiveDetect.THIDMovementType.values()[methodIdx[0]];
		}

		ndetectCount = 0;
		mIsLiveCheckPassed = false;
		nNeed3DPreperCnt = 0;
		nStatusSign = 7;
		nStatusColor = 0;
		nStatusMoveMent = 0;
		szStatusSign3D =  THIDMovementLiveState.NoError;

		return nRes;
	}

	/**
	 * After this, liveDetecting has no buffers, so liveDetectInit must run again before the next
	 * frame.
	 */
	public int liveDetectUninit(){

		// 反初始化活检SDK
		int res = faceLiveDetect.THIDUninitLiveDetect();

		/*释放灰度数据*/
		grayBuff_1 = null;
		grayBuff_2 = null;
		
		//释放内存空间
		for(int i=0;i<faceTrackData.length;i++)
		{
			faceTrackData[i] = null;
		}
					
		return res;
	}

	public String showStatusTextInfo(int type){
		// A type outside 0..12 throws ArrayIndexOutOfBoundsException.
		return noteInfos_CN[type];
	}


	/*两片数据交替送入检测线程*/
	public void liveDetecting(byte[] _data, RetValueFromAlgo result_out, FaceDetect.THIDFaceRect[] faceRect, PointF[] eyePoint){

		// Workers read these fields, so results land in the caller's arrays; faceRect needs a
		// non-null entry for every face the engine reports.
		faceDetcRect = faceRect;
		facePointDist = eyePoint;

		if(!isThreadWorking_){
			/*方式1：读取灰度数据*/
			byte [][]grayBuff_tmp = {grayBuff_1,grayBuff_2};

			isThreadWorking_ = true;
			/*向grayBuff_tmp赋值*/
			ByteBuffer bbuffer = ByteBuffer.wrap(_data);
			// _data must hold at least bufflen_ bytes, or ByteBuffer.get throws
			// BufferUnderflowException.
			bbuffer.get(grayBuff_tmp[ndetectCount%2], 0, bufflen_);
			// Tags the frame with its count modulo 100 in the byte just after the image.
			grayBuff_tmp[ndetectCount%2][bufflen_] = (byte)(ndetectCount%100);
						
			nThreadNum = 2;
						
			for(int i = 0;i < nThreadNum;i++) {
	    		detectThread_[i] = new FaceDetectThread();
	    	    // Worker 0 gets type 1 on the buffer just filled; worker 1 gets type 2 on the
	    	    // other buffer. On frame 1 that means buffer 1 for faces and buffer 0, filled on
	    	    // frame 0, for status.
	    	    detectThread_[i].setBuffer(grayBuff_tmp[(ndetectCount + i)%2],nThreadNum + i - 1);
	    	    detectThread_[i].start();  
	    	    if(ndetectCount == 0) {
	    	    	break;
	    	    }
	    	}
			
			ndetectCount++;
		}
		
		// Joining here makes the call synchronous, so the values copied below come from the
		// workers started above.
		waitThreadDone();

        result_out.isLiveCheckPassed = mIsLiveCheckPassed;

        result_out.statusSign = nStatusSign;
        result_out.movementLiveState = THIDMovementLiveState.values()[nStatusMoveMent];
        result_out.faceNum = nRealfaceNum[0];
        result_out.statusSign3D = szStatusSign3D.ordinal();
        result_out.statusSkinColor = nStatusColor;
        // Cloned so later frames cannot change the caller's scores.
        result_out.fConfidence = fConfidence.clone();
        result_out.fMoveXTmp = g_fMoveXTmp;
        result_out.fMoveYTmp = g_fMoveYTmp;

        if(isDebug) {
            Log.i(TAG, "3DDetect szStatusSign3D=" + szStatusSign3D + "-statusSign:" + nStatusSign + "-movementLiveState:" + nStatusMoveMent+"MoveTmp:(" + g_fMoveXTmp+","+g_fMoveYTmp + ")");
        }
	}

	/**
	 * A slot is nulled only after a successful join; an interrupted wait leaves it in place.
	 */
	private void waitThreadDone(){
		//等待两个方案结束
		for(int i = 0; i < nThreadNum; i ++){
			if(null != detectThread_[i] && detectThread_[i].isAlive()){
				 try {					
					detectThread_[i].join();
					detectThread_[i] = null;
				 } catch (InterruptedException e) {
					e.printStackTrace();
				 }
			}
		}
	}

	/*活检模块*/
	class FaceDetectThread extends  Thread{
		private int procType = 0;

		private byte []mYuv420spBuff_ = null;
		
		/**
		 * Serves as both input and output of THIDLiveDetectProcess; the engine overwrites the
		 * request words with results.
		 */
		int[] LD_result = new int[34];
				
		public void setBuffer(byte []YUV420spBuff,int type){
			mYuv420spBuff_ = YUV420spBuff;
			procType  = type;
		}

		/**
		 * @param imageData 输入图片数据
		 * @param MaxFaceNum 无
		 * @param RealFaceNum 实际检测到的实际人脸个数
		 * @param faceRect 输入的每张人脸的矩形框
		 * @param facePointDists 每张人脸的眼原始坐标
		 * @return 返回错误码 0：正确
		 */
		int FaceCheckfromSDK(byte [] imageData,int width,int height,int MaxFaceNum, int [] RealFaceNum, FaceDetect.THIDFaceRect [] faceRect,PointF [] facePointDists){
			// Request words: worker type, detect type, and the movement method ordinal.
			LD_result[0] = procType;
			LD_result[1] = 8; /*detect Type*/
			LD_result[2] = movementType.ordinal();
			/**
			 * 活体算法Bit5 表示活体检测结果矫正的开关：
			 * 眨眼算法模块，活体检测结果矫正设置开关，由于多张人脸情况下建议是关闭掉的，默认配置关掉，这个不配置的时候，默认关闭；除眨眼算法外，其余算法该值均配置关闭，即LD_result[1] |= 0x20;   // 0010 0000 左起第六位
			 * 0关闭；1开启
			 */
			if (movementType != LiveDetect.THIDMovementType.BlinkEye) {
				// For every method except BlinkEye the detect type becomes 0x28, i.e. 40.
				LD_result[1] |= 0x20;   // 0010 0000 左起第六位
			}
			int nRet = faceLiveDetect.THIDLiveDetectProcess(imageData, LD_result);
			if(nRet != 0) {
				Log.e(TAG, "THIDLiveDetectProcess Error! nRet=" + nRet);
				return nRet;
			}

			if(LD_result == null || LD_result.length < 34) {
				Log.e(TAG, "THIDLiveDetectProcess Error! LD_result len = " + (LD_result==null?-1:LD_result.length));
				return -99;
			}

            //活检检测结果统计
            if ((procType == 0) || (1 == procType)) {
				// 人脸检测结果
				fConfidence[1] = (float)LD_result[0] / 1000; 	//match
				// Scores come back multiplied by 1000, so 850 reads as 0.85; word 2 is the face
				// count.
				fConfidence[2] = (float)LD_result[1] / 1000; 	//quality
				RealFaceNum[0] = LD_result[2];

				// 取出人脸个数及人脸框
				for (int nFaceNum = 0; nFaceNum < RealFaceNum[0]; nFaceNum++) {
					if (faceRect != null) {
						// Face k uses words 3+6k to 8+6k: left, top, right and bottom, then
						// confidence in word 8+6k; word 7+6k is not read.
						faceRect[nFaceNum].left = LD_result[ 3 + nFaceNum * 6];
						faceRect[nFaceNum].top = LD_result[4 + nFaceNum * 6];
						faceRect[nFaceNum].right = LD_result[5 + nFaceNum * 6];
						faceRect[nFaceNum].bottom = LD_result[6 + nFaceNum * 6];
						faceRect[nFaceNum].confidence = (float)LD_result[8 + nFaceNum * 6] / 1000;
					}
				}
            }if((procType == 0) || (2 == procType)){
                // Type 2 results: status sign, skin color state, movement state ordinal, then 3D
                // state ordinal.
                nStatusSign = LD_result[0];
                nStatusColor = LD_result[1];
                nStatusMoveMent = LD_result[2];
                szStatusSign3D = THIDMovementLiveState.values()[LD_result[3]];

                // Liveness score comes back multiplied by 100, so 95 reads as 0.95; the move
                // offsets in words 5 and 6 are multiplied by 1000.
                fConfidence[0] = (float)LD_result[4]/100;

                g_fMoveXTmp = (float)LD_result[5]/1000;
                g_fMoveYTmp = (float)LD_result[6]/1000;

            	/*肤色异常的处理*/
                if(nStatusColor == LiveDetect.THIDMovementLiveState.BadColor.ordinal()) {
            		if (isDebug) {
                        Log.d(TAG, "SkinColor" + "肤色异常--4");
                    }
                	// A bad skin color overrides the status with 4 and reports the color state as
                	// the movement state.
                	nStatusSign = 4; /*肤色异常直接返回*/
                	nStatusMoveMent = nStatusColor;
                }

                /*点头或摇头检测通过时计数*/
				if(nStatusSign == 2 &&
						(movementType == LiveDetect.THIDMovementType.ShakeHead || movementType == LiveDetect.THIDMovementType.NodHead)) {
					// Counts passing nod or shake results; two of them start the 3D check below.
					nNeed3DPreperCnt ++;
				}

	            //3D检测			 
	            if(nNeed3DPreperCnt >= 2 || (szStatusSign3D == THIDMovementLiveState.NoError && movementType == THIDMovementType.Movement3D)){				
	            	// The counter is cleared before the check, so another two passes are needed to
	            	// trigger it again.
	            	nNeed3DPreperCnt =0; /*恢复状态*/
	            	
					for(int nT = 0; nT < 10; nT++) {
						LD_result[0] = procType;
						// Detect type 12 asks the engine for the 3D check on the same frame.
						LD_result[1] = 12;										
						LD_result[2] = movementType.ordinal();
						nRet = faceLiveDetect.THIDLiveDetectProcess(imageData, LD_result);
						szStatusSign3D = THIDMovementLiveState.values()[LD_result[3]];
						
			            if(isDebug) {
			                Log.i(TAG, "3DDetect 后szStatusSign3D=" + szStatusSign3D);
			            }
			            			            						
						if(szStatusSign3D == THIDMovementLiveState.Bad3DStructure ) {
	                		if (isDebug) {
	                            Log.d(TAG, "3DDetect " + "3D校验异常--4");
	                        }
	                		nStatusSign = 4;
	                		break;
						}else if(szStatusSign3D == THIDMovementLiveState.IsLive) {
							if (isDebug) {
	                            Log.d(TAG, "3DDetect " + "3D校验通过");
	                        }
							break;
						}

						if (isDebug) {
                            Log.d(TAG, "3DDetect " + "3D进行中");
                        }
												
						// Any state other than a final verdict counts as still running. The next
						// try starts from NoError, waiting 200 ms first if the engine's 3D worker
						// is busy.
						szStatusSign3D = THIDMovementLiveState.NoError;
						if(LiveDetect.Face3DDetectThread.m_isBusy)
						{
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					
	            	// Still NoError here means all ten tries ended without a verdict, and that is
	            	// reported as a failed 3D check with status 4.
	            	if(THIDMovementLiveState.NoError == szStatusSign3D){
	                	nStatusSign = 4;	            				
	                	szStatusSign3D = THIDMovementLiveState.Bad3DStructure;
	                	if (isDebug) {
	                        Log.e(TAG, "3DDetect " + "3D未完成--4");
	                    }
	            	}
	            }
            }
            
			return nRet;
		}
		
		@Override
		public void run() {
			int decodeWidth_ = prevLastWidth_;
			int decodeHeight_ = prevLastHeight_;

			if( mYuv420spBuff_ != null){
                // The face count and boxes go to the shared fields and the arrays that
                // liveDetecting installed.
                FaceCheckfromSDK(mYuv420spBuff_, decodeWidth_, decodeHeight_, MAX_FACE, nRealfaceNum, faceDetcRect, facePointDist);
                eyeMoveHint = nStatusColor * 1000;
                // 2 and 11 are the "检测通过" and "3D检测通过" entries. Once set, the flag stays set
                // until the next init or method reset.
                if(((procType == 0) || (2 == procType)) && ((2 == nStatusSign) || (11 == nStatusSign))){
                    mIsLiveCheckPassed = true;
				}
			}

			// Cleared by each worker as it ends, so the flag may drop while the other worker is
			// still running.
			isThreadWorking_ = false;
		}
	}

    /**
     * The arrays start filled with nulls; liveDetecting replaces them with the caller's arrays
     * before any worker runs.
     */
    private int MAX_FACE = 10;
    private PointF [] facePointDist = new PointF[MAX_FACE];
    private FaceDetect.THIDFaceRect [] faceDetcRect = new FaceDetect.THIDFaceRect[MAX_FACE];
    float g_fMoveXTmp = 0;
	float g_fMoveYTmp = 0;
}
