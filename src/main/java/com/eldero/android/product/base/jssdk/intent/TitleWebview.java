/*
 * Hosts a Cordova web view under a title bar with back, refresh and close buttons, and loads the
 * URL, title and back mode passed in the launching intent. onCreate runs prepareparams, then
 * findviewbyId, then initview. prepareparams reads the extras and handles a servicecode single
 * sign-on parameter. findviewbyId wires the views and the web clients. initview clears the caches
 * and starts GetKeySecret, which loads the page and, once a statistics key arrives, starts
 * location with a 5-second timer. handler turns a ticket message into an SSO redirect load, and
 * handlerlocation reports the located city. Click listeners and web client callbacks share
 * loadHistoryUrls, pageNum and the error flags.
 */
package com.eldero.android.product.base.jssdk.intent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.jssdk.intent.service.WebViewBlf;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.base.config.ApiConfig;
import com.eldero.android.product.util.AMapLocationUtils;
import com.eldero.android.product.base.util.StatisticsReporter;
import com.eldero.android.product.base.util.TokenUtil;
import com.eldero.android.product.base.util.NetOperatorUtil;
import com.eldero.android.product.application.nbzw.user.UserBlf;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带标题栏的webview。isgoback：（1）点击返回后直接退出webview（2）点击返回后返回webview的前一个页面
 * （3）点击返回后进入主界面；为空时默认使用webview自身的后退。jssdkkey 用于埋点统计，拿到后开启定位
 */
public class TitleWebview extends CordovaActivity {
    private RelativeLayout back_r1, refresh_r1;
    private RelativeLayout close_r1;
    private String webviewurl;// 加载的地址
    private String title;// 标题
    /**
     * Compared as a string against "1", "2" and "3" in the back button listener; any other value,
     * including null, falls through to the web view's own history.
     */
    private String isgoback;
    private LinearLayout ll_message_bad, ll_net_bad, loading;
    private Button btn_reload;// 没有网络的时候重新加载
    private CordovaWebView cordovaWebView;
    private final static String APP_CACAHE_DIRNAME = "/webcache"; // 网页离线缓存的目录
    /**
     * Handed to Cordova plugins through getThreadPool; a cached pool creates threads on demand and
     * reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Seeded with the start URL in initview and appended to on every intercepted navigation; back
     * mode "2" pops entries from its end.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();// 获取webView加载历史网页
    /**
     * Set to the HTTP status by requestUrlStatus when it is 403, 404 or 500, and reset to 0 by the
     * refresh and reload buttons.
     */
    private int code = 0;
    private ProgressBar webviewProgress;
    private int nowProgress = 0;
    /**
     * Static, so a false written by one instance is still seen by later instances in the same
     * process.
     */
    public static boolean isNeedLocation = true;// 定位模块的控制 默认开启定位
    /**
     * Set by onReceivedError and by handler message 404, and cleared when a new navigation is
     * intercepted; onPageFinished shows the web view only while it is false.
     */
    private boolean isNoNetBadFail = false;// 判断网络是否连接异常
    private TextView title_txt;
    // 单点登录参数
    private String servicecode = "";// 单点登录需要的servicecode
    /**
     * Holds the value after "goto=", with substring(5) dropping the 5-character prefix; it is
     * appended to the SSO redirect URL in handler.
     */
    private String gotoStr = "";
    private UserEntity userEntity;
    private WebViewBlf webViewBlf;
    private AMapLocationUtils getLocationUtil;

