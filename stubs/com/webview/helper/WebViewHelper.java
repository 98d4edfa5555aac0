// Stand-in for an outside WebView helper library (not served by any registry): ties a WebView to
// the Activity and WebChromeClient it is shown with, installing that client on the view.
package com.webview.helper;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewHelper {

    public WebViewHelper(Activity activity, WebView webView, WebChromeClient chromeClient) {
        webView.setWebChromeClient(chromeClient);
    }
}
