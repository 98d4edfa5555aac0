/*
 * Runs an action-based face liveness check. Camera preview frames enter through onPreviewFrame and
 * go to a LivenessDetector, whose results come back through onFrameDetected, onDetectSuccess and
 * onDetectFailed. Progress is kept in the shared FaceContext singleton as a numeric phase plus a
 * queue of actions. Each finished action stores two frames, plays voice prompts and starts the
 * next action after a pause. When the queue reports DONE, frames are cropped, DES-encrypted and
 * written to app files, then the FaceLivenessListener gets the result on the main thread. Callers
 * construct, call setListener and init, then startFaceDetect, and startDetect once adjustment is
 * over.
 */
package com.alibaba.security.biometrics.face.auth.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.LivenessDetectorFactory;
import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.FaceImageUtil;
import com.alibaba.security.biometrics.face.auth.IFaceAuthContext;
import com.alibaba.security.biometrics.face.auth.Setting;
import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.biometrics.face.auth.model.strategy.ActionStrategy;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.face.auth.result.Mine;
import com.alibaba.security.biometrics.face.auth.service.media.IMediaService;
import com.alibaba.security.biometrics.face.auth.util.DESCoder;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.util.FileUtil;
import com.alibaba.security.biometrics.face.auth.util.SignHelper;
import com.alibaba.security.biometrics.face.auth.widget.CameraSurfaceView;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectFailedType;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.biometrics.util.LogUtil;
import com.dravelin.matching.UvcInputAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * One object plays three listener roles: detector results, camera surface events and timer ticks.
 * The constructor registers it with the detector and the timer, so all progress converges on the
 * shared FaceContext state through this instance.
 */
