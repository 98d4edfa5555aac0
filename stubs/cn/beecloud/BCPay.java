// Stand-in for the BeeCloud payment SDK (not served by any registry): no payment service or
// channel app can be reached here, so every payment request answers unpaid (FAIL) through the
// callback, on the main thread after the call returns. Only a test may choose another answer,
// with setResultForTests.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

public class BCPay {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile BCPayResult resultForTests;

    private BCPay() {
    }

    public static BCPay getInstance(Context context) {
        return new BCPay();
    }

    /** WeChat pay needs the WeChat SDK and app, which are not here: nothing to set up. */
    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    /** False: the WeChat app and its SDK are not available here. */
    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    /** False: the WeChat app and its SDK are not available here. */
    public static boolean isWXPaySupported() {
        return false;
    }

    /** For tests only: the answer the next payment requests give; null restores the unpaid one. */
    public static void setResultForTests(BCPayResult result) {
        resultForTests = result;
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        answer(callback, BCPayResult.FAIL_NETWORK_ISSUE, "Alipay service unavailable");
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        answer(callback, BCPayResult.FAIL_PLUGIN_NOT_INSTALLED, "WeChat is not available");
    }

    public void reqUnionPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                     Map<String, String> optional, BCCallback callback) {
        answer(callback, BCPayResult.FAIL_PLUGIN_NOT_INSTALLED, "UnionPay plugin is not installed");
    }

    private static void answer(final BCCallback callback, String errMsg, String detail) {
        BCPayResult forTests = resultForTests;
        final BCPayResult result = forTests != null ? forTests
                : new BCPayResult(BCPayResult.RESULT_FAIL, errMsg, detail);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
