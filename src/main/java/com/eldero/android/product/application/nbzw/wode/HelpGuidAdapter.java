/*
 * Builds one ImageView per page when the page is needed. instantiateItem creates the view,
 * stretches the image to fill it with FIT_XY, binds imgUrls at that position through xUtils and
 * adds the view at full size. destroyItem removes it, so a page's view is created anew each time
 * the page comes back into the pager's window.
 */
package com.eldero.android.product.application.nbzw.wode;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.xutils.x;

/**
 * 帮助引导页：每页一张全屏图片，地址如 "assets://feature_guide_0.png"，由 xUtils 加载。
 */
public class HelpGuidAdapter extends PagerAdapter {

    private Context context;
    private String[] imgUrls;

    public HelpGuidAdapter(Context context, String[] imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        // The page count is the array length, so the array must not be null.
        return imgUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        x.image().bind(imageView, imgUrls[position]);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
