/*
 * Shows one offline-downloaded article in a WebView. onCreate runs initIntentData first, which
 * takes the list entity and category id from the intent, reads that article's json.txt from the
 * offline folder into contentInfo and loads the stored font size; it then sets up the WebView,
 * creates the handler and calls setupContent, which asks a ContentLoader for the article. The
 * loader answers through the handler: message 101 carries the HTML that showContent rewrites to
 * the chosen font size and loads with a base URL inside the article's offline folder, while
 * LOAD_FAILED shows the no-data view. Taps on local links open an outside viewer chosen by file
 * extension, and both the back button and the back key return the entity to the caller.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.platform.util.ActivityHelper;
import com.eldero.android.platform.utils.HashUtil;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.offlineDownLoad.support.FileIntents;
import com.eldero.android.product.components.independent.offlineDownLoad.support.JsBridge;
import com.eldero.android.product.components.independent.offlineDownLoad.support.service.ContentLoader;
import com.eldero.android.product.components.independent.offlineDownLoad.support.entity.ContentData;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;
import com.eldero.android.product.config.AppConstants;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_single_content)
public class OfflineSingleContent extends BaseActivity {

    @ViewInject(R.id.content_back)
    private Button backBtn;
    @ViewInject(R.id.content_share)
    private Button shareBtn;
    @ViewInject(R.id.font_set)
    private Button fontBtn;
    @ViewInject(R.id.content_oritext)
    private Button oriTextBtn;
    @ViewInject(R.id.content_collect)
    private Button collectBtn;
    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar progressBar;

    @ViewInject(R.id.content_webview)
    private WebView webView;
    @ViewInject(R.id.content_nodata)
    private LinearLayout noDataView;

    /**
     * One of the three AppConstants font sizes; used both when rewriting the HTML in showContent
     * and in the doZoom call from the font dialog.
     */
    private String fontSize = "";
    /**
     * Last HTML string received from the loader through message 101.
     */
    private String content = "";
    private boolean isCollected = false; // 判断是否收藏
    /**
     * Index of the chosen dialog item, 0 to 2, stored under the "font_pos" preference key.
     */
    private int fontPos = 0;
    /**
     * Replaced in initIntentData by the "listEntity" extra, marked as read in showContent and
     * handed back to the caller on exit.
     */
    protected ListItemEntity entity = new ListItemEntity();
    private String cateId;

    /**
     * Parsed from json.txt and passed to the loader with the entity; it stays an empty ContentData
     * when the file is missing or empty.
     */
    private ContentData contentInfo;
    /**
     * Used only to parse json.txt, while loader fetches the article and reports back through
     * handler.
     */
    private ContentLoader parser;
    private ContentLoader loader;
    private Handler handler;
    private boolean jsonLoaded = false;
    private JsBridge jsBridge;
    private OfflineWebview.PageClient pageClient;


    /**
     * Gives the same result as the back key in onKeyDown, so the caller gets result code 33 and
     * the updated entity either way.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", entity);
            OfflineSingleContent.this.setResult(33, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: entity and contentInfo must exist and the handler must be created before
        // setupContent hands it to the loader and requests the content.
        initIntentData();
        initLayout();
        initHandler();
        setupContent();
    }

    /**
     * Scales fixed sizes to the screen; for example, a 1080 x 1920 display gives pageWidth
     * 1080*80/720 = 120 and pageHeight 1920*150/1280 = 225.
     */
    private void initSize() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // Multiplying before dividing keeps the integer math from truncating 80/720 to zero.
        pageWidth = dm.widthPixels * 80 / 720;
        pageHeight = screenHeight * 150 / 1280;
    }

    private int pageWidth;
    private int pageHeight;

    private void initLayout() {
        initSize();
        initWebView();
    }

    /**
     * Opens a single-choice dialog preselected on the stored size; a choice stores the new index
     * and tells the page to resize through its doZoom script, so the article is not reloaded.
     */
    @Event(R.id.font_set)
    private void font_setClick(View view) {
        // Falls back to 1, the medium item, when nothing has been stored yet.
        fontPos = (int) PrefsUtil.get(this, "font_pos", 1);
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .canceledOnTouchOutside(false)
                .title("正文字号")
                .widgetColorRes(R.color.top_bg_color)
                .items(R.array.article_fontsize)
                .itemsCallbackSingleChoice(fontPos, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0: {
                                fontPos = which;
                                OfflineSingleContent.this.fontSize = AppConstants.FONT_SIZE_SMALL;
                                break;
                            }
                            case 1: {
                                fontPos = which;
                                OfflineSingleContent.this.fontSize = AppConstants.FONT_SIZE_MEDIUM;
                                break;
                            }
                            case 2: {
                                fontPos = which;
                                OfflineSingleContent.this.fontSize = AppConstants.FONT_SIZE_LARGE;
                                break;
                            }
                        }
                        PrefsUtil.put(OfflineSingleContent.this, "font_pos", fontPos);
                        // Relies on the loaded HTML defining a doZoom function that takes the size
                        // string.
                        webView.loadUrl("javascript:doZoom('" + fontSize + "')");

                        return true;// allow selection
                    }
                })
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .negativeColor(Color.parseColor("#444344"))
                .show();
    }


    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        jsBridge = new JsBridge(this);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(pageClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // Exposes jsBridge to page scripts under the name "methods".
        webView.addJavascriptInterface(jsBridge, "methods");

        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are held back until onPageFinished clears this flag again.
        webSettings.setBlockNetworkImage(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load http and https links.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Quick repeated taps are ignored but still return true, so the WebView does not
                // try to load the local URL.
                if (!ActivityHelper.isFastDoubleClick()) {
                    String path = Uri.decode(url.replace("file:///", "/"));
                    File file = new File(path);
                    Intent intent = new Intent();
                    // The extension test is case-sensitive and runs on the raw URL, so
                    // "report.PDF" falls through to the final else toast.
                    if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
                        try {
                            intent = FileIntents.getExcelIntent(file);
                            startActivity(intent);
                        } catch (Exception e) {
                            // startActivity throws ActivityNotFoundException when no installed app
                            // accepts the intent; any exception here ends in the same toast.
                            ToastUtils.getInstance().show("您的手机未安装相关软件，无法预览!", OfflineSingleContent.this);
                        }
                    } else if (url.endsWith(".doc") || url.endsWith(".docx")) {
                        try {
                            intent = FileIntents.getWordIntent(file);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.getInstance().show("您的手机未安装相关软件，无法预览!", OfflineSingleContent.this);
                        }
                    } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
                        try {
                            intent = FileIntents.getPptIntent(file);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.getInstance().show("您的手机未安装相关软件，无法预览!", OfflineSingleContent.this);
                        }
                    } else if (url.endsWith(".pdf")) {
                        try {
                            intent = FileIntents.getPdfIntent(file);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.getInstance().show("您的手机未安装相关软件，无法预览!", OfflineSingleContent.this);
                        }
                    } else if (url.endsWith(".mp4")) {
                        try {
                            intent = FileIntents.getVideoIntent(file);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.getInstance().show("您的手机未安装相关软件，无法预览!", OfflineSingleContent.this);
                        }

                    } else {
                        // Any other link type, including non-file schemes, gets the same toast.
                        ToastUtils.getInstance().show("您的手机未安装相关软件，无法预览!", OfflineSingleContent.this);
                    }
                }
                // Returning true keeps the WebView from navigating away from the article for any
                // non-http link.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String uri) {
                super.onPageFinished(view, uri);
                webView.getSettings().setBlockNetworkImage(false);

            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        // Created in onCreate on the main thread, so messages from the loader reach the views
        // there; any message hides the progress bar first.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                progressBar.setVisibility(View.GONE);
                if (msg.what == 101) {
                    content = (String) msg.obj;
                    showContent(content);
                } else if (msg.what == AppConstants.LOAD_FAILED) {
                    webView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void setupContent() {
        // This loader gets the handler created just before in onCreate, so its results reach
        // handleMessage.
        loader = new ContentLoader(this, handler);

        // 初始化字体
        loadFontPref();

        if (isCollected) {
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_checked);
        } else {
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }

        backBtn.setOnClickListener(backClickListener);
        requestContent();

    }

    private void requestContent() {
        // Shown until the handler receives the loader's answer.
        progressBar.setVisibility(View.VISIBLE);
        loader.loadContent(entity, contentInfo);
    }

    @Override
    public void initIntentData() {
        // An empty ContentData by default, so the loader never gets null even when json.txt cannot
        // be read.
        contentInfo = new ContentData();
        parser = new ContentLoader(this, handler);
        entity = (ListItemEntity) getIntent().getSerializableExtra("listEntity");
        cateId = (String) getIntent().getSerializableExtra("cateid");
        // For example, cateId "5" and info id "9" give OFFLINE_DIR + "res5/5/info9/json.txt".
        String jsonUrl = AppConstants.OFFLINE_DIR + "res" + cateId + "/" + cateId + "/info" + entity.getInfoId() + "/json.txt";
        Log.i("fpp123","jsonUrl" +jsonUrl);
        HashUtil hu = new HashUtil();
        String jsonStr = hu.readFile(jsonUrl);

        // A null or empty read leaves contentInfo as the empty default created above.
        if (jsonStr == null || "".equals(jsonStr)) {
            jsonLoaded = true;
        }else{
            contentInfo = parser.parseContent(jsonStr);
            jsonLoaded = true;
        }
        loadFontPref();
    }

    /**
     * 载入配置的字体
     */
    private void loadFontPref() {
        // Any stored value other than 0, 1 or 2 leaves fontSize unchanged.
        int pos = (int) PrefsUtil.get(this, "font_pos", 1);

        switch (pos) {
            case 0: {
                fontSize = AppConstants.FONT_SIZE_SMALL;
                break;
            }
            case 1: {
                fontSize = AppConstants.FONT_SIZE_MEDIUM;
                break;
            }
            case 2: {
                fontSize = AppConstants.FONT_SIZE_LARGE;
                break;
            }
        }
    }

    private void showContent(String data) {
        webView.clearView();
        // "outime", null and empty data all show the no-data view; putting the literal first keeps
        // the equals call from failing on null.
        if ("outime".equals(data) || data == null || "".equals(data)) {
            webView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // Toolbar buttons are enabled only once there is content to act on.
            fontBtn.setEnabled(true);
            oriTextBtn.setEnabled(true);
            collectBtn.setEnabled(true);
            shareBtn.setEnabled(true);
            // The read flag travels back to the caller with the entity on exit.
            entity.setRead(true);

            // replaceAll treats its first argument as a regular expression; every "size: " +
            // FONT_SIZE_MEDIUM in the HTML becomes "size: " + the stored size, and nothing changes
            // when medium is stored.
            data = data.replaceAll("size: " + AppConstants.FONT_SIZE_MEDIUM, "size: " + fontSize);

            Log.i("fpp123","content"+data);
            // The base URL points at the article's offline folder, so relative image and
            // attachment links resolve to local files that shouldOverrideUrlLoading then opens by
            // extension.
            webView.loadDataWithBaseURL("file://" + AppConstants.OFFLINE_DIR + "/res" + entity.getResourceId() + "/" + entity.getResourceId() + "/info" + entity.getInfoId()
                    + "/", data, "text/html", "utf-8", "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen with the same result as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", entity);
            OfflineSingleContent.this.setResult(33, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
