/*
 * Shows an HTML string, not an address, under a title bar; both come in as the extras title and
 * data. As in WebViewOneActivity, the layout is set before super.onCreate so BaseActivity's hooks
 * can read the extras, fill the title and then load the markup. Only tel links are taken out of
 * the WebView and sent to the dialer.
 */
package com.eldero.android.product.application.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;

/**
 * @describe 带标题栏显示一段html（办事详情里的受理地点、办理程序、流程图等）
 */
public class WebViewThreeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout top_back_rl;
    private TextView top_title_txt;
    private WebView webView;
    private String title = "";
    private String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because BaseActivity.onCreate calls initWidget, and its
        // findViewById lookups need this layout.
        setContentView(R.layout.zj_webview_three);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        title = getIntent().getStringExtra("title");
        // Null if the caller set no data extra.
        data = getIntent().getStringExtra("data");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
        top_title_txt = (TextView) findViewById(R.id.top_title_txt);
        webView = (WebView) findViewById(R.id.webview_three);
        top_back_rl.setOnClickListener(this);
        top_title_txt.setText(title);
    }

    @Override
    public void initData() {
        super.initData();
        WebSettings wSet = webView.getSettings();
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setLoadsImagesAutomatically(true);
        wSet.setJavaScriptEnabled(true);
        // 0 is a fully transparent colour, so the layout behind shows through wherever the HTML
        // paints nothing.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ACTION_DIAL only fills in the number in the dialer, so no call starts without
                // the user.
                if (url.startsWith("tel")) {
                    // 打开拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        // 没有可处理该链接的应用
                    }
                    return true;
                }
                // Returning false lets the WebView load every other link itself, which replaces
                // the HTML on this screen.
                return false;
            }
        });
        // The markup goes straight into the WebView as UTF-8 HTML, so the page itself needs no
        // network request.
        webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                // Finishes at once. With no onBackPressed override, system back also closes the
                // screen instead of stepping back through followed links.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示html内容
     */
    public static void intentWebView(Context context, String title, String data) {
        // Stores title and data under the same keys prepareParams reads.
        Intent intent = new Intent(context, WebViewThreeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
