/*
 * Receives image clicks from the offline article page and opens OfflinePhoto with the article's
 * images; the script that ContentLoader writes into the page builds the arguments.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflinePhoto;

import java.util.ArrayList;

/**
 * 离线正文页面调用的本地方法（页面里的名字为 methods）
 */
public class JsBridge {

	private Context context;

	public JsBridge(Context context) {
		this.context = context;
	}

	/**
	 * 点击正文图片时打开图集
	 *
	 * @param urls  正文全部图片地址，逗号分隔
	 * @param pos   点击的是第几张（从0起）
	 * @param title 文章标题
	 */
	@JavascriptInterface
	public void showPhotos(String urls, int pos, String title) {
		ArrayList<String> imgs = new ArrayList<String>();
		for (String url : urls.split(",")) {
			if (!"".equals(url)) {
				// 本地图片以文件路径交给图集
				imgs.add(url.startsWith("file://") ? url.substring("file://".length()) : url);
			}
		}
		// The gallery receives the clicked position unchecked against the list size, and an empty
		// caption.
		Bundle bundle = new Bundle();
		bundle.putInt("curPos", pos);
		bundle.putStringArrayList("pic_imgs", imgs);
		bundle.putString("picture_title", title);
		bundle.putString("picture_text", "");
		Intent intent = new Intent(context, OfflinePhoto.class);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}
}
