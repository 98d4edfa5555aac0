/*
 * Shows one micro-blog entry as HTML in a WebView, lets the reader pick a font size, and shares
 * the entry with its image. onCreate reads the MicroBlogEntity from the intent, sets which buttons
 * show, configures the WebView with a JavaScript bridge, then builds the HTML and loads it with
 * the stored font size swapped in. The font dialog saves the chosen position under "font_pos" and
 * resizes the open page through its doZoom script instead of reloading it. The share handler first
 * caches the entry's image under imageDir, then points the share sheet at that file by its hashed
 * name. fontPos and fontSize are shared by the first load and the dialog.
 */
package com.eldero.android.product.components.interaction.blog.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.c.a.b.d_2;
import com.c.a.c.e;
import com.eldero.android.R;
import com.eldero.android.platform.config.PlatformConfig;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.util.HashUtil;
import com.eldero.android.platform.util.ImageDownloader;
import com.eldero.android.platform.util.PrefUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.base.js.JsMethods;
import com.eldero.android.product.components.interaction.blog.data.BlogHtmlBuilder;
import com.eldero.android.product.components.interaction.blog.data.MicroBlogEntity;
import com.eldero.android.product.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 微博详情页
 */

@ContentView(R.layout.article_single_webview)
public class BlogDetailActivity extends BaseActivity {

    @ViewInject(R.id.font_set)
    protected Button fontSetButton;
    @ViewInject(R.id.content_oritext)
    protected Button oriTextButton;
    @ViewInject(R.id.content_collect)
    public Button collectButton;
    @ViewInject(R.id.content_share)
    public Button shareButton;
    @ViewInject(R.id.content_webview)
    protected WebView contentWebView;

