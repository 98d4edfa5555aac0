// Stand-in for the WindVane hybrid SDK (not served by any registry): the web view a JS bridge
// call came from; the bridge answers the page by running JavaScript in it. An
// android.webkit.WebView subclass already has this method.
package android.taobao.windvane.webview;

import android.webkit.ValueCallback;

public interface IWVWebView {

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}
