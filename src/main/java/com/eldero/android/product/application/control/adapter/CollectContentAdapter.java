/*
 * Builds the pages of a ViewPager from a list of titles. Page 1 is a ContentListOrWebViewFragment,
 * and every other page is a ContentWebViewFragment that also receives its index. Each page gets
 * the from string and a serializable "collect" argument: the CollectionEntity when from is "c",
 * otherwise the ThemsEntity.
 */
package com.eldero.android.product.application.control.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.application.control.fragment.ContentListOrWebViewFragment;
import com.eldero.android.product.application.control.fragment.ContentWebViewFragment;
import com.eldero.android.product.application.model.entity.CollectionEntity;
import com.eldero.android.product.application.model.entity.ThemsEntity;

import java.util.ArrayList;

public class CollectContentAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles = new ArrayList<String>();
    private CollectionEntity entity;
    private ThemsEntity themsEntity;
    /**
     * Must be non-null, since getItem calls equals on it. The "" default is always replaced by the
     * constructor.
     */
    private String from = "";


    public CollectContentAdapter(FragmentManager fm, ArrayList<String> titles, CollectionEntity entity, ThemsEntity themsEntity, String from) {
        super(fm);
        this.titles = titles;
        this.entity = entity;
        this.themsEntity = themsEntity;
        this.from = from;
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
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // With three titles, pages 0 and 2 are web view fragments with "position" 0 and 2. Page 1
        // is the list-or-web fragment, and no "position" is put in its arguments.
        if (position == 1) {
            fragment = new ContentListOrWebViewFragment();
            bundle.putString("from", from);
            // Only "c" selects the collection entity, so both entities need not be set: the unused
            // one may be null.
            if (from.equals("c")) {
                bundle.putSerializable("collect", entity);
            } else {
                bundle.putSerializable("collect", themsEntity);
            }
            fragment.setArguments(bundle);
        } else {
            fragment = new ContentWebViewFragment();
            bundle.putString("from", from);
            if (from.equals("c")) {
                bundle.putSerializable("collect", entity);
            } else {
                bundle.putSerializable("collect", themsEntity);
            }
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