    // 统计app_key和app_secret
    private String jssdkKey = "";
    private String jssdkSecret = "";
    private String uuid = "";
    /**
     * Filled from the city in the location result and sent with the base-info report.
     */
    private String region = "";
    /**
     * Network type and operator are captured once in prepareparams and sent with the base-info
     * report.
     */
    private String netWork = "";
    private String netOperators = "";
    /**
     * Starts at 1 for the first page and grows by one per intercepted navigation; the total is
     * sent in the end-of-session report in onDestroy.
     */
    private int pageNum = 1;
    /**
     * Milliseconds since the epoch at prepareparams, as a string; used as the start time in both
     * the base-info and end-of-session reports.
     */
    private String startTheTimes = "";// 统计上用
    private String loginName = "";
    private static final String STATISTICS_TYPE_USER_BASEINFO = "1";
    private static final String STATISTICS_TYPE_USER_USEINFO = "2";
    private static final String STATISTICS_TYPE_ERROR_LOAD = "3";
    private boolean is404Request = false;// 404请求过不再请求
    private boolean isfiled = false;// 是否验证过无网络404等错误 进行加载数据统计
    private boolean is500Request = false;// 500请求过不再请求
    private boolean isRedirectUrl = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is required: prepareparams sets webviewurl and title, which the next two steps
        // use, and findviewbyId creates cordovaWebView and title_txt before initview touches them.
        // When prepareparams calls finish(), onCreate still runs the remaining steps.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycordova_title_webview);
        prepareparams();
        findviewbyId();
        initview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
        // The timer exists only if location() ran; cancelling it stops a pending timeout message
        // from reaching handlerlocation after destroy.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (getLocationUtil != null && getLocationUtil.mLocationClient != null && getLocationUtil.mLocationClient.isStarted()) {
            getLocationUtil.mLocationClient.stopLocation();
        }

        // 结束时间统计 不一定会执行 因为有些界面需要重新登录
        if (jssdkKey != null && !"".equals(jssdkKey)) {
            // Sent only when GetKeySecret obtained a key; it carries the login name, page count,
            // start time and the current time as end time.
            StatisticsReporter.report(TitleWebview.this, "", jssdkKey, jssdkSecret, loginName, "", "", "", "", "",
                    pageNum + "", startTheTimes, System.currentTimeMillis() + "", "", "", "");
        }
    }

    public void prepareparams() {
        userEntity = new UserBlf().getUser();
        webViewBlf = new WebViewBlf(handler, this);
        Intent intent = getIntent();
        // The "webviewurl" extra is required: the endsWith call below throws NullPointerException
        // if it is absent.
        webviewurl = intent.getStringExtra("webviewurl");
        title = intent.getStringExtra("cordovawebviewtitle");
        isgoback = intent.getStringExtra("isgoback");

        // 空的控件不进行定位
        if (webviewurl.endsWith("publicbicycle.html") || "".equals(title)) {
            isNeedLocation = false;
        }
        startTheTimes = System.currentTimeMillis() + "";
        netWork = NetworkUtils.getNetworkType();
        netOperators = NetOperatorUtil.getOperatorName();
        // 单点登录的服务码服务码传过来
        if (webviewurl.contains("servicecode")) {
            // Example: "host/p?a=1&servicecode=XY&goto=Z" splits after '?' into "a=1",
            // "servicecode=XY" and "goto=Z", giving servicecode "XY" and gotoStr "Z". Without a
            // '?', indexOf returns -1 and substring(0) keeps the whole URL.
            String[] urlServiceCode = webviewurl.substring(webviewurl.indexOf('?') + 1).split("&");
            for (int i = 0; i < urlServiceCode.length; i++) {
                if (urlServiceCode[i].startsWith("servicecode")) {
                    servicecode = urlServiceCode[i].substring(12);
                    if (!servicecode.startsWith("")) {
                        servicecode = "" + servicecode;
                    }
                } else if (urlServiceCode[i].startsWith("goto")) {
                    gotoStr = urlServiceCode[i].substring(5);
                }
            }
            // 如果存在ServiceCode,则登录了。登陆过期了跳转登录
            if (userEntity != null && !StringUtil.isEmpty(servicecode)) {
                loginName = userEntity.getLoginName();
                webViewBlf.requestTicket();
            } else {
                Intent intentService = new Intent(TitleWebview.this, LoginActivity.class);
                // The activity finishes immediately, so it does not itself receive the result for
                // request code 123.
                startActivityForResult(intentService, 123);
                finish();
            }
        }
        if (!webviewurl.startsWith("http://") && !webviewurl.startsWith("file://") && !webviewurl.startsWith("https://")) {
            webviewurl = "http://" + webviewurl;
        }

    }

    public void findviewbyId() {

        webviewProgress = (ProgressBar) findViewById(R.id.webview_progress);
        cordovaWebView = (CordovaWebView) findViewById(R.id.cordovawebview);
        cordovaWebView.init(this, makeWebViewClient(cordovaWebView), makeChromeClient(cordovaWebView), pluginEntries, internalWhitelist, externalWhitelist, preferences);// cordova 3.7.2 需先初始化，再设置CordovaWebViewClient/CordovaChromeClient
        WebSettings settings = cordovaWebView.getSettings();
        // Appends a fixed app marker to the default user agent, so pages reading the user agent
        // can detect this host.
        settings.setUserAgentString(settings.getUserAgentString() + "demoapp_Android_product/3.0.8"); // 追加UA标识

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // LOAD_NO_CACHE makes every load go to the network instead of using cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        back_r1 = (RelativeLayout) findViewById(R.id.top_back_rl);
        refresh_r1 = (RelativeLayout) findViewById(R.id.top_refresh_r1);
        close_r1 = (RelativeLayout) findViewById(R.id.top_close_r1);
        title_txt = (TextView) findViewById(R.id.webview_title);
        // Close always finishes the activity, whatever the history or back mode.
        close_r1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Reloads the current page and hides both error panels; it does not make the web view
        // visible again if an error hid it.
        refresh_r1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                cordovaWebView.reload(); // 重新刷新
                code = 0;
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.GONE);
            }
        });

        ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
        ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
        loading = (LinearLayout) findViewById(R.id.loading);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        // Reloads webviewurl, which handler may have replaced with the SSO redirect URL, and shows
        // the web view again, because onReceivedError hides it.
        btn_reload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                code = 0;
                cordovaWebView.loadUrl(webviewurl);
                cordovaWebView.setVisibility(View.VISIBLE);
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.GONE);
            }
        });
        // Mode "2" trace: with history [A, B, C], one press removes C and loads B, leaving [A, B];
        // the next press sees size 2, clears both entries and finishes. Sizes 0 and 1 finish at
        // once.
        back_r1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(isgoback)) {
                    finish();
                } else if ("2".equals(isgoback)) {

                    if (loadHistoryUrls.size() == 0) {
                        finish();
                    } else if (loadHistoryUrls.size() == 1) {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        finish();
                    } else if (loadHistoryUrls.size() == 2) {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        finish();
                    } else {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        cordovaWebView.loadUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                    }
                } else if ("3".equals(isgoback)) {

                    Intent intent = new Intent();
                    // Mode "3" opens the main screen by the class name in AppConstants, then
                    // closes this activity.
                    intent.setComponent(new ComponentName(getPackageName(), AppConstants.MAIN_ACTIVITY_CLASS));
                    startActivity(intent);
                    finish();
                } else if (cordovaWebView.canGoBack()) {
                    cordovaWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Replaces the client passed to init above, so this instance is the one that handles
        // errors, SSL problems, navigation and page finish.
        cordovaWebView.setWebViewClient(new CordovaWebViewClient(this, cordovaWebView) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.v("", "onReceivedError...");
                isNoNetBadFail = true;
                // 有网无数据以及无网络的数据统计
                if (is404Request == false && jssdkKey != null && !"".equals(jssdkKey) && errorCode == 404) {
                    StatisticsReporter.report(getApplicationContext(), "", jssdkKey, jssdkSecret, "", "", "", "", "",
                            "", "", "", "", "", System.currentTimeMillis() + "", "");
                    is404Request = true;
                    isfiled = true;
                }
                if (is500Request == false && jssdkKey != null && !"".equals(jssdkKey) && errorCode == 500) {
                    StatisticsReporter.report(getApplicationContext(), "", jssdkKey, jssdkSecret, "", "", "", "", "",
                            "", "", "", "", "", System.currentTimeMillis() + "", "");
                    is500Request = true;
                    isfiled = true;
                }

                if (NetworkUtils.isNetworkAvailable(TitleWebview.this)) {
                    cordovaWebView.setVisibility(View.GONE);
                } else {
                    if (!NetworkUtils.isNetworkAvailable(TitleWebview.this)) {
                        cordovaWebView.setVisibility(View.GONE);
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.v("", "shouldOverrideurlLoading...");
                pageNum++;
                isNoNetBadFail = false;

                // The URL is recorded before any scheme checks, so tel: and app-launch links also
                // enter the back history.
                loadHistoryUrls.add(url);
                // 单点登录处理，解析URL得到servicecode，用于换取ticket
                if (url.contains("servicecode") && StringUtil.isEmpty(servicecode)) {
                    String[] urlServiceCode = url.substring(url.indexOf('?') + 1).split("&");
                    for (int i = 0; i < urlServiceCode.length; i++) {
                        if (urlServiceCode[i].startsWith("servicecode")) {
                            servicecode = urlServiceCode[i].substring(12);
                            if (!servicecode.startsWith("")) {
                                servicecode = "" + servicecode;
                            }
                        } else if (urlServiceCode[i].startsWith("goto")) {
                            gotoStr = urlServiceCode[i].substring(5);
                        }
                    }
                    // 如果存在ServiceCode,则登录了。登陆过期了跳转登录
                    if (userEntity != null && !StringUtil.isEmpty(servicecode)) {
                        loginName = userEntity.getLoginName();
                        webViewBlf.requestTicket();
                        Log.v("", "shouldoverrideurlloading webViewBlf requestTicket()..");
                    } else {
                        Intent intent = new Intent(TitleWebview.this, LoginActivity.class);
                        startActivityForResult(intent, 123);
                        finish();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 19) {
                        if (url.contains("intent://platformapi/startapp")) {
                            try {
                                PackageManager packageManager = getPackageManager();
                                // Launch intent for a fixed external package. If that package is
                                // not installed the intent is null, and the resulting exception is
                                // caught, so the URL is still consumed.
                                Intent intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                                intent.setData(Uri.parse(url));
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else if (url.contains("alipays://platformapi/startapp")) {
                            try {
                                PackageManager packageManager = getPackageManager();
                                Intent intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                                intent.setData(Uri.parse(url));
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.getInstance().show("", getActivity());
                            }
                            return true;
                        } else if (url.startsWith("tel:")) {
                            // ACTION_DIAL only opens the dialer with the number filled in; it does
                            // not place the call.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if (url.contains("alipays://platformapi/startapp")) {
                            try {
                                PackageManager packageManager = getPackageManager();
                                Intent intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                                intent.setData(Uri.parse(url));
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.getInstance().show("", getActivity());
                            }
                            return true;
                        } else if (url.startsWith("tel:")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                // Reached only after the SSO branch, so the URL carrying the servicecode still
                // loads while the ticket request runs.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading panel is dismissed only when no error was flagged since the last
                // intercepted navigation.
                if (!isNoNetBadFail) {
                    loading.setVisibility(View.GONE);
                    cordovaWebView.setVisibility(View.VISIBLE);
                }

                if (cordovaWebView.canGoBack()) {
                    close_r1.setVisibility(View.VISIBLE);
                } else {
                    close_r1.setVisibility(View.VISIBLE);
                }
                // The bar always shows the title from the intent, not the page's own title.
                if (!TextUtils.isEmpty(cordovaWebView.getTitle())) {
                    title_txt.setText(title);
                } else {
                    title_txt.setText(title);
                }

            }

        });
        cordovaWebView.setWebChromeClient(new MyWebChromeClient());
    }

    public void initview() {

        // Caches, session cookies, history and form data are cleared before anything loads, so
        // every launch starts from a fresh page state.
        clearWebViewCache();
        synCookies(this);
        cordovaWebView.clearHistory();
        cordovaWebView.clearFormData();
        cordovaWebView.clearCache(true);

        /**
         * 重要：请在getkeyandsecret 开始定位，异步请求key的完成保证 能够拿的到埋点key
         */
        GetKeySecret getKeySecret = new GetKeySecret(webviewurl);
        getKeySecret.execute();
        // 第一次进来就加载地址
        loadHistoryUrls.add(webviewurl);
        title_txt.setText(title);
    }

    /**
     * Mirrors page load progress onto the progress bar above the web view.
     */
    class MyWebChromeClient extends CordovaChromeClient {

        MyWebChromeClient() {
            super(TitleWebview.this, cordovaWebView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            nowProgress = newProgress;
            // The bar hides at 100 and reappears when a later load reports progress below 100.
            if (nowProgress == 100) {
                webviewProgress.setVisibility(View.GONE);
            } else {
                if (webviewProgress.getVisibility() == View.GONE) {
                    webviewProgress.setVisibility(View.VISIBLE);
                }
                webviewProgress.setProgress(nowProgress);

            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Created in location() and cancelled by either handlerlocation message or by onDestroy.
     */
    private Timer mTimer;// 为了避免用户一直等待，一段时间没有就直接停止

    /**
     * Created on the main thread, so its messages run on the main looper and may touch views and
     * the location client. Message 456 carries the location result, with "city" in its data
     * bundle; message 123 is the 5-second timeout. Both stop location and cancel the timer.
     */
    private Handler handlerlocation = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 456:
                    if (getLocationUtil.mLocationClient != null && getLocationUtil.mLocationClient.isStarted()) {
                        getLocationUtil.mLocationClient.stopLocation();
                    }
                    if (mTimer != null) {
                        mTimer.cancel();// 定时器
                    }
                    Bundle data = msg.getData();
                    JSONObject getlocationjson = new JSONObject();
                    try {
                        getlocationjson.put("cityName", data.getString("city", ""));
                        // An empty city shows a toast, but the report below is still sent, with an
                        // empty region.
                        region = data.getString("city", "");
                        if ("".equals(region)) {
                            Toast.makeText(TitleWebview.this, "", Toast.LENGTH_SHORT).show();
                        }
                        StatisticsReporter.report(TitleWebview.this, "", jssdkKey, jssdkSecret, loginName,
                                region, "", netWork, netOperators, "", "", startTheTimes, "", "", "", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 123:
                    // Timeout path: location is stopped without sending any report.
                    if (getLocationUtil.mLocationClient != null && getLocationUtil.mLocationClient.isStarted()) {
                        getLocationUtil.mLocationClient.stopLocation();
                    }
                    if (mTimer != null) {
                        mTimer.cancel();// 定时器
                    }
                    break;
            }
        }
    };

    private void location() {
        // Runs only after GetKeySecret has stored a key, so the base-info report sent from
        // handlerlocation has the key and secret.
        getLocationUtil = new AMapLocationUtils(this, handlerlocation);
        getLocationUtil.mLocationClient.startLocation(); // 启动定位
        mTimer = new Timer();
        // Timer tasks run on a background thread, so the task only posts message 123 and lets
        // handlerlocation stop location on the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 123;
                TitleWebview.this.handlerlocation.sendMessage(msg);
            }
        }, 1000 * 5);// 5s
    }

    /**
     * what 404 comes from requestUrlStatus and marks the load as failed; what 2222 carries a
     * ticket string in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 404) {
                isNoNetBadFail = true;// 标记加载失败
                cordovaWebView.setVisibility(View.GONE);// 隐藏view
                loading.setVisibility(View.VISIBLE);// 显示加载view
            } else if (msg.what == 2222) {
                // 用ticket去单点登录
                String ticket = (String) msg.obj;
                // Overwrites webviewurl, so the reload button later loads this SSO redirect
                // instead of the original URL. Ticket, servicecode and gotoStr are appended
                // exactly as they are, without encoding.
                webviewurl = "https://sso.example/sso/mobile.do?action=redirect&ticket=" + ticket + "&servicecode="
                        + servicecode + "&goto=" + gotoStr;
                Log.v("", "" + webviewurl);
                cordovaWebView.loadUrlIntoView(webviewurl);
            }
        }
    };

    // ----------------------------------------------

    /**
     * 同步一下cookie
     */
    public static void synCookies(Context context) {
        // CookieSyncManager needs createInstance before getInstance on older API levels.
        // removeSessionCookie drops session cookies and keeps persistent ones.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        super.setActivityResultCallback(plugin);// cordova 3.7.2 的startActivityForResult经由这里登记插件，结果才能回到插件
    }

    @Override
    public Activity getActivity() {
        // Returns the activity itself; the toast in shouldOverrideUrlLoading uses it as its
        // context.
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Returns null for every plugin message id, so none is handled here.
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Launches this screen with back mode "1", so pressing back closes it instead of walking the
     * page history.
     */
    public static void intentWebView(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, TitleWebview.class);
        intent.putExtra("cordovawebviewtitle", title);
        intent.putExtra("webviewurl", url);
        intent.putExtra("isgoback", "1");
        activity.startActivity(intent);
    }

    private void requestUrlStatus(final String url) {
        // Runs the HEAD request off the main thread, because network I/O is not allowed on it. A
        // 403, 404 or 500 becomes message 404; any other status still sends a message with what 0,
        // which handler ignores.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                int requestCode = getRespStatus(url);
                Log.v("", "requestUrlStatus requestcode===" + requestCode);
                if (requestCode == 404 || requestCode == 500 || requestCode == 403) {
                    msg.what = 404;
                    code = requestCode;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private int getRespStatus(String url) {
        // Stays -1 when the request throws, for example when the network fails or the URL is
        // malformed.
        int state = -1;
        HttpHead mHttpHead;
        try {
            mHttpHead = new HttpHead(url);
            HttpClient mHttpClient = new DefaultHttpClient();
            HttpResponse mHttpResponse = mHttpClient.execute(mHttpHead);
            state = mHttpResponse.getStatusLine().getStatusCode();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return state;
    }

    /**
     * clearWebViewCache(清除WebView缓存)
     */
    public void clearWebViewCache() {
        // 清理Webview缓存数据库
        try {
            // Exceptions here are caught so that the directory deletion below still runs.
            deleteDatabase("");
            deleteDatabase("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app cache directory is the files directory plus "/webcache".
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "");

        // 删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        // 删除webview缓存缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * deleteFile
     *
     * @param file 需要清除缓存的文件
     */
    public void deleteFile(File file) {
        // Deletes depth-first: children go before their directory, because File.delete fails on a
        // non-empty directory.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so views and
     * fields are only updated in onPostExecute.
     */
    private class GetKeySecret extends AsyncTask<String, String, String> {
        private String appUrl;

        private GetKeySecret(String appUrl) {
            this.appUrl = appUrl;
        }

        @Override
        protected String doInBackground(String... params) {
            // "false" is the sentinel for any failure, including exceptions and non-200 responses;
            // onPostExecute checks for it.
            String result = "false";
            try {
                String dataTime = System.currentTimeMillis() + "";
                // The token is derived from the timestamp, and the same timestamp is sent as
                // uniquecode next to it.
                String tokenuuid = TokenUtil.generateToken(dataTime);
                URL url = new URL(ApiConfig.JSSDK_GET_KEY_SECRET);
                Log.v("", "GetKeySecret JSSDK_get_KeySecret===" + ApiConfig.JSSDK_GET_KEY_SECRET);
                String data = "appUrl=" + appUrl + "&udid=" + "863654024080715" + "&uniquecode=" + dataTime
                        + "&tokenuuid=" + tokenuuid;
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5 * 1000);// 设置超时;
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
                conn.setDoOutput(true); // 允许输出
                // 发送请求参数
                byte[] entitydata = data.getBytes();// 生成实体数据
                // The parameters are written as the request body, not appended to the URL.
                OutputStream outStream = conn.getOutputStream();
                outStream.write(entitydata);
                // Reading the response code sends the request; only a 200 response has its body
                // read as the result.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // 获取响应数据
                    InputStream inStream = conn.getInputStream();
                    result = StatisticsReporter.readStream(inStream);
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.v("", "GetKeySecret onPostExecute..result==" + result);
            // Without the key service the page still loads, but no key is set, so no statistics
            // are reported and location does not start.
            if ("false".equals(result)) {
                cordovaWebView.loadUrlIntoView(webviewurl);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The isNull checks keep the existing empty strings when "key" or "secret" is
                    // missing or JSON null.
                    if (!jsonObject.isNull("key")) {
                        jssdkKey = jsonObject.optString("key", "");
                    }
                    if (!jsonObject.isNull("secret")) {
                        jssdkSecret = jsonObject.optString("secret", "");
                    }
                    if (!jsonObject.isNull("modules")) {
                        JSONArray array = jsonObject.optJSONArray("modules");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                array.getJSONObject(i);
                            }
                        }
                    }
                    // Both branches load the page; location starts only when a key was obtained,
                    // as the base-info report needs it.
                    if (!TextUtils.isEmpty(jssdkKey)) {
                        cordovaWebView.loadUrlIntoView(webviewurl);
                        location();// 拿到key后再开始定位
                    } else {
                        cordovaWebView.loadUrlIntoView(webviewurl);

                    }
                } catch (JSONException e) {
                    // On a parse error the page is never loaded and the loading panel stays
                    // visible.
                    e.printStackTrace();
                }
            }
        }
    }
}
