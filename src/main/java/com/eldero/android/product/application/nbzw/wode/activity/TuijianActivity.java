/*
 * Shows a page of share targets. Any tap except back is refused while offline. Otherwise the tap
 * records the target in platformToShare and calls Share. Share writes the app icon into a cache
 * pictures folder once, then opens ShareSDK's one-key share dialog with a fixed title, text, link
 * and that image. The WeChat row first asks for camera and storage permission on API 23 and above.
 * The fifth row opens ShareErweima instead of sharing. onCreate also colours a placeholder view
 * that sits under the status bar.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.util.BitmapUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

/**
 * @title:推荐给好友页面
 */
public class TuijianActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout back_rl, relativeLayout_01, relativeLayout_02,
			relativeLayout_03, relativeLayout_04, relativeLayout_05,relativeLayout_06;
	/**
	 * Reused across taps, and each share case overwrites it before calling Share, so a stale
	 * target is never sent.
	 */
	private String platformToShare;
	private String defaultImgPath;
	/**
	 * May be null when the layout has no placeholder view, which is why every use is null-checked.
	 */
	public View mViewStatusBarPlace;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nb_share_to_friend);
		//添加状态栏
		mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
		// From KitKat on, the status bar is made translucent and the placeholder is coloured.
		// Older versions hide the placeholder instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBar(true, Color.WHITE);
		} else if (mViewStatusBarPlace != null) {
			mViewStatusBarPlace.setVisibility(View.GONE);
		}
		// Must run after setContentView, or every lookup returns null and setting the listeners
		// throws.
		findViewById();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// peekDecorView returns null before the window's decor exists, so the keyboard is only
		// hidden when there is a window token.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void findViewById() {

		relativeLayout_01 = (RelativeLayout) findViewById(R.id.relativeLayout_01);
		relativeLayout_02 = (RelativeLayout) findViewById(R.id.relativeLayout_02);
		relativeLayout_03 = (RelativeLayout) findViewById(R.id.relativeLayout_03);
		relativeLayout_04 = (RelativeLayout) findViewById(R.id.relativeLayout_04);
		relativeLayout_05 = (RelativeLayout) findViewById(R.id.relativeLayout_05);
		relativeLayout_06 = (RelativeLayout) findViewById(R.id.relativeLayout_06);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);


		relativeLayout_01.setOnClickListener(this);
		relativeLayout_02.setOnClickListener(this);
		relativeLayout_03.setOnClickListener(this);
		relativeLayout_04.setOnClickListener(this);
		relativeLayout_05.setOnClickListener(this);
		relativeLayout_06.setOnClickListener(this);
		back_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The back row always works. Every other row is blocked offline, including the QR row that
		// opens no share.
		if (view.getId() != R.id.back_rl && !NetworkUtils.isConnected()) {
			ToastUtils.showShort("当前网络不给力,无法进行分享");
			return;
		}
		switch (view.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.relativeLayout_01:
			platformToShare = "SinaWeibo";
			Share();
			break;
		case R.id.relativeLayout_02:
			platformToShare = "Wechat";
			// Runtime permissions exist only from API 23. Share runs only when the emitted result
			// is true, and a denial silently does nothing.
			if (Build.VERSION.SDK_INT >= 23) {
				RxPermissions rxPermissions = new RxPermissions(this);
				rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.compose(rxPermissions.ensure(Manifest.permission.CAMERA))
						.subscribe(granted -> {
							if (granted) {
								Share();
							}
						});
			} else {
				Share();
			}
			break;
		case R.id.relativeLayout_03:
			platformToShare = "WechatMoments";
			Share();
			break;
		case R.id.relativeLayout_04:
			platformToShare = "QQ";
			Share();
			break;
		case R.id.relativeLayout_06:
			platformToShare = "QZone";
			Share();
			break;
		// This row only launches ShareErweima and leaves platformToShare untouched.
		case R.id.relativeLayout_05:
			Intent intent = new Intent();
			intent.setClass(TuijianActivity.this, ShareErweima.class);
			startActivity(intent);
			break;

		}
	}

	// 通用分享框
	private void Share() {
		// 触发分享操作
		ShareSDK.initSDK(this);
		// Fills defaultImgPath, so it must run before setImagePath below.
		saveDefaultImage();
		// 分享的链接
		String url = "http://203.0.113.10/share/";
		String text1 = "我在“宁波政务客户端”发现了很多方便的功能，快下载一起使用吧！";
		String titles = "宁波政务移动客户端";
		String content = text1;
		OnekeyShare oks = new OnekeyShare();
		// 分享的平台
		if (platformToShare != null) {
			// Limits the dialog to the target chosen by the tap.
			oks.setPlatform(platformToShare);
		}
		// 标题，应用名称
		oks.setTitle(titles);
		// 分享的网络链接
		oks.setTitleUrl(url);
		// 分享到微博添加App的地址
		if (platformToShare != null && "SinaWeibo".equals(platformToShare)) {
			// Only Weibo gets the link appended to its text. Other targets carry the link through
			// setTitleUrl and setUrl alone.
			oks.setText(content + url);
		} else
			oks.setText(content);
		// Builds the image path from the folder set in saveDefaultImage plus the file name
		// default.png.
		oks.setImagePath(defaultImgPath + "default.png");
		oks.setUrl(url);
		oks.setSilent(false);
		// 弹出快捷分享对话框
		oks.show(this);
	}
	/**
	 * 保存默认的图标到sd上，供分享使用
	 */
	private void saveDefaultImage() {
		// Any failure is swallowed, so sharing still opens, possibly without the icon file.
		try {
			File rootDir = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
            if (rootDir != null) {
                defaultImgPath = rootDir.getAbsolutePath() + "/default/";
                File file = new File(defaultImgPath);
                // Only the folder's existence is checked. Once the folder exists, the icon is
                // never written again, even if the file inside was deleted.
                if (!file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
					BitmapUtil.saveBitmapToSDCard(bitmap, defaultImgPath, "default");
                }
            }
		} catch (Exception e) {
		}
	}

	/**
	 * 设置状态栏背景状态
	 *
	 * @param fontIconDark              状态栏字体图标是否使用深色
	 * @param statusBarPlaceHolderColor 状态栏占位View颜色值
	 */
	protected void setStatusBar(boolean fontIconDark, int statusBarPlaceHolderColor) {
		//修改状态栏为全透明
		BarUtils.setTranslucentStatus(this);
		//设置状态栏字体图标颜色
		if (fontIconDark){
			// MIUI and Flyme need their own calls for dark status bar icons, and Android M and
			// later use the standard one.
			if (OsUtils.isMIUI()){
				BarUtils.setStatusBarModeByMIUI(this,true);
			}else if (OsUtils.isFlyme()){
				BarUtils.setStatusBarModeByFlyme(this,true);
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				BarUtils.setStatusBarMode(this,true);
			}else {
				//可以修改占位状态栏背景色，实现字体可见的状态栏
				if (statusBarPlaceHolderColor == Color.WHITE) {
					// Older systems cannot darken the icons, so a white placeholder becomes light
					// grey to keep white icons visible. For example, setStatusBar(true, WHITE) on
					// API 21 outside MIUI and Flyme colours the placeholder LTGRAY.
					statusBarPlaceHolderColor = Color.LTGRAY;
				}
			}
		}
		//为了满足沉浸式状态栏视觉效果，通常修改占位状态栏颜色即可
		setStatusBarPlaceColor(statusBarPlaceHolderColor);
	}
	/**
	 * 设置占位状态栏颜色
	 * @param statusBarPlaceHolderColorRes 颜色值
	 */
	private void setStatusBarPlaceColor(int statusBarPlaceHolderColorRes){
		// The colour is skipped when the layout has no placeholder view.
		if (mViewStatusBarPlace != null){
			mViewStatusBarPlace.setBackgroundColor(statusBarPlaceHolderColorRes);
		}
	}
}
