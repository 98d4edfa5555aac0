/*
 * Press-and-hold voice input built on the iFlytek SpeechRecognizer. Pressing the mic image checks
 * RECORD_AUDIO, starts three staggered wave rings, clears the text buffer, sets recognizer
 * parameters and starts listening. Releasing stops listening. Each partial JSON result is parsed
 * by parseIatResult and appended to mResultBuffer. When the last part arrives, printResult either
 * opens SearchInfoActivity (when from is "home") or returns the text to the caller with result
 * code 1. The rings are staggered by delayed handler messages, which handleMessage turns into
 * animation starts only while the finger is down.
 */
package com.eldero.android.product.application.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.search.activity.SearchInfoActivity;
import com.eldero.android.product.util.StringUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 语音输入
 * 
 */
@ContentView(R.layout.speech_activity)
public class SpeechActivity extends BaseActivity implements View.OnClickListener {
    
    @ViewInject(R.id.rl_left_back_btn)
    private RelativeLayout rl_left_back_btn;
    
    @ViewInject(R.id.top_title)
    private TextView top_title;
    
    @ViewInject(R.id.wave1)
    private ImageView mWave1;
    
    @ViewInject(R.id.wave2)
    private ImageView mWave2;
    
    @ViewInject(R.id.wave3)
    private ImageView mWave3;
    
    @ViewInject(R.id.normal)
    private ImageView mNormal;
    
    /**
     * Delay in milliseconds between ring starts: wave2 starts 600 ms after wave1 and wave3 after
     * 1200 ms.
     */
    private static final int OFFSET = 600;
    
    private static final int MSG_WAVE2_ANIMATION = 2;
    
    private static final int MSG_WAVE3_ANIMATION = 3;
    
    private AnimationSet mAnimationSet1;
    
    private AnimationSet mAnimationSet2;
    
    private AnimationSet mAnimationSet3;
    
    @ViewInject(R.id.txt01)
    private TextView txt01;
    
    /**
     * Final joined text, set in printResult from mResultBuffer.
     */
    private String astring;
    
    // 听写结果缓存，拼接每次的部分结果
    private StringBuffer mResultBuffer = new StringBuffer();
    
    /**
     * True while the finger is down; handleMessage checks it, so delayed ring starts that arrive
     * after release are ignored.
     */
    private boolean isdown = false;
    
    // 语音听写对象
    private SpeechRecognizer mIat;
    
    // 听写引擎类型
    private String mEngineType = "cloud";
    
    /**
     * "home" sends the text on to search; any other value, including the empty default, returns it
     * to the caller.
     */
    private String from = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void prepareParams() {
        super.prepareParams();
        // Replaces a missing or empty extra with "", so the later from.equals check always has a
        // non-null value.
        from = StringUtil.isEmpty(getIntent().getStringExtra("from")) ? "" : getIntent().getStringExtra("from");
    }
    
