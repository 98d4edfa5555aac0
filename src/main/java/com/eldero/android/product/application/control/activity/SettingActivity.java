/*
 * Settings screen that shows the signed-in user's name and avatar, toggles for push and data
 * saving, a three-way font size choice, cache clearing and links to other screens. Work that
 * finishes elsewhere reports back by Message. The handler built in initdata receives cache size,
 * cache-cleared and account-ticket results, while push switch results reach handleMessage.
 * onCreate builds that handler before onResume calls prepareParams, which hands it to UserBlf and
 * reloads the user and the stored flags each time the screen returns. Toggle state lives in the
 * shared preferences file config_info.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.BitmapLoader;
import com.eldero.android.platform.util.ClickUtils2;
import com.eldero.android.platform.util.PrefsUtil;
import com.eldero.android.platform.util.StringUtil;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.receiver.XGPushSwitch;
import com.eldero.android.product.application.model.blf.SettingBlf;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.application.view.MyAlertDialog;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.base.jssdk.intent.NoTitleWebview;
import com.eldero.android.product.base.user.model.UserBlf;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.util.CipherUtil;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
@ContentView(R.layout.product_onoff)
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static SettingActivity settingActivity;

	/**
	 * Static handler, replaced on each onCreate by initdata and given to SettingBlf and UserBlf as
	 * their reply channel.
	 */
	public static Handler handler;
	@ViewInject(R.id.push_chooseimg)
	private ImageView push_bg;
	@ViewInject(R.id.saveflow_chooseimg)
	private ImageView saveflow_bg;
	@ViewInject(R.id.li_progress)
	private LinearLayout li_progress;

	@ViewInject(R.id.buffer_r1)
	private RelativeLayout buffer_r1;
	@ViewInject(R.id.night_chooseimg)
	private ImageView night_chooseimg;
	@ViewInject(R.id.buffer_tex)
	private TextView buffer_tex;

	@ViewInject(R.id.login_imag)
	private CircleImageView login_imag;

	@ViewInject(R.id.name_text)
	private TextView name_text;
	@ViewInject(R.id.version_tx)
	private TextView version_tx;

	@ViewInject(R.id.xiao)
	private TextView xiao;
	@ViewInject(R.id.zhong)
	private TextView zhong;
	@ViewInject(R.id.da)
	private TextView da;

	/**
	 * Boxed flags loaded from config_info in prepareParams; they are null until the first
	 * onResume, so the click handlers that unbox them depend on onResume having run.
	 */
	private Boolean ispushopen;
	private Boolean issaveflowopen;
	private UserEntity entity;
	private SettingBlf settingService;
	private UserBlf userBlf;
	private UserEntity userEntity;

	private String productheadurl;
	private SharedPreferences sharedPreferences;

	boolean brightnessnight;
	int brightnessvalue;

	/**
	 * Progress dialog for cache clearing; it must be assigned before message 789 arrives, because
	 * that case dismisses it.
	 */
	private MaterialDialog md;

	private File file;

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingActivity = this;
		initUserInfo();

		// The handler must exist before onResume runs prepareParams, which passes it to UserBlf.
		initdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user and all toggle states are re-read on every resume, and the screen closes itself
		// when no user is signed in.
		prepareParams();
		if(userEntity==null){
			finish();
		}
	}

	public void initUserInfo() {

		if (userEntity != null) {
			// The avatar URL is stored per user, under productheadurl followed by the user id,
			// with an empty default; with no user the URL is empty and the default avatar path is
			// taken.
			productheadurl = (String) PrefsUtil.get(this, "productheadurl" + userEntity.getUserId(), "");
		} else {
			productheadurl = "";
		}

		Log.i("dev", "productheadurl=" + productheadurl);

		version_tx.setText(getResources().getText(R.string.version));
		// A stored image is shown only if the URL is non-empty and the load returns a bitmap;
		// otherwise the sex branches apply, and every branch sets the same drawable.
		if (!StringUtil.isEmpty(productheadurl)) {
			bitmap = BitmapLoader.load(productheadurl);
			if (bitmap != null) {
				login_imag.setImageBitmap(bitmap);
			} else {
				if (userEntity.getSex().equals("1")) {
					login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
				} else if (userEntity.getSex().equals("2")) {
					login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
				} else {
					login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
				}
			}
		} else {
			if (userEntity.getSex().equals("1")) {
				login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
			} else if (userEntity.getSex().equals("2")) {
				login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
			} else {
				login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
			}
		}

	}

	private void initdata() {

		// Dispatches replies by what: 1 carries the cache size text, 500 and 55 both hide the
		// progress bar shown by zhanghu, and 789 marks a finished cache clear.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					buffer_tex.setText((String) msg.obj);
					break;
				case 500:
					String url = (String) msg.obj;
					li_progress.setVisibility(View.GONE);

					break;
				case 55:
					li_progress.setVisibility(View.GONE);
					String ticket = (String) msg.obj;
					try {
						// Appends the ticket as the last query parameter of the account-settings
						// web address opened below.
						ticket = "https://sso.portal.example/sso/mobile.do?action=user&type=1&ticket=" + ticket;
					} catch (Exception e) {
						e.printStackTrace();
					}

					Intent i = new Intent(SettingActivity.this, NoTitleWebview.class);
					i.putExtra("webviewurl", ticket);
					i.putExtra("cordovawebviewtitle", "账户设置");
					i.putExtra("isgoback", 1);
					startActivity(i);
					break;
				case 789:// 清空缓存成功
					md.dismiss();
					// Recomputes the cache size so the label is refreshed after the clear.
					settingService.initCacheSize();
					break;
				default:
					break;
				}
			}
		};
		// Built after the handler because it reports through it; initCacheSize starts the first
		// size lookup.
		settingService = new SettingBlf(handler);
		settingService.initCacheSize();
	}

	@Override
	public void prepareParams() {
		// A new UserBlf is built on every resume with the handler from initdata, so replies such
		// as the ticket requested in zhanghu reach that handler.
		userBlf = new UserBlf(this, handler);
		userEntity = userBlf.getUser();
		sharedPreferences = getSharedPreferences("config_info", Context.MODE_PRIVATE);
		// Both toggles default to off when their keys are absent; saveflowClick and handleMessage
		// write these same keys.
		ispushopen = sharedPreferences.getBoolean("issetting_pushopen", false);
		issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
		brightnessvalue = (Integer) PrefsUtil.get(this, "brightnessvalue", 222);
		brightnessnight = (Boolean) PrefsUtil.get(this, "brightnessnight", false);
		if (userEntity != null) {
			name_text.setText(userEntity.getLoginName());
		}


		// Toggle images are re-synced from the stored values on each resume.
		if (ispushopen) {
			push_bg.setImageResource(R.drawable.checkbox_setting_on);
		} else {
			push_bg.setImageResource(R.drawable.checkbox_setting_off);
		}
		if (issaveflowopen) {
			saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
		} else {
			saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
		}

		settingFontSize();

		xiao.setOnClickListener(this);
		zhong.setOnClickListener(this);
		da.setOnClickListener(this);
	}

	@Event(2131624179)
	private void backClick(View v) {
		onBackPressed();
	}

	@Event(R.id.tuijian_r1)
	private void tuijian(View v) {
		Intent intent = new Intent();
		intent.setClass(this, TuijianActivity.class);
		startActivity(intent);
	}

	@Event(R.id.mycollect_r1)
	private void mycollect(View v) {
		Intent intent = new Intent();
		intent.setClass(this, FavoriteListActivity.class);
		startActivity(intent);
	}

	@Event(R.id.push_r1)
	private void pushClick(View v) {
		// ClickUtils2 drops rapid repeat taps, so a single switch request is sent.
		if (!ClickUtils2.isFastDoubleClick()) {
			// The switch reports through a handler that forwards to this activity's handleMessage,
			// where 0 means push is now on and 111 means off; ispushopen changes only there, not
			// in this method.
			new XGPushSwitch(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					SettingActivity.this.handleMessage(msg);
				}
			}, context);
			// Requests the opposite of the current state.
			if (ispushopen) {
				XGPushSwitch.uninitXGPush();
			} else {
				XGPushSwitch.initXGPush();
			}
		}

	}

	@Event(R.id.loginout_tv)
	private void loginout(View v) {
		MyAlertDialog.showLoginOutAlertDialog(SettingActivity.this, "提示", "确定要退出登录？", "取消", "确定", userBlf);
	}

	@Event(R.id.zhanghu)
	private void zhanghu(View v) {
		entity = userBlf.getUser();
		// Only user type g can open the account web page; the progress bar stays visible until the
		// handler receives the reply.
		if (entity.getUserType().equals("g")) {
			li_progress.setVisibility(View.VISIBLE);
			String ps = null;
			try {
				// If encryption throws, ps remains null and is still passed to getTicketInfo.
				ps = CipherUtil.encrypt(entity.getLoginPass(), AppConstants.CIPHER_KEY);
			} catch (Exception e) {

				e.printStackTrace();
			}
			userBlf.getTicketInfo(entity.getLoginName(), ps);
		} else {
			ToastUtils.getInstance().showToast("请登录个人账号", this);
		}

	}

	@Event(R.id.mysocial_r1)
	private void mysocial_r1(View v) {
		Intent intent = new Intent();
		intent.setClass(this, SocialAccountBindActivity.class);
		startActivity(intent);
	}

	@Event(R.id.myversion_r1)
	private void myversion_r1(View v) {
		Intent intent = new Intent();
		intent.setClass(this, AboutUs.class);
		startActivity(intent);
	}

	/**
	 * 清空缓存
	 */
	@Event(R.id.buffer_r1)
	private void qingkonghuancunClick(View v) {
		if (!ClickUtils2.isFastDoubleClick()) {
			// An empty size label is taken to mean the cache is already empty, so only a toast is
			// shown.
			if (TextUtils.isEmpty(String.valueOf(buffer_tex.getText()))) {
				Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is indeterminate and cannot be cancelled, so the screen stays blocked
				// until case 789 dismisses it.
				md = new MaterialDialog.Builder(this).theme(Theme.LIGHT).content(R.string.please_wait_clear)
						.progress(true, 0).cancelable(false).show();
				// ClearCache is an inner class of SettingBlf, so it is created through the
				// settingService instance.
				settingService.new ClearCache().execute();
			}
		}
	}

	/**
	 * 节省流量
	 */
	@Event(R.id.saveflow_r1)
	private void saveflowClick(View v) {
		if (!ClickUtils2.isFastDoubleClick()) {
			// Unlike push, this flag flips and is committed at once, with no callback.
			if (issaveflowopen == true) {
				saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
				issaveflowopen = false;
				sharedPreferences.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
			} else {
				saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
				issaveflowopen = true;
				sharedPreferences.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
			}
		}
	}

	@Event(R.id.list_r1)
	private void history(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", 15);
		intent.setClass(this, WrapFragmentActivity.class);
		startActivity(intent);
	}

	/**
	 * 新手引导
	 */
	@Event(R.id.xinshouyindao)
	private void xinshouyindaoClick(View v) {
		if (!ClickUtils2.isFastDoubleClick()) {
			Intent intent = new Intent();
			intent.setClass(this, HelpGuidActivity.class);
			startActivity(intent);
		}
	}

	private void settingFontSize() {
		// font_pos 0 highlights da, 1 highlights zhong and 2 highlights xiao, defaulting to 1. The
		// chosen view gets the selected background and white text, and the other two get the theme
		// colour. Any other value leaves the styles as they were.
		int fontSize = (Integer) PrefsUtil.get(this, "font_pos", 1);
		switch (fontSize) {
		case 0:
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
			xiao.setTextColor(getResources().getColor(R.color.app_theme_color));
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
			zhong.setTextColor(getResources().getColor(R.color.app_theme_color));

			da.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			da.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
			xiao.setTextColor(getResources().getColor(R.color.app_theme_color));
			da.setBackgroundResource(R.drawable.product_center_btn_bg);
			da.setTextColor(getResources().getColor(R.color.app_theme_color));

			zhong.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			zhong.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
			zhong.setTextColor(getResources().getColor(R.color.app_theme_color));
			da.setBackgroundResource(R.drawable.product_center_btn_bg);
			da.setTextColor(getResources().getColor(R.color.app_theme_color));

			xiao.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			xiao.setTextColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Stores values in reverse order of the views: xiao stores 2, zhong 1 and da 0, matching
		// the cases in settingFontSize, then redraws at once.
		switch (view.getId()) {
		case R.id.xiao:// 小字号
			PrefsUtil.put(this, "font_pos", 2);
			settingFontSize();
			break;
		case R.id.zhong:
			PrefsUtil.put(this, "font_pos", 1);
			settingFontSize();
			break;
		case R.id.da:
			PrefsUtil.put(this, "font_pos", 0);
			settingFontSize();
			break;
		}

	}

	// 推送开关结果
	@Override
	public void handleMessage(Message msg) {
		// Codes come from XGPushSwitch through the forwarding handler in pushClick: 0 stores push
		// as on, 111 stores it as off, and any other code changes nothing.
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			push_bg.setImageResource(R.drawable.checkbox_setting_on);
			ispushopen = true;
			sharedPreferences.edit().putBoolean("issetting_pushopen", ispushopen).commit();
			break;
		case 111:
			push_bg.setImageResource(R.drawable.checkbox_setting_off);
			ispushopen = false;
			sharedPreferences.edit().putBoolean("issetting_pushopen", ispushopen).commit();
			break;
		default:
			break;
		}
	}

}
