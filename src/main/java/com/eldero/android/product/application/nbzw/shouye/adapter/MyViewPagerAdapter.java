/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at that position to the
 * pager and returns the view itself as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again. A null list gives zero pages.
 */
package com.eldero.android.product.application.nbzw.shouye.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready views, e.g. one GridView per page of home columns.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public MyViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList != null ? mViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so it is added here only after destroyItem has removed
        // it, which the pager does as pages leave its window.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
