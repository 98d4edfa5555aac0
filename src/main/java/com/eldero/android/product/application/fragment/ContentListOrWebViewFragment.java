/*
 * Shows the items of one theme, either as a list or as an HTML page in a WebView, depending on
 * what the response carries. prepareParams reads the theme id and name from the arguments, and
 * findViewById configures the list and the WebView. initData then creates the Handler, passes it
 * to QuanliListBlf and starts the request, which uses the id and name read first. A what-44
 * message whose obj is an ArrayList fills the list, and one whose obj is a String is wrapped in a
 * styled HTML page. REQUEST_FAIL shows an error panel.
 */
package com.eldero.android.product.application.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.adapter.BanShiCailiaoAdapter;
import com.eldero.android.product.base.CollectionEntity;
import com.eldero.android.product.base.QuanliListBlf;
import com.eldero.android.product.base.QuanliListEntity;
import com.eldero.android.product.base.ThemsEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

public class ContentListOrWebViewFragment extends BaseSimpleFragment {

    private SingleLayoutListView listView;
    private WebView webView;
    private View root;
    private Handler handler;
    private QuanliListBlf blf;
    private String banshi_type;
    private CollectionEntity information;
    private ThemsEntity themsEntity;
    /**
     * Passed unchanged to both the request and the adapter.
     */
    private String webid = "16";
    private String from = "";
    public SPUtils prefsUtil;
    private ArrayList<QuanliListEntity> list = new ArrayList<>();
    private LinearLayout loading;
    private LinearLayout ll_message_bad;
    private BanShiCailiaoAdapter adapter;
    private String itemid = "";// 主题id
    private String itemname = "";// 主题名称
    /**
     * Holds the last HTML body received.
     */
    String s = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.nb_content_list_webview, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareParams();
        findViewById();
        initData();
    }

    /**
     * 获取参数
     */
    protected void prepareParams() {
        // Both cases read the same "collect" key. "c" means a CollectionEntity was stored there;
        // anything else, including a missing "from", means a ThemsEntity. If the stored object is
        // not of the class picked by from, the cast throws ClassCastException.
        from = getArguments().getString("from", "");
        if (from.equals("c")) {//收藏里点击进来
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
        prefsUtil = SPUtils.init();
    }

    /**
     * 初始化控件
     */
    protected void findViewById() {
        listView = (SingleLayoutListView) root.findViewById(R.id.list);
        loading=root.findViewById(R.id.loading);
        ll_message_bad=root.findViewById(R.id.ll_message_bad);
        webView=root.findViewById(R.id.webview);
        // Pull-to-refresh and load-more are turned off, so the list is filled once from a single
        // response.
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(false);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        // The WebView is set up here, before initData issues the request, so its settings and link
        // handler are in place before any HTML arrives.
        setWebView();
    }

    /**
     * 权力数据请求
     */
    protected void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The type of obj, not a separate flag, decides between the list and the web page.
                if (msg.what == 44) {
                    loading.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    ll_message_bad.setVisibility(View.GONE);
                    Object obj = msg.obj;
                    if (obj instanceof ArrayList) {//事项列表页
                        listView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        list = (ArrayList<QuanliListEntity>) obj;
                        // A new adapter is made for each response, with the same itemid, itemname
                        // and webid that were sent in the request.
                        adapter = new BanShiCailiaoAdapter(getActivity(), list, itemid, itemname, webid);
                        listView.setAdapter(adapter);
                        if (list.size() > 0) {
                        } else {
                        }
                    } else if (obj instanceof String) {//事项webview页
                        listView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        s = (String) obj;
                        if (!s.equals("") || s != null) {
                            // The body is wrapped in a full HTML document with a device-width
                            // viewport and inline CSS, and loaded as text/html in utf-8.
                            webView.loadDataWithBaseURL("",
                                    "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head><style type=\"text/css\">"
                                            + "body {background-color: #ffffff;font-family: 'LTHYSZK';margin-top: 15px;line-height: 30px;color: #888888;"
                                            + "word-wrap: break-word;overflow: hidden;font-weight: normal;font-size: medium;font-variant: normal;font-style: normal;}"
                                            + ".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}" + "</style></head><body>" + s
                                            + "</body></html>", "text/html", "utf-8", "");
                        }
                    }
                } else if (msg.what == BaseConfig.REQUEST_FAIL) {
                    // The web view's visibility is left as it was.
                    loading.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    ll_message_bad.setVisibility(View.VISIBLE);
                }
            }
        };

        blf = new QuanliListBlf(getActivity(), handler);
        loading.setVisibility(View.VISIBLE);
        blf.requestBanshiCailiao(itemid, webid,itemname);
    }

    @SuppressLint("JavascriptInterface")
    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        // A wide viewport with overview mode scales the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        webView.getSettings().setBlockNetworkImage(false);
        webView.setVerticalScrollBarEnabled(false);// 不显示垂直滚动
        webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage APIs 功能
        webView.setLongClickable(true);
        webView.setBackgroundColor(0x00000000);// 透明

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel link opens the dialer with the number filled in through ACTION_DIAL, which
                // does not place the call by itself.
                if (url.startsWith("tel")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                }
                // 只处理拨号链接，其余链接一律不加载
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
    }

    /**
     * Shows a one-button alert whose button only dismisses it.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("未能找到你要的信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
