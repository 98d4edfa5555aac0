// Stand-in for an outside HTML5 WebView client library (not served by any registry): a plain
// WebViewClient that installs itself, with the given WebChromeClient, on the WebView; pages and
// links load in the same view.
package com.html5.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Html5WebViewClient extends WebViewClient {

    public Html5WebViewClient(Activity activity, WebView webView, WebChromeClient chromeClient) {
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(this);
    }
}
