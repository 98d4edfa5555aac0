/*
 * Shows the detail of one service item in a WebView inside a fragment. The arguments supply the
 * item either as a CollectionEntity or as a ThemsEntity. onActivityCreated then reads the
 * arguments, binds the views and WebView settings, and starts a QuanliListBlf detail request with
 * a shared Handler. That Handler rewrites arriving detail HTML before loading it: iframes are
 * resized and made absolute, and one font size is raised. Links clicked in the page are
 * intercepted by a marker in the URL. They open sub-pages built from the static
 * QuanliListBlf.entity, the dialer, or an online-application page that may first need a ticket
 * fetched through UserBlf.
 */
package com.eldero.android.product.application.fragment;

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

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.WebViewOneActivity;
import com.eldero.android.product.application.activity.WebViewThreeActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.CollectionEntity;
import com.eldero.android.product.base.QuanliListBlf;
import com.eldero.android.product.base.ThemsEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentWebViewFragment extends BaseSimpleFragment {
    /**
     * Inflated layout. findViewById searches it, so it must be set in onCreateView before
     * onActivityCreated runs.
     */
    private View root;
    private String webid = "16";
    /**
     * List position read from the arguments (default 0) and forwarded unchanged to the detail
     * request.
     */
    private int position = 0;
    private Handler handler;
    private SingleLayoutListView listView;
    /**
     * Argument flag. "c" means the item arrives as a CollectionEntity; any other value, including
     * the empty default, means a ThemsEntity under the same key.
     */
    private String from = "";
    /**
     * Set only when from is "c"; otherwise it stays null and themsEntity holds the item. Code that
     * needs the service code tests themsEntity first and falls back to this field, so exactly one
     * of the two must be set.
     */
    private CollectionEntity information;
    /**
     * Item type taken from whichever entity was passed. It is sent with the detail request and, in
     * the openweb1 branch, chooses the title of the place/time page.
     */
    private String banshi_type;
    private LinearLayout loading;
    private LinearLayout piaojuprogress;
    private LinearLayout ll_message_bad;
    private ProgressBar my_progress;
    private String itemid = "";
    private String itemname = "";
    private QuanliListBlf blf;
    private WebView webView;
    private UserBlf userBlf;
    private UserEntity entity;
    private ThemsEntity themsEntity;
    private UserEntity user;
    public SPUtils prefsUtil;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so state
     * must travel in the arguments Bundle rather than constructor parameters.
     */
    public ContentWebViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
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
        // Order matters. prepareParams fills itemid and banshi_type for the request, and
        // findViewById binds the loading layout and WebView that initData touches, so initData
        // must come last.
        prepareParams();
        findViewById();
        initData();
    }

    protected void prepareParams() {
        // getArguments() must be non-null and hold a Serializable under "collect" whose class
        // matches from. Otherwise setup stops with a NullPointerException or ClassCastException.
        from = getArguments().getString("from", "");
        if (from.equals("c")) {
            information = (CollectionEntity) getArguments().getSerializable("collect");
            banshi_type = information.getType();
            itemid = information.getItemid();
            itemname = information.getItemname();
        } else {
            themsEntity = (ThemsEntity) getArguments().getSerializable("collect");
            banshi_type = themsEntity.getType();
            itemid = themsEntity.getId();
            itemname = themsEntity.getName();
        }
        position = getArguments().getInt("position", 0);
        prefsUtil = SPUtils.init();
    }

    /**
     * Binds the views from root and disables the list so that only the WebView is used.
     */
    protected void findViewById() {
        listView = (SingleLayoutListView) root.findViewById(R.id.list);
        loading = (LinearLayout) root.findViewById(R.id.loading);
        piaojuprogress = (LinearLayout) root.findViewById(R.id.piaojuprogress);
        ll_message_bad = (LinearLayout) root.findViewById(R.id.ll_message_bad);
        my_progress = (ProgressBar) root.findViewById(R.id.my_progress);
        webView = (WebView) root.findViewById(R.id.webview);
        // The list from the shared layout has loading, refresh and auto-scroll turned off and is
        // then hidden.
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(false);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        listView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Settings and the link interceptor are installed before initData starts the request, so
        // the first loaded page already goes through them.
        setWebView();
    }

    /**
     * Builds the message handler, creates both request helpers around it, shows the loading view
     * and fires the detail request.
     */
    protected void initData() {
        // The no-argument Handler binds to the calling thread's Looper. Because initData runs from
        // onActivityCreated on the main thread, handleMessage can change views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes 45 and 46 both carry detail HTML as a String in msg.obj. The single |
                // evaluates both comparisons but yields the same truth value as ||.
                if(msg.what==45|msg.what==46){
                loading.setVisibility(View.GONE);
                ll_message_bad.setVisibility(View.GONE);
                        String content = (String) msg.obj;
                        // Group 1 is the tag opening up to and including src=", group 2 is the
                        // source value, and group 3 is the rest of the tag through >. The lazy .*?
                        // keeps each match inside one tag.
                        String reg = "(<iframe.*?src=\")([^\"]*)(\".*?>)";
                        Pattern p = Pattern.compile(reg);
                        Matcher m = p.matcher(content);
                        // The matcher scans the content as it was before the loop, so replacements
                        // don't disturb it, and each String.replace swaps every literal occurrence
                        // of a group. For example, <iframe class="v" src="/a.html"
                        // frameborder="1"> becomes <iframe src="HTTP_URL/a.html" width='100%'
                        // height='320' frameborder=0 marginheight=0 marginwidth=0>.
                        while (m.find()) {
                            content = content.replace(m.group(1), "<iframe src=\"");
                            if (!m.group(2).startsWith("http://")) {
                                content = content.replace(m.group(2), BaseConfig.HTTP_URL + m.group(2));
                            }
                            content = content.replace(m.group(3), "\" width='100%' height='320' frameborder=0 marginheight=0 marginwidth=0>");
                        }
                        // replaceAll takes a regex, but this pattern has no special characters, so
                        // every "font-size: 17px" is swapped literally for 18px.
                        content = content.replaceAll("font-size: 17px",
                                "font-size: 18px");
                        // clearView drops the previous rendering before the rewritten HTML is
                        // loaded as a UTF-8 string.
                        webView.clearView();
                        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
                    }else if (msg.what == BaseConfig.REQUEST_FAIL) {
                    loading.setVisibility(View.GONE);
                    piaojuprogress.setVisibility(View.GONE);
                    ll_message_bad.setVisibility(View.VISIBLE);
                    }else if(msg.what == 55){
                    String utlstring = (String) msg.obj;
                    String url1 = "https://wssq.ningbo.gov.cn/egov/mobileApplyOnline.action?fn=applyOnline&serviceid="
                            + (themsEntity != null ? themsEntity.getDcode() : information.getDcode())+"&ticket="+ utlstring;
                    Intent intent = new Intent();
                    intent.putExtra("webviewurl",url1);
                    intent.setClass(getActivity(), TitleWebview.class);
                    startActivity(intent);
                }
            }
        };

        // Both helpers get this same handler, so replies from either one are dispatched through
        // handleMessage above.
        userBlf = new UserBlf(getActivity(),handler);
        blf = new QuanliListBlf(getActivity(), handler);
        // The loading view stays visible until a 45/46 message or a failure message hides it.
        loading.setVisibility(View.VISIBLE);
        // A null user is sent as an empty user id.
        blf.requestShowItemDetail(itemid, BaseConfig.webid, position, itemname,
                banshi_type,user == null ? "" : user.getUserId());
    }

    /**
     * Turns on wide-viewport, fit-to-screen layout, automatic images, JavaScript and DOM storage,
     * then installs a client that takes over every link the page tries to load.
     */
    @SuppressLint("JavascriptInterface")
    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // Webview的背景设置为透明色
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {
            // 开启新的activity
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Branches are tested in order by substring, so the first marker found in the URL
                // wins; the tel check comes last and uses startsWith. Every branch reads the
                // static QuanliListBlf.entity at click time, and nothing opens while it is null or
                // while the field the branch needs is empty.
                if (url.contains("openweb0")) {
                    if (null != QuanliListBlf.entity
                            && !TextUtils.isEmpty(QuanliListBlf.entity
                            .getWscx())) {
                        WebViewOneActivity.intentWebView(getActivity(), "网上查询",
                                QuanliListBlf.entity.getWscx().indexOf("http://") > -1 ?
                                        QuanliListBlf.entity.getWscx():"http://" + QuanliListBlf.entity.getWscx());
                    }
                } else if (url.contains("openweb1")) {
                    // 受理地点/时间
                    if (null != QuanliListBlf.entity
                            && !TextUtils.isEmpty(QuanliListBlf.entity
                            .getPlace())) {
                        // The place text is wrapped in a fixed styled page. Each ZJZWAPP token in
                        // it becomes onclick, which turns attributes written with that token into
                        // click handlers in the opened page.
                        String data = "<html>"
                                + "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
                                + "<head>"
                                + "<style type=\"text/css\">"
                                + "body {background-color: #ffffff;"
                                + "font-family: 'LTHYSZK';"
                                + "margin-top: 15px;"
                                + "line-height: 30px;" + "color: #888888;"
                                
                                + "word-wrap: break-word;"
                                + "overflow: hidden;"
                                + "font-weight: normal;"
                                + "font-size: medium;"
                                + "font-variant: normal;" + "font-style: normal;}" 
                                + ".hr1 {"
                                + "height: 1px;"
                                + "border: none;"
                                + "border-top: 1px solid #dcdcdc;}"
                                + "</style>"
                                + "</head>"
                                + "<body>"
                                + QuanliListBlf.entity.getPlace().replaceAll(
                                "ZJZWAPP", "onclick") + "</body></html>";

                        // Only the title differs by type: 14 and 99 share one title, 03 has its
                        // own, and every other type, including null, gets the default.
                        if ("14".equals(banshi_type) || "99".equals(banshi_type)) {
                            WebViewThreeActivity.intentWebView(getActivity(), "受理地点信息", data);
                        } else if("03".equals(banshi_type)){
                            WebViewThreeActivity.intentWebView(getActivity(), "办理地点/时间", data);
                        } else {
                            WebViewThreeActivity.intentWebView(getActivity(), "受理地点/时间", data);
                        }
                    }

                } else if (url.contains("openweb2")) {
                    // 办理程序
                    if (null != QuanliListBlf.entity) {
                        // Unlike the neighbouring branches, only the entity is checked, not
                        // getBlcx(), so the procedure page opens even when that field is empty.
                        String data = "<html>"
                                + "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
                                + "<head>"
                                + "<style type=\"text/css\">"
                                + "body {background-color: #ffffff;"
                                + "font-family: 'LTHYSZK';"
                                + "margin-top: 15px;"
                                + "line-height: 30px;"
                                + "color: #888888;"
                                + "word-wrap: break-word;"
                                + "overflow: hidden;"
                                + "font-weight: normal;"
                                + "font-size: medium;"
                                + "font-variant: normal;"
                                + "font-style: normal;"
                                + "}"
                                + ".hr1 {"
                                + "height: 1px;"
                                + "border: none;"
                                + "border-top: 1px solid #dcdcdc;"
                                + "}"
                                + "</style>"
                                + "</head>"
                                + "<body>"
                                + ""
                                + QuanliListBlf.entity.getBlcx()
                                + "</body></html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "办理程序",
                                data);
                    }
                } else if (url.contains("openweb3")) {
                    // 办理流程图
                    if (null != QuanliListBlf.entity
                            && !TextUtils.isEmpty(QuanliListBlf.entity
                            .getBllct())) {
                        // The flowchart address is inserted unquoted as the img src, and the image
                        // is scaled to the full page width.
                        String data = "<html>"
                                + "<head>"
                                + "<style type=\"text/css\">"
                                + "body" + " {background-color: #ffffff;margin-top: 15px;}"

                                + "</style>" + "</head>" 
                                + "<body>"
                                + "<img src="
                                + QuanliListBlf.entity.getBllct()
                                + " width='100%'>"
                                + "</body>" 
                                + "</html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "办理流程图",
                                data);
                    }

                } else if (url.contains("openweb4")) {
                    if (null != QuanliListBlf.entity
                            && !TextUtils.isEmpty(QuanliListBlf.entity
                            .getSysurl2())) {
                        // Without a logged-in user, the application page opens at once with an
                        // empty ticket parameter. With one, a ticket is requested through userBlf
                        // instead of opening a page here.
                        if (userBlf.getUser()==null) {
                            String url1 = "https://wssq.ningbo.gov.cn/egov/mobileApplyOnline.action?fn=applyOnline&serviceid="
                                    + (themsEntity != null ? themsEntity.getDcode() : information.getDcode())+"&ticket=";
                            Intent intent = new Intent();
                            intent.putExtra("webviewurl",url1);
                            intent.setClass(getActivity(), TitleWebview.class);
                            startActivity(intent);
                        } else {
                            entity = userBlf.getUser();
                            String passsring =null;
                            try {
                                // The stored login password is AES-decrypted with BaseConfig.KEY.
                                // If decryption throws, the stack trace is printed and null is
                                // passed on as the password.
                                passsring = AESUtil.Decrypt(entity.getLoginPass(),
                                        BaseConfig.KEY);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            userBlf.getTicketInfo(entity.getLoginName(), passsring);
                            }
                        } 
                } else if (url.contains("openweb5")) {
                    // 受理接待时间
                    if (null != QuanliListBlf.entity
                            && !TextUtils.isEmpty(QuanliListBlf.entity
                            .getSlsj())) {
                        // Reception time text uses the same styled template, and its ZJZWAPP
                        // tokens are rewritten to onclick.
                        String data = "<html>"
                                + "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
                                + "<head>"
                                + "<style type=\"text/css\">"
                                + "body {background-color: #ffffff;"
                                + "font-family: 'LTHYSZK';"
                                + "margin-top: 15px;"
                                + "line-height: 30px;"
                                + "color: #888888;"
                                + "word-wrap: break-word;"
                                + "overflow: hidden;"
                                + "font-weight: normal;"
                                + "font-size: medium;"
                                + "font-variant: normal;"
                                + "font-style: normal;"
                                + "}"
                                + ".hr1 {"
                                + "height: 1px;"
                                + "border: none;"
                                + "border-top: 1px solid #dcdcdc;"
                                + "}"
                                + "</style>"
                                + "</head>"
                                + "<body>"
                                + QuanliListBlf.entity.getSlsj().replaceAll(
                                "ZJZWAPP", "onclick") + "</body></html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "受理接待时间",
                                data);
                    }
                }else if (url.contains("openweb6")) {
                    // 常见问题解答
                    if (null != QuanliListBlf.entity
                            && !TextUtils.isEmpty(QuanliListBlf.entity
                            .getCjwt())) {
                        // The FAQ page uses the same template plus a link to a remote stylesheet,
                        // and its ZJZWAPP tokens also become onclick.
                        String data = "<html>"
                                + "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
                                + "<head>"
                                + "<link rel='stylesheet' type='text/css' href='http://www.zjzwfw.gov.cn/picture/pic/wzy_xzql.css' />"
                                + "<style type=\"text/css\">"
                                + "body {background-color: #ffffff;"
                                + "font-family: 'LTHYSZK';"
                                + "margin-top: 15px;"
                                + "line-height: 30px;"
                                + "color: #888888;"
                                + "word-wrap: break-word;"
                                + "overflow: hidden;"
                                + "font-weight: normal;"
                                + "font-size: medium;"
                                + "font-variant: normal;"
                                + "font-style: normal;"
                                + "}"
                                + ".hr1 {" 
                                + "height: 1px;"
                                + "border: none;"
                                + "border-top: 1px solid #dcdcdc;"
                                + "}"
                                + "</style>"
                                + "</head>"
                                + "<body>"
                                + QuanliListBlf.entity.getCjwt().replaceAll(
                                "ZJZWAPP", "onclick") + "</body></html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "常见问题解答",
                                data);
                    }
                } else if (url.contains("openshoufei")) {
                    if (null != QuanliListBlf.entity) {
                        // Fee basis and fee items are shown on two labelled lines. Only the entity
                        // is checked, so empty fields still produce the page.
                        String data = "<html>"
                                + "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
                                + "<head>"
                                + "<style type=\"text/css\">"
                                + "body {background-color: #ffffff;"
                                + "font-family: 'LTHYSZK';"
                                + "margin-top: 15px;"
                                + "line-height: 30px;"
                                + "color: #888888;"
                                + "word-wrap: break-word;"
                                + "overflow: hidden;"
                                + "font-weight: normal;"
                                + "font-size: medium;"
                                + "font-variant: normal;"
                                + "font-style: normal;"
                                + "}"
                                + ".hr1 {"
                                + "height: 1px;"
                                + "border: none;"
                                + "border-top: 1px solid #dcdcdc;"
                                + "}"
                                + "</style>"
                                + "</head>"
                                + "<body>"
                                + "收费依据："
                                + QuanliListBlf.entity.getSfyj()
                                + "<br/>"
                                + "收费项目："
                                + QuanliListBlf.entity.getSfxm()
                                + "</body></html>";
                        WebViewThreeActivity.intentWebView(getActivity(), "收费情况",
                                data);
                    }

                }  else if (url.startsWith("tel")) {
                    // 打开拨号界面
                    Intent intent = new Intent();
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; the tel URI is passed through unchanged.
                    intent.setAction("android.intent.action.DIAL");
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                }
                // Returning true for every URL stops the WebView from navigating on its own, so a
                // link that matches no branch does nothing.
                return true;

            }

            // Adds no behaviour beyond the default page-start handling.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
    }

}
