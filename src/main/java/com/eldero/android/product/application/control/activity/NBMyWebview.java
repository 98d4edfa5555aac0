/*
 * Hosts a WebView that loads the URL from the webviewurl extra, shows the title from
 * cordovawebviewtitle, and offers back, refresh and close controls. onCreate runs prepareparams,
 * findviewbyId and initmywebview in that order, because the URL and views must exist before the
 * WebView is configured and loaded. The code field links the page callbacks: onReceivedError
 * stores the error code and swaps the WebView for an error panel, and onPageFinished shows the
 * WebView again only while code is 0. Links open inside the same WebView, downloads go to another
 * app through ACTION_VIEW, and geolocation requests ask the user first.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;

public class NBMyWebview extends Activity implements View.OnClickListener {

	private WebView webView;
	private TextView webview_title;
	String url;
	String title;
	private LinearLayout ll_message_bad;
	private LinearLayout ll_net_bad;
	private Button btn_reload;
	/**
	 * 0 means no load error since the last reload-button reset; any other value keeps
	 * onPageFinished from showing the WebView.
	 */
	private int code = 0;
	private RelativeLayout top_back_rl;
	private RelativeLayout top_close_r1;
	private RelativeLayout top_refresh_r1;
	String isgoback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nb_my_webview);
		prepareparams();
		findviewbyId();
		initmywebview();

	}

	public void prepareparams() {
		Intent intent = getIntent();
		url = intent.getStringExtra("webviewurl");
		title = intent.getStringExtra("cordovawebviewtitle");
		isgoback = intent.getStringExtra("isgoback");

		if (!url.startsWith("http://") && !url.startsWith("file://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
	}

	public void findviewbyId() {
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		top_close_r1 = (RelativeLayout) findViewById(R.id.top_close_r1);
		top_refresh_r1 = (RelativeLayout) findViewById(R.id.top_refresh_r1);
		webview_title = (TextView) findViewById(R.id.webview_title);
		webView = (WebView) findViewById(R.id.rl_webview);
		ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
		ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// code is reset before loading so that onPageFinished may show the WebView again
				// after an earlier error.
				code = 0;
				webView.loadUrl(url);
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.GONE);
			}
		});

		top_refresh_r1.setOnClickListener(this);
		top_back_rl.setOnClickListener(this);
		top_close_r1.setOnClickListener(this);

		webview_title.setText(title);
	}

	private void initmywebview() {
		// 启用支持javascript
		WebSettings mWebSettings = webView.getSettings();
		// The app token is appended to the default user agent rather than replacing it, so the
		// standard browser identification is kept.
		String ua = mWebSettings.getUserAgentString() + "eldero_Android_product/3.0.8";
		mWebSettings.setUserAgentString(ua);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setDefaultFontSize(17);
		mWebSettings.setLoadsImagesAutomatically(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setDisplayZoomControls(false);
		mWebSettings.setDatabaseEnabled(true);
		// Geolocation data is stored in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		mWebSettings.setGeolocationEnabled(true);
		mWebSettings.setGeolocationDatabasePath(dir);
		mWebSettings.setDomStorageEnabled(true);

		webView.setLongClickable(true);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {

				// The download URL is handed to whatever activity handles ACTION_VIEW; the WebView
				// itself does not save the file.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		webView.setWebViewClient(new MyWebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// When an error has set code, the page finishing does not bring back the WebView
				// that onReceivedError hid.
				if (code == 0) {
					webView.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				code = errorCode;
				// A network check picks the panel: the message panel while a network is available,
				// the network panel otherwise.
				if (NetworkUtils.isNetworkAvailable(NBMyWebview.this)) {
					webView.setVisibility(View.GONE);
					ll_message_bad.setVisibility(View.VISIBLE);
					ll_net_bad.setVisibility(View.GONE);

				} else if (!NetworkUtils.isNetworkAvailable(NBMyWebview.this)) {
					webView.setVisibility(View.GONE);
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.VISIBLE);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		webView.setWebChromeClient(new MyWebChromeClient() {

		});
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			// Back walks the WebView history first and finishes the activity only when there is
			// nothing to go back to.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				NBMyWebview.this.finish();
			}
			break;
		case R.id.top_refresh_r1:
			// Refresh reloads the starting url, not the page currently shown.
			webView.loadUrl(url);
			break;
		case R.id.top_close_r1:
			NBMyWebview.this.finish();
			break;
		default:
			break;
		}
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

			// Returning false leaves the alert to the WebView's default handling.
			return false;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// OK grants the origin access. Cancel or dismissing the dialog denies it. The third
			// argument, false, means the decision is not remembered, so the prompt comes up again
			// next time.
			new AlertDialog.Builder(NBMyWebview.this)
					.setMessage("是否允许 " + origin + " 获取您的位置？")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

	}

	@SuppressLint("ResourceAsColor")
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded into this same view and reported as handled, so links
			// never leave for an external browser.
			view.loadUrl(url);
			return true;
		}

	}

}
