/*
 * Shows the shown columns of a channel as tabs over a ViewPager, with one page fragment per column
 * built by FragmentFactory. When the drop checkbox is checked, it opens a ColumnManagerFragment
 * over them. showColumnList rebuilds the page adapter from the list the presenter delivers. While
 * the manager is open, its listener calls are replayed on pagerAdapter, so added, deleted and
 * moved columns change the pages without a reload. A host implementing HandleHomeListener is told
 * to hide or show its bottom bar and is given this fragment on each start.
 */
package com.eldero.android.product.base.column.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.column.adapter.ColumnScrollAdapter;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Function: 多级栏目，栏目以tab显示，每个栏目一个fragment，可以管理显示的栏目
 */
public class ColumnScrollFragment extends BaseFragment<ColumnContract.Presenter> implements ColumnContract.View {
    //频道id，FragmentFactory.getfromBaseFrame 也以这个key传入
    public static final String CHANNEL_ID = "channelId";

    @ViewInject(R.id.column_tl)
    TabLayout columnTl;
    @ViewInject(R.id.column_vp)
    ViewPager columnVp;
    @ViewInject(R.id.column_drop_cb)
    CheckBox dropCb;
    @ViewInject(R.id.column_nodata_tv)
    TextView nodataTv;

    private ColumnScrollAdapter pagerAdapter;
    /**
     * Set while the manager is open; a new instance is made on each opening and cleared on
     * closing.
     */
    private ColumnManagerFragment managerFragment;

    private String channelid;
    /**
     * Stays null when the host does not implement HandleHomeListener, and each use is guarded.
     */
    private HandleHomeListener mListener;

    public static ColumnScrollFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        ColumnScrollFragment columnScrollFragment = new ColumnScrollFragment();
        columnScrollFragment.setArguments(bundle);
        return columnScrollFragment;
    }

    /**
     * The home and the wrap activity implement HandleHomeListener; other hosts get no bottom bar
     * calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HandleHomeListener) {
            mListener = (HandleHomeListener) context;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_scroll_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID, "");
        }
        // Changing the checkbox from code, as onItemClick does, also runs dropOnClick.
        dropCb.setOnCheckedChangeListener((buttonView, isChecked) -> dropOnClick(isChecked));
    }

    /**
     * Registers this fragment with the host on every start, so the host holds the one shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.setFragment(this);
        }
    }

    @Override
    protected void initData() {
        // Only the columns marked shown become tabs; the others wait in the column manager.
        presenter.getAllcolInfo(channelid, "1");
        presenter.requestAllcolUrl(channelid, "1");
    }

    /**
     * 栏目管理的打开和关闭
     */
    public void dropOnClick(boolean isChecked) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // fragment_up plays for the fragment entering and fragment_down for the one leaving.
        ft.setCustomAnimations(R.anim.fragment_up, R.anim.fragment_down);
        if (isChecked) {
            if (mListener != null) {
                mListener.hideBottomView();
            }
            columnTl.setVisibility(View.GONE);
            // A fresh manager each time, so its own initData reloads both column lists from the
            // presenter.
            managerFragment = ColumnManagerFragment.newInstance(channelid);
            ft.replace(R.id.column_add_fl, managerFragment);
            // The listeners are set before the commit, which runs later, so they are in place
            // before the manager can report a change.
            managerFragment.setOnChangedListener(new ColumnManagerFragment.OnChangedListener() {
                @Override
                public void addColumn(ColumnEntity.ResourceEntity resourceBean) {
                    if (pagerAdapter != null) {
                        // The new page is built by the same factory as in showColumnList and
                        // appended under the column's name.
                        Fragment fragment = FragmentFactory.getfromClassify(resourceBean);
                        pagerAdapter.addItem(fragment, resourceBean.getResourceName());
                    }
                }

                @Override
                public void deleteColumn(int delPosition) {
                    if (pagerAdapter != null) {
                        pagerAdapter.delItem(delPosition);
                        columnVp.setCurrentItem(0);
                    }
                }

                @Override
                public void moveColumn(int oldPosition, int newPosition) {
                    if (pagerAdapter != null) {
                        pagerAdapter.sort(oldPosition, newPosition);
                        columnVp.setCurrentItem(0);
                    }
                }
            });
            managerFragment.setOnMineItemClickListener(new ColumnManagerFragment.OnMineItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    columnVp.setCurrentItem(position);
                    // Picking a column closes the manager, whose listener then removes it.
                    dropCb.setChecked(false);
                }
            });
        } else {
            if (mListener != null) {
                mListener.showBottomView();
            }
            columnTl.setVisibility(View.VISIBLE);
            // The null check covers a close without a matching open.
            if (managerFragment != null) {
                ft.remove(managerFragment);
                managerFragment = null;
            }
        }
        ft.commit();
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> itemlist) {
        // The two lists are filled in step, so title i belongs to page i.
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tagList = new ArrayList<>();
        Fragment fragment;
        for (ColumnEntity.ResourceEntity resourceBean : itemlist) {
            fragment = FragmentFactory.getfromClassify(resourceBean);
            tagList.add(resourceBean.getResourceName());
            fragmentList.add(fragment);
        }
        // The list may arrive after the fragment is detached; the child fragment manager and the
        // resources need it attached.
        if (isAdded()) {
            nodataTv.setVisibility(View.GONE);
            // Each call builds a new adapter on the child fragment manager, replacing the pages
            // from any earlier list.
            pagerAdapter = new ColumnScrollAdapter(getChildFragmentManager(), fragmentList, tagList);
            columnVp.setAdapter(pagerAdapter);
            columnTl.setupWithViewPager(columnVp);
            // Up to four columns share the width, more scroll.
            columnTl.setTabMode(itemlist.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            // The colors are set after setupWithViewPager; the first is for unselected tabs and
            // the second for the selected one.
            columnTl.setTabTextColors(getResources().getColor(R.color.gol_desc_color), getResources().getColor(R.color.select_color));
            columnTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.select_color));
        }
    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    /**
     * Shown only while no column page exists; stored columns stay on screen when the portal fails.
     */
    @Override
    public void showNodataView() {
        if (isAdded() && (pagerAdapter == null || pagerAdapter.getCount() == 0)) {
            nodataTv.setVisibility(View.VISIBLE);
        }
    }

    //首页activity实现这些方法
    public interface HandleHomeListener {
        /**
         * Called when the column manager opens.
         */
        void hideBottomView();

        /**
         * Called when the column manager closes.
         */
        void showBottomView();

        /**
         * Called from onStart with the fragment being started.
         */
        void setFragment(ColumnScrollFragment columnScrollFragment);
    }
}
