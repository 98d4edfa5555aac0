// Stand-in for the Alibaba face-liveness SDK's RecordService (not served by any registry): the
// SDK's tracking records (an event code and its data). No tracking server is reached here, so a
// record is written to the log.
package com.alibaba.security.biometrics.face.auth.model;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.util.LogUtil;

public class RecordService {

    private static final RecordService INSTANCE = new RecordService();

    public static RecordService i() {
        return INSTANCE;
    }

    public void record(String code, Bundle data) {
        LogUtil.d("record " + code + (data == null ? "" : " " + data));
    }

    public static String getStack(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
