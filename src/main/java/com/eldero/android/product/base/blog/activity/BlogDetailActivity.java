package com.eldero.android.product.base.blog.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.eldero.android.R;
import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.product.util.BitmapUtil;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.blog.model.BlogHtmlBuilder;
import com.eldero.android.product.base.blog.model.MicroBlogEntity;
import com.eldero.android.product.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.article_single_webview)
public class BlogDetailActivity extends BaseActivity {
    @ViewInject(R.id.content_oritext)
    protected Button oriTextButton;
    @ViewInject(R.id.font_set)
    protected Button fontSetButton;
    @ViewInject(R.id.content_collect)
    public Button collectButton;
    @ViewInject(R.id.content_share)
    public Button shareButton;
    @ViewInject(R.id.content_comment)
    protected Button commentButton;

    @ViewInject(R.id.content_webview)
    protected WebView webView;

    /**
     * Bridge object exposed to page scripts under the name "methods" once initWebView has run.
     */
    private WebViewInterfaceMethods jsInterface;
    private BlogHtmlBuilder htmlBuilder;
    /**
     * The instance created here is replaced in prepareParams by the intent extra, which is null if
     * the extra is absent.
     */
    private MicroBlogEntity blogEntity = new MicroBlogEntity();
    /**
     * Font position 0, 1 or 2, mapped to the large, medium or small size constant.
     */
    private int fontPos;
    private String htmlContent = "";
    /**
     * Stays empty if the stored position is outside 0 to 2, because neither switch has a default
     * case.
     */
    private String fontSize = "";
    //分享图片的本地缓存目录
    String shareImageDir = AppConfig.SAVE_DIR + "weibo/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity must be read before loadContent builds HTML from it, and the WebView must be
        // configured before showHtml loads into it.
        prepareParams();
        initButtons();
        initWebView();
        loadContent();
    }

    @Override
    public void prepareParams() {
        blogEntity = (MicroBlogEntity) this.getIntent().getSerializableExtra("microBlogEntity");
    }

    private void initButtons() {
        collectButton.setVisibility(View.GONE);
        oriTextButton.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        // Only the share and font buttons can stay visible, and the share button only when sharing
        // is switched on in AppConstants.
        if (AppConstants.SHARE_ENABLED) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        fontSetButton.setEnabled(true);
        shareButton.setEnabled(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        jsInterface = new WebViewInterfaceMethods(this);
        // Fully transparent, so the activity's own background shows behind the page.
        webView.setBackgroundColor(0x00000000);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        webView.addJavascriptInterface(jsInterface, "methods");
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        /**打开本地缓存提供JS调用*/
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        /**启用支持JavaScript*/
        settings.setJavaScriptEnabled(true);
    }

    private void loadContent() {
        htmlBuilder = new BlogHtmlBuilder(this, null);
        htmlContent = htmlBuilder.buildHtml(blogEntity);
        // Defaults to 1 (medium) when the preference has never been set.
        fontPos = (Integer) PrefsUtil.get(this, "font_pos", 1);
        switch (fontPos) {
            case 0:
                fontSize = AppConstants.FONT_SIZE_LARGE;
                break;
            case 1:
                fontSize = AppConstants.FONT_SIZE_MEDIUM;
                break;
            case 2:
                fontSize = AppConstants.FONT_SIZE_SMALL;
                break;
        }
        showHtml(htmlContent);
    }

    @Event(R.id.font_set)
    private void font_setClick(View view) {
        fontPos = (Integer) PrefsUtil.get(this, "font_pos", 1);
        // Re-reads the stored position so the dialog preselects whatever was saved last.
        new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(false)
                .theme(Theme.LIGHT)
                .title("正文字号")
                .widgetColorRes(R.color.top_bg_color)
                .items(R.array.article_fontsize)
                .itemsCallbackSingleChoice(fontPos, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog,
                                               View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                fontPos = which;
                                fontSize = AppConstants.FONT_SIZE_LARGE;
                                break;
                            case 1:
                                fontPos = which;
                                fontSize = AppConstants.FONT_SIZE_MEDIUM;
                                break;
                            case 2:
                                fontPos = which;
                                fontSize = AppConstants.FONT_SIZE_SMALL;
                                break;
                        }
                        // Persisted first so the next page load in loadContent starts with the
                        // same size.
                        PrefsUtil.put(BlogDetailActivity.this, "font_pos", fontPos);
                        // Resizes the already loaded page through its doZoom script instead of
                        // rebuilding the HTML, which is why JavaScript must be enabled.
                        webView.loadUrl("javascript:doZoom('" + fontSize + "')");
                        return true;
                    }
                })
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .negativeColor(Color.parseColor("#444344"))
                .show();
    }

    private void showHtml(String htmlcontent) {
        webView.clearView();
        // The built HTML is assumed to use the medium size, so each "size: " followed by that
        // constant is switched to the chosen size. For example, position 0 turns it into the large
        // constant. replaceAll reads the first argument as a regular expression.
        htmlcontent = htmlcontent.replaceAll("size: " + AppConstants.FONT_SIZE_MEDIUM, "size: " + fontSize);
        // An empty base URL and no history URL; the content is given as UTF-8 HTML.
        webView.loadDataWithBaseURL("", htmlcontent,
                "text/html", "utf-8", "");
    }

    @Event(R.id.content_back)
    private void content_backClick(View v) {
        finish();
    }

    @Event(R.id.content_share)
    private void content_shareClick(View v) {
        String imgUrl = blogEntity.getImageUrl();
        // Starts copying the image to local storage first, so that a file can exist at the path
        // handed to the share dialog below.
        saveShareImage(imgUrl);
        String content = blogEntity.getContent();
        String url = extractUrl(content);
        if (url == null || "".equals(url)) {
            url = "";
        }
        String text = content;
        if (text == null || "".equals(text)) {
            text = blogEntity.getContent();
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // imagePath是图片的本地路径
        if (!"".equals(shareImageDir) && shareImageDir != null) {
            // Uses the same directory and FileUtils.toFileName(imgUrl) name with a ".png" suffix
            // that saveShareImage writes to.
            oks.setImagePath(shareImageDir + "/" + FileUtils.toFileName(imgUrl) + ".png");
        }
        oks.setUrl(url);
        oks.setSilent(false);
        // 启动分享GUI
        oks.show(this);
    }

    private String extractUrl(String str) {
        if (str == null) {
            return "";
        }
        String string = str;
        Pattern pattern = Pattern.compile("http://[^ ]*");
        Matcher matcher = pattern.matcher(string);
        string = "";
        // Each find overwrites the previous match, so only the last one survives.
        while (matcher.find()) {
            string = matcher.group();
        }
        return string;
    }

    //检查内存缓存 --> 检查本地缓存 --> 下载
    private void saveShareImage(final String url) {
        if (url != null && !"".equals(url)) {
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            // Asks the Universal Image Loader memory cache for bitmaps already decoded for this
            // URI. The list may be empty.
            bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
            try {
                File dir_i = new File(shareImageDir);
                if (!dir_i.exists()) {
                    dir_i.mkdirs();
                }
                File file = new File(shareImageDir, FileUtils.toFileName((url)) + ".png");
                // An existing file is reused as is, so each URL is written or downloaded at most
                // once.
                if (!file.exists()) {
                    if (bitmaps.size() > 0) {
                        FileOutputStream fos = new FileOutputStream(file);
                        // Writes the first cached bitmap straight to the file. The PNG format is
                        // lossless, so the quality value 100 has no effect.
                        bitmaps.get(0).compress(
                                Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } else {
                        // With nothing in memory, the download runs on a plain background thread
                        // so the click handler does not block on the network.
                        new Thread() {
                            @Override
                            public void run() {
                                BitmapUtil.downloadImage(url, shareImageDir, FileUtils.toFileName(url));
                            }
                        }.start();
                    }
                }
            } catch (Exception e) {
                // Any file or stream error is only printed, and sharing then goes ahead with
                // whatever is on disk.
                e.printStackTrace();
            }
        }
    }
}
