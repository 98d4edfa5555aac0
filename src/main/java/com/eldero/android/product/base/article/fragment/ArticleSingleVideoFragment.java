/*
 * Shows one on-demand video item: a video player at the top and the article body in a WebView,
 * with buttons for font size, original text, favorite, comment and share. onActivityCreated runs a
 * fixed order: read arguments and preferences, set up buttons and the WebView, build the Handler,
 * then create the services with that Handler and request the content. Results come back as Handler
 * messages that fill the page or show the no-data view. The font choice and the last scroll
 * position are stored through PrefsUtil, so reopening the same item restores where the reader left
 * off. Horizontal flings on the WebView open comments or leave the page.
 */
package com.eldero.android.product.base.article.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.eldero.android.R;
import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.product.util.BitmapUtil;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.article.mvc.ArticleBlf;
import com.eldero.android.product.base.article.mvc.ArticleEntity;
import com.eldero.android.product.base.comment.activity.CommentListActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.application.nbzw.wode.favorite.model.FavoriteBlf;
import com.eldero.android.product.base.praise.CommentCountResult;
import com.eldero.android.product.base.praise.PariseService;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频点播内容
 *
 */
@ContentView(R.layout.article_singlevideo_webview)
public class ArticleSingleVideoFragment extends BaseSimpleFragment implements GestureDetector.OnGestureListener, View.OnTouchListener, WrapFragmentActivity.OnBackLinstener{

    /** 返回按钮 */
    @ViewInject(R.id.content_back)
    private Button backBtn;
    /** 字体调节 */
    @ViewInject(R.id.font_set)
    private Button setFontBtn;
    /** 原文 */
    @ViewInject(R.id.content_oritext)
    private Button oritextBtn;
    /** 收藏按钮 */
    @ViewInject(R.id.content_collect)
    private Button collectBtn;
    /** 评论按钮 */
    @ViewInject(R.id.content_comment)
    private Button commentBtn;
    /** 分享按钮 */
    @ViewInject(R.id.content_share)
    private Button shareBtn;
    /** 评论数目 */
    @ViewInject(R.id.comment_num_txt)
    private TextView commentNumTxt;
    /** 视频播放器 */
    @ViewInject(R.id.infolist_item_video)
    private JCVideoPlayerStandard videoview;

    /** 正文页面 */
    @ViewInject(R.id.content_webview)
    private WebView webView;

    /** 无内容 */
    @ViewInject(R.id.content_nodata)
    private LinearLayout nodataLinear;

    /** 正文加载 */
    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar content_progressbar;

    /** 传递的参数 */
    private String videourl ;
    /**
     * Thumbnail URL from the arguments, shown on the player's thumb image by ImageLoader in
     * initView.
     */
    private String videoimgurl;

    /** 字体调节 */

    private int poi=0;

    /**
     * CSS size value put into the HTML and passed to doZoom; it stays empty if the stored font
     * index is outside 0..2.
     */
    private String font_size="";

    /**
     * Created in initHandle and handed to all three services in initView, so initHandle must run
     * before initView.
     */
    private Handler handler;

    /**
     * Comma-split pieces of the item's image URL, filled by saveImage; only the first entry is
     * used, for the share image file name.
     */
    private String[] picUrlStrim;

    /**
     * Local favorite store keyed by the item's info id.
     */
    private FavoriteBlf collectionService;

    /**
     * Used only to deliver COMMENT_COUNT messages to the handler.
     */
    private PariseService pariseService;

    /**
     * Fetches the item body; the result arrives as a CONTENT message.
     */
    private ArticleBlf contentService;

    /**
     * Raw HTML from the last CONTENT message, before the font rewrite in showContent.
     */
    private String content = "";

    /**
     * Mirrors the favorite state and is copied into listEntity each time it changes, so the caller
     * sees it in the result intent.
     */
    private boolean isCollection = false;

    /** 分享图片的保存路径 */
    private String imagePath;

    /**
     * Empty by default and replaced by the "listEntity" argument when arguments exist; its info id
     * keys favorites, comments and scroll restore.
     */
    protected InfoListEntity.InfoEntity listEntity =new InfoListEntity.InfoEntity();

