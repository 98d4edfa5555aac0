/*
 * Signs a user in as either a person or a legal entity, chosen with two tabs, then reports the
 * outcome to the caller through setResult. Login requests go through UserBlf, and both UserBlf and
 * WebViewBlf answer on the shared handler. That makes handleMessage the place where the progress
 * dialog is dismissed and the next screen is chosen. After a person login without an "isfrom"
 * extra, success sends a token request through WebViewBlf instead of closing right away.
 * Credentials can also come back from another screen through onActivityResult, where they are
 * parsed out of a string, decrypted and sent as a person login.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.jssdk.intent.NoTitleWebview;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.base.jssdk.intent.service.WebViewBlf;
import com.eldero.android.product.base.user.model.UserBlf;
import com.eldero.android.product.constant.AppConstants;
import com.eldero.android.product.util.CipherUtil;

public class LoginActivity extends BaseActivity implements OnClickListener {

	/* loginName 用户名，password 密码 * */
	private EditText loginName;
	private EditText password;

	private Button btn_login;
	private Button register;
	private UserBlf userBlf;
	private WebViewBlf webViewBlf;
	private RelativeLayout back_rl;
	private TextView forget,faren,geren;
	private String from = "";
	/**
	 * Non-null when the caller passed an "isfrom" extra; a successful login then opens the
	 * interaction web page instead of returning.
	 */
	private String isfrom;
	/**
	 * 0 while the password is masked and 1 while it is shown; the eye icon toggles it.
	 */
	private int flag=0;
	//登录身份
	private String type="geren";
	private ImageView im_xsmima;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.zj_home_mylogin);
		super.onCreate(savedInstanceState);
	}

	// prepareParams：用来获取跳转传递的参数
	// initData：用来初始化数据。

	/**
	 * 初始化UI
	 */
	public void initWidget() {
		super.initWidget();

		loginName = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		btn_login = (Button) findViewById(R.id.btn_login);
		register = (Button) findViewById(R.id.tv_register);
		forget = (TextView) findViewById(R.id.tv_forget);
		geren = (TextView) findViewById(R.id.geren);
		faren = (TextView) findViewById(R.id.faren);

		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		im_xsmima = (ImageView) findViewById(R.id.im_xsmima);

		back_rl.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		im_xsmima.setOnClickListener(this);
		geren.setOnClickListener(this);
		faren.setOnClickListener(this);

	}

	public void prepareParams() {
		super.prepareParams();
		from = getIntent().getStringExtra("from");
		isfrom = getIntent().getStringExtra("isfrom");
	}

	/**
	 * Wait dialog shown while a login is pending; the 48, 49, 50 and failure branches dismiss it
	 * if it exists.
	 */
	private MaterialDialog md=null;
	/**
	 * Starts the screen with a "from" extra, which handleMessage checks when choosing the result
	 * code.
	 */
	public static void intentActivty(Activity activity, String fromStr) {
		Intent i = new Intent(activity, LoginActivity.class);
		i.putExtra("from", fromStr);
		activity.startActivity(i);
	}
	/**
	 * 消息接收
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1||msg.what==3) {
			// 登录成功
			ToastUtils.getInstance().showToast("登录成功", LoginActivity.this);
			if(isfrom==null) {
				if(type.equals("geren")){
					webViewBlf.requestToken();
				}else{
					// -1 is Activity.RESULT_OK.
					setResult(-1, new Intent());
					finish();
				}
			}else{
				Intent intent = new Intent(LoginActivity.this, TitleWebview.class);
				intent.putExtra("webviewurl", "http://consult.example/portal/m/login.json?webid=16");
				intent.putExtra("cordovawebviewtitle", "互动交流");
				intent.putExtra("isgoback", 1);
				startActivity(intent);
				finish();
			}
		} else if(msg.what==48){
			if(md!=null)
				md.dismiss();
			// Only a "from" of "content" gets the login flag back with code 33, and the screen
			// closes in either case.
			if("content".equals(from)){
				Intent intent = getIntent();
				//往intent中存放数据
				intent.putExtra("login", true);
				setResult(33, intent);
				finish();
			}
			finish();
		}else if(msg.what == 49){
			if(md!=null)
				md.dismiss();
			// This reply removes the stored user before any server message is shown.
			userBlf.deleteUser();
			String str = (String) msg.obj;
			if (!TextUtils.isEmpty(str)) {
				ToastUtils.getInstance().showToast(str, LoginActivity.this);
			}

		}else if(msg.what == 50){
			if(md!=null)
				md.dismiss();
			String str = (String) msg.obj;
			if (!TextUtils.isEmpty(str)) {
				ToastUtils.getInstance().showToast(str, LoginActivity.this);
			}
		} else if (msg.what == AppConstants.MESSAGE_FAILED) {
			//登录失败
			if(md!=null)
				md.dismiss();
			ToastUtils.getInstance().showToast("登录失败", LoginActivity.this);
		}else if(msg.what==1111){
			Intent intent = new Intent();
			// A caller that passed "from" as "titlewebview" gets result 321; any other caller gets
			// RESULT_OK (-1).
			if(from!=null && from.equals("titlewebview"))
				setResult(321, intent);
			else
				setResult(-1, intent);
			finish();
		}
	}

	public void initData() {
		// Both helpers post their replies to the shared handler, so they must exist before any
		// click or returned result sends a request.
		userBlf = new UserBlf(LoginActivity.this, handler);
		webViewBlf=new WebViewBlf(handler,this);
	}

	/**
	 * These hold the credentials of the latest attempt, whether typed into the form or taken from
	 * a returned message.
	 */
	public String loginnameStr;
	public String passwordStr;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 11 carries credentials, in a string holding "&loginname=" followed
		// later by "&passowrd=", spelled exactly as in the code.
		if (resultCode == 11) {
			String loginnameandpassword = data.getStringExtra("message");
			// The +11 and +10 skip the markers, which are 11 and 10 characters long. For
			// "x&loginname=AB&passowrd=CD" the name part is "AB" and the password part is "CD".
			loginnameStr = loginnameandpassword.substring(loginnameandpassword.indexOf("&loginname=") + 11, loginnameandpassword.indexOf("&passowrd="));
			passwordStr = loginnameandpassword.substring(loginnameandpassword.indexOf("&passowrd=") + 10);
			try {
				loginnameStr = CipherUtil.decrypt(loginnameStr, AppConstants.CIPHER_KEY);
				passwordStr = CipherUtil.decrypt(passwordStr, AppConstants.CIPHER_KEY);

			} catch (Exception e) {
				// A decryption failure blanks both values, so the check below skips the login.
				loginnameStr = "";
				passwordStr = "";
				e.printStackTrace();
			}

			// Both values must be non-empty after decryption; the wait dialog is then shown and a
			// person login is sent, whichever tab is selected.
			if (!loginnameStr.equals("") && !passwordStr.equals("")) {
				md=new MaterialDialog.Builder(LoginActivity.this)
						.theme(Theme.LIGHT)
						.b(R.string.please_wait_login)
						.progress(true, 0)
						.a(false)
						.f();
				userBlf.requestLoginPerson(loginnameStr, passwordStr);
			}
		}

	}

	/**
	 * 按钮点击事件
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		// 按钮分别为 返回，显示密码，个人/法人切换，登录，注册，忘记密码
		switch (v.getId()) {

		case R.id.back_rl:
			finish();
			break;
		case R.id.im_xsmima:
			// Switches between visible-password and masked input and swaps the eye icon to match.
			if(flag==0){
				password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				im_xsmima.setImageDrawable(getResources().getDrawable(R.drawable.ycmima));
				flag=1;
			}else if(flag==1){
				password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				im_xsmima.setImageDrawable(getResources().getDrawable(R.drawable.xsmima));
				flag=0;
			}
			break;
		case R.id.geren:
			// The person tab underlines itself, greys the other tab and shows the register and
			// forgot-password links.
			type="geren";
			geren.setTextColor(getResources().getColor(R.color.txt_color_33));
			geren.setBackground(getResources().getDrawable(R.drawable.txt_bottom_line_style));
			faren.setTextColor(getResources().getColor(R.color.txt_color_99));
			faren.setBackgroundColor(getResources().getColor(R.color.transparent));
			register.setVisibility(View.VISIBLE);
			forget.setVisibility(View.VISIBLE);
			break;
		case R.id.faren:
			// The entity tab underlines itself, greys the person tab and hides both links.
			type="faren";
			faren.setTextColor(getResources().getColor(R.color.txt_color_33));
			faren.setBackground(getResources().getDrawable(R.drawable.txt_bottom_line_style));
			geren.setTextColor(getResources().getColor(R.color.txt_color_99));
			geren.setBackgroundColor(getResources().getColor(R.color.transparent));
			register.setVisibility(View.GONE);
			forget.setVisibility(View.GONE);
			break;
		case R.id.btn_login:
			// Input is trimmed, so a field holding only spaces counts as empty and stops the
			// request with a toast.
			loginnameStr = loginName.getText().toString().trim();
			passwordStr = password.getText().toString().trim();
			if (TextUtils.isEmpty(loginnameStr)) {
				Toast.makeText(this, "请输入用户名/手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(passwordStr)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			}
			md=new MaterialDialog.Builder(LoginActivity.this)
					.theme(Theme.LIGHT)
					.b(R.string.please_wait_login)
					.progress(true, 0)
					.a(false)
					.f();
			// The selected tab decides which request UserBlf sends, and the reply comes back
			// through handleMessage.
			if(type.equals("geren")){
				userBlf.requestLoginPerson(loginnameStr, passwordStr);
			}else{
				userBlf.requestLoginFR(loginnameStr, passwordStr);
			}
			break;
		case R.id.tv_register:
			// Register and forgot-password each open a fixed page in a web view without a title
			// bar.
			Intent intent = new Intent(LoginActivity.this, NoTitleWebview.class);
			intent.putExtra("webviewurl", "http://sso.example/sso/usp.do?action=mobileRegisterUser&type=1");
			startActivity(intent);
			break;
		case R.id.tv_forget:
			Intent intent1 = new Intent(LoginActivity.this, NoTitleWebview.class);
			intent1.putExtra("webviewurl", "http://sso.example/sso/usp.do?action=findPwd&type=1");
			startActivity(intent1);
			break;
		default:
			break;
		}

	}


}
