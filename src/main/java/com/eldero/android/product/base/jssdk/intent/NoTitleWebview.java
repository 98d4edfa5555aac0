package com.eldero.android.product.base.jssdk.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.jssdk.intent.service.WebViewBlf;
import com.eldero.android.product.application.nbzw.user.UserBlf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

@SuppressLint("NewApi")
public class NoTitleWebview extends CordovaActivity{

	/**
	 * A null value means no user is logged in, so no ticket is requested.
	 */
	private UserEntity userEntity;
	/**
	 * Every instance writes this static field, so it holds the view of whichever instance was
	 * created or resumed last.
	 */
	public static CordovaWebView cordovaWebView;
	private CordovaWebView ownWebView;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	String webviewurl;
	private LinearLayout li_progress;
	private Button btn_reload;
	private LinearLayout ll_message_bad;
	private LinearLayout ll_net_bad;
	/**
	 * Holds the last error code from onReceivedError and goes back to 0 when the page is reloaded.
	 */
	private int code = 0;
	/**
	 * Both start empty, and an empty servicecode lets shouldOverrideUrlLoading parse a later URL.
	 */
	private String servicecode="",gotoStr="";
	private WebViewBlf webViewBlf;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycordova_notitle_webview);

		// The order matters: prepareparams resolves webviewurl, and findviewbyId assigns
		// cordovaWebView, before initview uses both.
		prepareparams();
		findviewbyId();
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ownWebView != null) {
			cordovaWebView = ownWebView;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ownWebView != null) {
			ownWebView.handleDestroy();
		}
	}

	public void prepareparams() {
		userEntity = new UserBlf().getUser();
		webViewBlf = new WebViewBlf(handler, this);
		
		webviewurl = getIntent().getStringExtra("webviewurl");
		if (!webviewurl.startsWith("http://")&& !webviewurl.startsWith("file://")&& !webviewurl.startsWith("https://")) {
			webviewurl = "http://" + webviewurl;
		}
		
		//当链接上有 servicecode字段的时候 解析其参数
		if(webviewurl.contains("servicecode")){
			// Takes the text after the first '?'; with no '?', indexOf gives -1, so the whole URL
			// is split.
			String[] strs = webviewurl.substring(webviewurl.indexOf('?') + 1).split("&");
			for(int i=0;i<strs.length;i++){
				if(strs[i].startsWith("servicecode")){
					// 12 is the length of "servicecode=", so "servicecode=abc" yields "abc" and
					// then "nbgr-abc"; a value that already starts with nbgr is kept.
					servicecode = strs[i].substring(12);
					if(!servicecode.startsWith("nbgr")){
						servicecode = "nbgr-" + servicecode;
					}
				}else if(strs[i].startsWith("goto")){
					// 5 is the length of "goto=".
					gotoStr = strs[i].substring(5);
				}
			}
			//如果有这个servicecode  且已登录
			if(userEntity!=null&&!StringUtil.isEmpty(servicecode)){
				// The ticket arrives later as a message to handler, not as a return value.
				webViewBlf.requestTicket();
			}
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void findviewbyId() {
		cordovaWebView = (CordovaWebView) findViewById(R.id.cordovawebview);
		ownWebView = cordovaWebView;
		cordovaWebView.init(this, makeWebViewClient(cordovaWebView), makeChromeClient(cordovaWebView), pluginEntries, internalWhitelist, externalWhitelist, preferences);// cordova 3.7.2 需先初始化，再设置CordovaWebViewClient/CordovaChromeClient
		li_progress = (LinearLayout) this.findViewById(R.id.li_progress);
		ll_message_bad = (LinearLayout) this
				.findViewById(R.id.ll_message_bad);
		ll_net_bad = (LinearLayout) this.findViewById(R.id.ll_net_bad);
		btn_reload = (Button) this.findViewById(R.id.btn_reload);
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the stored error code, hides both error panels and shows the web view
				// again while the current webviewurl reloads.
				code = 0;
				cordovaWebView.loadUrl(webviewurl);
				cordovaWebView.setVisibility(View.VISIBLE);
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.GONE);
			}
		});
		WebSettings webSettings = cordovaWebView.getSettings();
		String ua = webSettings.getUserAgentString();
	    // Every request from this view carries the appended marker in its User-Agent.
	    webSettings.setUserAgentString(ua+"appvendor_Android_product/3.0.8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
	}

	public void initview() {
		// Replaces the client passed to init, and any certificate error cancels the load instead
		// of going on.
		cordovaWebView.setWebViewClient(new MyWebViewClient(){
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();// 拒绝证书有误的页面
			}

		});
		cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView));
		cordovaWebView.loadUrlIntoView(webviewurl);
	}

	@SuppressLint("ResourceAsColor")
	class MyWebViewClient extends CordovaWebViewClient {
		MyWebViewClient() {
			super(NoTitleWebview.this, cordovaWebView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 拦截处理返回
			if(url.contains("servicecode")&&StringUtil.isEmpty(servicecode)){
				String[] strs = url.substring(url.indexOf('?') + 1).split("&");
				for(int i=0;i<strs.length;i++){
					if(strs[i].startsWith("servicecode")){
						servicecode = strs[i].substring(12);
						if(!servicecode.startsWith("nbgr")){
							servicecode = "nbgr-" + servicecode;
						}
					}else if(strs[i].startsWith("goto")){
						gotoStr = strs[i].substring(5);
					}
				}
				if(userEntity!=null&&!StringUtil.isEmpty(servicecode)){
					webViewBlf.requestTicket();
					return true;
				}
				return false;
			}else if(url.endsWith("/back")||url.endsWith("GO2App")){
				getActivity().finish();
				return true;
			} else if (url.startsWith("http://")
					|| url.startsWith("https://")) {
				// Loads in the same view and shows the progress bar, which onPageFinished hides.
				cordovaWebView.loadUrl(url);
				li_progress.setVisibility(View.VISIBLE);
			} else {
				// Other schemes, such as tel: or mailto:, go to the system; if no app can handle
				// them, the exception is ignored and nothing opens.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			code = errorCode;
			// With the network up, the message-bad panel is shown; without it, the net-bad panel
			// is shown.
			if (NetworkUtils.isNetworkAvailable(NoTitleWebview.this)) {
				cordovaWebView.setVisibility(View.GONE);
				ll_message_bad.setVisibility(View.VISIBLE);
				ll_net_bad.setVisibility(View.GONE);
			} else if (!NetworkUtils.isNetworkAvailable(NoTitleWebview.this)) {
				cordovaWebView.setVisibility(View.GONE);
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.VISIBLE);
			}
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			li_progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		super.setActivityResultCallback(plugin);// cordova 3.7.2 的startActivityForResult经由这里登记插件，结果才能回到插件
	}

	@Override
	public Activity getActivity() {
		// Cordova plugins get this activity as their host.
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// No Cordova messages are handled here.
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		// Plugins share this cached pool for background work.
		return threadPool;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A message with what 2222 carries the ticket string in obj, and the redirect URL is
			// stored in webviewurl so the reload button reloads it.
			case 2222:
				// 初始化免登录SSO
				String ticket = (String) msg.obj;
				webviewurl = "https://sso.example/sso/mobile.do?action=redirect&ticket=" + ticket 
						+ "&servicecode="+ servicecode +"&goto="+gotoStr;
				cordovaWebView.loadUrlIntoView(webviewurl);
				break;
			}
		};
	};
}