    /**
     * Replaced by each CONTENT message; until then share and original-text read the getters of an
     * empty entity.
     */
    protected ArticleEntity contentEntity = new ArticleEntity();

    /**
     * Activity class name to launch on back; when null or empty the fragment returns a result to
     * its caller instead.
     */
    protected String tragetName;

    /**
     * Fed from onTouch and calls back into this fragment's OnGestureListener methods.
     */
    private GestureDetector mGestureDetector;

    /**
     * Both thresholds are pixels converted from dp in computeXYSize and stay 0 until findViewById
     * runs.
     */
    private int FLING_MIN_XDISTANCE;//触发条件X距离
    private int FLING_MIN_YDISTANCE;//触发条件Y距离

    //配置项
    private SharedPreferences sharedPreferences;
    /**
     * Read from the "config_info" preferences key "issetting_saveflowopen", default false.
     */
    private Boolean issaveflowopen;

    /**
     * Scroll offsets stored on the last back press; applied only when sharepreinfoid equals this
     * item's info id.
     */
    private int webviewx =0;
    private int webviewy = 0;
    /**
     * Info id whose scroll offsets are stored, so a different item opens at the top.
     */
    private String sharepreinfoid ="";
    /**
     * Taken from the arguments with default 1.
     */
    private int iscomment =1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Order matters: prepareParams sets listEntity before findViewById reads its iscomment flag,
     * and initHandle builds the handler that initView passes to the services.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareParams();
        findViewById();
        initHandle();
        initView();

    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any playing video when the fragment is destroyed so audio does not continue.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private void computeXYSize(){
        FLING_MIN_XDISTANCE  = DensityUtil.dip2px(getActivity(), 40);//触发条件X距离
        FLING_MIN_YDISTANCE = DensityUtil.dip2px(getActivity(), 75);//触发条件Y距离
    }

