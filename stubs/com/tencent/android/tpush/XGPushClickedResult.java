// Stand-in for the Tencent XG push SDK (not served by any registry): a tap on a push
// notification: its action type (0 opens the app) and the custom content (JSON) sent with it.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
