/*
 * Registers or unregisters the device with XG push and reports the result to a Handler. All state
 * is static. A constructor must run first to set the shared context, and the two-argument one also
 * sets the handler that both methods post to. The "issuccess" preference records whether
 * registration is held to be active. Both methods post what 0 with "success" when push ends up
 * registered, and what 111 with "fail" when it ends up unregistered.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.PrefsUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送开关
 *
 */
public class XGPushSwitch {
    private static boolean registerSuccessed;
    /**
     * Static, so every constructor call replaces the context used by all later calls.
     */
    public static Context context;
    private static Handler handler;

    /**
     * Leaves the static handler as an earlier instance set it, or null if none did.
     */
    public XGPushSwitch(Context mcontext) {
        this.context = mcontext;
    }

    public XGPushSwitch(Handler handler, Context mcontext) {
        this.context = mcontext;
        this.handler = handler;
    }

    public static void initXGPush() {
        registerSuccessed = (Boolean) PrefsUtil.get(context, "issuccess", false);
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The flag is saved before the message is sent, so a handler that reads
                // "issuccess" sees true.
                PrefsUtil.put(context, "issuccess", true);

                Message msg = new Message();
                msg.what = 0;
                msg.obj = "success";
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                PrefsUtil.put(context, "issuccess", false);

                Message msg1 = new Message();
                msg1.what = 111;
                msg1.obj = "fail";
                handler.sendMessage(msg1);
            }
        });
    }

    public static void uninitXGPush() {
        registerSuccessed = (Boolean) PrefsUtil.get(context, "issuccess", false);
        // When the saved flag is false, no unregister call is made and no message is posted.
        if (registerSuccessed) {
            XGPushManager.unregisterPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    // A successful unregister means push is now off, so it reports 111 "fail", the
                    // same message as a failed registration.
                    PrefsUtil.put(context, "issuccess", false);

                    Message msg = new Message();
                    msg.what = 111;
                    msg.obj = "fail";
                    handler.sendMessage(msg);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    // A failed unregister leaves push registered, so the flag goes back to true
                    // and 0 "success" is reported.
                    PrefsUtil.put(context, "issuccess", true);
                    Message msg1 = new Message();
                    msg1.what = 0;
                    msg1.obj = "success";
                    handler.sendMessage(msg1);
                }
            });
        }
    }
}
