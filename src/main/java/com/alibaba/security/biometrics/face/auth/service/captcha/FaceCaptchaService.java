/*
 * Runs a face captcha by feeding camera preview frames to a liveness detector and judging each
 * detected frame against several conditions. The per-frame callback checks that the face is not
 * too large or too small, that its widened box sits inside displayRect and the preview image, that
 * the face rectangle has moved across frames, and that accelerometer readings have varied.
 * FaceCaptchaState holds the running flag, start time, phase and the sticky liveness and sensor
 * flags, which every method reads. Expected call order is constructor, setCallback,
 * setDisplayRect, startCaptcha, then doDetect once per preview frame. Success or timeout calls
 * stopCaptcha, which unregisters the sensor listener.
 */
package com.alibaba.security.biometrics.face.auth.service.captcha;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.LivenessDetectorFactory;
import com.alibaba.security.biometrics.face.auth.model.captcha.FaceCaptchaData;
import com.alibaba.security.biometrics.face.auth.model.captcha.FaceCaptchaState;
import com.alibaba.security.biometrics.face.auth.model.captcha.SensorData;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FaceCaptchaService implements LivenessDetector.DetectListener, SensorEventListener {

    /**********************************************************************************************/
    /******************************************* VAR **********************************************/
    /**********************************************************************************************/
    private Context         context;
    /** 请求、返回数据 header **/
    protected FaceCaptchaData faceCaptchaData;
    /** FaceCaptcha实时状态数据 **/
    protected FaceCaptchaState faceCaptchaState;
    /** 人脸活检探测器 **/
    protected LivenessDetector livenessDetector;

    /** 预览帧内脸位置缓存 **/
    protected List<Rect>    previewFaceSizeList = new LinkedList<>();
    /** 缓存sensor数据 **/
    protected LinkedList<SensorData>  sensorEventsList    = new LinkedList();
    /** sensor缓存的最大长度**/
    public static int            MAX_SENSOREVENT_COUNT = 1000;
    /** 预览帧内脸位置缓存的最大长度 **/
    public static int            MAX_FACERECT_COUNT    = 1000;

    /** view区域，用于判断人脸是否在框内 **/
    protected Rect                  displayRect;
    /** 传感器管理 **/
    protected SensorManager         sensorManager;
    /** 回调 **/
    protected FaceCaptchaServiceCallback callback;

    /**********************************************************************************************/
    /******************************************* METHOD *******************************************/
    /**********************************************************************************************/
    /**
     *
     * 初始化FaceCaptchaService
     *
     * @param context
     * @param faceCaptchaData
     */
    public FaceCaptchaService(Context context, FaceCaptchaData faceCaptchaData,
                              FaceCaptchaState faceCaptchaState) {
        // On a null argument the constructor returns with every field left null; doDetect and
        // onFrameDetected then return at their null-state checks, so the instance does nothing.
        if (context == null || faceCaptchaData == null || faceCaptchaState == null) {
            LogUtil.e("context is null");
            return;
        }
        this.context = context;
        this.faceCaptchaData = faceCaptchaData;
        this.faceCaptchaState = faceCaptchaState;
        // The detector is built from the request bundle after FaceParamsHelper.explain converts it
        // into detector parameters.
        this.livenessDetector = LivenessDetectorFactory.create(FaceParamsHelper.explain(faceCaptchaData.getReqeust()));
        init();
        // Registering this as listener routes detector output back into onFrameDetected,
        // onDetectSuccess and onDetectFailed.
        livenessDetector.setDetectListener(this);
    }

    /**
     * 初始化活检探测器，失败时重试一次
     */
    public void init() {
        HashMap<String, String> args = new HashMap<>();
        // The same empty argument map is passed to both the first attempt and the single retry.
        boolean isSucc = livenessDetector.init(context, args);
        if (!isSucc) {
            isSucc = livenessDetector.init(context, args);
        }
        // When called from the constructor, callback has not been set yet, so a failed init there
        // is only logged; code 1009 reaches a callback only if init is called again after
        // setCallback.
        if (!isSucc && callback != null) {
            callback.onFailed(1009, null);
            LogUtil.e("face detect error: init");
        }
        LogUtil.i("Detector init:" + isSucc);
    }

    /**********************************************************************************************/
    /************************************** FaceCaptchaService **********************************/
    /**********************************************************************************************/

    /**
     * callback回掉接口
     */
    public FaceCaptchaServiceCallback getCallback() {
        return callback;
    }

    /**
     * CaptchaService的状态机，结果回调
     */
    public void setCallback(FaceCaptchaServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * 控制CaptchaService运行状态开始：重置状态参数
     */
    public void startCaptcha() {
        // Guarded so a second call while running neither resets the start time nor registers the
        // sensor listener again.
        if (!faceCaptchaState.isRunning()) {
            faceCaptchaState.setBeginTime(System.currentTimeMillis());
            faceCaptchaState.setCurrentPhase(FaceCaptchaState.PHASE_INIT);
            faceCaptchaState.setRunning(true);
            faceCaptchaState.setLiveDetected(false);
            faceCaptchaState.setSensorDataOK(false);
            faceCaptchaState.setFirstFaceDetected(false);

            previewFaceSizeList.clear();

            sensorEventsList.clear();
            // Must come after the flag reset above, because startSensor may set sensorDataOK to
            // true when the device has no accelerometer.
            startSensor();
        }
    }

    /**
     * 停止CaptchaService并注销传感器监听
     */
    public void stopCaptcha() {
        LogUtil.d("stopCaptcha");
        // Only clears the running flag; the face and sensor caches are kept so the success path
        // can still attach the sensor list.
        faceCaptchaState.setRunning(false);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * 执行活检验证，onFrameDetect的输出必须byte[], camera作为其参数
     *
     * @param data
     * @param camera
     */
    public void doDetect(byte[] data, Camera camera) {
        // Frames arriving before startCaptcha or after stopCaptcha are dropped here.
        if (faceCaptchaState == null || !faceCaptchaState.isRunning()) {
            return;
        }
        if (livenessDetector == null) {
            stopCaptcha();
            callback.onFailed(1009, this.faceCaptchaData);
            return;
        }
        // The first second after startCaptcha is skipped, and once the phase reaches PHASE_FINISH
        // no further frames go to the detector.
        if (faceCaptchaState.isRunning()
                && System.currentTimeMillis() - faceCaptchaState.getBeginTime() > 1000
                && faceCaptchaState.getCurrentPhase() < FaceCaptchaState.PHASE_FINISH) {

            Camera.Size size = camera.getParameters().getPreviewSize();
            LogUtil.d("onPreviewFrame yuv" + " running," + "w=" + size.width + ", h=" + size.height + ",r="+faceCaptchaData.getReqeust().getInt("K_ANGLE"));

            // K_ANGLE from the request is passed as the frame rotation; detector results come back
            // through onFrameDetected rather than through this return value.
            boolean isSuc = livenessDetector.doDetect(data, size.width, size.height, faceCaptchaData.getReqeust().getInt("K_ANGLE"));
            if (!isSuc) {
                LogUtil.e("onPreviewFrame doDetect failed");
            }
        }
    }

    /**
     * doDetect的逐帧输出回调
     *
     * @param time
     * @param faceFrame
     */
    @Override
    public void onFrameDetected(long time, FaceFrame faceFrame) {
        LogUtil.d("onFrameDetected");
        if (faceCaptchaState == null || !faceCaptchaState.isRunning()) {
            return;
        }
        // Recording happens before the checks, so the current frame's rectangle is already in the
        // list when liveCheck counts movement.
        saveFaceRect(faceFrame);
        // Both flags are sticky: once a check passes it is not run again until startCaptcha resets
        // them.
        if (!faceCaptchaState.isLiveDetected()) {
            faceCaptchaState.setLiveDetected(liveCheck(faceFrame));
        }
        if (!faceCaptchaState.isSensorDataOK()) {
            faceCaptchaState.setSensorDataOK(sensorDataCheck());
        }

        if (faceFrame != null && faceFrame.facesDetected() > 0 && faceFrame.getDetectInfo() != null) {
            // The first frame with a face only sets the flag; checkFrame runs from the second face
            // frame onward.
            if (!faceCaptchaState.isFirstFaceDetected()) {
                LogUtil.d("setFirstFaceDetected");
                faceCaptchaState.setFirstFaceDetected(true);
            } else {
                if (checkFrame(faceFrame)) {
                    LogUtil.d("checkFrame:true");
                    if (callback != null) {
                        // Stopping first makes later frames and sensor events return early; the
                        // phase is set to PHASE_FINISH so doDetect also stops forwarding frames.
                        // Success is reported only when a callback is set.
                        stopCaptcha();
                        faceCaptchaState.setCurrentPhase(FaceCaptchaState.PHASE_FINISH);
                        faceCaptchaData.getResponse().putSerializable("SensorData", sensorEventsList);
                        callback.onSuccess(faceCaptchaData);
                    }
                }
            }
        } else {//outFace
            // A frame with no face sends 1002, the same code checkFrame uses for a face outside
            // the region.
            LogUtil.i("onFrameDetected no faceFound");
            if (callback != null) {
                callback.onMessage(1002);
            }
        }

        // Default timeout is 30000 ms, replaced by K_TIMEOUT from the request when present. It is
        // measured from the beginTime set in startCaptcha and only checked when a frame is
        // delivered, so with no frames no timeout fires.
        int timeOut = 30000;
        if (faceCaptchaData != null) {
            if (faceCaptchaData.getReqeust() != null) {
                if (faceCaptchaData.getReqeust().containsKey("K_TIMEOUT")) {
                    timeOut = faceCaptchaData.getReqeust().getInt("K_TIMEOUT",
                            timeOut);
                }
            }
        }
        if (System.currentTimeMillis() - faceCaptchaState.getBeginTime() > timeOut) {
            if (callback != null) {
                stopCaptcha();
                callback.onFailed(1003, this.faceCaptchaData);
            }
        }

    }

    /**
     * onFrameDetected 能定位人脸点的,均保存位置信息
     *
     * @param faceFrame
     */
    protected void saveFaceRect(FaceFrame faceFrame) {
        // Only frames with a face and detect info are stored; removing index 0 keeps the newest
        // MAX_FACERECT_COUNT rectangles.
        if (faceCaptchaState.isRunning() && faceFrame != null && faceFrame.facesDetected() > 0 && faceFrame.getDetectInfo() != null) {
            previewFaceSizeList.add(faceFrame.getDetectInfo().getFaceSize());
            if (previewFaceSizeList.size() > MAX_FACERECT_COUNT) {
                previewFaceSizeList.remove(0);
            }
        }
    }


    /**
     * 消息回调处理
     *
     * @param faceFrame
     * @param value
     * @return
     */
    @Override
    public LivenessDetector.DetectType onDetectSuccess(FaceFrame faceFrame,
                                                       LivenessDetector.DetectType value) {
        // Returns AIMLESS for every frame and ignores the detector's suggested type; pass or fail
        // is decided in onFrameDetected instead.
        return LivenessDetector.DetectType.AIMLESS;
    }

    /**
     * 失败回调
     *
     * @param type
     */
    @Override
    public void onDetectFailed(LivenessDetector.DetectFailedType type) {
    }

    /**
     * 检查当前帧是否满足通过条件
     *
     * @return
     */
    protected boolean checkFrame(FaceFrame faceFrame) {
        boolean result = false;
        LogUtil.d("checkFrame");
        if (faceFrame != null && faceFrame.facesDetected() > 0 && faceFrame.getDetectInfo() != null) {
            boolean faceRegionOK = this.checkFaceRegion(faceFrame);
            int faceSizeOK = this.checkSize(faceFrame);
            boolean liveDetectedOK = faceCaptchaState != null && faceCaptchaState.isLiveDetected();
            boolean sensorDataOK = faceCaptchaState != null && faceCaptchaState.isSensorDataOK();

            // Checks run in priority order: too large (1007), too small (1008), outside the region
            // (1002). Only a frame passing all three sends no message. It then succeeds only if
            // liveness and sensor flags are also set; otherwise it returns false silently.
            if (faceSizeOK < 0) {//太大
                if (callback != null) {
                    callback.onMessage(1007);
                }
            } else if (faceSizeOK > 0) {//太小
                if (callback != null) {
                    callback.onMessage(1008);
                }
            } else if (!faceRegionOK) {//不在框内
                if (callback != null) {
                    callback.onMessage(1002);
                }
            } else if (faceRegionOK && faceSizeOK == 0 && liveDetectedOK && sensorDataOK) {//正确
                result = true;
            } else {
                result = false;
            }
        } else {
            LogUtil.d("checkFrame, noface");
        }
        return result;
    }

    /**
     * 人脸是否完全在displayRect区域内
     *
     * @param faceFrame
     * @return
     */
    protected boolean checkFaceRegion(FaceFrame faceFrame) {
        boolean result = false;
        Rect faceCicleRect = null;
        if (faceFrame != null && faceFrame.facesDetected() > 0 && faceFrame.getDetectInfo() != null) {
            LogUtil.d("==faceSize:   " + faceFrame.getDetectInfo().getFaceSize());
            faceCicleRect = new Rect(faceFrame.getDetectInfo().getFaceSize());
            // A negative inset widens the box: width grows by 30% and height by 20%. Example: face
            // (100,100,300,300) becomes (70,80,330,320), and displayRect must fully contain it.
            faceCicleRect.inset((int) (-0.15 * faceCicleRect.width()), (int) (-0.1 * faceCicleRect.height()));
            Rect faceRect = getFaceRect(faceFrame);
            Rect previewRect = new Rect(0, 0, faceFrame.getImageWidth(), faceFrame.getImageHeight());
            LogUtil.d("==faceRect:   " + faceRect);
            LogUtil.d("==displayRect:" + displayRect);
            // Both must hold: the widened box lies in displayRect, and the larger getFaceRect box
            // lies inside the preview image starting at (0,0).
            if (displayRect.contains(faceCicleRect) && previewRect.contains(faceRect)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 人脸范围大小检测,预览帧高宽，displayRect
     *
     * @param faceFrame
     * @return -1：太大（或超出displayRect高度），1：太小，0：正常
     */
    protected int checkSize(FaceFrame faceFrame) {
        // Starts at -1, so a face of acceptable width that is too tall for displayRect also
        // reports as too large.
        int result = -1;
        LogUtil.d("checkSize");
        int previewWidth = faceFrame.getImageWidth();
        int fw = faceFrame.getDetectInfo().getFaceSize().width();
        // Example with preview width 640: width above 384 is too large and below 160 is too small.
        // A width of 200 with height 220 gives 220 + 60 = 280, which is normal if displayRect is
        // at least 280 tall.
        if (fw > previewWidth * 0.6) {//太大
            result = -1;
        } else if (fw < previewWidth * 0.25) {//太小
            result = 1;
        } else if (!(faceFrame.getDetectInfo().getFaceSize().height() + (0.3 * fw) > displayRect.height())) {//正常
            result = 0;
        }

        return result;
    }

    /**
     * 计算人脸在预览帧上的扩展区域
     *
     * @return
     */
    private Rect getFaceRect(FaceFrame faceFrame) {
        // Without a face it returns an empty Rect at (0,0,0,0), which the preview bounds check in
        // checkFaceRegion still accepts.
        Rect faceRect = new Rect();
        if (faceFrame != null && faceFrame.facesDetected() > 0 && faceFrame.getDetectInfo() != null) {
            int fw = faceFrame.getDetectInfo().getFaceSize().width();
            // Margins are all based on face width: 20% on each side, 70% above and 50% below.
            // Example: face (100,100,300,300), width 200, becomes (60,-40,340,400); the negative
            // top fails the preview-bounds check.
            faceRect.left = (int) (faceFrame.getDetectInfo().getFaceSize().left - (0.2 * fw));
            faceRect.right = (int) (faceFrame.getDetectInfo().getFaceSize().right + (0.2 * fw));
            faceRect.top = (int) (faceFrame.getDetectInfo().getFaceSize().top - 0.7 * fw);
            faceRect.bottom = (int) (faceFrame.getDetectInfo().getFaceSize().bottom + 0.5 * fw);
        }
        return faceRect;
    }

    /**
     * SurfaceView的范围位置数据，判断人脸是否在SurfaceView内
     *
     * @param displayRect
     */
    public void setDisplayRect(Rect displayRect) {
        this.displayRect = displayRect;
    }


    /**
     * This class calls onFailed with 1009 for detector failure and 1003 for timeout, onMessage
     * with 1002, 1007 or 1008, and onSuccess; onError is not called here.
     */
    public interface FaceCaptchaServiceCallback {
        void onError(int errorCode);
        void onFailed(int errorCode, FaceCaptchaData response);
        void onMessage(int messageCode);
        void onSuccess(FaceCaptchaData response);
    }

    /**********************************************************************************************/
    /**************************************** Sensor **********************************************/
    /**********************************************************************************************/

    /**
     * 采集传感器数据
     */
    protected void startSensor() {
        //启动陀螺仪,加速器
        LogUtil.i("startSensorLog");
        // The SensorManager is fetched once and reused by later startCaptcha calls.
        if (context == null) {
            LogUtil.e("context == null");
            return;
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager == null) {
            LogUtil.e("sensorManager == null");
        } else {
            Sensor sensor = sensorManager.getDefaultSensor(
                    Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                LogUtil.i("TYPE_ACCELEROMETER enable");
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }else{
                // Without an accelerometer the sensor condition is treated as met at once, because
                // sensorDataCheck only measures accelerometer samples.
                faceCaptchaState.setSensorDataOK(true);
            }
            // Gyroscope and linear-acceleration samples go into the same buffer. They count toward
            // sensorDataCheck's minimum of six entries but not toward its range. All three
            // registrations are removed together by unregisterListener(this).
            sensor = sensorManager.getDefaultSensor(
                    Sensor.TYPE_GYROSCOPE);
            if (sensor != null) {
                LogUtil.i("TYPE_GYROSCOPE enable");
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            sensor = sensorManager.getDefaultSensor(
                    Sensor.TYPE_LINEAR_ACCELERATION);
            if (sensor != null) {
                LogUtil.i("TYPE_LINEAR_ACCELERATION enable");
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        // Samples are kept only while running; past MAX_SENSOREVENT_COUNT the oldest is removed
        // from the head.
        if (faceCaptchaState.isRunning()) {
            sensorEventsList.add(new SensorData(event.timestamp,event.values,event.accuracy,event.sensor.getType()));
            if(sensorEventsList.size() > MAX_SENSOREVENT_COUNT){
                sensorEventsList.remove(0);
            }

            String type = null;
            // Only this debug output depends on the type. It covers more types than startSensor
            // registers, and for an accelerometer event it prints a line such as
            // "|TYPE_ACCELEROMETER|0.1|9.8|0.2".
            if(event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR){
                type = "TYPE_GAME_ROTATION_VECTOR";
            }else if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                type = "TYPE_ACCELEROMETER";
            }else if(event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION){
                type = "TYPE_LINEAR_ACCELERATION";
            }else if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE){
                type = "TYPE_GYROSCOPE";
            }else if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED){
                type = "TYPE_GYROSCOPE_UNCALIBRATED";
            }else if(event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR){
                type = "TYPE_ROTATION_VECTOR";
            }else if(event.sensor.getType() == Sensor.TYPE_GRAVITY){
                type = "TYPE_GRAVITY";
            }

            if(type != null){
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append ("|" + type);
                if (event.values != null) {
                    for (int i = 0; i < event.values.length; i++) {
                        stringBuffer.append("|" + event.values[i]);
                    }
                }

                Log.d("===sensorLog==", stringBuffer.toString());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    private boolean sensorDataCheck(){
        boolean result = false;
        // Needs more than five buffered samples of any sensor type before judging; with fewer it
        // returns false.
        if(sensorEventsList.size() > 5){
            // -1000 marks that no accelerometer sample has been seen yet; the first one seeds all
            // six bounds. If none is found, every bound stays -1000, diff is 0 and the check
            // fails.
            float maxX = -1000,minX = -1000;
            float maxY = -1000,minY = -1000;
            float maxZ = -1000,minZ = -1000;
            for (SensorData sensorData : sensorEventsList) {
                if(sensorData != null){
                    if(sensorData.getType() == Sensor.TYPE_ACCELEROMETER){
                        if(maxX == -1000){
                            maxX = sensorData.getValues()[0];
                            minX = sensorData.getValues()[0];
                            maxY = sensorData.getValues()[1];
                            minY = sensorData.getValues()[1];
                            maxZ = sensorData.getValues()[2];
                            minZ = sensorData.getValues()[2];
                        }else{
                            if(maxX < sensorData.getValues()[0]){
                                maxX = sensorData.getValues()[0];
                            }
                            if(minX > sensorData.getValues()[0]){
                                minX = sensorData.getValues()[0];
                            }
                            if(maxY < sensorData.getValues()[1]){
                                maxY = sensorData.getValues()[1];
                            }
                            if(minY > sensorData.getValues()[1]){
                                minY = sensorData.getValues()[1];
                            }
                            if(maxZ < sensorData.getValues()[2]){
                                maxZ = sensorData.getValues()[2];
                            }
                            if(minZ > sensorData.getValues()[2]){
                                minZ = sensorData.getValues()[2];
                            }
                        }
                    }
                }
            }
            // Sums the spread of each axis. Example: x in [0.1,0.5], y in [9.6,9.9], z in
            // [0.2,0.6] gives 0.4 + 0.3 + 0.4 = 1.1, which passes because it exceeds 1.
            float diff = Math.abs(maxX-minX)+Math.abs(maxY-minY)+Math.abs(maxZ-minZ);
            LogUtil.d("==sensorDataCheck diff = " + diff);
            result = diff > 1;
        }
        return result;
    }

    private boolean liveCheck(FaceFrame faceFrame){
        boolean result = false;
        // A frame without a face clears the whole history, so movement must be seen again after
        // the face is lost.
        if (faceFrame != null && faceFrame.facesDetected() > 0 && faceFrame.getDetectInfo() != null) {
            LogUtil.d("====liveChedk" + faceFrame.getDetectInfo().getFaceSize());
            previewFaceSizeList.add(faceFrame.getDetectInfo().getFaceSize());
            if (previewFaceSizeList.size() > MAX_FACERECT_COUNT) {
                previewFaceSizeList.remove(0);
            }

            if(previewFaceSizeList.size() > 3){
                int checkedPassCount = 0;
                Rect checkedRect = null;
                // Every later rectangle is compared with the first non-null one in the list, not
                // with its neighbour. It counts when the centre moves more than 5 pixels in summed
                // x and y distance, or the width changes by more than 5. Example: first centre
                // (200,200), later centre (203,204) gives 7 and counts.
                for (Rect rect:previewFaceSizeList) {
                    if(rect != null){
                        if(checkedRect == null){
                            checkedRect = rect;
                        }else{
                            if(Math.abs(rect.centerX()-checkedRect.centerX()) + Math.abs(rect.centerY()-checkedRect.centerY()) > 5
                                    || Math.abs(rect.width()-checkedRect.width()) > 5){
                                checkedPassCount ++;
                            }
                        }
                    }
                }
                // Needs at least three such differing rectangles among more than three stored;
                // duplicates added by saveFaceRect each count separately.
                if(checkedPassCount >= 3){
                    result = true;
                }
            }
        }else{
            previewFaceSizeList.clear();
        }
        return result;
    }
}
