/*
 * Settings screen for three stored preferences, all kept through SPUtils: a font-size choice, a
 * data-saving switch and a push-notification switch. initView reads the stored values into the
 * fields and icons, and each tap writes the new value back. Turning push on goes through
 * XGPushManager.registerPush, whose callback posts to MyHandle so the wait dialog is closed and
 * the icon updated there. Turning push off calls unregisterPush; its outcome arrives later as a
 * "push" event on RxBus, handled by the subscriber set up in initData.
 */
package com.eldero.android.product.application.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.rxutils.RxBus;
import com.eldero.android.platform.rxutils.RxEventMsg;
import com.eldero.android.product.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能设置页
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The three font options; choosing one stores font_pos as 2, 1 or 0 respectively.
     */
    @ViewInject(R.id.xiao)
    private TextView xiao;
    @ViewInject(R.id.zhong)
    private TextView zhong;
    @ViewInject(R.id.da)
    private TextView da;

    @ViewInject(R.id.saveflow_chooseimg)
    private ImageView saveflow_bg;//节约流量模式

    @ViewInject(R.id.push_chooseimg)
    private ImageView push_bg;//消息推送
    /**
     * Wait dialog for turning push off; the RxBus subscriber in initData dismisses it.
     */
    private ProgressDialog waitDialog;
    /**
     * Boxed and set in initView before any click listener is attached, so pushClick can unbox it.
     */
    private Boolean ispushopen;//消息推送是否开启
    private Boolean issaveflowopen;//节约流量模式是否开启
    /**
     * Static so the static MyHandle can reach it; only the turn-on branch of pushClick assigns it.
     */
    private static ProgressDialog mwaitDialog;

    /**
     * Static nested Handler that holds the activity through a WeakReference, so messages posted
     * from the push callback do not keep a closed screen in memory.
     */
    private static class MyHandle extends Handler {

        private WeakReference<SettingActivity> mActivity;

        private MyHandle(SettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity activity = mActivity.get();
            // When the screen is gone or closing, the shared dialog reference is dropped and
            // nothing is drawn.
            if (activity == null || activity.isFinishing()) {
                mwaitDialog = null;
                return;
            }
            // What 1 is sent by the registerPush success callback, and what 2 by its failure
            // callback. The icon and toast for success are applied only inside the dialog null
            // check.
            if(msg.what == 1){
                if (mwaitDialog != null) {
                    mwaitDialog.dismiss();
                    // The activity was checked above, so it is still alive here.
                    activity.push_bg.setImageResource(R.drawable.checkbox_setting_on);
                    ToastUtils.showShort(R.string.setting_pushinfo_open);
                }
            }else if (msg.what == 2) {
                if (mwaitDialog != null) {
                    mwaitDialog.dismiss();
                }
            }
        }
    }


    private MyHandle mMyHandle;

    @Override
    protected int getContentViewId() {
        return R.layout.product_setting;
    }

    @Override
    protected void initView() {
        topTitleTv.setText(R.string.setting);
        // Created with no explicit Looper, so it binds to the thread running initView, and its
        // messages are handled on that thread.
        mMyHandle = new MyHandle(this);
        // Both switches default to off when nothing has been stored yet.
        ispushopen = (boolean) SPUtils.init().getBoolean("issetting_pushopen",false);//默认关闭消息推送
        issaveflowopen = (boolean) SPUtils.init().getBoolean("issetting_saveflowopen",false);//默认关闭节约流量模式
        push_bg.setImageResource(ispushopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        saveflow_bg.setImageResource(issaveflowopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        // Paints the font buttons from the stored font_pos before any tap.
        settingFontSize();
        xiao.setOnClickListener(this);
        zhong.setOnClickListener(this);
        da.setOnClickListener(this);
        push_bg.setOnClickListener(this);
        saveflow_bg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The subscription is tied to the activity lifecycle through bindToLifecycle, so it stops
        // when the screen is destroyed.
        RxBus.getInstace()
                .toObservable("push")
                .compose(bindToLifecycle())
                .subscribe((RxEventMsg rxEventMsg) -> {
                    if (waitDialog !=null){
                        waitDialog.dismiss();
                    }
                    // A true payload means push was turned off: the flag, the stored value and the
                    // icon all switch to off. A false payload leaves everything as it was and
                    // shows only an error toast.
                    if ( (boolean) rxEventMsg.content){
                        ispushopen = false;
                        SPUtils.init().put("issetting_pushopen", false);
                        push_bg.setImageResource(R.drawable.checkbox_setting_off);
                        ToastUtils.showShort(R.string.setting_pushinfo_close);
                    }else {
                        ToastUtils.showShort(R.string.setting_pushinfo_close_error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiao:
                // Each tap stores the choice first; settingFontSize then redraws all three buttons
                // from the stored value.
                SPUtils.init().put("font_pos", 2);
                settingFontSize();
                break;
            case R.id.zhong:
                SPUtils.init().put("font_pos", 1);
                settingFontSize();
                break;
            case R.id.da:
                SPUtils.init().put("font_pos", 0);
                settingFontSize();
                break;
            case R.id.saveflow_chooseimg:
                saveflowClick();
                break;
            case R.id.push_chooseimg:
                pushClick();
                break;
            default:
                break;
        }

    }
    private void settingFontSize(){
        // Defaults to 1, so zhong starts selected. For example, with 2 stored, xiao gets the
        // selected background and white text, and zhong and da get the plain background and
        // theme-color text.
        int selectPos = SPUtils.init().getInt("font_pos", 1);
        xiao.setBackgroundResource(selectPos == 2 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        zhong.setBackgroundResource(selectPos == 1 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        da.setBackgroundResource(selectPos == 0 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        xiao.setTextColor(selectPos == 2 ? ContextCompat.getColor(this,R.color.white) : ContextCompat.getColor(this,R.color.app_theme_color));
        zhong.setTextColor(selectPos == 1 ? ContextCompat.getColor(this,R.color.white) : ContextCompat.getColor(this,R.color.app_theme_color));
        da.setTextColor(selectPos == 0 ? ContextCompat.getColor(this,R.color.white) : ContextCompat.getColor(this,R.color.app_theme_color));
    }

    @Override
    public void setPresenter() {
    }

    //点击推送消息事件
    public void pushClick() {
        // Push on: unregister and wait for the RxBus event. Push off: register, and the callback
        // reports back.
        if (ispushopen) {
            // The dialog is shown only when the window has focus; the push call below runs either
            // way.
            if(this.hasWindowFocus()) {
                waitDialog = new ProgressDialog(this);
                waitDialog.setMessage(getString(R.string.please_wait));
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
            }
            //关闭通知
            XGPushManager.unregisterPush(UtilsInit.getContext());

        }else{
            if(this.hasWindowFocus()) {
                mwaitDialog = new ProgressDialog(this);
                mwaitDialog.setMessage(getString(R.string.please_wait));
                mwaitDialog.setCanceledOnTouchOutside(false);
                mwaitDialog.show();
            }

            // Success persists true before posting message 1, so the stored value is already set
            // when the handler updates the icon.
            XGPushManager.registerPush(UtilsInit.getContext(),new XGIOperateCallback() {

                @Override

                public void onSuccess(Object data, int flag) {
                    ispushopen = true;
                    SPUtils.init().put("issetting_pushopen", true);

                    mMyHandle.sendEmptyMessage(1);

                }

                @Override

                public void onFail(Object data, int errCode, String msg) {
                    // On failure nothing is stored; the flag stays false and message 2 only closes
                    // the dialog.
                    ispushopen = false;
                    ToastUtils.showShort(R.string.setting_pushinfo_open_fail);
                    mMyHandle.sendEmptyMessage(2);

                }

            });
        }

    }

    //点击是否开启节约流量事件
    public void saveflowClick() {
        if (issaveflowopen) {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
            issaveflowopen = false;
            ToastUtils.showShort(R.string.setting_nopictures_close);
        }else{
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
            issaveflowopen = true;
            ToastUtils.showShort(R.string.setting_nopictures_open);
        }
        // Runs after either branch, so the stored value always matches the new flag.
        SPUtils.init().put("issetting_saveflowopen", issaveflowopen);
    }
}
