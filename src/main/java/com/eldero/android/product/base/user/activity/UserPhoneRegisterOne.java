/*
 * Collects a phone number and asks the server for a verification code before moving to step two.
 * The next button starts disabled, and the text watcher enables it only at exactly 11 characters.
 * A click captures the number, shows the dialog, disables the button and calls requestPhoneCode on
 * the UserBlf bound to this activity's handler. handleMessage always closes the dialog and
 * re-enables the button, then opens step two on a "true" code reply or shows a failure toast.
 */
package com.eldero.android.product.base.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.util.ScreenOperationUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 手机注册第一步：输入手机号，请求验证码；服务器发出验证码后打开第二步 UserPhoneRegisterSecond，
 * 带上手机号（"phone"）和登录后要打开的页面（"tragetName"）。
 * 第二步注册并登录成功后经 instance 关闭本页。
 */
@ContentView(R.layout.user_phone_register_writephone)
public class UserPhoneRegisterOne extends BaseActivity {

	/**
	 * 打开着的第一步页面，关闭后为null
	 */
	public static UserPhoneRegisterOne instance;

	/**
	 * 手机号
	 */
	private String phoneStr = "";

	/**
	 * Read from the launching intent and forwarded unchanged to step two.
	 */
	private String tragetName;

	/**
	 * 界面标题
	 */
	@ViewInject(R.id.top_title_txt)
	private TextView top_text;
	/**
	 * 返回图标
	 */
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;

	/**
	 * 手机号
	 */
	@ViewInject(R.id.user_register_phone)
	private EditTextWithDelete phoneEdit;

	/**
	 * 下一步（获取验证码）
	 */
	@ViewInject(R.id.user_register_next)
	private Button nextBtn;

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
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.please_wait));
		top_text.setText(R.string.user_phone_register_title);
		backImg.setVisibility(View.VISIBLE);
		// Starts disabled because the field is empty; the watcher added next takes over from the
		// first edit.
		nextBtn.setEnabled(false);
		phoneEdit.addTextChangedListener(phoneTextWatcher);
	}

	@Override
	public void initData() {
		userService = new UserBlf(this, handler);
	}

	@Override
	public void handleMessage(Message msg) {
		pDialog.dismiss();
		// Re-enabled on every reply, whatever the field now holds; the next edit applies the
		// 11-character rule again.
		nextBtn.setEnabled(true);
		// 获取验证码结果
		if (msg.what == UserBlf.USER_PHONECODE) {
			// The code reply carries a plain String, unlike the Bundle of the login reply;
			// anything but "true" shows the failure toast.
			String result = (String) msg.obj;
			if ("true".equals(result)) {
				Intent intent = new Intent(this, UserPhoneRegisterSecond.class);
				// Sends the number captured at click time, not the field's current text, which may
				// have changed while waiting.
				intent.putExtra("phone", phoneStr);
				intent.putExtra("tragetName", tragetName);
				startActivity(intent);
			} else {
				ToastUtils.getInstance().showToast(getString(R.string.user_gain_code_fail), UserPhoneRegisterOne.this);
			}
		}
	}

	public TextWatcher phoneTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// 手机号满11位才能获取验证码
			if (s.length() == 11) {
				nextBtn.setBackgroundResource(R.drawable.general_btn_selector);
				nextBtn.setEnabled(true);
			} else {
				nextBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				nextBtn.setEnabled(false);
			}
		}
	};

	/**
	 * 返回
	 */
	@Event(value = R.id.top_back_rl)
	private void top_back_rlClick(View v) {
		onBackPressed();
	}

	/**
	 * 获取验证码
	 */
	@Event(value = R.id.user_register_next)
	private void user_register_nextClick(View v) {
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			// Stored in the field so handleMessage can pass it to step two.
			phoneStr = phoneEdit.getText().toString();
			pDialog.show();
			// 验证码结果回来前不能再点
			nextBtn.setEnabled(false);
			userService.requestPhoneCode(phoneStr);
		}
	}
}
