/*
 * Hosts a Cordova web view inside a support Fragment and acts as the CordovaInterface that the web
 * view and its plugins call back into. newInstance stores the URL, the title and two mode flags as
 * arguments. onCreateView reads them through prepareparams, picks the layout with or without a
 * title bar, initializes Cordova's Config, wires the web view and bar buttons in findviewbyId and
 * then loads the URL. The two inner clients update the title, close button and progress bar from
 * page events. Activity results started by a plugin are routed back to that plugin, and the host
 * calls goBack to learn whether web history consumed a back press.
 */
package com.eldero.android.jssdklib.intent;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * 承载jssdk网页的fragment。toptype为"1"时不显示标题栏（网页自带顶部），其他值显示带返回、刷新、关闭的标题栏；
 * isgoback为"1"时点击返回直接退出，其他值先在网页历史中后退
 */
public class WebviewFragment extends Fragment implements CordovaInterface {
    /**
     * Created from the layout and initialized in findviewbyId; it stays null until onCreateView
     * runs, which is why onDestroy checks it.
     */
    private CordovaWebView cordovaWebView;
    private View root;
    /**
     * These bar views are only looked up in the titled layout; with toptype "1" they remain null,
     * so the inner clients test title_txt and webviewProgress before touching them.
     */
    private RelativeLayout back_r1, refresh_r1, close_r1;
    private TextView title_txt;
    private ProgressBar webviewProgress;
    /**
     * Filled by prepareparams from the arguments; a missing key reads as an empty string, never
     * null.
     */
    String webviewurl;
    String title;
    String isgoback;
    String toptype;
    /**
     * Only one plugin at a time waits for a result; each startActivityForResult or
     * setActivityResultCallback replaces the previous one.
     */
    protected CordovaPlugin activityResultCallback = null;
    /**
     * Handed to plugins by getThreadPool for background work; a cached pool creates threads on
     * demand and reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * @param url      网页地址
     * @param title    标题，网页自身有标题时用网页标题
     * @param isgoback "1"点击返回直接退出
     * @param toptype  "1"不显示标题栏
     */
    public static WebviewFragment newInstance(String url, String title, String isgoback, String toptype) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webviewurl", url);
        // The title is stored under a key that differs from the field name; prepareparams reads
        // the same key back.
        bundle.putString("cordovawebviewtitle", title);
        bundle.putString("isgoback", isgoback);
        bundle.putString("toptype", toptype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before inflation because toptype chooses the layout.
        prepareparams();
        if ("1".equals(toptype)) {
            root = inflater.inflate(R.layout.mycordova_notitle_webview, container, false);
        } else {
            root = inflater.inflate(R.layout.mycordova_title_webview, container, false);
        }
        // Config is initialized before findviewbyId, which passes Config's plugin entries,
        // whitelists and preferences to the web view.
        Config.init(getActivity());
        findviewbyId();
        initview();
        return root;
    }

    public void prepareparams() {
        Bundle bundle = getArguments();
        webviewurl = bundle.getString("webviewurl", "");
        title = bundle.getString("cordovawebviewtitle", "");
        isgoback = bundle.getString("isgoback", "");
        toptype = bundle.getString("toptype", "");
        if (!webviewurl.startsWith("http://") && !webviewurl.startsWith("file://") && !webviewurl.startsWith("https://")) {
            webviewurl = "http://" + webviewurl;
        }
    }

    public void findviewbyId() {
        cordovaWebView = (CordovaWebView) root.findViewById(R.id.cordovawebview);
        // 两段式初始化，自定义的client才不会被默认client替换
        cordovaWebView.init(this, new TitleWebViewClient(this, cordovaWebView), new ProgressChromeClient(this, cordovaWebView),
                Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());
        WebSettings webSettings = cordovaWebView.getSettings();
        // Appends the app marker to the system user agent, keeping the original string in front.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "Eldero_Android_product/3.0.8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        if (!"1".equals(toptype)) {
            back_r1 = (RelativeLayout) root.findViewById(R.id.top_back_rl);
            refresh_r1 = (RelativeLayout) root.findViewById(R.id.top_refresh_r1);
            close_r1 = (RelativeLayout) root.findViewById(R.id.top_close_r1);
            title_txt = (TextView) root.findViewById(R.id.webview_title);
            webviewProgress = (ProgressBar) root.findViewById(R.id.webview_progress);
            title_txt.setText(title);
            // The close button starts hidden; onPageFinished shows it once the web history can go
            // back.
            close_r1.setVisibility(View.GONE);
            back_r1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the activity's back handling, the same path a hardware back key
                    // takes, instead of calling the web view directly.
                    getActivity().onBackPressed();
                }
            });
            refresh_r1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cordovaWebView.reload();
                }
            });
            close_r1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole host activity, not only the web history.
                    getActivity().finish();
                }
            });
        }
    }

    public void initview() {
        cordovaWebView.loadUrlIntoView(webviewurl);
    }

    /**
     * 返回处理：网页后退了返回true，需要退出页面返回false
     */
    public boolean goBack() {
        // With isgoback "1" this always returns false so the page exits; otherwise it steps back
        // one page and returns true while history exists, and returns false on the first page.
        if (!"1".equals(isgoback) && cordovaWebView.canGoBack()) {
            cordovaWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Replaces Cordova's default client so SSL errors and page-finished events are handled here.
     */
    class TitleWebViewClient extends CordovaWebViewClient {

        public TitleWebViewClient(CordovaInterface cordova, CordovaWebView view) {
            super(cordova, view);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The super call runs Cordova's own page-finished handling before the bar is updated.
            super.onPageFinished(view, url);
            // Null when the no-title layout is used, and then the bar is left untouched.
            if (title_txt != null) {
                // 网页有标题时显示网页标题
                String pageTitle = cordovaWebView.getTitle();
                if (!TextUtils.isEmpty(pageTitle)) {
                    title_txt.setText(pageTitle);
                } else {
                    title_txt.setText(title);
                }
                // The close button appears as soon as there is a page to go back to, so the user
                // can leave in one tap.
                close_r1.setVisibility(cordovaWebView.canGoBack() ? View.VISIBLE : View.GONE);
            }
        }
    }

    class ProgressChromeClient extends CordovaChromeClient {

        public ProgressChromeClient(CordovaInterface cordova, CordovaWebView webView) {
            super(cordova, webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // No progress bar exists in the no-title layout.
            if (webviewProgress == null) {
                return;
            }
            // Example: 30 shows the bar if it was hidden and sets it to 30; 100 hides it; the next
            // load starting at 10 shows it again.
            if (newProgress == 100) {
                webviewProgress.setVisibility(View.GONE);
            } else {
                if (webviewProgress.getVisibility() == View.GONE) {
                    webviewProgress.setVisibility(View.VISIBLE);
                }
                webviewProgress.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cordovaWebView != null) {
            // Lets Cordova tear down the web view and its plugins together with the fragment.
            cordovaWebView.handleDestroy();
        }
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Remembers the plugin so onActivityResult can hand it the result; the request code goes
        // to the fragment unchanged.
        this.activityResultCallback = command;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Read once into a local so the null check and the call see the same plugin.
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Plugin messages are ignored; null is returned for every id.
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
