/*
 * Shows one web page in a full-screen WebView, reading its address and header text from a Bundle
 * passed under the intent extra "bundle". onCreate runs four steps in a fixed order: read the
 * extras, bind the views, configure the WebView settings and clients, then load the page and set
 * the header. That order puts every setting in place before the first load starts. The inner
 * WebChromeClient drives the progress bar and asks the user before a page gets location access.
 * The inner WebViewClient hides the WebView when a load fails.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.ToastUtils;

public class Info_WebView extends Activity implements OnClickListener {
    private WebView content_webview1;                 //网页加载
    private String url,title;                              //内容网址
    private RelativeLayout top_back_rl;               //返回键
    private TextView title_txt;                         //标题
    private ProgressBar progressBar;                    //进度条
    private LinearLayout btn_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qukeinfo_layout);

        // prepareParams must run first, because initData later reads url and title, which stay
        // null until it has run.
        prepareParams();
        findViewById();

        // Settings and clients are applied before initData calls loadUrl, so the first request
        // already uses them.
        initWebView();
        initData();
    }

    public void prepareParams() {

        // The launching intent must carry a Bundle under "bundle" holding "url" and "title"
        // strings, because extras is used without a null check.
        Bundle extras = getIntent().getBundleExtra("bundle");

        url = extras.getString("url");
        title = extras.getString("title");


    }

    private void findViewById() {
        top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
        top_back_rl.setOnClickListener(this);
        title_txt = (TextView) findViewById(R.id.title_txt);

        content_webview1 = (WebView) findViewById(R.id.content_webview1);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    public void initData() {
        content_webview1.loadUrl(url);
        title_txt.setText(title);
    }

    public void initWebView() {
        content_webview1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = content_webview1.getSettings();
        // Wide viewport together with overview mode lays the page out at its declared width and
        // then scales it down to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultFontSize(17);
        settings.setLoadsImagesAutomatically(true);

        settings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network rather than the HTTP cache, and the app cache
        // is turned off as well.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        // Pinch zoom stays available through the built-in controls, but their on-screen buttons
        // are hidden.
        settings.setDisplayZoomControls(false);

        //设置在WebView中可以存储数据，并设置允许应用把数据存储在数据库中
        settings.setDatabaseEnabled(true);

        // setSavePassword is only called on API 18 and lower.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2){
            settings.setSavePassword(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 and up these named objects are removed from the page's JavaScript scope,
            // so scripts in the loaded page cannot call them.
            content_webview1.removeJavascriptInterface("searchBoxJavaBridge_");
            content_webview1.removeJavascriptInterface("accessibility");
            content_webview1.removeJavascriptInterface("accessibilityTraversal");
        }

        //获取数据库目录路径
        String dbPath = this.getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(dbPath);

        //启用DOM存储
        settings.setDomStorageEnabled(true);

        content_webview1.setLongClickable(true);
        // shouldOverrideUrlLoading defers to the base class, which returns false, so links keep
        // loading inside this WebView.
        content_webview1.setWebViewClient(new MyWebViewClient() {
        });
        content_webview1.setWebChromeClient(new MyWebChromeClient() {});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                // Closing the activity is the only action wired to the back area.
                finish();
                break;

        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            content_webview1.setVisibility(View.GONE);
            // -2 is WebViewClient.ERROR_HOST_LOOKUP, and only that code shows the network toast;
            // any other error just leaves the WebView hidden.
            if (errorCode == -2) {
                ToastUtils.getInstance().showToast("网络连接异常！",Info_WebView.this);
            }
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog names the requesting origin, and OK, Cancel and dismissal all answer the
            // callback; retain is false, so the choice is not remembered for later requests.
            new AlertDialog.Builder(Info_WebView.this)
                    .setMessage("是否允许 " + origin + " 获取您的位置？")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // At 100 the load is done and the bar leaves the layout. Below 100 the bar is switched
            // to VISIBLE only if it is currently INVISIBLE, and its value is then set, so a
            // progress of 40 fills the bar to 40.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.INVISIBLE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }

    }
}
