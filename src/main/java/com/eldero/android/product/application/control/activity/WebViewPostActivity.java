/*
 * Opens a URL in a WebView by POSTing user fields from an AliUserEntity, each encrypted with
 * AESUtil using AppConstants.ENCRYPT_KEY and then URL-encoded. The overridden BaseActivity hooks
 * split the work. prepareParams reads the URL and the entity from the launching Intent, initView
 * finds the views, and initData configures the WebView and sends the POST. Navigating to a URL
 * containing GO2App closes the screen; the login variant first sets result code 11 with the URL.
 * Other links load in the same view, and the inner ProgressChromeClient drives the progress bar.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.html5.webview.Html5WebViewClient;
import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.jssdk.blf.AliUserEntity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.util.AESUtil;
import com.eldero.android.product.util.StringUtil;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class WebViewPostActivity extends BaseActivity {

	/**
	 * Replaced in prepareParams by the "url" extra, which is null when the extra is absent.
	 */
	private String url = "";
	private WebView webView;
	private LinearLayout loadingLayout;
	private int progress = 0;
	private ProgressBar progressBar;
	private AliUserEntity aliUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place for anything
		// BaseActivity's onCreate does with views.
		setContentView(R.layout.zj_webview_two);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void prepareParams() {
		super.prepareParams();

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Read under the "ali" key that launch writes. configureWebView dereferences aliUser, so
		// callers must supply one.
		aliUser  = (AliUserEntity)intent.getSerializableExtra("ali");
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		super.initView();
		webView = (WebView) findViewById(R.id.webview_one);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);

		progressBar = (ProgressBar) findViewById(R.id.webview_progress);

	}

	@Override
	public void initData() {
		super.initData();
		configureWebView();
	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	private void configureWebView() {

		WebSettings webSettings = webView.getSettings();
		// User settings
		webSettings.setUseWideViewPort(true);

		webSettings.setLoadWithOverviewMode(true);

		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDisplayZoomControls(false);
		webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setBackgroundColor(Color.WHITE);

		// Enable JavaScript
		webSettings.setJavaScriptEnabled(true);

		webView.setLongClickable(true);

		// 获取网页的progress
		ProgressChromeClient mCHromeClient = new ProgressChromeClient();
		// The same ProgressChromeClient instance is also handed to Html5WebViewClient below.
		webView.setWebChromeClient(mCHromeClient);

		@SuppressWarnings("unused")
		Html5WebViewClient myHTML5WebViewClient = new Html5WebViewClient(
				this, this.webView, mCHromeClient);

		// 从浏览器中打开
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// A download is passed to an ACTION_VIEW intent for its URL, so another app
				// handles it rather than the WebView.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				WebViewPostActivity.this.startActivity(intent);
			}
		});

		// 设置WebViewClient
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The login check comes first because such URLs also contain GO2App. Example:
				// ".../GO2App?type=login" sets result 11 with the full URL as "message" and then
				// finishes; ".../GO2App?type=back" only finishes, setting no result here.
				if (url.contains("GO2App?type=login")) {
					Intent intent = new Intent();
					intent.putExtra("message", url);
					setResult(11, intent);
					finish();
				} else if ( url.contains("GO2App")) {
					finish();
				} else {
					view.loadUrl(url);
				}

				// Returning true stops the WebView from loading the URL on its own; non-GO2App
				// URLs were loaded explicitly above in this same view.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);
				// The WebView is hidden on any load error. -2 is WebViewClient.ERROR_HOST_LOOKUP
				// and gets the bad_net message; every other code gets a generic toast.
				webView.setVisibility(View.INVISIBLE);
				if (errorCode == -2) {
					Toast.makeText(WebViewPostActivity.this,
							getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();

				} else {
					Toast.makeText(WebViewPostActivity.this,
							"糟糕，这个网站打不开，你稍后再来尝试一下吧。", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Each of the nine fields passes through StringUtil.changNullToString before it is
		// encrypted.
		String userId = StringUtil.changNullToString(aliUser.getUserid());
		String certNo =StringUtil.changNullToString(aliUser.getCertno());
		String isCertified =StringUtil.changNullToString(aliUser.getIscertified());
	    String mobile =StringUtil.changNullToString(aliUser.getMobile());
		String realName =StringUtil.changNullToString(aliUser.getRealname());
		String gender = StringUtil.changNullToString(aliUser.getGender());
		String address = StringUtil.changNullToString(aliUser.getAddress());
		String email = StringUtil.changNullToString(aliUser.getEmail());
		String zip = StringUtil.changNullToString(aliUser.getZip());
		
		
		try {


			// Every value is encrypted and then URL-encoded as UTF-8, so any '&', '=' or '+' in
			// the cipher text cannot break the form body built below.
			userId = AESUtil.Encrypt(userId, AppConstants.ENCRYPT_KEY);
			userId =URLEncoder.encode(userId,"utf-8");

			certNo = AESUtil.Encrypt(certNo, AppConstants.ENCRYPT_KEY);
			certNo = URLEncoder.encode(certNo,"utf-8");

			isCertified = AESUtil.Encrypt(isCertified, AppConstants.ENCRYPT_KEY);
			isCertified = URLEncoder.encode(isCertified,"utf-8");

			mobile = AESUtil.Encrypt(mobile, AppConstants.ENCRYPT_KEY);
			mobile = URLEncoder.encode(mobile,"utf-8");

			realName = AESUtil.Encrypt(realName, AppConstants.ENCRYPT_KEY);
			realName = URLEncoder.encode(realName,"utf-8");

			gender = AESUtil.Encrypt(gender, AppConstants.ENCRYPT_KEY);
			gender = URLEncoder.encode(gender,"utf-8");

			address = AESUtil.Encrypt(address, AppConstants.ENCRYPT_KEY);
			address = URLEncoder.encode(address,"utf-8");


			email = AESUtil.Encrypt(email, AppConstants.ENCRYPT_KEY);
			email = URLEncoder.encode(email,"utf-8");

			zip = AESUtil.Encrypt(zip, AppConstants.ENCRYPT_KEY);
			zip = URLEncoder.encode(zip,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A fixed action plus nine fields, under names that differ from the getters (cert_no,
		// is_cert, real_name); zip comes before email.
		String postData = "action=mobileAlipayLogin&user_id=" + userId
				+ "&cert_no=" + certNo + "&is_cert=" + isCertified
				+ "&mobile=" + mobile + "&real_name=" + realName + "&gender="
				+ gender + "&address=" + address + "&zip=" + zip + "&email="
				+ email;
		
		// postUrl loads url with these bytes as the POST body, so the page is fetched by POST and
		// not GET.
		webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
	}

	/**
	 * 根据网页加载进度更新进度条
	 */
	class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// Example: progress 40 shows the bar, making it visible again if hidden, and sets it
			// to 40; 100 hides the bar until the next load reports a lower value.
			WebViewPostActivity.this.progress = newProgress;

			if (WebViewPostActivity.this.progress == 100) {
				WebViewPostActivity.this.progressBar.setVisibility(View.GONE);
			} else {
				if (WebViewPostActivity.this.progressBar.getVisibility() == View.GONE) {
					WebViewPostActivity.this.progressBar
							.setVisibility(View.VISIBLE);
				}

				WebViewPostActivity.this.progressBar
						.setProgress(WebViewPostActivity.this.progress);
			}

			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view,
				int requestedOrientation, CustomViewCallback callback) {

			super.onShowCustomView(view, requestedOrientation, callback);
		}

	}
	/**
	 * Started for result with request code 111, so the caller's onActivityResult can match it and
	 * read result code 11 and its "message" extra.
	 */
	public static void launch(Activity activity, String url,AliUserEntity aliUser) {
		Intent launcher = new Intent(activity, WebViewPostActivity.class);
		launcher.putExtra("url", url);
		launcher.putExtra("ali", aliUser);
		activity.startActivityForResult(launcher, 111);

	}

}
