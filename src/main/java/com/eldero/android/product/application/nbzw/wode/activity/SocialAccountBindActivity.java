/*
 * Lets the user link or unlink two social accounts from a list. Tapping row 0 or 1 picks a
 * ShareSDK platform and stores it in the shared platform field. An unauthorized platform starts
 * authorization, and a completed one posts BIND_OK. An authorized one opens a confirmation dialog
 * that removes the account and posts BIND_OFF. handleMessage turns either message into a toast and
 * refreshes the adapter, so the rows show the new state.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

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

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.SocialAccountAdapter;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_social_number_bind)
public class SocialAccountBindActivity extends BaseActivity {

	/**
	 * Message codes posted to handler and read in handleMessage.
	 */
	private static final int BIND_OK = 0;
	private static final int BIND_OFF = 1;

	private SocialAccountAdapter socialAdapter;
	/**
	 * Set by changeBindStatu and read later by the dialog callback, so showDialog is only
	 * meaningful after changeBindStatu has chosen a platform.
	 */
	private Platform platform;
	@ViewInject(R.id.bindaccount_list)
	private ListView listView;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case BIND_OK:
				Toast.makeText(this, R.string.social_bind_success, Toast.LENGTH_SHORT).show();
				break;
			case BIND_OFF:
				Toast.makeText(this, R.string.social_bind_cancle, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		// The refresh runs for every message, including unknown codes, so the rows are redrawn
		// even without a toast.
		socialAdapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
		// The handler is created before super.initData, and the adapter is created before any
		// message can reach handleMessage, which dereferences socialAdapter.
		handler = new MyHandler(this);
		socialAdapter = new SocialAccountAdapter(this);
		listView.setAdapter(socialAdapter);
		super.initData();
	}

	@Event(value = R.id.action_back)
	private void backClick(View view) {
		onBackPressed();
	}

	@Event(value = R.id.bindaccount_list, type = AdapterView.OnItemClickListener.class)
	private void bindaccount_listItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row order decides the platform: position 0 is SinaWeibo, position 1 is QZone, and any
		// other position does nothing.
		switch (position) {
			case 0:
				changeBindStatu(SinaWeibo.NAME);
				break;
			case 1:
				changeBindStatu(QZone.NAME);
				break;
			default:
				break;
		}
	}

	public void showDialog() {
		new MaterialDialog.Builder(this)
				.theme(Theme.LIGHT)
				.title(R.string.social_dialog_title)
				.positiveText(R.string.sure)
				.negativeText(R.string.cancle)
				.negativeColor(Color.parseColor("#444344"))
				.callback(new MaterialDialog.ButtonCallback() {
							  @Override
							  public void onPositive(MaterialDialog dialog) {
								  dialog.dismiss();
								  // Removes the stored authorization, so the platform's isValid
								  // check fails on the next tap and authorization starts again.
								  platform.removeAccount();
								  ShareSDK.removeCookieOnAuthorize(true);
								  // The result goes through handler rather than showing a toast
								  // here, so feedback is handled in one place in handleMessage.
								  Message message = new Message();
								  message.what = BIND_OFF;
								  handler.sendMessage(message);
							  }

							  @Override
							  public void onNegative(MaterialDialog dialog) {
								  dialog.dismiss();

							  }
						  }
				)
				.show();

	}


	public void changeBindStatu(String weiboName) {
		platform = ShareSDK.getPlatform(this, weiboName);
		// The valid state chooses the branch: not authorized starts authorization, already
		// authorized offers to unbind.
		if (!platform.isValid()) {
			platform.SSOSetting(false);
			platform.authorize();
			platform.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {

				}

				@Override
				public void onComplete(Platform arg0, int arg1,
									   HashMap<String, Object> arg2) {
					// Only completion posts a message; errors and cancels leave the list unchanged
					// and show no toast.
					Message message = new Message();
					message.what = BIND_OK;
					handler.sendMessage(message);
				}

				@Override
				public void onCancel(Platform arg0, int arg1) {

				}

			});
		} else {
			showDialog();
		}
	}

	@Override
	protected void onResume() {
		// Redraws the rows each time the page returns to the foreground, for example after the
		// authorization screen closes.
		socialAdapter.notifyDataSetChanged();
		super.onResume();
	}
}
