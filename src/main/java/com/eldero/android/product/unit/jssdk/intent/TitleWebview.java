/*
 * Shows the page from the "webviewurl" extra in a Cordova web view under a title bar. The bar has
 * the "cordovawebviewtitle" text, a close button and a back area. onCreate reads the extras, finds
 * the views and sets the web settings, then clears the cache and loads the page. loadContent uses
 * webView and titleView, so it must run after initViews. The back area steps back through the web
 * history, and only when no history is left does it close the activity. A chrome client drives the
 * progress bar from load progress and hides it when a load finishes.
 */
package com.eldero.android.product.unit.jssdk.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class TitleWebview extends CordovaActivity{
	String url;
	String title;
	String goBackEnabled;
	private CordovaWebView webView;
	//线程池
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	//标题view
	private TextView titleView;
	//关闭view
	private TextView closeView;
	//返回键
	private RelativeLayout backLayout;
	//进度条
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up views by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycordova_title_webview);
		readIntentExtras();
		initViews();
		loadContent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView is null if onCreate stopped before initViews, so handleDestroy is skipped in
		// that case.
		if (webView!=null) {
			webView.handleDestroy();
		}
	}
	
	public void readIntentExtras(){
		Intent intent = getIntent();
		url = intent.getStringExtra("webviewurl");
		title = intent.getStringExtra("cordovawebviewtitle");
		// The "isgoback" extra is stored in goBackEnabled as a string.
		goBackEnabled = intent.getStringExtra("isgoback");
		if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
			url = "http://" + url;
        }
	}
	
	public void initViews(){
		webView = (CordovaWebView)findViewById(R.id.cordovawebview);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		// The chrome client is attached before any load, so progress is reported from the first
		// page.
		webView.setWebChromeClient(new ProgressChromeClient(this,webView));
		WebSettings webSettings = webView.getSettings();

		webSettings.setUserAgentString(webSettings.getUserAgentString() + "Eldero_Android_zhejiang/2.4");
		// 允许使用js特效等
		webSettings.setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webSettings.setSupportZoom(true);
		// 设置启动缩放工具栏
		webSettings.setBuiltInZoomControls(true);
		// 不显示缩放按钮
		webSettings.setDisplayZoomControls(false);
		//允许使用定位
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		
		backLayout = (RelativeLayout)findViewById(R.id.top_back_rl);
		titleView = (TextView)findViewById(R.id.webview_title);
		closeView = (TextView)findViewById(R.id.close);
		closeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back goes to the previous page while there is history, and only closes the
				// activity when there is none.
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
			}
		});
	}
	
	public void loadContent(){
		// Passing true also deletes cached files on disk, so every load of this screen fetches the
		// page again.
		webView.clearCache(true);
		webView.loadUrlIntoView(url);
		titleView.setText(title);
	}

	class ProgressChromeClient extends CordovaChromeClient{

		public ProgressChromeClient(CordovaInterface cordova, CordovaWebView webView) {
			super(cordova, webView);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// At 40 the bar is shown and set to 40, and at 100 it is hidden. A later load below
			// 100 shows it again, so each new navigation gets a progress bar.
			if (newProgress == 100){
				progressBar.setVisibility(View.GONE);
			} else {
				if (View.VISIBLE != progressBar.getVisibility()){
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
		}

	}

	/**
	 * Left empty, so no plugin is recorded for activity results.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}


	/**
	 * Cached pool owned by this activity, which creates threads on demand and reuses idle ones.
	 */
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
}
