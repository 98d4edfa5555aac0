/*
 * Stores the page's verifyToken and returns the RP and liveness SDK names and versions from
 * EnvInfo. If the token cannot be read, an empty string is stored instead. A null RP name or
 * version yields a NO_INFO error. Otherwise the four values are returned along with sdkNoUI, which
 * is "false" only when the handler runs inside an RPH5Activity.
 */
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.security.rp.activity.RPH5Activity;
import com.alibaba.security.rp.token.VerifyTokenHolder;
import com.alibaba.security.rp.utils.EnvInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回SDK名称与版本信息
 */
public class SdkInfoApi extends BaseJsApi {

    @Override
    protected boolean onExecute(String params) {
        String verifyToken = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            verifyToken = jsonObject.getString("verifyToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so any earlier stored token is replaced by the empty
        // default.
        VerifyTokenHolder.setVerifyToken(verifyToken);
        WVResult result = new WVResult();
        EnvInfo sdkInfo = EnvInfo.getInstance();
        String rpSdkName = sdkInfo.rpSdkName;
        String rpSdkVersion = sdkInfo.rpSdkVersion;
        String livenessSdkName = sdkInfo.livenessSdkName;
        String livenessSdkVersion = sdkInfo.livenessSdkVersion;
        if (rpSdkName == null || rpSdkVersion == null) {
            result.addData("errorMsg", "NO_INFO");
            callback.error(result);
        } else {
            result.addData("rpSdkName", rpSdkName);
            result.addData("rpSdkVersion", rpSdkVersion);
            result.addData("livenessSdkName", livenessSdkName);
            result.addData("livenessSdkVersion", livenessSdkVersion);
            if (context != null && context instanceof RPH5Activity) {
                result.addData("sdkNoUI", "false");
            } else {
                result.addData("sdkNoUI", "true");
            }
            callback.success(result);
        }
        return true;
    }

}
