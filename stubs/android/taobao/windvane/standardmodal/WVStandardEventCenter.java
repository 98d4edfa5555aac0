// Stand-in for the WindVane hybrid SDK (not served by any registry): sends an event to the page
// in a web view as a DOM event (document event named eventName, the data as its "param").
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVStandardEventCenter {

    public static void postNotificationToJS(IWVWebView webView, String eventName, String data) {
        String script = "(function(){var e=document.createEvent('Events');e.initEvent("
                + JSONObject.quote(eventName) + ",true,true);e.param=" + JSONObject.quote(data == null ? "" : data)
                + ";document.dispatchEvent(e);})();";
        webView.evaluateJavascript(script, null);
    }
}
