/*
 * About screen whose layout is set through xUtils @ContentView and whose clicks are wired with
 * @Event. On creation it colours or hides the status-bar placeholder view. The check button opens
 * an indeterminate progress dialog and hands it, with the tag "about", to CheckVersion's version
 * request.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.base.versionUpdate.CheckVersion;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.product_aboutus)
public class AboutUs extends BaseActivity {
	public View mViewStatusBarPlace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
		// Below API 19 setStatusBar is skipped and the placeholder is hidden instead of coloured.
		if (Build.VERSION.SDK_INT >= 19) {
			setStatusBar(true, Color.WHITE);
		} else if (mViewStatusBarPlace != null) {
			mViewStatusBarPlace.setVisibility(View.GONE);
		}
	}

	@Event(R.id.aboutus_activity_check)
	private void checkClick(View view) {
		// The dialog is shown before the request starts and is passed along with it; this activity
		// keeps no reference to it.
		MaterialDialog md = new MaterialDialog.Builder(this).theme(Theme.LIGHT).content(R.string.please_wait).progress(true, 0)
				.progressIndeterminateStyle(false).show();
		CheckVersion.getInstance().requestNewVersion("about", this, md);
	}

	@Event(R.id.top_back_rl)
	private void backClick(View view) {
		onBackPressed();
	}

	/**
	 * @param fontIconDark   当状态栏下的界面为亮色调时,状态栏会自动调整字体为深色
	 * @param statusBarPlaceColor 默认颜色
	 */
	protected void setStatusBar(boolean fontIconDark, int statusBarPlaceColor) {
		// Dark status-bar icons are tried through MIUI, then Flyme, then the API 23 standard call.
		// When none applies, a white placeholder becomes light gray so the default light icons
		// stay readable; for example, API 21 on a plain ROM gets LTGRAY.
		BarUtils.setTranslucentStatus(this);
		if (fontIconDark) {
			if (OsUtils.isMIUI()) {
				BarUtils.setStatusBarModeByMIUI(this, true);
			} else if (OsUtils.isFlyme()) {
				BarUtils.setStatusBarModeByFlyme(this, true);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				BarUtils.setStatusBarMode(this, true);
			} else {
				if (statusBarPlaceColor == Color.WHITE) {
					statusBarPlaceColor = Color.LTGRAY;
				}
			}
		}
		setStatusBarPlaceColor(statusBarPlaceColor);
	}

	private void setStatusBarPlaceColor(int statusColor) {
		// The placeholder may be absent from the layout, so a null view is silently skipped.
		if (mViewStatusBarPlace != null) {
			mViewStatusBarPlace.setBackgroundColor(statusColor);
		}
	}
}
