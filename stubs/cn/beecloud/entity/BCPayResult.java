// Stand-in for the BeeCloud payment SDK (not served by any registry): the outcome of a payment
// request: SUCCESS, CANCEL, FAIL (with a reason) or UNKNOWN.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";
    public static final String RESULT_UNKNOWN = "UNKNOWN";

    /** The payment channel's app or plugin is not on the device. */
    public static final String FAIL_PLUGIN_NOT_INSTALLED = "FAIL_PLUGIN_NOT_INSTALLED";
    /** The payment service could not be reached. */
    public static final String FAIL_NETWORK_ISSUE = "FAIL_NETWORK_ISSUE";

    private final String result;
    private final String errMsg;
    private final String detailInfo;

    public BCPayResult(String result, String errMsg, String detailInfo) {
        this.result = result;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }
}
