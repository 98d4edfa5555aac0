/*
 * Shows one article inside a WebView, along with buttons to change the font, add or remove a
 * favorite, share, and go back. In onActivityCreated, prepareParams first reads the arguments and
 * saved preferences, initHandle then creates the Handler, and judgeView finally starts loading;
 * the services need the Handler before any request is made. When a resourceid is given, the info
 * detail is fetched first, and the INFO_DETAIL message carries on the same setup that the direct
 * path runs. Every reply from ArticleBlf and InfoListBlf arrives in that one Handler: CONTENT
 * renders the HTML and REQUEST_FAIL shows the no-data panel. The font choice and the last scroll
 * position are shared through SPUtils keys.
 */
package com.eldero.android.product.base.article.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.rxutils.RxBus;
import com.eldero.android.platform.rxutils.RxEventMsg;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.application.nbzw.wode.favorite.model.FavoriteBlf;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.article.mvc.ArticleBlf;
import com.eldero.android.product.base.article.mvc.ArticleEntity;
import com.eldero.android.product.base.article.mvc.InfoListBlf;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.Constant;
import com.eldero.android.product.util.BitmapUtil;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.product.util.StringUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.functions.Action1;

/**
 * Touches on the WebView go through mGestureDetector. The gesture callbacks here return false or
 * do nothing, so the WebView still does its own scrolling and taps.
 */
@ContentView(R.layout.article_fragment)
public class ArticleFragment extends BaseSimpleFragment implements WrapFragmentActivity.OnBackLinstener,View.OnTouchListener,GestureDetector.OnGestureListener {
	@ViewInject(R.id.content_webview)
    private WebView webView;
	@ViewInject(R.id.font_set)
    private LinearLayout setFontBtn;
	@ViewInject(R.id.content_collect)
    private Button collectBtn;
	@ViewInject(R.id.content_share)
    private Button shareBtn;
	@ViewInject(R.id.content_proRelLayout)
    private  RelativeLayout nodataLinear;
	@ViewInject(R.id.content_progressbarloading)
 	private ProgressBar content_progressbar;
	@ViewInject(R.id.content_back)
    private ImageView backBtn;
	@ViewInject(R.id.tv_font_set)
	private TextView tv_font_set;
	/**
	 * Index of the font choice: 0 is large, 1 is medium, 2 is small. It is stored under "font_pos"
	 * and defaults to 1.
	 */
	private int poi=0;
 	/**
 	 * The BaseConfig size that matches poi. It stays empty if the stored index is outside 0 to 2.
 	 */
 	private String font_size="";
 	private String content = "";
 	/**
 	 * Mirrors the favorite state of listEntity, and content_collectClick toggles it.
 	 */
 	private boolean isCollection = false;
 	private GestureDetector mGestureDetector;
 	private InfoListBlf infoListBlf;
 	/**
 	 * Replaced by the "listEntity" argument, or by the object in an INFO_DETAIL message.
 	 */
 	protected InfoListEntity.InfoEntity listEntity =new InfoListEntity.InfoEntity();
	/**
	 * Replaced when a CONTENT message arrives, and share reads its title and URL from it.
	 */
	protected ArticleEntity contentEntity =new ArticleEntity();
	/**
	 * When this is non-empty, judgeView fetches the info detail before building the page.
	 */
	private String resourceid;
	protected String tragetName;
	/**
	 * Set by saveDefaultImage, which share calls just before it reads this path.
	 */
	private String defaultImgPath;
	private String imagePath;
	private SharedPreferences sharedPreferences;
	private Boolean issaveflowopen;

	private ArticleBlf contentService;
	private FavoriteBlf collectionService;
	private Handler handler;
	/**
	 * The image URLs split on commas. Only the first one is downloaded.
	 */
	private String[] picUrlStrim;
	
	//实现手势必须要的成员变量
	private int FLING_MIN_XDISTANCE;
	private int FLING_MIN_YDISTANCE;
	
