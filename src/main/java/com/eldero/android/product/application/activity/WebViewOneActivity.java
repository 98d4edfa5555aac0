/*
 * Shows one web address under a title bar; both come in as the extras title and url. The layout is
 * set before super.onCreate, so BaseActivity's hooks can run in order: prepareParams reads the
 * extras, initWidget finds the views and fills the title, and initData sets up the WebView,
 * attaches its clients and loads the address. Web links stay inside the WebView and other schemes
 * go to the system. Back steps through page history before closing.
 */
package com.eldero.android.product.application.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;

/**
 * @describe 带标题栏打开一个网址（如办事详情里的网上查询）
 */
public class WebViewOneActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout top_back_rl;
    private TextView top_title_txt;
    private ProgressBar webview_progress;
    private WebView webView;
    private String title = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which calls initWidget; otherwise the findViewById
        // calls there would return null.
        setContentView(R.layout.zj_webview_one);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        title = getIntent().getStringExtra("title");
        // Either value becomes null if its extra is missing, replacing the empty default.
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
        top_title_txt = (TextView) findViewById(R.id.top_title_txt);
        webview_progress = (ProgressBar) findViewById(R.id.webview_progress);
        webView = (WebView) findViewById(R.id.webview_one);
        top_back_rl.setOnClickListener(this);
        top_title_txt.setText(title);
    }

    @Override
    public void initData() {
        super.initData();
        WebSettings wSet = webView.getSettings();
        // Wide viewport together with overview mode scales the page to the screen width.
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setLoadsImagesAutomatically(true);
        wSet.setJavaScriptEnabled(true);
        // DOM storage lets pages that keep data in localStorage work.
        wSet.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links load in this WebView. Any other scheme, e.g. a tel:
                // link, is opened by whatever app handles ACTION_VIEW for it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    // tel: 等链接交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        // 没有可处理该链接的应用
                    }
                }
                // Returning true for every link means the WebView never navigates on its own.
                // Pages load only through the explicit loadUrl calls.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at 100 and shows again for any lower value, so each new page
                // load brings it back.
                if (newProgress == 100) {
                    webview_progress.setVisibility(View.GONE);
                } else {
                    webview_progress.setVisibility(View.VISIBLE);
                    webview_progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // System back steps through page history first, while the title bar's back button finishes
        // at once.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 打开网页
     */
    public static void intentWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewOneActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
