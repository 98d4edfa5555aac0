/*
 * Lets the user link or unlink the Sina Weibo and QZone accounts listed in a ListView, through
 * ShareSDK. Tapping row 0 or 1 resolves that platform and stores it in the platform field. An
 * unauthorized platform starts authorization, while an authorized one asks for confirmation before
 * removing the account. Both paths report by message to handleMessage, which shows a toast and
 * refreshes the adapter; onResume also refreshes it.
 */
package com.eldero.android.product.application.control.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.adapter.SocialAccountAdapter;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 社交账号绑定
 */
@ContentView(R.layout.product_social_number_bind)
public class SocialAccountBindActivity extends BaseActivity {
	/**
	 * Message codes that handleMessage matches with the literal cases 0 and 1.
	 */
	private static final int BIND_OK = 0;
	private static final int BIND_OFF = 1;
	@ViewInject(R.id.bindaccount_list)
	private ListView listView;
	private SocialAccountAdapter socialAdapter;
	/**
	 * Set in changeBindStatu and read by the dialog's confirm button, so showDialog depends on
	 * changeBindStatu having run first.
	 */
	private Platform platform;

	@Event(2131624176)
	private void backClick(View v) {
		onBackPressed();
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message, including codes other than 0 and 1, still refreshes the list so the bind
		// states are redrawn.
		switch (msg.what) {
		case 0:
			Toast.makeText(this, R.string.social_bind_success, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this, R.string.social_bind_cancle, Toast.LENGTH_SHORT).show();
			break;
		}
		socialAdapter.notifyDataSetChanged();
	};

	@Override
	public void initData() {
		// Assigned here because the authorization callback and the unbind dialog both post to this
		// handler.
		handler = new BaseActivity.ActivityHandler(this);
		socialAdapter = new SocialAccountAdapter(this);
		listView.setAdapter(socialAdapter);
		super.initData();
	}

	@Event(value = R.id.bindaccount_list, type = AdapterView.OnItemClickListener.class)
	private void bindaccount_listItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Row positions are fixed: 0 is Sina Weibo and 1 is QZone; other rows do nothing.
		switch (position) {
		case 0:// 新浪
			changeBindStatu(SinaWeibo.NAME);
			break;
		case 1:// 腾讯
			changeBindStatu(QZone.NAME);
			break;
		}

	}

	public void showDialog() {
		new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(R.string.social_dialog_title)
				.positiveText(R.string.sure).negativeText(R.string.cancle).positiveColor(Color.parseColor("#444344"))
				.callback(new MaterialDialog.ButtonCallback() {

					@Override
					public void onPositive(MaterialDialog dialog) {
						dialog.dismiss();
						// 解除绑定
						platform.removeAccount();
						ShareSDK.removeCookieOnAuthorize(true);// 带again参数的方法，用于取消授权后下次再进行授权时，让用户能够重新选择要授权的账号
						// BIND_OFF shows the unbind toast and redraws the list.
						Message msg = new Message();
						msg.what = BIND_OFF;
						handler.sendMessage(msg);
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * 绑定状态转换
	 */
	public void changeBindStatu(String platformName) {
		platform = ShareSDK.getPlatform(this,platformName);
		if (!platform.isValid()) {
			platform.SSOSetting(false);
			platform.authorize();
			// Only onComplete posts a message; after an error or a cancel nothing is shown until
			// onResume redraws the list.
			platform.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {

				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					Message msg = new Message();
					msg.what = BIND_OK;
					handler.sendMessage(msg);
				}

				@Override
				public void onCancel(Platform platform, int action) {

				}
			});
		} else {
			// An already valid platform is treated as bound, so the tap offers to unbind it.
			showDialog();
		}
	}

	@Override
	protected void onResume() {
		// Refreshing on return picks up bind states that changed during the authorization flow.
		socialAdapter.notifyDataSetChanged();
		super.onResume();
	}

}