    /**
     * The last saved scroll position, and the info id it was recorded for. onPageFinished restores
     * the position only when that id matches the current article.
     */
    private int webviewx = 0;
    private int webviewy = 0;
    private String sharepreinfoid = "";

	private int iscomment = 1;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return super.onCreateView(inflater, container, savedInstanceState);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Parameters must be read before judgeView, and the handler must exist before any service
		// is built with it.
		prepareParams();
		initHandle();
		judgeView();
		// ArticleActivity 的系统返回键发出 "article"，与页面的返回按钮一样关闭文章
		RxBus.getInstace().toObservable("article").compose(bindToLifecycle())
				.subscribe((RxEventMsg rxEventMsg) -> getActivity().finish());
	}


	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * 初始化参数
     */
    private void prepareParams() {
        // Arguments are optional. Without them, listEntity keeps its default instance and
        // resourceid stays null.
        Bundle bundle = getArguments();

        if (bundle != null) {
            listEntity = (InfoListEntity.InfoEntity) bundle.getSerializable("listEntity");
            tragetName = bundle.getString("tragetName");
            resourceid = bundle.getString("resourceid");
        }

        // 获取字体存储的数据
        poi = (Integer) SPUtils.init().get("font_pos", 1);

        // 上次浏览的位置
        webviewx = (Integer) SPUtils.init().get("webviewx",0);
        webviewy = (Integer) SPUtils.init().get("webviewy",0);
        sharepreinfoid = (String) SPUtils.init().get("webviewinfoid","");

        // Maps the stored index to a size and a label. For example, a stored 2 gives the small
        // size and "A 字体：小". Any other value leaves font_size empty and the label unchanged.
        switch (poi) {
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                tv_font_set.setText("A 字体：大");
                break;
            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                tv_font_set.setText("A 字体：中");
                break;
            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                tv_font_set.setText("A 字体：小");
                break;
            default:
                break;
        }

        // Reads a private "config_info" preference, which defaults to false.
        sharedPreferences = getActivity().getSharedPreferences("config_info",Context.MODE_PRIVATE);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
    }

    /**
     * 监听手势移动的X，Y值,后面做判断用
     */
    private void computeXYSize() {
        FLING_MIN_XDISTANCE = DensityUtil.dip2px(getActivity(),40);
        FLING_MIN_YDISTANCE = DensityUtil.dip2px(getActivity(),75);
    }

    @SuppressWarnings("deprecation")
	private void findViewById() {
    	// The share button is shown only when BaseConfig.OPEN_SHARE is on.
    	if(BaseConfig.OPEN_SHARE){
    		shareBtn.setVisibility(View.VISIBLE);
    	}else{
    		shareBtn.setVisibility(View.GONE);
    	}
        // The fling thresholds are computed before the WebView and its gesture detector are set
        // up.
        computeXYSize();
        initWebView();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi", "JavascriptInterface" })
    private void initWebView() {
    	// Color value 0 is fully transparent, so the fragment background shows through.
    	webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(true);
		webView.setLongClickable(true);
		// Exposes a WebViewInterfaceMethods object to page scripts under the name "methods".
		webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()), "methods");
		webView.setOnTouchListener(this);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		//不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// JavaScript must stay enabled, because a font change calls the page's doZoom through a
		// javascript: URL.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
		// Every link the page tries to open is handled here instead of loading inside the article
		// view.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {

				// A link ending in a document or archive suffix such as ".pdf" asks for
				// confirmation before it is handed to another app. The match is case-sensitive, so
				// ".PDF" falls through to the last branch and opens without asking.
				if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt")
						|| url.endsWith(".pdf") || url.endsWith(".xlsx")
						|| url.endsWith(".docx") || url.endsWith(".pptx")
						|| url.endsWith(".rar") || url.endsWith(".zip")) {
					// The dialog is skipped when ScreenOperationUtil reports a fast repeated
					// click.
					if(!ScreenOperationUtil.isFastDoubleClick()){
						new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
								.canceledOnTouchOutside(false).title(R.string.article_is_download)
								.positiveText(R.string.sure).negativeText(R.string.cancle).negativeColor(Color.parseColor("#444344"))
								.callback(new MaterialDialog.ButtonCallback() {
									
									@Override
									public void onPositive(MaterialDialog dialog) {
										dialog.dismiss();
										Uri uri = Uri.parse(url);
										Intent intent = new Intent(Intent.ACTION_VIEW, uri);
										// If no app can handle the URL, the failure is ignored and
										// the dialog simply closes.
										try {
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
											// 没有可处理该链接的应用
										}
									}
									
									@Override
									public void onNegative(MaterialDialog dialog) {
										dialog.dismiss();
									}
								}).show();
					}
				}else if(url.endsWith("jpg") || url.endsWith("png")){
					// 图片链接不做处理
					}else{
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 没有可处理该链接的应用
					}
				}
				// Returning true in every branch keeps the WebView on the article page.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.getSettings().setBlockNetworkImage(false);
				// The TimerTask is used only as a Runnable for postDelayed, so it runs on the UI
				// thread 300 ms later, after layout has had time to settle.
				TimerTask task = new TimerTask() {
					public void run() {
						//当INFOID一致时跳转到记录的XY值，否则跳转到(0,0)
						if (sharepreinfoid.equals(listEntity.getInfoId())) {
							webView.scrollTo(webviewx,webviewy);
						} else {
							webView.scrollTo(0,0);
						}
					}
				};

				webView.postDelayed(task,300);

			}
		});
		
        //实例化手势滑动事件
 		mGestureDetector = new GestureDetector(getActivity(),this);
 		// Long presses are reported to onLongPress, which does nothing.
 		mGestureDetector.setIsLongpressEnabled(true);//设置长按触发
	}

	@SuppressLint("HandlerLeak")
	public void initHandle() {
		// Every reply from the services arrives here. The progress bar is hidden first, whichever
		// message it is.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				content_progressbar.setVisibility(View.GONE);
				// A CONTENT message carries a Bundle holding "contentEntity" and the HTML string
				// "content".
				if (msg.what == ArticleBlf.CONTENT) {
					Bundle bundle = (Bundle) msg.obj;
					contentEntity = (ArticleEntity) bundle.getSerializable("contentEntity");
					content = bundle.getString("content");
					showContent(content);
				}else if(msg.what==BaseConfig.REQUEST_FAIL){
					webView.setVisibility(View.GONE);
					nodataLinear.setVisibility(View.VISIBLE);
				}else if(msg.what==InfoListBlf.INFO_DETAIL){
					listEntity=(InfoListEntity.InfoEntity) msg.obj;
			        findViewById();
					initView();
				}
				
			}
		};
	}
	
	/**
	 * Chooses between fetching the detail by resourceid and building the page from listEntity at
	 * once.
	 */
	private void judgeView(){
		if(!StringUtil.isEmpty(resourceid)){
			InfoListBlf infoListService=new InfoListBlf(getActivity(), handler);
			infoListService.requestInfodetail("", resourceid);
		}else{
	        findViewById();
	        initView();
		}
	}
	
	private void initView(){
        // 初始化辅助类
        contentService = new ArticleBlf(getActivity(), handler);
        collectionService = new FavoriteBlf(getActivity(), handler);
        infoListBlf = new InfoListBlf(getActivity(), handler);
        // 更新文章阅读状态
        infoListBlf.updateRead(listEntity);
        // 判断咨询是否被收藏
        isCollection = collectionService.isCollection(listEntity.getInfoId());
        listEntity.setCollection(isCollection);
        if (isCollection) {
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
        } else {
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }
        // 请求信息正文
        requestContent();
	}
	
	/**
	 * On API 23 and later, sharing waits for camera and storage permission and runs only when the
	 * result is true. On denial, nothing happens. Older versions share at once.
	 */
	@Event(value = { R.id.content_share })
    private void content_shareClick(View v) {
		if(Build.VERSION.SDK_INT >= 23){
			RxPermissions rxPermissions = new RxPermissions(getActivity());
			rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.compose(rxPermissions.<Boolean>ensure(Manifest.permission.CAMERA))
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							if (granted) {
								// 正常逻辑，可以调用分享
								ShareSDK.initSDK(getActivity());
								saveImage();
								saveDefaultImage();
								// A null share URL becomes "", so the length arithmetic in
								// getShareContent works.
								String shareUrl = contentEntity.getDownUrl();
								String subtext = contentEntity.getTitleSubText();
								String title = contentEntity.getTitle();
								if (null == shareUrl || "".equals(shareUrl)) {
									shareUrl = "";
								}
								// A missing subtitle becomes "", so the shared text may be just
								// the URL.
								if (null == subtext || "".equals(subtext)) {
									if (null != title && !"".equals(title)) {
									}
									subtext = "";
								}


								String shareContent = getShareContent(subtext, shareUrl);

								OnekeyShare oks = new OnekeyShare();
								oks.setTitle(contentEntity.getTitle());
								oks.setTitleUrl(shareUrl);
								oks.setText(shareContent);
								// Points at the icon file under defaultImgPath, which
								// saveDefaultImage has just written.
								oks.setImagePath(defaultImgPath + "default.png");//确保SDcard下面存在此张图片
								oks.setUrl(shareUrl);
								oks.setSilent(false);
								oks.show(getActivity());
							}
						}
					});
		}else{
			// 正常逻辑，可以调用分享
			ShareSDK.initSDK(getActivity());
			// Same sharing steps as the permission-granted branch above.
			saveImage();
			saveDefaultImage();
			String shareUrl = contentEntity.getDownUrl();
			String subtext = contentEntity.getTitleSubText();
			String title = contentEntity.getTitle();
			if (null == shareUrl || "".equals(shareUrl)) {
				shareUrl = "";
			}
			if (null == subtext || "".equals(subtext)) {
				if (null != title && !"".equals(title)) {
				}
				subtext = "";
			}


			String shareContent = getShareContent(subtext, shareUrl);

			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(contentEntity.getTitle());
			oks.setTitleUrl(shareUrl);
			oks.setText(shareContent);
			oks.setImagePath(defaultImgPath + "default.png");//确保SDcard下面存在此张图片
			oks.setUrl(shareUrl);
			oks.setSilent(false);
			oks.show(getActivity());
		}
    }
	
	/**
	 * Toggles the favorite. Removal is by info id, while insertion stores the whole listEntity,
	 * and the flag, button image and toast follow the new state.
	 */
	@Event (value={R.id.content_collect})
    private void content_collectClick(View v) {
        if(isCollection){
            isCollection =false;
            listEntity.setCollection(false);
            collectionService.deleteCollection(listEntity.getInfoId());
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
            ToastUtils.showShort(getActivity().getString(R.string.favorite_cancle));
        }else{
            collectionService.insertCollection(listEntity);
            isCollection =true;
            listEntity.setCollection(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
            ToastUtils.showShort(getActivity().getString(R.string.favorite_success));
        }
    }
	
	@Event (value={R.id.content_back})
    private void content_backClick(View v) {
		getActivity().finish();
    }
	
	@Event (value={R.id.font_set})
    private void font_setClick(View v) {
		// Re-reads the stored index so the dialog preselects the current size.
		poi = (Integer) SPUtils.init().get("font_pos",1);
		new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
				.canceledOnTouchOutside(false).title("正文字号").widgetColorRes(R.color.top_bg_color)
				.items(R.array.article_fontsize)
				.itemsCallbackSingleChoice(poi, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog,
											   View view, int which, CharSequence text) {
						// A selection outside 0 to 2 keeps the previous poi and size, but it is
						// still saved.
						switch (which) {
							case 0:
								poi = which;
								ArticleFragment.this.font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
								tv_font_set.setText("A 字体：大");
								break;
							case 1:
								poi = which;
								ArticleFragment.this.font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
								tv_font_set.setText("A 字体：中");
								break;
							case 2:
								poi = which;
								ArticleFragment.this.font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
								tv_font_set.setText("A 字体：小");
								break;
						}
						// 存储字体信息（0代表大字体、1代表中字体、2代表小字体）
						SPUtils.init().put("font_pos",poi);
						// Resizes the page through its doZoom function without reloading. The page
						// HTML must define doZoom.
						webView.loadUrl("javascript:doZoom('"+font_size+"')");
						return true;
					}
				}).positiveText(R.string.sure).negativeText(R.string.cancle).negativeColor(Color.parseColor("#444344"))
				.show();

	}
	
	/**
	 * Shows progress until the handler gets either the CONTENT or the REQUEST_FAIL reply.
	 */
	private void requestContent(){
		content_progressbar.setVisibility(View.VISIBLE);
		contentService.requestSingleContent(listEntity);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * 显示正文
	 * 
	 * @param content
	 */
	private void showContent(String content) {
		webView.clearCache(true);
		// "outime", null or empty content shows the no-data panel instead of the WebView. Calling
		// equals on the literal keeps a null from throwing.
		if(!("outime").equals(content) && !(content == null) && !("").equals(content)){
			setFontBtn.setEnabled(true);
			collectBtn.setEnabled(true);
			shareBtn.setEnabled(true);
			listEntity.setRead(true);
			// Swaps the medium size in the inline styles for the chosen one. replaceAll treats its
			// first argument as a regular expression. If the chosen size is medium, the text stays
			// the same.
			String s = content.replaceAll("size: "+BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE,"size: "+font_size);
			// Relative links and resources in the HTML resolve against
			// Constant.SYSTEM_ARTICLEPATH.
			webView.loadDataWithBaseURL(Constant.SYSTEM_ARTICLEPATH, s, "text/html", "utf-8","");
		}else {
			webView.setVisibility(View.GONE);
			nodataLinear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPress() {
		
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// The detector's result decides whether the WebView still receives the event.
		return mGestureDetector.onTouchEvent(arg1);
	}

	/**
	 * Keeps the subtitle plus URL within 140 characters. With a 40-character URL the budget is
	 * 100, so a 120-character subtitle is cut to 100. If that cut text does not end in "。", "." or
	 * "!", its last 3 characters become "...", giving 100 + 40 = 140. A URL of 140 characters or
	 * more leaves a budget of 0 and shares only the URL. A subtitle already within budget is not
	 * changed.
	 */
	private String getShareContent(String subtext, String shareUrl){

		//拼接分享字数控制
		int subtextLength = Math.max(0, 140 - shareUrl.length());
		if(subtext.length() > subtextLength){
			subtext = subtext.substring(0, subtextLength);
			if(subtext.length() >= 3 && !subtext.endsWith("。") && !subtext.endsWith(".") && !subtext.endsWith("!")){
				subtext = subtext.substring(0, subtext.length() - 3);
				subtext = subtext + "...";
			}
		}
		//（注意分享系统的140字符，所以两部分要处理）
		String shareContent = subtext + shareUrl;
		return shareContent;
	}
	
	// 保存分享图片
	private void saveImage() {
		// With no image URL, nothing is downloaded.
		if (null == listEntity.getImageurl() || "".equals(listEntity.getImageurl())) {
			return;
		}
		picUrlStrim = listEntity.getImageurl().split(",");

		// Only the first comma-separated URL is fetched, through the xUtils HTTP GET.
		RequestParams params = new RequestParams(picUrlStrim[0]);
		x.http().get(params, new Callback.CommonCallback<File>() {
			@Override
			public void onSuccess(File result) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}
	private void saveDefaultImage() {
		try {
			// The path is built from the pictures cache directory plus "default/". Without a cache
			// directory, defaultImgPath keeps its earlier value.
			File cacheDir = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
			if (null != cacheDir) {
				defaultImgPath = cacheDir.getAbsolutePath() + "default/";
				File imgFile = new File(defaultImgPath);
				// The app icon is written only when that directory does not exist yet. Any
				// exception is swallowed so sharing can still go ahead.
				if (!imgFile.exists()) {
					Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					BitmapUtil.saveBitmapToSDCard(shareBitmap, defaultImgPath, "default");
				}
			}
		} catch (Exception e2) {
		}
	}


}
