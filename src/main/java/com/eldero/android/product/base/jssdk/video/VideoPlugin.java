/*
 * Cordova plugin that, on chooseVideo, opens a dialog to pick or record a video, then in
 * onActivityResult sends the file's absolute path to the JavaScript callback. The callback from
 * the latest execute call is kept in a field so the later result can reach it. A picked file over
 * 15 MB only shows a toast, and that callback then gets no answer.
 */
package com.eldero.android.product.base.jssdk.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.platform.widget.VideoChooseDialog;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class VideoPlugin extends CordovaPlugin {

	public CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		boolean result = false;
		// The test passes when action equals "chooseVideo" or is an ending of it.
		if ("chooseVideo".endsWith(action)) {
			chooseVideo();
			result = true;
		}
		return result;
	}

	private void chooseVideo() {
		new VideoChooseDialog(cordova.getActivity(), this, cordova).show();
	}

	File videoFile = null;
	private File file;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// -1 is Activity.RESULT_OK, so a cancelled pick or recording sends nothing back.
		if (resultCode == -1) {
			// 从视频文件
			if (requestCode == VideoChooseDialog.REQUEST_CHOOSE_VIDEO) {
				Uri uri = intent.getData();
				if (uri != null) {
					if (Build.VERSION.SDK_INT >= 19) {
						// 4.4及以上系统使用这个方法获取文件
						file = FileUtils.getFileFromUriKitKat(cordova.getActivity(), uri);
					} else {
						file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
					}
					// The check is strictly greater, so a 15.0 MB file is accepted and a 20.5 MB
					// one is refused.
					Double size = Double.valueOf(FileUtils.getFileSizeMB(file));
					// 限制大小为15M
					if (size > 15) {
						ToastUtils.getInstance().showToast("文件大小大于15M,不能进行上传", cordova.getActivity());
					} else {
						videoFile = file;
						callbackContext.success(file.getAbsolutePath());
					}
				}
				// 录制的视频
			} else if (requestCode == VideoChooseDialog.REQUEST_RECORD_VIDEO) {
				Uri uri = intent.getData();
				// Without a URI nothing is reported, as for a chosen video.
				if (uri != null) {
					// Recorded videos skip the size limit and always use the plain lookup.
					file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
					videoFile = file;
					callbackContext.success(file.getAbsolutePath());
				}
			}
		}
	}

}