public class FaceLivenessService implements LivenessDetector.DetectListener, CameraSurfaceView.Listener, DetectTimerTask
        .TimerListener {
    /**
     * 内部常量
     */
    //Action状态间的停留时间
    protected static final int STOP_METHOD_INTERNAL = 800;
    //最大图片边长(用于图片裁剪)
    private static final int mMaxSize = 200;
    //平均距离判断的历史人脸数量
    private static final int MAX_HISTORY_COUNT = 5;

    /*******************
     * 服务对象
     */
    //上下文对象的代理接口
    private IFaceAuthContext faceAuthContext;
    //算法的接口对象
    protected LivenessDetector mDetector;
    //算法策略
    protected ActionStrategy mActionStrategy;
    //声音播放器
    protected IMediaService mMediaService;
    //定时器对象，用于超时检测
    protected DetectTimerTask mDetectTimerTask;
    //上下文对象
    protected Context mContext;
    //在主线程执行的任务
    protected Handler mMainHandler;
    //监听器，把结果通知到该监听器里面
    protected FaceLivenessListener livenessListener;
    //晃动检测
    protected ShakeOperator mShakeOperator;


    /******************
     * 中间结果
     */
    //视频帧列表
    protected Vector<FaceFrame> mLiveFrames = new Vector();
    /**
     * The two vectors are paired by index: for each action, addFrames puts the detector's first
     * valid frame here and its second in mLiveFrames, both at the current action index.
     * saveResultImages later reads slot i of each as one action's image pair.
     */
    protected Vector<FaceFrame> mQualityFrames = new Vector();

    //单个动作重试次数
    protected int singleActionRetryTime = 0;
    protected boolean isNeedDelay = true;

    //日志用的
    private StringBuilder mLogStringBuilder = new StringBuilder();
    //记录是否超时过，超时错误只报一次
    private boolean isRecordTimeout = false;

    /******************
     * 内部变量
     */
    //人脸框的历史，用于checkMove
    protected List<Rect> previewFaceSizeList = new LinkedList();
    //当前视频帧的宽高
    protected Camera.Size previewSize;
    //调试用的图像历史
    protected List<YuvImage> imageHistoryList = new LinkedList();

    /*****************
     * 音频播放管理
     */
    private boolean isAudioPlayOver = false; //动作提示结束
    /**
     * Replays the prompt for whatever action FaceContext currently holds, then re-arms itself
     * through startAutoAudio. Once started it repeats every 5000 ms until stopAutoAudio removes it
     * from mMainHandler.
     */
    private Runnable mAutoPlayAudio = new Runnable() { //每5s自动播放语音
        @Override
        public void run() {
            LivenessDetector.DetectType type = FaceContext.i().getFaceState().getCurrentAction();
            playAudio(type);
            startAutoAudio();
        }
    };
    /**
     * Set by onDetectSuccess when an action completes, consumed and cleared by detectProcess, so
     * each completion is processed once even if detectProcess is entered again.
     */
    private boolean isSingleDetectOver = false; //一个动作完成标志位


    /**
     * A null context or faceAuthContext makes the constructor return early, leaving detector,
     * timer and handler null, so later calls would fail. A detector that cannot be created after
     * two attempts throws RuntimeException instead.
     */
    public FaceLivenessService(Context context, IFaceAuthContext faceAuthContext) {
        if (context == null) {
            LogUtil.e("context is null");
            return;
        }
        mContext = context;

        if (faceAuthContext == null) {
            LogUtil.e("faceAuthContext is null");
            return;
        }
        this.faceAuthContext = faceAuthContext;

        //创建算法模块的接口
        mDetector = LivenessDetectorFactory.create(faceAuthContext.getFaceParams());
        if (mDetector == null) {
            //创建失败时再试一次
            LogUtil.e("mDetector create failed, creat again");
            mDetector = LivenessDetectorFactory.create(faceAuthContext.getFaceParams());
        }
        if (mDetector == null) {
            LogUtil.e("mDetector create failed");
            throw new RuntimeException("init Detector failed");
        }

        // Registers this instance so detector results arrive at onFrameDetected, onDetectSuccess
        // and onDetectFailed.
        mDetector.setDetectListener(this);

        mActionStrategy = LivenessDetectorFactory.createStrategy(faceAuthContext == null ?
                new FaceParamsHelper() : faceAuthContext.getFaceParams());
        mShakeOperator = new ShakeOperator(context);

        //用于超时检测和倒计时
        mDetectTimerTask = new DetectTimerTask(faceAuthContext.getFaceParams().getParams().getInt("K_TIMEOUT",
                Setting.DEFAULT_TIMEOUT));
        // The timer length comes from K_TIMEOUT in the params bundle, defaulting to
        // Setting.DEFAULT_TIMEOUT. Its ticks call countdown here, and isTimeOut is polled on every
        // detected frame.
        mDetectTimerTask.setTimerTaskListener(this);
        //获取主线程的handler，用于发送任务
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置是否需要延时
     */
    public void setNeedDelay(boolean needDelay) {
        isNeedDelay = needDelay;
    }

    /**
     * 获取算法参数
     *
     * @return
     */
    public FaceParamsHelper getFaceParams() {
        // When no params are available, a new defaulted FaceParamsHelper is built on every call,
        // so nothing set on the fallback object survives to the next call.
        if (faceAuthContext != null && faceAuthContext.getFaceParams() != null) {
            return faceAuthContext.getFaceParams();
        } else {
            FaceParamsHelper faceParams = new FaceParamsHelper();
            faceParams.initDefault();
            return faceParams;
        }
    }

    /**
     * The tick is posted through mMainHandler so onTime runs on the main looper whatever thread
     * the timer uses. Nothing is posted while no listener is set.
     */
    @Override
    public void countdown(final int lefttime) {
        LogUtil.i("countdown:" + lefttime);
        if (livenessListener != null)
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    livenessListener.onTime(lefttime);
                }
            });
    }

    public void setListener(FaceLivenessListener listener) {
        livenessListener = listener;
    }

    @SuppressLint("SdCardPath")
    private void writeMineLog(String log) {
    }

    public IMediaService getMediaService() {
        return mMediaService;
    }

    public void setMediaService(IMediaService mediaService) {
        this.mMediaService = mediaService;
    }

    /**
     * 动作检测流程
     */
    private void detectProcess() {
        //每次动作成功后都要进行检测，保证只处理一次
        if (!isSingleDetectOver) {
            // Returns at once unless onDetectSuccess has just flagged a completed action, which
            // keeps the step handling below to one run per completion.
            LogUtil.d(" !isSingleDetectOver");
            return;
        }

        //声音播放完成才进入下一个动作
        if (!isAudioPlayOver) {
            LogUtil.d("!isAudioPlayOver");
            // Waits at most 10 × 100 ms, about one second, for the current prompt to stop. It
            // breaks early when there is no media service or nothing is playing, and it blocks the
            // calling thread while waiting.
            for (int i = 0; i < 10; i++) { //10次 100毫秒
                if (mMediaService == null || !mMediaService.isPlaying()) break;
                try {
                    Thread.sleep(100);
                } catch (Exception e) { }
            }
        }
        // onDetectSuccess has already called offerAction, so this is the next action to run, or
        // DONE when the queue is empty.
        DetectType type = FaceContext.i().getFaceState().getCurrentAction();
        //完成所有动作
        if (type == DetectType.DONE) {
            // Phase 5 is set by onDetectSuccess just before this call whenever offerAction
            // returned DONE, so the completion branch only runs after the last action.
            if (FaceContext.i().getFaceState().getCurrentPhase() >= 5) {
                // Completing requires a frame that passes hasQualityFrame. Otherwise error 1005 is
                // raised, which onDetectError treats as a dialog error: detection stops and the
                // listener's onDetectError fires.
                if (hasQualityFrame()) {
                    //播放赞的声音
                    if (mMediaService != null)
                        mMediaService.play(R.raw.face_very_good);

                    // The one-second delay lets the praise sound play before the result goes out.
                    // The runnable then stamps the end time, writes the encrypted images so their
                    // paths are on the result, and finally hands the result to the listener.
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //真正完成检测
                            if (livenessListener != null) {
                                FaceContext.i().getLivenessResult().setEt(System.currentTimeMillis());
                                saveResultImages();
                                livenessListener.onDetectCompleted(FaceContext.i().getLivenessResult());
                            }
                        }
                    }, 1000);
                } else {
                    LogUtil.e("!hasQualityFrame()");
                    onDetectError(1005);
                }

                //保存下来
                if (Setting.DEBUG)
                    saveFrameImages();
            }
        }
        //播放做得好的语音
        else {
            // Between actions only the short praise sound plays; the next action's own prompt
            // comes from startAction after the pause below.
            if (mMediaService != null)
                mMediaService.play(R.raw.face_good);
        }
        LogUtil.i("detectProcess--");
        // After STOP_METHOD_INTERNAL (800 ms), the next action starts with a detector reset and
        // phase set back to 3. The check on isRunning skips it if detection was stopped or timed
        // out during the pause. type is captured from before the delay.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //不是最后一个动作，则开始下一个
                if (type != DetectType.DONE && FaceContext.i().getFaceState().isRunning()) {
                    //切换为动作执行状态
                    FaceContext.i().getFaceState().setCurrentPhase(3);
                    startAction(type, true);
                }
            }
        }, STOP_METHOD_INTERNAL);
        // Cleared after scheduling so a repeated call does nothing until the next success sets the
        // flag again.
        isSingleDetectOver = false;
    }

    /**
     * 保存视频帧
     */
    private void saveResultImages() {
        // Does nothing unless image upload is enabled in the params. Otherwise, for each action it
        // encrypts a cropped quality frame and a cropped live frame and records their paths on
        // that action's result, then saves the best frame through saveBestImage.
        LogUtil.d("saveResultImages begin");
        //按配置决定是否保存图片
        if (!faceAuthContext.getFaceParams().getUploadImages())
            return;
        //检查配置是否正确
        if (faceAuthContext == null) {
            LogUtil.e("faceAuthContext is null");
            return;
        }

        // KEY_ACTION_COUNT defaults to 2, the same default startFaceDetect uses when asking the
        // strategy for actions, so both sides agree on how many pairs to expect.
        int actionCount = faceAuthContext.getFaceParams().getParams().getInt("KEY_ACTION_COUNT", 2);
        LivenessResult livenessResult = FaceContext.i().getLivenessResult();
        if (livenessResult == null) {
            LogUtil.e("livenessResult is null");
            return;
        }
        // A new key from generateKey is stored with setK before any image is written. Every
        // encrypt call below, and the one in saveBestImage, reads it back with getK, so this must
        // come first.
        livenessResult.setK(generateKey());
        // If fewer action results were recorded than the configured count, nothing is written at
        // all, including the best image.
        if (livenessResult.getAs() == null || livenessResult.getAs().size() < actionCount) {
            LogUtil.e("incorrect action list in livnessResult:" + livenessResult.getAs());
            return;
        }
        //每个动作配对两张图片
        if (mQualityFrames != null && mLiveFrames != null && livenessResult != null && livenessResult
                .getAs() != null) {
            // Bounded by the smallest of the four sizes. For example, actionCount 2 with two
            // quality frames but only one live frame processes i = 0 only.
            for (int i = 0; i < actionCount && i < mQualityFrames.size() && i < mLiveFrames.size() && i <
                    livenessResult.getAs().size(); i++) {
                // Index i of the action results matches index i of both frame vectors, because
                // startAction appends results in the same order in which addFrames stores frames.
                ActionResult currentActionResult = livenessResult.getAs().get(i);
                //初始化动作的图片为空
                currentActionResult.setIs(new ArrayList<ImageResult>());
                // Crops are bounded by mMaxSize (200) through getCroppedFaceImageData.
                byte[] qualityData = mQualityFrames.get(i).getCroppedFaceImageData(mMaxSize);
                byte[] liveData = mLiveFrames.get(i).getCroppedFaceImageData(mMaxSize);
                byte[] encryptQualityDate = encrypt(livenessResult.getK(), qualityData);
                byte[] encryptLiveDate = encrypt(livenessResult.getK(), liveData);

                ImageResult imageResult = new ImageResult();
                // Files go to the app's private files directory under a name hashed from the
                // action index and slot. Every session reuses the same names and overwrites the
                // previous files.
                String path = mContext.getFilesDir().toString() + "/" + SignHelper.MD5("q_" + i + "_1") + ".jpeg";
                // Quality metrics and a timestamp are copied only when the frame carries detect
                // info; otherwise the image result holds just its path.
                if (mQualityFrames.get(i).getDetectInfo() != null) {
                    imageResult.setQ(mQualityFrames.get(i).getDetectInfo().getFaceQuality());
                    imageResult.setGb(mQualityFrames.get(i).getDetectInfo().getGaussianBlur());
                    imageResult.setMb(mQualityFrames.get(i).getDetectInfo().getMotionBlur());
                    imageResult.setB(mQualityFrames.get(i).getDetectInfo().getBrightness());
                    imageResult.setT(System.currentTimeMillis());
                }
                imageResult.setP(path);
                // The image is attached to the action only if the encrypted bytes were saved, so
                // the list never points at a missing file.
                if (FileUtil.save(new File(imageResult.getP()), encryptQualityDate))
                    currentActionResult.addImageResult(imageResult);
                else
                    LogUtil.e("Save action image fail:" + imageResult);

                //再存一张
                imageResult = new ImageResult();
                // Second slot of the pair: the live frame, hashed with suffix _2, handled the same
                // way as the quality frame above.
                path = mContext.getFilesDir().toString() + "/" + SignHelper.MD5("q_" + i + "_2") + ".jpeg";
                if (mLiveFrames.get(i).getDetectInfo() != null) {
                    imageResult.setQ(mLiveFrames.get(i).getDetectInfo().getFaceQuality());
                    imageResult.setGb(mLiveFrames.get(i).getDetectInfo().getGaussianBlur());
                    imageResult.setMb(mLiveFrames.get(i).getDetectInfo().getMotionBlur());
                    imageResult.setB(mLiveFrames.get(i).getDetectInfo().getBrightness());
                    imageResult.setT(System.currentTimeMillis());
                }
                imageResult.setP(path);
                if (FileUtil.save(new File(imageResult.getP()), encryptLiveDate))
                    currentActionResult.addImageResult(imageResult);
                else
                    LogUtil.e("Save action image fail:" + imageResult);
            }
        } else {
            LogUtil.e("mQualityFrames:" + mQualityFrames + ",mLiveFrames:" + mLiveFrames + ", livenessResult:" +
                    livenessResult);
        }
        //保存最好截图：加密，存储，图片路径保存在livenessResult中
        saveBestImage(livenessResult);
        LogUtil.d("saveResultImages end");
    }

    /**
     * 颜色转换
     *
     * @param curYUVData
     * @param m_imageWidth
     * @param m_imageHeight
     * @return
     */
    public Bitmap toBitmap(byte[] curYUVData, int m_imageWidth, int m_imageHeight) {
        // Each output row is padded so that width × 3 is a multiple of 4. Width 640 gives 1920,
        // already aligned, so tp is 0; width 642 gives 1926, remainder 2, so tp is 2. The buffer
        // holds 4 bytes per pixel plus tp per row, which is at least the width × height × 4 bytes
        // copyPixelsFromBuffer reads.
        int temp = m_imageWidth * 3 % 4;
        int tp = 0;
        if (temp != 0) {
            tp = 4 - (m_imageWidth * 3) % 4;
        }
        int _rawSize = (m_imageWidth * 4 + tp) * m_imageHeight;
        byte[] _raw = new byte[_rawSize];
        // The native converter fills _raw with RGBA bytes, which are then wrapped and copied
        // straight into an ARGB_8888 bitmap.
        UvcInputAPI.UVCYuvtoRgb(m_imageWidth, m_imageHeight, curYUVData, _raw);
        ByteBuffer bb = ByteBuffer.wrap(_raw);
        Bitmap fp_bmp = Bitmap.createBitmap(m_imageWidth, m_imageHeight, Bitmap.Config.ARGB_8888);
        fp_bmp.copyPixelsFromBuffer(bb);
        return fp_bmp;
    }

    /**
     * 保存最佳切图
     *
     */
    public void saveBestImage(LivenessResult livenessResult) {
        // The && binds before the ||, so this runs when there is at least one quality frame or a
        // best frame exists. The best frame from FaceContext is preferred, falling back to the
        // first quality frame.
        if (mQualityFrames != null && mQualityFrames.size() > 0 || FaceContext.i().getBestFrame() != null) {
            if (FaceContext.i().getBestFrame() == null) {
                LogUtil.e("FaceContext.i().getBestFrame() == null");
            }
            //保存下面的图片
            try {
                FaceFrame frame = FaceContext.i().getBestFrame() != null ? FaceContext.i()
                        .getBestFrame() : mQualityFrames.get(0);
                //保存全景图，jpeg格式
                byte[] imageData;
                // KEY_COMPRESS_QUALITY, default Setting.DEFAULT_COMRESS_QUALITY, is used for both
                // encoders below.
                int compressRate = faceAuthContext.getFaceParams().getParams().getInt("KEY_COMPRESS_QUALITY",
                        Setting.DEFAULT_COMRESS_QUALITY);
                ByteArrayOutputStream baos = null;
                // FaceImageUtil is tried first; if it throws, the raw NV21 frame is compressed to
                // JPEG with YuvImage instead.
                try {
                    //先尝试FaceImageUtil生成
                    imageData = FaceImageUtil.getUploadImage(frame, Bitmap.CompressFormat.JPEG, compressRate);
                } catch (Exception e) {
                    try {
                        //失败时使用YuvImage压缩
                        YuvImage yuvImage = new YuvImage(frame.getImageData(), ImageFormat.NV21, frame
                                .getImageWidth(), frame.getImageHeight(), null);
                        baos = new ByteArrayOutputStream();
                        yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), compressRate,
                                baos);
                        imageData = baos.toByteArray();
                    } finally {
                        if (baos != null) {
                            try {
                                baos.close();
                            } catch (IOException ee) {
                            }
                        }
                    }

                }
                //image加密
                byte[] encryptData = encrypt(livenessResult.getK(), imageData);

                //最好截图
                ImageResult imageResult = FaceContext.i().getLivenessResult().getQi();
                // The existing Qi object is reused so the quality, blur and brightness that
                // checkBestFrame stored stay with the new path.
                if (imageResult == null)
                    imageResult = new ImageResult();
                // The name is a fixed hash, so the best image is overwritten on every run.
                String path = mContext.getFilesDir().toString() + "/" + SignHelper.MD5("best") + ".jpeg";
                imageResult.setP(path);
                //保存最佳帧
                if (FileUtil.save(new File(imageResult.getP()), encryptData)) {
                    livenessResult.setQi(imageResult);
                } else
                    LogUtil.e("Save best quality image fail:" + imageResult);
            } catch (Exception e) {
                // Any failure is only logged; the result then keeps whatever Qi it had, without a
                // saved path.
                LogUtil.e(e);
            }
        }
    }

    /**
     * 生成秘钥
     *
     * @return
     */
    private String generateKey() {

        // Hashes the current milliseconds concatenated with a SecureRandom double scaled to
        // 0–10000, giving a fresh key string per completed session.
        return SignHelper.MD5("" + System.currentTimeMillis() + new SecureRandom().nextDouble() * 10000.0);
    }

    /**
     * 加密
     *
     * @param key
     * @param plainText
     * @return
     */
    public byte[] encrypt(String key, byte[] plainText) {
        // Returns null when the input is null or DESCoder throws. The DES key is first derived
        // from the given string with DESCoder.initKey.
        byte[] inputData = null;
        try {
            if (plainText != null) {
                String encryKey = DESCoder.initKey(key);
                inputData = DESCoder.encrypt(plainText, encryKey);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return inputData;
    }

    /**
     * 获取图片
     *
     * @param frames
     */
    private void addFrames(List<FaceFrame> frames) {
        LogUtil.d("addFrames:mQualityFrames.size=" + mQualityFrames.size() + ", mLiveFrames" + mLiveFrames.size() +
                ", frames.size" + frames.size() + ",FaceContext.i().getFaceState().getCurrentActionIndex()=" +
                FaceContext.i().getFaceState().getCurrentActionIndex());

        // At least two frames are needed: index 0 goes to the quality list and index 1 to the live
        // list. Vector.add(index, element) inserts and shifts later entries, and throws if the
        // index is beyond the current size.
        if (frames != null && frames.size() >= 2) {
            mQualityFrames.add(FaceContext.i().getFaceState().getCurrentActionIndex(), frames.get(0));
            mLiveFrames.add(FaceContext.i().getFaceState().getCurrentActionIndex(), frames.get(1));

            // With K_IMAGE_STRATEGY at its default 1, action frames never compete for the best
            // frame. The best frame then comes only from checkBestFrame calls during phases below
            // 3 in onFrameDetected.
            if (getFaceParams().getParams().getInt("K_IMAGE_STRATEGY", 1) != 1) {
                //取得完好帧
                checkBestFrame(frames.get(0));
            }
            LogUtil.d("frame0 q:" + frames.get(0).getDetectInfo().getFaceQuality() + "frame1 q:" + frames.get(1)
                    .getDetectInfo().getFaceQuality());
        } else if (frames == null) {
            LogUtil.d("frames is null");
        } else
            LogUtil.d("frames.size=" + frames.size());
    }

    /**
     * 判断好的帧
     *
     * @param fra
     */
    protected void checkBestFrame(FaceFrame fra) {
        // Frames without a face or detect info are ignored, and the move history is left
        // untouched.
        if (fra == null || fra.facesDetected() <= 0 || fra.getDetectInfo() == null)
            return;

        //区域法则判定
        boolean regionOK = FaceCheckUtil.checkFaceRegion(fra);
        LogUtil.d("regionOK:" + regionOK);

        // Quality must be strictly above KEY_MIN_QUALITY here, while hasQualityFrame later accepts
        // equality.
        boolean qualityOK = fra.getFaceQuality() > getFaceParams().getParams().getInt("KEY_MIN_QUALITY",
                Setting.DEFAULT_QUALITY_THRESHOLD);
        boolean brightnessOK = fra.getDetectInfo().getBrightness() >= Setting.DEFAULT_BRIGHTNESS_THRESHOLD;
        boolean blurOK = fra.getDetectInfo().getGaussianBlur() < getFaceParams().getParams().getFloat(
                "K_GUASSIAN_BLUR", Setting.DEFAULT_GUASSIAN_BLUR_THRESHOLD) && fra.getDetectInfo().getMotionBlur() <
                getFaceParams().getParams().getFloat("K_MOTION_BLUR", Setting.DEFAULT_MOTION_BLUR_THRESHOLD);
        // checkMove is called on every eligible frame, even when the other checks fail, because it
        // also maintains the five-frame position history.
        boolean moveOK = checkMove(fra);
        // A frame qualifies only if region, quality, head angle, brightness, both blur measures
        // and stillness all pass at once.
        if (regionOK && qualityOK && FaceContext.i().isAngelOK() && brightnessOK && blurOK && moveOK) {
            //第一次
            if (FaceContext.i().getLivenessResult().getQi() == null)
                FaceContext.i().getLivenessResult().setQi(new ImageResult());
            // The first qualifying frame is always taken. Later ones replace it only with strictly
            // higher quality, and each replacement refreshes the metrics and timestamp on Qi.
            if (FaceContext.i().getBestFrame() == null) {
                LogUtil.d("replace bestFrame 1");
                FaceContext.i().setBestFrame(fra);
                FaceContext.i().getLivenessResult().getQi().setMb(fra.getDetectInfo().getMotionBlur());
                FaceContext.i().getLivenessResult().getQi().setGb(fra.getDetectInfo().getGaussianBlur());
                FaceContext.i().getLivenessResult().getQi().setQ(fra.getDetectInfo().getFaceQuality());
                FaceContext.i().getLivenessResult().getQi().setB(fra.getDetectInfo().getBrightness());
                FaceContext.i().getLivenessResult().getQi().setT(System.currentTimeMillis());
            }
            //质量更好则替换
            else if (fra.getDetectInfo().getFaceQuality() > FaceContext.i().getBestFrame().getDetectInfo()
                    .getFaceQuality()) {
                LogUtil.d("replace bestFrame, oq=" + FaceContext.i().getBestFrame().getDetectInfo()
                        .getFaceQuality() + ",new q=" + fra.getDetectInfo().getFaceQuality());
                FaceContext.i().setBestFrame(fra);
                FaceContext.i().getLivenessResult().getQi().setMb(fra.getDetectInfo().getMotionBlur());
                FaceContext.i().getLivenessResult().getQi().setGb(fra.getDetectInfo().getGaussianBlur());
                FaceContext.i().getLivenessResult().getQi().setQ(fra.getDetectInfo().getFaceQuality());
                FaceContext.i().getLivenessResult().getQi().setB(fra.getDetectInfo().getBrightness());
                FaceContext.i().getLivenessResult().getQi().setT(System.currentTimeMillis());
            }
        } else {
            LogUtil.d("nobest quality=" + fra.getFaceQuality() + ",brightness=" + fra.getDetectInfo()
                    .getBrightness() + ", blur=" + fra.getDetectInfo().getGaussianBlur() + ", regionOK=" + regionOK
                    + ", qualityOK=" + qualityOK + ", moveOK=" + moveOK + ", blurOK=" + blurOK + ", brightnessOK=" +
                    brightnessOK + ", isAngelOK=" + FaceContext.i().isAngelOK());
        }
        // While no frame has qualified, a looser fallback is tracked: the frame needs region and
        // stillness, and quality above KEY_MIN_QUALITY − 10 that also beats the current fallback.
        // With a minimum of 60 and no fallback yet, quality 55 is kept; 49 is not.
        if (FaceContext.i().getBestFrame() == null) {
            float quality = FaceContext.i().getTimeoutBestFrame() == null ? 0 : FaceContext.i()
                    .getTimeoutBestFrame().getFaceQuality();
            if (FaceContext.i().getLivenessResult().getQi() == null)
                FaceContext.i().getLivenessResult().setQi(new ImageResult());
            //对于质量不好的，就不记录了
            if (regionOK && moveOK && fra.getFaceQuality() > (getFaceParams().getParams().getInt(
                    "KEY_MIN_QUALITY", Setting.DEFAULT_QUALITY_THRESHOLD) - 10) && fra.getFaceQuality() > quality) {
                LogUtil.d("replace timeOutbestFrame 1");
                FaceContext.i().setTimeoutBestFrame(fra);
                ImageResult imageResult = new ImageResult();
                imageResult.setMb(fra.getDetectInfo().getMotionBlur());
                imageResult.setGb(fra.getDetectInfo().getGaussianBlur());
                imageResult.setQ(fra.getDetectInfo().getFaceQuality());
                imageResult.setB(fra.getDetectInfo().getBrightness());
                imageResult.setT(System.currentTimeMillis());
                FaceContext.i().setTimeoutImageResult(imageResult);
            }
        }
    }

    /**
     * 检查移动
     *
     * @param fra
     * @return
     */
    private boolean checkMove(FaceFrame fra) {
        // Judges stillness from the last five face rectangles. A frame with no face clears the
        // history, so the count starts again from zero.
        boolean ret = false;
        //没有人脸清空
        if (fra == null || fra.facesDetected() <= 0 || fra.getDetectInfo() == null) {
            previewFaceSizeList.clear();
            return ret;
        }
        //计算移动距离
        LogUtil.d("====checkMove" + fra.getDetectInfo().getFaceSize());
        previewFaceSizeList.add(fra.getDetectInfo().getFaceSize());
        double distance = 0;
        int avgDis = 0;
        // Keeps at most MAX_HISTORY_COUNT (5) entries by dropping the oldest.
        if (previewFaceSizeList.size() > MAX_HISTORY_COUNT)
            previewFaceSizeList.remove(0);
        // Until five rectangles have built up, the method returns false, so the first four frames
        // after a reset never count as still.
        if (previewFaceSizeList.size() >= MAX_HISTORY_COUNT && previewFaceSizeList.size() > 0) {
            Rect preFaceSize = null;
            // preFaceSize stays on the first non-null rectangle, so every later centre is measured
            // against that one, not against its neighbour.
            for (Rect faceSize : previewFaceSizeList) {
                if (faceSize == null)
                    continue;
                if (preFaceSize == null) {
                    preFaceSize = faceSize;
                    continue;
                }
                //累加与第一个人脸框中心的距离
                distance += Math.sqrt(Math.pow(Math.abs(faceSize.centerX() - preFaceSize.centerX()), 2) + Math.pow
                        (Math.abs(faceSize.centerY() - preFaceSize.centerY()), 2));
            }
            // The cast applies before dividing by four. Centre offsets of 3, 4, 5 and 6 px sum to
            // 18, giving avgDis 4; at image width 640 the limit is 32, so the frame counts as
            // still. Null entries are skipped but still counted in the divisor.
            avgDis = (int) distance / (previewFaceSizeList.size() - 1);
            LogUtil.d("================move distance=" + distance + ",avgDis=" + avgDis + ",imageWidth=" + fra
                    .getImageWidth());
            if (avgDis < fra.getImageWidth() / 20)
                ret = true;
        }
        return ret;
    }

    /**
     * 清空缓存的frame
     */
    public void clearFrames() {
        mQualityFrames.clear();
        mLiveFrames.clear();
    }


    /**
     * Passes when the best frame reaches KEY_MIN_QUALITY. Otherwise it needs at least two frames
     * in each vector and a top quality frame that reaches the same minimum.
     */
    private boolean hasQualityFrame() {
        //质量最好的截图如果大于门限值则通过
        boolean ret = false;
        if (FaceContext.i().getBestFrame() != null && FaceContext.i().getBestFrame().getFaceQuality() >=
                getFaceParams().getParams().getInt("KEY_MIN_QUALITY", Setting.DEFAULT_QUALITY_THRESHOLD)) {
            ret = true;
        } else {
            if (mQualityFrames.size() >= 2 && mLiveFrames.size() >= 2 && getQualityFrame() != null &&
                    getQualityFrame().getFaceQuality() >= getFaceParams().getParams().getInt("KEY_MIN_QUALITY",
                    Setting.DEFAULT_QUALITY_THRESHOLD)) {
                ret = true;
            }
            LogUtil.d("hasQualityFrame false, mQualityFrames.size()=" + mQualityFrames.size() + ", mLiveFrames.size()="
                    + mLiveFrames.size() + "+ qualityFrame=" + getQualityFrame());
            if (getQualityFrame() != null) {
                LogUtil.d("Best Frame quality=" + getQualityFrame().getFaceQuality());
            }
        }
        return ret;
    }

    /**
     * 带质量分的最佳帧
     *
     * @return
     */
    private FaceFrame getQualityFrame() {
        // The comparison is strict and starts from 0, so ties keep the earliest frame, frames with
        // quality 0 or less are never chosen, and an empty list gives null.
        FaceFrame qualityFrame = null;
        float quality = 0.0f;
        for (FaceFrame frame : mQualityFrames) {
            if (frame.getFaceQuality() > quality) {
                quality = frame.getFaceQuality();
                qualityFrame = frame;
            }
        }
        return qualityFrame;
    }

    /**
     * 保存视频帧(全景图和切图)
     */
    @SuppressLint("SdCardPath")
    public void saveFrameImages() {
        //将图片保存到SD卡
        File fileDir = new File("/sdcard/livenessimages/");
        //先删除
        if (fileDir.exists() && fileDir.isDirectory())
            deleteFile(fileDir);
        // Debug output only: the directory is wiped and rebuilt. Names ending _1 are quality
        // frames and _2 live frames, and a trailing c marks the cropped version.
        fileDir.mkdir();
        //保存视频帧
        FaceFrame qualityframe = FaceContext.i().getBestFrame();
        if (qualityframe != null) {
            saveFrameImage(qualityframe, new File(fileDir, "bestquality.jpeg"));
            saveFrameCroppedImage(qualityframe, new File(fileDir, "bestqualityc.jpeg"));
        }
        for (int i = 0; i < mLiveFrames.size(); i++) {
            FaceFrame frame = mLiveFrames.get(i);
            //活体帧：全景图和切图
            if (frame != null) {
                saveFrameImage(frame, new File(fileDir, "action" + i + "_2.jpeg"));
                saveFrameCroppedImage(frame, new File(fileDir, "action" + i + "_2c.jpeg"));
            }
        }
        for (int i = 0; i < mQualityFrames.size(); i++) {
            FaceFrame frame = mQualityFrames.get(i);
            //质量帧：全景图和切图
            if (frame != null) {
                saveFrameImage(frame, new File(fileDir, "action" + i + "_1.jpeg"));
                saveFrameCroppedImage(frame, new File(fileDir, "action" + i + "_1c.jpeg"));
            }
        }
    }

    /**
     * 保存视频帧:全景图
     *
     * @param frame
     * @param file
     */
    private void saveFrameImage(FaceFrame frame, File file) {
        // Compresses the full NV21 frame to JPEG at the configured quality. Any failure is dropped
        // silently.
        byte[] data = frame.getImageData();
        int width = frame.getImageWidth();
        int height = frame.getImageHeight();
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), faceAuthContext
                    .getFaceParams().getParams().getInt("KEY_COMPRESS_QUALITY", Setting
                            .DEFAULT_COMRESS_QUALITY), baos);
            byte[] imageData = baos.toByteArray();
            FileUtil.save(file, imageData);
        } catch (Exception e) {
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存视频帧:切图
     *
     * @param frame
     * @param file
     */
    private void saveFrameCroppedImage(FaceFrame frame, File file) {
        FileUtil.save(file, frame.getCroppedFaceImageData(mMaxSize));
    }

    /**
     * 删除文件夹
     *
     * @param file
     */
    private void deleteFile(File file) {
        // Depth-first: children are deleted before their directory, since File.delete cannot
        // remove a directory that still has entries.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }

        }
    }

    /*********************************
     * 首先，算法对相机采集的视频帧进行人脸检测
     *********************************/
    @Override
    public void onFrameDetected(long time, FaceFrame fra) {
        // Frames are ignored once phase 5 is reached, so nothing after the final action touches
        // counters, the listener or error checks.
        if (FaceContext.i().getFaceState().getCurrentPhase() >= 5)
            return;
        FaceContext.i().setFrameCount(FaceContext.i().getFrameCount() + 1);
        //原始视频帧回调
        if (fra.facesDetected() > 0)
            LogUtil.d("=onFrameDetected: facesDetected=" + fra.facesDetected() + ",left=" + fra.getFaceSize().left +
                    ",top=" + fra.getFaceSize().top + ",w=" + fra.getFaceSize().width() + ",h=" + fra.getFaceSize()
                    .height() + ",q=" + fra.getFaceQuality());
        else
            LogUtil.e("=onFrameDetected: facesDetected=0");
        // Latches true on the first frame with a face and stays set until FaceContext is reset.
        if (fra != null && fra.facesDetected() > 0 && !FaceContext.i().isEverFaceDetected()) {
            FaceContext.i().setEverFaceDetected(true);
        }
        // Best-frame tracking from raw frames only runs before the actions start, in phases below
        // 3.
        if (FaceContext.i().getFaceState().getCurrentPhase() < 3)
            checkBestFrame(fra);
        //人脸框回调检测状态开始
        if (FaceContext.i().getFaceState().getCurrentPhase() == 0) {
            // While phase is 0, the first frame fires onStart and moves the phase to 1, so onStart
            // fires once per session.
            livenessListener.onStart();
            FaceContext.i().getFaceState().setCurrentPhase(1);
            LogUtil.d("FaceContext.i().getFaceState().getCurrentPhase()" + FaceContext.i().getFaceState()
                    .getCurrentPhase());

        }
        //人脸框数据回调
        livenessListener.onDetect(fra);
        //超时回调
        if (mDetectTimerTask.isTimeOut()) {
            // On timeout the state is stopped and repeated prompts cancelled. The error itself is
            // raised below, since getSystemError reports 1003 only once per session through
            // isRecordTimeout.
            LogUtil.i("isTimeOut true");
            FaceContext.i().getFaceState().stop();
            stopAutoAudio();//关闭自动语音播放
        }
        if (livenessListener != null) {
            livenessListener.onTime(mDetectTimerTask.getLeftTime());
            //系统判断是否有错误，给出错误提示
            int systemError = getSystemError(fra);
            //有异常情况发生，通知结果
            if (systemError != 0 && FaceContext.i().getFaceState().getCurrentPhase() < 5) {
                if (systemError == 1003) {
                    RecordService.i().record("10032", null);
                }
                onDetectError(systemError);
            }
        }
    }

    /***************************
     * 算法结果回调
     *
     * @param frame
     * @param type
     * @return
     */

    @Override
    public LivenessDetector.DetectType onDetectSuccess(FaceFrame frame, DetectType type) {
        // The returned type goes back to the detector and tells it what to detect next. Completed
        // actions return AIMLESS or DONE, a failed 3D check returns the same action or DONE, and
        // blinks during adjustment return BLINK.
        DetectType retType = null;
        try {
            LogUtil.i("==onDetectSuccess, phase:" + FaceContext.i().getFaceState().getCurrentPhase());
            if (Setting.DEBUG) {
                String log = String.format("DetectType [%1$s] suc \r\n", FaceContext.i().getFaceState()
                        .getCurrentAction().toString());
                mLogStringBuilder.append(log);
            }
            // After completion, every further success just answers DONE.
            if (FaceContext.i().getFaceState().getCurrentPhase() >= 5) {
                return DetectType.DONE;
            }

            //调整阶段检测到眨眼
            if (FaceContext.i().getFaceState().getCurrentPhase() < 3) {
                // Before phase 3 a success is a blink seen while the user is still adjusting. It
                // is only counted, and blink detection continues.
                LogUtil.d("blink Detected while ajust");
                int ajustTimes = FaceContext.i().getAjustBlinkTimes();
                FaceContext.i().setAjustBlinkTimes(ajustTimes + 1);
                retType = DetectType.BLINK;
            }
            //3D验证未通过，请求重试
            else if (!frame.getDetectInfo().isPitch3d() && (
                    FaceContext.i().getFaceState().getCurrentAction() == DetectType.POS_PITCH_DOWN ||
                            FaceContext.i().getFaceState().getCurrentAction() == DetectType.POS_YAW)
                    ) {
                // Pitch-down and yaw actions also need the frame's 3D check. Retry counts 1 and 2
                // return the same action; the third failure goes through handleMine as BAD3D and
                // ends with DONE.
                LogUtil.e("3d not pass");
                int tdRes = FaceContext.i().getTdFailTimes() + 1;
                FaceContext.i().setTdFailTimes(tdRes);
                if (tdRes >= 3) {
                    DetectType type1 = handleMine(DetectFailedType.BAD3D);
                    changeDetectType(type1, false);
                    return DetectType.DONE;
                } else {
                    return FaceContext.i().getFaceState().getCurrentAction();
                }
            }
            //动作完成
            else {
                // Marks the completion for detectProcess, which is called further down in this
                // same method.
                isSingleDetectOver = true;
                FaceContext.i().getCurrentActionResult().setEt(System.currentTimeMillis());
                if (frame != null && frame.getDetectInfo() != null)
                    FaceContext.i().getCurrentActionResult().setTd(frame.getDetectInfo().isPitch3d() ? 1 : 0);
                if (livenessListener != null)
                    livenessListener.onActionStop(FaceContext.i().getFaceState().getPreAction(), FaceContext.i()
                            .getFaceState().getCurrentActionStep(), FaceContext.i().getFaceState().getActionCount());
                //收集数据
                if (FaceContext.i().getFaceState().getCurrentPhase() == 3) {
                    FaceContext.i().getFaceState().setCurrentPhase(4);
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", 1);
                    bundle.putInt("act_idx", FaceContext.i().getCurrentActionStep());
                    bundle.putInt("act_type", FaceContext.i().getFaceState().getCurrentAction().getValue());
                    bundle.putInt("frm_c", FaceContext.i().getFrameCount());

                    bundle.putFloat("bri", frame.getDetectInfo().getBrightness());
                    bundle.putFloat("gblur", frame.getDetectInfo().getGaussianBlur());
                    bundle.putFloat("mblur", frame.getDetectInfo().getMotionBlur());
                    bundle.putFloat("qua", frame.getDetectInfo().getFaceQuality());
                    RecordService.i().record("10009", bundle);
                }

                //把完成的动作添加进来
                List<FaceFrame> list = mDetector.getValidFrame();
                addFrames(list);
                //下一个动作
                DetectType nextType = FaceContext.i().getFaceState().offerAction();
                LogUtil.i("Next DetectType=" + nextType);
                // Reaching DONE sets phase 5, which blocks later frames. Marking the audio as
                // finished, unless timed out, lets detectProcess skip its wait for playback.
                if (nextType == DetectType.DONE) {
                    FaceContext.i().getFaceState().setCurrentPhase(5);
                    LogUtil.d("set PHASE_FINISH");
                    //超时不记录
                    if (!mDetectTimerTask.isTimeOut())
                        isAudioPlayOver = true;
                }
                // The repeating prompt for the finished action is cancelled before the praise
                // sound and the next action's prompt.
                stopAutoAudio();

                //动作处理完毕，继续处理新动作
                detectProcess();

                LogUtil.i("=onDetectSuccess End");

                // With actions left, AIMLESS is returned; the real next type reaches the detector
                // later through startAction and changeDetectType.
                if (nextType != DetectType.DONE) {
                    retType = DetectType.AIMLESS;
                } else {
                    retType = DetectType.DONE;
                }
            }
        } catch (Throwable e) {
            // Any throwable is recorded with its stack and turned into DONE, so the detector is
            // never left waiting on an exception.
            Bundle bundle = new Bundle();
            bundle.putString("msg", "FaceLivenessService.onDetectSuccess");
            bundle.putString("stack", RecordService.getStack(e));
            RecordService.i().record("10099", bundle);
            LogUtil.e("onDetectSuccess:" + e.getMessage());
            retType = DetectType.DONE;
        }
        return retType;
    }

    /**
     * 处理动作失败
     *
     * @param type
     * @return
     */
    protected DetectType handleMine(DetectFailedType type) {
        // Counts one action failure and attaches it to the current action result, then sends tip
        // 1050. When the count reaches KEY_MINE_THRESHHOLD it raises 1012, sets phase 5 and
        // returns DONE. Below the threshold it returns the current action for a retry: with
        // threshold 3, failures one and two retry and the third ends.
        LogUtil.d("handleMine detectFailedType=" + type);
        try {
            //异常保护
            if (FaceContext.i() == null || getFaceParams() == null || getFaceParams().getParams() == null ||
                    FaceContext.i().getFaceState() == null || FaceContext.i().getCurrentActionResult() == null) {
                onDetectError(1012);
                return DetectType.DONE;
            }
            //累计失败次数
            FaceContext.i().increaseMineTimes();
            boolean needStop = FaceContext.i().getMineTimes() >= getFaceParams().getParams().getInt(
                    "KEY_MINE_THRESHHOLD", Setting.DEFAULT_MINES_THRESHOLD);

            if (FaceContext.i().getCurrentActionResult() != null)
                FaceContext.i().getCurrentActionResult().addMine(new Mine(type.getValue(), System.currentTimeMillis
                        ()));

            Bundle bundle = new Bundle();
            bundle.putInt("fail_t", type.getValue());
            bundle.putInt("act_idx", FaceContext.i().getCurrentActionStep());
            bundle.putInt("act_type", FaceContext.i().getFaceState().getCurrentAction().getValue());
            bundle.putInt("frm_c", FaceContext.i().getFrameCount());
            RecordService.i().record("10010", bundle);
            // The tip goes out on every failure, including the last; 1012 then follows as the
            // dialog error.
            onDetectError(1050);

            FaceContext.i().setLastDetectFailedType(type.getValue());
            if (needStop) {
                LogUtil.i("KEY_MINE_THRESHHOLD onDetectFailed=stepMineTime" + FaceContext.i().getMineTimes());
                if (FaceContext.i().getCurrentActionResult() != null)
                    FaceContext.i().getCurrentActionResult().setEt(System.currentTimeMillis());
                //失败次数达到上限
                onDetectError(1012);

                //结束动作，结束并通知出错
                FaceContext.i().getFaceState().setCurrentPhase(5);
                Bundle b = new Bundle();
                b.putInt("err_tt", FaceContext
                        .i().getMineTimes());
                RecordService.i().record("10011", b);
                // In debug builds the rolling preview history is written out when the limit is
                // hit.
                if (Setting.DEBUG)
                    saveImageHistory();
                return DetectType.DONE;
            }
        } catch (Exception e) {
            LogUtil.e("handleMine failed");
            LogUtil.e(e);
        }
        return FaceContext.i().getFaceState().getCurrentAction();
    }

    /**
     * 动作检测失败，请求重试
     *
     * @param type
     */
    @Override
    public void onDetectFailed(DetectFailedType type) {
        // Before phase 3, a failure only discards the best frame so it is picked again. Phases 4
        // and above 5 are ignored, and only phase 3 reaches handleMine: phase 5 enters the else
        // branch but fails the inner range check.
        if (FaceContext.i().getFaceState().getCurrentPhase() < 3) {
            LogUtil.i("onDetectFailed before action");
            FaceContext.i().setBestFrame(null);
        } else if (FaceContext.i().getFaceState().getCurrentPhase() == 4) {
            LogUtil.i("onDetectFailed between action");
        } else if (FaceContext.i().getFaceState().getCurrentPhase() > 5) {
            LogUtil.i("onDetectFailed after finish");
        } else {
            LogUtil.e("===onDetectFailed: DetectFailedType=" + type + "phase=" + FaceContext.i().getFaceState()
                    .getCurrentPhase() + "everdetect=" + FaceContext.i().isEverFaceDetected() + ",mineTimes=" +
                    FaceContext.i().getMineTimes());
            //动作进行中
            if (FaceContext.i().getFaceState().getCurrentPhase() >= 3
                    && FaceContext.i().getFaceState().getCurrentPhase() < 5) {
                DetectType detectType = handleMine(type);
                //切换到下一动作
                changeDetectType(detectType, false);
                if (Setting.DEBUG) {
                    String log = String.format("DetectType [%1$s] FailedType[%2$s] \r\n", FaceContext.i()
                            .getFaceState().getCurrentAction().toString(), type.toString());
                    mLogStringBuilder.append(log);
                }
            }
        }
    }

    /******************************
     * 判断是否存在系统的错误
     ******************************/


    /**
     * 提供给相机的检查错误
     *
     * @param fra
     * @return
     */

    public int getSystemError(FaceFrame fra) {
        // Checks run in fixed priority and the first match wins: timeout, then darkness, shaking,
        // face too close, face too far. A dark frame therefore hides a shaking device. Zero means
        // no error.
        int ret = 0;
        //用户 超时
        if (mDetectTimerTask.isTimeOut() && !isRecordTimeout) {
            ret = 1003;
            isRecordTimeout = true;
        }
        //环境亮度太暗
        else if (fra.getDetectInfo().getBrightness() <= Setting.DEFAULT_BRIGHTNESS_THRESHOLD && fra.getDetectInfo()
                .getBrightness() > 0.0f && fra.facesDetected() > 0) {
            LogUtil.i("=================brightness" + fra.getDetectInfo().getBrightness());
            ret = 1001;
        }
        //用户晃动
        else if (mShakeOperator.isShaking()) {
            ret = 1004;
        } else if (fra.facesDetected() > 0 && fra.getDetectInfo().getFaceSize() != null && fra.getDetectInfo()
                .getFaceSize().width() > fra.getImageWidth() * Setting.TOO_CLOSE_THRESHOLD) {
            LogUtil.i("=================FaceSize.width = " + fra.getDetectInfo().getFaceSize().width() +
                    "==ImageWidth=" + fra.getImageWidth());
            ret = 1007;
        } else if (fra.facesDetected() > 0 && fra.getDetectInfo().getFaceSize() != null && fra.getDetectInfo()
                .getFaceSize().width() < fra.getImageWidth() * Setting.TOO_FAR_THRESHOLD) {
            LogUtil.i("=================FaceSize.width = " + fra.getDetectInfo().getFaceSize().width() +
                    "==ImageWidth=" + fra.getImageWidth());
            ret = 1008;
        }
        return ret;
    }

    @Override
    public void surfaceCreated() {

    }

    @Override
    public void surfaceChanged() {
        // Marks the camera usable, which the poller in startFaceDetect waits for before recording
        // the session start.
        FaceContext.i().setCameraOK(true);
    }

    @Override
    public void surfaceDestroyed() {

    }

    @Override
    public void onStartPreviewed() {

    }

    /**
     * Frames reach the detector only while the state is running, more than 2000 ms after the start
     * time set in startFaceDetect, and before phase 5.
     */
    @Override
    public void onPreviewFrame(byte[] yuv, Camera camera) {
        //延时2s再开始算法检测
        try {
            if (FaceContext.i().getFaceState().isRunning() && System.currentTimeMillis() - FaceContext.i()
                    .getLivenessResult().getBt() > 2_000 && FaceContext.i().getFaceState().getCurrentPhase() < 5) {
                //初始化尺寸
                if (previewSize == null) {
                    // The preview size is read from the camera once and cached; startFaceDetect
                    // clears it so each session reads it again.
                    Camera.Parameters parameters = camera.getParameters();
                    previewSize = parameters.getPreviewSize();
                }
                LogUtil.d("onPreviewFrame yuv running,w=" + previewSize.width + ", h=" + previewSize.height + ",r=" +
                        FaceContext.i().getFaceState().getRotationAngle());
                if (Setting.DEBUG) {
                    recordImageHistory(yuv, previewSize.height, previewSize.width, FaceContext.i().getFaceState()
                            .getRotationAngle());
                }
                //帧数检测
                if (!mDetector.doDetect(yuv, previewSize.width, previewSize.height, FaceContext.i().getFaceState()
                        .getRotationAngle())) {
                    LogUtil.e("onPreviewFrame doDetect faied");
                }
            }
        } catch (Throwable e) {
            // Failures are recorded with their stack and swallowed so the camera callback keeps
            // running.
            Bundle bundle = new Bundle();
            bundle.putString("msg", "FaceLivenessService.onPreviewFrame");
            bundle.putString("stack", RecordService.getStack(e));
            RecordService.i().record("10099", bundle);
            LogUtil.e("onPreviewFrame failed" + e.getMessage());
        }
    }

    /******************************
     * 内部方法
     ******************************/
    protected void recordImageHistory(byte[] yuv, int width, int height, int rotationAngle) {
        // Keeps a rolling list of the 30 most recent preview frames for debug dumps.
        YuvImage yuvImage = new YuvImage(yuv, ImageFormat.NV21, width, height, null);
        imageHistoryList.add(yuvImage);
        if (imageHistoryList.size() > 30)
            imageHistoryList.remove(0);
    }

    /**
     * 保存历史图片
     */
    protected void saveImageHistory() {
        // Writes the history as 1.jpeg, 2.jpeg and so on at quality 100 under faceresult in the
        // chosen base directory; null entries do not use up a number. A toast reports missing
        // storage or a non-default path.
        if (imageHistoryList == null)
            return;
        String basepath = getBaseDir();
        if (basepath == null) {
            LogUtil.e("无SD卡或SD卡不可写，无法保存数据");
            if (mContext != null) {
                Toast.makeText(mContext, "无SD卡或SD卡不可写，无法保存数据", Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (!basepath.equals("/sdcard")) {
            Toast.makeText(mContext, "图片保存路径：" + basepath, Toast.LENGTH_SHORT).show();
        }
        String basePath = getBaseDir() + "/faceresult/";
        int i = 1;
        for (YuvImage image : imageHistoryList) {
            if (image == null)
                continue;
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, baos);
                byte[] imageData = baos.toByteArray();
                String path = basePath + i + ".jpeg";
                i++;
                if (!FileUtil.save(new File(path), imageData))
                    LogUtil.e("Save image history fail:" + path);
            } catch (Exception e) {
            } finally {

                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Prefers /sdcard when it is writable and faceresult there is a usable directory, or a plain
     * file of that name that can be deleted. Otherwise it uses the external storage directory if
     * mounted, else null.
     */
    protected String getBaseDir() {
        String baseDir = "";
        File filePath = new File("/sdcard");
        if (filePath.exists() && filePath.isDirectory() && filePath.canWrite()) {
            File file = new File(filePath, "faceresult");
            if (file.isDirectory() && file.canWrite())
                baseDir = "/sdcard";
            else if (file.isFile() && file.delete())
                baseDir = "/sdcard";
            else
                baseDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
                        .getExternalStorageDirectory().getAbsolutePath() : null;
        } else {
            baseDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
                    .getExternalStorageDirectory().getAbsolutePath() : null;
        }
        return baseDir;
    }

    @Override
    public void onSurfaceError(int error) {
        // Surface errors use the same routing as detection errors.
        onDetectError(error);
    }

    /*****************
     * 对外方法
     */

    private void onDetectError(int error) {
        // Dialog errors stop detection before the listener hears of them; tip errors only reach
        // onTip; any other code reaches neither. For example 1050 gives onTip, while 1012 gives
        // stopDetect then onDetectError. uploadBehaveDate sees every code.
        LogUtil.d("onDetectError:" + error);
        if (isAlertDialogError(error)) {
            stopDetect();
            if (livenessListener != null)
                livenessListener.onDetectError(error);
        } else if (isTipError(error)) {
            if (livenessListener != null) {
                livenessListener.onTip(error);
            }
        }
        //埋点数据更新
        uploadBehaveDate(error);
    }

    /**
     * @param error
     */
    public void uploadBehaveDate(int error) {
        //默认不做处理，子类可覆盖
    }

    /**
     * step界面底部Toast错误提示
     *
     * @param error
     * @return
     */
    private boolean isTipError(int error) {
        // Codes that leave detection running and only show a tip.
        boolean isTipError = false;
        switch (error) {
            case 1001:
            case 1004:
            case 1006:
            case 1007:
            case 1008:
            case 1050:
                isTipError = true;
                break;
            default:
                break;
        }
        return isTipError;
    }

    /**
     * 确定/取消AlertDialog提示
     *
     * @param error
     * @return
     */
    private boolean isAlertDialogError(int error) {
        // Codes that end the session: onDetectError calls stopDetect first, then reports them.
        boolean isAlertDialog = false;
        switch (error) {
            case 1003:
            case 1005:
            case 1009:
            case 1012:
            case 1014:
            case 1024:
            case 1051:
            case 10004:
            case 10007:
            case 10020:
                isAlertDialog = true;
                break;
            default:
                break;
        }
        return isAlertDialog;
    }


    /**
     * 初始化
     */
    public void init() {
        //依赖于上下文context，放到这里来处理
        HashMap<String, String> map = new HashMap<>();
        // The detector needs the Context, so it is set up here rather than in the constructor,
        // with one retry. 1009 is only raised when a listener is already set, so call setListener
        // before init.
        boolean res = mDetector.init(mContext, map);
        if (!res) {
            //重试一次
            res = mDetector.init(mContext, map);
        }
        if (!res) {
            if (livenessListener != null) {
                onDetectError(1009);
                LogUtil.e("face detect error: init");
            }
        }
        LogUtil.i("Detector init:" + res);
    }

    /**
     * 开始动作检测
     */
    public void startFaceDetect() {
        // Resets the timer, FaceContext and the move history, then starts the state and timer for
        // a new session. A fresh result records the start time that onPreviewFrame's two-second
        // delay is measured from.
        LogUtil.i("startFaceDetect");
        previewSize = null;
        mDetectTimerTask.reset();
        FaceContext.i().reset();
        FaceContext.i().getFaceState().start();
        mDetectTimerTask.start();
        isRecordTimeout = false;
        //清空上一次记录
        previewFaceSizeList.clear();
        //初始化结果
        LivenessResult livenessResult = new LivenessResult();
        livenessResult.setBt(System.currentTimeMillis());
        livenessResult.setAid(getFaceParams().getAppID());
        livenessResult.setDid(getFaceParams().getDeviceID());
        livenessResult.setSid(getFaceParams().getSceneID());
        livenessResult.setUid(getFaceParams().getUserID());
        livenessResult.setQi(new ImageResult());
        FaceContext.i().setLivenessResult(livenessResult);
        //重置算法
        changeDetectType(DetectType.BLINK, true);
        //生成动作策略
        FaceContext.i().getFaceState().setActions(mActionStrategy.getDetectTypes(getFaceParams().getParams()
                .getInt("KEY_ACTION_COUNT", 2)));
        //等相机完成初始化，并且开始预览后再执行
        mMainHandler.postDelayed(new Runnable() {
            // Polls camera readiness every 100 ms, at most 50 checks, about five seconds. If the
            // camera never reports ready, the start record is skipped silently.
            private int waitCount = 0;

            @Override
            public void run() {
                //最长等待5s
                if (FaceContext.i().isCameraOK())
                    recordStartLiveness();
                else if (++waitCount < 50)
                    mMainHandler.postDelayed(this, 100);
            }
        }, 100); //延迟100毫秒
    }

    /**
     * 记录活体检测开始
     */
    private void recordStartLiveness() {
        //一进来就记录start
        Bundle bundle = new Bundle();
        // Records the camera size, rotation, thresholds and at most the first five action types
        // for this session.
        bundle.putInt("cam_w", CameraMgr.getInstance().getPreviewWidth());
        bundle.putInt("cam_h", CameraMgr.getInstance().getPreviewHeight());
        bundle.putInt("cam_a", DisplayUtil.getRotationAngle());

        bundle.putFloat("act_th", faceAuthContext.getFaceParams().getParams().getFloat(
                "KEY_ACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_ACTIVE_ACTION_THRESHOLD));
        bundle.putFloat("act_wr_th", faceAuthContext.getFaceParams().getParams().getFloat(
                "KEY_NOTACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_NOTACTIVE_ACTION_THRESHOLD));
        int actionCount = FaceContext.i().getFaceState().getActionCount();
        bundle.putInt("act_c", actionCount);
        if (actionCount > 0)
            bundle.putInt("act_1", FaceContext.i().getFaceState().getActions().get(0).getValue());
        if (actionCount > 1)
            bundle.putInt("act_2", FaceContext.i().getFaceState().getActions().get(1).getValue());
        if (actionCount > 2)
            bundle.putInt("act_3", FaceContext.i().getFaceState().getActions().get(2).getValue());
        if (actionCount > 3)
            bundle.putInt("act_4", FaceContext.i().getFaceState().getActions().get(3).getValue());
        if (actionCount > 4)
            bundle.putInt("act_5", FaceContext.i().getFaceState().getActions().get(4).getValue());
        bundle.putInt("retry_m", faceAuthContext.getFaceParams().getParams().getInt("K_RT_THRESHOLD",
                Setting.DEFAULT_RETRY_TIMES_THRESHOLD));
        bundle.putInt("fail_m", faceAuthContext.getFaceParams().getParams().getInt("KEY_MINE_THRESHHOLD",
                Setting.DEFAULT_MINES_THRESHOLD));
        bundle.putInt("aju_to", faceAuthContext.getFaceParams().getParams().getInt("K_TIMEOUT",
                Setting.DEFAULT_TIMEOUT));
        bundle.putInt("act_to", faceAuthContext.getFaceParams().getParams().getInt("K_TIMEOUT",
                Setting.DEFAULT_TIMEOUT));
        bundle.putInt("min_face_th", Setting.DEFAULT_MINFACE);
        bundle.putFloat("act_th", faceAuthContext.getFaceParams().getParams().getFloat(
                "KEY_ACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_ACTIVE_ACTION_THRESHOLD));
        bundle.putFloat("act_wr_th", faceAuthContext.getFaceParams().getParams().getFloat(
                "KEY_NOTACTIVE_ACTION_THRESHOLD", Setting.DEFAULT_NOTACTIVE_ACTION_THRESHOLD));
        bundle.putFloat("no_face_th", faceAuthContext.getFaceParams().getParams().getInt("K_NF_T",
                Setting.DEFAULT_NOTFACE_THRESHOLD));
        bundle.putFloat("qua_th", faceAuthContext.getFaceParams().getParams().getInt("KEY_MIN_QUALITY",
                Setting.DEFAULT_QUALITY_THRESHOLD));
        bundle.putFloat("gblur_th", faceAuthContext.getFaceParams().getParams().getFloat("K_GUASSIAN_BLUR",
                Setting.DEFAULT_GUASSIAN_BLUR_THRESHOLD));
        bundle.putFloat("mblur_th", faceAuthContext.getFaceParams().getParams().getFloat("K_MOTION_BLUR",
                Setting.DEFAULT_MOTION_BLUR_THRESHOLD));
        // The try counter is raised here, so retry_tt holds the number of earlier tries and
        // restartDetect compares against the updated count.
        FaceContext.i().setTryTimes(FaceContext.i().getTryTimes() + 1);
        bundle.putInt("retry_tt", FaceContext.i().getTryTimes() - 1);
        RecordService.i().record("10003", bundle);

        Bundle b = new Bundle();
        b.putInt("aju_c", FaceContext.i().getTryTimes());
        RecordService.i().record("10004", b);
        FaceContext.i().setFrameCount(0);
    }

    /**
     * 重新开始
     */
    public void restartDetect() {
        // Bundle.getInt without a default returns 0 for a missing key, so without K_RT_THRESHOLD
        // any try count above 0 raises 1024. With threshold 3, three tries still restart and a
        // fourth ends with 1024.
        FaceContext.i().getLivenessResult().increaseRetryTime();
        LogUtil.i("startFaceDetect" + FaceContext.i().getLivenessResult().getRt());
        if (FaceContext.i().getTryTimes() > getFaceParams().getParams().getInt("K_RT_THRESHOLD"))
            onDetectError(1024);
        else
            startFaceDetect();
    }

    /**
     * 开始动作检测
     */
    public void startDetect() {
        //动作开始前，已经完成调整阶段
        FaceContext.i().getFaceState().setCurrentPhase(3);
        // Must follow startFaceDetect, which fills the action queue. Failure count, stored frames
        // and action results are cleared so indices start at 0 for the first action.
        LogUtil.i("startDetect");
        FaceContext.i().setMineTimes(0);
        clearFrames();
        FaceContext.i().getLivenessResult().getAs().clear();
        startAction(FaceContext.i().getFaceState().offerAction(), true);
        if (Setting.DEBUG) {
            String log = String.format("DetectType [%1$s] start \r\n", FaceContext.i().getFaceState()
                    .getCurrentAction().toString());
            mLogStringBuilder.append(log);
        }
        if (faceAuthContext.getFaceParams().getParams().getBoolean("KEY_LOG_IMAGES")) {
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // 1018 is neither a tip nor a dialog code, so only uploadBehaveDate sees it; detection
        // itself keeps running.
        onDetectError(1018);
    }

    /**
     * 停止检测动作
     */
    public void stopDetect() {
        // Stops the state, timer, repeating prompt and playback, then notifies the listener with a
        // null type and step -1.
        LogUtil.d("stopDetect");
        if (Setting.DEBUG && FaceContext.i().getFaceState().isRunning()) {
            String log = String.format("DetectType [%1$s] stop \r\n", FaceContext.i().getFaceState().getCurrentAction()
                    .toString());
            mLogStringBuilder.append(log);
        }
        FaceContext.i().getFaceState().stop();
        mDetectTimerTask.stop();
        stopAutoAudio();
        if (mMediaService != null)
            mMediaService.stop();
        if (livenessListener != null) {
            livenessListener.onDetectPaused(null, -1, FaceContext.i().getFaceState().getActionCount());
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        //清空视频帧
        clearFrames();
        // Frames are cleared and detection stopped before the detector is released, and the shared
        // state is destroyed last.
        stopDetect();
        //停止算法
        mDetector.release();
        //上下文销毁状态
        FaceContext.i().getFaceState().destroy();
        if (Setting.DEBUG) {
            writeMineLog(mLogStringBuilder.toString());
        }
    }


    /**************************************************
     * 语音播放管理
     **************************************************/
    private enum AudioType {
        /**
         * Each constant carries a raw sound resource that getDetectAudio returns through getRaw.
         */
        BLINK(R.raw.face_open_mouth),
        MOUTH(R.raw.face_open_mouth),
        POS_YAW(R.raw.face_yaw_left_right),
        POS_PITCH_UP(R.raw.face_pitch_down),
        POS_PITCH_DOWN(R.raw.face_pitch_down);

        int rawID;

        AudioType(int rawID) {
            this.rawID = rawID;
        }

        public int getRaw() {
            return rawID;
        }
    }

    /**
     * 语音提示间隔
     */
    private void startAutoAudio() {
        LogUtil.i("AutoPlayAudio:start");
        // Removing the pending copy first means at most one replay is ever scheduled.
        mMainHandler.removeCallbacks(mAutoPlayAudio);
        mMainHandler.postDelayed(mAutoPlayAudio, 5_000);
    }

    /**
     * 停止间隔
     */
    private void stopAutoAudio() {
        LogUtil.i("AutoPlayAudio:stop");
        mMainHandler.removeCallbacks(mAutoPlayAudio);
    }

    /**
     * 开始动作
     *
     * @param type
     * @param isStart
     */
    private void startAction(DetectType type, boolean isStart) {
        // Sets up one action: prompt, a new ActionResult appended to the liveness result in action
        // order, a reset retry count, then the detector switch. AIMLESS starts no prompt.
        LogUtil.d("==startAction:" + type + "reset=" + isStart);
        if (type != DetectType.AIMLESS) {
            playAudio(type);
            startAutoAudio();
        }
        //埋点数据
        Bundle bundle = new Bundle();
        bundle.putInt("act_type", type.getValue());
        bundle.putInt("act_idx", FaceContext.i().getFaceState().getCurrentActionStep());
        RecordService.i().record("10006", bundle);
        FaceContext.i().setFrameCount(0);

        FaceContext.i().setCurrentActionResult(new ActionResult());
        FaceContext.i().getCurrentActionResult().setBt(System.currentTimeMillis());
        FaceContext.i().getCurrentActionResult().setAt(type.getValue());
        FaceContext.i().getLivenessResult().addActionResult(FaceContext.i().getCurrentActionResult());
        //重置单个动作重试次数
        singleActionRetryTime = 0;
        if (livenessListener != null) {
            livenessListener.onActionStart(type, FaceContext.i().getFaceState().getCurrentActionStep(),
                    FaceContext.i().getFaceState().getActionCount());
        }
        changeDetectType(type, isStart);
    }

    /**
     * Also called from the delayed runnable in playAudio once the prompt's play time has passed.
     */
    public void playCompleted() {
        isAudioPlayOver = true;
    }

    /**
     * 提示动作
     *
     * @param type
     */
    private void playAudio(DetectType type) {
        //除去眨眼和AIMLESS不播放语音
        if (type != DetectType.BLINK && type != DetectType.AIMLESS && mMediaService != null) {
            // BLINK, AIMLESS and a missing media service play nothing and leave the flag
            // unchanged. Otherwise the flag stays false until the play time returned by the media
            // service passes, or 2000 ms when it returns 0. When muted, the flag is set at once.
            isAudioPlayOver = false;
            int audioID = getDetectAudio(type);
            if (audioID != 0) {
                int time = 0;
                if (mMediaService != null)
                    time = mMediaService.play(audioID);
                Bundle bundle = new Bundle();
                bundle.putInt("snd_c", type.getValue());
                RecordService.i().record("10008", bundle);
                if (time == 0) {
                    LogUtil.i("media time cost:" + time);
                    time = 2000; //2000ms
                }
                //静音时直接标记播放结束
                if (mMediaService.isMute())
                    isAudioPlayOver = true;
                else
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playCompleted();
                        }
                    }, time);
            }
        }
    }

    /**
     * 根据检测类型获取资源ID来播放语音
     *
     * @param type
     * @return
     */
    private int getDetectAudio(DetectType type) {
        // Types without a case, such as DONE or AIMLESS, give 0, and playAudio then skips
        // playback.
        int raw = 0;
        switch (type) {
            case BLINK:
                raw = AudioType.BLINK.getRaw();
                break;
            case MOUTH:
                raw = AudioType.MOUTH.getRaw();
                break;
            case POS_PITCH_DOWN:
                raw = AudioType.POS_PITCH_DOWN.getRaw();
                break;
            case POS_PITCH_UP:
                raw = AudioType.POS_PITCH_UP.getRaw();
                break;
            case POS_YAW:
                raw = AudioType.POS_YAW.getRaw();
                break;
        }
        return raw;
    }

    /**
     * With isStart true the detector is reset before the type changes. Retries and failure
     * hand-offs pass false to keep its state.
     */
    protected void changeDetectType(DetectType detectType, boolean isStart) {
        LogUtil.d("changeDetectType:" + detectType + ",reset=" + isStart);
        if (isStart)
            mDetector.reset();
        mDetector.changeDetectType(detectType);
    }


    /**
     * onTime and onDetectCompleted are posted to the main looper; the other callbacks run on
     * whatever thread invokes the service method that fires them.
     */
    public interface FaceLivenessListener {
        /**
         * 活体检测流程开始
         */
        void onStart();

        /**
         * 开始检测一个动作时的回调
         *
         * @param detectType      当前动作的检测类型
         * @param actionStep      当前动作的步骤位置
         * @param totalActionStep 动作总数量
         */
        void onActionStart(DetectType detectType, int actionStep, int totalActionStep);

        /**
         * 动作完成时的回调
         *
         * @param lastDetectType  该动作的检测类型
         * @param actionStep      该动作的步骤位置
         * @param totalActionStep 动作总数量
         */
        void onActionStop(DetectType lastDetectType, int actionStep, int totalActionStep);

        /**
         * 暂停检测时的回调
         *
         * @param detectType      当前动作的检测类型
         * @param actionStep      当前动作的步骤
         * @param totalActionStep 动作总数量
         */
        void onDetectPaused(DetectType detectType, int actionStep, int totalActionStep);

        /**
         * 活体检测流程结束后通过的回调
         *
         * @param livenessResult 结果对象
         */
        void onDetectCompleted(LivenessResult livenessResult);

        /**
         * 检测到人脸时的回调函数
         *
         * @param frame 检测帧
         */
        void onDetect(FaceFrame frame);

        /**
         * 检测到异常情况发生时的回调
         *
         * @param error 异常情况
         */
        void onDetectError(int error);


        /**
         * 检测提示
         *
         * @param error
         */
        void onTip(int error);

        /**
         * 倒数计时通知
         *
         * @param leftTime 剩余时间
         */
        void onTime(int leftTime);
    }

    /**
     * Sensor events feed the shake detector only while detection runs; getSystemError reads its
     * state and reports 1004.
     */
    public void onSensorChanged(SensorEvent event) {
        if (FaceContext.i().getFaceState().isRunning())
            mShakeOperator.onSensorChanged(event);
    }
}
