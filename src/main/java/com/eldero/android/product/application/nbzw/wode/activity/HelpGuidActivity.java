/*
 * Feature guide that pages through five asset images with HelpGuidAdapter and closes itself when
 * the user drags past the last page. onPageScrolled records whether a drag moved the page by any
 * pixels, and onPageScrollStateChanged checks that record when scrolling goes idle.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.support.v4.view.ViewPager;

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.HelpGuidAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_help_guid)
public class HelpGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@ViewInject(R.id.guidePages)
	private ViewPager viewPager;
	/**
	 * Stays 0 until a scroll reports a nonzero pixel offset, and is reset to 0 at every idle
	 * state.
	 */
	private int max = 0;

	private String[] imgUrls = { "assets://feature_guide_0.png", "assets://feature_guide_1.png", "assets://feature_guide_2.png",
			"assets://feature_guide_3.png", "assets://feature_guide_4.png" };

	@Override
	public void initWidget() {
		viewPager.setAdapter(new HelpGuidAdapter(this, imgUrls));
		viewPager.addOnPageChangeListener(this);// 页面改变监听器
		super.initWidget();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (max == 0) {
			max = Math.max(max, arg2);// 如果max==0则max=arg2
		}
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == 0) {//arg0==0 表示没有滑动
			// On the last page (index 4) a further left swipe cannot move the page, so the offset
			// stays 0 and the activity finishes; swiping back to index 3 gives a positive offset
			// and keeps it open.
			if (max == 0 && viewPager.getCurrentItem() == imgUrls.length - 1) {//滑动了max == 0  则表示已经在最后的引导页了 则销毁页面
				this.finish();
			}
			max = 0;
		}
	}
}
