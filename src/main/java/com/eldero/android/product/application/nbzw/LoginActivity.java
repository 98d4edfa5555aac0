/*
 * Runs the login screen for two account kinds, chosen by two tabs that set `type`. Credentials
 * come from the two text fields or, encrypted, from another screen's result in `onActivityResult`.
 * Either path shows a progress dialog and asks `UserBlf` to log in. Replies arrive in
 * `handleMessage` by message code; that method closes the dialog and then requests a token, opens
 * a web page, clears the stored user or finishes with a result code. The `from` and `isfrom`
 * extras read in `prepareParams` decide which of these endings happens.
 */
package com.eldero.android.product.application.nbzw;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.base.jssdk.intent.service.WebViewBlf;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private EditText loginName;
	private EditText password;
	private Button btn_login;
	private Button register;
	private TextView forget;
	private RelativeLayout back_rl;
	private ImageView im_xsmima;

	private TextView geren,faren;
    public String loginnameStr;
    public String passwordStr;
	private UserBlf userBlf;
	private MaterialDialog md;
	private WebViewBlf webViewBlf;
	/**
	 * Read from the intent in `prepareParams`; it picks the result code set on finishing, and it
	 * may be null when the extra is absent.
	 */
	private String from="";
	/**
	 * When non-null, a successful login opens a fixed web page instead of returning a result.
	 */
	private String isfrom;

	/**
	 * 0 means the password field is masked and 1 means it is shown; each tap on `im_xsmima` flips
	 * it.
	 */
	private int flag=0;
	/**
	 * Either "geren" or "faren", set by the two tabs; it selects `requestLoginPerson` or
	 * `requestLoginFR` and, after success, whether a token is requested or the screen simply
	 * returns.
	 */
	private String type = "geren";
    public View mViewStatusBarPlace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.zj_home_mylogin);
		super.onCreate(savedInstanceState);
		initWidget();
		mViewStatusBarPlace = (View) findViewById(R.id.view_status_bar_place);
		// From API 19 the status bar is made translucent and the placeholder view is coloured;
		// below that the placeholder is hidden.
		if (Build.VERSION.SDK_INT >= 19) {
			setStatusBar(true,Color.WHITE);
		} else if (mViewStatusBarPlace != null){
			mViewStatusBarPlace.setVisibility(View.GONE);
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		loginName = (EditText) findViewById(R.id.username);
		password = (EditText)findViewById(R.id.password);
		btn_login = (Button) findViewById(R.id.btn_login);
		register = (Button) findViewById(R.id.tv_register);
		forget = (TextView) findViewById(R.id.tv_forget);
		geren=(TextView)findViewById(R.id.geren);
		faren=(TextView)findViewById(R.id.faren);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		im_xsmima = (ImageView)findViewById(R.id.im_xsmima);
		back_rl.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		register.setOnClickListener(this);

		forget.setOnClickListener(this);
		im_xsmima.setOnClickListener(this);
		geren.setOnClickListener(this);
		faren.setOnClickListener(this);

	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		from=getIntent().getStringExtra("from");
		isfrom=getIntent().getStringExtra("isfrom");
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 1 and 3 both count as login success.
		if(msg.what == 1 || msg.what==3){
			ToastUtils.showShort("登录成功");
			//登录成功之后的相应操作;

			if(isfrom==null){
				// A "geren" login continues by asking `webViewBlf` for a token; any other type
				// returns at once.
				if(type.equals("geren")){
					webViewBlf.requestToken();
				}else{
					Intent intent = new Intent();
					// -1 equals `Activity.RESULT_OK`.
					setResult(-1, intent);
					finish();
				}
			}else{
				String url ="https://zjzxtsjbpt.yyhj.zjzwfw.gov.cn/zhejiang/m/login.json?webid=16";

				NBWebViewActivity.intentActivity(this,url, "互动交流","1", "0");
				finish();
			}

		}else if(msg.what == 48){ //成功
			// Code 48 closes the progress dialog; when `from` is "content", the launching intent
			// comes back with result 33 and the extra login=true.
			if(null != md){
				md.dismiss();
			}
			if("content".equals(from)){
				Intent intent = getIntent();
				intent. putExtra("login", true);
				setResult(33, intent);
				finish();
			}
			finish();
		}else if(msg.what == 49){ //失败
			//登录失败，删除用户
			if(null != md){
				md.dismiss();
			}
			// On failure the stored user is removed before the error text in `msg.obj` is shown; a
			// null or empty text shows no toast.
			userBlf.deleteUser();
			String error = (String)msg.obj;
			if(!TextUtils.isEmpty(error)){
				ToastUtils.showShort(error);
			}
		}else if(msg.what == 50){
			if(null != md){
				md.dismiss();
			}
			// Code 50 only closes the dialog and shows the message text, without touching the
			// stored user.
			String errorinfo = (String)msg.obj;
			if(!TextUtils.isEmpty(errorinfo)){
				ToastUtils.showShort(errorinfo);
			}
		}else if(msg.what == BaseConfig.REQUEST_FAIL){  //登录请求数据失败
			if(null != md){
				md.dismiss();
			}
			ToastUtils.showShort("登录失败");
		}else if(msg.what == 1111){
			Intent intent = new Intent();
			// `from` is checked for null first because the extra may be missing; "titlewebview"
			// gets result 321, every other caller gets `RESULT_OK`.
			if(from!=null && from.equals("titlewebview")) {
				setResult(321, intent);
			}else {
				setResult(-1, intent);
			}
			finish();
		}
	}



	@Override
	public void initData() {
		// Both helpers get the handler that `handleMessage` serves. They must exist before a click
		// or an activity result starts a login, because those paths call them without null checks.
		userBlf = new UserBlf(this,handler);
		webViewBlf = new WebViewBlf(handler,this);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 11 carries both credentials, AES-encrypted, in one "message" string.
		if(resultCode == 11){
            String message = data.getStringExtra("message");
            // For a message of "x&loginname=AAA&passowrd=BBB", the login name is the text between
            // the two markers ("AAA") and the password is everything after the second marker
            // ("BBB").
            loginnameStr = message.substring(message.indexOf("&loginname=")+"&loginname=".length(), message.indexOf("&passowrd="));
            passwordStr = message.substring(message.indexOf("&passowrd=")+"&passowrd=".length());
			try {
                loginnameStr = AESUtil.Decrypt(loginnameStr, BaseConfig.KEY);
                passwordStr = AESUtil.Decrypt(passwordStr, BaseConfig.KEY);
            } catch (Exception e) {
                // If decryption throws, both values are blanked so the emptiness check below stops
                // the login.
                loginnameStr = "";
                passwordStr = "";
                e.printStackTrace();
            }
            if(loginnameStr.equals("") || passwordStr.equals("")){
                return;
            }
			// The dialog is stored in `md` before the request so that the reply handlers can
			// dismiss it.
			md = new MaterialDialog.Builder(LoginActivity.this)
					.theme(Theme.LIGHT)
					.content(R.string.please_wait_login)
					.progress(true, 0)
					.progressIndeterminateStyle(false)
					.show();
			// This path always uses the person login, whatever tab is selected.
			userBlf.requestLoginPerson(loginnameStr,passwordStr);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.back_rl:
			finish();
			break;
		case R.id.im_xsmima:
			// Tapping switches between visible-password and masked-password input and swaps the
			// eye icon to match.
			if(flag==0){
				password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				im_xsmima.setImageDrawable(getResources().getDrawable(R.drawable.xsmima));
			flag=1;
			}else if(flag==1){
				password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				im_xsmima.setImageDrawable(getResources().getDrawable(R.drawable.ycmima));
			flag=0;
			}
			break;
		// Personal tab: it is highlighted with an underline, and register and forgot-password stay
		// visible.
		case R.id.geren:
			type = "geren";
			geren.setTextColor(getResources().getColor(R.color.txt_color_33));
			geren.setBackground(getResources().getDrawable(R.drawable.txt_bottom_line_style));
			faren.setTextColor(getResources().getColor(R.color.txt_color_99));
			faren.setBackgroundColor(getResources().getColor(R.color.transparent));
			register.setVisibility(View.VISIBLE);
			forget.setVisibility(View.VISIBLE);

			break;
		// The other tab hides register and forgot-password, so those links are offered only for
		// the "geren" type.
		case R.id.faren:
			type = "faren";
			faren.setTextColor(getResources().getColor(R.color.txt_color_33));
			faren.setBackground(getResources().getDrawable(R.drawable.txt_bottom_line_style));
			geren.setTextColor(getResources().getColor(R.color.txt_color_99));
			geren.setBackgroundColor(getResources().getColor(R.color.transparent));
			register.setVisibility(View.GONE);
			forget.setVisibility(View.GONE);
			break;
		case R.id.btn_login:
			// Both inputs are trimmed; if either is empty, a toast is shown and no request or
			// dialog is made.
			loginnameStr = loginName.getText().toString().trim();
			passwordStr = password.getText().toString().trim();
			if(TextUtils.isEmpty(loginnameStr)){
				Toast.makeText(this, "请输入用户名/手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(passwordStr)){
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			md = new MaterialDialog.Builder(this)
					.theme(Theme.LIGHT)
					.content(R.string.please_wait_login)
					.progress(true, 0)
					.progressIndeterminateStyle(false)
					.show();
			if(type.equals("geren")){
				userBlf.requestLoginPerson(loginnameStr, passwordStr);
			}else{
				userBlf.requestLoginFR(loginnameStr,passwordStr);
			}
			break;
		case R.id.tv_register:
			NBWebViewActivity.intentActivity(this,"https://cuser.ningbo.gov.cn/sso/usp.do?action=mobileRegisterUser&type=1","","1","0");
			break;

		case R.id.tv_forget:
			NBWebViewActivity.intentActivity(this,"https://cuser.ningbo.gov.cn/sso/usp.do?action=findPwd&type=1","","1","0");

			break;
		default:
			break;
		}
	}

	/**
	 * Starts the screen with `startActivity`, passing only the `from` extra.
	 */
	public static void intentActivty(Activity ac,String from){
		Intent intent=new Intent(ac,LoginActivity.class);
		intent.putExtra("from", from);
		ac.startActivity(intent);
	}

    //设置状态栏灰色 及字体颜色
    protected void setStatusBar(boolean fontIconDark, @ColorInt int statusBarPlaceColor) {
        //第一步设置透明
        BarUtils.setTranslucentStatus(this);
        //第二步设置字体颜色
        if (fontIconDark) {
            // The vendor-specific dark-icon modes in `OsUtils` are tried before the API 23 system
            // mode; only when none applies is the placeholder colour adjusted.
            if (OsUtils.isMIUI()) {
                BarUtils.setStatusBarModeByMIUI(this, true);
            } else if (OsUtils.isFlyme()) {
                BarUtils.setStatusBarModeByFlyme(this, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BarUtils.setStatusBarMode(this, true);
            } else { //4.4到6.0以内的android版本
                //更改透明背景为浅灰色
                if (statusBarPlaceColor == -1) {
                    statusBarPlaceColor = Color.LTGRAY;
                }
            }
        }
        //第三步设置状态栏占位颜色
        setStatusBarPlaceColor(statusBarPlaceColor);
    }

    /**
     * 设置顶部状态栏 颜色
     */
    private void setStatusBarPlaceColor(@ColorInt int statusColor) {
        // The placeholder view may be missing from the layout, so a null view is skipped.
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(statusColor);
        }
    }
}
