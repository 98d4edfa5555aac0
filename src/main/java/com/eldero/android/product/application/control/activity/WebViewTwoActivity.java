/*
 * Shows one web page, whose address comes from the "url" intent extra, in a WebView with a
 * progress bar and two error panels. The overridden base hooks each do one step: prepareParams
 * reads the address, initWidget finds the views and wires the reload button, and initData
 * configures the WebView and starts loading. The field code is shared state: onReceivedError
 * stores the failing error code, the reload button resets it to 0, and onPageFinished makes the
 * page visible only while it is still 0. Links inside the page are routed by MyWebViewClient. A
 * link containing "GO2App" closes the screen, http(s) addresses load in place, and any other
 * scheme is handed to another app.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.webview.helper.WebViewHelper;
import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.product.BaseActivity;

/**
 * @describe 网页加载
 */
public class WebViewTwoActivity extends BaseActivity {
    private WebView webView;
    /**
     * Loaded by initWebView and reloaded unchanged by the reload button. Links followed inside the
     * page do not update it.
     */
    private String url = "";
    /**
     * Last value reported by onProgressChanged, from 0 to 100.
     */
    private int nowProgress = 0;
    private ProgressBar webview_progress;
    private LinearLayout ll_message_bad, ll_net_bad, loading;
    private Button btn_reload;
    /**
     * 0 means no load error since the last reload; any other value is the WebView error code that
     * onReceivedError recorded.
     */
    private int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.zj_webview_two);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        webView = (WebView) findViewById(R.id.webview_one);
        loading = (LinearLayout) findViewById(R.id.loading);
        webview_progress = (ProgressBar) findViewById(R.id.webview_progress);
        ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
        ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        // Resetting code before reloading lets onPageFinished show the WebView again. The WebView
        // is not made visible here, so it stays hidden until the retried page finishes without
        // error.
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 0;
                webView.loadUrl(url);
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initWebView();
    }

    private void initWebView() {
        WebSettings wSet = webView.getSettings();// 获取WebView的设置
        wSet.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        wSet.setLoadWithOverviewMode(true);
        wSet.setSupportZoom(true); // 支持缩放
        wSet.setBuiltInZoomControls(true);
        wSet.setDefaultFontSize(17);
        wSet.setLoadsImagesAutomatically(true); // 自动加载图片
        wSet.setJavaScriptEnabled(true);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setDisplayZoomControls(false); // 不显示缩放按钮
        // 设置UA
        wSet.setDatabaseEnabled(true);
        String ua = wSet.getUserAgentString();
        // The app tag is appended directly to the platform's default user agent string, with
        // nothing between them.
        wSet.setUserAgentString(ua + "eldero_Android_product/3.0.8");
        // 缓存部分
        final String dbPath = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        wSet.setGeolocationEnabled(true);
        wSet.setGeolocationDatabasePath(dbPath);
        wSet.setDomStorageEnabled(true);
        // The sync manager is started and session cookies are removed each time the page is set
        // up, so only persistent cookies carry over from earlier sessions.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        webView.setLongClickable(true);
        // 设置WebView下载文件
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        MyWebChromeClient webChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        new WebViewHelper(this, webView, webChromeClient);
        // 根据url加载webview内容
        webView.loadUrl(url);
        // The back key acts only on ACTION_DOWN. With history, the listener steps back and returns
        // true to consume the event. Without history, it calls onBackPressed and returns false.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 表示按返回键 时的操作
                        if (webView.canGoBack()) {
                            // An earlier error may have hidden the WebView, so it is shown again
                            // before it steps back.
                            webView.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);

                            webView.goBack();
                            return true;
                        } else {
                            onBackPressed();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * @describe WebViewClient
     */
    @SuppressLint("ResourceAsColor")
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("GO2App")) { // 关闭页面
                finish();
            } else {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // A scheme that no app handles is ignored.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Hides the page and shows one panel: the bad-content panel if the device has a network
         * connection, otherwise the no-network panel.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            code = errorCode;
            if (NetworkUtils.isNetworkConnected(WebViewTwoActivity.this)) {
                webView.setVisibility(View.GONE);
                ll_message_bad.setVisibility(View.VISIBLE);
                ll_net_bad.setVisibility(View.GONE);
            } else if (!NetworkUtils.isNetworkConnected(WebViewTwoActivity.this)) {
                webView.setVisibility(View.GONE);
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onPageFinished(WebView view, String url) {
            // A page that finishes after an error stays hidden, because code remains nonzero until
            // the reload button clears it.
            if (code == 0) {
                webView.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * @describe WebChromeClient
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and
            // sets its level.
            nowProgress = newProgress;
            if (nowProgress == 100) {
                webview_progress.setVisibility(View.GONE);
            } else {
                if (webview_progress.getVisibility() == View.GONE) {
                    webview_progress.setVisibility(View.VISIBLE);
                }
                webview_progress.setProgress(nowProgress);

            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    /**
     * 打开网页
     */
    public static void intentWebView(Activity activity, String url) {
        // Builds the launch intent with the address under the "url" key that prepareParams reads.
        Intent intent = new Intent(activity, WebViewTwoActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

}
