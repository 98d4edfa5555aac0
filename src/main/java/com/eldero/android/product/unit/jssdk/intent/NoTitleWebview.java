/*
 * Shows the page named by the "webviewurl" extra in a full-screen Cordova web view without a title
 * bar. onCreate reads and normalizes the URL, sets up the view's settings, and then installs the
 * client and loads the page; loadContent needs both url and webView, so it must come last. The
 * client closes the activity for any URL containing "back" and shows a toast on error code -2.
 * webView is a static field, so the most recently created instance overwrites it, and onDestroy
 * calls handleDestroy on whatever it holds.
 */
package com.eldero.android.product.unit.jssdk.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.R;
import com.eldero.android.platform.widget.ToastUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class NoTitleWebview extends CordovaActivity{
	//webview
	public static CordovaWebView webView;
	//跳转url
	String url;
	//线程池
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * The layout must be set before initWebView, because initWebView looks up the web view by id
	 * in it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycordova_notitle_webview);
		readUrlFromIntent();
		initWebView();
		loadContent();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView stays null if onCreate stopped before initWebView, so the null check is needed
		// here.
		if (webView!=null) {
			webView.handleDestroy();
		}
	}
	
	public void readUrlFromIntent(){
		Intent intent = getIntent();
		url = intent.getStringExtra("webviewurl");
		if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
			url = "http://" + url;
        }
	}
	
	
	public void initWebView(){
		webView = (CordovaWebView)findViewById(R.id.cordovawebview);
		WebSettings webSettings = webView.getSettings();
		// 设置UserAgent
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "Eldero_Android_zhejiang/2.4");
		// 允许使用js特效等
		webSettings.setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webSettings.setSupportZoom(true);
		// 设置启动缩放工具栏
		webSettings.setBuiltInZoomControls(true);
		// 不显示缩放按钮
		webSettings.setDisplayZoomControls(false);
		// Lets page scripts open windows without a user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		
	}
	
	public void loadContent(){
		//自定义webview client
		webView.setWebViewClient(new NoTitleWebViewClient());
		webView.loadUrlIntoView(url);

	}
	
	@SuppressLint("ResourceAsColor")
	class NoTitleWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// contains("back") matches anywhere in the URL, including the path or query. In that
			// case the method returns true, so the web view does not load that URL.
			boolean bl;
			// 地址含有back时关闭页面
			if (url.contains("back")) {
				getActivity().finish();
				bl = true;
			}else{
				bl = super.shouldOverrideUrlLoading(view, url);
			}
			
			return bl;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// -2 is WebViewClient.ERROR_HOST_LOOKUP. Other error codes get no toast.
			super.onReceivedError(view, errorCode, description, failingUrl);
			//-2断网问题
			if (errorCode == -2) {
				ToastUtils.getInstance().show("网络连接异常！", getActivity());
			}
		}
		
		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	/**
	 * Left empty, so this activity records no plugin for activity results.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
		
	}

	/**
	 * Returns the activity itself; the client above calls it to finish the screen and to show
	 * toasts.
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
}
