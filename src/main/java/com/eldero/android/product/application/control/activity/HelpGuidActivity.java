/*
 * Shows five asset images as a swipeable guide and closes itself when the user drags past the last
 * one. onPageScrolled records the pixel offset of the current drag in max, and
 * onPageScrollStateChanged checks it when scrolling stops.
 */
package com.eldero.android.product.application.control.activity;

import android.support.v4.view.ViewPager;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.adapter.HelpGuidAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_help_guid)
public class HelpGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.guidePages)
    private ViewPager viewPager;

    private String[] imgUrls = {
            "assets://feature_guide_0.png",
            "assets://feature_guide_1.png",
            "assets://feature_guide_2.png",
            "assets://feature_guide_3.png",
            "assets://feature_guide_4.png"};

    /**
     * First non-zero offset seen in the current drag; 0 means the drag moved nothing. It is reset
     * to 0 at every idle.
     */
    private int max = 0;

    @Override
    public void initWidget() {
        viewPager.setAdapter(new HelpGuidAdapter(this, imgUrls));
        viewPager.addOnPageChangeListener(this);
        super.initWidget();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // finish when swiping past the last page
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // On the last page a further drag reports offset 0, so max stays 0 and the guide
            // finishes; a drag back toward page 3 gives a non-zero offset and keeps it open.
            if (max == 0 && viewPager.getCurrentItem() == imgUrls.length - 1) {
                finish();
            }
            max = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (max == 0) {
            max = Math.max(max, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }
}
