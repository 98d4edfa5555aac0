/*
 * Turns push notifications on and off through XGPushManager and reports the outcome to a Handler,
 * keeping the last state under the issuccess key in SPUtils. The context and the handler are
 * static fields that the constructors set, so an instance must be created before the static
 * methods are called, using the two-argument constructor if messages are wanted. Messages use what
 * 0 with obj success when push is on, and what 111 with obj fail when push is off or registration
 * failed.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenghj.android.utilslibrary.SPUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class XGPushSwitch {
    private static boolean registerSuccessed;
    public static Context context;

    private static Handler handler ;

    public XGPushSwitch(Handler handler, Context context) {
        this.context = context;
        this.handler = handler;
    }

    // 启动推送
    public static void initXGPush() {
        registerSuccessed = (boolean) SPUtils.init().get("issuccess", false);

        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // 成功
                SPUtils.init().put("issuccess", true);
                Message m = new Message();
                m.what = 0;
                m.obj = "success";
                handler.sendMessage(m);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // 失败
                SPUtils.init().put("issuccess", false);

                Message m = new Message();
                m.what = 111;
                m.obj = "fail";
                handler.sendMessage(m);
            }
        });

    }

    // 关闭推送
    public static void uninitXGPush() {
        registerSuccessed = (boolean) SPUtils.init().get("issuccess", false);

        // Unregistering is attempted only when a registration was stored as successful; otherwise
        // nothing is called and no message is sent.
        if (registerSuccessed) {
            XGPushManager.unregisterPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    // 失败

                    SPUtils.init().put("issuccess", false);

                    // Push is now off, so the handler gets the same what 111 message as a failed
                    // registration, and the cleared flag makes a later uninitXGPush call do
                    // nothing.
                    Message m = new Message();
                    m.what = 111;
                    m.obj = "fail";
                    handler.sendMessage(m);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    // 成功
                    // 点击注销推送,要把 成功失败交换一下
                    SPUtils.init().put("issuccess", true);

                    Message m = new Message();
                    m.what = 0;
                    m.obj = "success";
                    handler.sendMessage(m);

                }
            });
        }
    }

    /**
     * Sets only the context; the handler keeps whatever an earlier two-argument construction
     * stored, and stays null if there was none.
     */
    public XGPushSwitch(Context context) {
        this.context = context;
    }



}
