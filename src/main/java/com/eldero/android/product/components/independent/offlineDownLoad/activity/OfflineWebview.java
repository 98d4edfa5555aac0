/*
 * Shows a web link full screen with back, forward and refresh controls. initIntentData reads the
 * title and the "hudongurl" extra, and initWebView turns on zoom, JavaScript, DOM storage and
 * geolocation, then loads the URL or shows a toast when there is none. PageClient keeps every
 * navigation inside this WebView, swaps the back and forward icons after each page finishes and
 * replaces the page with the no-data view on a load error. ChromeClient moves the progress bar and
 * asks the user before a page may read the location. onClick handles the toolbar and shows the
 * WebView again before moving through its history.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_link_webview_content)
public class OfflineWebview extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.back_btn)
	private RelativeLayout backBtn;
	@ViewInject(R.id.title_txt)
	private TextView titleText;
	@ViewInject(R.id.webview_goback_btn)
	private ImageView goBackBtn;
	@ViewInject(R.id.webview_forword_btn)
	private ImageView forwardBtn;
	@ViewInject(R.id.webview_refresh_btn)
	private ImageView refreshBtn;

	@ViewInject(R.id.content_webview)
	private WebView webView;
	@ViewInject(R.id.webview_progress)
	private ProgressBar progressBar;
    @ViewInject(R.id.top_setting_btn)
    public Button topSettingBtn;

	@ViewInject(R.id.content_nodata)
	protected LinearLayout noDataView;

	private String title = "";
	/**
	 * URL to show; when it is null or empty nothing is loaded and refresh does nothing.
	 */
	private String hudongUrl = "";
	protected boolean visible = true;
	protected boolean active = true;
	/**
	 * Last value reported to onProgressChanged, from 0 to 100.
	 */
	private int progress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initIntentData();
		initTitle();
		initWebView();
	}

	@SuppressLint("NewApi")
	public void onDestroy()
	{
		super.onDestroy();
		// Pauses the WebView's processing as the activity is torn down.
		webView.onPause();
	}

	@Override
	public void initIntentData()
	{
		title = getIntent().getStringExtra("title");
		hudongUrl = getIntent().getStringExtra("hudongurl");
	}

	private void initTitle()
	{
		titleText.setText(title);
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView()
	{
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setDefaultFontSize(17);
		ws.setLoadsImagesAutomatically(true);
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setDisplayZoomControls(false);
		ws.setDatabaseEnabled(true);
		// A private app folder named "database" serves as the geolocation database path.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(dir);
		ws.setDomStorageEnabled(true);
		webView.setLongClickable(true);
		// Downloads are not saved here but handed to whatever app handles an ACTION_VIEW of the
		// URL.
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new ChromeClient());

		// The WebView is cleared and loaded only when a URL was passed; otherwise a toast is shown
		// and the page stays blank.
		if (hudongUrl != null && !"".equals(hudongUrl))
		{
			webView.clearView();
			webView.loadUrl(hudongUrl);
		}
		else
		{
			ToastUtils.getInstance().show(getResources().getString(R.string.article_no_link), OfflineWebview.this);
		}

		// 给按钮添加监听事件
        backBtn.setOnClickListener(this);
        goBackBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        topSettingBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// Back and forward act only when the history allows, and each first restores the WebView
		// that onReceivedError may have hidden.
		switch (view.getId())
		{
			case R.id.webview_goback_btn:
			{
				if (webView.canGoBack())
				{
					webView.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					webView.goBack();
				}
				break;
			}
			case R.id.webview_forword_btn:
			{
				if (webView.canGoForward())
				{
					webView.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					webView.goForward();
				}
				break;
			}
			case R.id.webview_refresh_btn:
			{
				// Reload repeats the current page, which may differ from hudongUrl after
				// navigation.
				if (hudongUrl != null && !"".equals(hudongUrl))
				{
					webView.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					webView.reload();
				}
				break;
			}
			case R.id.back_btn:
			{
				finish();
				break;
			}

		}
	}

	@SuppressLint("ResourceAsColor")
	class PageClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error swaps the page for the no-data view; a failed host lookup also shows
			// a network toast.
			webView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			if (errorCode == WebViewClient.ERROR_HOST_LOOKUP)
			{
				Toast.makeText(OfflineWebview.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
			}
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// After each page finishes, the icons show whether back and forward history exists.
			if (webView.canGoBack())
			{
				goBackBtn.setBackgroundResource(R.drawable.article_link_goback);
			}
			else
			{
				goBackBtn.setBackgroundResource(R.drawable.article_link_nogoback);
			}
			if (webView.canGoForward())
			{
				forwardBtn.setBackgroundResource(R.drawable.article_link_goforword);
			}
			else
			{
				forwardBtn.setBackgroundResource(R.drawable.article_link_nogoforword);
			}
			super.onPageFinished(view, url);
		}
	}

	class ChromeClient extends WebChromeClient
	{
		/**
		 * Returning false lets the WebView show its own default alert dialog.
		 */
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			return false;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			progress = newProgress;
			// At 100 the bar is hidden; any lower value shows it again and sets its progress.
			if (progress == 100)
			{
				progressBar.setVisibility(View.GONE);
			}
			else
			{
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);

				progressBar.setProgress(progress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			// The dialog cannot be cancelled; either button answers with retain set to false, so
			// the choice is not remembered and the page must ask again.
			new AlertDialog.Builder(OfflineWebview.this)
					.setMessage("是否允许 " + origin + " 获取您的位置？")
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

}
