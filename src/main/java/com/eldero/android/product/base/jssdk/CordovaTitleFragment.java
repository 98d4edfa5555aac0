/*
 * Hosts a Cordova web view under a custom title bar with back, refresh and close controls. It
 * loads the URL, fallback title and back mode passed in the fragment arguments. onCreateView
 * inflates through a CordovaContext so that the web view's context implements CordovaInterface,
 * then reads the arguments, wires the views and listeners, and starts the load, in that order. A
 * custom web view client records each overridden URL in loadHistoryUrls, which one back mode
 * relies on, and updates the close button and the title after each page. The fragment routes
 * activity results to the plugin that requested them and gives plugins a thread pool.
 */
package com.eldero.android.product.base.jssdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class CordovaTitleFragment extends Fragment implements CordovaInterface {
    private CordovaWebView cordovaWebView;
    private View root;
    private Context context;
    private RelativeLayout back_r1,refresh_r1,close_r1;
    private TextView title_txt;
    String webviewurl;
    String title;
    String isgoback;
    /**
     * URLs seen by shouldOverrideUrlLoading, oldest first. The back button pops entries from the
     * end when isgoback is 2.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = inflater.getContext();
        // Inflating with a clone bound to CordovaContext gives the inflated web view a context
        // that implements CordovaInterface and delegates back to this fragment.
        View view = inflater.cloneInContext(new CordovaContext(getActivity(), this)).inflate(R.layout.mycordova_title_webview, container, false);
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
        title= bundle.getString("cordovawebviewtitle");
        isgoback = bundle.getString("isgoback");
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
        // Network images stay blocked until onPageFinished lifts the block after each page.
        webSettings.setBlockNetworkImage(true);//禁止加载网络图片
        webSettings.setDisplayZoomControls(false);//去掉缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        back_r1 = root.findViewById(R.id.top_back_rl);
        refresh_r1 = root.findViewById(R.id.top_refresh_r1);
        close_r1 =  root.findViewById(R.id.top_close_r1);
        title_txt = root.findViewById(R.id.webview_title);
        // Close always finishes the host activity, whatever the back mode.
        close_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        refresh_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page in place, without touching loadHistoryUrls.
                cordovaWebView.reload();
            }
        });
        back_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isgoback selects the back behaviour. 1 finishes at once. 2 walks
                // loadHistoryUrls. 3 opens the main activity named in AppConstants and then
                // finishes. Any other value, including null, uses the WebView's history.
                if ("1".equals(isgoback)) {
                    getActivity().finish();
                } else if ("2".equals(isgoback)) {
                    // With zero, one or two recorded URLs, the list is trimmed and the activity
                    // finishes. With more, the newest entry is dropped and the one before it is
                    // loaded. For a history of A, B, C, a tap removes C and loads B.
                    if (loadHistoryUrls.size() == 0) {
                        getActivity().finish();
                    } else if (loadHistoryUrls.size() == 1) {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        getActivity().finish();
                    } else if (loadHistoryUrls.size() == 2) {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        getActivity().finish();
                    } else {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        cordovaWebView.loadUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                    }
                } else if ("3".equals(isgoback)) {
                    // 打开应用主页面并关闭当前页面
                    Intent intent=new Intent();
                    // The component is built from the app's own package name and the activity
                    // class name held in AppConstants.
                    intent.setComponent(new ComponentName(getActivity().getPackageName(), AppConstants.MAIN_ACTIVITY_NAME));
                    startActivity(intent);
                    getActivity().finish();
                }else {
                    //点击了返回键
                    if (cordovaWebView.canGoBack()){
                        cordovaWebView.goBack();
                    }else {
                        getActivity().finish();
                    }
                }
            }
        });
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
                // the exception is only printed. Other URLs are recorded and then load in place.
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
                // Lifts the image block that was set in findviewbyId.
                cordovaWebView.getSettings().setBlockNetworkImage(false);
                // Close is shown only while the WebView has back history, so the first page shows
                // back alone.
                if (cordovaWebView.canGoBack()) {
                    close_r1.setVisibility(View.VISIBLE);
                } else {
                    close_r1.setVisibility(View.GONE);
                }
                // The loaded page's title is preferred. When it is null or empty, the title from
                // the arguments is shown, which may itself be null.
                String title1=cordovaWebView.getTitle();
                if (!TextUtils.isEmpty(title1)) {
                    title_txt.setText(title1);
                }else {
                    title_txt.setText(title);
                }
            }
        });
        // An empty subclass, so Cordova's default chrome handling applies unchanged.
        cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView) {
                });
    }
    public void initview() {
        // Passing true also clears disk-cached files, so the first load fetches fresh content.
        cordovaWebView.clearCache(true);
        cordovaWebView.loadUrlIntoView(webviewurl);
    }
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

    /**
     * A cached pool handed to plugins through getThreadPool; threads are created on demand and
     * reused.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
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