    @Override
    public void initWidget() {
        super.initWidget();
        top_title.setText("语音听写");
        rl_left_back_btn.setOnClickListener(this);
        // Each ring gets its own animation set, so each can be started at its own time.
        mAnimationSet1 = initAnimationSet();
        mAnimationSet2 = initAnimationSet();
        mAnimationSet3 = initAnimationSet();
        // A non-zero code from the init callback is reported through mInitListener; a null mIat is
        // caught on each touch.
        mIat = SpeechRecognizer.createRecognizer(SpeechActivity.this, mInitListener);
        mEngineType = "cloud";
        // The listener returns true for every event, consuming the gesture so ACTION_UP is
        // delivered to it.
        mNormal.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(null == mIat) {
                            showTip("初始化失败");
                            return true;
                        }
                        // Listening starts only if RECORD_AUDIO is already granted; otherwise the
                        // user gets only a toast.
                        PackageManager pm = getPackageManager();
                        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.RECORD_AUDIO",
                                getPackageName()));
                        if(permission) {
                            isdown = true;
                            showWaveAnimation();
                            // 收集开始听写事件
                            FlowerCollector.onEvent(SpeechActivity.this, "iat_recognize");
                            txt01.setText("正在聆听···");
                            
                            // Each press starts a fresh result, so text from an earlier press is
                            // not carried into the new one.
                            mResultBuffer.setLength(0);
                            // Parameters are applied on every press, before startListening.
                            setParam();
                            mIat.startListening(mRecoListener);
                        } else {
                            ToastUtils.showShort("请开启语音权限");
                        }
                        
                        break;
                    case MotionEvent.ACTION_UP:
                        isdown = false;
                        clearWaveAnimation();
                        if(null == mIat) {
                            showTip("初始化失败");
                            return true;
                        }
                        // Stops recording; the final result part with isLast set then arrives
                        // through mRecoListener.onResult.
                        mIat.stopListening();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Clears the rings when the system cancels the gesture; no stopListening
                        // call is made on this path.
                        isdown = true;
                        clearWaveAnimation();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }
    
    /**
     * Applies the recognizer settings for one session: cloud engine, JSON results, Mandarin
     * Chinese, the silence timeouts in milliseconds, results without punctuation, and a wav copy
     * of the audio.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin ");
        
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "2000");
        
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "500");
        
        // 设置标点符号,设置为"0"返回结果无标点
        mIat.setParameter("asr_ptt", "0");
        
        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // The recorded audio is written to msc/iat.wav under external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
    
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        
        // A code of 0 means the recognizer started; any other code is only shown as a toast.
        @Override
        public void onInit(int code) {
            if(code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };
    
    /**
     * 听写监听器
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        
        // 听写结果回调接口
        public void onResult(RecognizerResult results, boolean isLast) {
            // Partial results are collected, and the joined text is handled once isLast arrives.
            clearWaveAnimation();
            mResultBuffer.append(parseIatResult(results.getResultString()));
            if(isLast) {
                printResult(results);
            }
        }
        
        // 会话失败回调接口
        public void onError(SpeechError error) {
            // Resets the prompt and stops the rings so the user can press again.
            txt01.setText("请说话···");
            clearWaveAnimation();
            // 错误码10118：没有说话
            if(error.getErrorCode() == 10118) {
                showTip("说话内容不能为空");
            } else {
                showTip("录音失败，请检查你的麦克风权限");
            }
        }
        
        @Override
        public void onVolumeChanged(int arg0, byte[] arg1) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // Stops the rings as soon as the recognizer detects that speech has ended, before the
            // result arrives.
            clearWaveAnimation();
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            
        }
    };
    
    /**
     * Does nothing when the joined text is empty, so the screen stays open for another try.
     */
    private void printResult(RecognizerResult results) {
        astring = mResultBuffer.toString();
        if(!TextUtils.isEmpty(astring)) {
            if(from.equals("home")){
                // The text travels inside a Bundle under the "bundle" extra, tagged with from =
                // "speech".
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("speech", astring);
                b.putString("from","speech");
                intent.putExtra("bundle", b);
                intent.setClass(SpeechActivity.this, SearchInfoActivity.class);
                SpeechActivity.this.startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent();
                intent.putExtra("speech", astring);
                // Result code 1, with the text in the "speech" extra, is what the calling screen
                // receives.
                setResult(1, intent);
                finish();
            }
            
        }
    }
    
    /**
     * Joins the first candidate word of each entry in the "ws" array. For example,
     * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好". An empty "ws" gives "".
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            
            JSONArray words = joResult.getJSONArray("ws");
            for(int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
    
    private void showTip(String str) {
        ToastUtils.showShort(str);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_back_btn:
                onBackPressed();
                break;
        }
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_WAVE2_ANIMATION:
                // Ignored when the finger was lifted before the delay ran out.
                if(isdown) {
                    mWave2.startAnimation(mAnimationSet2);
                }
                break;
            
            case MSG_WAVE3_ANIMATION:
                if(isdown) {
                    mWave3.startAnimation(mAnimationSet3);
                }
                break;
            
            default:
                break;
        }
    }
    
    private AnimationSet initAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        // Each ring grows to 2.3 times its size around its own centre while fading from full to
        // 0.1 opacity over 1800 ms, repeating until cleared.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.3f, 1.0f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(1800);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }
    
    private void showWaveAnimation() {
        mWave1.startAnimation(mAnimationSet1);
        // Starting the rings 600 ms apart makes them appear as successive waves.
        handler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, OFFSET);
        handler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, OFFSET * 2);
    }
    
    private void clearWaveAnimation() {
        // Clears all three rings; any delayed start messages still pending are blocked by the
        // isdown check in handleMessage.
        mWave1.clearAnimation();
        mWave2.clearAnimation();
        mWave3.clearAnimation();
    }
}
