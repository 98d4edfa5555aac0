/*
 * Second step of phone registration: takes the phone number and an optional target activity class
 * name from the launching intent, collects a six-character code, password and confirmation, and
 * sends a register request through UserBlf. UserBlf reports back as Messages to the handler: a
 * successful register starts a login with the same phone and password, and a successful login
 * saves the user info, opens the target if named, and closes this and the earlier login and
 * registration screens. A 60-second countdown starts on entry and again after each successful code
 * request, keeping the resend button locked until it ends.
 */
package com.eldero.android.product.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.user.UserInfoEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_register_writepass)
public class UserPhoneRegisterSecond extends BaseActivity  {

	/**
	 * 手机号
	 */
	private String phoneStr = "";
	/**
	 * 验证码
	 */
	private String codeStr = "";
	/**
	 * 密码
	 */
	private String passwordStr = "";
	/**
	 * 确认密码
	 */
	private String confirmPwdStr = "";
	/**
	 * 是否输入了验证码
	 */
	private boolean isInputCode = false;
	/**
	 * 是否输入了密码
	 */
	private boolean isinputPassword = false;
	/**
	 * 是否输入了确认密码
	 */
	private boolean isinputConfirm = false;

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
	 * 返回区域
	 */
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;


	/**
	 * 获取验证码
	 */
	@ViewInject(R.id.sendcode_btn)
	private Button sendcodeBtn;

	/**
	 * 验证码
	 */
	@ViewInject(R.id.user_register_code)
	private EditTextWithDelete codeEdit;
	/**
	 * 密码
	 */
	@ViewInject(R.id.user_register_password)
	private EditTextWithDelete passwordEdit;
	/**
	 * 确认密码
	 */
	@ViewInject(R.id.user_register_confirm_password)
	private EditTextWithDelete confirmEdit;

	/**
	 * 注册按钮
	 */
	@ViewInject(R.id.user_register_submit)
	private Button submitBtn;

	/**
	 * Built in initView with the handler; its requests answer by sending Messages whose what is
	 * USER_REGISTER, USER_PHONECODE or USER_LOGIN.
	 */
	private UserBlf userService;

	public Handler handler;
	
	/**
	 * Class name of the screen to open after login, resolved inside this app's package; null or
	 * empty opens nothing.
	 */
	private String tragetName;
	
