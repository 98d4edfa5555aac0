/*
 * Shows one article in a WebView and reports back when the user leaves. prepareParams reads the
 * arguments and saved preferences, and initHandle creates the single Handler that every service
 * here posts its results to. judgeView then either sets up at once or first fetches the info
 * detail for a resource id. The Handler switches on msg.what to load the article HTML, show the
 * comment count, show the no-data view, or continue setup after the detail arrives. Leaving saves
 * the WebView scroll position so that reopening the same info id restores it, then finishes the
 * activity.
 */
package com.eldero.android.product.base.article.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.eldero.android.R;
import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.product.util.BitmapUtil;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.article.mvc.ArticleBlf;
import com.eldero.android.product.base.article.mvc.ArticleEntity;
import com.eldero.android.product.base.comment.activity.CommentListActivity;
import com.eldero.android.product.base.article.mvc.InfoListBlf;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.application.nbzw.wode.favorite.model.FavoriteBlf;
import com.eldero.android.product.base.praise.CommentCountResult;
import com.eldero.android.product.base.praise.PariseService;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The three listener interfaces route WebView touches through a GestureDetector and let the
 * hosting activity's back key run the same save-and-finish path as the back button.
 */
@ContentView(R.layout.article_single_webview)
public class ArticleSingleFragment extends BaseSimpleFragment implements
		GestureDetector.OnGestureListener, View.OnTouchListener,
		WrapFragmentActivity.OnBackLinstener {

	@ViewInject(R.id.content_back)
	private Button backBtn;
	@ViewInject(R.id.content_comment)
	private Button commentBtn;
	@ViewInject(R.id.content_share)
	private Button shareBtn;
	@ViewInject(R.id.content_collect)
	private Button collectBtn;
	@ViewInject(R.id.comment_num_txt)
	private TextView commentNumTxt;
	@ViewInject(R.id.font_set)
	private Button setFontBtn;
	@ViewInject(R.id.content_oritext)
	private Button oritextBtn;
	@ViewInject(R.id.content_webview)
	private WebView webView;
	@ViewInject(R.id.content_progressbarloading)
	private ProgressBar content_progressbar;
	@ViewInject(R.id.content_nodata)
	private LinearLayout nodataLinear;


	/**
	 * Comma-split image URLs of the article. saveImage sets it, and sharing uses only element 0 to
	 * build the image file name.
	 */
	private String[] picUrlStrim;// 分享的图片
	/**
	 * Folder where the first article image is saved for sharing. It stays null until saveImage
	 * finds a non-empty image URL.
	 */
	private String imagePath;// 图片地址
	/**
	 * Folder of the fallback share image, set by saveDefaultImage.
	 */
	private String defaultImgPath;

	/**
	 * When non-empty, the info detail is fetched before any setup, and onResume skips the
	 * comment-count request.
	 */
	private String resourceid;
	private String content = "";
	/**
	 * Stays "" if the stored font_pos is outside 0–2.
	 */
	private String font_size = "";
	private ArticleBlf contentService;
	private Handler handler;
	/**
	 * Font choice index (0 large, 1 medium, 2 small), persisted under "font_pos".
	 */
	private int poi = 0;
	private boolean isCollection = false;// 是否已经收藏
	private FavoriteBlf collectionService;
	private PariseService pariseService;
	protected InfoListEntity.InfoEntity listEntity = new InfoListEntity.InfoEntity();
	protected ArticleEntity contentEntity = new ArticleEntity();
	protected String tragetName;

	/**
	 * Scroll offsets saved when the last article was left. They apply only if sharepreinfoid
	 * equals the current info id.
	 */
	private int webviewx = 0;
	private int webviewy = 0;

	private String sharepreinfoid = "";

	private SharedPreferences sharedPreferences;
	private Boolean issaveflowopen;// 记录省流量模式开关
	/**
	 * Taken from the arguments with default 1, and only used to decide whether the comment button
	 * is shown.
	 */
	private int iscomment=1;//是否允许评论，默认允许评论

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: prepareParams fills listEntity and resourceid, and initHandle must run
		// before judgeView because every service is built with the handler.
		prepareParams();
		initHandle();
		judgeView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// With a resource id, pariseService is created in initView only after the INFO_DETAIL
		// message arrives, so the request is made only on the direct path.
		if (StringUtil.isEmpty(resourceid)) {
			if (AppConstants.COMMENT_ENABLED && listEntity.getIscomment() == 1) {
				pariseService.requestCommentCount(listEntity.getInfoId(), listEntity.getResourceId(), 1);
			}
		}
	}

	// 准备参数
	private void prepareParams() {
		Bundle bd = getArguments();
		if (bd != null) {
			// Replaces the empty default entity with the one passed by the caller.
			listEntity = (InfoListEntity.InfoEntity) bd.getSerializable("listEntity");
			tragetName = bd.getString("tragetName");
			resourceid = bd.getString("resourceid");
			iscomment= bd.getInt("iscomment",1);
		}
		// PrefsUtil.get returns an Object, cast here. Missing keys give medium font, no scroll
		// offset and no matching info id.
		poi = (int) PrefsUtil.get(getActivity(), "font_pos", 1);
		webviewx = (int) PrefsUtil.get(getActivity(), "webviewx", 0);
		webviewy = (int) PrefsUtil.get(getActivity(), "webviewy", 0);
		sharepreinfoid = (String) PrefsUtil.get(getActivity(), "webviewinfoid", "");
		switch (poi) {
		case 0:// 字体大
			font_size = AppConstants.FONT_SIZE_LARGE;
			break;
		case 1:// 字体中
			font_size = AppConstants.FONT_SIZE_MEDIUM;
			break;
		case 2:// 字体小
			font_size = AppConstants.FONT_SIZE_SMALL;
			break;
		default:
			break;
		}
		// 获取省流量模式开关值
		sharedPreferences = getActivity().getSharedPreferences(
				"config_info", Context.MODE_PRIVATE);
		issaveflowopen = sharedPreferences.getBoolean(
				"issetting_saveflowopen", false);
	}

	private void computeXYSize() {
		// 当手指滑动时判断
		FLING_MIN_XDISTANCE = DensityUtil.dip2px(getActivity(),40f);
		FLING_MIN_YDISTANCE = DensityUtil.dip2px(getActivity(),75f);
	}

	// 初始化页面view
	private void findViewById() {
		// 评论btn
		if (AppConstants.COMMENT_ENABLED && listEntity.getIscomment() == 1 && iscomment==1) {
			commentBtn.setVisibility(View.VISIBLE);
		} else {
			commentBtn.setVisibility(View.GONE);
		}
		// 分享btn
		if (AppConstants.SHARE_ENABLED) {
			shareBtn.setVisibility(View.VISIBLE);
		} else {
			shareBtn.setVisibility(View.GONE);
		}
		// 计算滑动距离
		computeXYSize();
		// webView信息
		initWebView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		// 透明背景
		webView.setBackgroundColor(0);
		// 滚动条
		webView.setVerticalScrollBarEnabled(true);
		// 长按事件
		webView.setLongClickable(true);
		// js交互
		webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()),
				"methods");
		// Every touch goes to onTouch and through the gesture detector. Because onDown returns
		// false, the detector does not consume the gesture and the WebView keeps its own
		// scrolling.
		webView.setOnTouchListener(this);
		WebSettings settings = webView.getSettings();
		// 不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setBlockNetworkImage(false);
		// 能够通过JavaScript打开新窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		// 将图片调整到适合webView的大小
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		// 支持js
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Links ending in these document or archive suffixes ask for confirmation before
				// being handed to an external app. isFastDoubleClick keeps rapid taps from opening
				// several dialogs.
				if (url.endsWith(".xls") || url.endsWith(".doc")
						|| url.endsWith(".ppt") || url.endsWith(".pdf")
						|| url.endsWith(".xlsx") || url.endsWith(".docx")
						|| url.endsWith(".pptx") || url.endsWith(".rar")
						|| url.endsWith(".zip")) {
					if(!ScreenOperationUtil.isFastDoubleClick()){
						new MaterialDialog.Builder(getActivity())
								.theme(Theme.LIGHT)
								.canceledOnTouchOutside(false)
								.title(R.string.article_is_download)
								.positiveText(R.string.sure)
								.negativeText(R.string.cancle)
								.negativeColor(Color.parseColor("#444344"))
								.callback(new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(MaterialDialog dialog) {
										dialog.dismiss();
										Uri u = Uri
												.parse(url);
										// ACTION_VIEW lets the system pick a viewer or browser. If
										// none exists, the exception is ignored and nothing
										// happens.
										Intent viewP = new Intent(
												"android.intent.action.VIEW", u);
										try {
											startActivity(viewP);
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
					
				} else if(url.endsWith("jpg")||url.endsWith("png")){
					// 图片链接不处理
				} else {
					// Any other link is opened outside the app instead of inside this WebView.
					Uri u = Uri.parse(url);
					Intent viewP = new Intent("android.intent.action.VIEW", u);
					try {
						startActivity(viewP);
					} catch (ActivityNotFoundException e) {
						// 没有可处理该链接的应用
					}
				}
				// Returning true for every URL stops the WebView from navigating away from the
				// article. Links ending in jpg or png are simply ignored.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Makes sure network images load once the page is done.
				webView.getSettings().setBlockNetworkImage(false);
				// The TimerTask serves only as a Runnable. Posted to the WebView, it runs on the
				// UI thread 300 ms after the page finishes.
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						// Example: the user left info "A" at y=1200. Reopening A scrolls to
						// (0,1200), and any other id scrolls to the top.
						if(sharepreinfoid.equals(listEntity.getInfoId())){
							webView.scrollTo(webviewx, webviewy);	// 画面定位
						}else{
							webView.scrollTo(0, 0);
						}
					}
				};
				webView.postDelayed(timerTask, 300);
			}
		});
		// Created in the same call that installs the touch listener, so onTouch has a detector by
		// the time the view receives touches.
		mGestureDetector = new GestureDetector(getActivity(), this);
		// 处理长按事件
		mGestureDetector.setIsLongpressEnabled(true);
	}

	// 初始化activity之间的handler
	@SuppressLint("HandlerLeak")
	public void initHandle() {
		// Shared by the article, favorite, praise and info-list services. Every message hides the
		// progress bar first, whatever its type.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				content_progressbar.setVisibility(View.GONE);
				if (msg.what == ArticleBlf.CONTENT) {
					// The content result carries the article entity and its HTML in a Bundle.
					Bundle sb = (Bundle) msg.obj;
					contentEntity = (ArticleEntity) sb
							.getSerializable("contentEntity");
					content = sb.getString("content");
					showContent(content);
				} else if (msg.what == PariseService.COMMENT_COUNT) {// 返回评论数
					String totalcount = ((CommentCountResult) msg.obj).getCount();
					// The badge appears only for a non-empty count other than "0". Otherwise it
					// keeps its current state.
					if (totalcount != null && !"".equals(totalcount)
							&& !"0".equals(totalcount)) {
						commentNumTxt.setVisibility(View.VISIBLE);
						commentNumTxt.setText(totalcount);
					}
				} else if (msg.what == AppConstants.REQUEST_FAIL) {
					webView.setVisibility(View.GONE);
					nodataLinear.setVisibility(View.VISIBLE);
				} else if (msg.what == InfoListBlf.INFO_DETAIL) {// 返回infoid详情
					// Second half of the resource-id path: the fetched entity replaces the
					// argument one, then the same setup as the direct path runs.
					listEntity = (InfoListEntity.InfoEntity) msg.obj;
					findViewById();
					initView();
				}
			}
		};
	}

	// 判断view
	private void judgeView() {
		// A resource id means the entity must be fetched before the page can be built, so setup
		// continues in the INFO_DETAIL handler branch.
		if (!StringUtil.isEmpty(resourceid)) {// 如果包含resourceid
			InfoListBlf articleInfoService = new InfoListBlf(
					getActivity(), handler);
			articleInfoService.requestInfodetail("", resourceid);
		} else {
			findViewById();
			initView();
		}
	}

	// 初始化数据
	private void initView() {
		// These services exist only after this call, so the collect, share and font handlers that
		// use them rely on initView having run.
		contentService = new ArticleBlf(getActivity(), handler);
		collectionService = new FavoriteBlf(getActivity(), handler);
		pariseService = new PariseService(getActivity(), handler);
		InfoListBlf articleInfoService = new InfoListBlf(
				getActivity(),handler);
		// Marks the entity as read through the info list service.
		articleInfoService.updateRead(listEntity);
		// 根据id查询是否已经收藏
		isCollection = collectionService.isCollection(listEntity.getInfoId());
		listEntity.setCollection(isCollection);
		if (isCollection) {
			collectBtn.setBackgroundResource(R.drawable.article_writesucces_blue);
		} else {
			collectBtn.setClickable(true);
			collectBtn.setBackgroundResource(R.drawable.article_write_blue);
		}
		// 获取详情信息
		requestContent();
	}

	/**
	 * Opens the comment list for this info with content type "1".
	 */
	@Event(R.id.content_comment)
	private void content_commentClick(View v) {
		Intent intent1 = new Intent(getActivity(),
				CommentListActivity.class);
		intent1.putExtra("titleid", listEntity.getInfoId());
		intent1.putExtra("resourceid", listEntity.getResourceId());
		intent1.putExtra("ctype", "1");
		startActivity(intent1);
	}

	@Event(R.id.content_share)
	private void content_shareClick(View v) {
		// Writes the first article image and the default icon to disk so the share sheet can
		// attach a file path.
		saveImage();
		saveDefaultImage();
		String downUrl = contentEntity.getDownUrl();
		String titleSubText = contentEntity.getTitleSubText();
		String title = contentEntity.getTitle();
		// Null becomes "", so getShareContent can call length() on both strings.
		if (downUrl == null || "".equals(downUrl)) {
			downUrl = "";
		}
		if (titleSubText == null || "".equals(titleSubText)) {
			if (title != null && !"".equals(title)) {
			}
			titleSubText = "";
		}
		// Text and link are combined within the 140-character budget worked out below.
		String shareContent = getShareContent(titleSubText, downUrl);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(contentEntity.getTitle());
		oks.setTitleUrl(downUrl);
		oks.setText(shareContent);
		// Uses the saved first image, named by FileUtils.getFileName plus ".png", or falls back to
		// default.png.
		if (!"".equals(imagePath) && imagePath != null) {
			oks.setImagePath(imagePath+ "/" + FileUtils.getFileName(picUrlStrim[0]) + ".png");
		} else {
			oks.setImagePath(defaultImgPath + "default.png");
		}
		oks.setUrl(downUrl);
		oks.setSilent(false);
		oks.show(getActivity());
	}

	@Event(R.id.content_collect)
	private void content_collectClick(View v) {
		// Toggles the favorite, keeping the flag, the entity, the stored collection and the button
		// image in step.
		if (isCollection) {
			isCollection = false;
			listEntity.setCollection(false);
			collectionService.deleteCollection(listEntity.getInfoId());
			collectBtn.setBackgroundResource(R.drawable.article_write_blue);
			ToastUtils.getInstance()
					.showToast(getActivity().getString(R.string.favorite_cancle),getActivity());
		} else {
			collectionService.insertCollection(listEntity);
			isCollection = true;
			listEntity.setCollection(true);
			collectBtn.setBackgroundResource(R.drawable.article_writesucces_blue);
			ToastUtils.getInstance()
					.showToast(getActivity().getString(R.string.favorite_success),getActivity());
		}
	}

	@Event(R.id.content_back)
	private void content_backClick(View v) {
		onBackPressed();
	}

	@Event(R.id.font_set)
	private void font_setClick(View v) {
		// Rereads the preference so the dialog preselects the last saved choice.
		poi = (int) (PrefsUtil.get(getActivity(), "font_pos", 1));
		new MaterialDialog.Builder(getActivity())
				.theme(Theme.LIGHT)
				.canceledOnTouchOutside(false)
				.title("正文字号")
				.widgetColorRes(R.color.top_bg_color)
				.items(R.array.article_fontsize)
				.itemsCallbackSingleChoice(poi, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View view,
											   int which, CharSequence text) {
						// An index outside 0–2 leaves poi and font_size unchanged, though the old
						// value is still saved again.
						switch (which) {
							case 0:
								poi = which;
								font_size = AppConstants.FONT_SIZE_LARGE;
								break;
							case 1:
								poi = which;
								font_size = AppConstants.FONT_SIZE_MEDIUM;
								break;
							case 2:
								poi = which;
								font_size = AppConstants.FONT_SIZE_SMALL;
								break;
						}
						PrefsUtil.put(getActivity(), "font_pos", poi);
						// Resizes the loaded page by calling its doZoom JavaScript function
						// instead of reloading the HTML.
						String fontUrl = "javascript:doZoom('" + font_size + "')";
						webView.loadUrl(fontUrl);
						return true;
					}

				}).positiveText(R.string.sure).negativeText(R.string.cancle)
				.negativeColor(Color.parseColor("#444344")).show();
	}

	// 获取详情信息
	private void requestContent() {
		// The progress bar stays visible until the handler receives any message.
		content_progressbar.setVisibility(View.VISIBLE);
		contentService.requestSingleContent(listEntity);
	}

	// 加载内容html
	private void showContent(String htmlcontent) {
		// 清空WebView缓存
		webView.clearCache(true);
		// The "outime" marker, null or empty content all show the no-data view instead of the
		// page.
		if ("outime".equals(htmlcontent) || htmlcontent == null
				|| "".equals(htmlcontent)) {
			// 超时或无内容
			webView.setVisibility(View.GONE);
			nodataLinear.setVisibility(View.VISIBLE);
		} else {
			// Action buttons are enabled only once real content exists.
			setFontBtn.setEnabled(true);
			oritextBtn.setEnabled(true);
			collectBtn.setEnabled(true);
			shareBtn.setEnabled(true);
			commentBtn.setEnabled(true);
			listEntity.setRead(true);
			// Rewrites every "size: " followed by the medium constant to the chosen size. With
			// medium chosen the HTML is unchanged. replaceAll treats the search text as a regular
			// expression.
			htmlcontent = htmlcontent.replaceAll("size: "+ AppConstants.FONT_SIZE_MEDIUM, "size: " + font_size);
			// The base URL lets relative links and resources in the HTML resolve.
			webView.loadDataWithBaseURL(AppConfig.WEBVIEW_BASE_URL, htmlcontent, "text/html", "utf-8", "");
		}
	}

	public void onBackPressed() {
		// Saves the info id and scroll offsets that the next opening compares against in
		// onPageFinished.
		PrefsUtil.put(getActivity(),"webviewinfoid",listEntity.getInfoId());
		PrefsUtil.put(getActivity(),"webviewx",webView.getScrollX());
		PrefsUtil.put(getActivity(),"webviewy",webView.getScrollY());
		if(tragetName!=null && !"".equals(tragetName)){
			// 如果带着tragetname用于接受结果
			Intent intent = new Intent();
			// Starts the named activity class in this app's own package, then closes this one.
			intent.setComponent(new ComponentName(getActivity().getPackageName(), tragetName));
			startActivity(intent);
			getActivity().finish();
		}else{
			// 通知列表更新item
			Intent intent=getActivity().getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("listEntity", (java.io.Serializable) listEntity);
			// Result code 33 with "readok" and the updated entity lets the list refresh the item's
			// read and favorite state.
			getActivity().setResult(33, intent);
			//如果不带着tragetname用于接受结果
			getActivity().finish();
		}

	}

	@Event(R.id.content_oritext)
	private void content_oritextClick(View v) {
		// 跳转原文
		String url = contentEntity.getUrl();
		// Without an original URL, a toast is shown instead of opening the page.
		if (url != null && url.length() > 0 && !"".equals(url)) {
			Intent intent = new Intent(getActivity(),
					TitleWebview.class);
			intent.putExtra("webviewurl", url);
			intent.putExtra("cordovawebviewtitle", contentEntity.getTitle());
			intent.putExtra("isgoback", 1);
			startActivity(intent);
		} else {
			ToastUtils.getInstance()
					.showToast(getResources().getString(R.string.article_no_original), getActivity());
		}
	}

	/**
	 * The budget is 140 characters minus the link length. Example: a 40-character link leaves 100,
	 * so a 150-character subtext is cut to 100. Unless it ends in 。 . or !, its last 3 characters
	 * become "...", giving 97+3+40=140. A link of 140 or more characters leaves an empty subtext.
	 */
	private String getShareContent(String titleSubText, String downUrl) {
		// 设置分享内容
		int length_desc = Math.max(0, 140 - downUrl.length());
		if (titleSubText.length() > length_desc) {
			titleSubText = titleSubText.substring(0, length_desc);
			if (titleSubText.length() >= 3 && !titleSubText.endsWith("。") && !titleSubText.endsWith(".")
					&& !titleSubText.endsWith("!")) {
				titleSubText = titleSubText.substring(0, titleSubText.length() - 3) + "...";
			}
		}
		return titleSubText + downUrl;
	}

	private void saveImage() {
		// 保存图片
		if (listEntity.getImageurl() != null
				&& !"".equals(listEntity.getImageurl())) {
			// Image URLs are comma separated, and only the first is used.
			picUrlStrim = listEntity.getImageurl().split(",");
			List<Bitmap> bitmapList = new ArrayList<Bitmap>();
			// An image already in ImageLoader's memory cache is saved at once. Otherwise a
			// background thread downloads it to the same folder.
			bitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0], ImageLoader.getInstance().getMemoryCache());
			// Folder layout is res<resourceId>/info<infoId>/ under the app save path.
			imagePath = AppConfig.FILE_SAVE_PATH + "res" + listEntity.getResourceId() + "/info" + listEntity.getInfoId() + "/";
			if (bitmapList.size() > 0) {
				BitmapUtil.saveBitmap(bitmapList.get(0), imagePath, FileUtils.getFileName(picUrlStrim[0]));
			} else {
				new Thread() {
					public void run() {
						BitmapUtil.downloadBitmap(picUrlStrim[0], imagePath,FileUtils.getFileName(picUrlStrim[0]));
					};
				}.start();
			}
		}
	}

	private void saveDefaultImage() {
		try {
			defaultImgPath = AppConfig.FILE_SAVE_PATH + "default/";
			File fileFolder = new File(defaultImgPath);
			// The icon is written only when the default folder is missing. Any failure is
			// swallowed, so sharing still proceeds.
			if (!fileFolder.exists()) {
				// 保存默认图片
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				BitmapUtil.saveBitmap(bitmap, defaultImgPath, "default");
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBackPress() {
		// The hosting activity's back key runs the same path as the back button.
		onBackPressed();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false here makes the detector report touches as unhandled.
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return false;
	}

	/**
	 * Set to 40dp and 75dp in pixels by computeXYSize.
	 */
	private int FLING_MIN_XDISTANCE;
	private int FLING_MIN_YDISTANCE;
	private GestureDetector mGestureDetector;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns the detector's result, which is false for gestures since onDown returns false,
		// so the WebView still processes the event.
		return mGestureDetector.onTouchEvent(event);
	}
}
