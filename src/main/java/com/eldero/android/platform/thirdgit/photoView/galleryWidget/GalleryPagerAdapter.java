/*
 * Supplies a ViewPager with one full-size ImageView per URL, loading each image through the xUtils
 * image binder, and reports page changes to an optional listener. The pager creates and removes
 * pages as they enter and leave its window. The returned ImageView itself is the page key, so
 * isViewFromObject compares by identity. Repeated setPrimaryItem calls for the same page are
 * collapsed into one onPageSelected per actual change.
 */
package com.eldero.android.platform.thirdgit.photoView.galleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.xutils.x;

/**
 * 按图片地址逐页显示网络图片，当前页变化时通知OnPageChangeListener
 */
public class GalleryPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    /**
     * Starts at -1 so the first setPrimaryItem, for page 0, still counts as a change and fires the
     * listener.
     */
    private int currentPosition = -1;
    private GalleryListeners.OnPageChangeListener onPageChangeListener;

    public GalleryPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnPageChangeListener(GalleryListeners.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty pager.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        x.image().bind(imageView, urls.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }
}
