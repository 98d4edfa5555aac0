/*
 * Lets the user pick a sign-in route and completes the third-party ones here. prepareParams reads
 * tragetName from the launching intent and passes it on to the phone login page. The QQ, Weibo and
 * WeChat buttons all go through authorize, which drops fast repeated taps and hands the platform
 * name and type to UserModel. On success the user is saved, the login_type preference and
 * UserBlf.isLogin are set, the named target page is opened if there is one, and this page closes.
 * On failure the page stays open with a toast.
 */
package com.eldero.android.product.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.R;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.base.user.mvp.UserConstract;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.util.ScreenOperationUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录方式选择：手机号登录（UserPhoneLogin），或用 QQ（type "2"）、新浪微博（"3"）、微信（"5"）授权登录。
 * 授权得到的用户经 UserModel 存下，登录类型记为 "3"（第三方）。注册第二步登录成功后经 instance 关闭本页。
 */
@ContentView(R.layout.user_group_login)
public class UserGroupLogin extends BaseActivity {

	/**
	 * 打开着的登录方式页，关闭后为null
	 */
	public static UserGroupLogin instance;

	/**
	 * Class name, within this app's package, of the page to open after sign-in; null or empty
	 * means the page only closes.
	 */
	private String tragetName;

	@ViewInject(R.id.top_title_txt)
	private TextView top_text;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;

	private UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points at this page, so a newer page that
		// already replaced it keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void prepareParams() {
		Intent intent = this.getIntent();
		if (intent != null) {
			tragetName = intent.getStringExtra("tragetName");
		}
	}

	@Override
	public void initWidget() {
		top_text.setText(R.string.user_login_title);
		backImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		userModel = new UserModel();
	}

	/**
	 * 返回
	 */
	@Event(value = R.id.top_back_rl)
	private void top_back_rlClick(View v) {
		onBackPressed();
	}

	/**
	 * 手机号登录
	 */
	@Event(value = R.id.user_group_phone)
	private void user_group_phoneClick(View v) {
		Intent intent = new Intent(this, UserPhoneLogin.class);
		intent.putExtra("tragetName", tragetName);
		startActivity(intent);
	}

	@Event(value = R.id.user_group_qq)
	private void user_group_qqClick(View v) {
		authorize(QQ.NAME, "2");
	}

	@Event(value = R.id.user_group_sina)
	private void user_group_sinaClick(View v) {
		authorize(SinaWeibo.NAME, "3");
	}

	@Event(value = R.id.user_group_wechat)
	private void user_group_wechatClick(View v) {
		authorize(Wechat.NAME, "5");
	}

	private void authorize(String platformName, String type) {
		if (ScreenOperationUtil.isFastDoubleClick()) {
			return;
		}
		userModel.authorPlatform(platformName, type, new UserConstract.RequestCallback() {
			@Override
			public void requestSuccessed(Object object) {
				userModel.saveUserInfo((UserInfoEntity) object);
				// Stored as "3" for every platform, whatever type was passed to authorPlatform.
				SPUtils.init().put("login_type", "3");
				UserBlf.isLogin = true;
				if (tragetName != null && !"".equals(tragetName)) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(getPackageName(), tragetName));
					startActivity(intent);
				}
				// finish runs whether or not a target was opened, so the page closes after any
				// successful sign-in.
				finish();
			}

			@Override
			public void requestFailed(String msg) {
				ToastUtils.getInstance().showToast(msg, UserGroupLogin.this);
			}
		});
	}
}
