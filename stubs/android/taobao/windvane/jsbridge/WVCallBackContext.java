// Stand-in for the WindVane hybrid SDK (not served by any registry): answers one JS bridge call
// by running the page's callback in the web view: window.WindVane.onSuccess / onFailure with the
// call's id and the result JSON.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {

    private final IWVWebView webView;
    private final String callId;

    public WVCallBackContext(IWVWebView webView, String callId) {
        this.webView = webView;
        this.callId = callId;
    }

    public void success() {
        WVResult result = new WVResult();
        result.setSuccess();
        success(result);
    }

    public void success(WVResult result) {
        success(result.toJsonString());
    }

    /** json is the result object as JSON text. */
    public void success(String json) {
        answer("onSuccess", json);
    }

    public void error() {
        error(new WVResult());
    }

    public void error(WVResult result) {
        answer("onFailure", result.toJsonString());
    }

    private void answer(String function, String json) {
        String arg = json == null || json.length() == 0 ? "{}" : json;
        String script = "window.WindVane&&window.WindVane." + function + "(" + JSONObject.quote(callId) + ","
                + JSONObject.quote(arg) + ");";
        webView.evaluateJavascript(script, null);
    }
}
