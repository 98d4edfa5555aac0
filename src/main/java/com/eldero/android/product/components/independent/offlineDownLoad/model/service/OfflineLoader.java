/*
 * Fetches the downloadable package list with an async xUtils GET and, when the reply parses,
 * stores the raw text through OfflineSettingStore for getItems to read later. Success sends no
 * message; only a network failure reaches the handler.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.service;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineSettingStore;
import com.eldero.android.product.config.BaseRequestUrl;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 从服务器取可下载的离线包列表，存起来供下载设置界面列出；网络错误时给handler发0。
 */
public class OfflineLoader {

	/** 网络错误 */
	public static final int MSG_NET_ERROR = 0;

	private Context context;
	private Handler handler;

	public OfflineLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 请求离线包列表 {"resource":[{"resourceid","resourcename","ziptime"}]}，能解析时保存
	 */
	public void load() {
		RequestParams params = new RequestParams(BaseRequestUrl.getInstance().offlinelist());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// Parsed only as a check: the result is dropped, and a reply that throws is
					// neither stored nor reported.
					OfflineSettingStore.parseList(result);
					new OfflineSettingStore(context).saveItems(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// In xUtils, isOnCallback is true for exceptions thrown from inside this
				// callback's own success handling; those are not reported as network errors.
				if (!isOnCallback) {
					handler.sendEmptyMessage(MSG_NET_ERROR);
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
