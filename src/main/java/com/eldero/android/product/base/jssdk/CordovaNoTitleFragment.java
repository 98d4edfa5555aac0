/*
 * Hosts a Cordova web view inside a fragment that has no title bar, and loads the URL passed in
 * the fragment arguments. onCreateView inflates through a CordovaContext so that the web view's
 * context implements CordovaInterface. It then reads the arguments, configures the view and starts
 * the load, in that order. The fragment itself implements CordovaInterface: it gives plugins a
 * thread pool and routes activity results back to the plugin that started the activity. A custom
 * web view client cancels SSL errors, hands URLs that contain a fixed marker to a fixed external
 * package, and lifts the image block once a page finishes.
 */
package com.eldero.android.product.base.jssdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class CordovaNoTitleFragment extends Fragment implements CordovaInterface {
    private CordovaWebView cordovaWebView;
    private View root;
    private Context context;
    String webviewurl;
    /**
     * Each URL passed to shouldOverrideUrlLoading is appended here, in arrival order.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = inflater.getContext();
        // Inflating with a clone bound to CordovaContext gives the inflated web view a context
        // that implements CordovaInterface and delegates back to this fragment.
        View view = inflater.cloneInContext(new CordovaContext(getActivity(), this)).inflate(R.layout.mycordova_notitle_webview, container, false);
        this.root = view;
        // Must run before findviewbyId, which reads plugin entries, whitelists and preferences
        // from Config.
        Config.init(getActivity());
        prepareparams();
        findviewbyId();
        initview();
        return root;
    }

    /**
     * The plugin that receives the next onActivityResult. It is set by setActivityResultCallback
     * or startActivityForResult and is never cleared here.
     */
    protected CordovaPlugin activityResultCallback = null;

    public void prepareparams() {
        Bundle bundle = this.getArguments();
        webviewurl = bundle.getString("webviewurl");
        if (webviewurl.startsWith("http://") || webviewurl.startsWith("file://") || webviewurl.startsWith("https://")) {

        } else {
            webviewurl = "http://" + webviewurl;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void findviewbyId() {
        cordovaWebView = root.findViewById(R.id.cordovawebview);
        cordovaWebView.init(this, new CordovaWebViewClient(this, cordovaWebView), new CordovaChromeClient(this, cordovaWebView), Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());// cordova 3.7.2 需先初始化，再设置CordovaWebViewClient/CordovaChromeClient
        WebSettings webSettings = cordovaWebView.getSettings();
        //添加userAgent
        String userAgent = webSettings.getUserAgentString();
        // The marker is appended directly onto the default user agent, so servers and page scripts
        // see it on every request.
        userAgent += "Eldero_Android_product/3.0.8";
        webSettings.setUserAgentString(userAgent);

        webSettings.setJavaScriptEnabled(true); //JS使能
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提
        webSettings.setBuiltInZoomControls(true);//启用内置缩放装置
        // Network images stay blocked until onPageFinished lifts the block, so pages load their
        // other content without waiting on images.
        webSettings.setBlockNetworkImage(true);//禁止加载网络图片
        webSettings.setDisplayZoomControls(false);//去掉缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Replaces the client passed to init. Cordova's behaviour is kept apart from the three
        // overrides below.
        cordovaWebView.setWebViewClient(new CordovaWebViewClient(this, cordovaWebView) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                loadHistoryUrls.add(url);
                // Returning true stops the WebView from loading the URL. A URL containing alipays:
                // is always consumed, even when building or starting the intent throws, because
                // the exception is only printed. Any other URL returns false and loads in place.
                if (url.contains("alipays:")) {
                    try {
                        Uri uri = Uri.parse(url);
                        uri.getQueryParameter("package");
                        PackageManager packageManager = getActivity().getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        intent.setData(Uri.parse(url));
                        if (intent != null) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = true;
                } else {

                }
                return flag;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set up front. This runs after every page finish, not only
                // the first.
                cordovaWebView.getSettings().setBlockNetworkImage(false);
            }
        });

        cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView));

    }

    public void initview() {
        // Passing true also clears disk-cached files, so the first load fetches fresh content.
        cordovaWebView.clearCache(true);
        cordovaWebView.loadUrlIntoView(webviewurl);
    }

    /**
     * A cached pool handed to plugins through getThreadPool; threads are created on demand and
     * reused.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public Object onMessage(String id, Object data) {
        // No messages are handled here; every id returns null.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets plugins release their resources. It is skipped when the web view never created a
        // plugin manager.
        if (cordovaWebView.pluginManager != null) {
            cordovaWebView.pluginManager.onDestroy();
        }

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Remembers the plugin so onActivityResult can forward the result. The current keepRunning
        // is saved first and is then cleared only when a plugin is given.
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;
        if (command != null) {
            this.keepRunning = false;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result, whatever its request code, is forwarded to the most recently registered
        // plugin.
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    protected boolean activityResultKeepRunning;
    protected boolean keepRunning = true;

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * The context handed to the inflater. It wraps the host activity, and each of its
     * CordovaInterface methods forwards to the fragment given at construction.
     */
    private class CordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface cordova;

        public CordovaContext(Context base, CordovaInterface cordova) {
            super(base);
            this.cordova = cordova;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            this.cordova.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            this.cordova.setActivityResultCallback(plugin);
        }

        @Override
        public Activity getActivity() {
            return this.cordova.getActivity();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return this.cordova.onMessage(id, data);
        }

        @Override
        public ExecutorService getThreadPool() {
            return this.cordova.getThreadPool();
        }
    }

}
