/*
 * Hosts a tab-plus-pager screen of column fragments for one channel, together with a slide-in
 * overlay for managing those columns. The arguments carry the channel id and a flag. initView
 * reads them, and initData passes them to the presenter. showColumnList turns a column list into
 * fragments and tab labels through FragmentFactory and installs them in a new pager adapter. The
 * host activity must implement NBHandleHomeListener. It is handed this fragment on each start, and
 * it is told to hide or show its bottom view as dropOnClick opens or closes the manager overlay,
 * whose edits are applied directly to the same pager adapter.
 */
package com.eldero.android.product.application.nbzw.zixun.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.column.adapter.ColumnScrollAdapter;
import com.eldero.android.product.base.column.fragment.ColumnManagerFragment;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Function: 栏目（多个fragment）适合pager
 */

public class NBColumnScrollFragment extends BaseFragment<ColumnContract.Presenter> implements ColumnContract.View {
    //新闻--直接带入channelid，请求栏目列表
    public static final String CHANNEL_ID = "CHANNEL_ID";
    //根据havemore判断请求全部栏目
    public static final String HAVE_MORE = "HAVE_MORE";

    @ViewInject(R.id.column_tl)
    TabLayout columnTl;
    @ViewInject(R.id.column_vp)
    ViewPager columnVp;

    /**
     * Shared between showColumnList, which creates it, and the manager callbacks, which add,
     * delete and reorder its pages in place.
     */
    private ColumnScrollAdapter pagerAdapter;
    /**
     * Holds the most recently opened manager overlay so the close branch of dropOnClick can remove
     * it; it is null until the first open.
     */
    private ColumnManagerFragment managerFragment;

    private boolean havemore;
    private String channelid;
    private NBHandleHomeListener mListener;

    public static NBColumnScrollFragment newInstance(String channelid) {
        // Defaults havemore to true.
        return newInstance(channelid, true);
    }

    public static NBColumnScrollFragment newInstance(String channelid, boolean havemore) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        bundle.putBoolean(HAVE_MORE, havemore);
        NBColumnScrollFragment columnScrollFragment = new NBColumnScrollFragment();
        columnScrollFragment.setArguments(bundle);
        return columnScrollFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement NBHandleHomeListener; attaching to any other context fails
            // with a ClassCastException.
            mListener = (NBHandleHomeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_scorll_fragment;
    }

    @Override
    protected void initView() {
        // Without arguments, channelid stays null and havemore stays false, unlike the "" and true
        // defaults used when a bundle exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID, "");
            havemore = bundle.getBoolean(HAVE_MORE, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            // Registration repeats on every start, so the host holds whichever instance started
            // most recently.
            mListener.setFragment(this);
        }
    }

    @Override
    protected void initData() {
        // Both requests send "1" when havemore is true and an empty string otherwise.
        presenter.getAllcolInfo(channelid, havemore ? "1" : "");
        presenter.requestAllcolUrl(channelid, havemore ? "1" : "");
    }

    /**
     * 栏目管理中伸缩走这里
     */
    public void dropOnClick(boolean isChecked) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The animations are set before replace or remove so they apply to whichever operation
        // this transaction holds; both branches share the single commit at the end.
        ft.setCustomAnimations(R.anim.fragment_up, R.anim.fragment_down);
        if (isChecked) {
            if (mListener != null) {
                mListener.hideBottomView();
            }
            hideTablayout();
            // A new manager fragment is made on every open and replaces whatever is in
            // column_add_fl; the field keeps the latest one for the close branch.
            managerFragment = ColumnManagerFragment.newInstance(channelid);
            ft.replace(R.id.column_add_fl, managerFragment);
            managerFragment.setOnChangedListener(new ColumnManagerFragment.OnChangedListener() {
                @Override
                public void addColumn(ColumnEntity.ResourceEntity resourceBean) {
                    // pagerAdapter is created only in showColumnList, so adds made before the list
                    // has loaded are skipped.
                    if (pagerAdapter == null) {
                        return;
                    }
                    Fragment fragment = FragmentFactory.getfromClassify(resourceBean);
                    pagerAdapter.addItem(fragment, resourceBean.getResourceName());
                }

                @Override
                public void deleteColumn(int delPosition) {
                    if (pagerAdapter == null) {
                        return;
                    }
                    // Deletion is by index, and the pager then returns to page 0 rather than
                    // keeping an index that may now name another column.
                    pagerAdapter.delItem(delPosition);
                    columnVp.setCurrentItem(0);
                }

                @Override
                public void moveColumn(int oldPosition, int newPosition) {
                    if (pagerAdapter == null) {
                        return;
                    }
                    // Reordering is delegated to the adapter by index, after which selection
                    // returns to page 0.
                    pagerAdapter.sort(oldPosition, newPosition);
                    columnVp.setCurrentItem(0);
                }
            });
            managerFragment.setOnMineItemClickListener(new ColumnManagerFragment.OnMineItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position from the manager's list is used as the pager index as is, so
                    // both lists need the same order.
                    columnVp.setCurrentItem(position);
                }
            });
        } else {
            if (mListener != null) {
                mListener.showBottomView();
            }
            showTablayout();
            // Closing before any open leaves managerFragment null, so the transaction commits with
            // nothing to remove.
            if (managerFragment != null) {
                ft.remove(managerFragment);
            }
        }
        ft.commit();
    }

    private void showTablayout() {
        columnTl.setVisibility(View.VISIBLE);
    }

    private void hideTablayout() {
        columnTl.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> itemlist) {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tagList = new ArrayList<>();
        Fragment fragment;
        // The two lists are filled in step, so index i of tagList names the fragment at index i;
        // an empty input gives an adapter with no pages.
        for (ColumnEntity.ResourceEntity resourceBean : itemlist) {
            fragment = FragmentFactory.getfromClassify(resourceBean);
            tagList.add(resourceBean.getResourceName());
            fragmentList.add(fragment);
        }
        // Building the adapter needs the child fragment manager and resources, which are usable
        // only while attached. If the list arrives after detach, nothing is shown and pagerAdapter
        // keeps its old value.
        if (isAdded()) {
            pagerAdapter = new ColumnScrollAdapter(getChildFragmentManager(), fragmentList, tagList);
            columnVp.setAdapter(pagerAdapter);

            // setupWithViewPager builds one tab per adapter page and keeps tab and page selection
            // in sync. The styling that follows gives centered fixed tabs, gol_desc_color text
            // that turns select_color when selected, and a white indicator.
            columnTl.setupWithViewPager(columnVp);
            columnTl.setTabGravity(TabLayout.GRAVITY_CENTER);
            columnTl.setTabMode(TabLayout.MODE_FIXED);
            columnTl.setTabTextColors(getResources().getColor(R.color.gol_desc_color), getResources().getColor(R.color.select_color));
            columnTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showNodataView() {

    }

    //首页activity实现这些方法
    public interface NBHandleHomeListener {
        void hideBottomView();

        void showBottomView();

        /**
         * Called from onStart with this fragment each time it starts.
         */
        void setFragment(NBColumnScrollFragment columnScrollFragment);
    }
}