    private BlogHtmlBuilder htmlBuilder;
    private String htmlContent = "";
    /**
     * Size string put into the HTML; it stays empty until loadContent or the dialog assigns one.
     */
    private String fontSize = "";
    /**
     * Index into the size choices: 0 big, 1 middle, 2 small; saved under "font_pos" with 1 as the
     * default.
     */
    private int fontPos;
    private MicroBlogEntity microBlogEntity = new MicroBlogEntity();
    private JsMethods jsMethods;
    /**
     * Cache folder for share images; saveShareImage writes here and content_shareClick builds the
     * same path to attach the file.
     */
    String imageDir = PlatformConfig.cacheDir + "weibo/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read before loadContent, because the HTML is built from
        // microBlogEntity; the WebView must be set up before the first page is loaded.
        initIntentData();
        updateButtons();
        initWebView();
        loadContent();
    }

    @Override
    public void initIntentData() {
        Object obj = getIntent().getSerializableExtra("microBlogEntity");
        // If the extra is absent this sets the field to null, replacing the default entity created
        // at field init.
        microBlogEntity = (MicroBlogEntity) obj;
    }

    private void updateButtons() {
        // Collect and original-text buttons are always hidden on this screen; only the share
        // button depends on the app-wide flag.
        collectButton.setVisibility(View.GONE);
        oriTextButton.setVisibility(View.GONE);
        if (AppConfig.shareEnabled) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        fontSetButton.setEnabled(true);
        shareButton.setEnabled(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        jsMethods = new JsMethods(this);
        contentWebView.setBackgroundColor(Color.TRANSPARENT);//设置webview背景色透明
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setLongClickable(true);
        // Registers jsMethods under the name "methods" for page scripts; it is added before any
        // content loads so the first page can reach it.
        contentWebView.addJavascriptInterface(jsMethods, "methods");
        WebSettings ws = contentWebView.getSettings();
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setJavaScriptEnabled(true);
    }

    private void loadContent() {
        htmlBuilder = new BlogHtmlBuilder(this,null);
        htmlContent = htmlBuilder.build(microBlogEntity);
        // Falls back to 1 (middle) when nothing is stored; for example, a stored 2 selects
        // AppConfig.fontSizeSmall.
        fontPos = (Integer) PrefUtils.get(this,"font_pos", 1);

        // Values outside 0–2 leave fontSize unchanged.
        switch (fontPos) {
            case 0:
                fontSize = AppConfig.fontSizeBig;
                break;
            case 1:
                fontSize = AppConfig.fontSizeMiddle;
                break;
            case 2:
                fontSize = AppConfig.fontSizeSmall;
                break;
        }
       showContent(htmlContent);
    }

    @Event(R.id.font_set)
    private void font_setClick(View v) {
        // Re-read so the dialog preselects the saved choice rather than the value from the last
        // load.
        this.fontPos = (Integer) PrefUtils.get(this, "font_pos", 1);
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        dialog.c(false)
                .theme(Theme.LIGHT)
                .a("正文字号")
                .h(R.color.top_bg_color)
                .c(R.array.article_fontsize)
                .itemsCallbackSingleChoice(fontPos,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // which is the tapped row of the article_fontsize array; rows 0, 1
                                // and 2 map to big, middle and small.
                                switch (which) {
                                    case 0:
                                        BlogDetailActivity.this.fontPos = which;
                                        BlogDetailActivity.this.fontSize = AppConfig.fontSizeBig;
                                        break;
                                    case 1:
                                        BlogDetailActivity.this.fontPos = which;
                                        BlogDetailActivity.this.fontSize = AppConfig.fontSizeMiddle;
                                        break;
                                    case 2:
                                        BlogDetailActivity.this.fontPos = which;
                                        BlogDetailActivity.this.fontSize = AppConfig.fontSizeSmall;
                                        break;
                                }
                                // Saved first so loadContent picks up the same size the next time
                                // this screen opens.
                                PrefUtils.put(BlogDetailActivity.this,"font_pos", fontPos);
                                // Resizes the page in place rather than rebuilding the HTML; for
                                // example, choosing row 2 runs javascript:doZoom('<fontSizeSmall
                                // value>').
                                String callback = "javascript:doZoom('" + fontSize + "')";
                                contentWebView.loadUrl(callback);
                                return true;
                            }
                        }).d(R.string.sure).f(R.string.cancle).e(Color.parseColor("#444344")).f();

    }
    
 
    
    private void showContent(String data) {
        contentWebView.clearView();

        // Applies the size by rewriting every "size: " + fontSizeMiddle in the built HTML, so with
        // fontPos 1 the text is unchanged; replaceAll reads the search text as a regular
        // expression.
        String bodyContent = data.replaceAll("size: " + AppConfig.fontSizeMiddle,
                "size: " + fontSize);
        // The HTML is passed as a UTF-8 string with empty base and history URLs.
        contentWebView.loadDataWithBaseURL("", bodyContent, "text/html", "utf-8",
                "");
    }

    @Event(R.id.content_back)
    private void content_backClick(View v) {
        finish();
    }

    @Event(R.id.content_share)
    private void content_shareClick(View v) {
        String phoUrl = microBlogEntity.getImageUrl();
        // The image is cached before the share sheet is built, so the path set below names the
        // file this call writes or downloads.
        saveShareImage(phoUrl);
        String kk_content = microBlogEntity.getContent();
        String url = extractUrl(kk_content);
        if (url == null || "".equals(url)) {
            url = "";
        }
        String text;
        if (kk_content != null && !"".equals(kk_content)) {
            text = kk_content;
        } else {
            text = microBlogEntity.getContent();
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(url);
        oks.setText(text);
        if (!"".equals(imageDir) && imageDir != null) {
            // Same naming as saveShareImage: hash of the image URL plus ".png".
            oks.setImagePath(imageDir + "/" + HashUtil.hash(phoUrl) + ".png");
        }
        oks.setUrl(url);
        oks.setSilent(false);
        oks.show(this);
    }

    private String extractUrl(String content) {
        String phoUrl = "";
        if (content == null) {
            return phoUrl;
        }
        String p = "http://[^ ]*";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            phoUrl = matcher.group();
            content = phoUrl;
        }
        return phoUrl;
    }

    /**
     * 保存分享时所需要的缓存图
     * 
     * @param phoUrl
     *            图片路径
     */
    private void saveShareImage(String phoUrl) {
        if (phoUrl != null && !"".equals(phoUrl)) {
            List<Bitmap> list = new ArrayList<Bitmap>();
            list = e.a(phoUrl,
                    d_2.a().b());
            try {
                File file = new File(imageDir);
                if (!file.exists()) {
                    // Creates the cache folder on first use.
                    file.mkdirs();
                }
                File images = new File(imageDir, HashUtil.hash(phoUrl) + ".png");
                // An existing file is reused, so each image URL is written at most once.
                if (!images.exists()) {
                    // When the returned list has bitmaps, the first one is written as a PNG at
                    // quality 100; otherwise the image is fetched on a new background thread under
                    // the same hashed name.
                    if (list.size() > 0) {
                        FileOutputStream ou = new FileOutputStream(images);
                        list.get(0).compress(Bitmap.CompressFormat.PNG, 100, ou);
                        ou.flush();
                        ou.close();
                    }
                    else {
                    	// Copied into a final local so the anonymous thread can capture it.
                    	final String imgurl = phoUrl;
                        new Thread() {
                             @Override
                             public void run() {
                            	 ImageDownloader.download(imgurl, imageDir, HashUtil.hash(imgurl));
                            }
                         }.start();
                    }
                }
            } catch (Exception e) {
                // Failures are only logged, and the share flow carries on after this call returns.
                e.printStackTrace();
            }
        }
    }
}
