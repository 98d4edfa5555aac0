/*
 * Shows a fixed image from the app's drawables in the layout's image view and closes on the back
 * button; nothing is loaded, so the picture changes only when that drawable is replaced.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.view.View;
import android.widget.ImageView;

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推荐给好友 - 二维码：显示客户端下载地址的二维码，好友扫码即可下载。
 */
@ContentView(R.layout.nb_share_erweima)
public class ShareErweima extends BaseActivity {

	@ViewInject(R.id.share_erweima_img)
	private ImageView erweimaImg;

	@Override
	public void initWidget() {
		// The picture is set before the base class's initWidget runs.
		erweimaImg.setImageResource(R.drawable.share_erweima);
		super.initWidget();
	}

	@Event(R.id.back_rl)
	private void backClick(View view) {
		finish();
	}
}
