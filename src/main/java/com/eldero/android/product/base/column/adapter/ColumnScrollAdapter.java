package com.eldero.android.product.base.column.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Pages of a column pager: one fragment and one tab title per column. Columns can be added,
 * removed and moved by the column manager while the pager is shown.
 */
public class ColumnScrollAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    /**
     * The lists are kept, not copied: addItem, delItem and sort change the caller's lists, and
     * both lists must stay the same length and order.
     */
    public ColumnScrollAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    /**
     * The id follows the fragment, not its position, so a moved page finds its own fragment again
     * instead of the one that used to stand at that position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragmentList.get(position));
    }

    /**
     * Every page is placed again after a change, because positions shift on add, delete and move.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void addItem(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
        notifyDataSetChanged();
    }

    /**
     * position must be valid in both lists, or remove throws.
     */
    public void delItem(int position) {
        fragmentList.remove(position);
        titleList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Moves the page at oldPosition to newPosition; the pages between shift by one.
     */
    public void sort(int oldPosition, int newPosition) {
        // Repeated adjacent swaps: moving 1 to 3 turns [A, B, C, D] into [A, C, D, B]. Equal
        // positions change nothing but still notify.
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(fragmentList, i, i + 1);
                Collections.swap(titleList, i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(fragmentList, i, i - 1);
                Collections.swap(titleList, i, i - 1);
            }
        }
        notifyDataSetChanged();
    }
}