	/**
	 * 加载进度框
	 */
	public ProgressDialog pDialog;
	/**
	 * Static, so the instance from the most recent initView is the one that the code-result branch
	 * restarts.
	 */
	public static MyCount myCount;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取上个页面传递的参数
		prepareParams();
		// 初始化控件
		findViewById();
		// Has to run before initView, which hands the handler to UserBlf; in the other order
		// UserBlf would get null.
		initHandle();
		// 初始化数据
		initView();
	}

	// get数据
	@Override
	public void prepareParams() {
		Intent intent = this.getIntent();
		if (intent != null) {
			phoneStr = intent.getStringExtra("phone");
			tragetName = intent.getStringExtra("tragetName");
		}

	}

	private void findViewById() {

				// Shown for code and register requests and dismissed in the handler when a result
				// arrives.
				pDialog = new ProgressDialog(this);
				pDialog.setMessage(getString(R.string.please_wait));
				// 头部标题
				top_text.setText(R.string.user_login_title);
				// 返回图标
				backImg.setVisibility(View.VISIBLE);

	}

	@SuppressLint("HandlerLeak")
	public void initHandle() {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				
					// 注册结果
					if (msg.what == UserBlf.USER_REGISTER) {

						// On a "true" result the dialog stays open, because the login request
						// follows and its result dismisses it.
						Bundle infoBundle = (Bundle) msg.obj;
						if (infoBundle != null) {
							String result = infoBundle.getString("result"); // 返回请求结论
							String message = infoBundle.getString("message"); // 返回请求结论描述
							if ("true".equals(result)) {
								// 注册成功，调用登录方法
								userService.requestLogin(phoneStr,passwordStr,"1");
							} else {
								pDialog.dismiss();
								if (message != null && !"".equals(message)) {
									ToastUtils.getInstance().showToast(message, UserPhoneRegisterSecond.this);
								}
							}
						}
					}
					// 获取验证码结果
					else if (msg.what == UserBlf.USER_PHONECODE) {

						// Unlike the other results, the code result is a plain String, not a
						// Bundle.
						String result = (String) msg.obj;
						pDialog.dismiss();
						if ("true".equals(result)) {
							sendcodeBtn.setTextColor(Color.parseColor("#C8CED4"));
							sendcodeBtn.setEnabled(false);
							sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
							// Restarts the 60-second lock; onFinish unlocks the button again.
							myCount.start();
						} else {
							// Re-enables the button that the click handler disabled, so the user
							// can retry at once.
							sendcodeBtn.setEnabled(true);
							ToastUtils.getInstance().showToast(getString(R.string.user_gain_code_fail), UserPhoneRegisterSecond.this);
						}

					}
					// 登录结果
					else if (msg.what == UserBlf.USER_LOGIN) {
						pDialog.dismiss();
						Bundle infoBundle = (Bundle) msg.obj;
						String result = infoBundle.getString("result"); // 返回请求结论
						String message = infoBundle.getString("message"); // 返回请求结论描述
						UserInfoEntity userInfoEntity = new UserInfoEntity();
						userInfoEntity = (UserInfoEntity) infoBundle.getSerializable("userInfoEntity"); // 用户信息实体对象

						if ("true".equals(result)) {
							// 存储用户信息
							userService.saveUserInfo(userInfoEntity);
							// 更改用户登录状态
							UserBlf.isLogin = true;
							new ScreenOperationUtil().closeSoftInput(UserPhoneRegisterSecond.this);
							// A non-empty target name opens that screen in this package before
							// this one closes.
							if(tragetName != null && !"".equals(tragetName)){
								Intent intent = new Intent();
								String packages = getPackageName();
								intent.setComponent(new ComponentName(packages, new String(tragetName)));
								startActivity(intent);
							}
							// Also finishes the earlier screens through their static instances, so
							// Back does not return to login or registration.
							UserPhoneRegisterSecond.this.finish();
							if(UserPhoneRegisterOne.instance != null) {
								UserPhoneRegisterOne.instance.finish();
							}
							if(UserPhoneLogin.instance != null) {
								UserPhoneLogin.instance.finish();
							}
							if(UserGroupLogin.instance != null) {
								UserGroupLogin.instance.finish();
							}
						} else {
							if (message != null && !"".equals(message)) {
								ToastUtils.getInstance().showToast(message, UserPhoneRegisterSecond.this);
							}
						}
					} else {
						// Any other message code only closes the dialog.
						pDialog.dismiss();
					}

			}

		};

	}

	public void initView() {

		userService = new UserBlf(this, handler);
		// 60,000 ms in total with a tick each 1,000 ms; onTick shows whole seconds left, e.g.
		// 59,400 ms shows 59.
		myCount = new MyCount(1000*60, 1000);
		myCount.start();

		// The three watchers share the three input flags, and each recomputes the submit button's
		// state from all of them.
		codeEdit.addTextChangedListener(codeTextWatcher);

		passwordEdit.addTextChangedListener(passwordTextWatcher);

		confirmEdit.addTextChangedListener(confirmTextWatcher);
	}

	public TextWatcher codeTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// The code counts as entered only at exactly six characters; five or seven disable
			// submit.
			if (s.length() == 6) {
				isInputCode = true;
			} else {
				isInputCode = false;
			}
			// Submit is enabled only while all three fields qualify; this check repeats in each
			// watcher.
			if (isInputCode && isinputPassword && isinputConfirm) {
				submitBtn.setBackgroundResource(R.drawable.general_btn_selector);
				submitBtn.setEnabled(true);
			} else {
				submitBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				submitBtn.setEnabled(false);
			}
		}
	};

	public TextWatcher passwordTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty password qualifies; no length rule is checked here.
			if (s.length() > 0) {
				isinputPassword = true;
			} else {
				isinputPassword = false;
			}
			if (isInputCode && isinputPassword && isinputConfirm) {
				submitBtn.setBackgroundResource(R.drawable.general_btn_selector);
				submitBtn.setEnabled(true);
			} else {
				submitBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				submitBtn.setEnabled(false);
			}
		}
	};

	public TextWatcher confirmTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// 输入框非空则启用，空则禁用
			if (s.length() > 0) {
				isinputConfirm = true;
			} else {
				isinputConfirm = false;
			}
			if (isInputCode && isinputPassword && isinputConfirm) {
				submitBtn.setBackgroundResource(R.drawable.general_btn_selector);
				submitBtn.setEnabled(true);
			} else {
				submitBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				submitBtn.setEnabled(false);
			}
		}
	};

	/**
	 * 获取验证码，返回倒计时
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 倒计时完成提示高亮重新获得验证码
			Resources resource = UserPhoneRegisterSecond.this.getResources();
			// Restores the resend text colour from a colour selector resource; if parsing throws,
			// the text keeps its greyed colour while the button is still re-enabled.
			XmlResourceParser xrp = resource.getXml(R.drawable.user_sendcode_text_selector);
			try {
				ColorStateList csl = ColorStateList.createFromXml(resource, xrp);
				sendcodeBtn.setTextColor(csl);
			} catch (Exception e) {

				e.printStackTrace();
			}
			sendcodeBtn.setText(R.string.user_phone_register_regain_code);
			sendcodeBtn.setEnabled(true);
			sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 更新倒计时显示
			sendcodeBtn.setText((millisUntilFinished / 1000) + " 秒后重发");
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
	 * 获取验证码
	 */
	@Event(value = R.id.sendcode_btn)
	private void sendcode_btnClick(View v) {
		// Ignores a repeated fast tap so a single press sends only one code request.
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			pDialog.show();
			// Stays disabled until the code result re-enables it or the countdown finishes.
			sendcodeBtn.setEnabled(false);
			userService.requestPhoneCode(phoneStr);
		}

	}

	/**
	 * 注册按钮
	 */
	@Event(value = R.id.user_register_submit)
	private void user_register_submitClick(View v) {
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			// Values are read at click time and kept in fields, because the register-success
			// branch logs in with phoneStr and passwordStr.
			codeStr = codeEdit.getText().toString();
			passwordStr = passwordEdit.getText().toString();
			confirmPwdStr = confirmEdit.getText().toString();
			
			// 判断两次输入密码是否一致
			if (!passwordStr.equals(confirmPwdStr)) {
				ToastUtils.getInstance().showToast(getString(R.string.user_confirm_password_fail), UserPhoneRegisterSecond.this);
				return;
			} else {
				pDialog.show();
				// 构造注册对象
				UserInfoEntity registerEntity = new UserInfoEntity();
				// Type "1" matches the third argument of the later login call, and the phone
				// number serves as both user id and phone.
				registerEntity.setType("1");
				registerEntity.setUserId(phoneStr);
				registerEntity.setPassword(passwordStr);
				registerEntity.setCode(codeStr);
				registerEntity.setPhone(phoneStr);
				userService.requestRegister(registerEntity);
			}
		}
	}
}
