/*
 * Shows the about page from the product_aboutus layout, with buttons bound by event annotations:
 * back calls onBackPressed, and check builds a light-themed indeterminate progress dialog and
 * passes it, with this activity, to RequestManager under the key "about".
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.request.RequestManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.product_aboutus)
public class AboutUs extends BaseActivity {
	@Event(R.id.btn_back)
	private void backClick(View v) {
		onBackPressed();
	}

	@Event(R.id.btn_check)
	private void checkClick(View v) {
		MaterialDialog dialog = new MaterialDialog.Builder(this)
				.theme(Theme.LIGHT)
				.b(R.string.please_wait)
				.progress(true,0)
				.a(false)
				.f();
		RequestManager.getInstance().request("about",this,dialog);
	}
}
