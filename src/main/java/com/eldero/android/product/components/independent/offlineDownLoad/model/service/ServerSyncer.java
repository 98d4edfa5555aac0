/*
 * Sends the local ids and zip times in one async GET, writes each returned updateflag into its
 * local offline_select row, then hands the parsed server entries to the handler. A reply that
 * fails to parse is reported the same way as a network failure.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineSettingStore;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 把本地离线包的资源id和压缩包时间交给服务器比对。
 * 服务器按提交的顺序每个id返回一条 {"resourceid","resourcename","ziptime","updateflag"}，
 * updateflag 为 "1" 表示服务器上有更新的包。更新标记记入本地记录后，以212发出服务器列表；网络错误发0。
 */
public class ServerSyncer {

	/** 比对结果，obj 为 ArrayList&lt;OfflineSelectEntity&gt; */
	public static final int MSG_SYNC_RESULT = 212;
	/** 网络错误 */
	public static final int MSG_NET_ERROR = 0;

	private Context context;
	private Handler handler;

	public ServerSyncer(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * @param resIds 逗号分隔的资源id
	 * @param zipTimes 逗号分隔的压缩包时间，与resIds一一对应
	 */
	public void requestUpdates(String resIds, String zipTimes) {
		// Both strings go into the request as given; keeping the two lists aligned by position is
		// the caller's job.
		RequestParams params = new RequestParams(BaseRequestUrl.getInstance().offlinelistupdate(resIds, zipTimes));
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				ArrayList<OfflineSelectEntity> serverList;
				try {
					// Each parsed entry has state "2", and updateflag "0" where the server omitted
					// it.
					serverList = OfflineSettingStore.parseList(result);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MSG_NET_ERROR);
					return;
				}
				OfflineSettingStore store = new OfflineSettingStore(context);
				// Flags are written before the message is sent, so the handler can read them back
				// from the database; ids with no local row change nothing.
				for (OfflineSelectEntity entity : serverList) {
					store.saveUpdateFlag(entity.getResourceId(), entity.getUpdateFlag());
				}
				Message msg = handler.obtainMessage();
				msg.what = MSG_SYNC_RESULT;
				msg.obj = serverList;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Exceptions thrown from inside this callback's own success handling are not
				// reported as network errors.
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
