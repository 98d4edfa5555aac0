/*
 * Returns the name of the current mobile network operator, read from TelephonyManager through the
 * xUtils application context.
 */
package com.eldero.android.product.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.xutils.x;

/**
 * 运营商信息
 */
public class NetOperatorUtil {

    /**
     * 当前网络运营商名称，没有SIM卡时为空
     */
    public static String getOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) x.app().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }
}
