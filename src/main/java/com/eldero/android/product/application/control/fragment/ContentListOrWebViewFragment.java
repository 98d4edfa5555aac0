/*
 * Loads the material for one item through QuanliListBlf and shows it either as a list or as HTML
 * in a WebView, chosen by the type of the result. prepareParams takes the type, item id and name
 * from the "collect" argument, read as a CollectionEntity when "from" is "c" and as a ThemsEntity
 * otherwise. initData sends one request with itemid, webid and itemname; a what-44 message
 * carrying an ArrayList fills the list through BanShiCailiaoAdapter, and one carrying a String is
 * wrapped in an HTML page for the WebView. prepareParams, findViewById and initData must run in
 * that order.
 */
package com.eldero.android.product.application.control.fragment;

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

import com.eldero.android.R;
import com.eldero.android.platform.util.PrefsUtil;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.control.adapter.BanShiCailiaoAdapter;
import com.eldero.android.product.application.model.blf.QuanliListBlf;
import com.eldero.android.product.application.model.entity.CollectionEntity;
import com.eldero.android.product.application.model.entity.QuanliListEntity;
import com.eldero.android.product.application.model.entity.ThemsEntity;

import java.util.ArrayList;

//办事材料
public class ContentListOrWebViewFragment extends BaseFragment {

	private QuanliListBlf blf;

	private Handler handler;
	private View root;
	private SingleLayoutListView listView;
	// 提示框
	private LinearLayout loading, ll_message_bad;

	public PrefsUtil prefsUtil;

	/**
	 * Fixed value passed to both the request and the adapter.
	 */
	private String webid = "16";
	private String from = "";
	private ArrayList<QuanliListEntity> list = new ArrayList<>();
	private String banshi_type;
	private BanShiCailiaoAdapter adapter;
	private ThemsEntity themsEntity;
	private CollectionEntity information;
	private String itemid = "";
	private String itemname = "";
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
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

	protected void prepareParams() {
		// The "" default keeps from non-null, so the equals call cannot throw; the "collect" entry
		// must match the class that from selects, or the cast fails.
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
		prefsUtil = new PrefsUtil();
	}

	protected void findViewById() {
		listView = (SingleLayoutListView) root.findViewById(R.id.list);
		loading = (LinearLayout)root.findViewById(R.id.loading);
		ll_message_bad = (LinearLayout)root.findViewById(R.id.ll_message_bad);
		webView = (WebView)root.findViewById(R.id.webview);

		// Paging and pull-to-refresh are all turned off, since the list only shows the single
		// result of one request.
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(false);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		// Runs before initData, so the WebView is configured before any content can be loaded.
		setWebView();
	}

	/**
	 * Holds the last HTML fragment received for the WebView.
	 */
	String s="";

	protected void initData() {
		handler = new Handler() {
			@Override
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 44) {
					loading.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					ll_message_bad.setVisibility(View.GONE);
					Object object = msg.obj;
					// The runtime type of msg.obj alone decides which view is shown: a list result
					// hides the WebView, a string hides the list.
					if(object instanceof ArrayList){
						listView.setVisibility(View.VISIBLE);
						webView.setVisibility(View.GONE);
						list = (ArrayList<QuanliListEntity>) object;
						adapter = new BanShiCailiaoAdapter(getActivity(), list,itemid,itemname,webid);
						listView.setAdapter(adapter);
						if(list.size()>0){

						}
					}else if(object instanceof String){
						listView.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
						s = (String) object;
						if(!s.equals("") ||s!=null){
							// The fragment goes inside a fixed page with a viewport and body
							// style, loaded with an empty base URL.
							webView.loadDataWithBaseURL("","<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head><style type=\"text/css\">body {background-color: #ffffff;font-family: 'LTHYSZK';margin-top: 15px;line-height: 30px;color: #888888;word-wrap: break-word;overflow: hidden;font-weight: normal;font-size: medium;font-variant: normal;font-style: normal;}.hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}</style></head><body>"+s+"</body></html>","text/html","utf-8","");
						}
					}


				} else if (msg.what == AppConstants.MSG_LOAD_FAILED) {
					// A failure hides the list and shows the error panel.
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
		WebSettings settings = webView.getSettings();
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setLongClickable(true);
		webView.setBackgroundColor(0);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps all navigation inside this page; tel links
				// start the dialer with that number, and any other link does nothing.
				if (url.startsWith("tel")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					startActivity(intent);

				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	/**
	 * Shows a not-found alert whose only button closes it.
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
