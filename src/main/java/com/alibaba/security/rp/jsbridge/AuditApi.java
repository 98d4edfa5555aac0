/*
 * Reports the audit outcome sent by the web page to the host app. The auditStatus field of the
 * params JSON is mapped to an RPSDK.AUDIT value, staying AUDIT_IN_AUDIT when the field is missing,
 * unparsable or unrecognised. The registered completion listener is notified and then cleared. The
 * hosting Activity is closed, cached files are deleted, and the page's callback gets success.
 */
package com.alibaba.security.rp.jsbridge;

import android.app.Activity;

import com.alibaba.security.rp.RPSDK;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回传审核结果
 */
public class AuditApi extends BaseJsApi {
    @Override
    protected boolean onExecute(String params) {
        RPSDK.AUDIT audit = RPSDK.AUDIT.AUDIT_IN_AUDIT;
        String auditStatus = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            auditStatus = jsonObject.getString("auditStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("AUDIT_IN_AUDIT".equals(auditStatus)) {
            audit = RPSDK.AUDIT.AUDIT_IN_AUDIT;
        }else if ("AUDIT_FAIL".equals(auditStatus)) {
            audit = RPSDK.AUDIT.AUDIT_FAIL;
        }else if ("AUDIT_PASS".equals(auditStatus)) {
            audit = RPSDK.AUDIT.AUDIT_PASS;
        }else if ("AUDIT_NOT".equals(auditStatus)) {
            audit = RPSDK.AUDIT.AUDIT_NOT;
        }

        RPSDK.RPCompletedListener rpCompletedListener = RPSDK.getRPCompletedListener();
        if (rpCompletedListener != null) {
            rpCompletedListener.onAuditResult(audit);
            // Clearing the listener stops a later audit call from notifying the same listener a
            // second time.
            RPSDK.setRPCompletedListener(null);
        }

        if (context != null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        registerResultReceiver();
        callback.success();
        return true;
    }

    /**
     * Deletes whatever lies at the SDK cache path when FileUtils reports one; a null path is
     * skipped.
     */
    private void registerResultReceiver() {
        File file = null;
        if (com.alibaba.security.rp.utils.FileUtils.getCachePath() != null) {
            file = new File(com.alibaba.security.rp.utils.FileUtils.getCachePath());
            com.alibaba.security.rp.utils.FileUtils.deleteFile(file);
        }

    }
}
