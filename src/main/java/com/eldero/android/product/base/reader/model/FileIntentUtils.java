/*
 * Builds a view intent for a local file, typed as PDF.
 */
package com.eldero.android.product.base.reader.model;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开已下载图书的Intent
 */
public class FileIntentUtils {

	/**
	 * 用手机上的pdf阅读应用打开图书文件
	 */
	public static Intent createOpenIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The data is a file URI built by Uri.fromFile.
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		return intent;
	}
}
