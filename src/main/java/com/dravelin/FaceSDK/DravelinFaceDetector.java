/*
 * Turns NV21 camera frames into face detections for the base liveness detector, using a native
 * face detection engine. `init` loads the engine and `doDetect` processes each frame: it reorients
 * the frame, searches the whole frame for faces and wraps the buffer and the main face box in a
 * `MyFaceFrame`, which it passes to the listener. The frame object scores face quality with the
 * same engine, normalizes the box to the image size and, on request, turns the frame into a JPEG
 * crop around the face by way of an RGB bitmap. All detection calls share one array of result
 * rects and one count slot, which `init` fills and `doDetect` overwrites on every frame.
 */
package com.dravelin.FaceSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.DetectInfo;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.dravelin.facedetectv1small.FaceDetect;
import com.dravelin.matching.UvcInputAPI;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class DravelinFaceDetector extends LivenessDetector {
	private final String TAG = "FaceDetectSDK";
    private int MAX_FACE = 10;
    /**
     * Single-element array used both ways by the native call: it holds the slot capacity going in
     * and the number of faces found coming out.
     */
    private int m_faceNum[] = { MAX_FACE };
    private FaceDetect.THIDFaceRect[] m_faceDetcRect = new FaceDetect.THIDFaceRect[MAX_FACE];
    private FaceDetect faceDetectProc = null;	
    private int preWidth = 480;
    private int preHeight = 640;
	DetectListener m_detectListener;
	private int m_ProcessedCount;
    Rect detectROI=new Rect();
    /**
     * Smallest face size passed to detection; defaults to 120 and is replaced by the config's
     * minimum face size when a config is given.
     */
    int nMinFace=120;
    Context per_context=null;
    /**
     * Counts frames where a second face is comparable in width to the first; `init`, `reset` and
     * any frame with exactly one face set it back to zero.
     */
    int nMulitFaceCnt=0;
    DetectConfig curConfig;

	public DravelinFaceDetector(DetectConfig config) {
		super(config);
		m_FrameList=new ArrayList<FaceFrame>();
		if (config != null) {
			this.curConfig=config;
			this.nMinFace=(int)config.getMinFaceSize();
		}
	}

	/**
	 * Joins the four numbers the engine writes into `version` with dots, giving a string of the
	 * form "a.b.c.d".
	 */
	public String getVersion() {
		long[] version = new long[4];
		FaceDetect.THIDGetFaceDetectSDKVersion(version);
		String strVersion=String.valueOf(version[0])+"."+version[1]+"."+version[2]+"."+version[3];
		return strVersion;
	}
	
	
	public String getLog() {
		return "CurrentDetectType=" + getCurrentDetectType().name();
	}

	/**
	 * Must run before `doDetect` or `checkFaceQuality`, because it creates the engine and the
	 * `MAX_FACE` rect objects that the native call fills; it returns true only when engine setup
	 * returns 0.
	 */
	public boolean init(Context context, HashMap<String, String> paramsMap) {
		faceDetectProc = FaceDetect.getInstance(context);
		for (int i = 0; i < MAX_FACE; i++) {
			m_faceDetcRect[i] = new FaceDetect.THIDFaceRect();
		}
		per_context=context;
        nMulitFaceCnt=0;
        int nRet = faceDetectProc.THIDInitFaceDetect();
		return (nRet == 0) ? true : false;
	}
	
	public void release() {
		if (faceDetectProc!=null)
			faceDetectProc.THIDUninitFaceDetect();
	}
	
	
	/**
	 * Clears the multi-face counter and the list returned by `getValidFrame`; the engine stays
	 * loaded.
	 */
	public void reset()
	{
        nMulitFaceCnt=0;
        m_FrameList.clear();
	}
	
	public void setDetectListener(DetectListener detectListener) {
		m_detectListener = detectListener;
	}

	public void changeDetectType(DetectType paramDetectType) {
		m_ProcessedCount = 0;
	}

	/**
	 * Always NONE, so `getLog` always reports "CurrentDetectType=NONE".
	 */
	public DetectType getCurrentDetectType() {
		return DetectType.NONE;
	}

	/**
	 * `getValidFrame` returns this same list rather than a copy, so a `reset` call also empties
	 * any list a caller already holds.
	 */
	ArrayList<FaceFrame> m_FrameList;

	/**
	 * Returns false only when the buffer is null or too short; otherwise it always builds a frame,
	 * sends it to the listener and returns true, even when no face is found.
	 */
	public boolean doDetect(byte[] yuvDataNV21, int nImgWidth, int nImgHeight, int nOri) {
		int nAlgWidth = nImgWidth;
		int nAlgHeight = nImgHeight;

		preWidth=nImgWidth;
		preHeight=nImgHeight;
		
		// An NV21 frame needs width*height*3/2 bytes, for example 640*480*3/2 = 460800.
		if (yuvDataNV21 == null || yuvDataNV21.length < nImgWidth * nImgHeight * 3 / 2) {
			return false;
		}
		
		// At 90 or 270 degrees the width and height are swapped for detection. At 90 both
		// `UVCYuvSPMirror` and `UVCYuvFlip` run, at 270 only the mirror, at 180 only the flip, and
		// at 0 neither.
		if (nOri == 270 || nOri == 90) { 
			nAlgHeight = nImgWidth;
			nAlgWidth = nImgHeight;
			
			UvcInputAPI.UVCYuvSPMirror(nImgWidth, nImgHeight, yuvDataNV21, 90, 1);
		}
		
		if (nOri==90 || nOri==180){
			UvcInputAPI.UVCYuvFlip(nImgWidth, nImgHeight, yuvDataNV21);
		}		
		

		detectROI.left = 0;
		detectROI.top = 0;
		detectROI.right = nAlgWidth;
		detectROI.bottom = nAlgHeight;
		int nMinFaceSize = nMinFace;
		// Faces are searched across the whole frame, up to the shorter side; a 640x480 frame gives
		// a maximum face size of 480 in either orientation.
		int nMaxFaceSize = Math.min(nAlgWidth, nAlgHeight);
		// The native call overwrites the slot with the face count, so capacity must be restored
		// before every call.
		m_faceNum[0] = MAX_FACE;
		faceDetectProc.THIDFaceDetectVer(1, yuvDataNV21, nAlgWidth, nAlgHeight, detectROI, nMinFaceSize,
				nMaxFaceSize, m_faceDetcRect, m_faceNum);

		MyFaceFrame curFrame = new MyFaceFrame();
        curFrame.setYUVData(yuvDataNV21, nAlgWidth, nAlgHeight);
        curFrame.faceNum = m_faceNum[0];
        
        
        if (m_faceNum[0]>0) {
        		// When more than one face is found, the counter goes up only if the first face is
        		// less than twice as wide as the second (200 against 150 counts, 320 against 150
        		// does not). The frame reports one face until the counter reaches 3.
        		if (m_faceNum[0]>1) {
                if ((m_faceDetcRect[0].right-m_faceDetcRect[0].left) < (m_faceDetcRect[1].right-m_faceDetcRect[1].left)*2)
                		nMulitFaceCnt++;
                if (nMulitFaceCnt<3){
                	curFrame.faceNum=1;
                }
            }
            else
            	nMulitFaceCnt=0;

        		
        		curFrame.setFacePos(new RectF(	m_faceDetcRect[0].left,
		        										m_faceDetcRect[0].top,
		        										m_faceDetcRect[0].right,
		        										m_faceDetcRect[0].bottom
        										));
        }
        else {
	        	// With no face found, a centered square placeholder of side width/3 is used; for
	        	// 480x640 that gives (160, 240, 320, 400).
	        	float nRectSize = nAlgWidth/3.0f;
	        	curFrame.setFacePos(new RectF (
	        								(nAlgWidth - nRectSize)/2, 
	        								(nAlgHeight - nRectSize)/2, 
        		  						(nAlgWidth + nRectSize)/2, 
        		  						(nAlgHeight + nRectSize)/2
        		  					));
        		}
        
        if (null != m_detectListener) {
            m_detectListener.onFrameDetected(0, curFrame);
        }
        return true;
	}
	

	public ArrayList<FaceFrame> getValidFrame() {
		return m_FrameList; 
	}


	
	/**
	 * Converts the YUV frame to an RGBA bitmap, crops and scales it around `rect`, and runs
	 * detection again on the crop. It returns the crop as a JPEG at quality 100.
	 */
	private byte[] getCroppedImageData(byte[] curYUVData, Rect rect, int m_imageWidth, int m_imageHeight, int maxSize,
			Rect outRect) {
		int per_width_orig = m_imageWidth;
		int per_height_orig = m_imageHeight;		
		byte[] _raw = null;
		// Row size is padded from width*4 by (4 - (width*3)%4) when that remainder is not zero:
		// width 480 gives 1920, width 481 gives 1924 + 1 = 1925.
		int x = (per_width_orig * 3) %4;
		int widthRGB = per_width_orig * 4;
		if (x != 0) {
			widthRGB = widthRGB + (4-x);
		}	
		_raw = new byte[widthRGB * per_height_orig];
		UvcInputAPI.UVCYuvtoRgb(per_width_orig, per_height_orig, curYUVData, _raw);       
        ByteBuffer buffer = ByteBuffer.wrap(_raw);
        Bitmap bitmap = Bitmap.createBitmap(per_width_orig,per_height_orig, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        Bitmap newBitmap = getFaceCutImageBitmap(bitmap, per_width_orig, per_height_orig, rect, maxSize, outRect);
        
        // Detection is rerun on the crop so that `outRect` can hold the face box found inside it.
        FaceDetect.THIDFaceRect faceRect = checkFaceQuality(newBitmap);
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
    	byte[] jpgArray = bos.toByteArray();
		if (bos != null)
		    try {
		        bos.close();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		
		// `outRect` is replaced by the re-detected box only when all four coordinates are nonzero;
		// otherwise it keeps the value `getFaceCutImageBitmap` wrote.
		if (outRect != null) {
			if (faceRect.left!=0 && faceRect.top!=0 && faceRect.right!=0 && faceRect.bottom!=0) {
				outRect.left = faceRect.left;
				outRect.top = faceRect.top;
				outRect.right = faceRect.right;
				outRect.bottom = faceRect.bottom;
			}
		}
		bitmap.recycle();
		newBitmap.recycle();
		return jpgArray;
	}
	
	/**
	 * Expands the face box to 1.6 times its width and 2.1 times its height, shifted up 10 pixels.
	 * A 200x200 face at (100, 100) becomes left 40, right 360, top -20, bottom 400; the top clamp
	 * then moves it to 0..420.
	 */
	private Bitmap getFaceCutImageBitmap(Bitmap mBitmap, int m_imageWidth, int m_imageHeight, Rect faceRect, int maxSize,Rect outRect) {
		Bitmap newbitmap = null;
		if (null != mBitmap && faceRect != null) {
			int t = faceRect.top;
			int b = faceRect.bottom;
			int l = faceRect.left;
			int r = faceRect.right;
			int nFaceWidth = r-l;
			int nFaceHeight = b-t;
			int enlargeWidth=(int)(nFaceWidth*1.6);
			int enlargeHeight=(int)(nFaceHeight*2.1);

			int enlargeTop=t-(enlargeHeight-nFaceHeight)/2-10;
			int enlargeBottom=b+(enlargeHeight-nFaceHeight)/2-10;
			int enlargeLeft=l-(enlargeWidth-nFaceWidth)/2;
			int enlargeRight=r+(enlargeWidth-nFaceWidth)/2;
			
			// Each clamp moves the window inside the image while keeping its size where possible,
			// and only shrinks it when the enlarged size exceeds the image.
			if (enlargeTop<0){
				enlargeTop=0;
				enlargeBottom=enlargeHeight;
			}
			if (enlargeBottom>m_imageHeight){
				enlargeBottom=m_imageHeight;
				enlargeTop=enlargeBottom-enlargeHeight;
				enlargeTop= enlargeTop<0 ? 0:enlargeTop;
			}
			if (enlargeLeft<0){
				enlargeLeft=0;
				enlargeRight=enlargeWidth;
			}
			if (enlargeRight>m_imageWidth) {
				enlargeRight=m_imageWidth;
				enlargeLeft = enlargeRight-enlargeWidth;
				enlargeLeft= enlargeLeft < 0 ? 0 : enlargeLeft;
			}

			newbitmap = Bitmap.createBitmap(mBitmap,enlargeLeft,enlargeTop,enlargeRight-enlargeLeft,enlargeBottom-enlargeTop);
			
			float s = 1.0f;
			// If the longer side exceeds `maxSize`, the crop is scaled so that side equals
			// `maxSize`; a 320x420 crop with `maxSize` 210 gets s = 0.5 and becomes 160x210.
			if(maxSize > 0){
				int nWidth = newbitmap.getWidth();
				int nHeight = newbitmap.getHeight();
				if(nWidth > maxSize || nHeight > maxSize){
					if(nWidth >= nHeight){
						s = maxSize/(float)nWidth;
					}	
					else {
						s = maxSize/(float)nHeight;	
					}
					newbitmap = resizeImage(newbitmap,s);
				}				
			}
			// Writes the original face box multiplied by s, still in full-image coordinates and
			// not relative to the crop.
			if(outRect != null){
				outRect.left = (int)(l*s);
				outRect.top = (int)(t*s);
				outRect.right = (int)(r*s);
				outRect.bottom = (int)(b*s);
			}			
		}
		return newbitmap;
	}	
	
	public Bitmap resizeImage(Bitmap bitmap, float s) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(s, s);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}		
	
	/**
	 * Converts the bitmap to grayscale and runs detection over all of it, with a minimum face size
	 * of 80 and the bitmap width as the maximum. It returns the first of 20 result slots, and
	 * callers use that slot only when all four of its coordinates are nonzero.
	 */
	private FaceDetect.THIDFaceRect checkFaceQuality(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);   
        bitmap.copyPixelsToBuffer(buffer);
		byte[] rgbByte = buffer.array();
		byte[] byGrayImage = new byte[width * height];
		faceDetectProc.ARGBtoGray(rgbByte, byGrayImage, width, height);

		Rect rect = new Rect();
		rect.left = 0;
		rect.top = 0;
		rect.right = width;
		rect.bottom = height;
		int nMinFaceSize = 80;
		int nMaxFaceSize = width;
		int[] faceNum = new int[1];
		final int MaxFaceNum = 20;
		faceNum[0] = MaxFaceNum;
		FaceDetect.THIDFaceRect	FaceRectdecte[] = new FaceDetect.THIDFaceRect[MaxFaceNum];
		for (int i = 0; i < MaxFaceNum; i++) {
			FaceRectdecte[i] = new FaceDetect.THIDFaceRect();
		}
		
		faceDetectProc.THIDFaceDetectVer(1, byGrayImage, width, height, rect, nMinFaceSize, nMaxFaceSize, FaceRectdecte, faceNum);
		return FaceRectdecte[0];	
	}

	

	/**
	 * One processed frame. It holds a reference to the caller's YUV buffer, the face box in pixels
	 * and normalized form, a box inset by 10% used for quality scoring, and the face count that
	 * `doDetect` reports.
	 */
	public class MyFaceFrame extends FaceFrame {
		byte[] curYUVData = null;
		int m_imageWidth = 0;
		int m_imageHeight = 0;
		RectF faceSmallSize = new RectF();
		Rect faceSize = new Rect();
		int faceNum = 0;
		FaceDetect.THIDFaceQualityScore szQualityScore = null;
		
		public MyFaceFrame() {
		}

		/**
		 * `doDetect` calls this before `setFacePos`, because this creates the DetectInfo that
		 * `setFacePos` fills and sets the image size used for normalization; invalid input returns
		 * -99 and changes nothing.
		 */
		public int setYUVData(byte[] YUVData, int imageWidth, int imageHeight) {
			if (null == YUVData || imageWidth <= 0 || imageHeight <= 0) 
				return -99;

			curYUVData = YUVData;
			m_imageWidth = imageWidth;
			m_imageHeight = imageHeight;
			detectInfo = new DetectInfo();
			return 0;
		}

		public byte[] getImageData() {
			return curYUVData;
		}
		
		/**
		 * Stores the pixel box, a box normalized to 0..1 and an inner box, then runs the fast
		 * quality check so that DetectInfo carries quality values for the listener.
		 */
		public int setFacePos(RectF inface){
			if (inface == null) 
				return -99;
			
			this.faceSize.left = (int) inface.left;
			this.faceSize.top = (int) inface.top;
			this.faceSize.right = (int) inface.right;
			this.faceSize.bottom = (int) inface.bottom;
			this.detectInfo.setFaceSize(faceSize);
			RectF facePos = new RectF();
			// Normalization divides by the image size: a left edge of 120 in a 480-wide image
			// becomes 0.25.
			if (this.m_imageWidth > 0 && this.m_imageHeight > 0) {
				facePos.left = inface.left/this.m_imageWidth;
				facePos.right = inface.right/this.m_imageWidth;
				facePos.top = inface.top/this.m_imageHeight;
				facePos.bottom = inface.bottom/this.m_imageHeight;	
				this.detectInfo.setPosition(facePos);
			}

			// The scoring box is inset by a tenth of the width and height on each side; a box 200
			// wide loses 20 pixels at the left and 20 at the right.
			float avgDX = (inface.right-inface.left)/10f;
			float avgDY = (inface.bottom-inface.top)/10f;
			this.faceSmallSize.left = inface.left+avgDX;
			this.faceSmallSize.right = inface.right-avgDX;
			this.faceSmallSize.top = inface.top+avgDY;
			this.faceSmallSize.bottom = inface.bottom-avgDY;

			this.innerFaceQuality(true);
			
			return 0;
		}
		

		public RectF getFacePos() {
			return this.detectInfo.getPosition();
		}
		
		public Rect getFaceSize(){
			return this.detectInfo.getFaceSize();
		}

		public int facesDetected() {
			return faceNum;
		}

		
		/**
		 * Returns -1 without touching DetectInfo when there is no image data, when the inner box's
		 * right or bottom edge is at or below 0.1 or beyond the image, or when the engine returns
		 * nonzero.
		 */
		private float innerFaceQuality(boolean bFast) {
			float fQuality = -1f;
			if (curYUVData == null) {
	        		return fQuality;
	        }

			if (faceSmallSize.right <= 0.1 || faceSmallSize.bottom <= 0.1
					 || faceSmallSize.right > m_imageWidth || faceSmallSize.bottom > m_imageHeight ) {
	        	return fQuality;
	        }

			int[]	faceQRect = new int[4];
			// Adding 0.5 before the int cast rounds nonnegative coordinates to the nearest pixel.
			faceQRect[0] = (int)(faceSmallSize.left + 0.5);
			faceQRect[1] = (int)(faceSmallSize.top + 0.5);
			faceQRect[2] = (int)(faceSmallSize.right + 0.5);
			faceQRect[3] = (int)(faceSmallSize.bottom + 0.5);
			if (szQualityScore == null){
				szQualityScore = new FaceDetect.THIDFaceQualityScore();
			}
			int nRet=0;
			if(bFast)
				nRet = faceDetectProc.THIDGetFaceQualityFast(curYUVData, faceQRect, szQualityScore, this.m_imageWidth, this.m_imageHeight);
			else
				nRet = faceDetectProc.THIDGetFaceQuality(curYUVData, faceQRect, szQualityScore, this.m_imageWidth, this.m_imageHeight);
			if( nRet != 0){
		        	return fQuality;
			}
        		// The engine's final score is multiplied by 100; the blur values are stored as 1
        		// minus sharpness and 1 minus blur.
        		fQuality = 100*szQualityScore.finalQualityScore;
        		detectInfo.setFaceQuality(fQuality);
            detectInfo.setBrightness(szQualityScore.brightMean);
            detectInfo.setGaussianBlur(1-szQualityScore.sharpness);
            detectInfo.setMotionBlur(1-szQualityScore.blur);
			return fQuality;
		}
		
		/**
		 * Uses the full quality routine, where `setFacePos` used the fast one, and overwrites the
		 * values the fast routine stored.
		 */
		public float getFaceQuality() {
        		float fQuality = innerFaceQuality(false);
    			return fQuality;
		}

		/**
		 * With the default `maxSize` equal to the longer image side, the clamped crop can never
		 * exceed it, so no scaling happens.
		 */
		public byte[] getCroppedFaceImageData() {
        		int maxSize = (this.m_imageWidth>this.m_imageHeight)?this.m_imageWidth:this.m_imageHeight;
			byte[] buildPgpArr = getCroppedImageData(this.curYUVData, this.faceSize, this.m_imageWidth, this.m_imageHeight, maxSize, null);
			return buildPgpArr;
		}
		
	    public byte[] getCroppedFaceImageData(int maxSize) {
			byte[] buildPgpArr = getCroppedImageData(this.curYUVData, this.faceSize, this.m_imageWidth, this.m_imageHeight, maxSize, null);
			return buildPgpArr;
	    }
		 
	    public byte[] getCroppedFaceImageData(Rect outRect) {
    			int maxSize = (this.m_imageWidth>this.m_imageHeight)?this.m_imageWidth:this.m_imageHeight;
			byte[] buildPgpArr = getCroppedImageData(this.curYUVData, this.faceSize, this.m_imageWidth, this.m_imageHeight, maxSize, outRect);
			return buildPgpArr;
	    }

	    public byte[] getCroppedFaceImageData(int maxSize, Rect outRect) {
			byte[] buildPgpArr = getCroppedImageData(this.curYUVData, this.faceSize, this.m_imageWidth, this.m_imageHeight, maxSize, outRect);
			return buildPgpArr;
	    }
	    
		 public int getImageWidth() {
			return m_imageWidth;
		}
	    
	    public int getImageHeight() {
			return m_imageHeight;
	    }
	}

	/**
	 * The bundle is ignored; the call goes straight to the four-argument `doDetect`.
	 */
	public boolean doDetect(byte[] yuvDataNV21, int width, int height, int rotation, Bundle curBundle) {
		return doDetect(yuvDataNV21, width, height, rotation);
	}
}
