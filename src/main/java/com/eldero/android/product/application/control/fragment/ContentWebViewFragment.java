/*
 * Shows the detail page of one item in a WebView. Setup runs in this order: the item is read from
 * the arguments, the views and WebView settings are wired, then QuanliListBlf is asked for the
 * detail. A shared Handler receives the replies. It rewrites iframe tags in the returned HTML and
 * loads the result, shows a no-data panel when the request fails, and on message 55 opens an
 * online-apply page with a received ticket. Links tapped in the page are caught by keyword, and
 * most open a small styled HTML page built from the static QuanliListBlf.entity.
 */
package com.eldero.android.product.application.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.activity.WebViewOneActivity;
import com.eldero.android.product.application.control.activity.WebViewThreeActivity;
import com.eldero.android.product.application.model.blf.QuanliListBlf;
import com.eldero.android.product.application.model.entity.CollectionEntity;
import com.eldero.android.product.application.model.entity.ThemsEntity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.base.user.model.UserBlf;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.crypto.CipherUtil;
import com.eldero.android.product.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收费、办理地点、办理流程图等webview显示的
 */
public class ContentWebViewFragment extends BaseFragment {

    /**
     * Inflated layout that every findViewById call goes through, so it must be set in onCreateView
     * before onActivityCreated runs.
     */
    private View root;
    private LinearLayout loading;
    private LinearLayout ll_message_bad;  //无数据时提示
    private LinearLayout piaojuprogress; // 进度条
    private Handler handler;// 消息处理
    private QuanliListBlf blf;// 事项逻辑
    private UserBlf userBlf;
    private WebView webView;
    private ProgressBar my_progress;
    private String webid = "16";
    /**
     * Index taken from the arguments, default 0, and passed straight through to
     * requestShowItemDetail.
     */
    private int position = 0;
    public PrefsUtil prefsUtil;
    /**
     * Chooses the source entity: "c" means a CollectionEntity, anything else a ThemsEntity; it
     * defaults to empty so the equals check never sees null.
     */
    private String from = "";
    private String itemid = "";
    private String itemname = "";
    /**
     * Item type code; the place-link branch uses it to pick the page title.
     */
    private String banshi_type;
    private UserEntity entity;
    /**
     * prepareParams sets exactly one of information and themsEntity; the dcode lookups try
     * themsEntity first and fall back to information.
     */
    private CollectionEntity information; // 详情
    private ThemsEntity themsEntity;
    private UserEntity user;
    private SingleLayoutListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.nb_content_list_webview, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: findViewById needs root from onCreateView, and initData uses the item
        // fields from prepareParams and the views from findViewById.
        prepareParams();
        findViewById();
        initData();

    }

    /**
     * 准备一些参数，如获取Activity传递的参数等 方法名：prepareParams
     */
    protected void prepareParams() {
        // Arguments must be present here; both branches below read the same "collect" key but cast
        // it to different entity types.
        from = this.getArguments().getString("from", "");

        if (from.equals("c")) {
            information = (CollectionEntity) this.getArguments().getSerializable("collect");
            banshi_type = information.getType();
            itemid = information.getItemid();
            itemname = information.getItemname();
        } else {
            themsEntity = (ThemsEntity) this.getArguments().getSerializable("collect");
            banshi_type = themsEntity.getType();
            itemid = themsEntity.getId();
            itemname = themsEntity.getName();
        }

        position = this.getArguments().getInt("position", 0);
        prefsUtil = new PrefsUtil();
    }

    /**
     * 方法名：findViewById
     */
    protected void findViewById() {
        listView = (SingleLayoutListView) root.findViewById(R.id.list);
        loading = (LinearLayout) root.findViewById(R.id.loading);
        piaojuprogress = (LinearLayout) root.findViewById(R.id.piaojuprogress);
        ll_message_bad = (LinearLayout) root.findViewById(R.id.ll_message_bad);
        my_progress = (ProgressBar) root.findViewById(R.id.my_progress);

        webView = (WebView) root.findViewById(R.id.webview);

        // The pull-to-refresh list is switched off and hidden so the WebView takes its place in
        // the layout.
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(false);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        listView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        // Settings and the link interceptor are installed before initData starts the request, so
        // the first load already uses them.
        setWebView();
    }

    /**
     * 初始化数据 方法名：initData
     */
    protected void initData() {

        // Created on the main thread, so replies posted by QuanliListBlf and UserBlf run here and
        // may update views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Both message codes carry the detail page HTML as msg.obj.
                if (msg.what == 45 || msg.what == 46) {

                    loading.setVisibility(View.GONE);
                    ll_message_bad.setVisibility(View.GONE);
                    String html = (String) msg.obj;
                    // Group 1 is the tag start up to src=", group 2 is the URL, and group 3 is the
                    // rest of the opening tag.
                    String regex = "(<iframe.*?src=\")([^\"]*)(\".*?>)";
                    Pattern p = Pattern.compile(regex);
                    Matcher matcher = p.matcher(html);
                    while (matcher.find()) {
                        String result1 = html.replace(matcher.group(1), "<iframe src=\"");
                        String result2 = "";
                        if (!matcher.group(2).startsWith("http://")) {
                            result2 = result1.replace(matcher.group(2), AppConstants.BASE_URL + matcher.group(2));
                        } else {
                            result2 = result1;
                        }
                        html = result2.replace(matcher.group(3), "\" width='100%' height='320' frameborder=0 marginheight=0 marginwidth=0>");
                    }

                    // Only this exact inline style text is enlarged; other font sizes are left as
                    // they are.
                    html = html.replaceAll("font-size: 17px", "font-size: 18px");

                    // The base URL and history URL are both empty; the document comes from the
                    // string rather than from a network load.
                    webView.clearView();
                    webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");


                } else if (msg.what == AppConstants.REQUEST_FAILED) {

                    // Hides both loading indicators and shows the no-data panel instead.
                    loading.setVisibility(View.GONE);
                    piaojuprogress.setVisibility(View.GONE);
                    ll_message_bad.setVisibility(View.VISIBLE);

                } else if (msg.what == 55) {
                    // msg.obj carries a ticket string, which is appended to the online-apply URL
                    // after the item's dcode and opened in TitleWebview.
                    String ticket = (String) msg.obj;
                    String url = "https://wssq.ningbo.gov.cn/egov/mobileApplyOnline.action?fn=applyOnline&serviceid=" + (themsEntity != null ? themsEntity.getDcode() : information.getDcode()) + "&ticket=" + ticket;
                    Intent intent1 = new Intent();
                    intent1.putExtra("webviewurl", url);
                    intent1.setClass(getActivity(), TitleWebview.class);
                    startActivity(intent1);
                }
            }

        };
        // Both logic objects post to this one handler, so all their replies meet in handleMessage
        // above.
        userBlf = new UserBlf(getActivity(),handler);
        blf = new QuanliListBlf(getActivity(), handler);
        loading.setVisibility(View.VISIBLE);
        // Shows the loading panel until a reply arrives; the user id is sent as empty when user is
        // null.
        blf.requestShowItemDetail(itemid, AppConstants.SITE_ID, position, itemname, banshi_type, user == null ? "" : user.getUserId());
    }


    @SuppressLint("JavascriptInterface")
    private void setWebView() {

        // A wide viewport with overview mode fits the page to the screen width; JavaScript and DOM
        // storage are enabled for the loaded detail page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // A fully transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(0x00000000);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keywords are matched with contains, so branch order decides the outcome: a URL
                // holding several keywords takes the first branch checked.
                if (url.contains("openweb0")) {
                    // Branches read the detail that QuanliListBlf stores statically and do nothing
                    // while it is null.
                    if (QuanliListBlf.entity != null && !TextUtils.isEmpty(QuanliListBlf.entity.getWscx())) {
                        String msgs = QuanliListBlf.entity.getWscx();
                        int index = msgs.indexOf("http://");
                        String url2 = "http://" + QuanliListBlf.entity.getWscx();
                        WebViewOneActivity.intentWebView(getActivity(), "网上查询", index > -1 ? QuanliListBlf.entity.getWscx() : url2);
                    }


                } else if (url.contains("openweb1")) {

                    if (QuanliListBlf.entity != null && !TextUtils.isEmpty(QuanliListBlf.entity.getPlace())) {
                        // Every ZJZWAPP in the stored HTML is renamed to onclick before the text
                        // is wrapped in the shared styled page template.
                        String msgPlace = QuanliListBlf.entity.getPlace().replaceAll("ZJZWAPP", "onclick");
                        String html = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head><style type=\"text/css\">body {background-color: #ffffff;font-family: 'LTHYSZK';margin-top: 15px;line-height: 30px;" + "color: #888888;word-wrap: break-word;overflow: hidden;font-weight: normal;font-size: medium;font-variant: normal;font-style: normal;}"
                                + ".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}</style></head><body>" + msgPlace + "</body></html>";

                        // Type "14" or "99" gets one title and "03" another; every other type,
                        // null included, gets the default title.
                        if ("14".equals(banshi_type) || "99".equals(banshi_type)) {
                            WebViewThreeActivity.intentWebView(getActivity(), "受理地点信息", html);
                        } else if ("03".equals(banshi_type)) {
                            WebViewThreeActivity.intentWebView(getActivity(), "办理地点/时间", html);
                        } else {
                            WebViewThreeActivity.intentWebView(getActivity(), "受理地点/时间", html);
                        }


                    }
                } else if (url.contains("openweb2")) {
                    if (QuanliListBlf.entity != null) {
                        // The process text goes into the same template without the ZJZWAPP
                        // renaming done in the other branches.
                        String msgPlace = QuanliListBlf.entity.getBlcx();
                        String html = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head><style type=\"text/css\">body {background-color: #ffffff;font-family: 'LTHYSZK';margin-top: 15px;line-height: 30px;" + "color: #888888;word-wrap: break-word;overflow: hidden;font-weight: normal;font-size: medium;font-variant: normal;font-style: normal;}"
                                + ".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}</style></head><body>" + msgPlace + "</body></html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "办理程序", html);
                    }

                } else if (url.contains("openweb3")) {
                    //大图适配问题，需要在其html中去拼接<html><head><style type="text/css">body{background-color:#ffffff;margin-top:15px;}</style></head><body><img src=''></body></html>产生大图适配效果


                    if (QuanliListBlf.entity != null && !TextUtils.isEmpty(QuanliListBlf.entity.getBllct())) {
                        String imgUrl = QuanliListBlf.entity.getBllct();
                        // The image URL is inserted unquoted into src with width 100%, so a large
                        // image is scaled to the screen width.
                        String url1 = "<html><head><style type=\"text/css\">body {background-color: #ffffff;margin-top: 15px;}</style></head><body><img src=" + imgUrl + " width='100%'></body></html>";

                        WebViewThreeActivity.intentWebView(getActivity(), "办理流程图", url1);
                    }
                } else if (url.contains("openweb4")) {
                    if (QuanliListBlf.entity != null && !TextUtils.isEmpty(QuanliListBlf.entity.getSysurl2())) {
                        // Without a logged-in user, the apply page opens at once with an empty
                        // ticket. Otherwise the stored password is encrypted with CIPHER_KEY and a
                        // ticket is requested, and the reply goes to the shared handler.
                        if (userBlf.getUser() == null) {
                            String url1 = "https://wssq.ningbo.gov.cn/egov/mobileApplyOnline.action?fn=applyOnline&serviceid=" + (themsEntity != null ? themsEntity.getDcode() : information.getDcode()) + "&ticket=";
                            Intent intent = new Intent();
                            intent.putExtra("webviewurl", url1);
                            intent.setClass(getActivity(), TitleWebview.class);
                            startActivity(intent);
                        } else {
                            entity = userBlf.getUser();
                            String psw =null;
                            try{
                                psw = CipherUtil.encrypt(entity.getLoginPass(),AppConstants.CIPHER_KEY);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            userBlf.getTicketInfo(entity.getLoginName(),psw);
                        }
                    }

                } else if (url.contains("openweb5")) {
                    if (QuanliListBlf.entity != null && !TextUtils.isEmpty(QuanliListBlf.entity.getSlsj())) {
                        // Same renaming and template as the place branch, applied to the reception
                        // time text.
                        String msgPlace = QuanliListBlf.entity.getSlsj().replaceAll("ZJZWAPP", "onclick");
                        String html = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head><style type=\"text/css\">body {background-color: #ffffff;font-family: 'LTHYSZK';margin-top: 15px;line-height: 30px;" + "color: #888888;word-wrap: break-word;overflow: hidden;font-weight: normal;font-size: medium;font-variant: normal;font-style: normal;}"
                                + ".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}</style></head><body>" + msgPlace + "</body></html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "受理接待时间", html);
                    }

                } else if (url.contains("openweb6")) {
                    if (QuanliListBlf.entity != null && !TextUtils.isEmpty(QuanliListBlf.entity.getCjwt())) {
                        String msgPlace = QuanliListBlf.entity.getCjwt().replaceAll("ZJZWAPP", "onclick");

                        // Unlike the other pages, this template also links an external stylesheet
                        // ahead of the inline styles.
                        String html = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>" +
                                "<head>" +
                                "<link rel='stylesheet' type='text/css' href='http://www.zjzwfw.gov.cn/picture/pic/wzy_xzql.css' />" +
                                "<style type=\"text/css\">body {background-color: #ffffff;font-family: 'LTHYSZK';margin-top: 15px;line-height: 30px;" +
                                "color: #888888;word-wrap: break-word;overflow: hidden;font-weight: normal;font-size: medium;font-variant: normal;font-style: normal;}" +
                                ".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}</style></head>" +
                                "<body>" + msgPlace + "</body></html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "常见问题解答", html);
                    }

                } else if (url.contains("openshoufei")) {
                    if (QuanliListBlf.entity != null) {
                        String sfyj = QuanliListBlf.entity.getSfyj();
                        String sfxm = QuanliListBlf.entity.getSfxm();
                        // The fee basis and fee items are placed on two lines, each after its own
                        // label.
                        String html = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head><style type=\"text/css\">body {background-color: #ffffff;font-family: 'LTHYSZK';margin-top: 15px;line-height: 30px;" + "color: #888888;word-wrap: break-word;overflow: hidden;font-weight: normal;font-size: medium;font-variant: normal;font-style: normal;}"
                                + ".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}</style></head><body>" + "收费依据：" + sfyj + "<br/>" + "收费项目：" + sfxm + "</body></html>";

                        WebViewThreeActivity.intentWebView(getActivity(), "收费情况", html);
                    }
                } else if (url.startsWith("tel")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                // Returning true for every URL keeps the WebView from navigating on its own, so
                // links matching no branch are simply dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Defers to the default behaviour; nothing extra happens when a page starts
                // loading.
                super.onPageStarted(view, url, favicon);
            }
        });
    }

}
