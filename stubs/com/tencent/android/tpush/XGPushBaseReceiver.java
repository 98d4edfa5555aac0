// Stand-in for the Tencent XG push SDK (not served by any registry): the receiver the app extends
// for push events. No push service runs here, so no push message arrives; the only broadcast is
// the unregister report that XGPushManager.unregisterPush(context) sends, which onReceive hands to
// onUnregisterResult. The other callbacks run only when called directly (e.g. by a test).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    static final String FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String OPERATION = "operation";
    static final String UNREGISTER = "unregister";
    static final String ERROR_CODE = "errorCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FEEDBACK.equals(intent.getAction()) && UNREGISTER.equals(intent.getStringExtra(OPERATION))) {
            onUnregisterResult(context, intent.getIntExtra(ERROR_CODE, -1));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