    /**
     * 设置项
     */
    private  void findViewById() {
        // The comment button shows only when the global comment switch is on and the item's
        // iscomment is exactly 1.
        if (AppConstants.IS_COMMENT_OPEN && listEntity.getIscomment() ==1) {
            commentBtn.setVisibility(View.VISIBLE);
        } else {
            commentBtn.setVisibility(View.GONE);
        }
        if (AppConstants.IS_SHARE_OPEN) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        // Thresholds are computed before initWebView so they are set before any touch can reach
        // onFling.
        computeXYSize();
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        // Transparent background so the layout behind shows through.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // 添加js交互接口类，别名 methods
        webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()), "methods");
        // Every touch on the WebView goes to onTouch and from there to the GestureDetector.
        webView.setOnTouchListener(this);
        WebSettings s = webView.getSettings();
        // Network images are blocked during loading and unblocked in onPageFinished, so the text
        // renders first.
        s.setBlockNetworkImage(true);
        // 存储
        s.setDomStorageEnabled(true);
        // 自适应屏幕
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setLoadsImagesAutomatically(true);
        // 支持js
        s.setJavaScriptEnabled(true);
        // 允许js自动打开窗口
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());

        // Every link in the page is routed here and true is returned, so the WebView itself never
        // navigates away from the article.
        webView.setWebViewClient(new WebViewClient() {
            // 连接跳转都会走这个方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Office documents and archives get a confirm dialog before going to an outside
                // app. The match is case-sensitive, so a URL ending in ".PDF" falls to the last
                // branch and opens without the dialog.
                if(url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                        || url.endsWith(".xlsx")|| url.endsWith(".docx")|| url.endsWith(".pptx")|| url.endsWith(".rar")
                        || url.endsWith(".zip")){
                    // Skips a second dialog when the link is tapped twice in quick succession.
                    if(!ScreenOperationUtil.isFastDoubleClick()) {
                        new MaterialDialog.Builder(getActivity())
                                .theme(Theme.LIGHT)
                                .canceledOnTouchOutside(false)
                                .title(R.string.article_is_download)
                                .positiveText(R.string.sure)
                                .negativeText(R.string.cancle)
                                .negativeColor(Color.parseColor("#444344"))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        // ACTION_VIEW lets the system pick a viewer; if no app can
                                        // take it the exception is swallowed and nothing happens.
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            // 没有可处理该链接的应用
                                        }
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }else if(url.endsWith("jpg")|| url.endsWith("png")){
                }else{
                    // Any other link, except those ending in jpg or png, is opened in an outside
                    // app the same way.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有可处理该链接的应用
                    }
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // html代码加载完成
                webView.getSettings().setBlockNetworkImage(false);

                // TimerTask is used only as a Runnable: postDelayed runs it on the UI thread after
                // 300 ms, when the page layout has had time to settle, and no Timer is involved.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Restores the saved offsets only for the same item; any other item is
                        // reset to the top.
                        if(sharepreinfoid.equals(listEntity.getInfoId())){
                            webView.scrollTo(webviewx,webviewy);
                        }else {
                            webView.scrollTo(0,0);
                        }
                    }
                };
                webView.postDelayed(task, 300);//300ms后执行任务
            }
        });
        mGestureDetector = new GestureDetector(getActivity(), this);
        // Long press is turned on, though onLongPress does nothing.
        mGestureDetector.setIsLongpressEnabled(true);
    }

    /**
     * 初始化Handler并接收数据
     */
    @SuppressLint("HandlerLeak")
    public void initHandle() {
        // Created on the thread running onActivityCreated, so messages are handled on the UI
        // thread. Every message hides the progress bar first, even an unknown one.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                content_progressbar.setVisibility(View.GONE);

                // CONTENT carries a Bundle with the serialized ArticleEntity and the HTML string.
                if (msg.what == ArticleBlf.CONTENT) {
                    Bundle bundle = (Bundle) msg.obj;
                    contentEntity = (ArticleEntity) bundle.getSerializable("contentEntity");
                    content = bundle.getString("content");
                    showContent(content);
                } else if(msg.what == PariseService.COMMENT_COUNT){
                    //成功之后取标题的评论数目，没有评论就不显示。
                    CommentCountResult commentcount = (CommentCountResult) msg.obj;
                    String count = commentcount.getCount();
                    // The count is shown only when it is non-null, non-empty and not "0"; nothing
                    // here hides it again.
                    if (count != null && !"".equals(count) && ! "0".equals(count)) {
                        commentNumTxt.setVisibility(View.VISIBLE);
                        commentNumTxt.setText(count);
                    }
                } else if(msg.what == AppConstants.LOAD_FAIL){
                    // A load failure swaps the WebView for the no-data view.
                    webView.setVisibility(View.GONE);
                    nodataLinear.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void initView() {
        // The services need the handler, so they are created here, after initHandle.
        contentService = new ArticleBlf(getActivity(), handler);
        collectionService = new FavoriteBlf(getActivity(), handler);
        pariseService = new PariseService(getActivity(), handler);

        // The favorite state comes from the local store, keyed by info id.
        isCollection = collectionService.isCollection(listEntity.getInfoId());
        listEntity.setIsCollection(isCollection);

        if(isCollection){
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_checked);
        }else{
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }

        // The content request returns through the handler, while the player and thumbnail are set
        // up right away.
        requestContent();
        // List screen layout with an empty title.
        videoview.setUp(videourl, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        ImageLoader.getInstance().displayImage(videoimgurl, videoview.thumbImageView);
    }

    /**
     * 根据信息id获得评论列表
     * @param v
     */
    @Event(R.id.content_comment)
    private void content_commentClick(View v){
            Intent commentintent = new Intent(getActivity(), CommentListActivity.class);
            // The comment list is opened for this item's info id and resource id.
            commentintent.putExtra("titleid",listEntity.getInfoId());
            commentintent.putExtra("resourceid",listEntity.getResourceId());
            commentintent.putExtra("ctype","1");
            startActivity(commentintent);
    }

    /**
     * 分享
     * @param v
     */
    @Event(R.id.content_share)
    private void content_shareClick(View v){
        // saveImage runs first because it sets imagePath and picUrlStrim, which are read below.
        saveImage();
        String subject = "";
        String shortcontent = contentEntity.getDownUrl();
        String maintitle =  contentEntity.getTitleSubText();
        String title =  contentEntity.getTitle();
        // A null link becomes "" so that getShareContent can take its length.
        if(shortcontent ==null || "".equals(shortcontent)){
            shortcontent = "";
        }
        // subject becomes the subtitle when there is one; otherwise it stays "", and the shared
        // text is only the link.
        if (maintitle ==null || "".equals(maintitle)) {
            if (title !=null && !"".equals(title)) {
            }else {
            }
        }else {
            subject = maintitle;
        }
        String content = getShareContent(subject,shortcontent);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(contentEntity.getTitle());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shortcontent);
        oks.setText(content);
        // An image is attached only when saveImage built a path, that is when the item has an
        // image URL; the file name is urlToFileName of the first URL plus ".png".
        if (!"".equals(imagePath) && imagePath != null) {
            oks.setImagePath(imagePath + "/" + FileUtils.urlToFileName(picUrlStrim[0])+".png");
        }
        oks.setUrl(shortcontent);
        // 启动编辑页面
        oks.setSilent(false);
        // Not silent, so the share editing page opens before posting.
        oks.show(getActivity());
    }

    /**
     * 收藏处理
     * @param v
     */
    @Event(R.id.content_collect)
    private void content_collectClick(View v){
        // Toggles the favorite: the store, listEntity, the button art and a toast are all updated
        // together.
        if(isCollection){
            isCollection = false;
            listEntity.setIsCollection(false);
            collectionService.deleteCollection(listEntity.getInfoId());
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
            ToastUtils.getInstance().showToast(
                    getActivity().getString(R.string.favorite_cancle),
                            getActivity());
        }else{
            collectionService.insertCollection(listEntity);
            isCollection = true;
            listEntity.setIsCollection(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_checked);
            ToastUtils.getInstance().showToast(
                    getActivity().getString(R.string.favorite_success),
                            getActivity());
        }
    }

    /**
     * 返回
     * @param v
     */
    @Event(R.id.content_back)
    private void content_backClick(View v){
        // Same exit path as the hardware back key and a rightward fling.
        onBackPressed();
    }

    /**
     * 字体设置
     * @param v
     */
    @Event(R.id.font_set)
    private void font_setClick(View v){
        // Reread from preferences so the dialog preselects the last saved index, default 1.
        poi = (int) PrefsUtil.get(getActivity(), "font_pos", 1);
        new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .canceledOnTouchOutside(false)
                .title("正文字号")
                .widgetColorRes(R.color.top_bg_color)
                .items(R.array.article_fontsize)
                .itemsCallbackSingleChoice(poi, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Only indexes 0..2 set a size; any other index keeps the previous
                        // font_size, but that index is still saved.
                        switch (which) {
                            case 0:
                                poi = which;
                                font_size = AppConstants.FONT_SIZE_LARGEST;
                                break;
                            case 1:
                                poi = which;
                                font_size = AppConstants.FONT_SIZE_LARGE;
                                break;
                            case 2:
                                poi = which;
                                font_size = AppConstants.FONT_SIZE_MEDIUM;
                                break;
                        }
                        PrefsUtil.put(getActivity(), "font_pos", poi);
                        // Calls the page's doZoom function with the size string; this needs the
                        // page loaded and JavaScript on.
                        webView.loadUrl("javascript:doZoom('" + font_size + "')");
                        // Returning true accepts the choice.
                        return true;
                    }
                })
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .negativeColor(Color.parseColor("#444344"))
                .show();
    }

    /**
     * 获取单条内容数据
     */
    private void requestContent() {
        // The progress bar stays visible until the handler gets any message.
        content_progressbar.setVisibility(View.VISIBLE);
        contentService.requestSingleContent(listEntity);
    }


    private void prepareParams(){
        // With no arguments, listEntity stays empty and the URLs stay null.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            listEntity = (InfoListEntity.InfoEntity) mBundle.getSerializable("listEntity");
            tragetName = mBundle.getString("tragetName");
            videourl = mBundle.getString("videourl");
            videoimgurl = mBundle.getString("videoimgurl");
            iscomment = mBundle.getInt("iscomment", 1);
        }
        // The stored index maps 0 to FONT_SIZE_LARGEST, 1 to FONT_SIZE_LARGE and 2 to
        // FONT_SIZE_MEDIUM; the default 1 gives LARGE.
        poi = (int) PrefsUtil.get(getActivity(), "font_pos", 1);
        webviewx = (int) PrefsUtil.get(getActivity(), "webviewx", 0);
        webviewy = (int) PrefsUtil.get(getActivity(), "webviewy", 0);
        sharepreinfoid = (String) PrefsUtil.get(getActivity(), "webviewinfoid", "");
        switch (poi) {
            case 0:
                font_size = AppConstants.FONT_SIZE_LARGEST;
                break;
            case 1:
                font_size = AppConstants.FONT_SIZE_LARGE;
                break;
            case 2:
                font_size = AppConstants.FONT_SIZE_MEDIUM;
                break;
        }
        sharedPreferences= getActivity().getSharedPreferences("config_info",
                Context.MODE_PRIVATE);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen",
                false);
    }

    /**
     * 显示正文内容，无内容时显示无数据提示
     */
    private void showContent(String fromdata) {
        // "outime", null and "" all count as no content.
        if ("outime".equals(fromdata) || fromdata == null
                || "".equals(fromdata)) {
            webView.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.VISIBLE);
        } else {
            // The action buttons are enabled only once real content has arrived.
            setFontBtn.setEnabled(true);
            oritextBtn.setEnabled(true);
            collectBtn.setEnabled(true);
            shareBtn.setEnabled(true);
            commentBtn.setEnabled(true);
            // Marking the item read here lets the caller see it through the listEntity sent back
            // in onBackPressed.
            listEntity.setIsRead(true);
            // The page is written at the large size, so each "size: " + LARGE is rewritten to the
            // chosen size; when LARGE is chosen the text is unchanged. replaceAll reads the first
            // argument as a regex.
            String f2 = fromdata.replaceAll("size: " + AppConstants.FONT_SIZE_LARGE, "size: " + font_size);
            // Loaded against the app's base URL so relative paths in the HTML resolve.
            webView.loadDataWithBaseURL(AppConfig.WEBVIEW_BASE_URL, f2,
                    "text/html", "utf-8", "");
        }
    }

    public void onBackPressed() {
        // The item id and scroll offsets are saved before leaving so the same item can be restored
        // after its page finishes loading.
        PrefsUtil.put(getActivity(), "webviewinfoid", listEntity.getInfoId());
        PrefsUtil.put(getActivity(), "webviewx", webView.getScrollX());
        PrefsUtil.put(getActivity(), "webviewy", webView.getScrollY());
        // With a target name, that activity in this package is started and this one finishes,
        // without returning a result.
        if(tragetName!=null && !"".equals(tragetName)) {
            Intent startLauncher = new Intent();
            startLauncher.setComponent(new ComponentName(getActivity().getPackageName(), tragetName));
            startActivity(startLauncher);
            getActivity().finish();
        } else {
            // Otherwise result code 33 is returned with "readok" and the updated listEntity,
            // including its read and favorite flags.
            Intent intent = getActivity().getIntent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", (java.io.Serializable) listEntity);
            getActivity().setResult(33, intent);
            getActivity().finish();
        }
    }

    /**
     * 打开原文
     * @param v
     */
    @Event(R.id.content_oritext)
    private void content_oritextClick(View v){
        String url = contentEntity.getUrl();
        // Only a non-empty original URL opens the in-app browser; otherwise a toast says there is
        // no original.
        if(url!=null&&url.length()>0&&!"".equals(url)){
            Intent intent = new Intent(getActivity(),TitleWebview.class);
            intent.putExtra("webviewurl", url);
            intent.putExtra("cordovawebviewtitle", contentEntity.getTitle());
            intent.putExtra("isgoback",1);
            startActivity(intent);
        }else{
            ToastUtils.getInstance().showToast(
                    getResources().getString(R.string.article_no_original),
                    getActivity());
        }
    }

    /**
     * Fits the text into 140 characters including the link. For example, with a 40-character link
     * the budget is 100: a 120-character subtitle is cut to 100 and, unless it ends in "。", "." or
     * "!", becomes its first 97 characters plus "...", then the link is appended, 140 in all. With
     * a link of 140 or more the budget is 0, so only the link remains.
     */
    private String getShareContent(String maintitle, String shortcontent) {
        int shorturllen = shortcontent.length();
        int allcont = Math.max(0, 140 - shorturllen);
        String content = maintitle;
        if (content.length() > allcont) {
            content = content.substring(0, allcont);
            if (content.endsWith("。") || content.endsWith(".")
                    || content.endsWith("!")) {

            } else if (content.length() >= 3) {
                content = content.substring(0, content.length() - 3) + "...";
            }
        }
        content = content + shortcontent;
        return content;
    }

    /**
     * 保存预览图
     */
    private void saveImage() {
        // The image URL may list several comma-separated images; only the first is saved.
        if (listEntity.getImageurl()!=null && !"".equals(listEntity.getImageurl())) {
            picUrlStrim = listEntity.getImageurl().split(",");
            List<Bitmap> bitmaplist = new ArrayList<Bitmap>();
            // The in-memory ImageLoader cache is checked first to avoid a download.
            bitmaplist = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0],
                    ImageLoader.getInstance().getMemoryCache());
            // The folder is built from the resource id and info id so each item has its own image
            // path.
            imagePath = AppConfig.APP_PATH + "res" + listEntity.getResourceId() + "/info"
                    + listEntity.getInfoId() + "/";
            // A cached bitmap is saved at once on this thread; otherwise a background thread
            // downloads and saves it, so the file may not exist yet when sharing starts.
            if (bitmaplist.size() > 0) {
                BitmapUtil.saveBitmap(bitmaplist.get(0), imagePath,
                        FileUtils.urlToFileName(picUrlStrim[0]));
            } else {
                new Thread() {
                    @SuppressWarnings("static-access")
                    public void run() {
                        BitmapUtil.saveBitmapFromUrl(picUrlStrim[0], imagePath,
                                FileUtils.urlToFileName(picUrlStrim[0]));
                    }

                }.start();
            }
        }
    }


    @Override
    public void onBackPress() {

        // Called through WrapFragmentActivity's back listener and sends the back key to the same
        // exit path.
        onBackPressed();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * A leftward fling longer than FLING_MIN_XDISTANCE, faster than 5 px/s and drifting vertically
     * less than FLING_MIN_YDISTANCE clicks the comment button. A rightward fling whose horizontal
     * distance exceeds FLING_MIN_YDISTANCE, with the same vertical limit, leaves the page.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //e1：第1个ACTION_DOWN MotionEvent
        //e2：最后一个ACTION_MOVE MotionEvent
        //velocityX：X轴上的移动速度，像素/秒
        //velocityY：Y轴上的移动速度，像素/秒
        //向左滑动X轴位移大于FLING_MIN_XDISTANCE且速度大于5像素/秒时打开评论，向右滑动时返回

        if(e1.getX() - e2.getX() > FLING_MIN_XDISTANCE && Math.abs(velocityX) > 5){
                if(Math.abs(e1.getY() - e2.getY()) < FLING_MIN_YDISTANCE)
                    commentBtn.performClick();
        }else if(e2.getX() - e1.getX() > FLING_MIN_YDISTANCE
                && Math.abs(e1.getY() - e2.getY())< FLING_MIN_YDISTANCE){
            onBackPressed();
        }
        // Returns false either way, so the fling is not marked as consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned as this listener's result; when it is false, the
        // WebView still handles the touch, so normal scrolling keeps working.
        return mGestureDetector.onTouchEvent(event);
    }
}
