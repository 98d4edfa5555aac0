// Stand-in for the Alibaba RP SDK's EnvInfo (not served by any registry): the SDK names and
// versions and the device facts the H5 page asks for.
package com.alibaba.security.rp.utils;

import android.os.Build;

import com.alibaba.security.rp.config.SdkConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnvInfo {

    private static final EnvInfo INSTANCE = new EnvInfo();

    public final String rpSdkName = SdkConfig.sdkName;
    public final String rpSdkVersion = SdkConfig.sdkVersion;
    /** The liveness detector here is the Dravelin stand-in, which reports version 0.0.0.0. */
    public final String livenessSdkName = "facelivenesssdk";
    public final String livenessSdkVersion = "0.0.0.0";

    public static EnvInfo getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getClientInfo() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("rpSdkName", rpSdkName);
        info.put("rpSdkVersion", rpSdkVersion);
        return info;
    }
}
