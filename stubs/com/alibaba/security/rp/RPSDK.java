// Stand-in for the Alibaba real-person (RP) verification SDK's RPSDK entry class (not served by
// any registry): the audit states and the listener that the H5 page's audit result goes to.
package com.alibaba.security.rp;

public class RPSDK {

    public enum AUDIT {
        AUDIT_IN_AUDIT, AUDIT_FAIL, AUDIT_PASS, AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    private static RPCompletedListener rpCompletedListener;

    public static RPCompletedListener getRPCompletedListener() {
        return rpCompletedListener;
    }

    public static void setRPCompletedListener(RPCompletedListener listener) {
        rpCompletedListener = listener;
    }
}
