/*
 * Pages a ViewPager with one CheckGuideFragment per title. Each fragment receives its page index
 * under "position", and the tab label is the title at that index.
 */
package com.eldero.android.product.application.control.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.application.fragment.CheckGuideFragment;

import java.util.ArrayList;

public class CheckGuideAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles = new ArrayList<String>();

    public CheckGuideAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when the fragment manager does not already
        // hold it. The page index in the arguments is the fragment's only input.
        Fragment fragment = null;
        fragment = new CheckGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
