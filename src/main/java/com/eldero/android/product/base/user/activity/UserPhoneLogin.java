/*
 * Signs the user in with phone number and password through UserBlf. UserBlf is created with this
 * activity's handler and reports back through handleMessage. The submit handler checks both fields
 * for emptiness, shows the progress dialog and requests a login. handleMessage dismisses the
 * dialog and, on a USER_LOGIN reply, reads result, message and the user from the Bundle in
 * msg.obj. instance is set in onCreate and cleared in onDestroy only while it still refers to this
 * page.
 */
package com.eldero.android.product.base.user.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.user.UserInfoEntity;
import com.eldero.android.product.util.ScreenOperationUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 手机号登录：手机号和密码登录（type "1"），成功后保存用户并打开 tragetName 指定的页面；
 * 没有账号时进入手机注册 UserPhoneRegisterOne。注册第二步登录成功后经 instance 关闭本页。
 */
@ContentView(R.layout.user_phone_login)
public class UserPhoneLogin extends BaseActivity {

	/**
	 * 打开着的手机登录页，关闭后为null
	 */
	public static UserPhoneLogin instance;

	private String tragetName;

	@ViewInject(R.id.top_title_txt)
	private TextView top_text;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;

	/**
	 * 手机号
	 */
	@ViewInject(R.id.user_login_phone)
	private EditTextWithDelete phoneEdit;
	/**
	 * 密码
	 */
	@ViewInject(R.id.user_login_password)
	private EditTextWithDelete passwordEdit;

	/**
	 * Built in initData with the base class handler, so replies to its requests arrive in
	 * handleMessage.
	 */
	private UserBlf userService;

	/**
	 * 加载进度框
	 */
	public ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// Created in initWidget; handleMessage and the submit handler both use it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.please_wait));
		top_text.setText(R.string.user_login_title);
		backImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		userService = new UserBlf(this, handler);
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message dismisses the dialog, including ones with another what value or a null
		// obj.
		pDialog.dismiss();
		// 登录结果
		if (msg.what == UserBlf.USER_LOGIN && msg.obj != null) {
			Bundle infoBundle = (Bundle) msg.obj;
			String result = infoBundle.getString("result"); // 返回请求结论
			String message = infoBundle.getString("message"); // 返回请求结论描述
			UserInfoEntity userInfoEntity = (UserInfoEntity) infoBundle.getSerializable("userInfoEntity");
			// Only the exact string "true" counts as success; any other value, including null,
			// falls through to the message branch.
			if ("true".equals(result)) {
				// 存储用户信息
				userService.saveUserInfo(userInfoEntity);
				UserBlf.isLogin = true;
				if (tragetName != null && !"".equals(tragetName)) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(getPackageName(), tragetName));
					startActivity(intent);
				}
				finish();
			} else if (message != null && !"".equals(message)) {
				ToastUtils.getInstance().showToast(message, UserPhoneLogin.this);
			}
		}
	}

	/**
	 * 返回
	 */
	@Event(value = R.id.top_back_rl)
	private void top_back_rlClick(View v) {
		onBackPressed();
	}

	/**
	 * 登录
	 */
	@Event(value = R.id.user_login_submit)
	private void user_login_submitClick(View v) {
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			String phoneStr = phoneEdit.getText().toString();
			String passwordStr = passwordEdit.getText().toString();
			// Only empty input is refused; a number of any length, or spaces alone, is sent as
			// typed. The phone is checked first, so with both fields empty only the phone hint
			// shows.
			if ("".equals(phoneStr)) {
				ToastUtils.getInstance().showToast(getString(R.string.user_phone_hint), UserPhoneLogin.this);
				return;
			}
			if ("".equals(passwordStr)) {
				ToastUtils.getInstance().showToast(getString(R.string.user_password_hint), UserPhoneLogin.this);
				return;
			}
			pDialog.show();
			userService.requestLogin(phoneStr, passwordStr, "1");
		}
	}

	/**
	 * 注册
	 */
	@Event(value = R.id.user_login_register)
	private void user_login_registerClick(View v) {
		Intent intent = new Intent(this, UserPhoneRegisterOne.class);
		// tragetName is forwarded so it reaches the registration steps.
		intent.putExtra("tragetName", tragetName);
		startActivity(intent);
	}
}
