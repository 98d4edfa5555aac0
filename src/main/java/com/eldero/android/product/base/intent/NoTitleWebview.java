/*
 * Shows a web page in a Cordova activity with no title bar, taking its address from the intent
 * extra "webviewurl". In onCreate, prepareparams first adds a scheme to that address if it has
 * none and reads its servicecode and goto parameters; for a logged-in user with a servicecode it
 * asks WebViewBlf for a ticket. findviewbyId then binds the views and web settings, and initview
 * loads the page. Link taps pass through MyWebViewClient, which may request a ticket, close the
 * activity, load the link in place or hand it to another app. When the ticket reaches handler, it
 * builds a redirect address and loads it. Load errors swap the web view for one of two error
 * layouts until the reload button restores it.
 */
package com.eldero.android.product.base.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.jssdk.intent.service.WebViewBlf;
import com.eldero.android.product.util.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;

public class  NoTitleWebview extends CordovaActivity {

    /**
     * Static, so every instance of this activity assigns this same field in findviewbyId and
     * destroys it in onDestroy; the reload button, the client and handler all load pages through
     * it.
     */
    public static SystemWebView cordovaWebView;

    private UserEntity userEntity;
    private WebViewBlf webViewBlf;

    /**
     * 进度条
     */
    private LinearLayout li_progress, ll_message_bad, ll_net_bad;
    private Button btn_reload;

    /**
     * 网页请求地址
     */
    String webviewurl;

    /**
     * 线程池用来请求
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * 网页请求返回码
     */
    private int code = 0;

    /**
     * 服务编码
     */
    private String servicecode = "";

    /**
     * 请求之后跳转的地址
     */
    private String gotoStr = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycordova_notitle_webview);
        // Order matters: prepareparams fixes webviewurl before initview loads it, and findviewbyId
        // binds cordovaWebView, which initview uses.
        prepareparams();
        findviewbyId();
        initview();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (cordovaWebView != null) {
            cordovaWebView.destroy();
        }
    }

    public void prepareparams() {
        UserBlf UserService = new UserBlf();
        userEntity = UserService.getUser();
        // handler is set by a field initializer, so it already exists when it is passed in here.
        webViewBlf = new WebViewBlf(handler, this);

        webviewurl = getIntent().getStringExtra("webviewurl");
        if (!webviewurl.startsWith("http://") && !webviewurl.startsWith("https://")
                && !webviewurl.startsWith("file://")) {
            webviewurl = "http://" + webviewurl;
        }
        //判断是否是需要登录的网页
        if (webviewurl.contains("servicecode")) {
            // Splits everything after the first '?' into name=value pairs; with no '?', indexOf
            // returns -1 and the whole URL is split.
            String[] arr = webviewurl.substring(webviewurl.indexOf('?') + 1).split("&");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].startsWith("servicecode")) {
                    // substring(12) drops "servicecode=", so "servicecode=abc" gives "abc" and
                    // then "nbgr-abc"; a value that already starts with nbgr is kept as is.
                    servicecode = arr[i].substring(12);
                    if (!servicecode.startsWith("nbgr")) {
                        servicecode = "nbgr-" + servicecode;
                    }
                } else if (arr[i].startsWith("goto")) {
                    // substring(5) drops "goto="; if a parameter repeats, the later pair
                    // overwrites the earlier one.
                    gotoStr = arr[i].substring(5);
                }
            }
            // 若是登录过的用户且url需要登录，就直接获取登录后的地址
            if (userEntity != null && !StringUtil.isEmpty(servicecode)) {
                // The ticket comes back to handler as message 2222, which replaces webviewurl with
                // the redirect address.
                webViewBlf.requestTicket();
            }
        }
    }

    public void findviewbyId() {
        cordovaWebView = findViewById(R.id.cordovawebview);
        li_progress = findViewById(R.id.li_progress);
        ll_message_bad = findViewById(R.id.ll_message_bad);
        ll_net_bad = findViewById(R.id.ll_net_bad);
        btn_reload = findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reloads whatever webviewurl holds now, which is the ticket redirect if one has
                // arrived, and shows the web view again in place of both error layouts.
                code = 0;
                cordovaWebView.loadUrl(webviewurl);
                cordovaWebView.setVisibility(View.VISIBLE);
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.GONE);
            }
        });

        WebSettings settings = cordovaWebView.getSettings();
        // Appends an app marker directly to the default user agent string, with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "eldero_Android_product/3.0.8");
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    public void initview() {
        // Cancelling on an SSL error stops that load, so such a page never shows its content.
        cordovaWebView.setWebViewClient(new MyWebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }
        });
        cordovaWebView.setWebChromeClient(new WebChromeClient());
        cordovaWebView.loadUrl(webviewurl);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @SuppressLint("ResourceAsColor")
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells WebView this method handled the URL; only the servicecode
            // branch with no logged-in user or no usable code returns false, so WebView loads the
            // URL itself.
            boolean ifStart = true;
            // 判断是否是需要登录态的跳转url
            if (url.contains("servicecode") && StringUtil.isEmpty(servicecode)) {
                String[] arr = url.substring(url.indexOf('?') + 1).split("&");
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].startsWith("servicecode")) {
                        servicecode = arr[i].substring(12);
                        if (!servicecode.startsWith("nbgr")) {
                            servicecode = "nbgr-" + servicecode;
                        }
                    } else if (arr[i].startsWith("goto")) {
                        gotoStr = arr[i].substring(5);
                    }
                }
                if (userEntity != null && !StringUtil.isEmpty(servicecode)) {
                    webViewBlf.requestTicket();
                }else{
                    ifStart = false;
                }
            }else if(url.endsWith("/back") || url.endsWith("GO2App")){
                // A URL ending in /back or GO2App closes the activity instead of navigating.
                getActivity().finish();
            }else if(url.startsWith("http://") || url.startsWith("https://")){
                // Loads http(s) links in the same view and shows the progress bar, which
                // onPageFinished hides again.
                cordovaWebView.loadUrl(url);
                li_progress.setVisibility(View.VISIBLE);
            } else {
                // Other schemes go to whatever app handles ACTION_VIEW; if none exists, the
                // exception is swallowed and the link does nothing.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用
                }
            }
            return  ifStart;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            code = errorCode;
            // When connected, the page error layout is shown; when offline, the network error
            // layout is shown. In both cases the web view is hidden until the reload button is
            // pressed.
            if (NetworkUtils.isConnected()) {
                cordovaWebView.setVisibility(View.GONE);
                ll_message_bad.setVisibility(View.VISIBLE);
                ll_net_bad.setVisibility(View.GONE);
            } else if (!NetworkUtils.isConnected()) {
                cordovaWebView.setVisibility(View.GONE);
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            li_progress.setVisibility(View.GONE);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取到登录票据后跳转
                case 2222:
                    // msg.obj is cast to String; servicecode and gotoStr come from the last parsed
                    // URL and are joined into the address without encoding.
                    String st = (String) msg.obj;
                    webviewurl = "https://portal.example/sso/mobile.do?action=redirect&ticket="
                            + st + "&servicecode=" + servicecode + "&goto=" + gotoStr;
                    cordovaWebView.loadUrl(webviewurl);
                    break;
                default:
                    break;
            }
        }
    };
}
