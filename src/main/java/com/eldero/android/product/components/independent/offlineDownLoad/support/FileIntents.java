/*
 * Builds ACTION_VIEW intents that open a local file with a fixed MIME type for each document kind.
 * The caller starts them, and starting one throws ActivityNotFoundException when no installed app
 * handles the type.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.support;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开离线附件的Intent（交给手机上能打开该类型文件的应用）
 */
public class FileIntents {

	public static Intent getExcelIntent(File file) {
		return viewIntent(file, "application/vnd.ms-excel");
	}

	public static Intent getWordIntent(File file) {
		return viewIntent(file, "application/msword");
	}

	public static Intent getPptIntent(File file) {
		return viewIntent(file, "application/vnd.ms-powerpoint");
	}

	public static Intent getPdfIntent(File file) {
		return viewIntent(file, "application/pdf");
	}

	public static Intent getVideoIntent(File file) {
		Intent intent = viewIntent(file, "video/*");
		// Only the video intent adds these two extras, both set to 0.
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		return intent;
	}

	private static Intent viewIntent(File file, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}
}
